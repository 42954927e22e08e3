/*
 * GestureDetector subclass that adds no behaviour: each of its five constructors passes its
 * arguments unchanged to the matching GestureDetector constructor.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;

/**
 * Lets callers build a detector through this type with any of the platform constructor forms,
 * including the handler-and-boolean form.
 */
public class DefaultGestureDetector extends GestureDetector{
    public DefaultGestureDetector(OnGestureListener listener, Handler handler) {
        super(listener, handler);
    }

    public DefaultGestureDetector(OnGestureListener listener) {
        super(listener);
    }

    public DefaultGestureDetector(Context context, OnGestureListener listener) {
        super(context, listener);
    }

    public DefaultGestureDetector(Context context, OnGestureListener listener, Handler handler) {
        super(context, listener, handler);
    }

    public DefaultGestureDetector(Context context, OnGestureListener listener, Handler handler, boolean unused) {
        super(context, listener, handler, unused);
    }
}
