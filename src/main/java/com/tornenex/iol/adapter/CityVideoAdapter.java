/*
 * Binds full-page city video rows and keeps them in step with replies to user actions. convert
 * sets the video path and cover, the author, the title, the follow and like states (where "1"
 * means on) and the counts. It also registers child clicks for eight controls. Each set...Change
 * method writes the new value into that row's bean and redraws only that row, so the position must
 * be a valid index into getData().
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.CityVideoBean;
import com.tornenex.iol.view.TextureVideoView;

/**
 * Full-screen city videos, one page a row: the video over its cover, the author, and the follow,
 * call, comment, share, love and report buttons.
 */
public class CityVideoAdapter extends BaseItemAdapter<CityVideoBean, BaseViewHolder> {

    public CityVideoAdapter() {
        super(R.layout.item_city_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        ((TextureVideoView) helper.getView(R.id.texture_view)).setVideoPath(item.getVideo_url());
        ImageLoader.with(mContext).load(item.getVideo_cover()).into((ImageView) helper.getView(R.id.img_thumb));
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getTitle());
        // The selected state drives the follow icon's look, and any value other than "1" shows it
        // as not followed.
        helper.getView(R.id.iv_attention).setSelected("1".equals(item.getIs_attention()));
        TextView love = helper.getView(R.id.tv_love);
        love.setText(item.getLove_num());
        love.setSelected("1".equals(item.getIs_love()));
        helper.setText(R.id.tv_comments, item.getComment_num());
        helper.setText(R.id.tv_share, item.getShare_num());
        // Only the views in this array have their clicks registered as child clicks.
        for (int id : new int[]{R.id.rl_back, R.id.head_img, R.id.iv_attention, R.id.tv_call_video, R.id.tv_comments,
                R.id.tv_share, R.id.tv_love, R.id.ll_report}) {
            helper.addOnClickListener(id);
        }
    }

    public void setShareNumChange(int position, String shareNum) {
        getData().get(position).setShare_num(shareNum);
        notifyItemChanged(position);
    }

    /** loveNum is the count as the reply holds it (a number or a string). */
    public void setLoveChange(int position, Object loveNum, String isLove) {
        // String.valueOf turns whatever the reply holds into text: 12 becomes "12", and null
        // becomes "null".
        getData().get(position).setLove_num(String.valueOf(loveNum));
        getData().get(position).setIs_love(isLove);
        notifyItemChanged(position);
    }

    public void setAttentionChange(int position, String isAttention) {
        getData().get(position).setIs_attention(isAttention);
        notifyItemChanged(position);
    }

    public void setCommentNumChange(int position, String commentNum) {
        getData().get(position).setComment_num(commentNum);
        notifyItemChanged(position);
    }
}
