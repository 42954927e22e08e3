/*
 * Pages a fixed list of fragments and uses the title at the same index as each page's label. The
 * page count comes from the fragment list alone, so the title list needs at least as many entries,
 * or getPageTitle fails with an index error.
 */
package com.tornenex.iol.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments, titled by the matching entry of the title list.
 */
public class ExamplePagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private List<? extends Fragment> mFragments;

    public ExamplePagerAdapter(List<String> titles, List<? extends Fragment> fragments, FragmentManager fm) {
        super(fm);
        mTitles = titles;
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

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
