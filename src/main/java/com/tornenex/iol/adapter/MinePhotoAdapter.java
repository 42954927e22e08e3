/*
 * Binds album photos into a grid. Each cell loads the image, shows a review badge for pending
 * photos and shows a tick box only when the album is mine and selection mode is on. The tick's
 * icon depends on whether the photo's id is in the selected list. The hosting screen sets the
 * flags and edits that list directly, and the setters do not refresh, so it must notify the
 * adapter itself.
 */
package com.tornenex.iol.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.PhotoItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Album grid: the photo, its review mark and, in selection mode on my own album, a tick box.
 */
public class MinePhotoAdapter extends BaseItemAdapter<PhotoItemBean, BaseViewHolder> {
    private boolean isMine;
    private boolean showSelect;
    /**
     * Ids of ticked photos; getSelectId hands out this same list, so callers add and remove ids in
     * place.
     */
    private List<String> selectId = new ArrayList<>();

    public MinePhotoAdapter(List<PhotoItemBean> data) {
        super(R.layout.item_mine_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoItemBean item) {
        ImageLoader.with(mContext).load(item.getImage_url()).into((ImageView) helper.getView(R.id.iv_photo));
        // "0" is a photo still waiting for review
        helper.getView(R.id.tv_status).setVisibility("0".equals(item.getCheckStatus()) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.img_select).setVisibility(isMine && showSelect ? View.VISIBLE : View.GONE);
        helper.setImageResource(R.id.img_select, selectId.contains(item.getId()) ? R.mipmap.icon_group_checked : R.mipmap.icon_group_check);
        // Taps on the tick go to the child click listener.
        helper.addOnClickListener(R.id.img_select);
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
    }

    public List<String> getSelectId() {
        return selectId;
    }
}
