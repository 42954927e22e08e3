/*
 * Shows each VIP privilege in the reward cell layout, with its icon loaded into iv_icon through
 * ImageLoader.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.VIPPackageBean;

/**
 * VIP privileges: icon and name.
 */
public class VipAuthorityAdapter extends BaseItemAdapter<VIPPackageBean.VipPrivilegesBean, BaseViewHolder> {

    public VipAuthorityAdapter() {
        super(R.layout.item_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageBean.VipPrivilegesBean item) {
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        // The privilege name goes into the tv_num field; tv_desc is left untouched here.
        helper.setText(R.id.tv_num, item.getName());
    }
}
