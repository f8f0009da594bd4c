/*
 * Serves a fixed list of Fragments to a ViewPager by position through FragmentPagerAdapter, which
 * keeps the fragments it creates in the given FragmentManager.
 */
package com.ixraria.crm.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment pages without titles.
 */
public class NoTitleViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public NoTitleViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment here only when none is yet attached for this
        // position.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
