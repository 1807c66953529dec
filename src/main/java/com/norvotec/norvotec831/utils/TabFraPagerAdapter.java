package com.norvotec.norvotec831.utils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 不带标题的页面适配器，标签由页面自己添加
 */
public class TabFraPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied; later changes to the list appear only after
     * notifyDataSetChanged.
     */
    private final List<Fragment> fragments;

    public TabFraPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
