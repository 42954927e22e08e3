/*
 * Copies another AnimationDrawable's frames into a one-shot animation. On start it calls
 * onAnimationStart, then posts onAnimationFinish to run once the summed frame durations have
 * passed.
 */
package com.tornenex.iol.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * Plays the frames of the given animation once and reports its start and its end.
 */
public abstract class CustomAnimationDrawableNew extends AnimationDrawable {

    /**
     * Handler bound to the looper of the thread that creates the drawable, so onAnimationFinish
     * runs on that thread.
     */
    private final Handler mHandler = new Handler();

    public CustomAnimationDrawableNew(AnimationDrawable aniDrawable) {
        for (int i = 0; i < aniDrawable.getNumberOfFrames(); i++) {
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
        setOneShot(true);
    }

    @Override
    public void start() {
        super.start();
        onAnimationStart();
        // Example: frames of 100, 100 and 200 ms total 400, so onAnimationFinish runs about 400 ms
        // after start.
        int total = 0;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            total += getDuration(i);
        }
        mHandler.postDelayed(this::onAnimationFinish, total);
    }

    public abstract void onAnimationFinish();

    public abstract void onAnimationStart();
}
