/*
 * Binds NearbyBean rows to the item_recommend layout and lets the screen flip one row's follow
 * icon after a follow call. convert copies avatar, nickname, age and distance straight to their
 * views and picks the icon from is_attention. setAddAttention writes the new flag into the bean
 * and rebinds just that row.
 */
package com.tornenex.majiabao.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.R;
import com.tornenex.majiabao.nearby.bean.NearbyBean;

/**
 * Recommended users: avatar, nickname, age and distance, and a follow button.
 */
public class RecommendAdapter extends BaseItemAdapter<NearbyBean, BaseViewHolder> {

    public RecommendAdapter() {
        super(R.layout.item_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(R.id.tv_distance, item.getDistance());
        // Only "1" shows the followed icon; null or any other value shows the follow icon.
        helper.setImageResource(R.id.img_follow, "1".equals(item.getIs_attention()) ? R.mipmap.add_followed : R.mipmap.add_follow);
        // Taps on the avatar and the follow icon reach the adapter's child-click listener, which
        // the screen sets.
        helper.addOnClickListener(R.id.head_img).addOnClickListener(R.id.img_follow);
    }

    /** The follow state of the row at position changed to status ("1" followed, "0" not). */
    public void setAddAttention(RecommendAdapter adapter, int position, String status) {
        // This edits the list of the adapter passed in but notifies this one, so callers pass this
        // adapter itself; position must be in range or get throws.
        adapter.getData().get(position).setIs_attention(status);
        notifyItemChanged(position);
    }
}
