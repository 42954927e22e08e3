/*
 * Hosts two tabs in a ViewPager, the TFragment list and the OFragment encounter page, under a
 * MagicIndicator title bar. initData creates the child fragments and writes the tab titles in the
 * same order, so title index 0 and 1 match fragment index 0 and 1. It then sets the pager adapter
 * and builds the navigator. Each title switches the pager to its own tab when tapped, and
 * ViewPagerHelper.bind keeps the title bar in step with swipes.
 */
package com.tornenex.majiabao.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import cn.tornenex.login.DensityUtils;

import com.tornenex.majiabao.R;
import com.tornenex.iol.adapter.ExamplePagerAdapter;
import com.tornenex.majiabao.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VestHomeFragment extends BaseFragment {

    MagicIndicator magicIndicator;

    ViewPager viewPager;

    private View view;
    /**
     * A static two-slot array shared by every instance of this class; both slots are null until
     * initData writes the titles.
     */
    private static final String[] CHANNELS = new String[2];
    /**
     * Arrays.asList returns a list backed by CHANNELS, so the titles written into the array in
     * initData show through mDataList without rebuilding it.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);
    /**
     * Child pages in tab order, matching the positions of the titles in CHANNELS.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_home, null);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        return view;
    }

    @Override
    protected void initData() {
        TFragment tFragment = new TFragment();
        baseFragments.add(tFragment);
        CHANNELS[0] = "推荐";

        OFragment oFragment = new OFragment();
        baseFragments.add(oFragment);
        CHANNELS[1] = "偶遇";

        // The child fragment manager is used because the pages are nested inside this fragment.
        ExamplePagerAdapter examplePagerAdapter = new ExamplePagerAdapter(mDataList,baseFragments,getChildFragmentManager());
        viewPager.setAdapter(examplePagerAdapter);
        initMagicIndicator2();
    }

    private void initMagicIndicator2() {
        magicIndicator.setBackgroundColor(Color.parseColor("#F8F8F8"));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());

        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // With CHANNELS fixed at two slots this count is always 2.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20.0f);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each title's listener keeps its own tab position and
                        // a tap on title 1 opens the second page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                // Offset and line height are given in dp and converted to pixels for the screen
                // density.
                indicator.setYOffset(DensityUtils.dp2px(context, 39.0));
                indicator.setLineHeight(DensityUtils.dp2px(context, 1.0));
                indicator.setColors(Color.parseColor("#f57c00"));
                // The indicator is built but hidden, so the selected tab is shown only by the
                // title's color change.
                indicator.setVisibility(View.GONE);
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding links the pager's scroll and selection events to the indicator after the
        // navigator has been set.
        ViewPagerHelper.bind(magicIndicator,viewPager);
    }


}
