package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.NearbyBean;

import java.util.HashSet;
import java.util.Set;

/**
 * Users of one category: avatar, nickname, age and city, and a chat button that greets first
 * when the two have not chatted yet ("已搭讪" for a moment after a greeting).
 */
public class NearbyClasssAdapter extends BaseItemAdapter<NearbyBean, BaseViewHolder> {
    private Set<Integer> greeted = new HashSet<>();

    public NearbyClasssAdapter() {
        super(R.layout.item_nearby_class);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(R.id.tv_city, item.getCity());
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tv_chat, greeted.contains(position) ? "已搭讪" : "1".equals(item.getIs_chat()) ? "私聊" : "搭讪");
        helper.addOnClickListener(R.id.imgV_user_chat);
    }

    /** A greeting to the row at position went out. */
    public void setUpdateItemChatStatus(int position) {
        greeted.add(position);
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    /** The greeted row now opens the chat directly. */
    public void setUpdateItemChatStatus2(int position) {
        greeted.remove(position);
        if (position < getData().size()) {
            getData().get(position).setIs_chat("1");
        }
        notifyItemChanged(position + getHeaderLayoutCount());
    }
}
