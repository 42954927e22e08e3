package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GameBean;

/**
 * Game or truth cards, one page each: the card's picture and text, and the send button.
 */
public class GameAdapter extends BaseItemAdapter<GameBean, BaseViewHolder> {

    public GameAdapter() {
        super(R.layout.item_game);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameBean item) {
        ImageLoader.with(mContext).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_game));
        helper.setText(R.id.tv_content, item.getContent());
        helper.addOnClickListener(R.id.send_btn);
    }
}
