/*
 * Binds full-screen video pages for one profile: the cover loads into the thumbnail, the texture
 * view gets the video path, and PersonalPhotoViewAdapter.bindPage fills the owner, counts and
 * buttons from fields the screen sets on this adapter.
 */
package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.view.TextureVideoView;

/**
 * Full-screen pages of a profile's videos: cover and player (the screen starts and pauses it),
 * with the same owner, counts and buttons as the photo pages.
 */
public class PersonalVideoViewAdapter extends BaseItemAdapter<MyVideoItemBean, BaseViewHolder> {
    private UserInfoBean userInfo;
    private String toUid;
    private boolean isFollow;

    public PersonalVideoViewAdapter() {
        super(R.layout.item_personal_media_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        ImageLoader.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.img_thumb));
        // a rebind of the same video keeps it playing
        TextureVideoView video = helper.getView(R.id.texture_view);
        // The view's tag remembers the path last given to it; on a recycled view the path is
        // replaced only when it differs, so tag "a.mp4" with item "b.mp4" loads b.
        if (!TextUtils.equals((String) video.getTag(), item.getVideoUrl())) {
            video.setTag(item.getVideoUrl());
            video.setVideoPath(item.getVideoUrl());
        }
        PersonalPhotoViewAdapter.bindPage(helper, userInfo, toUid, isFollow, item.getText_signature(), item.getIsLove(),
                item.getLoveNum(), item.getCommentNum());
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they stay stable only while the list order does not change.
        return position;
    }

    public void setUserInfoData(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // Followed only when relation_attention is "1"; false when info is null.
        isFollow = userInfo != null && "1".equals(userInfo.getRelation_attention());
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setFollowChange(boolean follow) {
        isFollow = follow;
        notifyDataSetChanged();
    }

    public void setLoveChange(int position, int loveNum, String isLove) {
        // The int count is stored as its string form, so 7 becomes "7".
        getData().get(position).setLoveNum(loveNum + "");
        getData().get(position).setIsLove(isLove);
        notifyItemChanged(position);
    }

    public void setCommentNumChange(int position, String commentNum) {
        getData().get(position).setCommentNum(commentNum);
        notifyItemChanged(position);
    }
}
