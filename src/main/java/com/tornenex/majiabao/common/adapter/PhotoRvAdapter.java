/*
 * Binds the PhotoItemBean list given at construction to item_mine_photo, where item type 1 is the
 * add tile and any other type is a picked picture. Pictures load from image_url and show a delete
 * icon; the add tile gets the platform add drawable and hides that icon. The status text is hidden
 * on every row.
 */
package com.tornenex.majiabao.common.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.common.R;
import com.tornenex.majiabao.common.bean.PhotoItemBean;

import java.util.List;

/**
 * Picked pictures, each with a remove icon, and the add tile (item type 1).
 */
public class PhotoRvAdapter extends BaseItemAdapter<PhotoItemBean, BaseViewHolder> {

    public PhotoRvAdapter(List<PhotoItemBean> data) {
        super(R.layout.item_mine_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {
        ImageView image = helper.getView(R.id.iv_photo);
        // Both branches set the image, and the delete icon's visibility is set on every bind, so a
        // reused view keeps nothing from its last row.
        if (item.getItemType() == 1) {
            image.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into(image);
        }
        helper.getView(R.id.tv_status).setVisibility(View.GONE);
        helper.setImageResource(R.id.img_select, android.R.drawable.ic_delete);
        helper.getView(R.id.img_select).setVisibility(item.getItemType() == 1 ? View.GONE : View.VISIBLE);
        // The delete icon is registered on every row, but it is hidden on the add tile, so only
        // picture rows can fire it.
        helper.addOnClickListener(R.id.img_select);
    }
}
