/*
 * Lists recharge packages in the charge row layout as coins followed by "金币" and a "¥" price,
 * tinting the row light pink when the bean is checked and light gray otherwise; the screen toggles
 * checked and refreshes.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.ChargePackageBean;

/**
 * Discount packages of the recharge dialog (coins and price); the checked one is highlighted.
 */
public class RechargeDiscountAdapter extends BaseItemAdapter<ChargePackageBean.ListBean, BaseViewHolder> {

    public RechargeDiscountAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        helper.setText(R.id.tv_coin, item.getCoin() + "金币");
        helper.setText(R.id.tv_money, "¥" + item.getMoney());
        helper.itemView.setBackgroundColor(item.isChecked() ? 0xFFFFE0EA : 0xFFF5F5F5);
    }
}
