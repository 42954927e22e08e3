package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.VIPPackageV2Bean;

/**
 * A package's privileges: icon and name. State 1 is the main grid and shows the first six;
 * state 2 is the list of the rest.
 */
public class VipAuthorityV2Adapter extends BaseItemAdapter<VIPPackageV2Bean.ListBean.VipPrivilegesBean, BaseViewHolder> {
    private int mState;

    public VipAuthorityV2Adapter() {
        super(R.layout.item_reward);
    }

    public void setState(int state) {
        mState = state;
    }

    @Override
    public int getItemCount() {
        return mState == 1 ? Math.min(super.getItemCount(), 6) : super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPPackageV2Bean.ListBean.VipPrivilegesBean item) {
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_num, item.getName());
    }
}
