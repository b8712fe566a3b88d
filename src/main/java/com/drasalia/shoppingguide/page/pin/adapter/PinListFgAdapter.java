package com.drasalia.shoppingguide.page.pin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.drasalia.shoppingguide.page.pin.PinListFragment;

import java.util.List;
import java.util.Map;

/**
 * 拼团分类页：每个分类 (cid, title, banner) 一个 PinListFragment
 */
public class PinListFgAdapter extends FragmentPagerAdapter {

    private final List<Map<String, String>> categories;

    public PinListFgAdapter(FragmentManager fm, List<Map<String, String>> categories) {
        super(fm);
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        Map<String, String> category = categories.get(position);
        return PinListFragment.newInstance(Integer.parseInt(category.get("cid")), category.get("banner"));
    }

    @Override
    public int getCount() {
        return categories.size();
    }
}
