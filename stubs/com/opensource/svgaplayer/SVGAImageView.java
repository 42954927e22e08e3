// Stand-in for SVGAPlayer (com.opensource.svgaplayer.SVGAImageView): the view SVGA animations play in; it decodes no SVGA
// files, so it shows only what is set on it as an ImageView.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
