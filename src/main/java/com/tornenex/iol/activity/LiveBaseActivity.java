/*
 * Runs one matched live call between two users and is subclassed by the concrete call screens,
 * which fill in the abstract and empty hook methods. getBundleData fills the room, channel and
 * peer fields from the match intent. onPostCreate then joins the RTC channel and starts a
 * 15-second timeout, and the first remote user joining that channel starts a server room join with
 * up to three attempts. Once joinSuccess is set, heartbeat status 1 marks both sides connected,
 * stops the timeout and drives the remaining-time views, while status 2, a close socket event or
 * the timeout ends in finish(). Gifts, recharge packages, wechat unlocking and games run through
 * dialogs that call ApiClient with the shared roomId and toUid.
 */
package com.tornenex.iol.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.CurrentPageTag;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.RtcEventListener;
import cn.tornenex.login.RtcConstants;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.GameBean;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GiftSocketBean;
import com.tornenex.iol.bean.LiveCloseSocketBean;
import com.tornenex.iol.bean.LiveCloseTipsSocketBean;
import com.tornenex.iol.bean.LiveHeartBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.SendGameBean;
import com.tornenex.iol.bean.SendGameSocketBean;
import com.tornenex.iol.bean.SendRoomHeartFailEvent;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.WechatBuyBean;
import com.tornenex.iol.bean.socket_bean.OnlineStatusEvent;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.CallRingtoneUtils;
import com.tornenex.iol.utils.CleanLeakUtils;
import com.tornenex.iol.utils.FileUtil;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.MemoryStatisticsUtils;
import com.tornenex.iol.utils.ShareUtils;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.ClosTispDialog;
import com.tornenex.iol.view.GameListDialog;
import com.tornenex.iol.view.GameReceivedDialog;
import com.tornenex.iol.view.MessageDialog;
import com.tornenex.iol.view.WechatDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class LiveBaseActivity extends AgoraBaseActivity implements RtcEventListener {

    /**
     * 默认剩余时间预警的时间
     */
    public static final int REMAIN_TIME_REMINDER = 5 * 60;

    public static final int TIMER_EXIT = 15;

    /**
     * True only for a non-anchor user whose stored call_num is "0", which is also the default when
     * call_num is absent.
     */
    public boolean isNewUserMySelft;

    /**
     * Fires finish() 15 seconds after initUIandEvent unless the first status-1 heartbeat or
     * onDestroy cancels it first.
     */
    public CountDownTimer connectTimeOutTimer;

    /**
     * Both come from the match data; wxCoin is handed to the wechat dialog only when that dialog
     * is first created.
     */
    public String wxStatus;
    public String wxCoin;

    /**
     * 匹配对方信息
     */
    public MatchSuccessInfo matchSuccessInfo;

    /**
     * Total number of room join attempts. rejoinCount is raised before each attempt, so the
     * attempts run with counts 1, 2 and 3, and the failure after the third one finishes the
     * activity.
     */
    private static final int MAX_REJOIN_COUNT = 3;

    private static String MYLOG_PATH_SDCARD_DIR = "rtc-Engine";

    public String CTAG = "LiveBaseActivity0";

    private String TAG = "LiveBaseActivity";

    /**
     * These three stay "" until getBundleData succeeds; roomId goes into every event report and
     * room request.
     */
    public String channelId = "";
    public String roomId = "";
    public String toUid = "";
    public String mAnchorID;
    public String mToUserType;
    public String mFromUserTyper;
    public String mMatchToUid;
    public String mFromUid;
    /**
     * Uid of whichever side has user type "2"; if both sides have it, the from-user wins because
     * it is checked second.
     */
    public String mCurrentUid;
    public String mToUserAvatarIcon;
    public String mFromAvatarIcon;

    /**
     * Read from preferences with default "1"; "2" selects the anchor layout, the from-user as peer
     * and the revenue screen on finish.
     */
    public String userType;

    /**
     * Passed to setupChannel; the value "0" also gates the channel analytics in onError and
     * analyzeJoinChannelSuccess.
     */
    public String roomType;

    private String callNum;

    /**
     * The other party as seen by this user: the from-user for an anchor, otherwise the to-user;
     * toUid is taken from it.
     */
    public UserBaseBean matchUser;

    /**
     * Always the from-user of the match; passed as the sender when a gift animation plays.
     */
    private UserBaseBean user;

    public boolean isBuyWx;

    /**
     * Gates the back press. It starts from the intent extra and turns true when the cancel timer
     * finishes.
     */
    public boolean canCancel = true;

    /**
     * Seconds before leaving is allowed, from the live_close_time app preference; the cancel timer
     * counts it down so the back-press toast shows the current value.
     */
    private int cancelSeconds;

    /**
     * Makes sure only the first RTC error of this call is reported.
     */
    private boolean isFirstFail = true;

    private CountDownTimer cancelTimer;

    public GiftListUtils giftUtil;

    private ChargePackageBean chargePackageBean;
    private ChargeDialog chargeDialog;
    private WechatDialog wechatDialog;
    private MessageDialog quitConfirmDialog;
    private MessageDialog goldLackDialog;
    private GameListDialog gameListDialog;
    private List<GameBean> gameList;
    private List<GameBean> truewordsList;

    private ClosTispDialog closTispDialog;

    private GameReceivedDialog gameReceivedDialog;

    private String userId;

    /**
     * Set to false just before receiveGameSended dismisses the game list dialog, so that dismissal
     * does not reset the bottom margin the received dialog is about to set.
     */
    public boolean isUpdateButtomMarginByDismiss = true;

    /**
     * Both values are seconds parsed from the latest status-1 heartbeat.
     */
    private int totalTime;

    private int remainTime;

    private int rejoinCount;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * activity; it carries the join retries.
     */
    private Handler handler = new Handler();
    private JoinRoomRunnable joinRoomRunnable;

    /**
     * Uid of the first remote user seen in onUserJoined; only that uid gets its remote video set
     * up.
     */
    private String firstUserId;

    /**
     * Marks a pending request to show the charge dialog once the package list has loaded.
     */
    private boolean showChargeDialog;

    private int gameListDialogHeight;

    private int gameReceivedDialogHeight;

    private MemoryStatisticsUtils memoryStatisticsUtils;

    /**
     * One-shot guard, so the connected handling in liveHeart runs on the first status-1 heartbeat
     * only.
     */
    private boolean showJoinTogetherSuccess = true;

    /**
     * Makes the body of finish() run at most once, whichever path calls it first.
     */
    private boolean isFinish;

    /**
     * Selects close_type in initRoomParams: "0" after the user confirms quitting, "1" otherwise.
     */
    private boolean isCloseByHand;

    // 对方已加入声网频道
    private boolean isJoinChannelSuccess;
    // 再次加入频道
    private boolean isRejoinChannel;
    // 自己是否已加入房间
    private boolean joinSuccess;
    // 双方是否都已加入,才接通
    private boolean joinTogetherSuccess;
    // 是否主动退出界面
    private boolean isExitInitiative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE keeps the call window out of screenshots and screen recordings; it is set
        // before super.onCreate so the window has it from the start.
        int flag = WindowManager.LayoutParams.FLAG_SECURE;
        getWindow().setFlags(flag, flag);
        super.onCreate(savedInstanceState);
        setShowDanmu(false);
        userId = UserPrefs.getInstance().getString("user_uid", "");
        // The gift utility captures roomId and toUid as they stand at this point; it reports
        // charge requests and dialog dismissals through dialogDimissListener.
        giftUtil = new GiftListUtils(this, roomId, toUid);
        giftUtil.setGiftEventListener(dialogDimissListener);
        bindGiftView();
        giftUtil.getGiftListFromServer();
        // Event codes are reported by roomId through the call: 1 here, 3 and 4 on channel join, 5
        // on leaving, 6 on joins, and others on errors and losses.
        ApiClient.getInstance().reportEvent("1", roomId);
    }

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        ScreenUtils2.applyScreenLayout(this);
    }

    @Override
    protected void initUIandEvent() {
        // Registers this activity for the RTC callbacks; deInitUIandEvent unregisters it.
        event().register(this);
        //初始化声网
        worker().setupChannel(roomType, 1, RtcConstants.CHANNEL_PROFILES[3]);
        String uidText = UserPrefs.getInstance().getString("user_uid", "");
        // The stored user_uid must be a decimal string that fits in an int; Integer.parseInt
        // throws NumberFormatException otherwise, and nothing here catches it.
        worker().joinChannel(channelId, Integer.parseInt(uidText));
        //声网发起加入房间
        ApiClient.getInstance().reportEvent("3", roomId);
        // The engine's connection state right after the join request is sent with the report as a
        // string.
        ApiClient.getInstance().reportEvent("4", "" + worker().getRtcEngine().getConnectionState(), roomId);

        String newPath = TimeUtils.getInstance().getDateTime();

        String logFileName = "agora-log-" + newPath + ".log";
        // For example, a time string T gives <external storage>/<package
        // name>/log/agora-log-T.log; the path is stored under rtc_log_path before the engine is
        // told to write there.
        String logFilePath = Environment.getExternalStorageDirectory()
                + File.separator + getPackageName()
                + File.separator + "log"
                + File.separator + logFileName;
        ToastUtils.showToast(getApplicationContext(), "对方正在加入，请耐心等待...");

        UserPrefs.getInstance().putString("rtc_log_path", logFilePath);
        rtcEngine().setLogFile(logFilePath);
        // Started last, so the 15-second wait covers the channel join, the peer joining and the
        // room join together.
        startTimeOutCountDownTimer();
    }

    @Override
    protected void deInitUIandEvent() {
        String mChannelName = config().channelName;
        // Leaves the channel named in the worker config, not necessarily channelId; this runs from
        // onDestroy after super.onDestroy.
        worker().leaveChannel(mChannelName);
        event().unregister(this);
        // 正常退出房间之后,声网上报5
        ApiClient.getInstance().reportEvent("5", roomId);

    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // All intent and preference reads sit in one try. A non-numeric live_close_time leaves
        // cancelSeconds at 0. If any other step throws, for example on missing matchInfo, the
        // remaining fields keep their defaults, such as channelId "" and matchUser null, and the
        // activity finishes.
        try {
            callNum = UserPrefs.getInstance().getString("call_num", "0");
            canCancel = getIntent().getBooleanExtra("canCancel", true);
            try {
                cancelSeconds = Integer.parseInt(AppPrefs.getInstance().getString("live_close_time", "0"));
            } catch (NumberFormatException e) {
                cancelSeconds = 0;
            }
            matchSuccessInfo = (MatchSuccessInfo) getIntent().getSerializableExtra("matchInfo");
            isBuyWx = "1".equals(matchSuccessInfo.getData().getWx_buy());
            wxStatus = matchSuccessInfo.getData().getWx_status();
            wxCoin = matchSuccessInfo.getData().getWx_coin();
            channelId = matchSuccessInfo.getData().getToken();
            roomId = matchSuccessInfo.getData().getRoomId();
            mToUserType = matchSuccessInfo.getToUser().getUser_type();
            mFromUserTyper = matchSuccessInfo.getFromUser().getUser_type();
            mMatchToUid = matchSuccessInfo.getToUser().getUid();
            mFromUid = matchSuccessInfo.getFromUser().getUid();
            mToUserAvatarIcon = matchSuccessInfo.getToUser().getAvatar();
            mFromAvatarIcon = matchSuccessInfo.getFromUser().getAvatar();
            roomType = matchSuccessInfo.getData().getRoomType();
            userType = UserPrefs.getInstance().getString("userType", "1");
            // Only user type "2" sets mCurrentUid; when neither side has it the field stays null.
            if ("2".equals(mToUserType)) {
                mCurrentUid = matchSuccessInfo.getToUser().getUid();
            }
            if ("2".equals(mFromUserTyper)) {
                mCurrentUid = matchSuccessInfo.getFromUser().getUid();
            }
            // 主播取发起方信息，否则取接收方信息
            if ("2".equals(userType)) {
                matchUser = matchSuccessInfo.getFromUser();
            } else {
                matchUser = matchSuccessInfo.getToUser();
                LogUtil.debug("getBundleData()", callNum + "callNum");
                // The default "0" means a missing call_num also marks the user as new.
                if (callNum.equals("0")) {
                    isNewUserMySelft = true;
                } else {
                    isNewUserMySelft = false;
                }
            }
            user = matchSuccessInfo.getFromUser();
            // Throws if matchUser is null, which sends control to the catch and finishes the
            // activity.
            toUid = matchUser.getUid();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void initView() {
        super.initView();
        setMatchUserInfo(matchUser);
        if ("2".equals(userType)) {
            showAnchorLayout();
        } else {
            showOrdinaryUserLayout();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The channel join runs here, after onCreate has completed, so the views and field values
        // set there are available to initUIandEvent.
        super.onPostCreate(savedInstanceState);
        initUIandEvent();
    }

    @Override
    public void initData() {
        super.initData();
        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
        memoryStatisticsUtils.memoryAStatistics("join", roomId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ordinary users reload the charge packages on every resume, which also refreshes the
        // stored coinNum and the gift coin display.
        if ("1".equals(userType)) {
            getChargePackageList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //卸载视图
        deInitUIandEvent();
        releaseTimeOutTimer();
        releaseCancelTimer();
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        if (handler != null) {
            // Clears pending JoinRoomRunnable retries, so no room join request starts after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().post(new OnlineStatusEvent());
    }

    private void startTimeOutCountDownTimer() {
        // 15000 ms with 1-second ticks that do nothing; only onFinish acts, with a toast and
        // finish().
        connectTimeOutTimer = new CountDownTimer(15000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                ToastUtils.showToast(getApplicationContext(), "等待超时");
                finish();
            }
        };
        connectTimeOutTimer.start();
    }

    private void startCancelTimer() {
        // Runs only when leaving is locked and a positive delay is set. For example, cancelSeconds
        // 10 gives a 10000 ms timer whose ticks count the field down and whose finish unlocks
        // leaving.
        if (!canCancel && cancelSeconds > 0) {
            cancelTimer = new CountDownTimer(cancelSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    cancelSeconds--;
                }

                @Override
                public void onFinish() {
                    canCancel = true;
                }
            };
            cancelTimer.start();
        }
    }

    private void releaseTimeOutTimer() {
        if (connectTimeOutTimer != null) {
            connectTimeOutTimer.cancel();
            connectTimeOutTimer = null;
        }
    }

    private void releaseCancelTimer() {
        if (cancelTimer != null) {
            cancelTimer.cancel();
            cancelTimer = null;
        }
    }

    private void postJoinRoomRunnable() {
        // The same runnable instance is later re-posted by joinRoomFail, so all attempts share
        // this object and rejoinCount.
        joinRoomRunnable = new JoinRoomRunnable();
        handler.post(joinRoomRunnable);
    }

    /**
     * 请求加入房间
     */
    private void joinRoom() {
        // Room params include close_type as well, because initRoomParams is shared with closeLive.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                joinRoomFail("加入房间失败");
            }

            @Override
            public void onSuccess(Object successMsg) {
                BaseBean baseBean = new Gson().fromJson((String) successMsg, BaseBean.class);
                // Only code "0" counts as joined; it clears is_applymatch, sets joinSuccess so
                // heartbeats are processed, and runs the subclass hook on the UI thread.
                if ("0".equals(baseBean.getCode())) {
                    AppPrefs.getInstance().put("is_applymatch", false);
                    joinSuccess = true;

                    // 接口返回成功,自己已经加入房间,上报6
                    runOnUiThread(new JoinRoomSuccessRunnable());
                    analyzeJoinRoomSuccess();
                } else {
                    // The server message becomes the toast shown if this was the last allowed
                    // attempt.
                    joinRoomFail(baseBean.getMsg());
                }
            }
        }, "post", initRoomParams(), "api/Room.Live/joinRoom");
    }

    /**
     * Hook for subclasses, run on the UI thread after the room join succeeds; empty here.
     */
    public void joinRoomSuccess() {
    }

    private void joinRoomFail(String failMsg) {
        // Trace: attempt 1 fails with rejoinCount 1, so a retry is posted after 2000 ms; attempt 2
        // fails with 2, another retry; attempt 3 fails with 3, which reports, toasts and finishes.
        if (rejoinCount >= MAX_REJOIN_COUNT) {
            analyzeJoinRoomFail();
            ToastUtils.showToast(getApplicationContext(), failMsg);
            finish();
        } else {
            handler.postDelayed(joinRoomRunnable, 2000);
        }
    }

    private class JoinRoomRunnable implements Runnable {
        @Override
        public void run() {
            // The increment happens before the guard, so the first post counts as attempt 1; a run
            // after joinSuccess is set sends nothing.
            rejoinCount++;
            if (!joinSuccess && rejoinCount <= MAX_REJOIN_COUNT) {
                joinRoom();
            }
        }
    }

    private class JoinRoomSuccessRunnable implements Runnable {
        public JoinRoomSuccessRunnable() {
        }

        @Override
        public void run() {
            joinRoomSuccess();
        }
    }

    /**
     * 关闭直播、主动退出房间：0,被动退出房间：1
     */
    public void closeLive() {
        showLoadingDialog();
        // Set before the request so a close socket event arriving in the meantime does not finish
        // the activity with its own note; success and failure both end in finish().
        isExitInitiative = true;
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "通话结束");
                finish();
            }
        }, "post", initRoomParams(), "api/Room.Live/close");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveClose(LiveCloseSocketBean liveCloseSocketBean) {
        // When this side started the exit, closeLive does the finishing and the socket note is not
        // shown.
        if (!isExitInitiative) {
            ToastUtils.showToast(getApplicationContext(), liveCloseSocketBean.getNote());
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseTisp(LiveCloseTipsSocketBean liveCloseSocketBean) {
        // Every tips event builds and shows a new dialog.
        setClosTispDialog(liveCloseSocketBean.getData().getMessage());
    }

    // 上报给后台发送心跳失败
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendRoomHeartFail(SendRoomHeartFailEvent event) {
        analyzeSendHeartFail();
    }

    /**
     * Hook for subclasses, already on the UI thread when onUserMuteVideo calls it.
     */
    public void onRemoteUserVideoMuted(int uid, boolean muted) {
    }

    /**
     * 远端语音禁言
     */
    private void onRemoteUserVoiceMuted(int uid, boolean muted) {
        if (muted) {
            ToastUtils.showToast(getApplicationContext(), "对方关闭了麦克风");
        } else {
            ToastUtils.showToast(getApplicationContext(), "对方打开了麦克风");
        }
    }

    private void setClosTispDialog(String message) {
        // Each call replaces the previous dialog reference; earlier dialogs stay on screen until
        // they are dismissed.
        closTispDialog = new ClosTispDialog(this, "", message, false);
        closTispDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closTispDialog.dismiss();
            }
        });
        closTispDialog.show();
    }

    private HashMap<String, String> initRoomParams() {
        // For example, a confirmed quit sends close_type "0", while a close triggered by remaining
        // time 0 sends "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("close_type", isCloseByHand ? "0" : "1");
        return params;
    }

    private void onRemoteUserLeft(int uid, int reason) {
    }

    /**
     * 设置当前界面的匹配用户信息
     */
    public abstract void setMatchUserInfo(UserBaseBean matchUser);

    /**
     * 显示主播界面
     */
    public abstract void showAnchorLayout();

    /**
     * 显示普通用户界面
     */
    public abstract void showOrdinaryUserLayout();

    /**
     * 绑定底部礼物界面
     */
    public abstract void bindGiftView();

    /**
     * 显示剩余时间预警界面
     */
    public abstract void showTimeRemainReminderView();

    /**
     * 隐藏剩余时间预警界面
     */
    public abstract void hideTimeRemainRminderView();

    /**
     * 显示剩余时间
     *
     * @param remainingSeconds 剩余秒数
     */
    public abstract void updateTimeRemainView(int remainingSeconds);

    /**
     * Called on every status-1 heartbeat with the total_time value in seconds.
     */
    public abstract void updateTotalTime(int totalSeconds);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void liveHeart(LiveHeartBean bean) {
        try {
            // Heartbeats are ignored until the room join has succeeded, even those reporting
            // status 1 or 2.
            if (joinSuccess) {
                String status = bean.getStatus();
                // status为1说明双方已加入，为2则退出房间
                if ("2".equals(status)) {
                    finish();
                } else if ("1".equals(status)) {
                    joinTogetherSuccess = true;
                    // The first status-1 heartbeat stops the connect timeout, starts the leave
                    // lock and runs the joinTogetherSuccess hook once.
                    if (showJoinTogetherSuccess) {
                        releaseTimeOutTimer();
                        startCancelTimer();
                        joinTogetherSuccess();
                        showJoinTogetherSuccess = false;
                        //心跳中首次收到接通状态时上报
                        ApiClient.getInstance().reportEvent("6", "双方join_success", roomId);
                    }
                    // A non-numeric total_time or surplus_time throws NumberFormatException, which
                    // the outer catch swallows, so that heartbeat changes no view.
                    totalTime = Integer.valueOf(bean.getTotal_time());
                    updateTotalTime(totalTime);
                    remainTime = Integer.valueOf(bean.getSurplus_time());

                    // For example, surplus_time 0 closes the call, 240 shows the reminder with
                    // 240, and 600 hides the reminder.
                    if (remainTime <= 0) {
                        closeLive();
                    } else if (remainTime <= REMAIN_TIME_REMINDER) {
                        showTimeRemainReminderView();
                        updateTimeRemainView(remainTime);
                    } else {
                        hideTimeRemainRminderView();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 与对端连接成功
     */
    public void joinTogetherSuccess() {

    }

    /**
     * Routes the gift utility's callbacks: a dismissal goes to the onGiftDialogDismiss hook, and a
     * charge request goes to showChargeDialog.
     */
    private GiftListUtils.GiftEventListener dialogDimissListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            onGiftDialogDismiss();
        }

        @Override
        public void charge() {
            showChargeDialog();
        }
    };

    /**
     * 礼物窗口关闭
     */
    public void onGiftDialogDismiss() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playGiftAnimation(GiftSocketBean giftSocketBean) {
        List<GiftBean> giftList = giftUtil.getGiftList();
        for (GiftBean giftBean : giftList) {
            Log.e("playGiftAnimation---->", giftSocketBean.getData().getRepeat_num());
            // Matches the socket gift_id, as a string, against each loaded gift's request id; the
            // loop stops at the first match, and no animation plays if none matches.
            if (giftBean.getRequestId().equals(String.valueOf(giftSocketBean.getData().getGift_id()))) {
                String pageTag = CurrentPageTag.getInstance().get("CTAG");
                // The repeat count is copied only when the current page tag is one of these two
                // screens; otherwise the gift keeps its previous repeat count.
                if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(pageTag) ||
                        "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(pageTag)) {
                    giftBean.setRepeatNum(giftSocketBean.getData().getRepeat_num());
                }
                giftUtil.startGiftAnimation(giftBean, user);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadAndExtractSuccess(BaseBean baseBean) {
        // The message carries the download URL; the first gift whose gift data equals it gets its
        // folder and zip file paths derived from that URL and its request id.
        if ("0".equals(baseBean.getCode()) && baseBean.getMsg() != null) {
            String downloadUrl = baseBean.getMsg();

            for (GiftBean giftBean : giftUtil.getGiftList()) {
                if (downloadUrl.equals(giftBean.getGiftData())) {
                    giftBean.setFilesFold(FileUtil.getFileFoldByDownloadUrl(giftBean.getRequestId(), downloadUrl));
                    giftBean.setZipFile(FileUtil.getZipFileByDownloadUrl(giftBean.getRequestId(), downloadUrl));
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGameSended(SendGameSocketBean sendGameSocketBean) {
        String userId = sendGameSocketBean.getFromUser().getUid();
        // Ignores games sent by this user, by comparing the sender uid with the uid from
        // preferences.
        if (!this.userId.equals(userId)) {
            // The received dialog is built once and reused, so its avatar and user type are those
            // of the first received game.
            if (gameReceivedDialog == null) {
                gameReceivedDialog = new GameReceivedDialog(this, matchUser.getAvatar());
                gameReceivedDialog.setUserType(userType);
                gameReceivedDialog.setOnClickListener(new GameReceivedDialog.OnClickListener() {
                    @Override
                    public void receive(SendGameBean sendGameBean) {
                        agreePlayGame(sendGameBean);
                    }

                    @Override
                    public void refuse(SendGameBean sendGameBean) {
                        refusePlayGame(sendGameBean);
                    }
                });

                gameReceivedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateViewBottomMarginByDialogDismiss();
                    }
                });
            }

            gameReceivedDialog.setSendGame(sendGameSocketBean.getData());
            // An open game list dialog is closed with the margin flag cleared, so its dismiss
            // listener does not undo the margin set below.
            if (gameListDialog != null && gameListDialog.isShowing()) {
                isUpdateButtomMarginByDismiss = false;
                gameListDialog.dismiss();
            }
            gameReceivedDialog.show();
            // Measured after show() so the dialog window exists; a height of 0 leaves the margin
            // unchanged.
            gameReceivedDialogHeight = getDialogHeight(gameReceivedDialog);
            if (gameReceivedDialogHeight > 0) {
                updateViewBottomMarginByDialogShow(gameReceivedDialogHeight);
            }
        }
    }

    @Override
    public void onBackPressed() {
        initiativeBack();
    }

    public void initiativeBack() {
        if (canCancel) {
            showQuitConfirmDialog();
        } else {
            // For example, with cancelSeconds at 8 the toast reads "请在8秒后重试！".
            ToastUtils.showToast(getApplicationContext(), "请在" + cancelSeconds + "秒后重试！");
        }
    }

    public void showQuitConfirmDialog() {
        // Built once and reused; confirming sets isCloseByHand before closeLive, so the close
        // request carries close_type "0".
        if (quitConfirmDialog == null) {
            quitConfirmDialog = new MessageDialog(this, getString(R.string.quit_current_call_confirm_message), true);
            quitConfirmDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    quitConfirmDialog.dismiss();
                    isCloseByHand = true;
                    closeLive();
                }
            });
        }
        quitConfirmDialog.show();
    }

    /**
     * Hooks for subclasses to move views above the game dialogs; empty here.
     */
    public void updateViewBottomMarginByDialogShow(int dialogHeight) {
    }

    public void updateViewBottomMarginByDialogDismiss() {
    }

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
        // Only the first remote user's video is set up, on the UI thread.
        if (String.valueOf(uid).equals(firstUserId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setupRemoteVideo(uid);
                }
            });
        }
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.error(TAG, "onJoinChannelSuccess");

        // Reports this side's own channel join; isJoinChannelSuccess tracks the peer and is set
        // only in analyzeJoinChannelSuccess.
        ApiClient.getInstance().reportEvent("6", "声网回调-加入成功", roomId);
    }

    @Override
    public void onReJoinChannelSuccess(String channel, int uid, int elapsed) {
        LogUtil.error(TAG, "onJoinChannelSuccess");

        ApiClient.getInstance().reportEvent("7", "声网回调-重新加入成功", roomId);

    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        // Reports the peer leaving, then runs the onRemoteUserLeft hook on the UI thread; the call
        // itself is not ended here.
        ApiClient.getInstance().reportEvent("10", roomId);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserLeft(uid, reason);
            }
        });
    }

    /**
     * 声网回调：对方加入频道
     */
    @Override
    public void onUserJoined(int uid, int elapsed) {
        // Only the first remote user starts the room join; later joins, including a rejoin, do not
        // post another join sequence.
        if (TextUtils.isEmpty(firstUserId)) {
            firstUserId = String.valueOf(uid);
            // 对方已加入频道，请求加入房间
            postJoinRoomRunnable();
            analyzeJoinChannelSuccess(uid);
        }
    }

    @Override
    public void onUserMuteVideo(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserVideoMuted(uid, muted);
            }
        });
    }

    @Override
    public void onUserMuteAudio(final int uid, final boolean muted) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onRemoteUserVoiceMuted(uid, muted);
            }
        });
    }

    @Override
    public void onConnectionLost() {
        ApiClient.getInstance().reportEvent("11", roomId);
    }

    @Override
    public void onError(int err) {
        // Only rooms of type "0" are tracked. An error before the peer joins marks the later join
        // as a rejoin, and only the first error is reported.
        if (String.valueOf(0).equals(roomType)) {
            if (!isJoinChannelSuccess) {
                isRejoinChannel = true;
            }
            if (isFirstFail) {
                analyzeJoinChannalError(err);
                isFirstFail = false;
            }
        }
    }

    /**
     * Hooks for subclasses to attach the video views; empty here.
     */
    public void setupRemoteVideo(int uid) {

    }

    public void setupLocalVideo() {

    }

    private void analyzeJoinChannelSuccess(int uid) {
        // The analytics run only for room type "0", but isJoinChannelSuccess is set for every room
        // type.
        if (String.valueOf(0).equals(roomType)) {
            HashMap<String, String> data = new HashMap<>();
            data.put("uid", userId);
            data.put("roomId", roomId);
            data.put("channelId", channelId);
            if (isRejoinChannel) {
                MobclickAgent.onEvent(LiveBaseActivity.this, "rejoin_channel_success", data);
            }
            ApiClient.getInstance().reportEvent("9", roomId);
            MobclickAgent.onEvent(LiveBaseActivity.this, "join_channel_success", data);
        }
        isJoinChannelSuccess = true;
    }

    private void analyzeJoinRoomSuccess() {
        // The uid, roomId and channelId analytics map has the same shape in the join, heartbeat
        // and failure reports.
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", userId);
        data.put("roomId", roomId);
        data.put("channelId", channelId);
        ApiClient.getInstance().reportEvent("6", "接口回调-加入成功", roomId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_success", data);
    }

    private void analyzeSendHeartFail() {
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", userId);
        data.put("roomId", roomId);
        data.put("channelId", channelId);
        MobclickAgent.onEvent(getApplicationContext(), "send_room_heart_fail", data);
    }

    private void analyzeJoinRoomFail() {
        HashMap<String, String> data = new HashMap<>();
        data.put("uid", userId);
        data.put("roomId", roomId);
        data.put("channelId", channelId);
        // The map's toString() is sent as the report text, so the key order is whatever HashMap
        // iteration gives.
        ApiClient.getInstance().reportEvent("13", data.toString(), roomId);
        MobclickAgent.onEvent(getApplicationContext(), "join_room_fail", data);
    }

    /**
     * 上报声网频道错误
     */
    private void analyzeJoinChannalError(int error) {
        HashMap data = new HashMap();
        data.put("error", error + "");
        data.put("uid", userId);
        data.put("channelId", channelId);
        data.put("roomId", roomId);
        ApiClient.getInstance().reportEvent("12", data.toString(), roomId);
        MobclickAgent.onEvent(LiveBaseActivity.this, "join_channel_error", data);
    }

    public void showChargeDialog() {
        // When the packages are not loaded yet, the flag stays set and getChargePackageList shows
        // the dialog once they arrive; otherwise the dialog, built once, is shown at once.
        showChargeDialog = true;
        if (chargePackageBean == null) {
            getChargePackageList();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new ChargeDialog(this, chargePackageBean);
            }
            chargeDialog.show();
            showChargeDialog = false;
        }
    }

    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object successMsg) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = jsonParser.fromJson((String) successMsg, type);
                // On success the coin balance is saved and pushed to the gift view even when no
                // dialog was requested.
                if ("0".equals(baseBean.getCode())) {
                    chargePackageBean = baseBean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackageBean.getCoin());
                    if (giftUtil != null) {
                        giftUtil.updateColdNum();
                    }
                    // Shows the dialog only if it was asked for, the activity is not finishing and
                    // no dialog exists yet; an existing dialog keeps the packages it was built
                    // with.
                    if (!isFinishing() && showChargeDialog && chargeDialog == null) {
                        chargeDialog = new ChargeDialog(LiveBaseActivity.this, chargePackageBean);
                        chargeDialog.show();
                        showChargeDialog = false;
                    }
                }
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        // Fixed paging values, shared in form with the game list request.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @Override
    public void finish() {
        // 防止多次执行finish()
        if (!isFinish) {
            isFinish = true;
            // Every exit path (timeout, status-2 heartbeat, close request, close socket event)
            // goes through here, so the hang-up sound and heartbeat shutdown happen once.
            CallRingtoneUtils.getInstance().playHangUp();
            //关闭直播心跳
            RxWebSocketUtils.getInstance().closeLiveHeart(roomId);
            //接通后，主播跳转到直播结算界面，用户跳转到评价界面
            if (joinTogetherSuccess) {
                Intent intent = new Intent();
                intent.putExtra("roomId", roomId);
                intent.putExtra("toUid", toUid);
                intent.setClass(this, "2".equals(userType) ? LiveRevenueActivity.class : EvaluateActivity.class);
                startActivity(intent);
                // Passing 0 for both animations makes the switch to the result screen happen
                // without a transition.
                overridePendingTransition(0, 0);
            }
            super.finish();
        }
    }

    public void showWechatDialog(String callNumOrMessage) {
        if (wechatDialog == null) {
            // Built once with the avatar plus a resize query and the coin price then current;
            // later calls only change the message.
            wechatDialog = new WechatDialog(this, matchUser.getAvatar() + "?x-oss-process=image/resize,h_150", wxCoin);
            wechatDialog.setOnClickListener(new WechatDialog.OnClickListener() {
                @Override
                public void pay() {
                    unlockWechat();
                }
            });
        }
        wechatDialog.setMessage(callNumOrMessage);
        wechatDialog.show();
    }

    public void recommendWechat() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        // Sends the recommendation to the peer; the reply data is not used, only the code and
        // message.
        params.put("to_uid", toUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> baseBean = jsonParser.fromJson((String) successMsg, type);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送微信成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Live/recommendWx");
    }

    private void unlockWechat() {
        showLoadingDialog();
        // Moves the dialog into its paying state; the reply moves it to success with the returned
        // contact text, or to failure with a toast.
        wechatDialog.setPaying();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
                wechatDialog.setPayFail();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> baseBean = jsonParser.fromJson((String) successMsg, type);
                if ("0".equals(baseBean.getCode())) {
                    String wx = baseBean.getData().getWx();
                    wechatDialog.setPaySuccess(wx);
                } else {
                    wechatDialog.setPayFail();
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initBuyWechatParams(), "api/User.Wx/unlock");
    }

    private void buyWechat() {
        showLoadingDialog();
        wechatDialog.setPaying();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
                wechatDialog.setPayFail();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WechatBuyBean>>() {
                }.getType();
                BaseBean<WechatBuyBean> baseBean = jsonParser.fromJson((String) successMsg, type);

                if (baseBean != null && baseBean.getData() != null) {
                    String coin = baseBean.getData().getCoin();
                    if (!TextUtils.isEmpty(coin)) {
                        UserPrefs.getInstance().putString("coinNum", coin);
                        giftUtil.updateColdNum();
                    }
                }
                if ("0".equals(baseBean.getCode())) {
                    String wx = baseBean.getData().getWx();
                    wechatDialog.setPaySuccess(wx);
                } else {
                    wechatDialog.setPayFail();
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }

            }
        }, "post", initBuyWechatParams(), "api/User.Wx/buy");
    }

    /**
     * Shared by the unlock and buy requests; both target the peer uid.
     */
    private HashMap<String, String> initBuyWechatParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    public void showGoldLackDialog() {
        // Built once; the OK button opens the charge flow and the cancel button opens the share
        // web page, each then dismissing this dialog.
        if (goldLackDialog == null) {
            String message = getString(R.string.charge_tips_by_gold_lack);
            goldLackDialog = new MessageDialog(this, message, true);
            goldLackDialog.setOkText(getString(R.string.to_charge));
            goldLackDialog.setCancelText(getString(R.string.to_get_money));
            goldLackDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showChargeDialog();
                    goldLackDialog.dismiss();
                }
            });
            goldLackDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareUtils shareUtils = new ShareUtils(LiveBaseActivity.this);
                    shareUtils.startShareWebView();
                    goldLackDialog.dismiss();
                }
            });
        }
        goldLackDialog.show();
    }

    private void getGameList(final String type) {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type listType = new TypeToken<BaseListBean<GameBean>>() {
                }.getType();
                BaseListBean<GameBean> baseListBean = jsonParser.fromJson((String) successMsg, listType);
                // Code "0" with a non-empty list marks the first item selected; type "0" fills and
                // shows the dialog, type "1" only fills its truth-words list.
                if ("0".equals(baseListBean.getCode())) {
                    gameList = baseListBean.getData().getList();

                    // An empty or missing list returns early, so for type "0" the dialog is not
                    // shown at all.
                    if (gameList == null || gameList.isEmpty()) {
                        return;
                    }
                    gameList.get(0).setSelect(true);
                    if ("0".equals(type)) {
                        gameListDialog.setGameList(gameList);
                        gameListDialog.show();
                        gameListDialogHeight = getDialogHeight(gameListDialog);
                        if (gameListDialogHeight > 0) {
                            updateViewBottomMarginByDialogShow(gameListDialogHeight);
                        }
                    } else if ("1".equals(type)) {
                        truewordsList = baseListBean.getData().getList();
                        gameListDialog.setTrueWordsList(gameList);
                    }
                }
            }
        }, "post", initGameListParams(type), "api/Room.Game/lists");
    }

    private HashMap<String, String> initGameListParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", type);
        return params;
    }

    public void showGameListDialog() {
        // Built once; its dismiss listener restores the bottom margin unless receiveGameSended
        // cleared the flag.
        if (gameListDialog == null) {
            gameListDialog = new GameListDialog(this);
            gameListDialog.setOnClickListener(new GameListDialog.OnClickListener() {
                @Override
                public void sendGame(String gameId) {
                    sendSelectGame(gameId);
                }
            });
            gameListDialog.setUserType(userType);
            gameListDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isUpdateButtomMarginByDismiss) {
                        updateViewBottomMarginByDialogDismiss();
                    }
                }
            });
        }

        // Until both lists are cached, both are requested; the type "0" reply is the one that
        // shows the dialog, so nothing appears if that request fails.
        if (gameList == null || truewordsList == null) {
            getGameList("0");
            getGameList("1");
        } else {
            gameListDialog.show();
            gameListDialogHeight = getDialogHeight(gameListDialog);
            if (gameListDialogHeight > 0) {
                updateViewBottomMarginByDialogShow(gameListDialogHeight);
            }
        }
        // Reset after every show, so only the dismissal started by receiveGameSended skips the
        // margin restore.
        isUpdateButtomMarginByDismiss = true;
    }

    private void sendSelectGame(String gameId) {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) successMsg, BaseBean.class);
                // The toast says whether the server accepted the game; the game itself reaches the
                // peer as a socket event handled in receiveGameSended.
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), "发送成功");
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initSendGameParams(gameId), "api/Room.Game/send");
    }

    private HashMap<String, String> initSendGameParams(String gameId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        return params;
    }

    private void agreePlayGame(SendGameBean sendGameBean) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("log_id", sendGameBean.getLog_id());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) successMsg, BaseBean.class);
                // A success is silent; only a non-zero code shows the server message, and a failed
                // request only hides the loading dialog.
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Game/agree");
    }

    private void refusePlayGame(SendGameBean sendGameBean) {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("log_id", sendGameBean.getLog_id());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object failMsg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object successMsg) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) successMsg, BaseBean.class);
                // Same reply handling as agreePlayGame, but sent to the refuse endpoint with the
                // same log_id.
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", params, "api/Room.Game/refuse");
    }

    private int getDialogHeight(Dialog dialog) {
        View view = dialog.getWindow().getDecorView();
        // UNSPECIFIED lets the decor view take its natural height, with no limit from the screen;
        // callers treat 0 as nothing to adjust.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }
}
