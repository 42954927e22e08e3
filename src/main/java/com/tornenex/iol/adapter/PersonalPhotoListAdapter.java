/*
 * Fills a profile's photo grid in the shared media cell; the lock shows unless album_status is
 * exactly "1", so a null or any other status also shows it, and the select tick is always hidden.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;

/**
 * A profile's album: photos, the ones only VIPs may open marked with a lock.
 */
public class PersonalPhotoListAdapter extends BaseItemAdapter<MyPhotoItemBean, BaseViewHolder> {

    public PersonalPhotoListAdapter() {
        super(R.layout.item_my_media);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.iv_lock).setVisibility("1".equals(item.getAlbum_status()) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_select).setVisibility(View.GONE);
    }
}
