/*
 * Lists coupon rules with their title and text, reusing the help-question row layout
 * item_customer_problem, so a rule is laid out the same way as a help answer.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.FreeExperienceRuleBean;

/**
 * Coupon rules: each rule's heading and text.
 */
public class FreeExperienceCouponRuleAdapter extends BaseItemAdapter<FreeExperienceRuleBean, BaseViewHolder> {

    public FreeExperienceCouponRuleAdapter() {
        super(R.layout.item_customer_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeExperienceRuleBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
