/*
 * Walks the whole layout after inflation and gives every RadioButton it finds the shared
 * mChildListener. When a button becomes checked, setCheckedId unchecks the previously checked one
 * and notifies the listener. mCheckedId holds the single checked id, starting from whichever
 * button the layout marked as checked. Buttons added after inflation are not hooked. Buttons need
 * distinct ids, because the group finds them with findViewById.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup whose buttons may sit inside nested layouts (a tab with its red dot): one button at a
 * time is checked, and the listener hears the checked id.
 */
public class XRadioGroup extends LinearLayout {

    private int mCheckedId = View.NO_ID;
    /**
     * Set while setCheckedId unchecks the old button, so the child listener ignores that change.
     */
    private boolean mProtectFromCheckedChange;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Only changes to checked matter. Unchecks come from the group itself and are ignored.
     */
    private final CompoundButton.OnCheckedChangeListener mChildListener = (buttonView, isChecked) -> {
        if (!mProtectFromCheckedChange && isChecked) {
            setCheckedId(buttonView.getId());
        }
    };

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XRadioGroup group, int checkedId);
    }

    public XRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookButtons(this);
    }

    /**
     * Depth-first walk that does not search inside a RadioButton. If several buttons start
     * checked, the last one found sets mCheckedId, and the others stay checked.
     */
    private void hookButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
                if (((RadioButton) child).isChecked()) {
                    mCheckedId = child.getId();
                }
            } else if (child instanceof ViewGroup) {
                hookButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * Delegates to the button's setChecked, and the child listener does the rest. An id that is
     * already checked, NO_ID, or not a RadioButton is ignored.
     */
    public void check(int id) {
        View button = findViewById(id);
        if (id != mCheckedId && button instanceof RadioButton) {
            ((RadioButton) button).setChecked(true);
        }
    }

    private void setCheckedId(int id) {
        // While mCheckedId is NO_ID, findViewById returns null, so the first check unchecks
        // nothing.
        View old = findViewById(mCheckedId);
        if (id != mCheckedId && old instanceof RadioButton) {
            mProtectFromCheckedChange = true;
            ((RadioButton) old).setChecked(false);
            mProtectFromCheckedChange = false;
        }
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }
    }
}
