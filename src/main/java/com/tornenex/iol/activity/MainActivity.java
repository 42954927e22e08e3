/*
 * Hosts the bottom-tab home screen and, while it lives, acts as the hub for app-wide socket, push
 * and EventBus events. initView picks the first tab fragment from the stored userType and wires
 * the XRadioGroup, so each checked tab lazily creates one fragment and swaps it in with hide and
 * show; string events and the notification receiver change tabs by checking radio buttons.
 * onCreate registers the websocket, push alias and receiver, then fires server requests for
 * config, user info, red packs, first-charge offers, coupons and unread counts. Their callbacks
 * update prefs, badges and a welfare banner that shares one bannerHomeViewHolder. Incoming call
 * events are matched against the current page tag and stored popup config to show an overlay, an
 * answer screen or nothing, and accepted calls open the live screens. onDestroy undoes the
 * registrations, timers and handler posts the rest sets up.
 */
package com.tornenex.iol.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.CurrentPageTag;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.VestConfig;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.MediaResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.BannerHomeViewHolder;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.CallCancelBean;
import com.tornenex.iol.bean.CallSystemBean;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.FreeExperienceCouponBean;
import com.tornenex.iol.bean.LiveCallBaseBean;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MatchingCallEvent;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.NotificationBean;
import com.tornenex.iol.bean.ReadPckBean;
import com.tornenex.iol.bean.RedPackBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UnReadMsgCount;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.WeekStarBean;
import com.tornenex.iol.bean.socket_bean.LotteryBean;
import com.tornenex.iol.bean.socket_bean.RecommendBean;
import com.tornenex.iol.fragment.AnchorMatchFragment;
import com.tornenex.iol.fragment.EntertainmentFragment;
import com.tornenex.iol.fragment.MatchFragment;
import com.tornenex.iol.fragment.MessageListV2Fragment;
import com.tornenex.iol.fragment.MineFragment;
import com.tornenex.iol.fragment.NearbyClass2Fragment;
import com.tornenex.iol.fragment.NearbyUserV2Fragment;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.CallRingtoneUtils;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.MemoryStatisticsUtils;
import com.tornenex.iol.utils.NotificationHelper;
import com.tornenex.iol.utils.PushCallUtils;
import com.tornenex.iol.utils.ShareUtils;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.UpgradeDialog;
import com.tornenex.iol.view.XRadioGroup;
import com.ms.banner.Banner;
import com.ms.banner.BannerStyle;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushAliasCallback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页TAB
 */
public class MainActivity extends BaseActivity implements PicAndVideoUtils.MultiCallBack {

    /**
     * Tag string for this screen; its value matches the "MainActivity0" page name that
     * doSystemCall and the call handlers compare against the "CTAG" entry of CurrentPageTag.
     */
    public String CTAG = "MainActivity0";
    /**
     * Shared Timer for the delayed invite screens scheduled by recommendVideoMessage; onDestroy
     * cancels it, which drops any invite still waiting. Its tasks run on the Timer's own
     * background thread, not the main thread.
     */
    private Timer timer = new Timer();
    /**
     * Request code for VideoCoverActivity started from callBack; onActivityResult here only acts
     * on REQUEST_CODE_INSTALL_PACKAGE.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Path of the last video picked through callBack, passed on to the cover screen.
     */
    private String selectVideoUrl;
    /**
     * Match tab fragment for userType "2"; created on the first selection of the match tab and
     * reused afterwards.
     */
    private AnchorMatchFragment anchorFragment;

    @BindView(R.id.rl_last_avatar)
    RelativeLayout rl_last_avatar;

    @BindView(R.id.img_msg_count_avatar)
    CircleImageView img_msg_count_avatar;

    /**
     * An empty override without super, so nothing, fragment state included, goes into outState; a
     * recreated activity gets no saved fragments back and starts its tabs afresh through
     * initFragment.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @BindView(R.id.rl_content_main)
    RelativeLayout rl_content_main;

    /**
     * Tab fragments are created lazily by the checked-change listener and kept in these fields, so
     * returning to a tab shows the same instance with its state.
     */
    MessageListV2Fragment messageFragment;

    /**
     * NearbyUserV2Fragment is the first tab for userType "1" and the entertainment tab for other
     * users; cityFragment is the first tab for everyone else.
     */
    NearbyUserV2Fragment nearbyUserFragment;
    NearbyClass2Fragment cityFragment;
    EntertainmentFragment entertainmentFragment;

    /**
     * Besides the tab switch, matchFragment gets the system-message count from getUnReadMsgCount
     * and pause and resume calls through pauseMatchFragment and resumeMatchFragment.
     */
    MatchFragment matchFragment;

    MineFragment mineFragment;

    @BindView(R.id.content)
    FrameLayout content;

    // bottom bar
    @BindView(R.id.bottom_rg)
    XRadioGroup radioGroup;
    @BindView(R.id.bottom_bg_view)
    View bottom_bg_view;
    @BindView(R.id.entertainment_rb)
    RadioButton rbEntertainment;
    @BindView(R.id.message_rb)
    RadioButton rbMessage;
    @BindView(R.id.tongcheng_rb)
    RadioButton rbTongcheng;
    @BindView(R.id.match_rb)
    RadioButton rbMatch;
    @BindView(R.id.my_rb)
    RadioButton rbMy;

    /**
     * Normal message-tab layout; it swaps visibility with rl_last_avatar, which shows the avatar
     * of the latest unread chat in its place.
     */
    @BindView(R.id.message_check_layout)
    RelativeLayout messageCheckLayout;

    @BindView(R.id.match_check_layout)
    RelativeLayout matchCheckLayout;
    // bottom bar
    private FragmentManager manager;
    /**
     * Scratch transaction shared by initFragment and switchFragment; each begins a fresh one
     * before using it.
     */
    private FragmentTransaction transaction;
    /**
     * Fragment currently shown in R.id.content; switchFragment hides it before showing the next,
     * so one tab stays visible at a time.
     */
    private BaseFragment currentFragment;
    /**
     * Read from the "userType" preference in initView with "1" as default. "1" enables the
     * red-pack and first-charge banner and the entertainment fragment; "2" selects the anchor
     * match tab and stores diamond values. Many methods call equals on it, so it must be set
     * before they run.
     */
    String userType;
    /**
     * doSystemCall matches configured class names against this to decide how calls show on the
     * home screen; it starts as "NearbyUserFragment".
     */
    String currentFragmentName = "NearbyUserFragment";

    @BindView(R.id.red_dot)
    View redDot;

    @BindView(R.id.match_dot)
    View redDotMatch;

    @BindView(R.id.red_dot_two)
    View redDotTwo;
    /**
     * badge and badgeTwo both show the unread message total, badgeMatch shows the coupon count;
     * all start hidden.
     */
    private Badge badge, badgeTwo, badgeMatch;

    /**
     * Delay in whole seconds, 10 to 15, before a recommended-video invite opens.
     */
    private int minValue;
    private String myUid;
    private MyReceiver myReceiver;
    /**
     * Random per process; getIntent stamps it into every notification intent, and MyReceiver drops
     * any broadcast that does not carry it.
     */
    private static final String RECEIVER_TOKEN = UUID.randomUUID().toString();
    private NotificationHelper noti;
    /**
     * Time of the last first back press, shared by backHome and exit for their two-second
     * double-press check.
     */
    private long exitTime = 0;
    private boolean isMatchNotification;

    /**
     * Drives the one-by-one reward animation after a red pack is claimed in getRedPack.
     */
    CountDownTimer timers;

    /**
     * Records memory statistics tagged "call" or "create" with the room id when a call starts.
     */
    private MemoryStatisticsUtils memoryStatisticsUtils;

    /**
     * Latest live.create_by_home_call event; StartRunnable reads it when it runs, so a newer event
     * overwrites an older one still waiting.
     */
    private MatchSuccessInfo matchSuccessInfo;

    /**
     * One entry per sender with unopened message notifications and its running count.
     * createLocalNotification adds or bumps entries and MyReceiver removes one when its
     * notification is tapped; both run on the main thread.
     */
    private List<NotificationBean> notificationList = new ArrayList<>();


    /**
     * Created on first need and then reused by showUpgradeDialog.
     */
    private UpgradeDialog upgradeDialog;

    /**
     * Both are built in onCreate for userType "1" only; scaleAnimation is started on the red-pack
     * icon once the red-pack wait reaches zero.
     */
    public ScaleAnimation scaleAnimation;
    public RotateAnimation rotateAnimation;

    /**
     * Main-thread handler for delayed work: socket re-register, red-pack dialog dismiss,
     * StartRunnable and the trial-call runnable. onDestroy clears every pending message on it.
     */
    private Handler handler = new Handler();
    /**
     * Index of the next delay in "novice_pop_list" for the trial-call runnable.
     */
    private int tiyanTime = 0;


    @BindView(R.id.guide_page_game)
    ViewStub guidePageGame;


    //首页福利展示
    @BindView(R.id.red_charge_banner)
    Banner red_charge_banner;
    /**
     * The single holder the banner renders with; its countdown text and icon views are the ones
     * the timers and red-pack logic update, and they stay null until the banner has bound them.
     */
    BannerHomeViewHolder bannerHomeViewHolder;
    /**
     * Banner pages, rebuilt by doShowRedAndRechargeView: 0 for the red pack, 1 for the
     * first-charge offer.
     */
    private ArrayList<Integer> bannerHomeList = new ArrayList<>();
    /**
     * Big picture URL taken from the first-charge response.
     */
    private String first_recharge_bgUrl;
    /**
     * Set by getRedPackInfo; together with isShowRecharge from getFirstCharge it decides whether
     * doShowRedAndRechargeView shows the banner.
     */
    boolean isShowRed = false;
    private boolean isShowRecharge = false;
    private boolean isShowDiag = false;


    //倒计时工具类
    private CountDownTimer countDownTimer;
    /**
     * Countdown to the next red pack; each doCoutDownRedpack call creates a new one.
     */
    private CountDownTimer countDownTimer_redpack;

    /**
     * Fetches the gift list in the background after the delay set in doCacheGiftDowload.
     */
    private GiftListUtils giftListUtils;

    /**
     * Shared dialog for red-pack popups; getRedPack dismisses it two seconds after the reward
     * animation ends, and showReadPackDialog checks isShow before using it.
     */
    BaseDialog dialog;

    /**
     * Both actions go to one receiver object, so a single unregisterReceiver in onDestroy removes
     * both filters.
     */
    private void registerMyReceiver() {
        myReceiver = new MyReceiver();
        registerReceiver(myReceiver, new IntentFilter(MyReceiver.MY_ACTION_VIEW));
        registerReceiver(myReceiver, new IntentFilter(MyReceiver.MY_ACTION_MATCH));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        dialog = new BaseDialog(this);

        // The stored user uid doubles as the push alias of type "uid", so pushes can target this
        // account; the callback only logs the result.
        String hx_token = UserPrefs.getInstance().get("user_uid", "");
        PushAgent.getInstance(MainActivity.this).setAlias(hx_token, "uid", new UPushAliasCallback() {
            @Override
            public void onMessage(boolean b, String s) {
                Log.i(TAG, "setAlias " + b + " msg:" + s);
            }
        });

        AppConfig.pushTag = "deault_tag";

        registerMyReceiver();
        // myUid is cached once here; the call and notification handlers compare incoming uids
        // against it.
        myUid = UserPrefs.getInstance().get("user_uid", "");
        AppPrefs.getInstance().put("is_fakeinvite", true);
        MobclickAgent.onProfileSignIn(myUid);

        // Socket messages from this point reach this activity as EventBus events; resetSocket and
        // onDestroy undo this registration.
        RxWebSocketUtils.getInstance().register(MainActivity.this);

        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());

        giftListUtils = new GiftListUtils();


        //获取配置
        if (!AppPrefs.getInstance().get("hasSaveConfigInfo", false)) {
            // With no saved config the upgrade check waits until getSystemConfiguration has stored
            // the response; otherwise it runs at once. Custom builds skip the upgrade dialog on
            // both paths.
            getSystemConfiguration();
        } else {
            if (!VestConfig.isCustomBuild()) {
                showDialog();
            }
        }
        // Same style for all three badges: 10 text size at the top start of the dot view, red
        // fill, white 1.5 stroke, no shadow; the true flags make the sizes dp values.
        badge = new QBadgeView(this).bindTarget(redDot).setBadgePadding(3.0F, true).setGravityOffset(0.0F, 0.0F, true).setBadgeTextSize(10.0F, true).setBadgeGravity(Gravity.START | Gravity.TOP).setShowShadow(false).setBadgeBackgroundColor(Color.parseColor("#FF3523")).stroke(ContextCompat.getColor(this, R.color.color_ffffff), 1.5f, true);
        badgeTwo = new QBadgeView(this).bindTarget(redDotTwo).setBadgePadding(3.0F, true).setGravityOffset(0.0F, 0.0F, true).setBadgeTextSize(10.0F, true).setBadgeGravity(Gravity.START | Gravity.TOP).setShowShadow(false).setBadgeBackgroundColor(Color.parseColor("#FF3523")).stroke(ContextCompat.getColor(this, R.color.color_ffffff), 1.5f, true);
        badgeMatch = new QBadgeView(this).bindTarget(redDotMatch).setBadgePadding(3.0F, true).setGravityOffset(0.0F, 0.0F, true).setBadgeTextSize(10.0F, true).setBadgeGravity(Gravity.START | Gravity.TOP).setShowShadow(false).setBadgeBackgroundColor(Color.parseColor("#FF3523")).stroke(ContextCompat.getColor(this, R.color.color_ffffff), 1.5f, true);
        // Hidden without animation until getUnReadMsgCount or getListCoupon sets a count.
        badgeTwo.hide(false);
        badge.hide(false);
        badgeMatch.hide(false);


        // Math.random() * 6 + 10 lies in [10, 16), so the cast gives 10 to 15; for example 0.5
        // gives 13.
        minValue = (int) (Math.random() * 6 + 10);
        // Cleared at start so stale flags from an earlier session do not suppress
        // createLocalNotification, which checks both.
        AppPrefs.getInstance().put("isMessageChatRunning", false);
        AppPrefs.getInstance().put("isVideoLiveRunning", false);
        AppPrefs.getInstance().putString("user_unregister", "2");


        //主页banner展示福利信息
        bannerHomeViewHolder = new BannerHomeViewHolder(this);

        // The banner asks for a holder per page; returning the one shared holder keeps its view
        // fields pointing at what is on screen.
        red_charge_banner.setHolderCreator(() -> bannerHomeViewHolder);
        bannerHomeViewHolder.setOnBannerClickListener(new MainActivityBannerClickListener(this));

        // Asynchronous; the result is only stored through UserInfoUtils and nothing here waits for
        // it.
        getUserInfo();


        // doRedPackAnim runs before getRedPackInfo so scaleAnimation exists by the time the
        // response may start it.
        if (userType.equals("1")) {
            doRedPackAnim();
            getRedPackInfo();
            doShakeRechargeLogo();

        }

        //首页埋点
        ApiClient.getInstance().reportEvent("home");

        doCacheGiftDowload();


    }

    /**
     * 缓存礼物信息
     */
    public void doCacheGiftDowload() {
        // Delay in seconds from prefs, default "10"; with "10" the fetch runs 10000 ms later, and
        // a non-numeric value throws here.
        int gift_doneload_delay = Integer.valueOf(AppPrefs.getInstance().get("gift_doneload_delay", "10"));

        // A separate Timer from the field, so onDestroy does not cancel this one; the task runs on
        // the Timer thread.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (giftListUtils != null) {
                    giftListUtils.getGiftListFromServer();
                }
            }
        };
        timer.schedule(task, gift_doneload_delay * 1000);


    }

    @Override
    protected void getBundleData() {
        super.getBundleData();

    }

    /**
     * 开启首充倒计时
     */
    public void doCoutDownCharge(String recharge_time) {
        // Only the first call starts a countdown; later calls keep the running one even if
        // recharge_time differs.
        if (countDownTimer == null) {


            // recharge_time is in seconds; "3600" gives a one-hour countdown ticking every second.
            countDownTimer = new CountDownTimer(Integer.valueOf(recharge_time) * 1000, 1000) {//会调用onFinish()
                @Override
                public void onTick(long l) {
                    // The holder's view exists only once the banner page is bound; ticks before
                    // that still update the shared counter.
                    if (bannerHomeViewHolder.tv_recharge_time != null) {
                        bannerHomeViewHolder.tv_recharge_time.setText(TimeUtils.formattime(l));
                    } else {
                        Log.e("fwj", "recharge_time is Empty");
                    }
                    // Remaining milliseconds are also kept in the static
                    // TimeUtils.signIn_coutTime.
                    TimeUtils.signIn_coutTime = l;
                }

                @Override
                public void onFinish() {
                    // Restarting the same timer makes the countdown run again from its full
                    // duration each time it runs out.
                    countDownTimer.start();//会回调onTick()
                }
            };
            countDownTimer.start();
        }

    }

    /**
     * 开启红包倒计时
     */
    public void doCoutDownRedpack(long after_time) {
        // after_time is in seconds; 90 becomes a 90000 ms countdown ticking every second, and the
        // timer receives this activity.
        countDownTimer_redpack = new RedPackCountDownTimer(this, after_time * 1000, 1000);
        countDownTimer_redpack.start();

    }

    /**
     * 抖动 礼品动画
     */
    public void doShakeRechargeLogo() {
        // Rocks between -15 and +15 degrees around the view centre, 500 ms per sweep, reversing
        // forever; this only prepares the animation and starts nothing.
        rotateAnimation = new RotateAnimation(-15.0F, 15.0F, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(RotateAnimation.REVERSE);
    }

    /**
     * 红包放大缩小动画
     */
    private void doRedPackAnim() {
        // Grows to 120% around the centre over 600 ms and repeats forever in the default restart
        // mode, so each cycle starts again from normal size.
        scaleAnimation = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600L);
        scaleAnimation.setFillAfter(true);//防止动画结束后返回原来的位置
        scaleAnimation.setRepeatCount(Animation.INFINITE);


    }

    /**
     * Last red-pack info from getRedPackInfo.
     */
    RedPackBean mRedPackBean;

    private void getRedPackInfo() {

        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object response) {
                Gson jp = new Gson();
                Type type = new TypeToken<BaseBean<RedPackBean>>() {
                }.getType();
                // The TypeToken keeps the BaseBean type argument that erasure would drop, so Gson
                // builds a RedPackBean for data.
                BaseBean<RedPackBean> bean = jp.fromJson((String) response, type);
                // Only code "0" counts as success; any other code clears the red-pack flag.
                if ("0".equals(bean.getCode())) {
                    mRedPackBean = bean.getData();
                    isShowRed = mRedPackBean.isIs_receive();// 是否在这段时间内进行领取
                    if (isShowRed) {
                        TimeUtils.redpack_coutTime = Long.valueOf(mRedPackBean.getAfter_time());
                        // With after_time 0 the countdown text is hidden and the icon pulses; with
                        // any other value, e.g. 300, the text is shown, the pulse cleared and a
                        // 300-second countdown started. A false is_receive skips both.
                        if (TimeUtils.redpack_coutTime == 0) {
                            if (bannerHomeViewHolder.tv_redpack_time != null) {
                                bannerHomeViewHolder.tv_redpack_time.setVisibility(View.GONE);
                            }
                            if (bannerHomeViewHolder.img_redpack != null) {
                                bannerHomeViewHolder.img_redpack.startAnimation(scaleAnimation);
                            }
                        } else {
                            if (bannerHomeViewHolder.tv_redpack_time != null) {
                                bannerHomeViewHolder.tv_redpack_time.setVisibility(View.VISIBLE);
                            }
                            if (bannerHomeViewHolder.img_redpack != null) {
                                bannerHomeViewHolder.img_redpack.clearAnimation();
                            }
                            doCoutDownRedpack(TimeUtils.redpack_coutTime);
                        }


                    }

                } else {
                    isShowRed = false;
                }

                // Runs after either result so the banner reflects the new red-pack flag together
                // with the current first-charge flag.
                doShowRedAndRechargeView();
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/getRedenvelopes");
    }


    /**
     * Claims the red pack, then plays each reward in arraylist as a floating item inside red_rl,
     * one every 600 ms.
     */
    final void getRedPack(List<RedPackBean.InfoBean.ContentBean> arraylist, RelativeLayout red_rl) {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jp = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> bean = jp.fromJson((String) response, type);
                // The server message is shown whatever the code.
                Toast.makeText(MainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                if ("0".equals(bean.getCode())) {

                    // 600 ms per reward: with 3 rewards the timer lasts 1800 ms and ticks every
                    // 600 ms, each tick showing arraylist.get(senconds) and advancing senconds.
                    timers = new CountDownTimer(600 * arraylist.size(), 600) {
                        @Override
                        public void onTick(long millisUntilFinished) {


                            View view = getLayoutInflater().inflate(R.layout.item_red_pake_dialog_gif, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.img_icon);
                            TextView textView = (TextView) view.findViewById(R.id.tv_number);

                            ImageLoader.with(MainActivity.this).load(arraylist.get(senconds).getIcon()).into(imageView);
                            textView.setText("X" + arraylist.get(senconds).getNum());
                            // Added before the layout params are read, because a view inflated
                            // with a null root only gets params once it has a parent.
                            red_rl.addView(view);

                            //设置属性
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            view.setLayoutParams(layoutParams);


                            // Passing the index makes later items rise less, so they do not end on
                            // the same spot.
                            animator(view, red_rl, senconds);

                            senconds++;

                        }

                        @Override
                        public void onFinish() {
                            // Reset so the next claim starts from the first reward.
                            senconds = 0;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismissDialog();
                                }
                            }, 2000);
                            // Refetched so the banner shows the next red-pack state.
                            getRedPackInfo();
                            if (timers != null) {
                                timers.cancel();
                            }
                        }
                    };

                    timers.start();
                    // 刷新我的优惠券
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setMessage("refreshCouponCount");
                    EventBus.getDefault().post(eventBusBean);

                }

            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/receiveRedenvelopes");
    }

    /**
     * Index of the next reward shown by getRedPack's timer; reset in its onFinish.
     */
    int senconds = 0;

    /**
     * translationY ends at -height*0.8 + index*90 px: with red_rl 1000 px tall, index 0 rises 800
     * px and index 2 rises 620 px. The set plays the 1000 ms rise, then the 1000 ms fade, since
     * setDuration applies to each child.
     */
    private void animator(View view, View imgView, int senconds) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(view, "translationY", 0, -imgView.getHeight() * (0.8f) + senconds * 90);
        AnimatorSet as = new AnimatorSet();
        as.setDuration(1000);
        as.play(oa2).before(oa);
        as.start();
    }


    private void getListCoupon() {
        HashMap<String, String> params = new HashMap<>();
        // First page of 20 rows; only the total field is used.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("TAG", response.toString());
                Gson jp = new Gson();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> bean = jp.fromJson((String) response, type);
                if (bean.getCode().equals("0")) {
                    int totalStr = Integer.parseInt(bean.getData().getTotal());
                    // Totals over 99 show "99+", 1 to 99 show the number, zero or less hide the
                    // badge.
                    if (totalStr > 99) {
                        badgeMatch.setBadgeText("99+");
                    } else if (totalStr > 0) {
                        badgeMatch.setBadgeText(String.valueOf(totalStr));
                    } else {
                        badgeMatch.hide(false);
                    }
                }

            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/getCouponList");

    }

    private void getFirstCharge() {

        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    try {
                        // Gson has read data as a generic map, so it is turned back into JSON to
                        // read fields by name; a missing key throws JSONException, which is caught
                        // and leaves both flags as they were, though the banner still refreshes.
                        JSONObject object = new JSONObject(jsonParser.toJson(baseBean.getData()));
                        String small_picture_url = object.getString("small_picture");
                        String big_picture_url = object.getString("big_picture");
                        String recharge_time = object.getString("first_charge_time");
                        // An empty first_charge_time leaves isShowRecharge unchanged rather than
                        // clearing it.
                        if (!TextUtils.isEmpty(recharge_time)) {
                            isShowRecharge = true;
                        }
                        first_recharge_bgUrl = big_picture_url;
                        if (!TextUtils.isEmpty(recharge_time)) {
                            doCoutDownCharge(recharge_time);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    isShowRecharge = false;
                }
                doShowRedAndRechargeView();
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/User.Info/firstCharge");

    }

    /**
     * 加载红包及首充信息
     */
    private void doShowRedAndRechargeView() {
        if (isShowRed || isShowRecharge) {
            if (red_charge_banner != null) {
                red_charge_banner.startAutoPlay();
                red_charge_banner.setVisibility(View.VISIBLE);
            }

            // Rebuilt from both flags each time: both true gives pages [0, 1], only the recharge
            // flag gives [1].
            bannerHomeList.clear();
            if (isShowRed) {
                bannerHomeList.add(0);
            }
            if (isShowRecharge) {
                bannerHomeList.add(1);
            }
            //配置信息卡片部分
            red_charge_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Auto-plays every 3000 ms without looping, using the custom indicator drawables;
            // setCurrentPage(1) is applied before start.
            red_charge_banner.setAutoPlay(true).setPages(bannerHomeList, bannerHomeViewHolder).setCurrentPage(1).setBannerStyle(BannerStyle.CUSTOM_INDICATOR).setIndicatorGravity(6).setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un).setDelayTime(3000).setLoop(false).start();
        } else {
            // With neither flag set the banner stops and disappears.
            red_charge_banner.stopAutoPlay();
            red_charge_banner.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jp = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = jp.fromJson((String) response, type);
                // Only code "0" saves; otherwise the stored profile is left as it was.
                if ("0".equals(bean.getCode())) {
                    UserInfoBean data = bean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(data);
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * to_uid is the user's own uid, so getInfo is asked about the signed-in account.
     */
    private HashMap<String, String> initParams() {
        String uid = UserPrefs.getInstance().get("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        return params;
    }

    private void showDialog() {
        showUpgradeDialog();
    }

    /**
     * Copies each non-empty config field into AppPrefs under its own key; empty fields leave the
     * stored value untouched, so earlier values survive a partial response.
     */
    private void getSystemConfiguration() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jp = new Gson();
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> bean = jp.fromJson((String) response, type);
                if ("0".equals(bean.getCode())) {
                    if (!TextUtils.isEmpty(bean.getData().getGame_live_show())) {
                        AppPrefs.getInstance().putString("game_live_show", bean.getData().getGame_live_show());
                    }
                    if (bean.getData().getProfessions() != null && bean.getData().getProfessions().size() > 0) {
                        AppPrefs.getInstance().put("professions_data", bean.getData().getProfessions());
                    }
                    if (bean.getData().getUser_education() != null && bean.getData().getUser_education().size() > 0) {
                        AppPrefs.getInstance().put("user_education_data", bean.getData().getUser_education());
                    }
                    if (bean.getData().getUser_dating() != null && bean.getData().getUser_dating().size() > 0) {
                        AppPrefs.getInstance().put("user_dating_data", bean.getData().getUser_dating());
                    }
                    if (bean.getData().getUser_annual_income() != null && bean.getData().getUser_annual_income().size() > 0) {
                        AppPrefs.getInstance().put("user_annual_income_data", bean.getData().getUser_annual_income());
                    }

                    if (!TextUtils.isEmpty(bean.getData().getShare_export_range())) {
                        AppPrefs.getInstance().putString("user_share_export_range_data", bean.getData().getShare_export_range());
                    }

                    if (!TextUtils.isEmpty(bean.getData().getUser_height().getMaximum_height())) {
                        AppPrefs.getInstance().putString("maximum_height_data", bean.getData().getUser_height().getMaximum_height());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getUser_height().getMinimum_height())) {
                        AppPrefs.getInstance().putString("minimum_height_data", bean.getData().getUser_height().getMinimum_height());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getUser_weight().getMaximum_weight())) {
                        AppPrefs.getInstance().putString("maximum_weight_data", bean.getData().getUser_weight().getMaximum_weight());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getUser_weight().getMinimum_weight())) {
                        AppPrefs.getInstance().putString("minimum_weight_data", bean.getData().getUser_weight().getMinimum_weight());
                    }
                    if (bean.getData().getHobbys() != null && bean.getData().getHobbys().size() > 0) {
                        AppPrefs.getInstance().put("hobby_data", bean.getData().getHobbys());
                    }
                    if (!TextUtils.isEmpty(bean.getData().getReply_time_limit())) {
                        AppPrefs.getInstance().putString("reply_time_limit", bean.getData().getReply_time_limit());
                    }

                    SystemConfigurationBean.UpgradeBean upgrade = bean.getData().getUpgrade();
                    if (upgrade != null) {
                        AppConfig2.getInstance().saveUpgrade(upgrade);
                    }

                    //是否上传rtc日志
                    if (!TextUtils.isEmpty(bean.getData().getAgora_log_upload()) && TextUtils.equals(bean.getData().getAgora_log_upload(), "1")) {
                        // Only when the flag is "1" and a file exists at the stored path: the log
                        // is uploaded through OssUtil, then its URL is reported to uploadAgoraLog.
                        // Upload and report failures are ignored.
                        String rtcLogPath = UserPrefs.getInstance().get("rtc_log_path", "");
                        if (!TextUtils.isEmpty(rtcLogPath)) {
                            if (new File(rtcLogPath).exists()) {
                                OssUtil ossUtil = new OssUtil();
                                ossUtil.upload(rtcLogPath, new OssUploadCallback() {
                                    @Override
                                    public void onSuccess(Object request, Object result, String fileName) {
                                        String url = ossUtil.getFileUrl(fileName);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("url", url);
                                        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onSuccess(Object response) {
                                                Log.e("TAG", response.toString());
                                            }

                                            @Override
                                            public void onFail(Object response) {

                                            }
                                        }, "post", map, "api/User.Info/uploadAgoraLog");
                                    }

                                    @Override
                                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {

                                    }
                                });
                            }
                        }
                    }
                    // The whole config is saved after the per-field copies; then the upgrade check
                    // runs, since onCreate deferred it to this point when no config was saved.
                    AppConfig2.getInstance().saveConfig(bean.getData());
                    if (!VestConfig.isCustomBuild()) {
                        showDialog();
                    }
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/User.Info/getConfig");
    }

    /**
     * EventBus delivers every posted String to each String subscriber here (showFragment,
     * resetSocket, closeWbSocket, rtcLog, rtcLogRoom, setCheckGame), so each filters on the exact
     * value and ignores the rest. Checking a radio button fires the group listener, which does the
     * actual switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showFragment(String name) {
        if (name.equals("to_home_message")) {
            rbMessage.setChecked(true);
        }
        if (name.equals("to_home_home")) {
            rbTongcheng.setChecked(true);
        }
        if (name.equals("to_home_match")) {
            rbMatch.setChecked(true);
        }

        if (name.equals("to_home_moment")) {
            rbEntertainment.setChecked(true);
        }
    }


    /**
     * Drops the socket and registers again one second later through handler; if the activity is
     * destroyed first, onDestroy removes the pending re-register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void resetSocket(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("connect_reset", type)) {
                if (RxWebSocketUtils.getInstance() != null) {
                    RxWebSocketUtils.getInstance().unregister();
                    MainActivity mainActivity = this;
                    handler.postDelayed(() -> {
                        RxWebSocketUtils.getInstance().register(mainActivity);
                    }, 1000);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWbSocket(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals("close_wbsocket", type)) {
                if (RxWebSocketUtils.getInstance() != null) {
                    RxWebSocketUtils.getInstance().unregister();
                }
            }
        }
    }

    /**
     * On "agora.log", runs the same upload-and-report flow as getSystemConfiguration, without
     * needing the server flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcLog(String type) {
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "agora.log")) {
                String rtcLogPath = UserPrefs.getInstance().get("rtc_log_path", "");
                if (!TextUtils.isEmpty(rtcLogPath)) {
                    if (new File(rtcLogPath).exists()) {
                        OssUtil ossUtil = new OssUtil();
                        ossUtil.upload(rtcLogPath, new OssUploadCallback() {
                            @Override
                            public void onSuccess(Object request, Object result, String fileName) {
                                String url = ossUtil.getFileUrl(fileName);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("url", url);
                                ApiClient.getInstance().request(new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object response) {
                                    }

                                    @Override
                                    public void onFail(Object response) {

                                    }
                                }, "post", map, "api/User.Info/uploadAgoraLog");
                            }

                            @Override
                            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * rtc房间日志
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rtcLogRoom(String type) {
        // Same upload flow, triggered by "is_upload_log".
        if (!TextUtils.isEmpty(type)) {
            if (TextUtils.equals(type, "is_upload_log")) {
                String rtcLogPath = UserPrefs.getInstance().get("rtc_log_path", "");
                if (!TextUtils.isEmpty(rtcLogPath)) {
                    if (new File(rtcLogPath).exists()) {
                        OssUtil ossUtil = new OssUtil();
                        ossUtil.upload(rtcLogPath, new OssUploadCallback() {
                            @Override
                            public void onSuccess(Object request, Object result, String fileName) {
                                String url = ossUtil.getFileUrl(fileName);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("url", url);
                                ApiClient.getInstance().request(new ApiCallback() {
                                    @Override
                                    public void onSuccess(Object response) {
                                    }

                                    @Override
                                    public void onFail(Object response) {

                                    }
                                }, "post", map, "api/User.Info/uploadAgoraLog");
                            }

                            @Override
                            public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds the notification helper and loads the unread counts for the badges.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void initData() {
        super.initData();
        noti = new NotificationHelper(this);
        getUnReadMsgCount();

    }

    // 按后台配置的间隔依次发送体验视频通话的系统通知
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each entry is a delay in seconds. With ["30","60"] the first run schedules the next
            // one 30 s later and sets tiyanTime to 1, then 60 s later and 2; once tiyanTime
            // reaches the size it goes back to 0 and the next run is scheduled after the first
            // delay.
            List<String> list = AppPrefs.getInstance().getList("novice_pop_list", String.class);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (tiyanTime < list.size()) {
                        if (i == tiyanTime) {
                            handler.postDelayed(this, Integer.parseInt(list.get(i)) * 1000);
                            tiyanTime++;
                            break;
                        }
                    } else {
                        tiyanTime = 0;
                        handler.postDelayed(this, Integer.parseInt(list.get(i)) * 1000);
                    }
                }

                // The trial-call notification is posted only while guide_status is "0"; scheduling
                // carries on either way.
                if (UserPrefs.getInstance().get("guide_status", "1").equals("0")) {
                    initOneTryVideoCall();
                }

            } else {
                // An empty or missing list stops the cycle, and removeCallbacksAndMessages(null)
                // also clears every other pending post on handler.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };


    /**
     * Uses fixed notification id 1, so a new trial notification replaces the previous one. On O
     * and later the "default" channel is created with high importance, and a tap broadcasts
     * MY_ACTION_MATCH with an empty NotificationBean.
     */
    private void initOneTryVideoCall() {
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        intent.putExtra("send_notification_tag", "match");
        NotificationManager notificationManagers = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("default", "默认通知", NotificationManager.IMPORTANCE_HIGH);
            notificationManagers.createNotificationChannel(notificationChannel);
        }

        String title = getString(R.string.app_name);
        String content = getString(R.string.try_video_text);
        NotificationBean notificationBean = new NotificationBean();

        Notification notification = new NotificationCompat.Builder(this, "default").setSmallIcon(R.mipmap.logo).setContentTitle(title).setContentText(content).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setWhen(System.currentTimeMillis()).setContentIntent(getPendingIntent(notificationBean, MyReceiver.MY_ACTION_MATCH)).build();
        notificationManagers.notify(1, notification);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (isMatchNotification == true) {
            isMatchNotification = false;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Read before initFragment, which depends on it to pick the first tab.
        userType = UserPrefs.getInstance().get("userType", "1");
        AppPrefs.getInstance().put("is_guide_home_novice", false);
        initFragment();
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        // Fixed width of screenWidth / 5 + 20 dp with weight 0; on a 1080 px screen at density 3
        // that is 216 + 60 = 276 px.
        int screenWidth = ScreenUtils2.getScreenWidth(this);
        XRadioGroup.LayoutParams layoutParams = (XRadioGroup.LayoutParams) rbTongcheng.getLayoutParams();
        layoutParams.width = screenWidth / 5 + DpPxConversion.getInstance().dp2px(this, 20.0F);
        layoutParams.weight = 0;
        rbTongcheng.setLayoutParams(layoutParams);

    }

    private XRadioGroup.OnCheckedChangeListener onCheckedChangeListener = new XRadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(XRadioGroup group, int checkedId) {
            // Each tab keeps one fragment instance, created on its first selection.
            switch (checkedId) {
                case R.id.my_rb:
                    if (mineFragment == null) {
                        mineFragment = new MineFragment();
                    }
                    switchFragment(mineFragment);
                    break;
                case R.id.message_rb:
                    if (messageFragment == null) {
                        messageFragment = new MessageListV2Fragment();
                    }
                    switchFragment(messageFragment);
                    break;
                case R.id.entertainment_rb:
                    // userType "1" gets EntertainmentFragment on this tab; anyone else gets
                    // NearbyUserV2Fragment.
                    if (userType.equals("1")) {
                        Log.e("TAG", "==========" + UserPrefs.getInstance().get("userType", "1"));
                        if (entertainmentFragment == null) {
                            entertainmentFragment = new EntertainmentFragment();
                        }
                        switchFragment(entertainmentFragment);

                    } else {
                        if (nearbyUserFragment == null) {
                            nearbyUserFragment = new NearbyUserV2Fragment();
                        }
                        switchFragment(nearbyUserFragment);

                    }
                    break;
                case R.id.tongcheng_rb:
                    if (cityFragment == null) {
                        cityFragment = new NearbyClass2Fragment();
                    }
                    switchFragment(cityFragment);
                    break;
                case R.id.match_rb:
                    // userType "2" reuses one AnchorMatchFragment, and other users reuse one
                    // MatchFragment. Both switches wait 500 ms on a new main-thread Handler that
                    // onDestroy does not clear.
                    if (userType.equals("2")) {
                        if (anchorFragment == null) {
                            anchorFragment = new AnchorMatchFragment();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchFragment(anchorFragment);
                            }
                        }, 500);

                    } else {
                        if (matchFragment == null) {
                            matchFragment = new MatchFragment();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                switchFragment(matchFragment);
                            }
                        }, 500);

                    }

                    break;
            }

        }
    };


    /**
     * Tapping the latest-sender avatar restores the normal message tab layout and opens the
     * message tab.
     */
    @OnClick(R.id.rl_last_avatar)
    public void lastAvatarOnClick() {
        rl_last_avatar.setVisibility(View.GONE);
        messageCheckLayout.setVisibility(View.VISIBLE);
        rbMessage.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Content is laid out under the status bar, and the status bar icons are drawn dark.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);


        // userType "1" refreshes the first-charge offer and coupon count on every resume, and
        // restarts banner auto-play only if the banner is showing.
        if (userType.equals("1")) {
            if (red_charge_banner != null && red_charge_banner.getVisibility() == View.VISIBLE) {
                red_charge_banner.startAutoPlay();
            }
            getFirstCharge();//首冲

            getListCoupon();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared whenever this screen pauses.
        AppPrefs.getInstance().put("is_in_live_room", false);

        if (userType.equals("1")) {
            if (red_charge_banner != null) {
                red_charge_banner.stopAutoPlay();
            }
        }

    }


    /**
     * Forwards to MatchFragment only; AnchorMatchFragment is not resumed here.
     */
    final void resumeMatchFragment() {
        if (null != matchFragment) {
            matchFragment.resume();
            matchFragment.resumeClick();
        }

    }

    final void pauseMatchFragment() {
        if (null != matchFragment) {
            matchFragment.pause();
        }

    }

    // MainActivityCheckedChangeListener shows the checked tab's fragment through this.
    void showFragment(BaseFragment fragment) {
        switchFragment(fragment);
    }

    /**
     * Does nothing when either fragment is null or the target is already shown. A fragment is
     * added to R.id.content only the first time; after that it is just shown again with its views
     * kept. commitAllowingStateLoss lets the switch go through even after state has been saved, as
     * can happen with the delayed match-tab post.
     */
    private void switchFragment(BaseFragment to) {

        if (currentFragment != null && to != null) {
            if (currentFragment != to) {
                transaction = manager.beginTransaction();
                if (transaction != null) {
                    if (!to.isAdded()) {    // 先判断是否被add过
                        transaction.hide(currentFragment).add(R.id.content, to).show(to).commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment).show(to).commitAllowingStateLoss();
                    }
                    currentFragment = to;
                }
            }
        }


    }

    /**
     * Adds the first tab directly, because switchFragment needs a non-null currentFragment.
     * userType "1" starts on NearbyUserV2Fragment; others start on NearbyClass2Fragment set to
     * type 9, refresh on and request id "0".
     */
    private void initFragment() {

        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();
        if (userType.equals("1")) {
            nearbyUserFragment = new NearbyUserV2Fragment();
            transaction.add(R.id.content, nearbyUserFragment).show(nearbyUserFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = nearbyUserFragment;
        } else {
            cityFragment = new NearbyClass2Fragment();
            cityFragment.setType(9);
            cityFragment.setRefresh(true);
            cityFragment.setRequestId("0");
            transaction.add(R.id.content, cityFragment).show(cityFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = cityFragment;
        }
        bottom_bg_view.setBackground(ContextCompat.getDrawable(this, R.color.color_ffffff));
    }

    /**
     * Registered at runtime without a handler, so onReceive runs on the main thread like the
     * EventBus handlers that share notificationList.
     */
    private class MyReceiver extends BroadcastReceiver {
        public static final String MY_ACTION_VIEW = "com.meiliao.sns.myreceiver";
        public static final String MY_ACTION_MATCH = "com.meiliao.sns.mymatch";

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.debug("onReceive()", intent.getAction() + "=intent.getAction() ");
            // Broadcasts without this process's RECEIVER_TOKEN are ignored, so only intents built
            // by getIntent act here.
            if (!RECEIVER_TOKEN.equals(intent.getStringExtra("receiver_token"))) {
                return;
            }
            if (MY_ACTION_VIEW.equals(intent.getAction())) {

                // The bean comes from getIntent's "notification" extra; removal matches on uid, so
                // a tap clears that sender's count even if later messages raised it.
                NotificationBean notificationBean = (NotificationBean) intent.getSerializableExtra("notification");

                //这里记得加锁
                for (NotificationBean notification : notificationList) {
                    if (notification.getUid().equals(notificationBean.getUid())) {
                        notificationList.remove(notification);
                        break;
                    }
                }
                // "custom_faq" taps only reset the count. Other types open a chat: the customer
                // service screen when the sender uid equals the stored "customeService" uid,
                // FriendChatActivity otherwise.
                if (!notificationBean.getMsgType().equals("custom_faq")) {
                    //这里处理通知栏的点击事件
                    String custom_fac_uid = AppPrefs.getInstance().get("customeService", "");
                    Intent intent1;
                    if (TextUtils.equals(notificationBean.getUid(), custom_fac_uid)) {
                        intent1 = new Intent(MainActivity.this, CustomerServiceAssistantActivity.class);
                    } else {
                        intent1 = new Intent(MainActivity.this, FriendChatActivity.class);
                    }
                    intent1.putExtra("toUid", notificationBean.getUid());
                    intent1.putExtra("to_nickname", notificationBean.getNickName());
                    intent1.putExtra("unread_count", notificationBean.getNotificationNum());
                    MainActivity.this.startActivity(intent1);
                }
            }

            if (MY_ACTION_MATCH.equals(intent.getAction())) {
                // Brings MainActivity forward, checks the match tab, then posts "ineten_tag"; none
                // of the String handlers here matches that value.
                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                MainActivity.this.startActivity(intent1);
                RadioButton messageRB = radioGroup.findViewById(R.id.match_rb);
                messageRB.setChecked(true);
                EventBus.getDefault().post("ineten_tag");
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // Teardown mirrors onCreate: socket, receiver, Timer, handler posts, countdowns and the
        // pulse animation.
        RxWebSocketUtils.getInstance().unregister();
        if (myReceiver != null) {
            unregisterReceiver(myReceiver);

        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (handler != null) {
            handler.removeCallbacks(runnable);
            handler.removeCallbacksAndMessages(null);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (countDownTimer_redpack != null) {
            countDownTimer_redpack.cancel();
        }
        if (scaleAnimation != null) {
            scaleAnimation.cancel();
        }

        // Clears sticky events for the whole EventBus, not just this activity's.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    /**
     * Two presses within 2000 ms send the user to the home screen without finishing this activity.
     * A press at t=0 shows the toast and stores 0; a press at t=1500 ms goes home, while one at
     * t=2500 ms shows the toast again.
     */
    public void backHome() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(getApplicationContext(), "再按一次将回到桌面");
            exitTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        backHome();
    }


    /**
     * Same two-second double press, but the second press finishes the activity.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast(getApplicationContext(), "再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    /**
     * Every LiveCallBean reaches both this and receivedLiveHomeCall; this one only handles
     * "live.call". Calls are ignored during a phone call and on the pages that block them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void receivedUserLiveCall(LiveCallBean liveCallBean) {
        if (liveCallBean.getLiveCall().equals("live.call")) {
            if (ScreenUtils2.isInCall(this)) {
                return;
            }

            // Name of the page currently in front, as kept by CurrentPageTag.
            String activityName = CurrentPageTag.getInstance().get("CTAG");
            // The page list is consulted only when the tag is non-empty, not a charge or VIP page,
            // and gender is not "1". The LiveCallAnswerActivity0 page blocks the call in both
            // branches.
            if (!"".equalsIgnoreCase(activityName) && !"ChargeActivity0".equalsIgnoreCase(activityName) && !"OpenVipV2Activity0".equalsIgnoreCase(activityName) && !TextUtils.equals("1", UserPrefs.getInstance().get("gender", ""))) {
                if ("noneActivity".equalsIgnoreCase(activityName) || "FindCallActivity0".equalsIgnoreCase(activityName) || "InviteCallActivity0".equalsIgnoreCase(activityName) || "LiveCallAnswerActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(activityName) || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(activityName)) {
                    return;
                }

                //注册账号
                else if ("EditPersonDataActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("PersonImageActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("PersonSignatureActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("SetNickNameActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("EditPersonDataLabelActivity0".equalsIgnoreCase(activityName)) {
                    return;
                }
                //实名认证
                else if ("MyAuthNameActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("MyAuthNameV2Activity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("MyAuthRealActivity0".equalsIgnoreCase(activityName)) {
                    return;
                } else if ("MyAuthCenterActivity0".equalsIgnoreCase(activityName)) {
                    return;
                }
                else if ("WebViewActivity0".equalsIgnoreCase(activityName)) {
                    // On a WebViewActivity page whose title contains the cash-reward phrase the
                    // call is dropped; other web pages let it through.
                    if (WebViewActivity.urlTitle != null) {
                        if (WebViewActivity.urlTitle.contains("现金奖励")) {
                            return;
                        }
                    }
                }
            } else if ("LiveCallAnswerActivity0".equalsIgnoreCase(activityName)) {
                return;
            }

            Log.e("TAG", "模拟大厅呼叫ID=" + liveCallBean.getData().getCallId());
            // Call ids shorter than 10 characters, e.g. "12345", take the hall path here; longer
            // ids go through doSystemCall and its page configuration.
            if (liveCallBean.getData().getCallId().length() < 10) {
                String from_uid = liveCallBean.getFromUser().getUid();
                String to_uid = liveCallBean.getToUser().getUid();

                // As the caller, this user sees the outgoing-call screen; as the callee, only
                // while the app is in the foreground.
                if (myUid.equals(from_uid)) {
                    //呼叫大厅

                    Intent intent = new Intent(this, InviteCallActivity.class);
                    intent.putExtra("liveCallBean", liveCallBean);
                    startActivity(intent);

                } else if (myUid.equals(to_uid)) {
                    if (!MyApplication.isBackground(this)) {
                        //系统悬浮窗显示
                        if (Settings.canDrawOverlays(this) && userType.equals("1")) {
                            if (PushCallUtils.getInstance(this).getWindowState() == 0) {
                                PushCallUtils.getInstance(this).showPushMsg(liveCallBean);
                            }
                        }//系统对话框显示
                        else {
                            Intent intent = new Intent(this, LiveCallAnswerActivity.class);
                            intent.putExtra("liveCallBean", liveCallBean);
                            this.startActivity(intent);
                        }
                    }
                }
            } else {
                doSystemCall(liveCallBean);
            }
        }
    }

    /**
     * 更新优惠券数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean eventBusBean) {
        // Every EventBusBean, whatever its type argument, reaches both this and
        // startRequestPackageInstallActivity, so each filters on the message.
        if (eventBusBean.getMessage().equals("refreshCouponCount")) {
            getListCoupon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchingCall(MatchingCallEvent event) {

        // Opens MatchingAnchorActivity for every MatchingCallEvent, with no page check.
        Intent intent = new Intent(this, MatchingAnchorActivity.class);
        startActivity(intent);

    }


    /**
     * 收到取消来电的消息，关闭来电窗口
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> liveCallCancelBeanSocketBaseBean) {

        // Every SocketBaseBean also reaches createLocalNotification and chatMessage; this handler
        // reads only the type, so it ignores other payloads without touching their data.
        String social_type = liveCallCancelBeanSocketBaseBean.getType();

        if (social_type.equals("home.cancel") || social_type.equals("live.cancel")) {
            // Either cancel type closes the floating call window and stops the call video.
            PushCallUtils.getInstance(this).stopWindow();
            stopCallVideo();
        }

    }

    /**
     * 收到同意接听的socket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void agreeCall(MatchSuccessInfo matchSuccessInfo) {
        // Pages that handle the answer themselves are left alone. Every MatchSuccessInfo reaches
        // both this method and matchSuccess, and this one leaves live.create_by_home_call to
        // matchSuccess.
        if ("live.create_by_home_call".equals(matchSuccessInfo.getType())) {
            return;
        }
        String activityName = CurrentPageTag.getInstance().get("CTAG");
        if ("InviteCallActivity0".equalsIgnoreCase(activityName) || "MatchingActivity0".equalsIgnoreCase(activityName) || "LiveCallAnswerActivity0".equalsIgnoreCase(activityName) || "FindCallActivity0".equalsIgnoreCase(activityName)) {
            return;
        }

        // Plays the connect tone and records memory statistics before the call screen opens.
        CallRingtoneUtils.getInstance().playTurnOn();
        memoryStatisticsUtils.memoryAStatistics("call", matchSuccessInfo.getData().getRoomId());

        Intent intent = new Intent();

        // roomType "0" opens video, with the anchor or user screen chosen by
        // UserInfoUtils.isAnchor; any other roomType opens VoiceLiveActivity.
        if (String.valueOf(0).equals(matchSuccessInfo.getData().getRoomType())) {

            if (UserInfoUtils.getInstance().isAnchor()) {
                Log.e("TAG", "我是主播");
                intent.setClass(this, VideoLiveWithFaceUAnchorActivity.class);
            } else {
                Log.e("TAG", "我是用户");
                //视频匹配连麦Activity
                intent.setClass(this, VideoLiveWithFaceUActivity.class);
            }
        } else {
            //语音匹配连麦
            intent.setClass(this, VoiceLiveActivity.class);

        }
        intent.putExtra("matchInfo", matchSuccessInfo);
        startActivity(intent);


    }

    /**
     * 处理home.call呼叫socket
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedLiveHomeCall(LiveCallBean liveCallBean) {
        // Home calls skip receivedUserLiveCall's call-id check and go straight to the page-config
        // logic.
        if (liveCallBean.getLiveCall().equals("home.call")) {
            doSystemCall(liveCallBean);
        }
    }

    /**
     * 按当前页面的配置显示来电
     */
    private void doSystemCall(LiveCallBean liveCallBean) {

        Log.e("fwj", "来电:" + liveCallBean.getFromUser().getNickname());
        if (ScreenUtils2.isInCall(this)) {
            return;
        }
        //页面状况判断
        String activityName = CurrentPageTag.getInstance().get("CTAG");

        // Empty tags and the charge and VIP pages show no call from here, and the listed pages
        // below return early. Other pages look up their entry in
        // "pop_configuration_multistage_listv2" and show the call as configured; custom builds and
        // pages without an entry show nothing.
        if ("".equalsIgnoreCase(activityName) || "ChargeActivity0".equalsIgnoreCase(activityName) || "OpenVipV2Activity0".equalsIgnoreCase(activityName)) {

        } else {
            if ("LiveCallAnswerActivity0".equalsIgnoreCase(activityName) || "FindCallActivity0".equalsIgnoreCase(activityName) || "InviteCallActivity0".equalsIgnoreCase(activityName)) {
                return;
            }
            else if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(activityName) || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(activityName)) {
                return;
            }

            //注册
            else if ("EditPersonDataActivity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("PersonImageActivity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("PersonSignatureActivity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("SetNickNameActivity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("EditPersonDataLabelActivity0".equalsIgnoreCase(activityName)) {
                return;
            }
            //实名认证

            else if ("MyAuthNameActivity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("MyAuthNameV2Activity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("MyAuthRealActivity0".equalsIgnoreCase(activityName)) {
                return;
            } else if ("MyAuthCenterActivity0".equalsIgnoreCase(activityName)) {
                return;
            }
            else if ("WebViewActivity0".equalsIgnoreCase(activityName)) {
                if (WebViewActivity.urlTitle != null) {
                    if (WebViewActivity.urlTitle.contains("现金奖励")) {
                        return;
                    }
                }
            }
            if (!VestConfig.isCustomBuild()) {
                List<CallSystemBean> list = AppPrefs.getInstance().getList("pop_configuration_multistage_listv2", CallSystemBean.class);
                if (list != null && list.size() > 0) {

                    for (int i = 0; i < list.size(); i++) {
                        CallSystemBean call_sys_bean = list.get(i);
                        // Matches the exact page name, ignoring case; off the home screen
                        // callTypeUI runs once per matching entry, so a page listed twice shows
                        // the call twice.
                        if (activityName.equalsIgnoreCase(call_sys_bean.getClass_name())) {

                            //在首页时按当前fragment的配置判断
                            if ("MainActivity0".equalsIgnoreCase(activityName)) {
                                for (int j = 0; j < list.size(); j++) {
                                    CallSystemBean item1 = list.get(j);
                                    if (item1.getClass_name().contains(currentFragmentName)) {
                                        //遍历list集合判断是否该fragment展示来电
                                        if (TextUtils.equals(currentFragmentName, "NearbyUserFragment")) {
                                            // While AppConfig.callSuppressed is set, no call shows
                                            // on the nearby tab.
                                            if (AppConfig.callSuppressed) {
                                                return;
                                            } else {
                                                for (int k = 0; k < list.size(); k++) {
                                                    CallSystemBean item2 = list.get(k);
                                                    if (item2.getClass_name().contains(MyApplication.nearbyFragmentLabel)) {
                                                        // "1" picks the floating window and "2" the answer
                                                        // screen; any other value shows nothing.
                                                        if (item2.getShow_incoming_calls().equals("1")) {
                                                            this.callTypeUI(1, liveCallBean);
                                                        } else if (item2.getShow_incoming_calls().equals("2")) {
                                                            this.callTypeUI(0, liveCallBean);
                                                        }
                                                    }
                                                }


                                            }
                                        } else if (TextUtils.equals(currentFragmentName, "EntertainmentFragment")) {
                                            for (int k = 0; k < list.size(); k++) {
                                                CallSystemBean item2 = list.get(k);
                                                if (item2.getClass_name().contains(MyApplication.mutualEnterFragmentLabel)) {
                                                    if (item2.getShow_incoming_calls().equals("1")) {
                                                        this.callTypeUI(1, liveCallBean);
                                                    } else if (item2.getShow_incoming_calls().equals("2")) {
                                                        this.callTypeUI(0, liveCallBean);
                                                    }
                                                }
                                            }
                                        } else {
                                            if (item1.getShow_incoming_calls().equals("1")) {
                                                this.callTypeUI(1, liveCallBean);
                                            } else if (item1.getShow_incoming_calls().equals("2")) {
                                                this.callTypeUI(0, liveCallBean);
                                            }

                                        }
                                    }
                                }


                            } else {

                                //悬浮窗显示
                                if (call_sys_bean.getShow_incoming_calls().equals("1")) {
                                    this.callTypeUI(1, liveCallBean);
                                }
                                //对话框显示
                                else if (call_sys_bean.getShow_incoming_calls().equals("2")) {
                                    this.callTypeUI(0, liveCallBean);
                                }

                            }
                        }
                    }


                }
            }


        }
    }

    /**
     * 0 opens the answer screen. Any other value prefers the overlay, which is skipped while a
     * window is already up. Without overlay permission, the call is wrapped in a LiveCallBaseBean
     * with code 201 and passed to EventBus.getDefault().post.
     */
    private void callTypeUI(int i, LiveCallBean liveCallBean) {
        if (i == 0) {
            Intent intent = new Intent(this, LiveCallAnswerActivity.class);
            intent.putExtra("liveCallBean", liveCallBean);
            this.startActivity(intent);
        } else {
            if (PushCallUtils.canDrawOverlays(this)) {
                if (PushCallUtils.getInstance(this).getWindowState() == 0) {
                    PushCallUtils.getInstance(this).showPushMsg(liveCallBean);

                }
            } else {
                LiveCallBaseBean liveCallBaseBean = new LiveCallBaseBean(201, liveCallBean);
                EventBus.getDefault().post(liveCallBaseBean);
            }

        }
    }

    /**
     * 收到live.create_by_home_call时进入视频通话
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        // Every MatchSuccessInfo reaches both this and agreeCall; only live.create_by_home_call is
        // handled here, with no page check.
        LogUtil.debug("matchSuccess()", matchSuccessInfo.getData().toString());
        if (matchSuccessInfo.getType().equals("live.create_by_home_call")) {
            CallRingtoneUtils.getInstance().playTurnOn();
            this.matchSuccessInfo = matchSuccessInfo;

            memoryStatisticsUtils.memoryAStatistics("create", matchSuccessInfo.getData().getRoomId());
            // Posting rather than starting directly runs the launch after the current event
            // finishes; if the activity is destroyed first, onDestroy's handler clear drops it.
            StartRunnable startRunnable = new StartRunnable();
            handler.post(startRunnable);

        }
    }


    /**
     * Uses only the first picked item; its path goes to VideoCoverActivity under REQUEST_CODE.
     */
    @Override
    public void callBack(MediaResult mediaResult) {
        MediaBean mediaBean = (MediaBean) mediaResult.getMediaList().get(0);
        if (mediaBean != null) {
            this.selectVideoUrl = mediaBean.getPath();
            Intent intent = new Intent(this, VideoCoverActivity.class);
            intent.putExtra("url", selectVideoUrl);
            startActivityForResult(intent, REQUEST_CODE);
        }

    }


    /**
     * Compares the stored serverVersionCode with the installed version code: "120" against 118
     * shows the dialog, an empty value shows nothing, and a non-numeric value is caught here.
     * Nothing is shown once the activity is finishing.
     */
    private void showUpgradeDialog() {

        try {
            String serverVersionString = AppPrefs.getInstance().get("serverVersionCode", "");
            if (!TextUtils.isEmpty(serverVersionString)) {
                long serverVersionCode = Long.parseLong(serverVersionString);
                long localVersionCode = ScreenUtils2.getVersionCode(this);
                if (serverVersionCode > localVersionCode) {
                    if (upgradeDialog == null) {
                        upgradeDialog = new UpgradeDialog(this);
                    }
                    if (this.isFinishing()) {
                        return;
                    }
                    upgradeDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setCheckGame(String from) {
        // "show_game_fragment_tag" and "goto_duorenliaotian" both open the entertainment tab;
        // "guide_new_user_match_tag" opens the match tab.
        if (from.equals("show_game_fragment_tag")) {
            RadioButton messageRB = radioGroup.findViewById(R.id.entertainment_rb);
            messageRB.setChecked(true);

        } else if (from.equals("goto_duorenliaotian")) {
            RadioButton messageRB = radioGroup.findViewById(R.id.entertainment_rb);
            messageRB.setChecked(true);
        } else if (from.equals("guide_new_user_match_tag")) {
            RadioButton messageRB = radioGroup.findViewById(R.id.match_rb);
            messageRB.setChecked(true);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returning from the unknown-sources settings screen retries the install whatever the
        // result code; install reports a failure with a toast.
        if (requestCode == REQUEST_CODE_INSTALL_PACKAGE) {
            install();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The floating call window closes whenever this activity stops being visible.
        if (PushCallUtils.getInstance(this).isShow) {
            PushCallUtils.getInstance(this).stopWindow();
        }
    }

    /**
     * 不在聊天或视频通话中时，为收到的消息显示系统通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void createLocalNotification(SocketBaseBean<MessageSocketBean> messageSocketBeanSocketBaseBean) {

        // Every SocketBaseBean reaches this handler; the catch also absorbs payloads that are not
        // a MessageSocketBean, whose getData chain fails before the type check.
        LogUtil.debug("createLocalNotification()", messageSocketBeanSocketBaseBean.toString());

        try {
            // No notification while a chat or video call is running, for call_video or hi
            // messages, for messages with no sender uid or nickname, or for the user's own
            // messages.
            boolean messageIsChatRunning = AppPrefs.getInstance().get("isMessageChatRunning", false);
            boolean consultIsStart = AppPrefs.getInstance().get("isVideoLiveRunning", false);
            if (!messageIsChatRunning) {
                if (!consultIsStart) {
                    String social_type = messageSocketBeanSocketBaseBean.getType();
                    String msg_type = messageSocketBeanSocketBaseBean.getData().getData().getType();
                    if ("message.send".equals(social_type) && !"call_video".equals(msg_type) && !"hi".equals(msg_type)) {
                        String toUid = messageSocketBeanSocketBaseBean.getData().getFromUser().getUid();
                        String nickName = messageSocketBeanSocketBaseBean.getData().getFromUser().getNickname();
                        String user_level = messageSocketBeanSocketBaseBean.getData().getFromUser().getLevel();
                        String msg = messageSocketBeanSocketBaseBean.getData().getData().getMsg();
                        boolean isContain = false;
                        if (TextUtils.isEmpty(toUid) || TextUtils.isEmpty(nickName)) {
                            return;
                        }
                        if (toUid.equals(myUid)) {
                            return;
                        }

                        NotificationBean notificationBean = new NotificationBean();
                        notificationBean.setUid(toUid);
                        notificationBean.setNotificationNum(1);
                        notificationBean.setNickName(nickName);
                        notificationBean.setLevel(user_level);
                        notificationBean.setMsgType(msg_type);

                        //这里记得加锁
                        if (notificationList != null && !notificationList.isEmpty()) {
                            for (NotificationBean notification : notificationList) {
                                if (notification.getUid().equals(toUid)) {
                                    notification.setNotificationNum(notification.getNotificationNum() + 1);
                                    notificationBean = notification;

                                    msg = getString(R.string.notification_num, notification.getNotificationNum()) + notification.getNickName() + "：" + msg;
                                    isContain = true;
                                    break;
                                }
                            }
                        }
                        if (!isContain) {
                            notificationList.add(notificationBean);
                        }

                        NotificationManager notificationManagers = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

                        Notification notification;
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            // On O and later each sender gets a low-importance channel named after
                            // the nickname, with the uid as channel id.
                            NotificationChannel notificationChannel = new NotificationChannel(toUid, nickName, NotificationManager.IMPORTANCE_LOW);
                            notificationManagers.createNotificationChannel(notificationChannel);
                            Notification.Builder builder = new Notification.Builder(this)
                                    .setChannelId(toUid)
                                    .setContentTitle(nickName)
                                    .setContentText(msg)
                                    .setContentIntent(getPendingIntent(notificationBean, MyReceiver.MY_ACTION_VIEW))
                                    .setSmallIcon(R.mipmap.logo);
                            notification = builder.build();
                        } else {
                            notification = new NotificationCompat.Builder(this)
                                    .setContentTitle(nickName)
                                    .setContentText(msg)
                                    .setChannelId(toUid)
                                    .setContentIntent(getPendingIntent(notificationBean,  MyReceiver.MY_ACTION_VIEW))
                                    .setSmallIcon(R.mipmap.logo)
                                    .setOngoing(true)
                                    .build();
                        }

                        // hide the notification after its selected
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        // The sender uid doubles as the notification id, so a new message replaces
                        // that sender's previous notification; a non-numeric uid throws into the
                        // catch and no notification appears.
                        notificationManagers.notify(Integer.parseInt(toUid), notification);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A request code from the current time keeps each PendingIntent distinct; with a shared code
     * FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications, since extras do not
     * make intents differ.
     */
    public PendingIntent getPendingIntent(NotificationBean notificationBean, String pending_action) {
        return PendingIntent.getBroadcast(this, (int) System.currentTimeMillis(), getIntent(notificationBean, pending_action), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * The explicit package keeps the broadcast inside this app, and the per-process token lets
     * MyReceiver accept it.
     */
    public Intent getIntent(NotificationBean notificationBean, String pending_action) {
        Intent intent = new Intent(pending_action);
        intent.setPackage(getPackageName());
        intent.putExtra("receiver_token", RECEIVER_TOKEN);
        intent.putExtra("notification", notificationBean);
        return intent;
    }

    /**
     * 未读消息数初始化
     */
    private void getUnReadMsgCount() {
        HashMap<String, String> params = new HashMap<>();

        params.put("msg_version", "2");

        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object response) {
                try {
                    Gson jp = new Gson();
                    Type type = new TypeToken<BaseBean<UnReadMsgCount>>() {
                    }.getType();
                    BaseBean<UnReadMsgCount> bean = jp.fromJson((String) response, type);
                    if ("0".equals(bean.getCode())) {
                        UnReadMsgCount data = bean.getData();
                        // Sums the four counts: 40 chats, 5 service, 30 greetings and 30 system
                        // messages give 105, shown as "99+". Any count that is not a number
                        // throws, and the catch leaves the badges as they were.
                        int chatted_msg_count = Integer.parseInt(data.getChatted_msg_count());
                        int custom_service_msg_count = Integer.parseInt(data.getCustom_service_msg_count());
                        int greet_msg_count = Integer.parseInt(data.getGreet_msg_count());
                        int system_msg_count = Integer.parseInt(data.getSystem_msg_count());
                        int totalCount = chatted_msg_count + custom_service_msg_count + greet_msg_count + system_msg_count;
                        LogUtil.debug("onSuccess()", "totalCount=" + totalCount);
                        if (totalCount > 99) {
                            badge.setBadgeText("99+");
                            badgeTwo.setBadgeText("99+");
                        } else if (totalCount > 0) {
                            badge.setBadgeText(String.valueOf(totalCount));
                            badgeTwo.setBadgeText(String.valueOf(totalCount));
                        } else {
                            badge.hide(false);
                            badgeTwo.hide(false);
                        }

                        // 判断当前是否是在消息列表页面
                        if (!rbMessage.isChecked()) {
                            if (!TextUtils.isEmpty(data.getChatted_msg_count_avatar())) {
                                ImageLoader.with(MainActivity.this).load(data.getChatted_msg_count_avatar()).into(img_msg_count_avatar);
                                rl_last_avatar.setVisibility(View.VISIBLE);
                                messageCheckLayout.setVisibility(View.GONE);
                            } else {
                                rl_last_avatar.setVisibility(View.GONE);
                                messageCheckLayout.setVisibility(View.VISIBLE);
                            }
                        }


                        // 获取到系统消息，通知MatchFragment更新红点
                        if (matchFragment != null) {
                            matchFragment.updateSystemRedDot(system_msg_count);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/System.Msg/msg_count");
    }

    /**
     * 更新未读消息数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMsgCount(UnReadMsgUpdateEvent unReadMsgUpdateEvent) {
        getUnReadMsgCount();
    }


    /**
     * index is a radio button id, not a position; checking it fires the tab listener.
     */
    public void switchFragment(int index) {
        radioGroup.check(index);
    }


    /**
     * 接收视频推荐消息，延时打开邀请界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recommendVideoMessage(RecommendBean recommendBean) {
        // Custom builds ignore recommendations. The avatar URL gets an OSS resize suffix for a 150
        // px high image, and the invite opens minValue seconds later, e.g. 12 s, from the Timer
        // thread.
        if (!VestConfig.isCustomBuild()) {
            String fromuser_nickname = recommendBean.getFromUser().getNickname();
            String fromuser_avatar = recommendBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
            String fromuser_image_url = recommendBean.getData().getImage_url();
            String fromuser_invite_form_touid = recommendBean.getFromUser().getUid();

            String fromuser_video_url = recommendBean.getData().getVideo_url();

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, FakeInviteActivity.class);
                    intent.putExtra("fromuser_nickname", fromuser_nickname);
                    intent.putExtra("fromuser_avatar", fromuser_avatar);
                    intent.putExtra("fromuser_image_url", fromuser_image_url);
                    intent.putExtra("fromuser_video_url", fromuser_video_url);
                    intent.putExtra("fromuser_invite_form_touid", fromuser_invite_form_touid);
                    startActivity(intent);
                }
            };
            timer.schedule(task, minValue * 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void lotteryMessage(LotteryBean.DataBean dataBean) {
        LogUtil.debug("lotteryMessage=", dataBean.getUrl());
        new ShareUtils(this).startLotteryWeb();
    }

    /**
     * 收到红包则弹出红包对话框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showReadPackDialog(final ReadPckBean readPckBean) {
        // Sends the reward id to momentsCompleteGive with GET and shows the red-pack dialog only
        // if none is already showing; a non-zero code shows the server message instead.
        if (isValid()) {
            if (ScreenUtils2.isActivityAlive(MainActivity.this)) {
                if (readPckBean != null) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("id", readPckBean.getReward_id());

                    ApiClient.getInstance().request(new ApiCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            Gson jp = new Gson();
                            Type type = new TypeToken<BaseBean<ReadPckBean>>() {
                            }.getType();
                            BaseBean<ReadPckBean> bean = jp.fromJson((String) response, type);
                            if ("0".equals(bean.getCode())) {
                                ReadPckBean readPckBean1 = bean.getData();
                                if (!dialog.isShow()) {
                                    dialog.showEditDataRedPackDialog(readPckBean1, new BaseDialog.OnClickEditDataRedPackListener() {
                                        @Override
                                        public void clickRedPack() {
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.showToast(MainActivity.this, bean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object response) {

                        }
                    }, "get", params, "api/User.Info/momentsCompleteGive");
                }
            }
        }
    }


    /**
     * Path of the downloaded package from the install event, read later by install.
     */
    private String dowmloadFilePath;
    /**
     * Request code for the unknown-sources settings screen.
     */
    private static final int REQUEST_CODE_INSTALL_PACKAGE = 1000;

    /**
     * Opens the package through this app's FileProvider, whose authority is the package name plus
     * ".fileprovider", and grants the viewer read access; the MIME type comes from the content
     * resolver. Any failure shows a toast pointing to the download notification.
     */
    private void install() {
        try {
            Intent intents = new Intent();
            //执行动作
            intents.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intents.setAction(Intent.ACTION_VIEW);
            //执行的数据类型
            File file = new File(dowmloadFilePath);
            intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            //通过FileProvider获取文件Uri
            Uri contentUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", file);
            intents.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            startActivity(intents);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(MainActivity.this, "安装失败，可点击通知栏下载任务安装");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRequestPackageInstallActivity(EventBusBean<String> eventBusBean) {
        if ("requestPakageInstall".equals(eventBusBean.getMessage())) {
            // The path is stored first so install can read it after the settings screen returns.
            dowmloadFilePath = eventBusBean.getData();

//       8.0新增了请求允许安装未知来源应用权限
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                install();
                return;
            }
            // On O and later the user goes to the unknown-sources settings screen first, and
            // onActivityResult calls install on return.
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            startActivityForResult(intent, REQUEST_CODE_INSTALL_PACKAGE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWeekStarChange(WeekStarBean weekStarChange) {
        LogUtil.debug("setWeekStarChange()", weekStarChange.getToUid() + "=weekStarChange.getToUid()");
        // Opens the gift dialog for the week-star uid. The handler already runs on the main
        // thread, so runOnUiThread runs the block at once, and the listener's callbacks do
        // nothing.
        if (!TextUtils.isEmpty(weekStarChange.getToUid())) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GiftListUtils giftListUtils = new GiftListUtils(MyApplication.getAppContext(), "", weekStarChange.getToUid());
                    giftListUtils.getGiftListFromServer();
                    giftListUtils.setGiftEventListener(giftEventListener);
                    giftListUtils.showGiftsDialog();
                }
            });
        }
    }

    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {

        }

        @Override
        public void giftDialogDismiss() {

        }
    };

    /**
     * 主播收到他人消息时保存钻石数值
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> data) {

        // Anchors (userType "2") store the diamond value of each message from another user under
        // "diamond_value".
        if (!"message.send".equals(data.getType())) {
            return;
        }
        MessageSocketBean messageSocketBean = data.getData();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();

        String from_uid = messageSocketBean.getFromUser().getUid();
        String diamond = dataBean.getDiamond();

        String myuid = UserPrefs.getInstance().get("user_uid", "");
        if (!from_uid.equals(myuid) && userType.equals("2")) {
            AppPrefs.getInstance().putString("diamond_value", diamond);
        }

    }

    /**
     * Chooses the video screen the same way as agreeCall's roomType "0" branch, adds canCancel,
     * and reads the matchSuccessInfo field when it runs, not when it was posted.
     */
    private class StartRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            if (UserInfoUtils.getInstance().isAnchor()) {
                Log.e("TAG", "我是主播");
                intent.setClass(MainActivity.this, VideoLiveWithFaceUAnchorActivity.class);
            } else {
                Log.e("TAG", "我是用户");
                //视频匹配连麦Activity
                intent.setClass(MainActivity.this, VideoLiveWithFaceUActivity.class);
            }
            intent.putExtra("matchInfo", matchSuccessInfo);
            intent.putExtra("canCancel", true);
            startActivity(intent);
            Log.e("TAG", "从MainActivity2进来的");
        }
    }


}
