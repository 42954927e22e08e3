/*
 * Fills the member tile grid with either a member's avatar and display name or one of two action
 * tiles, chosen by member type, in the item_friend_chat_bottom layout.
 */
package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GroupUserInfo;

/**
 * Member tiles of the group info page: avatar and name, and the action tiles (member type "100"
 * invite, "101" remove).
 */
public class GroupUserAvatorAdapter extends BaseItemAdapter<GroupUserInfo, BaseViewHolder> {

    public GroupUserAvatorAdapter() {
        super(R.layout.item_friend_chat_bottom);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfo item) {
        ImageView icon = helper.getView(R.id.iv_icon);
        // "100" and "101" are entries in the list itself; they get the platform's add and delete
        // icons and fixed labels instead of a loaded avatar.
        if ("100".equals(item.getMember_type())) {
            icon.setImageResource(android.R.drawable.ic_input_add);
            helper.setText(R.id.tv_name, "邀请");
        } else if ("101".equals(item.getMember_type())) {
            icon.setImageResource(android.R.drawable.ic_delete);
            helper.setText(R.id.tv_name, "移除");
        } else {
            ImageLoader.with(mContext).load(item.getAvatar()).into(icon);
            // Group nickname first, falling back to the account nickname when it is null or empty.
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getMember_nickname()) ? item.getNickname() : item.getMember_nickname());
        }
    }
}
