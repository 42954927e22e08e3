/*
 * A load-more footer for SmartRefreshLayout, built from the my_load_more layout and its three
 * images. While the footer is dragged, onMoving records the footer height and sets the left
 * image's end margin from the drag offset. On release, startAnimation slides the left image
 * rightward and the right image leftward by that height, repeating until onFinish clears both and
 * returns 0. The middle image is never animated.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.DpPxConversion;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class MyLoadMoreBottom extends InternalAbstract implements RefreshInternal {

  private ImageView imgLeft;
  private ImageView imgMiddle;
  private ImageView imgRight;
  private View view;
  private TranslateAnimation leftAnimation,rightAnimation;
  private boolean isLoadMore;
  private Context context;
  private int height;

  public MyLoadMoreBottom(Context context) {
    this(context,null);
  }

  public MyLoadMoreBottom(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public MyLoadMoreBottom(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflated without a parent, then added with full width and wrap-content height, so the
    // footer's height follows the layout's content.
    view = LayoutInflater.from(context).inflate(R.layout.my_load_more,null);
    imgLeft = (ImageView) view.findViewById(R.id.img_left);
    imgMiddle = (ImageView) view.findViewById(R.id.img_middle);
    imgRight = (ImageView) view.findViewById(R.id.img_right);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(view,params);
  }

  private void startAnimation() {
    // The distance is the height last reported by onMoving, so a release before any move slides 0
    // px. Each run lasts 500 ms and repeats without end, and setFillAfter holds the moved
    // position.
    leftAnimation = new TranslateAnimation(0f,height,0f,0f);
    leftAnimation.setRepeatCount(2);
    leftAnimation.setRepeatCount(Animation.INFINITE);
    leftAnimation.setFillAfter(true);
    leftAnimation.setDuration(500);
    rightAnimation = new TranslateAnimation(0f,-height,0f,0f);
    rightAnimation.setRepeatCount(2);
    rightAnimation.setRepeatCount(Animation.INFINITE);
    rightAnimation.setDuration(500);
    rightAnimation.setFillAfter(true);

    // New animation objects are built on every release and replace those held in the fields.
    imgLeft.startAnimation(leftAnimation);
        imgRight.startAnimation(rightAnimation);
  }



  @Override public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
  }

  @Override public void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {
    this.height = height;
    // Example: if dp2px(15) returns 30 px, an offset of 100 px sets a 70 px end margin, and
    // offsets under 30 px give a negative margin. The cast needs the image's parent in
    // my_load_more to be a LinearLayout.
    int newoffset = offset- DpPxConversion.getInstance().dp2px(context,15);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
    layoutParams.setMarginEnd(newoffset);
    imgLeft.setLayoutParams(layoutParams);
  }

  @Override public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight) {
    startAnimation();
  }

  @Override public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
    // Clearing removes the translation held by setFillAfter, which puts both images back.
    imgLeft.clearAnimation();
    imgRight.clearAnimation();
    return 0;
  }
}
