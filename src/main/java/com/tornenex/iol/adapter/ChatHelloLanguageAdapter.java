/*
 * Shows the user's saved greeting phrases, writing each OftenLanguageBean's content into
 * tv_content of an item_chat_hello_language row.
 */
package com.tornenex.iol.adapter;

import android.content.Context;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.OftenLanguageBean;

import java.util.List;

/**
 * Row of the user's greeting phrases; a tap sends the phrase.
 */
public class ChatHelloLanguageAdapter extends BaseItemAdapter<OftenLanguageBean, BaseViewHolder> {

    public ChatHelloLanguageAdapter(List<OftenLanguageBean> data, Context context) {
        super(R.layout.item_chat_hello_language, data);
        // The context is taken from the caller here rather than left for the base adapter to fill.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
        helper.setText(R.id.tv_content, item.getContent());
    }
}
