/*
 * Binds each string to a grid cell and draws the cell at mPosition white on pink, the rest dark on
 * grey; setPosition moves the mark and redraws all cells.
 */
package com.tornenex.iol.adapter;

import android.graphics.Color;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;

/**
 * Text choices in a grid; the one at the set position is highlighted.
 */
public class SelectTextAdapter extends BaseItemAdapter<String, BaseViewHolder> {
    /**
     * -1 matches no cell, so nothing is highlighted until a position is set.
     */
    private int mPosition = -1;

    public SelectTextAdapter() {
        super(R.layout.item_select_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
        // Header rows are subtracted so the layout position is compared as a data index.
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == mPosition;
        helper.setTextColor(R.id.tv_content, selected ? Color.WHITE : Color.parseColor("#333333"));
        helper.itemView.setBackgroundColor(selected ? Color.parseColor("#FF2E6A") : Color.parseColor("#F5F5F5"));
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }
}
