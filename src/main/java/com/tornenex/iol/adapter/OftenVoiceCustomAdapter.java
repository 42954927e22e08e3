/*
 * Binds voice greeting rows in the phrase row layout; the play icon switches to pause while the
 * bean's play flag is set, and the check icon follows its selected flag.
 */
package com.tornenex.iol.adapter;

import android.content.Context;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.OftenLanguageBean;

import java.util.List;

/**
 * My voice greetings: play/pause button, the greeting's text and a select box.
 */
public class OftenVoiceCustomAdapter extends BaseItemAdapter<OftenLanguageBean, BaseViewHolder> {

    public OftenVoiceCustomAdapter(List<OftenLanguageBean> data, Context context) {
        super(R.layout.item_often_language, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenLanguageBean item) {
        helper.setImageResource(R.id.iv_play, item.isSelectedPlay() ? R.mipmap.voice_play_pause : R.mipmap.voice_record_play);
        helper.setText(R.id.tv_content, item.getContent());
        helper.setImageResource(R.id.iv_select, item.isSelected() ? R.mipmap.icon_group_checked : R.mipmap.icon_group_check);
        // Play and select taps go to the child click listener, where the screen flips those flags
        // and refreshes.
        helper.addOnClickListener(R.id.iv_play).addOnClickListener(R.id.iv_select);
    }
}
