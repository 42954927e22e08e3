package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.VIPPackageBean;

/**
 * VIP packages in a row: name (SVIP for type "1") and price; the selected one is highlighted.
 */
public class VipPackageAdapter extends BaseItemAdapter<VIPPackageBean.ListBean, BaseViewHolder> {

    public VipPackageAdapter() {
        super(R.layout.item_vip_package);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageBean.ListBean item) {
        helper.setText(R.id.tv_type, "1".equals(item.getType()) ? "SVIP" : "VIP");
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
