/*
 * Binds phrase rows from their content, coloring the selected one pink (#FF2E6A) and the rest dark
 * gray; selection lives on each bean, so the caller changes isSelected and refreshes.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.OftenLanguageBean;

import java.util.List;

/**
 * Common phrases of the chat: the text, the selected one highlighted.
 */
public class OftenLanguageRvAdapter extends BaseItemAdapter<OftenLanguageBean, BaseViewHolder> {

    public OftenLanguageRvAdapter(List<OftenLanguageBean> data, Context context) {
        super(R.layout.item_often_language, data);
        // The base adapter's context is assigned straight from the caller.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setTextColor(R.id.tv_content, item.isSelected() ? Color.parseColor("#FF2E6A") : Color.parseColor("#333333"));
    }
}
