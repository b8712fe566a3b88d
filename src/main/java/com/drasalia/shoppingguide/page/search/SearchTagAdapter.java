/*
 * Supplies one tag view per search word to a TagFlowLayout, labeled with the word's describe text
 * rather than its name.
 */
package com.drasalia.shoppingguide.page.search;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 搜索词标签：显示 describe
 */
public class SearchTagAdapter extends TagAdapter<Goods_Search_Hot_New> {

    public SearchTagAdapter(List<Goods_Search_Hot_New> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, Goods_Search_Hot_New word) {
        // Inflates a fresh view on each call without attaching it; the cast requires the root of
        // item_search_tag to be a TextView.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_tag, parent, false);
        tv.setText(word.getDescribe());
        return tv;
    }
}
