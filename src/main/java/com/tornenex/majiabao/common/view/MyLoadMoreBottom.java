/*
 * Serves as a SmartRefresh header that inflates a three-image layout and animates it as the user
 * drags. During a drag, onMoving stores the header height and shifts the left image by its end
 * margin. On release, two looping slides start, and they run until onFinish clears them. The slide
 * distance is the last height seen in onMoving, so onMoving must run before onReleased for the
 * images to move.
 */
package com.tornenex.majiabao.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.tornenex.majiabao.common.R;
import com.tornenex.iol.utils.DpPxConversion;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

@SuppressLint("RestrictedApi")
public class MyLoadMoreBottom extends InternalAbstract implements RefreshHeader {
    private View view;
    /**
     * Both animations are rebuilt on every release and attached directly to the images, so
     * clearAnimation on those images stops them.
     */
    private TranslateAnimation leftAnimation, rightAnimation;
    private ImageView imgLeft;
    private ImageView imgRight;
    private ImageView imgMiddle;
    private Context context;
    private boolean isLoadMore;
    /**
     * Set on each onMoving call and read by startAnimation. If startAnimation ran before any drag,
     * the value would still be 0 and both slides would go nowhere.
     */
    private int height;

    public MyLoadMoreBottom(Context context) {
        this(context, null);
    }

    public MyLoadMoreBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyLoadMoreBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent, so the root's own layout params are not used. addView below
        // gives it full width and content height instead.
        view = LayoutInflater.from(context).inflate(R.layout.my_load_more, null);
        imgLeft = view.findViewById(R.id.img_left);
        imgMiddle = view.findViewById(R.id.img_middle);
        imgRight = view.findViewById(R.id.img_right);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        addView(view, layoutParams);
    }


    private void startAnimation() {
        // The left image slides right by the header height and the right image slides left by the
        // same amount. With height 180 px, each loop moves the images 180 px towards each other
        // over 500 ms, then jumps back because the repeat mode is left at its default.
        leftAnimation = new TranslateAnimation(0, height, 0, 0);
        leftAnimation.setRepeatCount(2);
        leftAnimation.setRepeatCount(Animation.INFINITE);
        leftAnimation.setFillAfter(true);
        leftAnimation.setDuration(500);

        rightAnimation = new TranslateAnimation(0, -height, 0, 0);
        rightAnimation.setRepeatCount(2);
        rightAnimation.setRepeatCount(Animation.INFINITE);
        rightAnimation.setDuration(500);
        rightAnimation.setFillAfter(true);
        imgLeft.startAnimation(leftAnimation);
        imgRight.startAnimation(rightAnimation);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        this.height = height;
        // The end margin trails the drag distance by 15 dp. For example, with offset 100 px and 15
        // dp converting to 30 px, the margin becomes 70 px. While offset is under 15 dp the margin
        // is negative.
        int myOffset = offset - DpPxConversion.getInstance().dp2px(context, 15);
        // The cast assumes the left image sits directly inside a LinearLayout in the inflated
        // layout. Any other parent would throw here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgLeft.getLayoutParams();
        layoutParams.setMarginEnd(myOffset);
        imgLeft.setLayoutParams(layoutParams);

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // The loops start only once the user lets go, using the height captured during the drag.
        startAnimation();
    }


    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        imgLeft.clearAnimation();
        imgRight.clearAnimation();
        // A return of 0 asks the refresh layout for no extra delay before it closes the header.
        return 0;
    }


}
