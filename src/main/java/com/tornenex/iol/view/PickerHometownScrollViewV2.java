/*
 * Adds item, selection and selected-item methods on top of the area wheel. A lift is reported as
 * index plus bean to a wheel listener, and the parent's select listener is no longer called.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tornenex.iol.bean.PickerHometownBean;

import java.util.List;

/**
 * The area picker wheel under the item and selection calls of HometownV2Dialog.
 */
public class PickerHometownScrollViewV2 extends PickerHometownScrollView {

    private OnWheelViewListener mOnWheelViewListener;

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, PickerHometownBean item);
    }

    public PickerHometownScrollViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(List<PickerHometownBean> items) {
        // Loading items resets the selection to the first entry without reporting it.
        setData(items);
    }

    public void setSelection(int index) {
        // The index is not checked, so it must lie within the items, or getSelectedItem and the
        // next lift throw.
        setSelected(index);
    }

    public PickerHometownBean getSelectedItem() {
        // Throws IndexOutOfBoundsException when no items are set.
        return getData().get(getSelected());
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        mOnWheelViewListener = listener;
    }

    @Override
    protected void notifySelected(int index) {
        if (mOnWheelViewListener != null) {
            mOnWheelViewListener.onSelected(index, getData().get(index));
        }
    }
}
