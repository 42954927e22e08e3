/*
 * Binds search hits into the nearby user row layout, appending the user's ID to the nickname after
 * two spaces, and hides that layout's chat button so results offer no chat tap from the list.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.NearbyBean;

/**
 * Search results: avatar, nickname, ID, age and city.
 */
public class SearchResultAdapter extends BaseItemAdapter<NearbyBean, BaseViewHolder> {

    public SearchResultAdapter() {
        super(R.layout.item_nearby_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname() + "  ID:" + item.getId());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(R.id.tv_city, item.getCity());
        helper.getView(R.id.imgV_user_chat).setVisibility(View.GONE);
    }
}
