/*
 * Lists leaderboard entries after the podium, numbering each row from its data position plus 4 and
 * shortening the coin total through NumUtil.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.RankBean;
import com.tornenex.iol.utils.NumUtil;

/**
 * Ranks from 4 on (the first three stand on the podium): place, avatar, nickname and coins.
 */
public class RankAdapter extends BaseItemAdapter<RankBean, BaseViewHolder> {

    public RankAdapter() {
        super(R.layout.item_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, RankBean item) {
        // Header rows are subtracted first, so the first data row shows 4 and the third shows 6.
        helper.setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition() - getHeaderLayoutCount() + 4));
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        // Coin must hold an integer string for Integer.valueOf.
        helper.setText(R.id.tv_coin, NumUtil.getTenThousandOfANumber(Integer.valueOf(item.getCoin())));
    }
}
