/*
 * Lists free-experience coupons from FreeExperienceCouponBean.CouponInfo, writing the title into
 * tv_title and the end time into tv_time of an item_free_coupon row. The V2 coupon list shares
 * this layout.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.FreeExperienceCouponBean;

/**
 * Free-experience coupons: the coupon's name and when it expires.
 */
public class FreeExperienceCouponAdapter extends BaseItemAdapter<FreeExperienceCouponBean.CouponInfo, BaseViewHolder> {

    public FreeExperienceCouponAdapter() {
        super(R.layout.item_free_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeExperienceCouponBean.CouponInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getEnd_time());
    }
}
