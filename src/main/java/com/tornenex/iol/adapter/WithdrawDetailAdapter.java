package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.WithdrawDetailBean;

/**
 * Earnings records, one a row with title, time and amount: diamonds (type "1"), income ("2") or
 * withdrawals ("3", the amount followed by the withdrawal's state).
 */
public class WithdrawDetailAdapter extends BaseItemAdapter<WithdrawDetailBean, BaseViewHolder> {
    private String mType = "1";

    public WithdrawDetailAdapter() {
        super(R.layout.item_account_detail);
    }

    public void setType(String type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawDetailBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getCreate_time());
        helper.setText(R.id.tv_coin, "1".equals(mType) ? item.getNum() + "美钻"
                : "3".equals(mType) ? item.getNum() + "元  " + item.getStatus_text() : item.getNum() + "元");
    }
}
