/*
 * Plays a one-second rise-and-fade on a view and puts it back to its resting state afterwards.
 */
package cn.tornenex.login;

import android.view.View;

/**
 * The "+1" effect: the view shows, floats up and fades out.
 */
public class ViewAnimator {

    public static void animate(final View view) {
        // Cancelling and resetting first makes a repeated tap restart the effect from the bottom
        // at full opacity.
        view.animate().cancel();
        view.setTranslationY(0);
        view.setAlpha(1f);
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(-view.getHeight()).alpha(0f).setDuration(1000).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setTranslationY(0);
                view.setAlpha(1f);
            }
        });
    }
}
