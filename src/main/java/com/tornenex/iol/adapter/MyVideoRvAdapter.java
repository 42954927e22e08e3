/*
 * Binds video cells the way the photo grid binds photos: item type 1 is the add tile with the
 * platform add icon, and other items load their cover image. The lock shows on real videos of
 * another user whose videoStatus is not "1". A tick needs both delete mode and the item's select
 * flag, so leaving delete mode hides ticks without clearing any selection.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;

import java.util.List;

/**
 * Video grid: covers (locked ones marked on someone else's list, ticked ones in delete mode),
 * and the add tile (item type 1).
 */
public class MyVideoRvAdapter extends BaseItemAdapter<MyVideoItemBean, BaseViewHolder> {
    private boolean isMyVideo;
    private boolean deleteMode;

    public MyVideoRvAdapter(List<MyVideoItemBean> data, boolean isMyVideo) {
        super(R.layout.item_my_media, data);
        this.isMyVideo = isMyVideo;
    }

    /**
     * Nothing is redrawn here; the caller must notify the adapter.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyVideoItemBean item) {
        ImageView cover = helper.getView(R.id.iv_cover);
        if (item.getItemType() == 1) {
            cover.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageLoader.with(mContext).load(item.getImageUrl()).into(cover);
        }
        helper.getView(R.id.iv_lock).setVisibility(item.getItemType() != 1 && !isMyVideo
                && !"1".equals(item.getVideoStatus()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv_select).setVisibility(deleteMode && item.isSelect() ? View.VISIBLE : View.GONE);
    }
}
