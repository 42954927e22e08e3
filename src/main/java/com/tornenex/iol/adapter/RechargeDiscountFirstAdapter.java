/*
 * Reuses the discount package row, then overwrites its price with a "首充 ¥" prefix.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.ChargePackageBean;

/**
 * First-recharge packages: the discount packages, marked as first-recharge offers.
 */
public class RechargeDiscountFirstAdapter extends RechargeDiscountAdapter {

    @Override
    protected void convert(BaseViewHolder helper, ChargePackageBean.ListBean item) {
        super.convert(helper, item);
        // Has to run after super.convert, which writes the plain price first.
        helper.setText(R.id.tv_money, "首充 ¥" + item.getMoney());
    }
}
