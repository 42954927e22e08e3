/*
 * Loads each item, a cover image URL, into the cell's cover view through ImageLoader; nothing else
 * in the cell is set from code.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;

/**
 * A moment's video: its cover with a play mark.
 */
public class VideoAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public VideoAdapter() {
        super(R.layout.item_video_cover);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageLoader.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_cover));
    }
}
