/*
 * Binds each privilege into an item_intim_equity row: the icon loaded from its URL, the title and
 * the description.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.IntimImBean;

/**
 * Privileges that intimacy levels unlock: icon, name and what it gives.
 */
public class IntimImPrintListAdapter extends BaseItemAdapter<IntimImBean.EquityListBean, BaseViewHolder> {

    public IntimImPrintListAdapter() {
        super(R.layout.item_intim_equity);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimImBean.EquityListBean item) {
        // The icon is loaded again on every bind, with the adapter's context.
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
