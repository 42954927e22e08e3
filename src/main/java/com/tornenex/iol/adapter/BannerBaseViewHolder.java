package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.ImageLoader;

import com.ms.banner.holder.BannerViewHolder;
import com.tornenex.iol.bean.BannerBean;

/**
 * One banner page: the banner image, tagged with its position for the click listener.
 */
public class BannerBaseViewHolder implements BannerViewHolder<BannerBean> {
    private View.OnClickListener mListener;

    public BannerBaseViewHolder(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public View createView(Context context, int position, BannerBean data) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(context).load(data.getImage()).into(imageView);
        imageView.setTag(position);
        imageView.setOnClickListener(mListener);
        return imageView;
    }
}
