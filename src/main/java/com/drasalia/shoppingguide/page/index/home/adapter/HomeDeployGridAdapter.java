/*
 * Backs a grid of category names. Each cell shows the name of the category at that position and
 * reuses a recycled cell when one is given.
 */
package com.drasalia.shoppingguide.page.index.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app810104.R;
import com.drasalia.shoppingguide.model.db.Today_Classify;

import java.util.List;

/**
 * 展开弹层的分类网格：每格一个分类名，位置与首页页码一致
 */
public class HomeDeployGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Today_Classify> classifyList;

    public HomeDeployGridAdapter(Context context, List<Today_Classify> list) {
        this.context = context;
        this.classifyList = list;
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    @Override
    public Today_Classify getItem(int position) {
        return classifyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; the list has no stable ids of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cell layout's root must be a TextView, since the whole cell is cast to one
            // below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_deploy_grid, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
