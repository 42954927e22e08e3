package com.tornenex.iol.ait;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.tornenex.iol.ait.model.FormatRangBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Group chat input that keeps the spans of its "@" mentions; the screen moves or drops them as
 * text is deleted and swaps them for their upload text when sending.
 */
public class AitEditText extends EditText {

    public List<FormatRangBean> mRangeManager = new ArrayList<>();

    public AitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
