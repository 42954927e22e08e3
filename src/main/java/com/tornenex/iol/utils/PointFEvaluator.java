/*
 * Linearly interpolates PointF values for property animations.
 */
package com.tornenex.iol.utils;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator<PointF> {
    PointF newPoint = new PointF();
    @Override
    public  PointF evaluate(float v, PointF startValue, PointF endValue) {
        float x = startValue.x + ((endValue.x - startValue.x) * v);
        float y = startValue.y + ((endValue.y - startValue.y) * v);
        // One reused point is returned; e.g. (0,0) to (10,20) at 0.25 gives (2.5,5); copy it
        // before the next call.
        newPoint.set(x,y);
        return newPoint;
    }
}
