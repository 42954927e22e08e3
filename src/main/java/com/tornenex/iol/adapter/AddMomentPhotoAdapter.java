package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.PhotoItemBean;

import java.util.List;

/**
 * Picked media of a moment being written or edited. Item type 1 is the "add" cell; type 0 shows the uploaded image
 * with a delete mark, and a play mark when it is a video cover.
 */
public class AddMomentPhotoAdapter extends BaseItemAdapter<PhotoItemBean, BaseViewHolder> {

    public AddMomentPhotoAdapter(List<PhotoItemBean> data) {
        super(R.layout.item_add_moment_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {
        ImageView photo = helper.getView(R.id.iv_photo);
        boolean add = item.getItemType() == 1;
        helper.getView(R.id.iv_select).setVisibility(add ? View.GONE : View.VISIBLE);
        helper.getView(R.id.play_img).setVisibility(!add && !TextUtils.isEmpty(item.getCover_bg()) ? View.VISIBLE : View.GONE);
        if (add) {
            photo.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into(photo);
        }
        helper.addOnClickListener(R.id.iv_select);
        helper.addOnClickListener(R.id.play_img);
    }
}
