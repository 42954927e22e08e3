package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.view.TextureVideoView;

/**
 * Full-screen video pages: the cover, the player loaded with the video (the screen starts and
 * pauses it) and a back button.
 */
public class VideoPlayerViewAdapter extends BaseItemAdapter<MyVideoItemBean, BaseViewHolder> {

    public VideoPlayerViewAdapter() {
        super(R.layout.item_video_player);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        ImageLoader.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.img_thumb));
        // a rebind of the same video keeps it playing
        TextureVideoView video = helper.getView(R.id.texture_view);
        if (!TextUtils.equals((String) video.getTag(), item.getVideoUrl())) {
            video.setTag(item.getVideoUrl());
            video.setVideoPath(item.getVideoUrl());
        }
        helper.addOnClickListener(R.id.rl_back);
    }
}
