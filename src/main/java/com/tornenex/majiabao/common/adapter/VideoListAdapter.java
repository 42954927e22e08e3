/*
 * Binds CityVideoBean feed rows to item_video_list and lets the screen patch one row after a
 * follow or like call. convert fills avatar, name, title and cover, picks icons from the "1" and
 * "0" flags and registers five child views for clicks. setAddAttention and setIsLoveChange write
 * the new values into the bean and rebind just that row.
 */
package com.tornenex.majiabao.common.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.common.R;
import com.tornenex.majiabao.common.bean.CityVideoBean;

/**
 * Video feed rows: author (avatar, name, follow button), title, cover, like and comment counts.
 */
public class VideoListAdapter extends BaseItemAdapter<CityVideoBean, BaseViewHolder> {

    public VideoListAdapter() {
        super(R.layout.item_video_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_title, item.getTitle());
        ImageLoader.with(mContext).load(item.getVideo_cover()).into((ImageView) helper.getView(R.id.iv_cover));
        // Only "1" shows as followed; null or any other value shows the follow icon.
        helper.setImageResource(R.id.iv_follow, "1".equals(item.getIs_attention()) ? R.mipmap.add_followed : R.mipmap.add_follow);
        TextView love = helper.getView(R.id.btn_dianzan);
        love.setText(item.getLove_num());
        // Here the test runs the other way: only "0" shows the un-liked heart, so null or any
        // other value shows as liked.
        love.setCompoundDrawablesWithIntrinsicBounds("0".equals(item.getIs_love()) ? R.mipmap.icon_moment_un_love_vest
                : R.mipmap.icon_moment_love_vest, 0, 0, 0);
        helper.setText(R.id.btn_comment, item.getComment_num());
        // ll_video_contain is registered too, so a tap on the video area arrives through the
        // child-click listener rather than an item click.
        helper.addOnClickListener(R.id.iv_head).addOnClickListener(R.id.iv_follow).addOnClickListener(R.id.btn_dianzan)
                .addOnClickListener(R.id.btn_comment).addOnClickListener(R.id.ll_video_contain);
    }

    /**
     * The passed adapter's data is edited but this adapter is notified, so pass this adapter
     * itself; position must be in range.
     */
    public void setAddAttention(VideoListAdapter adapter, int position, String status) {
        adapter.getData().get(position).setIs_attention(status);
        notifyItemChanged(position);
    }

    /**
     * isLove should be "0" or "1" to match convert's check, and loveCount is shown exactly as
     * given, for example "12".
     */
    public void setIsLoveChange(VideoListAdapter adapter, int position, String isLove, String loveCount) {
        adapter.getData().get(position).setIs_love(isLove);
        adapter.getData().get(position).setLove_num(loveCount);
        notifyItemChanged(position);
    }
}
