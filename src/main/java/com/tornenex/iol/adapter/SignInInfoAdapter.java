/*
 * Fills one reward cell per entry of today's give list: its description, its icon loaded by URL
 * through ImageLoader, and its amount.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.SignInBean;

/**
 * Rewards of today's sign-in: icon, description and amount.
 */
public class SignInInfoAdapter extends BaseItemAdapter<SignInBean.SignInDayBean.GiveList, BaseViewHolder> {

    public SignInInfoAdapter() {
        super(R.layout.item_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean.SignInDayBean.GiveList item) {
        helper.setText(R.id.tv_desc, item.getDesc());
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        // The amount is the raw value after an "x", so a count of 5 shows as x5.
        helper.setText(R.id.tv_num, "x" + item.getNum());
    }
}
