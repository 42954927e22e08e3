package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.BannerClickListener;

import com.ms.banner.holder.BannerViewHolder;
import com.tornenex.iol.R;

import java.util.Collections;

/**
 * Home welfare cards: page data 0 is the red pack card, 1 the first-charge card. The countdown
 * views are kept in public fields for the activity's timers.
 */
public class BannerHomeViewHolder implements BannerViewHolder<Integer> {
    public ImageView img_redpack;
    public TextView tv_redpack_time;
    public TextView tv_recharge_time;
    private BannerClickListener mListener;

    public BannerHomeViewHolder(Context context) {
    }

    /** Taps on a card reach the listener with the card's data as a one-entry list. */
    public void setOnBannerClickListener(BannerClickListener listener) {
        mListener = listener;
    }

    @Override
    public View createView(Context context, int position, Integer data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_home, null);
        View redpack = view.findViewById(R.id.ll_redpack);
        View recharge = view.findViewById(R.id.ll_recharge);
        if (data == 0) {
            recharge.setVisibility(View.GONE);
            img_redpack = view.findViewById(R.id.img_redpack);
            tv_redpack_time = view.findViewById(R.id.tv_redpack_time);
        } else {
            redpack.setVisibility(View.GONE);
            tv_recharge_time = view.findViewById(R.id.tv_recharge_time);
        }
        view.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBannerClick(Collections.singletonList(data), 0);
            }
        });
        return view;
    }
}
