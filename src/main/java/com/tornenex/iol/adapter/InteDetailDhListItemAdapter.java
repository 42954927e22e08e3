/*
 * Binds each past exchange to an item_account_detail row as a title, a time and a negative points
 * figure.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.InteExchargeBean;

/**
 * Points exchanges: the money received, the points spent and when.
 */
public class InteDetailDhListItemAdapter extends BaseItemAdapter<InteExchargeBean.ListBean, BaseViewHolder> {

    public InteDetailDhListItemAdapter() {
        super(R.layout.item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteExchargeBean.ListBean item) {
        helper.setText(R.id.tv_title, "兑换 ¥" + item.getMoney());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // Points get a leading minus: 200 shows "-200积分".
        helper.setText(R.id.tv_coin, "-" + item.getPoints() + "积分");
    }
}
