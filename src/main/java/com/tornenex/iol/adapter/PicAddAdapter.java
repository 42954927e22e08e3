/*
 * Shows picked pictures in a grid with an add tile: item type 1 draws the platform add icon, and
 * any other type loads its image URL.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.PhotoItemBean;

import java.util.List;

/**
 * Picked pictures, each with a remove icon, and the add tile (item type 1).
 */
public class PicAddAdapter extends BaseItemAdapter<PhotoItemBean, BaseViewHolder> {

    public PicAddAdapter(List<PhotoItemBean> data) {
        super(R.layout.item_pic_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {
        ImageView image = helper.getView(R.id.iv_image);
        if (item.getItemType() == 1) {
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into(image);
        }
        // Only real pictures show the remove icon, whose taps reach the child click listener; the
        // add tile's icon is hidden, so the tile cannot be removed.
        helper.getView(R.id.iv_select).setVisibility(item.getItemType() == 1 ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.iv_select);
    }
}
