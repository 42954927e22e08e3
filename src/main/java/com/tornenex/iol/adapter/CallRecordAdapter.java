/*
 * Shows call partners' avatars and marks one as current. convert draws the avatar at mIndex at
 * full opacity and the rest at half, and setIndex moves the mark and redraws every row.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.CallRecordBean;

/**
 * Strip of call partners' avatars; the record at the index is shown full, the others dimmed.
 */
public class CallRecordAdapter extends BaseItemAdapter<CallRecordBean, BaseViewHolder> {
    private int mIndex = 0;

    public CallRecordAdapter() {
        super(R.layout.item_call_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, CallRecordBean item) {
        ImageView head = helper.getView(R.id.iv_head);
        ImageLoader.with(mContext).load(item.getAvatar()).into(head);
        // Subtracting the header count turns the layout position into a data index. With one
        // header, the row at position 3 is index 2.
        head.setAlpha(helper.getLayoutPosition() - getHeaderLayoutCount() == mIndex ? 1f : 0.5f);
    }

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return mIndex;
    }
}
