/*
 * A sliding banner placed over a parent layout. Either constructor inflates the layout, fills the
 * view fields, parks the banner one screen width to the right at 150dp down, and adds it to the
 * parent at once. show fills it with a call between two users (two avatars, both names and a
 * note), and showOnline fills it with one user's online notice. Both then call showDanmu, which
 * slides the banner in, holds it, slides it out and, at the end, detaches it and notifies the
 * ActionListener. isIdle stays false from the start of showDanmu until the slide-out ends.
 */
package com.tornenex.iol.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.CacheStrategy;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.VideoCallBroadCast;
import com.tornenex.iol.utils.DpPxConversion;
import cn.tornenex.login.ScreenUtils2;

public class DanmuView {
    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;
    private ImageView danmu_bg;
    private CircleImageView fromAvator;
    private CircleImageView toAvator;
    private TextView tvFromName;
    private TextView tvToName;
    private TextView tvContent;
    private TextView tvName;
    private int screenWidth;
    private int mWidth;
    private ObjectAnimator objectAnimatorB;
    /**
     * True until showDanmu starts and again once the slide-out finishes; read through getIdle.
     */
    private boolean isIdle=true;

    public DanmuView(Context context, ViewGroup parentView) {
        this.mContext = context;
        this.mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_video_one_call_one, mParentView, false);
        initView();
    }
    /**
     * The int argument is never read. This constructor only selects the online setup, which uses a
     * different background and a 120dp name limit instead of 60dp.
     */
    public DanmuView(Context context, ViewGroup parentView,int type) {
        this.mContext = context;
        this.mParentView = parentView;
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_video_one_call_one, mParentView, false);
         initViewOnLine();
    }

    /**
     * Slide-in animator, kept in a field so release can cancel it.
     */
    ObjectAnimator translateAnimator;



    public void initView(){
        danmu_bg = mContentView.findViewById(R.id.bg_danmu);
        ImageLoader.with(mContext).load(R.mipmap.icon_danmu).dontAnimate().diskCacheStrategy(CacheStrategy.SOURCE).into(danmu_bg);
        fromAvator = mContentView.findViewById(R.id.user_head_img);
        toAvator = mContentView.findViewById(R.id.anchor_head_img);
        tvFromName = mContentView.findViewById(R.id.nickname_tv);
        tvFromName.setMaxWidth(DpPxConversion.getInstance().dp2px(mContext,60));
        tvToName = mContentView.findViewById(R.id.nickname_tv2);
        tvToName.setMaxWidth(DpPxConversion.getInstance().dp2px(mContext,60));
        tvContent = mContentView.findViewById(R.id.content_tv);
        tvName = mContentView.findViewById(R.id.tv_name);

        screenWidth = ScreenUtils2.getScreenWidth(mContext);
        // Measuring right after inflation gives a width before any layout pass has run.
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mWidth = mContentView.getMeasuredWidth();
        // Placing the banner at screenWidth puts its left edge at the right screen border, fully
        // off-screen until it is animated.
        mContentView.setX(screenWidth);
        mContentView.setY(DpPxConversion.getInstance().dp2px(mContext,150));

        // Added at construction, so the banner sits off-screen inside the parent until a show call
        // slides it in.
        addToParent();

    }
    public void initViewOnLine(){
        danmu_bg = mContentView.findViewById(R.id.bg_danmu);
        ImageLoader.with(mContext).load(R.mipmap.icon_online_p).dontAnimate().diskCacheStrategy(CacheStrategy.SOURCE).into(danmu_bg);
        fromAvator = mContentView.findViewById(R.id.user_head_img);
        toAvator = mContentView.findViewById(R.id.anchor_head_img);
        tvFromName = mContentView.findViewById(R.id.nickname_tv);
        tvFromName.setMaxWidth(DpPxConversion.getInstance().dp2px(mContext,120));
        tvToName = mContentView.findViewById(R.id.nickname_tv2);
        tvToName.setMaxWidth(DpPxConversion.getInstance().dp2px(mContext,120));
        tvContent = mContentView.findViewById(R.id.content_tv);
        tvName = mContentView.findViewById(R.id.tv_name);

        screenWidth = ScreenUtils2.getScreenWidth(mContext);
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mWidth = mContentView.getMeasuredWidth();
        mContentView.setX(screenWidth);
        mContentView.setY(DpPxConversion.getInstance().dp2px(mContext,150));

        addToParent();

    }

    public void show(VideoCallBroadCast broadCastBean) {
        // Restores the sender avatar that showOnline hides, in case the same banner showed an
        // online notice before.
        fromAvator.setVisibility(View.VISIBLE);
        ImageLoader.with(mContext).load(broadCastBean.getFromUser().getAvatar()).into(fromAvator);
        ImageLoader.with(mContext).load(broadCastBean.getToUser().getAvatar()).into(toAvator);
        tvFromName.setText(broadCastBean.getFromUser().getNickname());
        tvToName.setText(broadCastBean.getToUser().getNickname());
        tvContent.setText(broadCastBean.getData().getNote());
        showDanmu();

    }
    public void showOnline(VideoCallBroadCast broadCastBean) {
        fromAvator.setVisibility(View.GONE);
        tvName.setText(broadCastBean.getData().getNickname());
        // For a uid of 1234 the text becomes "(1234)" followed by the fixed suffix.
        tvToName.setText("("+broadCastBean.getData().getUid()+")上线啦!");
        tvFromName.setText(broadCastBean.getData().getNote());
        ImageLoader.with(mContext).load(broadCastBean.getData().getAvatar()).diskCacheStrategy(CacheStrategy.SOURCE).into(toAvator);
        showDanmu();

    }

    public void showDanmu(){
        isIdle=false;
        // Animates translationX from one screen width down to 0 over 1000 ms, bringing the banner
        // from off the right edge to its laid-out place.
        translateAnimator = ObjectAnimator.ofFloat(mContentView, "translationX", ScreenUtils2.getScreenWidth(mContext), 0);
        translateAnimator.setDuration(1000);
        translateAnimator.start();
        // The slide-out starts together with the slide-in but waits 4000 ms. The banner therefore
        // rests about 3000 ms fully in view (4000 − 1000), then moves left by one screen width
        // over 800 ms.
        objectAnimatorB = ObjectAnimator.ofFloat(mContentView, "translationX", 0,-ScreenUtils2.getScreenWidth(mContext));
        objectAnimatorB.setDuration(800);
        objectAnimatorB.setStartDelay(4000);
        objectAnimatorB.start();
        objectAnimatorB.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the banner idle before release detaches it, so getIdle is already true
                // when the listener runs.
                isIdle=true;
                release();
                if (mActionListener != null) {
                    // The listener receives null rather than this instance.
                    mActionListener.onAnimEnd(null);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void addToParent() {
        // With no parent given, nothing is added and the banner is never visible.
        if (mParentView != null && mContentView != null) {
            mParentView.addView(mContentView);
        }
    }

    /**
     * 从Parent中移除
     */
    public void removeFromParent() {
        // Uses the view's actual parent rather than mParentView, so it detaches from wherever the
        // view sits and does nothing if it is already detached.
        ViewParent viewParent = mContentView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(mContentView);
        }
    }
    public boolean getIdle(){
        return isIdle;
    }

    /**
     * Also reached from the slide-out's end; after it, the view is back in a parent only if
     * addToParent is called again.
     */
    public void release() {
        if (translateAnimator != null) {
            translateAnimator.cancel();
        }
        if (objectAnimatorB != null) {
            objectAnimatorB.cancel();
        }
        removeFromParent();
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    private ActionListener mActionListener;


    public interface ActionListener {
        void onAnimEnd(DanmuView danmuView);
    }


}
