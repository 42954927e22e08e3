package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;

import java.util.List;

/**
 * Actions of a group message's long-press popup (delete, recall, mute, remove).
 */
public class GroupItemPopAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public GroupItemPopAdapter(List<String> data) {
        super(R.layout.item_chat_hello_language, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
