/*
 * Fills one account-history row per AccounDetailVo. The base adapter inflates item_account_detail
 * for each row and calls convert, which copies the title, creation time and coin amount into the
 * row's three text views.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.AccounDetailVo;

/**
 * 账户明细: one coin change a row, with its title, time and amount.
 */
public class AccountDetailAdapter extends BaseItemAdapter<AccounDetailVo, BaseViewHolder> {

    public AccountDetailAdapter() {
        super(R.layout.item_account_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccounDetailVo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_coin, item.getCoin());
    }
}
