package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;

/**
 * The chat partner's album strip; photos the viewer may not open (status other than "1") carry a lock.
 */
public class ChatCardPhotoAdapter extends BaseItemAdapter<MyPhotoItemBean, BaseViewHolder> {

    public ChatCardPhotoAdapter() {
        super(R.layout.item_chat_card_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.iv_photo));
        helper.getView(R.id.iv_lock).setVisibility("1".equals(item.getAlbum_status()) ? View.GONE : View.VISIBLE);
    }
}
