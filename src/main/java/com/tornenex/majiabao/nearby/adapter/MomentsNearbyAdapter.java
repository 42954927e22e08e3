/*
 * Lists nearby moments with time, comment count, a like button and a nested three-column grid of
 * images that opens a full-screen photo browser. Taps on the like and report views go to the
 * owning screen's child click listener. The public setters change one item's fields in place and
 * redraw that row with notifyItemChanged. A position-keyed map of comment adapters lets a new
 * comment be appended to a row's comment list.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.activity.PhotoSquareActivity;
import com.tornenex.majiabao.common.bean.MomentsListBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.majiabao.nearby.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MomentsNearbyAdapter extends BaseItemAdapter<MomentsListBean.ListBean, BaseViewHolder> {
    /**
     * Maps row position to that row's comment adapter; setClearMap sets it to null, so nothing may
     * use it after that call.
     */
    private HashMap<Integer, CommentExmineAdapter> hashMap = new LinkedHashMap<>();

    public MomentsNearbyAdapter() {
        super(R.layout.moments_nearby_list_item);
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    protected void convert(BaseViewHolder helper, MomentsListBean.ListBean item) {
        helper.setText(R.id.tv_time, item.getCreate_at());
        helper.addOnClickListener(R.id.tv_love);
        TextView tvLove = helper.getView(R.id.tv_love);
        helper.addOnClickListener(R.id.img_report);

        helper.setText(R.id.tv_comments, item.getComment_num() + "");
        // Only "0" shows the empty heart; any other value shows the filled one, and the count is
        // shown either way.
        if (item.getIs_love().equals("0")) {
            tvLove.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_nearby_un_love_vest), null, null, null);
            tvLove.setCompoundDrawablePadding(6);
            tvLove.setText(item.getLove_count() + "");
        } else {
            tvLove.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_nearby_love_vest), null, null, null);
            tvLove.setCompoundDrawablePadding(6);
            tvLove.setText(item.getLove_count() + "");
        }


        // The image grid is rebuilt on every bind.
        this.setImageRecycerList(helper, item);
    }


    @SuppressLint("LongLogTag")
    public void setUpdateItemComment(int mPosition, MomentsListBean.ListBean.CommentBean commentBean) {
        CommentExmineAdapter mAdapter;
        for (Map.Entry<Integer, CommentExmineAdapter> entry : hashMap.entrySet()) {
            if (entry.getKey() == mPosition) {
                mAdapter = entry.getValue();
                mAdapter.addData(commentBean);
                //这里是增加

            }
        }
    }

    /**
     * Builds a fresh grid adapter and layout manager for the row's image list on each bind.
     */
    private void setImageRecycerList(BaseViewHolder helper, MomentsListBean.ListBean item) {
        RecyclerView rv = helper.getView(R.id.image_rv);
        MomentTAGAdapter adapter = new MomentTAGAdapter();
        rv.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter.bindToRecyclerView(rv);
        // Recycled rows keep their old decoration, so the first one is removed before adding a new
        // one; otherwise the spacing would stack on each rebind.
        if (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        // Three columns with 6dp gaps and no outer edge spacing.
        rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(mContext, 6), false));
        rv.setAdapter(adapter);
        adapter.setNewData(item.getImgs());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int postion) {
                browserPhoto(postion, item.getImgs());
            }
        });
    }


    /**
     * Copies the URLs into a new ArrayList and starts the photo browser with it under "photo_urls"
     * and the tapped index under "position".
     */
    private void browserPhoto(int position, List<String> photoUrlLists) {
        Intent intent = new Intent(mContext, PhotoSquareActivity.class);
        List<String> imags = new ArrayList<>();
        for (int i = 0; i < photoUrlLists.size(); i++) {
            imags.add(photoUrlLists.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) imags);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
    }

    public void setClearMap() {
        hashMap.clear();
        hashMap = null;
    }


    /**
     * Writes the like state and count into mAdapter's data but redraws the row through this
     * adapter.
     */
    public void setIsLoveChange(MomentsNearbyAdapter mAdapter, int position, String isLove, String loveCount) {
        mAdapter.getData().get(position).setIs_love(isLove);
        mAdapter.getData().get(position).setLove_count(loveCount);
        notifyItemChanged(position);
    }

    /**
     * An empty comment_num counts as 0; any other value must be a decimal integer string, or
     * parseInt throws. For example, "5" becomes "6".
     */
    public void setUpdateItemCommentNum(MomentsNearbyAdapter mAdapter, int position) {
        String num = mAdapter.getData().get(position).getComment_num();
        int tempNum = (TextUtils.isEmpty(num) ? 0 : Integer.parseInt(num)) + 1;
        mAdapter.getData().get(position).setComment_num(tempNum + "");
        notifyItemChanged(position);
    }


    /**
     * Stores the new is_attention value and redraws the row; convert here does not read that
     * field.
     */
    public void setUpdateItemFollow(MomentsNearbyAdapter mAdapter, String isAttention, int position) {
        mAdapter.getData().get(position).setIs_attention(isAttention);
        notifyItemChanged(position);
    }
}
