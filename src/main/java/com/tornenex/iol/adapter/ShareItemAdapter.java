package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.ShareItemSectionBean;
import com.tornenex.iol.bean.ShareitemBean;

import java.util.List;

/**
 * Invite records grouped by day. A header is "date,day total" (hidden when it repeats the last
 * page's date); a row is the invited user with, on the money tab, what they earned me (points
 * when the invite type is "1", else yuan) and on the count tab when they joined.
 */
public class ShareItemAdapter extends BaseItemAdapter<ShareItemSectionBean, BaseViewHolder> {
    private String mType = "0";
    private String mSelectType = "0";

    public ShareItemAdapter(List<ShareItemSectionBean> data) {
        super(R.layout.item_share_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItemSectionBean item) {
        boolean hidden = item.isHeader && item.header.startsWith("date_false");
        helper.getView(R.id.tv_header).setVisibility(item.isHeader && !hidden ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_row).setVisibility(item.isHeader ? View.GONE : View.VISIBLE);
        if (item.isHeader) {
            String[] parts = item.header.split(",", 2);
            helper.setText(R.id.tv_header, parts[0] + "  " + (parts.length > 1 ? parts[1] : "")
                    + ("1".equals(mSelectType) ? "人" : "1".equals(mType) ? "积分" : "元"));
            return;
        }
        ShareitemBean bean = item.t;
        ImageLoader.with(mContext).load(bean.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, bean.getNickname());
        helper.setText(R.id.tv_value, "1".equals(mSelectType) ? bean.getCreate_time()
                : "1".equals(mType) ? bean.getPoints() + "积分" : bean.getCommission() + "元");
    }

    public void setType(String type) {
        mType = type;
    }

    public void setSelectType(String selectType) {
        mSelectType = selectType;
    }
}
