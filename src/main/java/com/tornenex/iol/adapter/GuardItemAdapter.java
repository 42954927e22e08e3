package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GuardBean;

/**
 * Guard packages to buy: name and price; the checked package is highlighted.
 */
public class GuardItemAdapter extends BaseItemAdapter<GuardBean.ListBean, BaseViewHolder> {

    public GuardItemAdapter() {
        super(R.layout.item_charge);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuardBean.ListBean item) {
        helper.setText(R.id.tv_coin, item.getName());
        helper.setText(R.id.tv_money, item.getCoin() + "金币");
        helper.itemView.setBackgroundColor(item.isChecked() ? 0xFFFFE0EA : 0xFFF5F5F5);
    }

    /** Checks the first package, the one preselected for buying. */
    public void setCheckItem() {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setChecked(i == 0);
        }
        notifyDataSetChanged();
    }
}
