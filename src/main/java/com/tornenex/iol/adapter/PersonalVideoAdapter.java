/*
 * Fills a profile's video grid in the shared media cell with cover images; the lock shows unless
 * videoStatus is exactly "1", so null or any other value keeps it, and the select tick is always
 * hidden.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;

/**
 * A profile's videos: covers, the ones only VIPs may play marked with a lock.
 */
public class PersonalVideoAdapter extends BaseItemAdapter<MyVideoItemBean, BaseViewHolder> {

    public PersonalVideoAdapter() {
        super(R.layout.item_my_media);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        ImageLoader.with(mContext).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.iv_lock).setVisibility("1".equals(item.getVideoStatus()) ? View.GONE : View.VISIBLE);
        helper.getView(R.id.iv_select).setVisibility(View.GONE);
    }
}
