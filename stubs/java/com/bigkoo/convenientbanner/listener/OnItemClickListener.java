// Small stand-in for the unserved library com.bigkoo:convenientbanner.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
