/*
 * Shows a strip of avatars from GuardListBean, loading each one into iv_head.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GuardListBean;

/**
 * The anchor's guardians in the live room: a strip of avatars.
 */
public class CuardListAdapter extends BaseItemAdapter<GuardListBean, BaseViewHolder> {

    public CuardListAdapter() {
        // Reuses the call-record row layout, so these rows look like CallRecordAdapter's but are
        // never dimmed.
        super(R.layout.item_call_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardListBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
    }
}
