/*
 * Binds one received-gift record into an item_gift_received row: the sender's avatar and nickname,
 * the gift's icon, name and count, and the time.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GiftReceivedBean;

/**
 * Gifts I received: the sender, the gift with its icon and count, and when it came.
 */
public class GiftsReceivedAdapter extends BaseItemAdapter<GiftReceivedBean, BaseViewHolder> {

    public GiftsReceivedAdapter() {
        super(R.layout.item_gift_received);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftReceivedBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        ImageLoader.with(mContext).load(item.getGift_icon()).into((ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_name, item.getNickname());
        // The count follows " x": name "Rose" with count 3 shows "Rose x3".
        helper.setText(R.id.tv_gift, item.getGift_name() + " x" + item.getGift_num());
        // The time string is shown as it comes, without formatting.
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
