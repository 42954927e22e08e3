/*
 * Serves the fragments of the given list to FragmentPagerAdapter by position, with the list size
 * as the page count.
 */
package com.tornenex.iol.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments in order.
 */
public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is held by reference, not copied.
     */
    private List<? extends Fragment> mFragments;

    public TabFragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
