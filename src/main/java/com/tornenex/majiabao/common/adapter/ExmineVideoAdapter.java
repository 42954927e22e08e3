/*
 * Binds each ExmineVideoBean.ListBean to item_video_cover by loading its image_url into the cover
 * view; video_url is not read here, and no child view is registered for clicks.
 */
package com.tornenex.majiabao.common.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.common.R;
import com.tornenex.majiabao.common.bean.ExmineVideoBean;

/**
 * A user's videos in a grid: each cover with a play mark.
 */
public class ExmineVideoAdapter extends BaseItemAdapter<ExmineVideoBean.ListBean, BaseViewHolder> {

    public ExmineVideoAdapter() {
        super(R.layout.item_video_cover);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExmineVideoBean.ListBean item) {
        ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.iv_cover));
    }
}
