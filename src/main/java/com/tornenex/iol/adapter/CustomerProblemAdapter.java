/*
 * Lists help questions, writing each ProblemBean's title into tv_title and its answer into
 * tv_content of an item_customer_problem row. The answer is bound for every row.
 */
package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.CustomerProblemBean;

/**
 * Help questions of the chosen tab, each with its answer.
 */
public class CustomerProblemAdapter extends BaseItemAdapter<CustomerProblemBean.ProblemBean, BaseViewHolder> {

    public CustomerProblemAdapter() {
        super(R.layout.item_customer_problem);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerProblemBean.ProblemBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
    }
}
