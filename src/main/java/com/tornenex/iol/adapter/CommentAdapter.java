package com.tornenex.iol.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.CommentBean;

/**
 * Comments under a photo or video: commenter, text, time and the like count (tap to like).
 */
public class CommentAdapter extends BaseItemAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter() {
        super(R.layout.item_comment);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreate_time());
        TextView star = helper.getView(R.id.tv_star);
        star.setText(item.getLikesnumber());
        star.setSelected(item.isIs_comment());
        helper.addOnClickListener(R.id.lnly_comment_star).addOnClickListener(R.id.rl_comment_item_contain);
    }

    /** Marks the comment liked or not with its new count and redraws the row. */
    public void setLoveChange(int position, boolean isLove, String likesNumber) {
        getData().get(position).setIs_comment(isLove);
        getData().get(position).setLikesnumber(likesNumber);
        notifyItemChanged(position);
    }
}
