package com.tornenex.iol.adapter;

import android.graphics.Color;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;

/**
 * Tab titles in a row; the title at the index is larger and bold. Type 1 draws dark titles
 * on a light bar, type 2 white titles on a dark one.
 */
public class TitleSelectAdapter extends BaseItemAdapter<String, BaseViewHolder> {
    private int mType = 1;
    private int mIndex;

    public TitleSelectAdapter() {
        super(R.layout.item_title_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView title = helper.getView(R.id.tv_title);
        boolean selected = helper.getLayoutPosition() - getHeaderLayoutCount() == mIndex;
        title.setText(item);
        title.setTextSize(selected ? 18 : 15);
        title.getPaint().setFakeBoldText(selected);
        int color = mType == 2 ? Color.WHITE : Color.parseColor("#333333");
        title.setTextColor(selected ? color : (color & 0x00FFFFFF) | 0x99000000);
    }

    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }
}
