/*
 * Lists recharge coupons with their note and an action button. The button reads 去使用 when expire is
 * exactly "0" and 已过期 for any other value, including null, and taps on it are registered as child
 * clicks.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.RechargeCouponBean;

/**
 * Recharge coupons: the coupon's note and its button, "去使用" while usable (expire "0").
 */
public class CouponListAdapter extends BaseItemAdapter<RechargeCouponBean, BaseViewHolder> {

    public CouponListAdapter() {
        super(R.layout.item_coupon_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeCouponBean item) {
        helper.setText(R.id.tv_note, item.getNote());
        helper.setText(R.id.tv_operation, "0".equals(item.getExpire()) ? "去使用" : "已过期");
        helper.addOnClickListener(R.id.tv_operation);
    }
}
