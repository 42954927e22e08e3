/*
 * Shows a row of small radio buttons as a page indicator, with the button at the current index
 * drawn wider than the rest. onFinishInflate inflates the layout, keeps its radio group and fills
 * it with the default four buttons unless setCurrentIdx has already run. setCurrentIdx stores a
 * new index and count and rebuilds the whole row. It uses the group found during inflation, so
 * onFinishInflate must have run first.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.DpPxConversion;

public class PageIndicatorView extends LinearLayout {
    private Context mContext;
    private RadioGroup radioGroup;
    /**
     * 当前索引
     */
    private int currentIdx = 0;
    /**
     * 数量,默认数量为4
     */
    private int size = 4;

    /**
     * Set once setCurrentIdx has run, so a later onFinishInflate does not replace that row with
     * the defaults.
     */
    private boolean isCallAdd = false;

    public PageIndicatorView(Context context) {
        super(context);
        this.mContext = context;
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflate = LayoutInflater.from(mContext);
        View layout = inflate.inflate(R.layout.layout_page_indicator, this);
        radioGroup = layout.findViewById(R.id.rg_horizontal);
        if (!isCallAdd) {
            addChildView(radioGroup);
        }
    }

    /**
     * Rebuilds from scratch on every call: all children are removed, then size buttons are added
     * in order, so with a size of 0 the group ends empty. For size 4 and currentIdx 1, button 1 is
     * 17dp wide and buttons 0, 2 and 3 are 5dp wide, all 3dp tall. An index outside 0 to size-1
     * leaves every button narrow and unchecked.
     */
    private void addChildView(RadioGroup rdoGroup) {
        int smallWidth = DpPxConversion.getInstance().dp2px(getContext(), 5);
        int selectedWidth = DpPxConversion.getInstance().dp2px(getContext(), 17);
        int height = DpPxConversion.getInstance().dp2px(getContext(), 3);
        rdoGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton button = new RadioButton(mContext);
            int x = i == currentIdx ? selectedWidth : smallWidth;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(x, height);
            params.setMargins(0, 0, 30, 0);
            button.setLayoutParams(params);
            button.setBackgroundResource(R.drawable.btn_indicator_selector);
            // A transparent drawable hides the standard radio circle, so only the selector
            // background shows.
            button.setButtonDrawable(new ColorDrawable(0));
            button.setChecked(i == currentIdx);

            // Each id equals the button's child index, which the click handler uses to look the
            // button up again in the group.
            button.setId(i);
            button.setOnClickListener(view -> {
                RadioButton radioButton = (RadioButton) rdoGroup.getChildAt(button.getId());
                radioButton.setChecked(radioButton == button);
            });
            rdoGroup.addView(button);

            // The 3dp right margin set here replaces the 30 px margin given above, so the gap
            // between dots is 3dp.
            LayoutParams buttonLayoutParams = (LayoutParams) button.getLayoutParams();
            buttonLayoutParams.setMargins(0, 0, DpPxConversion.getInstance().dp2px(getContext(), 3), 0);
            button.setLayoutParams(buttonLayoutParams);
        }
    }

    /**
     * The index and count are not checked, and the row is rebuilt at once.
     */
    void setCurrentIdx(int currentIdx, int size) {
        this.currentIdx = currentIdx;
        this.size = size;
        isCallAdd = true;
        addChildView(radioGroup);
    }

}
