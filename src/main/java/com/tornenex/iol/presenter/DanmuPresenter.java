/*
 * Shows incoming call broadcasts one at a time in a single DanmuView and queues any that arrive
 * while that view is busy. The view is created lazily by whichever show method runs first. Its
 * end-of-animation callback drains the queue in FIFO order, and once the queue is empty the view
 * is released. The type field decides which show method drains the queue, so it should be set
 * before broadcasts start arriving.
 */
package com.tornenex.iol.presenter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.tornenex.iol.bean.VideoCallBroadCast;
import com.tornenex.iol.view.DanmuView;

import java.util.concurrent.ConcurrentLinkedQueue;

public class DanmuPresenter implements DanmuView.ActionListener {

    protected ViewGroup mParentView;
    /**
     * Broadcasts that arrived while the view was not idle, kept in arrival order until onAnimEnd
     * polls them.
     */
    private ConcurrentLinkedQueue<VideoCallBroadCast> mQueue;
    private DanmuView danmuView;
    private Context mContext;
    /**
     * 0 (the default) makes onAnimEnd drain through showDanmu; any other value drains through
     * showDanmu2.
     */
    private int type;

    public DanmuPresenter(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        mQueue = new ConcurrentLinkedQueue<>();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void showDanmu(VideoCallBroadCast videoCallBroadCast){
        // The view is built on first use and again after onAnimEnd or release has set it back to
        // null.
        if(danmuView == null){
            danmuView = new DanmuView(mContext,mParentView);
            danmuView.setActionListener(this);
        }
        if (danmuView.getIdle()){
            danmuView.show(videoCallBroadCast);
        }else {
            Log.e("fwj","加入队列");
            mQueue.add(videoCallBroadCast);
        }
    }

    public void showDanmu2(VideoCallBroadCast videoCallBroadCast){
        if(danmuView == null){
            // The three-argument constructor is used only when this method creates the view; if
            // showDanmu created it first, that view is reused here.
            danmuView = new DanmuView(mContext,mParentView,2);
            danmuView.setActionListener(this);
        }
        Log.e("fwj","isIdle:"+danmuView.getIdle());
        if (danmuView.getIdle()){
            danmuView.showOnline(videoCallBroadCast);
        }else {
            mQueue.add(videoCallBroadCast);
        }
    }

    @Override
    public void onAnimEnd(DanmuView danmuView) {
        // Each finished animation shows the next queued item, so one view plays the queue back to
        // back.
        if (!mQueue.isEmpty()){
            if (type == 0){
                showDanmu(mQueue.poll());
            }else {
                showDanmu2(mQueue.poll());
            }
        }else {
            // Releasing and nulling the field makes the next show call build a new view.
            this.danmuView.release();
            this.danmuView = null;
        }
    }



    /**
     * Clears the queue first so no pending item can be shown after the view is released.
     */
    public void release(){
        if (mQueue != null){
            mQueue.clear();
        }
        if (danmuView != null){
            danmuView.release();
            danmuView = null;
        }
    }

}
