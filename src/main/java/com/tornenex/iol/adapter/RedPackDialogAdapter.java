/*
 * Lists a red packet's rewards in the reward layout, loading each icon and showing its count
 * prefixed with "x", so a count of 3 reads "x3".
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.RedPackBean;

/**
 * Contents of a red packet: each reward's icon and amount.
 */
public class RedPackDialogAdapter extends BaseItemAdapter<RedPackBean.InfoBean.ContentBean, BaseViewHolder> {

    public RedPackDialogAdapter() {
        super(R.layout.item_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackBean.InfoBean.ContentBean item) {
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_num, "x" + item.getNum());
    }
}
