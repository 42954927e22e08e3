/*
 * Lists blocked users from BlackListBean items, one item_black_list row each. convert loads the
 * avatar URL into iv_head through ImageLoader and writes the nickname into tv_name, with no click
 * handling here.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.BlackListBean;

/**
 * Blocked users: avatar and nickname.
 */
public class BlackListRvAdapter extends BaseItemAdapter<BlackListBean, BaseViewHolder> {

    public BlackListRvAdapter() {
        super(R.layout.item_black_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BlackListBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
