// Stand-in for the Umeng share/login SDK's shared image. Plain value holder.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public final String url;
    public UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
