/*
 * Binds VestGameBean entries to ranking rows with avatar, name and win count, and forwards avatar
 * taps to the adapter's child click listener.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.majiabao.nearby.R;
import com.tornenex.majiabao.nearby.bean.VestGameBean;

public class GamaRankAdapter extends BaseItemAdapter<VestGameBean, BaseViewHolder> {

    public GamaRankAdapter() {
        super(R.layout.item_game_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, VestGameBean item) {
        ImageView imageView = helper.getView(R.id.img_photo);
        ImageLoader.with(mContext).load(item.getAvatar()).into(imageView);
        // Rank is position plus 4, so the first row shows 4, the second 5, and so on.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getPosition() + 4));
        helper.setText(R.id.tv_name, item.getNickname());
        // Wraps the count as "胜" + count + "局".
        helper.setText(R.id.tv_win_count, "胜" + item.getWin_count() + "局");
        helper.addOnClickListener(R.id.img_photo);

    }
}
