package com.tornenex.iol.adapter;

import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.HiBean;

import java.util.HashMap;

/**
 * Users offered for a greeting: avatar and nickname with a check mark; the checked ones are kept
 * by position in the hash map.
 */
public class HiItemAdapter extends BaseItemAdapter<HiBean.ListBean, BaseViewHolder> {
    private final HashMap<Integer, HiBean.ListBean> mHashMap = new HashMap<>();

    public HiItemAdapter() {
        super(R.layout.item_group_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, HiBean.ListBean item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_role, "");
        helper.setImageResource(R.id.iv_check, mHashMap.containsValue(item) ? R.mipmap.icon_group_checked : R.mipmap.icon_group_check);
    }

    /** Checks the entry at the position, or unchecks it when it is checked. */
    public void multipleSelect(int position, HiBean.ListBean bean) {
        if (mHashMap.containsKey(position)) {
            mHashMap.remove(position);
        } else {
            mHashMap.put(position, bean);
        }
        notifyItemChanged(position);
    }

    public HashMap<Integer, HiBean.ListBean> getHashMap() {
        return mHashMap;
    }
}
