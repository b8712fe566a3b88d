/*
 * Pager adapter for the home categories. Position 0 builds the pick page and every later position
 * builds a category page. getItemPosition decides which pages survive a data change.
 */
package com.drasalia.shoppingguide.page.index.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.drasalia.shoppingguide.model.db.Today_Classify;
import com.drasalia.shoppingguide.page.index.home.HomeCategoryFragment;
import com.drasalia.shoppingguide.page.index.home.HomePickFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页分类页面：第 0 页精选，其后每个分类一页（页码即分类在列表中的位置）
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private List<Today_Classify> classifyList = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Today_Classify> list) {
        // The list is held by reference, not copied.
        classifyList = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 also reads its name from the list, so the list needs at least one entry for
        // the pick page.
        String name = classifyList.get(position).getName();
        if (position == 0) {
            return HomePickFragment.newInstance(name);
        }
        // The position is passed along as the category's index.
        return HomeCategoryFragment.newInstance(name, position);
    }

    @Override
    public int getCount() {
        return classifyList.size();
    }

    /**
     * 首页刷新后分类页重新创建，精选页留用（它自己重新加载）
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the state pager drop and rebuild category pages on
        // notifyDataSetChanged.
        return object instanceof HomeCategoryFragment ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
