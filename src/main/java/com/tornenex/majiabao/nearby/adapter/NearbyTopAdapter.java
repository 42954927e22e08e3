/*
 * Shows each nearby user as an avatar and nickname in the top strip.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.nearby.R;
import com.tornenex.majiabao.nearby.bean.NearbyBean;

public class NearbyTopAdapter extends BaseItemAdapter<NearbyBean, BaseViewHolder> {

    public NearbyTopAdapter() {
        super(R.layout.item_all_nearby_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        ImageView imageView = helper.getView(R.id.imgV_avator);
        ImageLoader.with(mContext).load(item.getAvatar()).into(imageView);
        helper.setText(R.id.tv_nickname, item.getNickname());
    }


}
