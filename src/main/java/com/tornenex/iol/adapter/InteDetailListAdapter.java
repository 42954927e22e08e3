package com.tornenex.iol.adapter;

import android.view.View;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.IntePointsBean;

/**
 * Points log grouped by day: the date heads the first row of each day (later rows of the day
 * carry date "0"), then what earned or spent the points, the points and the time.
 */
public class InteDetailListAdapter extends BaseItemAdapter<IntePointsBean.ListBean, BaseViewHolder> {

    public InteDetailListAdapter() {
        super(R.layout.item_inte_detail);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntePointsBean.ListBean item) {
        helper.getView(R.id.tv_date).setVisibility("0".equals(item.getDate()) ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_date, item.getDate());
        helper.setText(R.id.tv_title, item.getNote());
        helper.setText(R.id.tv_coin, item.getPoints());
        helper.setText(R.id.tv_time, item.getCreate_time());
    }
}
