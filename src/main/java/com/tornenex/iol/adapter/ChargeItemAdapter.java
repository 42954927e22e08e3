/*
 * Shows recharge packages with coins and a yuan-prefixed price, and tints the row whose data index
 * equals mSelectIndex.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.ChargePackageBean;

/**
 * Recharge packages (coins and price); the package at the select index is highlighted.
 */
public class ChargeItemAdapter extends BaseItemAdapter<ChargePackageBean.ListBean, BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until setSelectIndex is called.
     */
    private int mSelectIndex = -1;

    public ChargeItemAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        helper.setText(R.id.tv_coin, item.getCoin());
        helper.setText(R.id.tv_money, "¥" + item.getMoney());
        helper.itemView.setBackgroundColor(helper.getLayoutPosition() - getHeaderLayoutCount() == mSelectIndex ? 0xFFFFE0EA : 0xFFF5F5F5);
    }

    /**
     * Only stores the index. Rows keep their old colour until they are bound again.
     */
    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
    }
}
