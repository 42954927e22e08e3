/*
 * Loads each picture string of the list into its item_image cell.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;

/**
 * Moment pictures in a grid or strip.
 */
public class ImageAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public ImageAdapter() {
        super(R.layout.item_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string goes to ImageLoader as it is, with the adapter's context.
        ImageLoader.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_image));
    }
}
