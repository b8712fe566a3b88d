// Small stand-in for the unserved library com.bigkoo:convenientbanner
// (item click listener under the name its callers use).
package com.bigkoo.convenientbanner.listener;

public interface a_2 {
    void a(int position);
}
