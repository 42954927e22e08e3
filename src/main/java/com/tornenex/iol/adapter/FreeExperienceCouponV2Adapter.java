/*
 * Lists coupons of the FreeExperienceCouponV2Bean type with the same item_free_coupon row and the
 * same title and end-time binding as FreeExperienceCouponAdapter. Only the bean type differs.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.FreeExperienceCouponV2Bean;

/**
 * Free video-call or message coupons: the coupon's name and when it expires.
 */
public class FreeExperienceCouponV2Adapter extends BaseItemAdapter<FreeExperienceCouponV2Bean, BaseViewHolder> {

    public FreeExperienceCouponV2Adapter() {
        super(R.layout.item_free_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeExperienceCouponV2Bean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_time, item.getEnd_time());
    }
}
