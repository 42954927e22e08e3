package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GiftBean;

/**
 * Gift grid of the gift sheet: icon, name and, by tab, the price (type 0, gifts) or the count the
 * user holds (type 1, package). The gift at the index is highlighted.
 */
public class GifsDialogAdapter extends BaseItemAdapter<GiftBean, BaseViewHolder> {
    private int mIndex = -1;
    private int mType = 0;

    public GifsDialogAdapter() {
        super(R.layout.item_gift);
    }

    public void setIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        ImageLoader.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_gift));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_price, mType == 1 ? "x" + item.getGiftNum() : item.getCoin() + "金币");
        helper.itemView.setBackgroundColor(helper.getLayoutPosition() - getHeaderLayoutCount() == mIndex ? 0x33FF4081 : 0);
    }
}
