package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.FriendChatBottomRvItemBean;

import java.util.List;

/**
 * Tool entries under the chat input; each icon is a drawable id written as a decimal string.
 */
public class FriendChatBottomRvAdapter extends BaseItemAdapter<FriendChatBottomRvItemBean, BaseViewHolder> {

    public FriendChatBottomRvAdapter(List<FriendChatBottomRvItemBean> data) {
        super(R.layout.item_friend_chat_bottom, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendChatBottomRvItemBean item) {
        helper.setImageResource(R.id.iv_icon, Integer.parseInt(item.getIcon()));
        helper.setText(R.id.tv_name, item.getName());
    }
}
