/*
 * Shows saved picture greetings in the shared media cell: each image loads into the cover, the
 * lock is always hidden and the tick follows each bean's long-press flag, so the screen flips that
 * flag and refreshes to mark a picture.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.socket_bean.OftenPicBean;

import java.util.List;

/**
 * My picture greetings in a grid; the long-pressed one is ticked.
 */
public class OftenPicCustomAdapter extends BaseItemAdapter<OftenPicBean, BaseViewHolder> {

    public OftenPicCustomAdapter(List<OftenPicBean> data) {
        super(R.layout.item_my_media, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OftenPicBean item) {
        ImageLoader.with(mContext).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_cover));
        helper.getView(R.id.iv_lock).setVisibility(View.GONE);
        helper.getView(R.id.iv_select).setVisibility(item.isLongSelected() ? View.VISIBLE : View.GONE);
    }
}
