/*
 * Renders one comment as "nickname:" followed by its content in two text views.
 */
package com.tornenex.majiabao.nearby.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.majiabao.common.bean.MomentsListBean;
import com.tornenex.majiabao.nearby.R;

public class CommentExmineAdapter extends BaseItemAdapter<MomentsListBean.ListBean.CommentBean, BaseViewHolder> {

    public CommentExmineAdapter() {
        super(R.layout.caise_comment_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean.CommentBean item) {
        helper.setText(R.id.tv_name, item.getNickname() + ":");
        helper.setText(R.id.tv_content, item.getContent());

    }
}
