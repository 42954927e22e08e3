/*
 * Shows each points-to-money option in an item_charge row as a money label and its points cost.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.InteInfoBean;

/**
 * Points exchange options: the money and the points it costs.
 */
public class InteAdapter extends BaseItemAdapter<InteInfoBean.ListBean, BaseViewHolder> {

    public InteAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, InteInfoBean.ListBean item) {
        // Money 10 shows "¥10" and points 1000 shows "1000积分".
        helper.setText(R.id.tv_coin, "¥" + item.getMoney());
        helper.setText(R.id.tv_money, item.getPoints() + "积分");
    }
}
