package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Heart shown over a liked photo: startFly lets it rise, grow and fade out, then hides it.
 */
public class FlyHeartView extends ImageView {

    public FlyHeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startFly() {
        animate().cancel();
        setTranslationY(0);
        setScaleX(1f);
        setScaleY(1f);
        setAlpha(1f);
        setVisibility(VISIBLE);
        animate().translationY(-getHeight()).scaleX(1.5f).scaleY(1.5f).alpha(0f).setDuration(800)
                .withEndAction(() -> setVisibility(INVISIBLE)).start();
    }
}
