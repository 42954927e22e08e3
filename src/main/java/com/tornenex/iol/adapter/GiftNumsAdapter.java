/*
 * Lists gift count choices as plain strings and marks the one equal to the selected tag, as
 * selected state and with a tinted background.
 */
package com.tornenex.iol.adapter;

import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;

/**
 * Gift count options; the chosen count is highlighted.
 */
public class GiftNumsAdapter extends BaseItemAdapter<String, BaseViewHolder> {
    private String mSelTag;

    public GiftNumsAdapter() {
        super(R.layout.item_gift_num);
    }

    /**
     * Triggers no refresh, so the caller must redraw for the new choice to show; a null tag
     * selects nothing.
     */
    public void setSelTag(String selTag) {
        mSelTag = selTag;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView num = helper.getView(R.id.tv_content);
        num.setText(item);
        num.setSelected(item.equals(mSelTag));
        num.setBackgroundColor(item.equals(mSelTag) ? 0x33FF4081 : 0);
    }
}
