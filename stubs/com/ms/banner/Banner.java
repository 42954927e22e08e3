// Stand-in for com.ms.banner.Banner (the banner pager): a ViewPager of pages built by a view holder, looping and
// turning by itself every delay ms, with a row of page dots at the bottom.
package com.ms.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a looping pager of pages built by a view holder, with optional page dots and auto-play.
 * The setters only store values, and nothing takes effect until start() builds the adapter, the
 * dots and the first page. With loop on and more than one page, the adapter holds count + 2
 * positions, and toReal maps a position to its data index. For example, with 3 pages, position 0
 * maps to index 2 and position 4 maps to index 0. Each time the pager comes to rest on one of
 * these end copies, it jumps without animation to the matching real page.
 */
public class Banner extends FrameLayout {
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    private final ViewPager mPager;
    private final LinearLayout mIndicator;
    private List<?> mDatas = new ArrayList<>();
    private BannerViewHolder mHolder;
    private HolderCreator mCreator;
    private ViewPager.OnPageChangeListener mPageListener;
    private boolean mAutoPlay;
    private boolean mLoop = true;
    private int mDelay = 2000;
    private int mStartPage = 1;
    private BannerStyle mStyle = BannerStyle.NOT_INDICATOR;
    private int mIndicatorGravity = CENTER;
    private int mSelectedRes;
    private int mUnselectedRes;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
            if (count > 1) {
                mPager.setCurrentItem(mLoop ? mPager.getCurrentItem() + 1 : (mPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelay);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mPageListener != null) mPageListener.onPageScrolled(toReal(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                int real = toReal(position);
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    ((ImageView) mIndicator.getChildAt(i)).setImageResource(i == real ? mSelectedRes : mUnselectedRes);
                }
                if (mPageListener != null) mPageListener.onPageSelected(real);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // In loop mode the first and last pages are copies; settle on the real one.
                int count = mDatas.size();
                if (state == ViewPager.SCROLL_STATE_IDLE && looping()) {
                    if (mPager.getCurrentItem() == 0) mPager.setCurrentItem(count, false);
                    else if (mPager.getCurrentItem() == count + 1) mPager.setCurrentItem(1, false);
                }
                if (mPageListener != null) mPageListener.onPageScrollStateChanged(state);
            }
        });
    }

    private boolean looping() {
        return mLoop && mDatas.size() > 1;
    }

    private int toReal(int position) {
        int count = mDatas.size();
        if (count == 0) return 0;
        return looping() ? (position - 1 + count) % count : position;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setLoop(boolean loop) {
        mLoop = loop;
        return this;
    }

    public Banner setPages(List<?> datas, BannerViewHolder holder) {
        mDatas = datas;
        mHolder = holder;
        return this;
    }

    public Banner setHolderCreator(HolderCreator creator) {
        mCreator = creator;
        return this;
    }

    /** 1 is the first page. */
    public Banner setCurrentPage(int page) {
        mStartPage = page;
        return this;
    }

    public Banner setBannerStyle(BannerStyle style) {
        mStyle = style;
        return this;
    }

    /** LEFT, CENTER or RIGHT. */
    public Banner setIndicatorGravity(int gravity) {
        mIndicatorGravity = gravity;
        return this;
    }

    public Banner setIndicatorRes(int selectedRes, int unselectedRes) {
        mSelectedRes = selectedRes;
        mUnselectedRes = unselectedRes;
        return this;
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPageListener = listener;
    }

    public Banner start() {
        final int count = mDatas.size();
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return looping() ? count + 2 : count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                int real = toReal(position);
                BannerViewHolder holder = mHolder != null ? mHolder : mCreator.createViewHolder();
                View view = holder.createView(getContext(), real, mDatas.get(real));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        if (mStyle == BannerStyle.CUSTOM_INDICATOR && count > 1) {
            int gap = (int) (3 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(gap, gap, gap, gap);
                mIndicator.addView(dot);
            }
            int horizontal = mIndicatorGravity == LEFT ? Gravity.START : mIndicatorGravity == RIGHT ? Gravity.END : Gravity.CENTER_HORIZONTAL;
            ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
            mIndicator.requestLayout();
        }
        int start = looping() ? Math.max(1, Math.min(mStartPage, count)) : Math.max(0, Math.min(mStartPage - 1, count - 1));
        mPager.setCurrentItem(start, false);
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(i == toReal(start) ? mSelectedRes : mUnselectedRes);
        }
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        removeCallbacks(mTurn);
        if (mAutoPlay) postDelayed(mTurn, mDelay);
    }

    public void stopAutoPlay() {
        removeCallbacks(mTurn);
    }
}
