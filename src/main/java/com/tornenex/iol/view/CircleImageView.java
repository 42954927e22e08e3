package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar view of the app; the library's circle crop does the drawing.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
