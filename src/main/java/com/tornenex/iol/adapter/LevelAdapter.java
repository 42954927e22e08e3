/*
 * Shows the wealth level table one level per row in the recharge row layout, with the level in its
 * coin text and the required score in its money text.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.LevelBean;

/**
 * Wealth level table: each level and the score it needs.
 */
public class LevelAdapter extends BaseItemAdapter<LevelBean.DescBean, BaseViewHolder> {

    public LevelAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, LevelBean.DescBean item) {
        // Level 3 reads "Lv.3"; the score goes into the money text as received.
        helper.setText(R.id.tv_coin, "Lv." + item.getLevel());
        helper.setText(R.id.tv_money, item.getScore());
    }
}
