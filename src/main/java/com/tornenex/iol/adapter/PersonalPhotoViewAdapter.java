/*
 * Binds full-screen photo pages for one profile: the photo goes into the thumbnail and bindPage
 * fills the owner, caption, counts and buttons. Owner info, target uid and follow state are held
 * on the adapter rather than on the items, so the screen sets them through setUserInfoData and
 * setToUid for every page to share. The change methods edit one bean or the follow flag and then
 * trigger a redraw.
 */
package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.UserInfoBean;

/**
 * Full-screen pages of a profile's photos: the photo, the owner (avatar, name, follow button),
 * the caption, like / comment counts and the call, gift and report buttons.
 */
public class PersonalPhotoViewAdapter extends BaseItemAdapter<MyPhotoItemBean, BaseViewHolder> {
    private UserInfoBean userInfo;
    private String toUid;
    private boolean isFollow;

    public PersonalPhotoViewAdapter() {
        super(R.layout.item_personal_media_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.img_thumb));
        // The page layout also carries the player parts, so they are hidden here.
        helper.getView(R.id.texture_view).setVisibility(View.GONE);
        helper.getView(R.id.img_play).setVisibility(View.GONE);
        bindPage(helper, userInfo, toUid, isFollow, item.getText_signature(), item.getIsLove(), item.getLoveNum(), item.getCommentNum());
    }

    /** The owner, caption, counts and buttons of one page; the video pages share it. */
    static void bindPage(BaseViewHolder helper, UserInfoBean userInfo, String toUid, boolean isFollow,
                         String signature, String isLove, String loveNum, String commentNum) {
        // Avatar and name stay as they are until owner info has been set.
        if (userInfo != null) {
            ImageLoader.with(helper.itemView.getContext()).load(userInfo.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
            helper.setText(R.id.tv_name, userInfo.getNickname());
        }
        helper.setText(R.id.tv_signature, signature);
        TextView love = helper.getView(R.id.tv_love);
        love.setText(loveNum);
        // isLove "1" shows the filled heart; anything else, null included, shows the hollow one.
        love.setCompoundDrawablesWithIntrinsicBounds("1".equals(isLove) ? R.mipmap.icon_moment_love : R.mipmap.icon_moment_un_love, 0, 0, 0);
        helper.setText(R.id.tv_comments, commentNum);
        // no follow or call button on my own pages
        boolean self = TextUtils.equals(toUid, UserPrefs.getInstance().get("user_uid", ""));
        // The follow button shows only on another user's page who is not yet followed; the self
        // check compares toUid with the stored user_uid.
        helper.getView(R.id.iv_attention).setVisibility(self || isFollow ? View.GONE : View.VISIBLE);
        helper.getView(R.id.tv_call_video).setVisibility(self ? View.GONE : View.VISIBLE);
        helper.addOnClickListener(R.id.rl_back).addOnClickListener(R.id.back_img).addOnClickListener(R.id.iv_attention)
                .addOnClickListener(R.id.ll_report).addOnClickListener(R.id.tv_call_video).addOnClickListener(R.id.tv_comments)
                .addOnClickListener(R.id.tv_love).addOnClickListener(R.id.tv_person_gitfs);
    }

    public void setUserInfoData(UserInfoBean userInfo) {
        this.userInfo = userInfo;
        // Followed only when relation_attention is "1"; null info means not followed.
        isFollow = userInfo != null && "1".equals(userInfo.getRelation_attention());
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setFollowChange(boolean follow) {
        isFollow = follow;
        // Follow state is shared by all pages, so every page is redrawn.
        notifyDataSetChanged();
    }

    public void setLoveChange(int position, int loveNum, String isLove) {
        // The count arrives as an int and is stored as its decimal string, so 12 becomes "12".
        getData().get(position).setLoveNum(loveNum + "");
        getData().get(position).setIsLove(isLove);
        notifyItemChanged(position);
    }

    public void setCommentNumChange(int position, String commentNum) {
        getData().get(position).setCommentNum(commentNum);
        notifyItemChanged(position);
    }
}
