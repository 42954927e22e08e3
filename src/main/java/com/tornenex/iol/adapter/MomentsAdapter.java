package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.MomentsListBean;

/**
 * My moments: the feed rows, with the report/delete icon itself as the click target.
 */
public class MomentsAdapter extends MomentsNewAdapter {

    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.img_report);
    }
}
