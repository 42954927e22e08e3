/*
 * Hosts the account detail tabs: a ViewPager backed by a FragmentPagerAdapter over baseFragments,
 * with titles shown by a SlidingTabLayout. initData fills in one title and one ConsumeFragment,
 * then attaches the adapter and the tab layout.
 */
package com.tornenex.iol.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.fragment.ConsumeFragment;

import java.util.ArrayList;
import java.util.List;

public class AccountNewDetailAcitivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    SlidingTabLayout tab_layout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;


    private List<BaseFragment> baseFragments = new ArrayList<>();

    /**
     * Holds one title per fragment; getPageTitle indexes it by the same position as baseFragments,
     * so adding a tab means growing this array and the list together.
     */
    private String[] mTitlesArrays = new String[1];


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.account_details_new_layout;
    }

    @Override
    public void initView() {
        super.initView();


    }

    @Override
    public void initData() {
        super.initData();

        mTitlesArrays[0] = getResources().getString(R.string.consumption_details_text);
         baseFragments.add(new ConsumeFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return baseFragments.get(position);
            }

            @Override
            public int getCount() {
                return baseFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitlesArrays[position];
            }
        });
        // The tab layout reads the pager's adapter, so the adapter is set first; the titles array
        // supplies the tab labels.
        tab_layout.setViewPager(viewPager, mTitlesArrays);
    }
}
