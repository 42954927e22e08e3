/*
 * Binds each NearbyBean to a recommendation row showing avatar, nickname, distance, a sex icon and
 * an age label colored by sex.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.nearby.R;
import com.tornenex.majiabao.nearby.bean.NearbyBean;

public class AutherRecommendAdapter extends BaseItemAdapter<NearbyBean, BaseViewHolder> {

    public AutherRecommendAdapter() {
        super(R.layout.item_auther_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyBean item) {
        ImageView imageView = helper.getView(R.id.imgV_avator);
        ImageLoader.with(mContext).load(item.getAvatar()).into(imageView);
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_city, item.getDistance());
        // Only sex "1" gets the man icon and color_525AE9; any other value, including null, gets
        // the woman icon and color_FF217A.
        if (TextUtils.equals(item.getSex(), "1")) {//男
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_sex_man);
            helper.setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.color_525AE9));
        } else {
            helper.setImageResource(R.id.img_sex, R.mipmap.icon_sex_woman);
            helper.setTextColor(R.id.tv_age, mContext.getResources().getColor(R.color.color_FF217A));
        }
        // Age is suffixed with "岁", so a null age shows as "null岁".
        helper.setText(R.id.tv_age, item.getAge() + "岁");


    }


}
