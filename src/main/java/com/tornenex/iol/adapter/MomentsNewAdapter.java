/*
 * Binds one moment per feed row: author, time, text, like and comment counts, and two nested
 * RecyclerViews, one for media and one for the latest comments. Each bind builds fresh nested
 * adapters and records the comment adapter in hashMap by data position, so setUpdateItemComment
 * can append a new comment without rebinding the row. The two change methods edit the row's bean
 * and request a rebind of that position.
 */
package com.tornenex.iol.adapter;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.PhotoSquareActivity;
import com.tornenex.iol.activity.VideoPlayActivity;
import com.tornenex.iol.bean.MomentsListBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Moment feed rows: author, time, text, images or video cover, like and comment counts and the
 * latest comments in a nested list.
 */
public class MomentsNewAdapter extends BaseItemAdapter<MomentsListBean.ListBean, BaseViewHolder> {
    /** Nested comment adapters keyed by row position. */
    private HashMap<Integer, CommentExmineNewAdapter> hashMap = new LinkedHashMap<>();

    public MomentsNewAdapter() {
        super(R.layout.item_moment_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_time, item.getTime_format());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_comments, item.getComment_num());
        TextView tvLove = helper.getView(R.id.tv_love);
        tvLove.setText(item.getLove_count());
        // Is_love "0" shows the hollow heart; any other value, null included, shows the filled
        // one.
        tvLove.setCompoundDrawablesWithIntrinsicBounds("0".equals(item.getIs_love())
                ? R.mipmap.icon_moment_un_love : R.mipmap.icon_moment_love, 0, 0, 0);
        // Taps on the like count, comment count, avatar and report area go to the child click
        // listener set by the hosting screen.
        helper.addOnClickListener(R.id.tv_love).addOnClickListener(R.id.tv_comments)
                .addOnClickListener(R.id.iv_head).addOnClickListener(R.id.lnly_report);

        RecyclerView imageRv = helper.getView(R.id.image_rv);
        // A non-empty video URL makes the media area show only the video cover in one column;
        // otherwise the images fill a three-column grid.
        if (!TextUtils.isEmpty(item.getVideo_url())) {
            VideoAdapter adapter = new VideoAdapter();
            imageRv.setLayoutManager(new LinearLayoutManager(mContext));
            imageRv.setAdapter(adapter);
            adapter.setNewData(new ArrayList<>(Collections.singletonList(item.getVideo_cover_url())));
            // Tapping the cover opens the player at index 0 of a one-element list built from this
            // row's cover, URL and duration.
            adapter.setOnItemClickListener((a, view, position) -> {
                MyVideoItemBean video = new MyVideoItemBean();
                video.setImageUrl(item.getVideo_cover_url());
                video.setVideoUrl(item.getVideo_url());
                video.setVideoTime(item.getVideo_time());
                ArrayList<MyVideoItemBean> list = new ArrayList<>();
                list.add(video);
                mContext.startActivity(new Intent(mContext, VideoPlayActivity.class).putExtra("urls", list).putExtra("position", 0));
            });
        } else {
            ImageAdapter adapter = new ImageAdapter();
            imageRv.setLayoutManager(new GridLayoutManager(mContext, 3));
            imageRv.setAdapter(adapter);
            adapter.setNewData(item.getImgs());
            // Tapping an image opens the photo viewer on a copy of the row's image URLs, starting
            // at the tapped index.
            adapter.setOnItemClickListener((a, view, position) -> mContext.startActivity(new Intent(mContext, PhotoSquareActivity.class)
                    .putStringArrayListExtra("photo_urls", new ArrayList<>(item.getImgs())).putExtra("position", position)));
        }

        RecyclerView commentRv = helper.getView(R.id.comment_rv);
        CommentExmineNewAdapter commentAdapter = new CommentExmineNewAdapter();
        commentRv.setLayoutManager(new LinearLayoutManager(mContext));
        commentRv.setAdapter(commentAdapter);
        commentAdapter.setNewData(item.getComment());
        if (hashMap != null) {
            // The key is the data position with header rows subtracted, matching the positions
            // callers pass to setUpdateItemComment; a later bind of the same position replaces the
            // earlier adapter.
            hashMap.put(helper.getLayoutPosition() - getHeaderLayoutCount(), commentAdapter);
        }
    }

    /** Adds the new comment to the nested list of the row at position, if that row was bound. */
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean commentBean) {
        // getKey() is an Integer compared with an int, so it is unboxed and compared by value;
        // nothing is added if that position was never bound.
        for (Map.Entry<Integer, CommentExmineNewAdapter> entry : hashMap.entrySet()) {
            if (entry.getKey() == position) {
                entry.getValue().addData(commentBean);
            }
        }
    }

    public void setClearMap() {
        // With the map null, later binds skip recording comment adapters.
        hashMap.clear();
        hashMap = null;
    }

    /** 刷新点赞数据 */
    public void setIsLoveChange(MomentsNewAdapter adapter, int position, String isLove, String loveCount) {
        // Both values are stored as the strings received; the rebind redraws the heart and count
        // from them.
        adapter.getData().get(position).setIs_love(isLove);
        adapter.getData().get(position).setLove_count(loveCount);
        notifyItemChanged(position);
    }

    /** 刷新评论数据: the count is kept as a string and bumped by one. */
    public void setUpdateItemCommentNum(MomentsNewAdapter adapter, int position) {
        String commentNum = adapter.getData().get(position).getComment_num();
        // An empty or null count is read as 0, so "" becomes "1" and "4" becomes "5".
        int num = TextUtils.isEmpty(commentNum) ? 0 : Integer.parseInt(commentNum);
        adapter.getData().get(position).setComment_num((num + 1) + "");
        notifyItemChanged(position);
    }
}
