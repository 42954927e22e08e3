package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.tornenex.login.ImageLoader;

import com.ms.banner.holder.BannerViewHolder;
import com.tornenex.iol.bean.UserBannerBean;

/**
 * One page of a profile's media banner: the photo or video cover in a frame tagged with its position for
 * the click listener.
 */
public class UserMediaViewHolder implements BannerViewHolder<UserBannerBean> {
    private View.OnClickListener mListener;

    public UserMediaViewHolder(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View createView(Context context, int position, UserBannerBean data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(context).load(data.getImageUrl()).into(imageView);
        // The tag goes on a frame around the image: Glide keeps its own tag on the image.
        FrameLayout page = new FrameLayout(context);
        page.addView(imageView);
        page.setTag(position);
        page.setOnClickListener(mListener);
        return page;
    }
}
