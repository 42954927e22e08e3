/*
 * Displays one gift notification row: the sender's avatar and name, the gift's name and icon, a
 * count and a group count, and an optional lucky award. The row hides again 3 seconds after its
 * last show. Data arrives in one of three ways: from a socket event through setGameGift (a full
 * fill), through updateGameGift (counts and award only), or from a GiftBean and UserBaseBean pair
 * through setGiftAndUser. addNum adds to a local running count. setGameGift and updateGameGift end
 * in show(), which restarts the hide timer. When the timer fires, the row becomes invisible, the
 * counters and stored event are reset, and the dismiss listener is notified.
 */
package com.tornenex.iol.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GameGiftSocketBean;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.UserBaseBean;

public class GiftItemView extends LinearLayout {

    private UserBaseBean user;
    private GiftBean gift;

    private ImageView avatar;
    private ImageView giftIv;
    private TextView name;
    private TextView giftName;
    private TextView giftNumTv;
    private TextView giftGroup;
    private RelativeLayout rlAward;
    private TextView tvLargeAward;
    private ImageView imgLargeAward;
    private TextView tvSmallAward;
    /**
     * The running group count and gift count used only by addNum; both return to 0 when the row
     * hides.
     */
    private int giftNumGroup = 0;
    private int giftNum = 0;
    /**
     * True from the first show() until the hide runnable fires, so repeated shows don't reset the
     * visibility.
     */
    private boolean isShow = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the hide
     * runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            isShow = false;
            giftNum = 0;
            giftNumGroup = 0;
            setVisibility(INVISIBLE);
            // Clearing the event makes getGameGift return null once the row has hidden.
            if (null != gameGift) gameGift = null;
            if (null != dismissListener) dismissListener.dismiss();
        }
    };
    private OnDismissListener dismissListener;

    public void setGiftNumGroup(int giftNumGroup) {
        this.giftNumGroup = giftNumGroup;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }


    private GameGiftSocketBean gameGift;

    public GameGiftSocketBean getGameGift() {
        return gameGift;
    }

    public void setGameGift(GameGiftSocketBean bean) {
        if (getContext() == null) {
            return;
        }
        gameGift = bean;
        ImageLoader.with(getContext())
                .load(bean.getAvatar()+"?x-oss-process=image/resize,h_150")
                .error(R.mipmap.default_head)
                .into(avatar);
        name.setText(bean.getNickname());
        giftName.setText("赠送了" + bean.getGift_name());
        // A gift_num of "5" shows "x5", and an empty or null gift_num shows "x1".
        if (!TextUtils.isEmpty(bean.getGift_num())) {
            giftNumTv.setText("x" + bean.getGift_num());
        } else {
            giftNumTv.setText("x1");
        }
        // There is no else branch here, so an empty repeat_num leaves the previous group text in
        // place, unlike refreshView, which writes "x1".
        if (!TextUtils.isEmpty(bean.getRepeat_num())) {
            giftGroup.setText("x" + bean.getRepeat_num());
        }
        ImageLoader.with(getContext())
                .load(bean.getGift_icon())
                .error(R.mipmap.default_flower)
                .into(giftIv);
        // Gives the count a short shrink-from-double-size pop each time it changes.
        scaleView(giftNumTv, 200L);
        showAward(bean);
        show();
    }

    //礼物奖励 1小奖，2大奖
    private void showAward(GameGiftSocketBean bean) {
        // lucky_type "2" shows the large award image and text; "1" shows only the small award
        // text; any other value, including null, hides all three. The enclosing award container's
        // visibility is set only by showAwardView.
        if ("2".equals(bean.getLucky_type())) {
            imgLargeAward.setVisibility(VISIBLE);
            tvLargeAward.setVisibility(VISIBLE);
            tvLargeAward.setText(getContext().getString(R.string.str_times, bean.getGift_times()));
            tvSmallAward.setVisibility(INVISIBLE);
        } else if ("1".equals(bean.getLucky_type())) {
            tvSmallAward.setVisibility(VISIBLE);
            tvSmallAward.setText(getContext().getString(R.string.get_award_tips, bean.getGift_times()));
            tvLargeAward.setVisibility(INVISIBLE);
            imgLargeAward.setVisibility(INVISIBLE);
        } else {
            tvSmallAward.setVisibility(INVISIBLE);
            tvLargeAward.setVisibility(INVISIBLE);
            imgLargeAward.setVisibility(INVISIBLE);
        }
    }
    /**
     * Updates only the counts and award; the avatar, name, gift name and icon keep whatever the
     * last setGameGift wrote.
     */
    public void updateGameGift(GameGiftSocketBean bean) {
        if (getContext() == null){
            return;
        }
        gameGift = bean;
        if (!TextUtils.isEmpty(bean.getGift_num())) {
            giftNumTv.setText("x" + bean.getGift_num());
        } else {
            giftNumTv.setText("x1");
        }
        if (!TextUtils.isEmpty(bean.getRepeat_num())) {
            giftGroup.setText("x" + bean.getRepeat_num());
        }
        scaleView(giftNumTv, 200L);
        showAward(bean);
        show();
    }

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // Starts hidden, so nothing is visible until show() runs.
        setVisibility(INVISIBLE);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Inflating with a null parent ignores the layout root's own width and height, and addView
        // gives it this LinearLayout's defaults for a vertical orientation.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.gift_message, null, false);
        avatar = v.findViewById(R.id.avatar);
        giftIv = v.findViewById(R.id.gift_type);
        name = v.findViewById(R.id.name);
        giftName = v.findViewById(R.id.gift_name);
        giftNumTv = v.findViewById(R.id.gift_num);
        giftGroup = v.findViewById(R.id.gift_group);
        rlAward = v.findViewById(R.id.award_layout);
        tvLargeAward = v.findViewById(R.id.large_award_tv);
        imgLargeAward = v.findViewById(R.id.large_award_img);
        tvSmallAward = v.findViewById(R.id.small_award);
        addView(v);
    }

    /**
     * Fills the row from the bean pair but neither makes it visible nor starts the hide timer.
     */
    public void setGiftAndUser(GiftBean gift, UserBaseBean user) {
        this.gift = gift;
        this.user = user;
        refreshView();
    }

    public void showAwardView() {
        rlAward.setVisibility(VISIBLE);
    }

    /**
     * Animates both axes from 2.0 to 1.0 linearly over the given milliseconds, so 200 gives a
     * brief pop; the listener's callbacks only call super.
     */
    public void scaleView(View view, long delay) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 2.0f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 2.0f, 1.0f);
        set.setDuration(delay);
        set.setInterpolator(new LinearInterpolator());
        set.play(scaleY).with(scaleX);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    public void refreshView() {
        // Returns early with nothing changed until setGiftAndUser has supplied a gift.
        if (gift == null) {
            return;
        }
        ImageLoader.with(getContext()).load(user.getAvatar() + "?x-oss-process=image/resize,h_150").error(R.mipmap.default_head).into(avatar);
        name.setText(user.getNickname());
        giftName.setText("赠送了" + gift.getName());
        if (!TextUtils.isEmpty(gift.getGiftNum())) {
            giftNumTv.setText("x" + gift.getGiftNum());
        } else {
            giftNumTv.setText("x1");
        }
        if (!TextUtils.isEmpty(gift.getRepeatNum())) {
            giftGroup.setText("x" + gift.getRepeatNum());
        } else {
            giftGroup.setText("x1");
        }
        ImageLoader.with(getContext()).load(gift.getIcon()).error(R.mipmap.default_flower).into(giftIv);
        scaleView(giftNumTv, 200L);
    }

    /**
     * Adds to the running total and redraws both counts, for example 3 plus 2 shows "x5". It
     * doesn't call show(), so visibility and the hide timer stay as they were.
     */
    public void addNum(int num) {
        giftNum += num;
        giftNumTv.setText("x" + giftNum);
        giftGroup.setText("x" + giftNumGroup);
        scaleView(giftNumTv, 200L);
    }

    public void show() {
        // Removing before posting keeps only one pending hide, so each call moves the hide to 3000
        // ms after the latest call; calls at 0 s and 2 s hide the row at 5 s.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000L);
        if (!isShow()) {
            isShow = true;
            setVisibility(VISIBLE);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface OnDismissListener {
        void dismiss();
    }
}
