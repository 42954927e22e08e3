/*
 * Keeps a list of creation timestamps, one per ripple. mCreateCircle reposts itself every mSpeed
 * ms while mIsRunning and appends a timestamp each time. onDraw turns each timestamp's age into a
 * radius and an alpha, drops ripples older than mDuration, and redraws every 10 ms while any
 * remain. After stop, the existing ripples finish growing and the view then stops invalidating.
 * mMaxRadius starts at 0, so setMaxRadius needs a positive value before anything is visible.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripples of the matching screens: while started, a new circle leaves the centre every speed ms,
 * grows to the max radius over duration ms and fades out on the way.
 */
public class WaveView extends View {

    private long mDuration = 2000;
    private int mSpeed = 500;
    private float mMaxRadius;
    private boolean mIsRunning;
    /**
     * Time of the last ripple. newCircle ignores calls that come sooner than mSpeed after it.
     */
    private long mLastCreateTime;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Creation times in ms of the living ripples, oldest first.
     */
    private final List<Long> mCircles = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                newCircle();
                // The task reposts only while running. stop just clears the flag, and the chain
                // ends at its next run.
                postDelayed(this, mSpeed);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            // Runs the first step at once, so a ripple appears immediately rather than after
            // mSpeed ms. The running check keeps a second self-posting chain from starting.
            mCreateCircle.run();
        }
    }

    public void stop() {
        mIsRunning = false;
    }

    private void newCircle() {
        long now = System.currentTimeMillis();
        // Example: with mSpeed 500, a call 300 ms after the last ripple adds nothing.
        if (now - mLastCreateTime >= mSpeed) {
            mCircles.add(now);
            mLastCreateTime = now;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The alpha set through setColor is the base value. Each ripple scales it down, and it is
        // restored after each draw so the next ripple starts from it.
        int alpha = mPaint.getAlpha();
        Iterator<Long> iterator = mCircles.iterator();
        while (iterator.hasNext()) {
            // Example: with mDuration 2000, a ripple 500 ms old gives percent 0.25. With the
            // linear interpolator, the radius is a quarter of mMaxRadius and the alpha is 75% of
            // the base.
            float percent = (System.currentTimeMillis() - iterator.next()) * 1.0f / mDuration;
            if (percent >= 1f) {
                iterator.remove();
                continue;
            }
            mPaint.setAlpha((int) (alpha * (1f - mInterpolator.getInterpolation(percent))));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, mMaxRadius * mInterpolator.getInterpolation(percent), mPaint);
            mPaint.setAlpha(alpha);
        }
        if (!mCircles.isEmpty()) {
            // Redraws every 10 ms to animate. Once the list is empty the loop stops until
            // newCircle invalidates again.
            postInvalidateDelayed(10);
        }
    }
}
