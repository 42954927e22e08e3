// Stand-in for LoopView (com.weigan.loopview.LoopView): a wheel picker; rows scroll with the finger or a fling, settle
// with one row in the middle, and the listener is told that row's index.
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private static final int VISIBLE_ROWS = 5;

    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller mScroller;
    private final GestureDetector mGestures;
    private final float mRowHeight;
    private float mOffset;
    private int mSelected;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mRowHeight = 40 * density;
        mPaint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new OverScroller(context);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mOffset = clamp(mOffset + dy);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                mScroller.fling(0, (int) mOffset, 0, (int) -vy, 0, 0, 0, (int) maxOffset());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setItems(List<String> items) {
        mItems = items;
        mOffset = clamp(mOffset);
        invalidate();
    }

    public void setInitPosition(int position) {
        mSelected = position;
        mOffset = clamp(position * mRowHeight);
        invalidate();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    private float maxOffset() {
        return Math.max(0, (mItems.size() - 1) * mRowHeight);
    }

    /**
     * The offset is held between the first row (0) and the last row, so the wheel stops at both
     * ends, whereas the library's LoopView wraps around from the last item to the first unless
     * setNotLoop is called.
     */
    private float clamp(float offset) {
        return Math.max(0, Math.min(offset, maxOffset()));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestures.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mScroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    private void settle() {
        int index = Math.round(mOffset / mRowHeight);
        mScroller.startScroll(0, (int) mOffset, 0, (int) (index * mRowHeight - mOffset));
        mSelected = index;
        postInvalidateOnAnimation();
        if (mListener != null && index < mItems.size()) {
            mListener.onItemSelected(index);
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = clamp(mScroller.getCurrY());
            // A fling ends by settling on its row, also when it stops right on one.
            if (mScroller.isFinished() && (Math.abs(mOffset - Math.round(mOffset / mRowHeight) * mRowHeight) > 0.5f
                    || Math.round(mOffset / mRowHeight) != mSelected)) {
                settle();
            }
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    /**
     * Rows are drawn flat and only fade with their distance from the middle, whereas the library's
     * LoopView draws them bent as on a turning wheel.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < mItems.size(); i++) {
            float y = center + i * mRowHeight - mOffset;
            if (y < -mRowHeight || y > getHeight() + mRowHeight) continue;
            float distance = Math.min(1f, Math.abs(y - center) / (getHeight() / 2f));
            mPaint.setColor(distance < 0.5f / VISIBLE_ROWS ? 0xFF313131 : 0xFFAFAFAF);
            mPaint.setAlpha((int) (255 * (1 - distance * 0.7f)));
            canvas.drawText(mItems.get(i), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, mPaint);
        }
        mPaint.setColor(0xFFD5D5D5);
        canvas.drawLine(0, center - mRowHeight / 2, getWidth(), center - mRowHeight / 2, mPaint);
        canvas.drawLine(0, center + mRowHeight / 2, getWidth(), center + mRowHeight / 2, mPaint);
    }
}
