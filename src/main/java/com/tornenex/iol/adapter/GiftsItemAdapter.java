/*
 * Serves one page of a shared gift list to a grid. The page number fixes which slice this adapter
 * sees: getCount, getItem and getItemId map a page-local position into the whole list, and getView
 * fills a new or reused item_gift cell. Selection comes from each gift's checked flag, so the
 * caller flips flags and redraws; the background and text colour setters redraw by themselves.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GiftBean;

import java.util.List;

/**
 * One page (8 gifts) of the paged gift grid: icon, name and price; the checked gift is highlighted.
 */
public class GiftsItemAdapter extends BaseAdapter {
    /**
     * Page p covers list indices p*8 to p*8+7.
     */
    private static final int NUM_PER_PAGE = 8;
    private Context mContext;
    private List<GiftBean> mList;
    private int mPage;
    /** The panel belongs to a game room. */
    private boolean mGame;
    /**
     * Background resource for unchecked gifts; 0 means none, and those cells get a transparent
     * background.
     */
    private int mDefaultBg;
    private int mTextColor = 0xFF333333;

    public GiftsItemAdapter(Context context, List<GiftBean> list, int page) {
        mContext = context;
        mList = list;
        mPage = page;
    }

    public void setGame(boolean game) {
        mGame = game;
    }

    public void setGiftItemDefaultBg(int bg) {
        mDefaultBg = bg;
        notifyDataSetChanged();
    }

    public void setGiftTextColor(int color) {
        mTextColor = color;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The last page can be partial: 19 gifts on page 2 give min(8, 19 - 16) = 3 cells, while
        // page 0 gives 8.
        return Math.min(NUM_PER_PAGE, mList.size() - mPage * NUM_PER_PAGE);
    }

    @Override
    public Object getItem(int position) {
        // Position 1 on page 2 is list index 2*8 + 1 = 17.
        return mList.get(mPage * NUM_PER_PAGE + position);
    }

    @Override
    public long getItemId(int position) {
        return mPage * NUM_PER_PAGE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no reused one is handed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, parent, false);
        }
        GiftBean gift = (GiftBean) getItem(position);
        ImageLoader.with(mContext).load(gift.getIcon()).into((ImageView) convertView.findViewById(R.id.iv_gift));
        TextView name = convertView.findViewById(R.id.tv_name);
        TextView price = convertView.findViewById(R.id.tv_price);
        name.setText(gift.getName());
        price.setText(gift.getCoin() + "金币");
        name.setTextColor(mTextColor);
        price.setTextColor(mTextColor);
        // Checked wins over the default background; each branch sets a background, so a reused
        // cell loses its old highlight.
        if (gift.isChecked()) {
            convertView.setBackgroundColor(0x33FF4081);
        } else if (mDefaultBg != 0) {
            convertView.setBackgroundResource(mDefaultBg);
        } else {
            convertView.setBackgroundColor(0);
        }
        return convertView;
    }
}
