package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.ImageLoader;

import com.ms.banner.holder.BannerViewHolder;
import com.tornenex.iol.bean.UserBannerBean;

/**
 * One page of a profile's media banner: the photo or video cover, tagged with its position for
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
        imageView.setTag(position);
        imageView.setOnClickListener(mListener);
        return imageView;
    }
}
