/*
 * Shows a gift picker pinned to the bottom of the screen. The gifts are split into pages of eight,
 * and each page is a grid inside a ViewPager with a row of dot indicators below it. Tapping a cell
 * marks one gift as checked across all pages. The send, charge and combo buttons pass the selected
 * gift's index in the full list to an OnGiftClickListener. In game mode, sending a gift whose type
 * is "0" swaps the send button for a fanned-out combo panel, and a 3.1 second countdown closes it
 * again.
 */
package com.tornenex.iol.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.GiftsItemAdapter;
import com.tornenex.iol.adapter.ViewPagerAdapter;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.utils.DpPxConversion;

import java.util.ArrayList;
import java.util.List;

public class GiftsDialog extends Dialog {

    private static final int NUM_PER_PAGE = 8;  //每页的礼物数量
    /**
     * Duration in milliseconds of each combo-button translation animator.
     */
    private static final int ANIMATOR_TIME = 250;   //动画时长

    private Context context;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.gold_num_tv)
    TextView tvGoldNum;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.send_tv)
    TextView tvSend;
    @BindView(R.id.gift_show_tv)
    TextView tvShowGift;

    @BindView(R.id.indicator_layout)
    LinearLayout llIndicator;
    @BindView(R.id.double_hit_layout)
    RelativeLayout rlDoubleHit;
    @BindView(R.id.time_30)
    TextView tvTime30;
    @BindView(R.id.time_99)
    TextView tvTime99;
    @BindView(R.id.time_520)
    TextView tvTime520;
    @BindView(R.id.time_999)
    TextView tvTime999;
    @BindView(R.id.time_1314)
    TextView tvTime1314;

    private int dialogHeight; //礼物对话框的高度

    /**
     * One GridView per page, kept in page order and handed to the ViewPagerAdapter.
     */
    private List<View> viewList;
    private List<GiftsItemAdapter> adapters = new ArrayList<>();    //礼物适配器集合
    private List<ImageView> indicatorList = new ArrayList<>();  //指示器集合
    private CountDownTimer countDownTimer;  //礼物送出后的倒计时监听

    /**
     * True between startAnimation and clearAnimation; a new grid selection checks this flag to
     * close the combo panel.
     */
    private boolean isAnimatonStart;
    private LayoutInflater inflater;
    /**
     * Only the four-argument constructor sets this, before initView passes it to each page
     * adapter; sendGift also uses it to decide whether to open the combo panel.
     */
    private boolean isGame;
    private ViewPagerAdapter pagerAdapter;

    private int pageCount;  //礼物的总页面数量
    private int page;   //礼物的页面数
    /**
     * Index into the full giftList, not into one page; it stays 0 until a grid cell is tapped.
     */
    private int currentItem;    //当前选择的礼物滑标
    private List<GiftBean> giftList;
    private boolean isOnlyForShow;  //仅展示
    private GiftBean currentSelectGift; //当前选中的礼物
    private OnGiftClickListener onGiftClickListener; //礼物发送的监听
    /**
     * Each set moves one combo button along X and Y at once; all three are built in initAnimation.
     */
    private AnimatorSet animatorSet1;
    private AnimatorSet animatorSet2;
    private AnimatorSet animatorSet3;
    /**
     * Animators 1 to 4 move the 99, 520, 999 and 1314 buttons along X, and 5 to 7 move 520, 999
     * and 1314 along Y, so 99 only slides sideways.
     */
    private ValueAnimator valueAnimator1;
    private ValueAnimator valueAnimator2;
    private ValueAnimator valueAnimator3;
    private ValueAnimator valueAnimator4;
    private ValueAnimator valueAnimator5;
    private ValueAnimator valueAnimator6;
    private ValueAnimator valueAnimator7;

    /**
     * Leaves isGame false, so every page adapter gets false and sending never opens the combo
     * panel.
     */
    public GiftsDialog(@NonNull Context context, int themeResId, List<GiftBean> giftList) {
        super(context, themeResId);
        this.context = context;
        this.giftList = giftList;
        inflater = LayoutInflater.from(context);
        // initView must run first because it computes dialogHeight, which initWindow copies into
        // the window height.
        initView();
        initWindow();
    }

    /**
     * Same as the three-argument constructor, except isGame is set before initView, which is where
     * the adapters read it.
     */
    public GiftsDialog(@NonNull Context context, int themeResId, List<GiftBean> giftList,boolean isGame) {
        super(context, themeResId);
        this.context = context;
        this.giftList = giftList;
        this.isGame = isGame;
        inflater = LayoutInflater.from(context);
        initView();
        initWindow();
    }

    /**
     * 初始化数据，分页加载gridview
     */
    private void initView() {
        // The binding looks views up from the window's decor view, so the content view has to be
        // set before ButterKnife.bind.
        setContentView(R.layout.gifts_dialog_layout);
        ButterKnife.bind(this);
        // Example: 17 gifts give ceil(17 / 8.0) = 3 pages; an empty list gives 0 pages, so no grid
        // and no indicator dot are created.
        pageCount = (int) Math.ceil(giftList.size() * 1.0 / NUM_PER_PAGE);
        viewList = new ArrayList<>();
        String goldNum = UserPrefs.getInstance().getString("coinNum", "");
        tvGoldNum.setText(goldNum);
        //按页创建礼物网格
        for (int i = 0; i < pageCount; i++) {
            page = i;
            GridView gridView = (GridView) inflater.inflate(R.layout.gift_grid_view,null).findViewById(R.id.grid_view);
            // Each page adapter receives the whole gift list plus its page index i; all adapters
            // are kept so a selection change can refresh every page.
            GiftsItemAdapter adapter = new GiftsItemAdapter(context, giftList, i);
            adapter.setGame(isGame);
            adapters.add(adapter);
            gridView.setAdapter(adapter);
            // All grids share one click listener, which turns the tapped cell into a full-list
            // index using the pager's current page.
            gridView.setOnItemClickListener(itemClickListener);
            viewList.add(gridView);

            //添加ViewPager底部指示灯
            ImageView imageView = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // These margins are raw pixels, while the dot size below is converted from 6 dp.
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            //设置宽高
            layoutParams.height = DpPxConversion.getInstance().dp2px(context, 6);
            layoutParams.width = DpPxConversion.getInstance().dp2px(context, 6);
            if (i == 0) {   //初始化第一个页面的view显示
                imageView.setBackgroundResource(R.drawable.banner_indicator_select_red);
            } else {   //其他页面默认图标是灰色的
                imageView.setBackgroundResource(R.drawable.banner_indicator_select);
            }
            llIndicator.addView(imageView, layoutParams);
            indicatorList.add(imageView);
        }

        pagerAdapter = new ViewPagerAdapter(context, viewList);
        // Sizes the pager and fills in dialogHeight before the constructor configures the window.
        setViewPagerHeight();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        initAnimation();
        // Runs for 3100 ms with 100 ms ticks. onFinish closes the combo panel, and sendSmallGift
        // restarts the timer so each combo tap keeps the panel open.
        countDownTimer = new CountDownTimer(3100, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Counts 100 ms units: 3100 ms left shows 31 and 1500 ms shows 15, so the label
                // falls from about 31 toward 0.
                int seconds = (int) (millisUntilFinished / 100);
                tvTime30.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                clearAnimation();
            }
        };
    }

    /**
     * Example: a 1080 px wide screen at 3 px per dp gives itemHeight (1080 - 165) / 4 = 228 after
     * integer division, a pager height of 228 * 2 + 144 = 600, and a dialogHeight of 600 + 183 =
     * 783.
     */
    private void setViewPagerHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // The pager width comes from the first entry of the screen-size array, and the same entry
        // drives the item height below.
        layoutParams.width = ScreenUtils2.getScreenSize(context)[0];
        //ViewPager(2行4列)的高度：行数 × 单项高度 + 固定间距
        int itemHeight = (ScreenUtils2.getScreenSize(context)[0] - DpPxConversion.getInstance().dp2px(context, 55)) / 4;
        layoutParams.height = itemHeight * 2 + DpPxConversion.getInstance().dp2px(context, 48);
        viewPager.setLayoutParams(layoutParams);
        // Adds a fixed 61 dp to the pager height; initWindow and getDialogHeight both use this
        // total.
        dialogHeight = layoutParams.height + DpPxConversion.getInstance().dp2px(context, 61);
    }

    //将窗口布局放置到对话框底部，后边LayoutParams.MATCH_PARENT可以拉伸与父容器一样长
    private void initWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        // dialogHeight is already filled in here because the constructors call initView first; in
        // the other order it would still be 0.
        params.height = dialogHeight;
        window.setAttributes(params);
        window.setDimAmount(0); //设置Dialog弹出时周围环境失效亮度
    }

    /**
     * Builds the animators once; startAnimation and clearAnimation reuse them. Each animator runs
     * from 0 to its offset, so every start moves the buttons out from their layout position again.
     */
    private void initAnimation() {
        //各数字的偏移距离
        int offerX1 = DpPxConversion.getInstance().dp2px(context, -83);// 99
        int offerX2 = DpPxConversion.getInstance().dp2px(context, -73);// 520
        int offerX3 = DpPxConversion.getInstance().dp2px(context, -42);// 999
        int offerX4 = DpPxConversion.getInstance().dp2px(context, 7);// 1314
        int offerY1 = DpPxConversion.getInstance().dp2px(context, -48);// 520
        int offerY2 = DpPxConversion.getInstance().dp2px(context, -83);// 999
        int offerY3 = DpPxConversion.getInstance().dp2px(context, -89);// 1314
        //受影响的X坐标值
        valueAnimator1 = ValueAnimator.ofFloat(0, offerX1).setDuration(ANIMATOR_TIME);//99
        // Only this X animator gets its own interpolator; the other six get theirs from the
        // AnimatorSet that plays them.
        valueAnimator1.setInterpolator(new DecelerateInterpolator());
        valueAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                tvTime99.setTranslationX(x);
            }
        });
        valueAnimator2 = ValueAnimator.ofFloat(0, offerX2).setDuration(ANIMATOR_TIME);//520
        valueAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                tvTime520.setTranslationX(x);
            }
        });
        valueAnimator3 = ValueAnimator.ofFloat(0, offerX3).setDuration(ANIMATOR_TIME);//999
        valueAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                tvTime999.setTranslationX(x);
            }
        });
        valueAnimator4 = ValueAnimator.ofFloat(0, offerX4).setDuration(ANIMATOR_TIME);//1314
        valueAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                tvTime1314.setTranslationX(x);
            }
        });
        //受影响的Y坐标值
        valueAnimator5 = ValueAnimator.ofFloat(0, offerY1).setDuration(ANIMATOR_TIME);//520
        valueAnimator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                tvTime520.setTranslationY(y);
            }
        });
        valueAnimator6 = ValueAnimator.ofFloat(0, offerY2).setDuration(ANIMATOR_TIME);//999
        valueAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                tvTime999.setTranslationY(y);
            }
        });
        valueAnimator7 = ValueAnimator.ofFloat(0, offerY3).setDuration(ANIMATOR_TIME);//1314
        valueAnimator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (float) animation.getAnimatedValue();
                tvTime1314.setTranslationY(y);
            }
        });
        //组合X与Y方向的位移动画
        animatorSet1 = new AnimatorSet();
        animatorSet1.setInterpolator(new DecelerateInterpolator());
        animatorSet1.playTogether(valueAnimator5, valueAnimator2);
        animatorSet2 = new AnimatorSet();
        animatorSet2.setInterpolator(new DecelerateInterpolator());
        animatorSet2.playTogether(valueAnimator6, valueAnimator3);
        animatorSet3 = new AnimatorSet();
        animatorSet3.setInterpolator(new DecelerateInterpolator());
        animatorSet3.playTogether(valueAnimator7, valueAnimator4);
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Swaps the send button for the combo panel, fans out the four buttons over 250 ms and
        // starts the countdown, whose onFinish calls clearAnimation.
        tvSend.setVisibility(View.GONE);
        rlDoubleHit.setVisibility(View.VISIBLE);
        isAnimatonStart = true;
        valueAnimator1.start();
        animatorSet1.start();
        animatorSet2.start();
        animatorSet3.start();
        countDownTimer.start();
    }

    /**
     * 清除动画
     */
    public void clearAnimation() {
        // Cancelling stops the animators mid-way and does not reset translations. The countdown
        // keeps running, so its onFinish may call this again; repeating it leaves the same
        // visibility.
        isAnimatonStart = false;
        valueAnimator1.cancel();
        animatorSet1.cancel();
        animatorSet2.cancel();
        animatorSet3.cancel();
        tvSend.setVisibility(View.VISIBLE);
        rlDoubleHit.setVisibility(View.GONE);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored in show-only mode. Otherwise the loop unchecks only the first
            // checked gift it finds, then marks the tapped one.
            if (!isOnlyForShow) {
                //当前选中的礼物
                for (GiftBean giftBean : giftList) {
                    if (giftBean.isChecked()) {
                        giftBean.setChecked(false);
                        break;
                    }
                }
                // Example: position 3 on page 1 gives 1 * 8 + 3 = 11; the multiplier equals
                // NUM_PER_PAGE.
                currentItem = viewPager.getCurrentItem() * 8 + position;
                currentSelectGift = giftList.get(currentItem);
                currentSelectGift.setChecked(true);
                // Every page is refreshed because the previously checked gift may sit on a
                // different page.
                notifyDataSetChanged();
                tvSend.setEnabled(true);
                if (isAnimatonStart) {
                    clearAnimation();
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called repeatedly while dragging. position is the leftmost visible page, so the red
            // dot moves to a page once it reaches the left edge.
            for (int j = 0; j < indicatorList.size(); j++) {
                if (j == position) {
                    indicatorList.get(j).setBackgroundResource(R.drawable.banner_indicator_select_red);
                } else {
                    indicatorList.get(j).setBackgroundResource(R.drawable.banner_indicator_select);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void notifyDataSetChanged() {
        // Redraws every page's grid so checked-state changes show on whichever page holds the
        // gift.
        for (GiftsItemAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    //待定
    public void setDialogBg(@DrawableRes int bg) {
    }

    /**
     * Reaches every page adapter; the constructors have already created all of them.
     */
    public void setGiftItemBg(@DrawableRes int bg) {
        for (GiftsItemAdapter adapter : adapters) {
            adapter.setGiftItemDefaultBg(bg);
        }
    }

    /**
     * Colors the grid text on all pages, plus the gold count and the show-only label.
     */
    public void setGiftTextColor(int color) {
        for (GiftsItemAdapter adapter : adapters) {
            adapter.setGiftTextColor(color);
        }
        tvGoldNum.setTextColor(color);
        tvShowGift.setTextColor(color);
    }

    public void setOnGiftClickListener(OnGiftClickListener onGiftClickListener) {
        this.onGiftClickListener = onGiftClickListener;
    }

    @OnClick(R.id.send_tv)
    public void sendGift() {
        // The listener is told about the send first. The combo panel opens only in game mode for
        // gifts of type "0", and currentItem is 0 until a cell is tapped.
        if (onGiftClickListener != null) {
            onGiftClickListener.onGiftClick(currentItem);
        }
        String giftType = giftList.get(currentItem).getGiftType();
        if(isGame&&"0".equals(giftType)){
            startAnimation();
        }

    }

    @OnClick({R.id.time_30, R.id.time_99, R.id.time_520, R.id.time_999, R.id.time_1314})
    public void sendSmallGift(View view) {
        // time_30, and any id not matched below, keeps a combo of 1; tapping time_520 reports
        // (currentItem, 520).
        int combo = 1;
        switch (view.getId()) {
            case R.id.time_99:
                combo = 99;
                break;
            case R.id.time_520:
                combo = 520;
                break;
            case R.id.time_999:
                combo = 999;
                break;
            case R.id.time_1314:
                combo = 1314;
                break;
        }
        if (onGiftClickListener != null) {
            onGiftClickListener.onSmallGiftsSend(currentItem, combo);
        }
        // start resets the countdown to a full 3.1 s from now, so each combo tap keeps the panel
        // open.
        countDownTimer.start();
    }

    @OnClick(R.id.charge_tv)
    public void charge() {
        if (onGiftClickListener != null) {
            onGiftClickListener.onChargeTvClick();
        }
    }

    public void setGoldNum(String goldNum) {
        tvGoldNum.setText(goldNum);
    }

    public void updateGoldNum() {
        // Re-reads coinNum from user preferences, whereas setGoldNum takes the text directly.
        String goldNum = UserPrefs.getInstance().getString("coinNum", "");
        tvGoldNum.setText(goldNum);
    }

    public void setOnlyForShow(boolean onlyForShow) {
        // Show-only mode hides charge, send and the gold count and makes the grid listener ignore
        // taps; turning it off restores all three.
        isOnlyForShow = onlyForShow;
        if (onlyForShow) {
            tvShowGift.setVisibility(View.VISIBLE);
            tvCharge.setVisibility(View.GONE);
            tvSend.setVisibility(View.GONE);
            tvGoldNum.setVisibility(View.GONE);
        } else {
            tvShowGift.setVisibility(View.GONE);
            tvCharge.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.VISIBLE);
            tvGoldNum.setVisibility(View.VISIBLE);
        }
    }

    public int getDialogHeight() {
        // Fixed at construction by setViewPagerHeight.
        return dialogHeight;
    }

    /**
     * The position arguments are indexes into the full gift list, not into one page; count is 1,
     * 99, 520, 999 or 1314.
     */
    public interface OnGiftClickListener {
        void onGiftClick(int position);

        void onSmallGiftsSend(int position, int count);

        void onChargeTvClick();
    }

}
