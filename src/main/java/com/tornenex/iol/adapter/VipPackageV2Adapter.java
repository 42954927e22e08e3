package com.tornenex.iol.adapter;

import android.view.View;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.VIPPackageV2Bean;

/**
 * VIP packages in a row: name and price; the selected one is highlighted.
 */
public class VipPackageV2Adapter extends BaseItemAdapter<VIPPackageV2Bean.ListBean, BaseViewHolder> {

    public VipPackageV2Adapter() {
        super(R.layout.item_vip_package);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageV2Bean.ListBean item) {
        helper.getView(R.id.tv_type).setVisibility(View.GONE);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_money, "¥" + item.getMoney());
        helper.itemView.setBackgroundColor(item.isSelected() ? 0xFFFFE0EA : 0xFFF5F5F5);
    }

    /** Selects the package at index (and only that one). */
    public void setSelectIndex(int index) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).setSelected(i == index);
        }
        notifyDataSetChanged();
    }
}
