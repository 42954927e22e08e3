/*
 * Drives an animated pull-to-refresh header that moves one image while dragging and plays a heart
 * burst while refreshing. onStateChanged sets the two drag flags and the hint text, and onMoving
 * moves the male image only while one of those flags is set. The last margin onMoving wrote is
 * kept in myOffset, and on entering Refreshing, showAnimate slides the image from there, then
 * starts two looping heart animations. onFinish cancels everything, drops the pending delayed
 * start and hides the hearts again. The two methods share myOffset, so the start of the refresh
 * slide depends on where the drag left off.
 */
package com.tornenex.majiabao.common.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.tornenex.majiabao.common.R;
import com.tornenex.iol.utils.DpPxConversion;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

@SuppressLint("RestrictedApi")
public class MyRefreshHeader extends InternalAbstract implements RefreshHeader {
    private static final String TAG = "MyRefreshHeader";
    private View view;
    private ImageView imgHeart1,imgHeart2;
    private ImageView imgMale;
    private ImageView imgFemale;
    private AnimatorSet heart1AnimatorSet,heart2AnimatorSet;
    private ValueAnimator valueAnimator,heart1Sale,heart2Sale,heart1Translate,heart2Translate;
    /**
     * Created on the thread that builds the view, so the delayed second-heart start runs on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    private boolean isPullToRefresh;
    private boolean isReleaseToRefresh;
    /**
     * Holds the male image's end margin from the latest drag frame, which is also where
     * showAnimate's slide begins.
     */
    private int myOffset;
    private Context context;
    private TextView textView;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();

    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.my_refresh_header, null);
        imgHeart1 = view.findViewById(R.id.heart_01);
        imgHeart2 = view.findViewById(R.id.heart_02);
        imgMale = view.findViewById(R.id.male_img);
        imgFemale = view.findViewById(R.id.female_img);
        textView = view.findViewById(R.id.text_view);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }

    private void showAnimate() {
        // A 15 dp distance used both as the length of each heart's drift and as the unit for the
        // male image's final margins.
        int dp2px = DpPxConversion.getInstance().dp2px(context, 15);
        heart1Translate = ValueAnimator.ofFloat(0, dp2px);
        heart1Translate.setDuration(800);
        // 动画时长
        heart1Translate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPlayTime = (float) animation.getAnimatedValue();
                // Heart 1 drifts up and to the left at half the vertical rate. With 15 dp at 30
                // px, it ends each 800 ms loop 30 px up and 15 px left, then snaps back.
                imgHeart1.setTranslationX(-currentPlayTime / 2);
                imgHeart1.setTranslationY(-currentPlayTime);
            }
        });
        heart1Translate.setRepeatMode(ValueAnimator.RESTART);
        heart1Translate.setInterpolator(new LinearInterpolator());
        heart1Translate.setRepeatCount(ValueAnimator.INFINITE);

        //缩放1
        heart1Sale = ValueAnimator.ofFloat(0.3f, 2f);
        heart1Sale.setDuration(800);
        // 动画时长
        heart1Sale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPlayTime = (float) animation.getAnimatedValue();
                // Scaling is applied only while the value is at most 1. The image grows from 0.3
                // to full size in about the first 41% of each loop, which is (1-0.3)/(2-0.3) of
                // 800 ms, or roughly 330 ms, and then holds at 1 until the loop restarts.
                if (currentPlayTime <= 1) {
                    imgHeart1.setScaleType(ImageView.ScaleType.CENTER);
                    imgHeart1.setScaleX(currentPlayTime);
                    imgHeart1.setScaleY(currentPlayTime);
                }
            }
        });
        heart1Sale.setRepeatMode(ValueAnimator.RESTART);
        heart1Sale.setInterpolator(new LinearInterpolator());
        heart1Sale.setRepeatCount(ValueAnimator.INFINITE);

        // Drift and scale are started together, so each heart rises and grows in step. Both run
        // forever until cancelled.
        heart1AnimatorSet = new AnimatorSet();
        heart1AnimatorSet.playTogether(heart1Sale, heart1Translate);


        //2心
        heart2Translate = ValueAnimator.ofFloat(0, dp2px);
        heart2Translate.setDuration(800);
        // 动画时长
        heart2Translate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPlayTime = (float) animation.getAnimatedValue();
                // Mirrors heart 1 by drifting up and to the right, so the two hearts spread apart.
                imgHeart2.setTranslationY(-currentPlayTime);
                imgHeart2.setTranslationX(currentPlayTime / 2);
            }
        });
        heart2Translate.setRepeatMode(ValueAnimator.RESTART);
        heart2Translate.setInterpolator(new LinearInterpolator());
        heart2Translate.setRepeatCount(ValueAnimator.INFINITE);
        //缩放2
        heart2Sale = ValueAnimator.ofFloat(0.3f, 2f);
        heart2Sale.setDuration(800);
        // 动画时长
        heart2Sale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentPlayTime = (float) animation.getAnimatedValue();
                if (currentPlayTime <= 1) {
                    imgHeart2.setScaleType(ImageView.ScaleType.CENTER);
                    imgHeart2.setScaleX(currentPlayTime);
                    imgHeart2.setScaleY(currentPlayTime);
                }
            }
        });
        heart2Sale.setRepeatMode(ValueAnimator.RESTART);
        heart2Sale.setInterpolator(new LinearInterpolator());
        heart2Sale.setRepeatCount(ValueAnimator.INFINITE);
        heart2AnimatorSet = new AnimatorSet();
        heart2AnimatorSet.playTogether(heart2Translate, heart2Sale);


        // The male image's end margin moves from wherever the drag left it, overshoots to -30 dp,
        // and settles at -15 dp within 500 ms. Negative margins push it into its neighbour.
        valueAnimator = ValueAnimator.ofInt(myOffset, -dp2px * 2, -dp2px);
        valueAnimator.setDuration(500);
        // 动画时长
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentPlayTime = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgMale.getLayoutParams();
                layoutParams.setMarginEnd(currentPlayTime);
                imgMale.setLayoutParams(layoutParams);
                // The settle value -15 dp is the animation's final value, so the hearts appear
                // once the slide lands.
                if (currentPlayTime == -dp2px) { //爱心显示
                    imgHeart1.setVisibility(View.VISIBLE);
                    heart1AnimatorSet.start();
                    // Heart 2 starts 400 ms after heart 1, which is half of the 800 ms loop, so
                    // the two pulse out of phase.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            imgHeart2.setVisibility(View.VISIBLE);
                            heart2AnimatorSet.start();
                        }
                    }, 400);
                }


            }
        });

        valueAnimator.start();


    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        imgMale.clearAnimation();
        imgFemale.clearAnimation();
        imgHeart1.clearAnimation();
        imgHeart2.clearAnimation();
        // Drops the pending heart-2 start so it cannot appear after the refresh has finished.
        handler.removeCallbacksAndMessages(null);
        valueAnimator.cancel();
        heart1AnimatorSet.cancel();
        heart2AnimatorSet.cancel();
        heart1Sale.cancel();
        heart1Translate.cancel();
        heart2Sale.cancel();
        heart1Translate.cancel();
        // Hidden again so the hearts stay invisible until the next refresh reaches its final
        // margin.
        imgHeart1.setVisibility(View.INVISIBLE);
        imgHeart2.setVisibility(View.INVISIBLE);
        return super.onFinish(refreshLayout, success);
    }

    //头部被拉伸距离;
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Moves the image only in the pull and release states, so offset changes during refreshing
        // or closing leave the slide animation in control.
        if (isPullToRefresh || isReleaseToRefresh) {
            int dp2px = DpPxConversion.getInstance().dp2px(context, 20);
            myOffset = offset - dp2px;
            // The margin is capped at the header height. With height 200 px and 20 dp at 40 px,
            // offset 150 gives 110, while offset 260 is held at 160.
            if (offset > height) {
                myOffset = height - dp2px;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgMale.getLayoutParams();
            layoutParams.setMarginEnd(myOffset);
            imgMale.setLayoutParams(layoutParams);
            invalidate();
        }

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Both flags are cleared first, so at most one is true after any transition. States not
        // listed below leave onMoving inactive.
        isPullToRefresh = false;
        isReleaseToRefresh = false;
        switch (newState) {
            // None falls through to the pull case, so the header is already armed to follow the
            // drag when pulling begins.
            case None:
            case PullDownToRefresh:
                isPullToRefresh = true;
                textView.setText("下拉刷新");
                textView.setVisibility(View.VISIBLE);


                break;
            case ReleaseToRefresh:
                isReleaseToRefresh = true;
                textView.setText("松开刷新");
                textView.setVisibility(View.VISIBLE);
                break;
            // Animations are rebuilt from scratch each time a refresh begins. The hint text is
            // hidden so the heart burst shows on its own.
            case Refreshing:
                showAnimate();
                textView.setText("正在刷新");
                textView.setVisibility(View.INVISIBLE);
                break;
        }
    }


}
