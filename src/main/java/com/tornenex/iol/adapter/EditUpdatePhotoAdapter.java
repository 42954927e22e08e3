package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;

/**
 * The user's own album while editing the profile. Item type 1 is the "add" cell; photos carry a
 * delete mark and a lock toggle (lock status "1" is locked).
 */
public class EditUpdatePhotoAdapter extends BaseItemAdapter<MyPhotoItemBean, BaseViewHolder> {

    public EditUpdatePhotoAdapter() {
        super(R.layout.item_edit_update_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageView photo = helper.getView(R.id.img_photo);
        boolean add = item.getItemType() == 1;
        helper.getView(R.id.img_photo_del).setVisibility(add ? View.GONE : View.VISIBLE);
        ImageView lock = helper.getView(R.id.img_photo_suo);
        lock.setVisibility(add ? View.GONE : View.VISIBLE);
        lock.setImageResource("1".equals(item.getLock_status()) ? android.R.drawable.ic_lock_lock : android.R.drawable.ic_lock_idle_lock);
        if (add) {
            photo.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into(photo);
        }
        helper.addOnClickListener(R.id.img_photo_del);
        helper.addOnClickListener(R.id.img_photo_suo);
    }
}
