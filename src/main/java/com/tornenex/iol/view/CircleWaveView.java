/*
 * Draws two concentric circles that each grow from the minimum radius to the maximum over 1.5
 * seconds while fading out, repeating without end. The second animation starts 1.3 seconds after
 * the first, which gives two offset ripples. Only the first animator calls invalidate, so the
 * second ring's new values are painted whenever the first triggers a redraw. start and stop toggle
 * the shared control flag, and stop blanks both rings.
 */
package com.tornenex.iol.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tornenex.iol.R;

public class CircleWaveView extends View {
    private Paint mpaint;
    private Paint mpaint2;
    private Integer alpha = 255;
    private float mCoreRadius = 0f;
    private Integer alpha2 = 255;
    private float mCoreRadius2 = 0f;

    /**
     * True between start and stop, so start cannot launch the animators twice.
     */
    private boolean control = false;
    private ValueAnimator valueAnimator;
    private ValueAnimator valueAnimator2;
    private int mColor;

    /**
     * Radii in pixels, read by both animators and by the alpha formula.
     */
    private int maxRaduis = 40, minRaduis = 20;

    public CircleWaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // The color attribute is read as a string and parsed with Color.parseColor; if it is
            // absent the paint is opaque white. Without attrs, mColor stays 0.
            TypedArray ta =context.obtainStyledAttributes(attrs, R.styleable.MyCircleWave);
            if (ta.getString(R.styleable.MyCircleWave_c_color) == null) {
                mColor = 0xFFFFFFFF;
            } else {
                mColor = Color.parseColor(ta.getString(R.styleable.MyCircleWave_c_color));
            }
            // Logs the default radii, before the attribute values replace them.
            Log.e("BRaduis",(maxRaduis + ":" + minRaduis));
            // getDimension returns pixels, which are truncated to int; the fallbacks 40 and 20 are
            // pixel values.
            maxRaduis = (int) ta.getDimension(R.styleable.MyCircleWave_c_maxraduis,40);
            minRaduis = (int) ta.getDimension(R.styleable.MyCircleWave_c_minraduis,20);
            ta.recycle();
        }
        init();
    }

    private void init() {
        mpaint = new Paint();
        mpaint2 = new Paint();
        mpaint.setColor(mColor);//设置画笔颜色
        mpaint2.setColor(mColor);
        // Both animators capture the radii here; setRadius updates them afterwards.
        valueAnimator2 = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator2.setDuration(1500);
        valueAnimator2.addUpdateListener((animation) -> {
            // Alpha falls from 255 to 0 as the radius grows from minRaduis to maxRaduis.
            alpha2 = 255 * (maxRaduis - (Integer) animation.getAnimatedValue()) / Math.max(1, maxRaduis - minRaduis);
            mCoreRadius2 = (Integer) animation.getAnimatedValue();//更新数据到画笔外圈绘制
        });
        valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator2.setRepeatMode(ValueAnimator.RESTART);


        valueAnimator = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator.setDuration(1500);//设置动画运行的时长
        valueAnimator.addUpdateListener((animation) -> {//设置绘制的内部实现类
            // Same mapping as the second ring: with radii 20 to 40, a radius of 30 gives 255 * 10
            // / 20 = 127. Math.max keeps the divisor at least 1 when both radii are equal.
            alpha = 255 * (maxRaduis - (Integer) animation.getAnimatedValue()) / Math.max(1, maxRaduis - minRaduis);
            mCoreRadius = (Integer) animation.getAnimatedValue();//更新数据到画笔外圈绘制
            invalidate();
        });
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mpaint.setAlpha(alpha); //透明度
        mpaint2.setAlpha(alpha2);
        // Both circles are centered at half the width on both axes.
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, mCoreRadius, mpaint);
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, mCoreRadius2, mpaint2);
    }

    /**
     * Updates the fields used by the alpha formula and the ranges of both animators together, so
     * they stay in step.
     */
    public void setRadius(int maxRaduis, int minRaduis) {

        this.maxRaduis = maxRaduis;
        this.minRaduis = minRaduis;
        valueAnimator.setIntValues(minRaduis, maxRaduis);
        valueAnimator2.setIntValues(minRaduis, maxRaduis);
    }

    /*
     * 开始
     */
    public void start() {
        if (!control) {
            valueAnimator.start();
            // The start delay applies only before the first run; repeats then follow back to back,
            // which keeps the 1.3 s offset.
            valueAnimator2.setStartDelay(1300);
            valueAnimator2.start();
            control = true;
        }
        invalidate();
    }

    public boolean getState () {
        return  control;
    }


    public void stop() {
        // Pausing keeps the animators alive. Zeroing the alpha and the radii makes both rings
        // invisible in the redraw that follows.
        if (control) {
            valueAnimator.pause();
            valueAnimator2.pause();
        }
        control = false;
        alpha = 0;
        alpha2 = 0;
        mCoreRadius = 0f;
        mCoreRadius2 = 0f;
        invalidate();
    }
}
