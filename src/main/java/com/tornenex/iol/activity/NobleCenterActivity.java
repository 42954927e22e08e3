/*
 * Shows three fragment pages in a ViewPager with a MagicIndicator tab strip above it. initView
 * fills the fragment list and sets the pager adapter, and initData builds the tab navigator and
 * ties the indicator to the pager. Titles and fragments are matched by list index, so CHANNELS and
 * baseFragments must stay the same length and in the same order. The layout id comes from
 * initContentView, and the view fields and back click are wired by the generated binding.
 */
package com.tornenex.iol.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.DensityUtils;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ExamplePagerAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.fragment.ConsumeFragment;
import com.tornenex.iol.fragment.IncomeFragment;
import com.tornenex.iol.fragment.NobleFragment;
import com.tornenex.iol.view.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class NobleCenterActivity extends BaseActivity {


    /**
     * Tab titles; entry i labels the fragment at index i of baseFragments.
     */
    private static final String[] CHANNELS = new String[]{"白银贵族", "黄金贵族", "钻石贵族"};
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Arrays.asList returns a fixed-size list backed by CHANNELS, so titles cannot be added or
     * removed through it.
     */
    private List<String> mDataList = Arrays.asList(CHANNELS);

    /**
     * Filled in initView; its size must match mDataList or the adapter and the tabs disagree on
     * page count.
     */
    private List<BaseFragment> baseFragments = new ArrayList<>();

    /**
     * Wired by the generated binding through a debouncing listener; finishing the activity returns
     * to the previous screen.
     */
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        baseFragments.add(new NobleFragment());
        baseFragments.add(new ConsumeFragment());
        baseFragments.add(new IncomeFragment());
        // The adapter receives the titles and fragments together and uses the support fragment
        // manager to host the pages.
        ExamplePagerAdapter adapter = new ExamplePagerAdapter(mDataList,baseFragments,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();

      initMagicIndicator();
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three titles evenly across the width instead of laying them out
        // in a scrolling row.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null guard yields no tabs; with the three CHANNELS entries this returns 3.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Scale-transition title whose text colour runs from grey (#999999) when idle to
                // dark grey (#333333) when selected.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(18);
                // index is captured as final, so tapping the second title (index 1) switches the
                // pager to page 1.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed width set below, 60 pixels, rather than
                // the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // 3dp is converted to pixels for the screen density, so the line keeps the same
                // physical offset from the bottom edge on every device.
                indicator.setYOffset(DensityUtils.dp2px(context, 3.0));
                // The decelerate curve with factor 1.6 sets how the line's end edge moves between
                // tabs during a swipe.
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineWidth(60);
                indicator.setColors(Color.parseColor("#FE3C30"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, viewPager);


    }

    @Override
    public int initContentView() {
        // This layout must contain the view_pager, magic_indicator and back_img ids, because the
        // binding requires all three.
        return R.layout.activity_noble_center;
    }

}
