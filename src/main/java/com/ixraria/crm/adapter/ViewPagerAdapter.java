/*
 * Feeds a fixed list of fragments and matching tab titles to a ViewPager through
 * FragmentStatePagerAdapter.
 */
package com.ixraria.crm.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The page count comes from this list alone, so titleList needs at least as many entries or
     * getPageTitle fails for the later pages.
     */
    private List<Fragment> fragmnetList;
    private List<String> titleList;

    public ViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragmnetList, List<String> titleList) {
        super(fm);
        this.fragmnetList = fragmnetList;
        this.titleList = titleList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the same stored fragment instance each time this position is requested, rather
        // than creating a new one.
        return fragmnetList.get(position);
    }

    @Override
    public int getCount() {
        return fragmnetList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // pages are kept alive; nothing is destroyed
    }

    @Override
    public int getItemPosition(@NonNull Object object) { //forces pages to be rebuilt on notifyDataSetChanged
        return POSITION_NONE;
    }

}
