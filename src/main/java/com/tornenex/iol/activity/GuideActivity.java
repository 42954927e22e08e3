/*
 * Shows a three-page guide pager with page-indicator dots over a background that slides on its
 * own, then opens the phone login screen. initView marks the guide as seen, builds the pages, then
 * builds one dot per page. The dots depend on viewList, so initPager must run before initPotion.
 * animation pans two background images back and forth forever. onPageSelected moves the solid dot
 * and shows the start button on the last page only. The start button and the dot bar both lead to
 * startNewActivity, which writes three preference flags and finishes.
 */
package com.tornenex.iol.activity;

import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ViewPagerAdapter;
import com.tornenex.iol.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener {
    @BindView(R.id.guide_vp)
    ViewPager mViewPager;
    @BindView(R.id.guide_ib_start)
    ImageView mBtnStart;
    @BindView(R.id.guide_ll_point)
    ViewGroup mVgContain;

    @BindView(R.id.bg_left)
    ImageView imgLeft;
    @BindView(R.id.bg_right)
    ImageView imgRight;

    @BindView(R.id.horizontal_scroll_view)
    HorizontalScrollView horizontalScrollView;

    @BindView(R.id.bg_layout)
    LinearLayout bgLayout;

    /**
     * Cached layout params of the background row. The animator changes its start margin on every
     * frame.
     */
    private FrameLayout.LayoutParams bgLayoutParams;

    private List<View> viewList = new ArrayList<>();
    private ImageView[] ivPointList;
    private List<Integer> imageIdList = new ArrayList<>();

    /**
     * Created only when the two images are wider than the screen, so it may stay null. onDestroy
     * checks for that.
     */
    private ValueAnimator translateAniomator;

    @Override
    public void initView() {
        super.initView();

        // Written when the guide is shown, before the user taps start.
        AppPrefs.getInstance().put("is_new_guide",true);
        initPager();
        initPotion();

        // Consuming every touch stops the user from scrolling the background. Only the margin
        // animation moves it.
        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {//禁止scrollview滑动
                return true;
            }
        });
        animation();
    }

    private void animation() {
        try {
            int screenWidth = ScreenUtils2.getScreenWidth(this);
            int screenHeight = ScreenUtils2.getScreenHeight(this);
            // Each background image width is a fixed fraction of the screen height. For example,
            // height 1920 gives (int)(1920*0.5027174) = 965, so the pair is 1930 wide.
            int imgWidth = (int) (screenHeight * 0.5027174F);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
            params1.width = imgWidth;
            imgLeft.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) imgRight.getLayoutParams();
            params2.width = imgWidth;
            imgRight.setLayoutParams(params2);

            // The pan distance is the overflow past the screen width. With 1930 and a 1080-wide
            // screen, it animates from 0 to 850 pixels over 10 s. With no overflow, nothing
            // animates.
            if ((imgWidth * 2 - screenWidth) > 0) {
                translateAniomator = ValueAnimator.ofInt(0, imgWidth * 2 - screenWidth);
                translateAniomator.setDuration(10000);
                bgLayoutParams = (FrameLayout.LayoutParams) bgLayout.getLayoutParams();


                translateAniomator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // setMarginStart needs API 17. On older devices the animator still runs,
                        // but the background stays still.
                        if (Build.VERSION.SDK_INT >= 17) {
                            int translation = (int) animation.getAnimatedValue();
                            bgLayoutParams.setMarginStart(-translation);
                            bgLayout.setLayoutParams(bgLayoutParams);
                        }
                    }
                });

                // REVERSE with INFINITE repeats pans to the far edge and back forever, at constant
                // speed because of the linear interpolator.
                translateAniomator.setRepeatMode(ValueAnimator.REVERSE);
                translateAniomator.setInterpolator(new LinearInterpolator());
                translateAniomator.setRepeatCount(ValueAnimator.INFINITE);
                translateAniomator.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void hideBottomUIMenu() {
        // API 12–18 gets a plain setSystemUiVisibility call. API 19 and up hides the navigation
        // and status bars in sticky immersive mode. API 11 and below changes nothing.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY; //hide navigation bars
            decorView.setSystemUiVisibility(uiOptions);
        }
    }




    @OnClick({R.id.guide_ib_start, R.id.guide_ll_point})
    public void startNewActivity() {

        // All three flags are set to false before leaving, so they are cleared whichever of the
        // two views was tapped.
        AppPrefs.getInstance().putBoolean("is_first",false);
        AppPrefs.getInstance().putBoolean("is_gift_first",false);
        AppPrefs.getInstance().putBoolean("is_send_first",false);

        Intent intent = new Intent();
        // Starts the login activity by its class name string, not by a class reference. finish
        // then removes the guide from the back stack.
        intent.setComponent(new ComponentName(this, "com.tornenex.majiabao.login.activity.VestLoginPhoneActivity"));
        startActivity(intent);
        finish();

    }

    private void initPager() {
        imageIdList.add( R.mipmap.guide_01);
        imageIdList.add( R.mipmap.guide_02);
        imageIdList.add( R.mipmap.guide_03);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // One full-size ImageView per drawable, so the page count follows imageIdList.
        for (int i = 0; i < imageIdList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(params);
            iv.setBackgroundResource(imageIdList.get(i));
            viewList.add(iv);
        }

        mViewPager.setAdapter(new ViewPagerAdapter(this, viewList));
        mViewPager.setOnPageChangeListener(this);

    }

    private void initPotion() {
        // Sized from viewList, so there is exactly one dot per page, and index i matches pager
        // page i.
        ivPointList = new ImageView[viewList.size()];
        for (int i = 0; i < viewList.size(); i++) {
            ImageView iv = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // A 25-pixel right margin spaces the dots. The first starts solid because the pager
            // opens on page 0.
            params.setMargins(0, 0, 25, 0);
            iv.setLayoutParams(params);
            ivPointList[i] = iv;
            if (i == 0) {
                iv.setBackgroundResource(R.mipmap.solid_dot);
            } else {
                iv.setBackgroundResource(R.mipmap.empty_dot);
            }

            mVgContain.addView(ivPointList[i]);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.guide_activity;
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling and removing the listener stops further margin updates on the destroyed
        // layout.
        if (translateAniomator != null) {
            translateAniomator.cancel();
            translateAniomator.removeAllUpdateListeners();
            translateAniomator = null;
        }
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        // Each pass marks the selected dot solid and empties every other one. For index 1 of 3,
        // dots 0 and 2 end empty and dot 1 solid.
        for (int i = 0; i < imageIdList.size(); i++) {
            ivPointList[index].setBackgroundResource(R.mipmap.solid_dot);
            if (index != i) {
                ivPointList[i].setBackgroundResource(R.mipmap.empty_dot);
            }
        }

        // Only the last page (index 2 of 3) swaps the dot bar for the start button. Paging back
        // restores the dots.
        if (index == imageIdList.size() - 1) {
            mBtnStart.setVisibility(View.VISIBLE);
            mVgContain.setVisibility(View.GONE);
        } else {
            mBtnStart.setVisibility(View.GONE);
            mVgContain.setVisibility(View.VISIBLE);
        }
    }

}
