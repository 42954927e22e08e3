/*
 * Binds two-column video cards from CityVideoBean: cover, author avatar, title, nickname, and a
 * like count whose selected state follows is_love "1". Only rl_zan gets a click listener.
 * setLoveChange writes the reply's count and state back into the bean at the given position and
 * redraws that card.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.CityVideoBean;

/**
 * Two-column video cards: cover, title, author and the like count (tap to like or unlike).
 */
public class CityVideoNewAdapter extends BaseItemAdapter<CityVideoBean, BaseViewHolder> {

    public CityVideoNewAdapter() {
        super(R.layout.item_city_video_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        ImageLoader.with(mContext).load(item.getVideo_cover()).into((ImageView) helper.getView(R.id.img_cover));
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getNickname());
        TextView zan = helper.getView(R.id.tv_zan);
        zan.setText(item.getLove_num());
        zan.setSelected("1".equals(item.getIs_love()));
        helper.addOnClickListener(R.id.rl_zan);
    }

    /** loveNum is the count as the reply holds it. */
    public void setLoveChange(int position, Object loveNum, String isLove) {
        // A reply count of 8 held as a number is stored as "8" and shown on the like text when the
        // card is bound again.
        getData().get(position).setLove_num(String.valueOf(loveNum));
        getData().get(position).setIs_love(isLove);
        notifyItemChanged(position);
    }
}
