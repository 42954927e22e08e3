package com.tornenex.iol.adapter;

import android.view.ViewGroup;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.IntimImBean;
import com.tornenex.iol.utils.DpPxConversion;

/**
 * The intimacy level bar: one equal cell per level across the screen (less 30dp of margins),
 * filled when the level is reached (IsLeverCheck "1"), with the level's name.
 */
public class IntimLoveAdapter extends BaseItemAdapter<IntimImBean.LeverListBean, BaseViewHolder> {
    private int mSize = 1;

    public IntimLoveAdapter() {
        super(R.layout.item_intim_level);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntimImBean.LeverListBean item) {
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.width = (ScreenUtils2.getScreenWidth(mContext) - DpPxConversion.getInstance().dp2px(mContext, 30)) / mSize;
        helper.itemView.setLayoutParams(lp);
        helper.getView(R.id.v_level).setBackgroundColor("1".equals(item.getIsLeverCheck()) ? 0xFFFF4081 : 0xFFE0E0E0);
        helper.setText(R.id.tv_name, item.getName());
    }
}
