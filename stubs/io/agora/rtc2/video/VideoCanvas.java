// Stand-in for the Agora RTC 4.x video canvas (the served 4.2.6 jar needs native libraries a JVM can't load).
// Plain value holder.
package io.agora.rtc2.video;

import android.view.View;

public class VideoCanvas {
    /** Crop to fill the view. */
    public static final int RENDER_MODE_HIDDEN = 1;

    public View view;
    public int renderMode;
    public int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
