/*
 * Binds moment items into a two-column card grid and keeps single rows current after likes and new
 * comments. convert sizes each card from the screen width, then fills in the avatar, name, text,
 * comment label, like icon and count, and the cover image. The host calls setIsLoveChange or
 * setUpdateItemCommentNum after a server change; these edit the bean in place and redraw only that
 * position. setType must be called before rows are bound, because convert reads mType to decide
 * whether avatar taps are reported.
 */
package com.tornenex.majiabao.moment.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.common.bean.MomentsListBean;
import com.tornenex.iol.utils.DpPxConversion;
import cn.tornenex.login.ScreenUtils2;
import com.tornenex.majiabao.moment.R;
import com.tornenex.majiabao.nearby.adapter.CommentExmineAdapter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 动态适配器
 *
 */

public class MommentsDuiBanAdapter extends BaseItemAdapter<MomentsListBean.ListBean, BaseViewHolder> {
    /**
     * Per-position comment adapters. setUpdateItemComment forwards a new comment to the adapter
     * stored under the matching position.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap = new LinkedHashMap<>();
    private boolean isUser = false;

    /**
     * Read in convert: when it is 0, taps on iv_head are reported to the item child click
     * listener.
     */
    private int mType = 0;

    public MommentsDuiBanAdapter() {
        super(R.layout.item_moments_duiban);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void convert(BaseViewHolder holder, MomentsListBean.ListBean listBean) {
        RelativeLayout rl_content = (RelativeLayout) holder.getView(R.id.rl_content);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        // Two cards share the screen width after 30dp is taken off, and the height is 1.5 times
        // the width. For example, a 1080px screen at 3x density gives (1080 - 90) / 2 = 495px wide
        // and 495 * 3 / 2 = 742px high, after integer truncation.
        layoutParams.width = (ScreenUtils2.getScreenSize(mContext)[0] - DpPxConversion.getInstance().dp2px(mContext, 30)) / 2;
        layoutParams.height = layoutParams.width * 3 / 2;
        rl_content.setLayoutParams(layoutParams);

        ImageLoader.with(mContext).load(listBean.getAvatar()).into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.tv_name, listBean.getNickname());
        holder.setText(R.id.tv_content, listBean.getContent());
        holder.addOnClickListener(R.id.tv_love);
        TextView tv_love = (TextView) holder.getView(R.id.tv_love);
        // For any other type, no click listener is added for the avatar, so tapping it reports
        // nothing.
        if (mType == 0) holder.addOnClickListener(R.id.iv_head);

        // A count is shown only when it is non-empty and above zero, so "0" and "" both show the
        // text label. A value that is not numeric throws NumberFormatException.
        if (!TextUtils.isEmpty(listBean.getComment_num()) && Integer.parseInt(listBean.getComment_num()) > 0) {
            holder.setText(R.id.tv_comments, listBean.getComment_num());
        } else {
            holder.setText(R.id.tv_comments, "评论");
        }
        ImageView imgV_love = (ImageView) holder.getView(R.id.imgV_love);
        // "0" selects the outline icon and any other value selects the filled one. The like count
        // is written in both branches.
        if (listBean.getIs_love().equals("0")) {
            imgV_love.setImageResource(R.mipmap.icon_moment_un_love_vest);
            tv_love.setText(listBean.getLove_count());
        } else {
            imgV_love.setImageResource(R.mipmap.icon_moment_love_vest);
            tv_love.setText(listBean.getLove_count());
        }
        // Only the first image is used as the cover. With an empty list, img_head is cleared.
        if (listBean.getImgs().size() > 0)
            ImageLoader.with(mContext).load(listBean.getImgs().get(0)).into((ImageView) holder.getView(R.id.img_head));
        else
            ((ImageView) holder.getView(R.id.img_head)).setImageDrawable(null);

    }

    public void setUser(boolean user) {
        isUser = user;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int position, MomentsListBean.ListBean.CommentBean commentsBean) {
        for (Map.Entry<Integer, CommentExmineAdapter> entry : hashMap.entrySet()) {
            // The Integer key is unboxed for the comparison with the int position, so keys are
            // matched by value rather than by reference.
            if (entry.getKey() == position) {
                entry.getValue().addData(commentsBean);
            }
        }
    }

    /**
     * Empties the per-position adapters. The field is left null afterwards rather than holding an
     * empty map.
     */
    public void setClearMap() {
        hashMap.clear();
        hashMap = null;
    }

    /**
     * 刷新点赞数据
     */
    public void setIsLoveChange(MommentsDuiBanAdapter mommentsDuiBanAdapter, int position, String is_love, String love_count) {
        // This edits the bean in the adapter that is passed in, but the redraw comes from this
        // adapter's notifyItemChanged. The new values appear on screen when both are the same
        // adapter.
        mommentsDuiBanAdapter.getData().get(position).setIs_love(is_love);
        mommentsDuiBanAdapter.getData().get(position).setLove_count(love_count);
        notifyItemChanged(position);     //只刷新当前条目
    }

    /**
     * 刷新评论数据
     */
    public void setUpdateItemCommentNum(MommentsDuiBanAdapter mommentsDuiBanAdapter, int position) {
        // The count is kept as a string and bumped by one, so "4" becomes "5". An empty value counts
        // as 0; any other value must parse as an int.
        String num = mommentsDuiBanAdapter.getData().get(position).getComment_num();
        int comment_num = TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num);
        mommentsDuiBanAdapter.getData().get(position).setComment_num((comment_num + 1) + "");
        notifyItemChanged(position);    //只刷新当前条目
    }

}
