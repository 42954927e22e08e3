/*
 * Custom-drawn picker wheel. onDraw positions rows from the data list, the selected index and a
 * drag offset in pixels, and onTouchEvent updates them. During a drag, each whole item height of
 * offset becomes one index step, clamped to the list's ends. On lift the offset snaps to 0 and
 * notifySelected reports the index. Subclasses override text for how entries look and
 * notifySelected for what is reported.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the selected entry sits in the middle, the neighbours fade above and
 * below it; a drag moves the selection and the listener hears it when the finger lifts.
 */
public class PickerScrollView extends View {

    /**
     * Holds the caller's list as given, so its later changes show at the next draw.
     */
    private List mData = new ArrayList();
    /**
     * Index of the centred entry; setSelected(int) does not clamp it.
     */
    private int mSelected;
    /**
     * Pixel shift of all rows from rest, positive meaning down; during a drag it stays within half
     * an item except at the list's ends.
     */
    private float mOffset;
    private float mLastY;
    private final float mItemHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mOnSelectListener;

    public interface onSelectListener {
        void onSelect(String text, int position);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = 40 * density;
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(16 * density);
    }

    public void setData(List<?> data) {
        mData = data;
        // New data starts at the first entry without a callback.
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public List getData() {
        return mData;
    }

    public void setSelected(int index) {
        mSelected = index;
        mOffset = 0;
        invalidate();
    }

    /** Selects the entry showing this text; an unknown text leaves the selection as it is. */
    public void setSelected(String text) {
        for (int i = 0; i < mData.size(); i++) {
            // Entries are compared by displayed text and the first match wins.
            if (text(mData.get(i)).equals(text)) {
                setSelected(i);
                return;
            }
        }
    }

    public int getSelected() {
        return mSelected;
    }

    public void setOnSelectListener(onSelectListener listener) {
        mOnSelectListener = listener;
    }

    /** The text an entry shows. */
    protected String text(Object item) {
        return String.valueOf(item);
    }

    protected void notifySelected(int index) {
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(text(mData.get(index)), index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getHeight() / 2f;
        // The average of descent and ascent is minus half the text height, so subtracting it
        // centres the glyphs on y.
        float baseline = (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mData.size(); i++) {
            // Example: centre 200, item 100, selected 3, offset 0: entry 4 sits at 300 with
            // distance 0.5 and alpha 127; entry 5 sits at 400 with distance 1 and is not drawn.
            float y = center + (i - mSelected) * mItemHeight + mOffset;
            float distance = Math.abs(y - center) / center;
            if (distance < 1) {
                mPaint.setColor(i == mSelected ? 0xFF333333 : 0xFF999999);
                mPaint.setAlpha((int) (255 * (1 - distance)));
                canvas.drawText(text(mData.get(i)), getWidth() / 2f, y - baseline, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Example: item 100, selected 3, a 130 px drag down: the offset 130 exceeds 50, so
                // the selection becomes 2 and the offset 30.
                while (mOffset > mItemHeight / 2 && mSelected > 0) {
                    mSelected--;
                    mOffset -= mItemHeight;
                }
                while (mOffset < -mItemHeight / 2 && mSelected < mData.size() - 1) {
                    mSelected++;
                    mOffset += mItemHeight;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back without animation.
                mOffset = 0;
                invalidate();
                // Reports on every lift, even when the index did not change; with no data nothing
                // is reported.
                if (!mData.isEmpty()) {
                    notifySelected(mSelected);
                }
                break;
        }
        // Consumes every event so the move and up events keep arriving here.
        return true;
    }
}
