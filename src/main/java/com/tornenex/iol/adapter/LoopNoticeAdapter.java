/*
 * Feeds a notice list to a RecyclerView as an endless loop, one notice text per row in the
 * greeting phrase layout; the constructor keeps the caller's list itself, so changes the caller
 * makes to it show after a notify.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.NoticeBean;

import java.util.List;

/**
 * Endless notice marquee: the notices repeat for as many positions as the list can scroll.
 */
public class LoopNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<NoticeBean.ItemBean> mList;

    public LoopNoticeAdapter(Context context, List<NoticeBean.ItemBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_hello_language, parent, false)) {
        };
    }

    /**
     * Positions wrap onto the list: with 3 notices, position 7 shows index 7 % 3 = 1, the second
     * notice.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(mList.get(position % mList.size()).getContent());
    }

    @Override
    public int getItemCount() {
        // Reports Integer.MAX_VALUE rows so scrolling never reaches an end; an empty list reports
        // zero, so binding never computes a modulo by zero.
        return mList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}
