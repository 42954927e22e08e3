/*
 * Shows one cell per sign-in day, labelled with a day number taken from its list position, plus
 * the icon and count of that day's first reward.
 */
package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.SignInBean;

/**
 * The sign-in days: "第N天" with the day's first reward (icon and amount).
 */
public class SignInDialogAdapter extends BaseItemAdapter<SignInBean.SignInDayBean, BaseViewHolder> {

    public SignInDialogAdapter() {
        super(R.layout.item_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignInBean.SignInDayBean item) {
        // The day number is the data index plus one, with headers excluded, so the first item
        // reads 第1天.
        helper.setText(R.id.tv_desc, "第" + (helper.getLayoutPosition() - getHeaderLayoutCount() + 1) + "天");
        // A day whose reward list is null or empty gets only its label; no icon or count is set.
        if (item.getGive_list() != null && !item.getGive_list().isEmpty()) {
            SignInBean.SignInDayBean.GiveList give = item.getGive_list().get(0);
            ImageLoader.with(mContext).load(give.getIcon()).into((ImageView) helper.getView(R.id.iv_icon));
            helper.setText(R.id.tv_num, "x" + give.getNum());
        }
    }
}
