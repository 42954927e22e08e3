/*
 * Loads each picture string into the larger item_image_one cell.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;

/**
 * A moment's single picture, shown large.
 */
public class ImageOneAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public ImageOneAdapter() {
        super(R.layout.item_image_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string goes to ImageLoader as it is, with the adapter's context.
        ImageLoader.with(mContext).load(item).into((ImageView) helper.getView(R.id.iv_image));
    }
}
