/*
 * Shows user avatar cards one at a time at random spots in the layout, each growing in and then
 * fading out, with a new attempt every second while the loop is running. addChinaList and
 * addOverSeaList start a background thread that inflates one card per user and posts an
 * AddViewRunnable to the handler. That runnable binds the user data, adds the card hidden and
 * files it in the inland or overseas pool. onLayout must run before any card can appear, because
 * it sets the random position ranges and the central box that cards avoid. showViews is the shared
 * list of visible cards that the overlap test reads. Clicking a visible card shows a tip from
 * tipsList in a popup and passes its user to the listener.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * @className: MatchLayout
 * @classDescription: 随机位置弹出用户头像的Layout
 */
public class MatchLayout extends RelativeLayout {
    //边界
    private static final int VIEW_SIZE = 90;
    /**
     * In dp, converted to pixels in init and added to layoutWidth when deciding which side of a
     * card the tip popup opens on.
     */
    private static final int LAYOUT_MAGIN = 25;
    /**
     * dp size of a bottom-centred area; onLayout turns it into clickAreaMarginLeft and
     * clickAreaMarginTop.
     */
    private static final int CLICK_AREA_WIDTH = 137;
    private static final int CLICK_AREA_HEIGHT = 106;


    /**
     * what code of the delayed message that closes the tip popup; see the end of onViewClick.
     */
    private static final int MESSAGE_DIMISS_POPUP = 17;

    //视图类型
    public static final int TAPE_INLAND = 0;
    /**
     * setType stores one of these, and any value other than TAPE_INLAND makes showHeadView draw
     * from the overseas pool.
     */
    public static final int TAPE_OVERSEA = 1;

    private Context context;

    //国内头像视图的容器
    private List<View> inlandViews = new ArrayList<>();
    /**
     * Overseas card pool, filled only by AddViewRunnable on the handler thread, and never emptied
     * here.
     */
    private List<View> overSeaViews = new ArrayList<>();

    /**
     * Cards currently visible, in both pools. showHeadView adds to it before animating, and an
     * animation end or setType removes entries. isOverlay reads it to keep new cards apart.
     */
    private List<View> showViews = new ArrayList<>();

    //产生随机数横向与纵向位置
    private Random random;
    /**
     * Exclusive upper bounds for the random left and top margins, set in onLayout as layout size
     * minus viewSize so a card stays inside. They are zero until the first layout, which blocks
     * showing.
     */
    private int leftMarginArea;
    private int topMarginArea;

    //外界参数
    private int viewSize;
    /**
     * LAYOUT_MAGIN in pixels.
     */
    private int margin;

    /**
     * Gates the one-second loop; runnable reposts itself only while this is true.
     */
    private boolean isRunning;//是否再跑

    /**
     * Set by destory; makes MyThread stop inflating and makes queued AddViewRunnables return
     * without adding.
     */
    private boolean isFinish;//是否销毁

    //当前视图类型
    private int currentType;

    /**
     * Size of this layout in pixels, refreshed on every onLayout call.
     */
    private int layoutHeight;
    private int layoutWidth;

    /**
     * Bounds of the central box that new cards may not start in. They stay zero until onLayout,
     * and with all four at zero the strict tests in isOverlay never match.
     */
    private int centerWMin = 0;
    private int centerWMax = 0;
    private int centerHMin = 0;
    private int centerHMax = 0;

    private int clickAreaMarginLeft;
    private int clickAreaMarginTop;

    //气泡提示
    private PopupWindow popupWindow;
    private View view;
    private LinearLayout llPopupBg;
    private TextView tvTips;
    /**
     * Index of the next tip to show. It moves forward after each popup, wraps to 0 and is reset by
     * setType.
     */
    private int currentTipsPosition;
    private List<String> tipsList;
    /**
     * Measured size of the popup content, refreshed by measurePopupWindow after the tip text
     * changes.
     */
    private int popupWindowHeight;
    private int popupWindowWidth;
    /**
     * 50dp in pixels, used as the avatar width when working out how much of the popup sticks out
     * past it.
     */
    private int headImgSize;

    /**
     * Screen position of the clicked avatar, filled by getLocationOnScreen.
     */
    private int locationX;
    private int locationY;
    /**
     * The card whose tip was shown last. A repeated click on it restarts its fade without showing
     * a new tip. It is cleared when that fade ends.
     */
    private View clickView;
    /**
     * 40dp and 10dp in pixels, used as horizontal and vertical popup offsets.
     */
    private int leftOffset;
    private int topOffset;


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view. It runs the
     * posted AddViewRunnables, the loop ticks and the popup dismiss message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_DIMISS_POPUP:
                    popupWindow.dismiss();
                    break;
            }
        }
    };

    /**
     * Makes one showing attempt per tick and reposts itself after 1000 ms. Once isRunning is false
     * the chain ends after the current tick.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                showHeadView();
                handler.postDelayed(this, 1000);
            }

        }
    };

    public MatchLayout(@NonNull Context context) {
        super(context);
        init(context);
    }


    public MatchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 开始运行
     */
    public void start() {
        // The guard keeps a second chain from starting. removeCallbacks drops a tick still queued
        // from an earlier start/stop pair before the first attempt runs at once.
        if (!isRunning) {
            isRunning = true;
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    /**
     * 停止运行
     */
    public void stop() {
        // Queued ticks are not removed; the next one sees isRunning false and does not repost.
        isRunning = false;
        popupWindow.dismiss();
    }

    public void destory() {
        // Only sets the flag. Views already added stay, and pending work checks isFinish.
        isFinish = true;
    }

    private void init(Context context) {
        this.context = context;
        // Converts the dp constants to pixels once, so later geometry is all in pixels.
        this.viewSize = DpPxConversion.getInstance().dp2px(context, VIEW_SIZE);
        random = new Random();
        margin = DpPxConversion.getInstance().dp2px(context, LAYOUT_MAGIN);

        initPopWindow();
    }

    private void initPopWindow() {
        // Inflated with no parent, and the popup is sized WRAP_CONTENT, so its real size is known
        // only after measurePopupWindow.
        view = LayoutInflater.from(context).inflate(R.layout.popupwindow_layout, null);
        llPopupBg = (LinearLayout) view.findViewById(R.id.bg_layout);
        tvTips = (TextView) view.findViewById(R.id.text_view);

        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        leftOffset = DpPxConversion.getInstance().dp2px(context, 40);
        topOffset = DpPxConversion.getInstance().dp2px(context, 10);
        headImgSize = DpPxConversion.getInstance().dp2px(context, 50);
    }

    private void measurePopupWindow() {
        View contentView = popupWindow.getContentView();
        // A spec of 0 is UNSPECIFIED with size 0, so the content measures at its natural size for
        // the current tip text. It must be called after setText.
        contentView.measure(0, 0);
        popupWindowHeight = contentView.getMeasuredHeight();
        popupWindowWidth = contentView.getMeasuredWidth();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 展示头像
     */
    private void showHeadView() {
        // Picks the pool for the current type; any value other than TAPE_INLAND selects overseas.
        if (currentType == TAPE_INLAND) {
            showHeadView(inlandViews);
        } else {
            showHeadView(overSeaViews);
        }
    }

    /**
     * 在随机位置显示一个头像
     *
     * @param views 源集合
     */
    private void showHeadView(List<View> views) {
        // Any exception is printed and that tick shows nothing; the loop still goes on.
        try {
            if (views.isEmpty()) {
                return;
            }

            // Random.nextInt throws on a bound of zero or less. This happens before the first
            // layout or when the layout is smaller than a card.
            if (leftMarginArea <= 0 || topMarginArea <= 0) {
                return;
            }

            // Example: a 1080x1920 px layout with viewSize 270 px gives left in [0, 810) and top
            // in [0, 1650).
            int leftMargin = random.nextInt(leftMarginArea);
            int topMargin = random.nextInt(topMarginArea);

            //防止重叠显示状态下产生新的位置
            if (!isOverlay(leftMargin, topMargin)) {
                // The card is picked at random, so it may already be on screen; in that case the
                // tick is skipped.
                View view = views.get(random.nextInt(views.size()));
                if (view.isShown()) {
                    return;
                }
                // Added before the animation starts so the next tick's overlap test already sees
                // this card.
                showViews.add(view);
                view.setClickable(true);
                // Cards are added to this RelativeLayout without params, so they get
                // RelativeLayout.LayoutParams by default and the cast holds.
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

                view.setVisibility(View.VISIBLE);
                // Resets the alpha in case an earlier run left the card faded.
                view.setAlpha(1.0f);

                layoutParams.leftMargin = leftMargin;
                layoutParams.topMargin = topMargin;

                view.setLayoutParams(layoutParams);

                startAnimaiton(view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始动画
     *
     * @param view 执行视图
     */
    private void startAnimaiton(final View view) {
        // Scales from half to full size about the centre over 600 ms. After 3500 ms it fades from
        // opaque to clear over 370 ms, so a card lives about 3.87 s. Fill-after keeps it
        // transparent until the end listener hides it. setAnimation starts the set when the view
        // is next drawn.
        ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(600);
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(370);
        animation.setStartOffset(3500);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(sa);
        set.addAnimation(animation);
        set.setFillAfter(true);
        view.setAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the card, makes it unclickable and frees its spot for later overlap tests.
                view.setVisibility(GONE);
                view.setClickable(false);
                showViews.remove(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 是否与正在显示的头像重叠
     *
     * @param leftMargin 左边距
     * @param topMargin  上边距
     * @return 是否重叠
     */
    private boolean isOverlay(int leftMargin, int topMargin) {
        //与中部区域是否重叠
        if (leftMargin > centerWMin && leftMargin < centerWMax &&
                topMargin > centerHMin && topMargin < centerHMax) {
            // Example at 1080x1920 px with viewSize 270 and 3x density: the box is left in (90,
            // 990) and top in (570, 1350), both exclusive.
            return true;
        }

        for (View view : showViews) {
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            int left = layoutParams.leftMargin;
            int top = layoutParams.topMargin;

            // Two cards clash when their top-left corners are less than viewSize apart on both
            // axes. A gap of exactly viewSize counts as clear.
            if (leftMargin > left - viewSize && leftMargin < left + viewSize &&
                    topMargin > top - viewSize && topMargin < top + viewSize) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加用户列表
     *
     * @param list 国内用户列表数据
     */
    public void addChinaList(List<NearbyBean> list) {
        // A null or empty list is ignored. Each call starts its own thread and appends cards, so
        // calling twice adds the users twice.
        if (null != list && !list.isEmpty()) {
            MyThread myThread = new MyThread();
            myThread.setTag(TAPE_INLAND);
            myThread.setList(list);
            myThread.start();
        }
    }


    /**
     * 添加用户列表
     *
     * @param list 国外用户列表数据
     */
    public void addOverSeaList(List<NearbyBean> list) {
        if (null != list && !list.isEmpty()) {
            MyThread myThread = new MyThread();
            myThread.setTag(TAPE_OVERSEA);
            myThread.setList(list);
            myThread.start();
        }
    }

    //需由handler操作
    class AddViewRunnable implements Runnable {

        private NearbyBean user;
        private View view;
        private int tag;

        public AddViewRunnable(NearbyBean user, View view, int tag) {
            this.user = user;
            this.view = view;
            this.tag = tag;
        }

        /**
         * Must run on the handler thread because it changes views and adds a child. MyThread posts
         * one per user.
         */
        @Override
        public void run() {
            // After destory the card is neither bound, added nor pooled.
            if (isFinish) {
                return;
            }
            CircleImageView imgView = (CircleImageView) view.findViewById(R.id.image_view);
            TextView cityTv = (TextView) view.findViewById(R.id.city_tv);
            LinearLayout llsexAge = (LinearLayout) view.findViewById(R.id.ll_sex_age);
            ImageView imageView = (ImageView) view.findViewById(R.id.img_sex);
            TextView ageTv = (TextView) view.findViewById(R.id.tv_age);
            // Sex "1" gets the man styling; any other value, including null, gets the woman
            // styling.
            if (TextUtils.equals(user.getSex(), "1")) {//男
                llsexAge.setBackgroundResource(R.drawable.bg_man_sex_age);
                imageView.setImageResource(R.mipmap.icon_man);
            } else {
                llsexAge.setBackgroundResource(R.drawable.bg_woman_sex_age);
                imageView.setImageResource(R.mipmap.icon_woman);
            }

            ageTv.setText(user.getAge());

            ImageLoader.with(context).load(user.getAvatar()).into(imgView);
            cityTv.setText(user.getCity());

            // Stays hidden until showHeadView picks it.
            view.setVisibility(GONE);

            // The tip popup is handled first, then the user bound to this card goes to the
            // listener if one is set.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClick(imgView);
                    if (onViewClickListener != null) {
                        onViewClickListener.onClick(user);
                    }
                }
            });

            // Clicks are ignored until showHeadView shows the card.
            view.setClickable(false);

            if (!isFinish) {
                LogUtil.debug("run()", "viewSize=" + viewSize);
                // Index 0 puts the new card first in drawing order, behind the existing children.
                addView(view, 0);
            }
            // The pool comes from the tag set on the thread that inflated the card.
            if (tag == TAPE_INLAND) {
                inlandViews.add(view);
            } else {
                overSeaViews.add(view);
            }
        }

        private void onViewClick(CircleImageView imageView) {
            // A tip is shown only when tipsList is set and non-empty and the current entry is not
            // empty.
            boolean isShow = tipsList != null && !tipsList.isEmpty() && !TextUtils.isEmpty(tipsList.get(currentTipsPosition));

            int showState = view.getVisibility();
            // A hidden card does nothing; for a visible card, the popup is skipped only on a
            // repeat click of clickView.
            if (isShow && showState == VISIBLE) {
                if (clickView != view) {
                    popupWindow.dismiss();
                    tvTips.setText(tipsList.get(currentTipsPosition));
                    measurePopupWindow();

                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

                    // Width by which the popup is wider than the avatar.
                    int marginWidthLimit = popupWindowWidth - headImgSize;

                    int location[] = new int[2];
                    imageView.getLocationOnScreen(location);
                    locationX = location[0];
                    locationY = location[1];

                    // The popup goes above when the card's top margin leaves more room than the
                    // popup's height, and otherwise below.
                    if (layoutParams.topMargin > popupWindowHeight) {
                        //popupwindow在顶部
                        if ((layoutWidth + margin - locationX - headImgSize) > marginWidthLimit) {
                            llPopupBg.setBackgroundResource(R.drawable.popup_top_left_two);
                            popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, locationX + leftOffset, locationY - popupWindowHeight - topOffset);
                        } else {
                            llPopupBg.setBackgroundResource(R.drawable.popup_top_right_two);

                            popupWindow.showAtLocation(imageView, Gravity.NO_GRAVITY, locationX - leftOffset * 2, locationY - popupWindowHeight - topOffset);
                        }

                    } else {
                        //popupwindow在底部
                        if ((layoutWidth + margin - locationX - headImgSize) > marginWidthLimit) {
                            llPopupBg.setBackgroundResource(R.drawable.popup_bottom_left_two);
                            // showAsDropDown offsets from the avatar's lower left: 1.5 leftOffset
                            // to the right, or 0.5 leftOffset for the right-anchored form, and
                            // topOffset down.
                            popupWindow.showAsDropDown(imageView, leftOffset + leftOffset / 2, topOffset);
                        } else {
                            llPopupBg.setBackgroundResource(R.drawable.popup_bottom_right_two);
                            popupWindow.showAsDropDown(imageView, leftOffset - leftOffset / 2, topOffset);
                        }
                    }

                    // Steps through the tips in order and wraps to the first.
                    currentTipsPosition++;
                    if (currentTipsPosition >= tipsList.size()) {
                        currentTipsPosition = 0;
                    }
                }

                // This fade replaces whatever animation the card had. A click therefore restarts
                // the card's life at 3500 ms plus 370 ms, and its end listener also clears
                // clickView.
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(370);
                animation.setStartOffset(3500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view.setVisibility(View.GONE);
                        showViews.remove(view);
                        if (clickView == view) {
                            clickView = null;
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view.startAnimation(animation);

                // Only the latest click's timer counts; it closes the popup at 3700 ms, near the
                // end of the fade.
                handler.removeMessages(MESSAGE_DIMISS_POPUP);
                handler.sendEmptyMessageDelayed(MESSAGE_DIMISS_POPUP, 3700);

                // Set after the check above, so that check compares against the previous click.
                clickView = view;
            }
        }
    }

    /**
     * 后台线程运行
     */
    private class MyThread extends Thread {
        /**
         * setList and setTag must be called before start(). The tag defaults to 0, which is
         * TAPE_INLAND.
         */
        private List<NearbyBean> list;
        private int tag;

        public void setList(List<NearbyBean> list) {
            this.list = list;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        /**
         * Inflates every card off the UI thread and hands each one to the handler for binding.
         * isFinish is checked before each user, so destory stops the rest.
         */
        @Override
        public void run() {
            for (int i = 0; i < list.size(); i++) {
                if (isFinish) {
                    return;
                }
                NearbyBean user = list.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.match_info_layout, null);
                AddViewRunnable addViewRunnable = new AddViewRunnable(user, view, tag);
                handler.post(addViewRunnable);
            }
        }
    }

    /**
     * Switches pools and resets the tip index. Cards visible from any pool are hidden at once, and
     * the overlap list is cleared. The popup is left open.
     */
    public void setType(int type) {
        this.currentType = type;
        currentTipsPosition = 0;

        for (View view : showViews) {
            view.clearAnimation();
            view.setVisibility(GONE);
        }
        showViews.clear();
    }

    public void setTipsList(List<String> tipsList) {
        // Stored by reference; onViewClick reads it at click time.
        this.tipsList = tipsList;
    }

    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // All geometry is recomputed on every layout pass, so positions follow size changes.
        super.onLayout(changed, left, top, right, bottom);

        layoutWidth = right - left;
        layoutHeight = bottom - top;

        // The click area is CLICK_AREA_WIDTH wide and centred, and ends at the bottom edge,
        // CLICK_AREA_HEIGHT tall.
        clickAreaMarginLeft = (layoutWidth - DpPxConversion.getInstance().dp2px(context, CLICK_AREA_WIDTH)) / 2;
        clickAreaMarginTop = layoutHeight - DpPxConversion.getInstance().dp2px(context, CLICK_AREA_HEIGHT);

        leftMarginArea = layoutWidth - viewSize;
        topMarginArea = layoutHeight - viewSize;

        // The central box spans 60dp plus viewSize on each side of the horizontal centre, and 40dp
        // plus viewSize above and below the vertical centre.
        centerWMin = layoutWidth / 2 - (DpPxConversion.getInstance().dp2px(context, 60) + viewSize);
        centerWMax = layoutWidth / 2 + (DpPxConversion.getInstance().dp2px(context, 60) + viewSize);
        centerHMin = layoutHeight / 2 - (DpPxConversion.getInstance().dp2px(context, 40) + viewSize);
        centerHMax = layoutHeight / 2 + (DpPxConversion.getInstance().dp2px(context, 40) + viewSize);
    }

    /**
     * May be null; the click handler checks before calling it.
     */
    private OnViewClickListener onViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    /**
     * Receives the NearbyBean bound to the clicked card.
     */
    public interface OnViewClickListener {
        void onClick(NearbyBean nearbyBean);
    }

    private boolean isCoverByClickArea(int x, int y) {
        // Compares raw values against 40 and 80 without converting from dp; both must be exceeded.
        boolean isCoverWidth = x > 40;
        boolean isCoverHeight = y > 80;

        return isCoverWidth && isCoverHeight;
    }
}
