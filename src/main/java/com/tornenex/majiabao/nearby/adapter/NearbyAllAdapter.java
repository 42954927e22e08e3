/*
 * Binds NearbyBean entries to full-width nearby rows with avatar, nickname, a sex badge, age and a
 * follow button. The badge and age color depend on sex, and the follow icon depends on
 * is_attention.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.nearby.R;
import com.tornenex.majiabao.nearby.bean.NearbyBean;

public class NearbyAllAdapter extends BaseItemAdapter<NearbyBean, BaseViewHolder> {

    public NearbyAllAdapter() {
        super(R.layout.item_all_nearby);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        ImageView imageView = helper.getView(R.id.imgV_avator);
        ImageLoader.with(mContext).load(item.getAvatar()).into(imageView);
        helper.setText(R.id.tv_nickname, item.getNickname());

        RelativeLayout relativeLayout = helper.getView(R.id.rl_sex);
        // Only sex "1" gets the man badge and color_54DBFF; any other value, including null, gets
        // the woman badge and color_FF61B4.
        if (TextUtils.equals(item.getSex(), "1")) {//男
            relativeLayout.setBackgroundResource(R.drawable.bg_nearby_man);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_nearby_sex_man);
            helper.setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.color_54DBFF));
        } else {
            relativeLayout.setBackgroundResource(R.drawable.bg_nearby_woman);
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_nearby_sex_women);
            helper.setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.color_FF61B4));

        }
        helper.setText(R.id.tv_age, item.getAge() + "");
        // Only is_attention "1" shows the followed icon; null or any other value shows the add
        // icon.
        if (TextUtils.equals("1", item.getIs_attention())) {
            helper.setImageResource(R.id.iv_follow, R.mipmap.add_followed);
        } else {
            helper.setImageResource(R.id.iv_follow, R.mipmap.add_follow);
        }
         // Follow taps go to the adapter's child click listener, which decides what to request.
         helper.addOnClickListener(R.id.iv_follow);
    }



}
