/*
 * A pull-to-refresh header for SmartRefreshLayout that shows a male image, a female image, two
 * hearts and a status text from my_refresh_header. onStateChanged sets the text and two flags; the
 * flags let onMoving push the male image through its end margin while the user drags, and onMoving
 * saves that margin in myOffset. On entering Refreshing, showAnimate starts from myOffset, swings
 * the male image to a fixed margin and then sends the hearts floating up one after the other.
 * onFinish stops the animators, drops the pending delayed start and hides the hearts.
 */
package com.tornenex.iol.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyRefreshHeader extends InternalAbstract implements RefreshInternal {

  private static final String TAG = "MyRefreshHeader";
  /**
   * Both flags are cleared on every state change and set again only for None, PullDownToRefresh or
   * ReleaseToRefresh, so onMoving moves the image only in those states.
   */
  private boolean isPullToRefresh;
  private boolean isReleaseToRefresh;
  /**
   * The last end margin computed in onMoving; showAnimate uses it as the start of its swing, so
   * the image carries on from where the drag left it.
   */
  private int myOffset;
  private Context context;
  private ImageView imgHeart1,imgHeart2;
  private ImageView imgMale;
  private ImageView imgFemale;
  private View view;
  private TextView textView;
  private ValueAnimator valueAnimator;
  /**
   * Created on the thread that constructs the view. It delays the second heart and is emptied in
   * onFinish.
   */
  private Handler handler = new Handler();
  private ValueAnimator heart1Translate;
  private ValueAnimator heart1Sale;
  private ValueAnimator heart2Translate;
  private ValueAnimator heart2Sale;
  private AnimatorSet heart1AnimatorSet;
  private AnimatorSet heart2AnimatorSet;


  public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  public MyRefreshHeader(Context context) {
    this(context,null);
  }

  public MyRefreshHeader(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  private void initView() {
    view = LayoutInflater.from(context).inflate(R.layout.my_refresh_header,null);
    imgHeart1 = (ImageView) view.findViewById(R.id.heart_01);
    imgHeart2 = (ImageView) view.findViewById(R.id.heart_02);
    imgMale = (ImageView) view.findViewById(R.id.male_img);
    imgFemale = (ImageView) view.findViewById(R.id.female_img);
    textView = (TextView) view.findViewById(R.id.text_view);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(view,params);
  }
  
  private void showAnimate(){
    // Example with 30 px for 15 dp: in each 800 ms cycle, both hearts rise 30 px, with heart 1
    // drifting 15 px left and heart 2 drifting 15 px right.
    final int offset = DpPxConversion.getInstance().dp2px(context,15);
    heart1Translate = ValueAnimator.ofFloat(0f,offset);
    heart1Translate.setDuration(800);
    heart1Translate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        imgHeart1.setTranslationX(-value / 2);
        imgHeart1.setTranslationY(-value);
      }
    });
    heart1Translate.setRepeatMode(ValueAnimator.RESTART);
    heart1Translate.setInterpolator(new LinearInterpolator());
    heart1Translate.setRepeatCount(ValueAnimator.INFINITE);

    // The scale runs linearly from 0.3 to 2 but is applied only while it is at or below 1. Each
    // heart therefore grows from 0.3 to full size in about 329 ms ((1 - 0.3) / 1.7 × 800) and
    // keeps full size for the rest of each cycle while it goes on rising.
    heart1Sale = ValueAnimator.ofFloat(0.3f,2f);
    heart1Sale.setDuration(800);
    heart1Sale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (value <= 1) {
          imgHeart1.setScaleType(ImageView.ScaleType.CENTER);
          imgHeart1.setScaleX(value);
          imgHeart1.setScaleY(value);
        }
      }
    });
    heart1Sale.setRepeatMode(ValueAnimator.RESTART);
    heart1Sale.setInterpolator(new LinearInterpolator());
    heart1Sale.setRepeatCount(ValueAnimator.INFINITE);

    heart1AnimatorSet = new AnimatorSet();
    // Scale and movement share a duration and a repeat mode, so playing them together keeps their
    // cycles in step.
    heart1AnimatorSet.playTogether(heart1Sale,heart1Translate);



    heart2Translate = ValueAnimator.ofFloat(0f, offset);
    heart2Translate.setDuration(800);
    heart2Translate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        imgHeart2.setTranslationY(-value);
        imgHeart2.setTranslationX(value / 2);
      }
    });
    heart2Translate.setRepeatMode(ValueAnimator.RESTART);
    heart2Translate.setInterpolator(new LinearInterpolator());
    heart2Translate.setRepeatCount(ValueAnimator.INFINITE);

    heart2Sale = ValueAnimator.ofFloat(0.3f,2f);
    heart2Sale.setDuration(800);
    heart2Sale.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        if (value <= 1) {
          imgHeart2.setScaleType(ImageView.ScaleType.CENTER);
          imgHeart2.setScaleX(value);
          imgHeart2.setScaleY(value);
        }
      }
    });
    heart2Sale.setRepeatMode(ValueAnimator.RESTART);
    heart2Sale.setInterpolator(new LinearInterpolator());
    heart2Sale.setRepeatCount(ValueAnimator.INFINITE);

    heart2AnimatorSet = new AnimatorSet();

    heart2AnimatorSet.playTogether(heart2Translate,heart2Sale);

    // The margin goes from myOffset to -2 × offset and then to -offset within 500 ms. With
    // myOffset 160 and offset 30, that is 160 → -60 → -30.
    valueAnimator = ValueAnimator.ofInt(myOffset,-offset * 2,-offset);
    valueAnimator.setDuration(500);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgMale.getLayoutParams();
        layoutParams.setMarginEnd(value);
        imgMale.setLayoutParams(layoutParams);
        // The hearts start on any frame whose margin equals -offset, and the animator ends on that
        // value. Heart 2 waits 400 ms, half a cycle, so the two hearts rise in alternation.
        if (value == -offset) {
          imgHeart1.setVisibility(VISIBLE);
          heart1AnimatorSet.start();
          handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              imgHeart2.setVisibility(VISIBLE);
              heart2AnimatorSet.start();
            }
          },400);
        }
      }
    });
    valueAnimator.start();
  }

  @Override
  public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    isPullToRefresh = false;
    isReleaseToRefresh = false;
    switch (newState) {
      case None:
      case PullDownToRefresh:

        isPullToRefresh = true;
        textView.setText("下拉刷新");
        textView.setVisibility(VISIBLE);
        break;
      case ReleaseToRefresh:
        textView.setText("松开刷新");
        textView.setVisibility(VISIBLE);
        isReleaseToRefresh = true;
        break;
      case Refreshing:
        // A new set of animators is built each time Refreshing is entered and replaces those held
        // in the fields. The status text is set but hidden while the animation plays.
        showAnimate();
        textView.setText("正在刷新");
        textView.setVisibility(INVISIBLE);
        // falls through to the released log
      case RefreshReleased:
        LogUtil.error(TAG,"RefreshReleased");
        break;
      case ReleaseToTwoLevel:
        LogUtil.error(TAG,"ReleaseToTwoLevel");
        break;
      case Loading:
        LogUtil.error(TAG,"Loading");
        break;
      default:
        break;
    }
  }

  @Override public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    if (this.isPullToRefresh || isReleaseToRefresh) {
      int dp2px = DpPxConversion.getInstance().dp2px(context, 20);
      // Example with 40 px for 20 dp and a height of 200: an offset of 120 gives a margin of 80,
      // and an offset of 260 is capped at 160.
      myOffset = (offset - dp2px);
      if (offset > height) {
        myOffset = (height - dp2px);
      }
      /**
       * 修改图片位置
       */
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgMale.getLayoutParams();
      layoutParams.setMarginEnd(myOffset);
      imgMale.setLayoutParams(layoutParams);
      invalidate();
    }
  }

  @Override public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
    imgMale.clearAnimation();
    imgFemale.clearAnimation();
    imgHeart1.clearAnimation();
    imgHeart2.clearAnimation();
    valueAnimator.cancel();
    // Cancelling the value animators stops their update listeners, and removing the handler's
    // callbacks keeps a pending heart 2 start from running after the finish.
    handler.removeCallbacksAndMessages(null);
    heart1AnimatorSet.cancel();
    heart2AnimatorSet.cancel();;
    heart1Sale.cancel();
    heart1Translate.cancel();
    heart2Sale.cancel();
    heart1Translate.cancel();
    // The hearts are hidden so that the next refresh shows them only when the swing reaches
    // -offset.
    imgHeart1.setVisibility(INVISIBLE);
    imgHeart2.setVisibility(INVISIBLE);
    LogUtil.error(TAG,"onFinish");
    return super.onFinish(refreshLayout, success);
  }



}
