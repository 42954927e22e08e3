/*
 * Flow layout of tag labels, each a TextView created by setLables and checked against a shared
 * list of selected texts that taps keep up to date. onMeasure and onLayout run the same row walk,
 * so the measured height matches the placed rows. Background and selected colour must be set
 * before labels are added, because each label takes them when created. While clicking is off,
 * unselected labels ignore taps but selected ones can still be cleared. The listener hears every
 * accepted toggle.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tag picker: the labels flow in rows that wrap at the right edge, and a tap selects or clears one.
 * While setClick(false) is in force, only clearing works (the caller's cap was reached).
 */
public class LineBreakLayout extends ViewGroup {

    /**
     * Gap of 8 dp between labels and between rows; it also sets the label padding.
     */
    private final int mSpace;
    /**
     * Drawable resource id for label backgrounds; 0 leaves the TextView's default.
     */
    private int mBgRes;
    /**
     * Colour resource id for selected text; 0 keeps selected labels in the same grey as unselected
     * ones.
     */
    private int mSelectColor;
    private boolean mClick = true;
    private OnSelectListener mOnSelectListener;
    /**
     * Labels are matched by text, so equal labels share one entry. getSelectedLables returns this
     * list itself, so callers see later taps.
     */
    private final List<String> mSelected = new ArrayList<>();

    public interface OnSelectListener {
        void onSelectListener();
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setBgRes(int bgRes) {
        mBgRes = bgRes;
    }

    public void setSelectColor(int colorRes) {
        mSelectColor = colorRes;
    }

    public void setClick(boolean click) {
        mClick = click;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    /** Labels picked earlier; they show selected when setLables adds them. */
    public void setLableSelected(List<String> lables) {
        // Replaces the list rather than merging into it. Labels already shown keep their look;
        // only labels added later read it.
        mSelected.clear();
        mSelected.addAll(lables);
    }

    public List<String> getSelectedLables() {
        return mSelected;
    }

    /** add false replaces the labels shown, true appends to them. */
    public void setLables(List<String> lables, boolean add) {
        if (!add) {
            removeAllViews();
        }
        for (String lable : lables) {
            TextView tv = addLable(lable, mBgRes, mSelectColor, mSelected.contains(lable));
            tv.setOnClickListener(v -> {
                // Blocks only new selections while clicking is off; clearing a selected label
                // always goes through.
                if (!v.isSelected() && !mClick) {
                    return;
                }
                if (v.isSelected()) {
                    mSelected.remove(lable);
                } else {
                    mSelected.add(lable);
                }
                // v is tv and isSelected still gives the old state, so the new state is its
                // opposite.
                paint(tv, !v.isSelected(), mSelectColor);
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelectListener();
                }
            });
        }
    }

    TextView addLable(String lable, int bgRes, int selectColor, boolean selected) {
        TextView tv = new TextView(getContext());
        tv.setText(lable);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Example: at density 2 the gap is 16 px, giving 24 px padding left and right and 8 px top
        // and bottom.
        tv.setPadding(mSpace + mSpace / 2, mSpace / 2, mSpace + mSpace / 2, mSpace / 2);
        if (bgRes != 0) {
            tv.setBackgroundResource(bgRes);
        }
        paint(tv, selected, selectColor);
        addView(tv);
        return tv;
    }

    private void paint(TextView tv, boolean selected, int selectColor) {
        tv.setSelected(selected);
        // Unselected labels, and selected ones without a colour, use opaque grey 0xFF666666.
        tv.setTextColor(selected && selectColor != 0 ? getResources().getColor(selectColor) : 0xFF666666);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured first because place reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is always the size given by the parent; the height from the row walk is resolved
        // against the height spec.
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the labels row by row; returns the height used. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A label wraps only if it is not first in its row. A label wider than the row
            // therefore starts a row of its own instead of leaving an empty row above it. Example:
            // width 300, no padding, gap 16, three labels 120 wide: they go at x 0 and 136, and
            // the third (272 + 120 > 300) wraps.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
        // Height is the last row's top plus its tallest label plus bottom padding.
        return y + rowHeight + getPaddingBottom();
    }
}
