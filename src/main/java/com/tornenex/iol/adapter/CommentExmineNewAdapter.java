package com.tornenex.iol.adapter;

import android.text.TextUtils;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.MomentsListBean;

/**
 * Comment lines of a moment: the commenter (tap to reply), the one replied to if any, then the text.
 */
public class CommentExmineNewAdapter extends BaseItemAdapter<MomentsListBean.ListBean.CommentBean, BaseViewHolder> {

    public CommentExmineNewAdapter() {
        super(R.layout.caise_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean.CommentBean item) {
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getTo_nickname()) ? item.getNickname() + ":"
                : item.getNickname() + " 回复 " + item.getTo_nickname() + ":");
        helper.setText(R.id.tv_content, item.getContent());
        helper.addOnClickListener(R.id.tv_name);
    }
}
