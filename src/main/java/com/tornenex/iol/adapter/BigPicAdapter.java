/*
 * Shows one large picture per row. Each BigPicBean's url is loaded by ImageLoader into the row's
 * iv_big_pic view, and no other field of the bean is bound.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.BigPicBean;

/**
 * Full-screen zoomable pictures, one page a row.
 */
public class BigPicAdapter extends BaseItemAdapter<BigPicBean, BaseViewHolder> {

    public BigPicAdapter() {
        super(R.layout.item_big_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, BigPicBean item) {
        ImageLoader.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_big_pic));
    }
}
