/*
 * Binds album cells for the owner's album or another user's album; item type 1 is the add tile,
 * drawn with the platform add icon instead of a loaded image. A lock shows only on real photos in
 * another user's album whose album_status is not "1". The tick follows the item's own select flag
 * alone.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;

import java.util.List;

/**
 * Album grid: photos (locked ones marked on someone else's album, ticked ones in delete mode),
 * and the add tile (item type 1) last.
 */
public class MyPhotoRvAdapter extends BaseItemAdapter<MyPhotoItemBean, BaseViewHolder> {
    private boolean isMyPhoto;

    public MyPhotoRvAdapter(List<MyPhotoItemBean> data, boolean isMyPhoto) {
        super(R.layout.item_my_media, data);
        this.isMyPhoto = isMyPhoto;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        if (item.getItemType() == 1) {
            cover.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.with(mContext).load(item.getImage_url()).into(cover);
        }
        // Example: another user's photo with album_status "0" shows the lock, while the same photo
        // in my own album does not.
        helper.getView(R.id.iv_lock).setVisibility(item.getItemType() != 1 && !isMyPhoto
                && !"1".equals(item.getAlbum_status()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_select).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
    }
}
