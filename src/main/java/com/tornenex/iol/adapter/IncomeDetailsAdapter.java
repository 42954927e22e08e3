/*
 * Binds each invite income record to an item_account_detail row: the invited user's nickname as
 * title, the time, and the commission.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.ShareIncomeBean;

/**
 * Invite income records: the invited user, the commission earned and when.
 */
public class IncomeDetailsAdapter extends BaseItemAdapter<ShareIncomeBean.IncomeBean, BaseViewHolder> {

    public IncomeDetailsAdapter() {
        super(R.layout.item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareIncomeBean.IncomeBean item) {
        helper.setText(R.id.tv_title, item.getNickname());
        helper.setText(R.id.tv_time, item.getCreate_time());
        // The commission string is shown as it comes, with no currency or sign added.
        helper.setText(R.id.tv_coin, item.getCommission());
    }
}
