/*
 * Lists encountered users from EncounterBean.ListBean. Each item_encounter row gets the avatar
 * loaded into iv_head, and the nickname, age and signature written as text. No click listener is
 * registered here.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.EncounterBean;

/**
 * Users met by chance: avatar, nickname, age and signature; a tap opens the profile.
 */
public class EncounterNewAdapter extends BaseItemAdapter<EncounterBean.ListBean, BaseViewHolder> {

    public EncounterNewAdapter() {
        super(R.layout.item_encounter);
    }

    @Override
    protected void convert(BaseViewHolder helper, EncounterBean.ListBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_age, item.getAge());
        helper.setText(R.id.tv_sign, item.getText_signature());
    }
}
