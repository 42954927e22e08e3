/*
 * Draws its children shifted sideways by an amount that depends on where this layout sits within a
 * parent of height parentHeight. That height must be supplied through setParentHeight.
 * dispatchDraw gets the shift from calculatetrans using getTop(), and save/restore keeps the
 * changed matrix from affecting later drawing.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MatrixLinearLayout extends LinearLayout {
    private int parentHeight = 0;
    /**
     * Shift in pixels for a distance of one seventh of the parent height.
     */
    private float fullTrans = 40;

    public MatrixLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        float trans = calculatetrans(getTop(), parentHeight);
        Matrix mat = canvas.getMatrix();
        // Moves by a tiny fraction of a pixel before the sideways shift; the zero checks prevent
        // division by zero before layout.
        mat.preTranslate(getWidth() == 0 ? 0 : -2f / getWidth(), getHeight() == 0 ? 0 : -2f / getHeight());
        mat.postTranslate(trans, 0);
        canvas.concat(mat);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //计算子控件的宽高（如果宽或者高的测量模式非精确值）
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Example with bottom 700: the threshold is about 298 and lineMaxHeight is 100. top 100 gives
     * (350 - 100) / 100 * 40 = 100, and top 500 gives (500 - 233.3) / 100 * 40, about 106.7.
     */
    private float calculatetrans(int top, int bottom) {
        float halfHeight1 = bottom / 2.349f;
        float halfHeight2 = bottom / 2.349f;
        float lineMaxHeight = bottom / 7.0f;

        if (top <= halfHeight1) {
            float jiao = (bottom / 2.0f - top) / lineMaxHeight * fullTrans;
            return jiao;

        } else if (top > halfHeight2) {
            float jiao = (top - bottom / 3.0f) / lineMaxHeight * fullTrans;
            return jiao;

        } else {
            float jiao = 0;
            return jiao;
        }
    }
}
