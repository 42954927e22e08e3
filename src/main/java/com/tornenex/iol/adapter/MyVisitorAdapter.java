/*
 * Lists visitors in the black-list row layout with avatar and nickname; the data list goes to the
 * base adapter at construction, and no click targets are registered.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.MyVisitorBean;

import java.util.List;

/**
 * Visitors of my profile: avatar and nickname.
 */
public class MyVisitorAdapter extends BaseItemAdapter<MyVisitorBean, BaseViewHolder> {

    public MyVisitorAdapter(List<MyVisitorBean> data) {
        super(R.layout.item_black_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVisitorBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
