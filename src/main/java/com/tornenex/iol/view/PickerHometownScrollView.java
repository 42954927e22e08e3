/*
 * Picker wheel for PickerHometownBean entries: each entry is drawn with its area name. When the
 * finger lifts, the bean at the selected index goes to this class's listener instead of the base
 * text-and-position callback.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tornenex.iol.bean.PickerHometownBean;

import java.util.List;

/**
 * Picker wheel of provinces or cities: shows each area's name and reports the area picked.
 */
public class PickerHometownScrollView extends PickerScrollView {

    private onSelectListener mOnSelectListener;

    public interface onSelectListener {
        void onSelect(PickerHometownBean pickers);
    }

    public PickerHometownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<PickerHometownBean> getData() {
        // Only narrows the type. setData must receive PickerHometownBean items, or text and
        // notifySelected throw ClassCastException.
        return super.getData();
    }

    public void setOnSelectListener(onSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    protected String text(Object item) {
        return ((PickerHometownBean) item).getAreaName();
    }

    @Override
    protected void notifySelected(int index) {
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelect(getData().get(index));
        }
    }
}
