/*
 * Pager adapter over a list of fragments that the caller builds, one per category. setData swaps
 * in the list and refreshes the pager. getItem and getFragment read the same position of that
 * list, and getItemId keys each page by its fragment.
 */
package com.drasalia.shoppingguide.page.index.nine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasalia.shoppingguide.page.index.nine.bean.NineNewTabBean;
import com.drasalia.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 九块九分类页适配器：每个分类一页
 */
public class NineNewListFgAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setData runs.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    public NineNewListFgAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 每个分类一页；分类本身只用于对应页面，页面已由分类建好
     */
    public void setData(List<NineNewTabBean> tabs, List<BaseFragment> fragments) {
        // The list is kept as given; position i in it is pager page i.
        fragmentList = fragments;
        notifyDataSetChanged();
    }

    /**
     * Gives callers the same instance the pager shows at that position; an index outside
     * 0..getCount()-1 throws.
     */
    public BaseFragment getFragment(int position) {
        return fragmentList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    /**
     * 整页刷新会换上新的适配器和新的 Fragment：按 Fragment 区分页面，
     * 以免 FragmentManager 按位置取回上一批的 Fragment
     */
    @Override
    public long getItemId(int position) {
        return fragmentList.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
