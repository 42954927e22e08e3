/*
 * Horizontal notice ticker. It inflates a layout holding a close icon and a RecyclerView, and
 * setData fills the list. After a delay it starts a slow smooth scroll toward the largest int
 * position, so items glide past continuously. The adapter is given the list instance owned by this
 * view, so setData appends to that list and then notifies the adapter. The close icon hides the
 * whole view and stops the scroll.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.LoopNoticeAdapter;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.utils.CustomScrollSpeedHorzitontalinearLayoutManager;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.HorizontalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：公告跑马灯
 */
public class NoticeViewFlipperLayout extends LinearLayout{

    private Context context;
    /**
     * Passed by reference to the adapter, so it must be changed in place, never replaced.
     */
    private List<NoticeBean.ItemBean> list = new ArrayList<>();
    private LayoutInflater inflater;
    private ManualScrollForbidRecyclerView recyclerView;
    private ImageView imgClose;
    private LoopNoticeAdapter autoPollAdapter;

    public NoticeViewFlipperLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);

        LayoutInflater.from(context).inflate(R.layout.notice_view_flipper_layout, this);
        imgClose =  this.findViewById(R.id.close_img);
        // The listener reads recyclerView when clicked, and that field is assigned a few lines
        // down; a click cannot arrive before the constructor has finished.
        imgClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                recyclerView.stopScroll();
            }
        });
        recyclerView = this.findViewById(R.id.auto_recycler_view);
        autoPollAdapter = new LoopNoticeAdapter(context,list);
        recyclerView.setAdapter(autoPollAdapter);
        //创建自定义滚动速度的布局管理器
        CustomScrollSpeedHorzitontalinearLayoutManager linearManager = new CustomScrollSpeedHorzitontalinearLayoutManager(context); ;

        linearManager.setSpeedRatio(0.007f);//滚动速率控制
        recyclerView.setLayoutManager(linearManager);
        // Items are spaced 20dp apart, converted to pixels for this device.
        recyclerView.addItemDecoration(new HorizontalSpaceItemDecoration(
                DpPxConversion.getInstance().dp2px(context,20),false));
    };



    /**
     * Appends rather than replaces, so calling twice shows both batches. The scroll starts 1500 ms
     * after the call. hasRightIcon only controls whether the close icon is shown.
     */
    public void setData(List<NoticeBean.ItemBean> data,boolean hasRightIcon) {
        list.addAll(data);
        autoPollAdapter.notifyDataSetChanged();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                //滚动到Int最大值的位置,形成跑马灯效果
                recyclerView.smoothScrollToPosition(Integer.MAX_VALUE);
            }
        }, 1500);
        if (hasRightIcon){
            imgClose.setVisibility(VISIBLE);
        }else {
            imgClose.setVisibility(GONE);
        }
    }
}
