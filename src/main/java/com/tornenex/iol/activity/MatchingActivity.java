/*
 * Runs the waiting screen for a random match, or for a directed call when the find_call_type extra
 * is non-empty, until an EventBus event moves the user on. When the page opens, a dot animator and
 * a server-configured timeout timer start, the match rank is fetched, and, outside directed-call
 * mode, a match is applied for. A scale animation then reveals the waiting UI and may lock the
 * cancel button behind a countdown. When the timeout expires, a dialog with a 10-second countdown
 * lets the user retry or cancel. The finfCall field picks the endpoints on every one of these
 * paths: applyMatch and cancelMatch when it is empty, homeCall and homeCancel when it is set.
 */
package com.tornenex.iol.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.ApplyMatchResultBean;
import com.tornenex.iol.bean.MatchCountBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MatchVideoBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.CallRingtoneUtils;
import com.tornenex.iol.utils.CleanLeakUtils;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.MemoryStatisticsUtils;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.PushCallUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.MessageDialog;
import com.tornenex.iol.view.WaveView;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife from matching_activity. The timers and dialog below are created
 * lazily, reused across retries, and released in onDestroy.
 */
public class MatchingActivity extends BaseActivity {
    @BindView(R.id.animation_img)
    ImageView imgScan;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.cancel_img)
    ImageView imgCancel;
    @BindView(R.id.head_img)
    CircleImageView imgMatchUserHead;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.wave_view)
    WaveView waveView;
    @BindView(R.id.current_match_rank_tv)
    TextView tvCurrentMatchRank;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    @BindView(R.id.tv_loading_dot)
    TextView tvLoadingDot;
    @BindView(R.id.tv_loading_status_new)
    TextView tvLoadingStatusNew;
    @BindView(R.id.tv_loading_dot_new)
    TextView tvLoadingDotNew;
    @BindView(R.id.tv_call_camera_tip)
    TextView tvCallCameraTip;
    @BindView(R.id.iv_user_head)
    de.hdodenhof.circleimageview.CircleImageView ivUserHead;

    private RotateAnimation rotateAnimation;
    private ScaleAnimation scaleAnimation;
    private Handler handler; //跳转处理
    private MatchSuccessInfo matchSuccessInfo;
    private CountDownTimer cancelTimer; //取消计时器
    private CountDownTimer timeoutTimer; //计时器
    private BaseDialog dialog;
    /**
     * StartRunnable opens a video page for 0 and the voice page for any other value.
     */
    private int roomType; //0===视频 1===语音
    private int cancelCountDownTime; //取消倒计时
    /**
     * When false, the cancel button and back press stay disabled until the cancel countdown ends.
     * The value is also forwarded to the live page.
     */
    private boolean canCancel; //是否可以点击取消匹配
    private int timeoutCountDownTime; //匹配超时倒计时
    /**
     * Built once, on the first timeout, and shown again on later timeouts with the same listeners.
     */
    private MessageDialog continueMatchDialog; //继续偶遇的对话框
    private CountDownTimer continueMatchTimer; //继续匹配的计时器
    public static final int CONTINUE_MATCH_TIME = 10; //继续匹配的时间
    private PermissionUtils permissionUtils;
    private ValueAnimator valueAnimator;
    /**
     * These are the frames for the loading dots. The animator value, taken modulo the array
     * length, picks which frame is shown.
     */
    private String[] dotText = {" . ", " . . ", " . . ."};
    /**
     * Only "1" selects the foreign texts and background. The raw value, which may be null, is also
     * sent as overseas_anchors in applyMatch.
     */
    private String isOverseaAnchor;
    private String matchRank;
    public String CTAG = "MatchingActivity0";
    private MemoryStatisticsUtils memoryStatisticsUtils;
    /**
     * Its emptiness is the switch between random matching and a directed call. Each apply,
     * continue and cancel path checks it.
     */
    private String finfCall;
    /**
     * Sent as call_id when a directed call is cancelled through homeCancel.
     */
    private String callUid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The animations are built before super.onCreate. initView starts scaleAnimation, and
        // initAnimation is the only place that creates it.
        initAnimation();
        super.onCreate(savedInstanceState);
        PushCallUtils.getInstance(this).stopWindow();
        handler = new Handler();
        dialog = new BaseDialog(MatchingActivity.this);
        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
        permissionUtils = new PermissionUtils(MatchingActivity.this);
        // isOverseaAnchor is only assigned in getBundleData. A null value here falls to the
        // domestic text.
        if ("1".equals(isOverseaAnchor)) {
            String apply_match_loading_text = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_foreign_text));
            tvLoadingStatus.setText(apply_match_loading_text);
        } else {
            String apply_match_loading_text = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_china_text));
            tvLoadingStatus.setText(apply_match_loading_text);
        }
        // The dots and the match timeout start together. The timeout fires showContinueMatchDialog
        // even if the apply request has not answered.
        initApplyLoad();
        startTimeoutTimer();
    }

    private void initApplyLoad() {
        // The animator is reused if it exists. onDestroy cancels it and sets it to null.
        if (valueAnimator == null) {
            // The animator yields values 0 to 3 over 1.5 s. With the modulo, 0, 1, 2 and 3 show
            // one, two, three and then one dot again, because 3 % 3 = 0.
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(animation -> {
                Integer index = (Integer) animation.getAnimatedValue();
                tvLoadingDot.setText(dotText[index % dotText.length]);
                tvLoadingDotNew.setText(dotText[index % dotText.length]);
            });
        }
        valueAnimator.start();
    }

    @Override
    public int initContentView() {
        return R.layout.matching_activity;
    }

    @Override
    public void initData() {
        super.initData();
        getMatchRank();
        // The match is applied for as the page opens; the reconnect and continue paths apply again.
        if (TextUtils.isEmpty(finfCall)) {
            applyMatch(false);
        }
        // getMatchRank still runs in this mode. If its reply carries a valid rank and arrives
        // later, that rank text replaces this fixed line.
        if (!TextUtils.isEmpty(finfCall)) {
            tvCurrentMatchRank.setText("正在为您寻找宝藏金主...");
        }
    }

    /**
     * 获取当前用户的匹配排名
     */
    private void getMatchRank() {
        // room_type is always "0" here, whatever roomType the page was opened with.
        HashMap map = new HashMap();
        map.put("room_type", "0");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<MatchCountBean>>() {
                }.getType();
                BaseBean<MatchCountBean> baseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    matchRank = baseBean.getData().getMatch_rank();
                    // An empty rank or "-1" leaves the rank text unchanged. A failed request does
                    // the same, since onFail is empty.
                    if (!TextUtils.isEmpty(matchRank) && !"-1".equals(matchRank))
                        tvCurrentMatchRank.setText(getString(R.string.current_match_rank, matchRank));
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Live/matchRank");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each timer is cancelled so its onFinish cannot show dialogs or call the API after the
        // page is gone.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        if (cancelTimer != null) {
            cancelTimer.cancel();
            cancelTimer = null;
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (continueMatchTimer != null) {
            continueMatchTimer.cancel();
            continueMatchTimer = null;
        }
        if (continueMatchDialog != null) {
            continueMatchDialog.dismiss();
            continueMatchDialog = null;
        }
        // This drops a pending StartRunnable, so a match that arrives while the page is closing
        // does not open the live page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CleanLeakUtils.fixInputMethodManagerLeak(MatchingActivity.this);
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wave only animates while the page is in the foreground. It is stopped again in
        // onPause.
        waveView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveView.stop();
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // These are the defaults when extras are absent: a video room, cancellation allowed, and
        // null strings, which mean random-match mode.
        roomType = getIntent().getIntExtra("roomType", 0);
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        isOverseaAnchor = getIntent().getStringExtra("isOverseaAnchor");
        finfCall = getIntent().getStringExtra("find_call_type");
        callUid = getIntent().getStringExtra("find_call_id");
    }

    @Override
    public void initView() {
        super.initView();
        // The 600 ms zoom starts here. Its end listener swaps the loading views for the waiting
        // UI.
        view.startAnimation(scaleAnimation);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgScan.getLayoutParams();
        // The scan image is made square, as wide as the screen minus 120 dp. On a 1080 px screen
        // at density 3, that is 1080 − 360 = 720, giving 720×720 px.
        layoutParams.width = ScreenUtils2.getScreenWidth(MatchingActivity.this) - DpPxConversion.getInstance().dp2px(this, 120);
        layoutParams.height = layoutParams.width;
        imgScan.setLayoutParams(layoutParams);
        //波纹布局
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        waveView.setDuration(10000);
        waveView.setSpeed(600);
        // Only the dp term is halved. A 1920 px-high screen at density 3 gives 1920 − 516/2 = 1662
        // px.
        waveView.setMaxRadius(ScreenUtils2.getScreenHeight(this) - DpPxConversion.getInstance().dp2px(this, 172) / 2);
        waveView.setStyle(Paint.Style.FILL);
        waveView.setColor(ContextCompat.getColor(this, R.color.color_4297DAFF));
        if ("1".equals(isOverseaAnchor)) {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.foreign_wave_bg));
        } else {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.wave_bg));
        }
        waveView.setInterpolator(new DecelerateInterpolator());
        getUserInfo();
    }

    private void initAnimation() {
        //扫描的动画
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setDuration(800);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        //正在寻找动画
        scaleAnimation = new ScaleAnimation(1, 20, 1, 20, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The "new" loading text and tip replace the original status and dots. The cancel
                // button is shown at the same time.
                waveView.setVisibility(View.VISIBLE);
                imgScan.setVisibility(View.GONE);
                imgMatchUserHead.setVisibility(View.VISIBLE);
                tvLoadingStatusNew.setVisibility(View.VISIBLE);
                tvCallCameraTip.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.VISIBLE);
                tvLoadingStatus.setVisibility(View.GONE);
                tvLoadingDot.setVisibility(View.GONE);
                // With cancellation locked, the tip shows the remaining seconds. The button stays
                // disabled until cancelCountDownFinish runs.
                if (!canCancel) {
                    tvTips.setVisibility(View.VISIBLE);
                    imgCancel.setEnabled(false);
                    startCancelTimer();
                }
                imgScan.startAnimation(rotateAnimation);
                waveView.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 开始取消匹配的倒计时，倒计时结束前不可取消
     */
    private void startCancelTimer() {
        try {
            // The lockout length, in seconds, comes from preferences. An empty or non-numeric
            // value throws, and the catch enables cancel at once without a countdown.
            cancelCountDownTime = Integer.parseInt(AppPrefs.getInstance().getString("applyCancelTime", ""));
            if (cancelTimer == null) {
                // The seconds field is decremented once per tick instead of being derived from
                // millisUntilFinished, and that field is what the tip displays.
                cancelTimer = new CountDownTimer(cancelCountDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        cancelCountDownTime--;
                        tvTips.setText(getString(R.string.cancel_time_tips, cancelCountDownTime));
                    }

                    @Override
                    public void onFinish() {
                        cancelCountDownFinish();
                    }
                };
            }
            cancelTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            imgCancel.setEnabled(true);
        }
    }

    /**
     * 开启超时计时器
     */
    private void startTimeoutTimer() {
        try {
            // An empty or non-numeric matchTimeOut throws and no timer starts. Without a timer,
            // the continue dialog never appears.
            timeoutCountDownTime = Integer.parseInt(AppPrefs.getInstance().getString("matchTimeOut", ""));
            // The timer is created once. Later calls, after a successful retry, restart it with
            // the duration it was first built with, even if the preference has since changed.
            if (timeoutTimer == null) {
                timeoutTimer = new CountDownTimer(timeoutCountDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        timeoutCountDownFinish();
                    }
                };
            }
            timeoutTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 匹配超时结束
     */
    private void timeoutCountDownFinish() {
        showContinueMatchDialog();
    }

    /**
     * 显示继续匹配的对话框
     */
    private void showContinueMatchDialog() {
        // The dialog is not shown on a page that is already finishing, because its window would
        // belong to a closing activity.
        if (isFinishing()) {
            return;
        }
        if (continueMatchDialog == null) {
            continueMatchDialog = new MessageDialog(this, "", true);
            continueMatchDialog.setOkText("继续偶遇");
            // The cancel button text is filled in with the full CONTINUE_MATCH_TIME before the
            // first tick updates it.
            setButtonMessage(R.string.tv_user_countdown_message_text, R.string.str_user_exit_by_seconds);
            continueMatchDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry re-applies for a random match or re-requests the directed call.
                    // Either request's success hides the dialog and restarts the timeout.
                    if (TextUtils.isEmpty(finfCall)) {
                        applyMatch(true);
                    } else {
                        setClickFindCall();
                    }
                }
            });
            continueMatchDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown is stopped first, so its onFinish cannot send a second cancel
                    // request.
                    continueMatchDialog.dismiss();
                    if (continueMatchTimer != null) {
                        continueMatchTimer.cancel();
                    }
                    LogUtil.debug("onClick()", "finfCall=" + finfCall);
                    if (TextUtils.isEmpty(finfCall)) {
                        cancelApplyMatch();
                    } else {
                        cancelHomeCall();
                    }
                }
            });
        }
        continueMatchDialog.show();
        // The countdown starts, or restarts from 10 seconds, on every display of the dialog.
        startContinueMatchTimer();
    }

    /**
     * 取消指定呼叫
     */
    private void cancelHomeCall() {
        // The page finishes only on code "0". On another code a toast shows the server message,
        // and on failure the page just hides the loading dialog and stays.
        showLoadingDialog();
        HashMap map = new HashMap();
        map.put("call_id", callUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", map, "api/Room.Live/homeCancel");
    }

    /**
     * 申请视频权限后重新发起呼叫
     */
    private void setClickFindCall() {
        // The call is only requested after the video permission is granted. If it is refused,
        // nothing happens, and the dialog's countdown keeps running toward auto-cancel.
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                showLoadingDialog();
                ApiClient.getInstance().request(new ApiCallback() {
                    @Override
                    public void onFail(Object o) {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingDialog();
                        Gson jsonParser = new Gson();
                        BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                        // On success, the dialog closes, the timeout restarts and the continue
                        // countdown stops. If the code is not "0", all three are left as they
                        // were.
                        if ("0".equals(baseBean.getCode())) {
                            if (continueMatchDialog != null) {
                                continueMatchDialog.dismiss();
                            }
                            startTimeoutTimer();
                            if (continueMatchTimer != null) {
                                continueMatchTimer.cancel();
                            }
                        } else {
                            ToastUtils.showToast(MatchingActivity.this, baseBean.getMsg());
                        }
                    }
                }, "post", new HashMap(), "api/Room.Live/homeCall");
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * cancelId must be a format string taking one number, the seconds left before the automatic
     * exit.
     */
    private void setButtonMessage(int message, int cancelId) {
        continueMatchDialog.setMessage(getString(message));
        continueMatchDialog.setCancelText(getString(cancelId, CONTINUE_MATCH_TIME));
    }

    /**
     * 开始继续匹配的计时器
     */
    private void startContinueMatchTimer() {
        if (continueMatchTimer == null) {
            // The timer is reused across timeouts. Each start counts a fresh 10 s.
            continueMatchTimer = new CountDownTimer(CONTINUE_MATCH_TIME * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 9,600 ms left is shown as 9 seconds.
                    int second = (int) (millisUntilFinished / 1000);
                    continueMatchDialog.setCancelText(getString(R.string.str_user_exit_by_seconds, second));
                }

                @Override
                public void onFinish() {
                    // When the countdown runs out, it is treated exactly like pressing cancel in
                    // the dialog.
                    continueMatchDialog.dismiss();
                    if (TextUtils.isEmpty(finfCall)) {
                        cancelApplyMatch();
                    } else {
                        cancelHomeCall();
                    }
                }
            };
        }
        continueMatchTimer.start();
    }

    /**
     * This runs when the lockout countdown ends, hiding the tip and making cancel and back press
     * work again.
     */
    private void cancelCountDownFinish() {
        tvTips.setVisibility(View.GONE);
        imgCancel.setEnabled(true);
    }

    /**
     * 取消就近匹配
     */
    @OnClick(R.id.cancel_img)
    public void cancelApplyMatch() {
        // Several paths land here: the cancel button, back press, and the continue dialog's cancel
        // button or expiry. Directed calls are passed on to cancelHomeCall.
        if (TextUtils.isEmpty(finfCall)) {
            showLoadingDialog();
            HashMap map = new HashMap();
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onFail(Object o) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(Object o) {
                    hideLoadingDialog();
                    Gson jsonParser = new Gson();
                    BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                    // The page closes only when the server confirms with code "0". Otherwise the
                    // user stays on the matching screen.
                    if ("0".equals(baseBean.getCode())) {
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }, "post", map, "api/room.Live/cancelMatch");
        } else {
            cancelHomeCall();
        }
    }

    /**
     * This runs on the main thread because it changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchInfo) {
        CallRingtoneUtils.getInstance().playTurnOn();
        matchSuccessInfo = matchInfo;
        // Disabling the button also blocks back press, so a match already found cannot be
        // cancelled from here.
        imgCancel.setEnabled(false);
        imgScan.clearAnimation();
        waveView.stop();
        UserBaseBean fromUser = matchInfo.getFromUser();
        UserBaseBean toUser = matchInfo.getToUser();
        UserPrefs.getInstance().getString("userType", "");
        // The partner's avatar loads only when both users are present. The appended query asks the
        // image host for a 150 px-high copy.
        if (fromUser != null && toUser != null) {
            ImageLoader.with(MatchingActivity.this).load(toUser.getAvatar() + "?x-oss-process" +
                    "=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgMatchUserHead);
        }
        memoryStatisticsUtils.memoryAStatistics("create", matchInfo.getData().getRoomId());
        StartRunnable startRunnable = new StartRunnable();
        // Navigation is posted instead of run inline. onDestroy's removeCallbacksAndMessages can
        // therefore still drop it.
        handler.post(startRunnable);
    }

    @Override
    public void onBackPressed() {
        // While the button is disabled, during the lockout or after a match, back press does
        // nothing at all.
        if (imgCancel.isEnabled()) {
            cancelApplyMatch();
        }
    }

    /**
     * This picks the call page from roomType and, for video, from whether the current user is an
     * anchor.
     */
    private class StartRunnable implements Runnable {

        @Override
        public void run() {
            Intent intent = new Intent();
            if (roomType == 0) {
                if (UserInfoUtils.getInstance().isAnchor()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(MatchingActivity.this, VideoLiveWithFaceUAnchorActivity.class);
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(MatchingActivity.this, VideoLiveWithFaceUActivity.class);
                }
            } else {
                intent.setClass(MatchingActivity.this, VoiceLiveActivity.class);
            }
            // The match details and the cancel setting are handed to the call page. This page then
            // finishes so it is not left on the back stack.
            intent.putExtra("matchInfo", matchSuccessInfo);
            intent.putExtra("canCancel", canCancel);
            Log.e("TAG", "从Matchingctivity进来的");
            startActivity(intent);
            finish();
        }
    }

    /**
     * This fetches the current user's own profile, since to_uid is the stored user_uid. It caches
     * the profile and shows the avatar, and a failure leaves the placeholder.
     */
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean data = baseBean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(data);
                    ImageLoader.with(MatchingActivity.this).load(data.getAvatar()).placeholder
                            (R.mipmap.default_head).into(ivUserHead);
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * user_uid defaults to an empty string when it is not stored.
     */
    private HashMap<String, String> initParams() {
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", user_uid);
        return map;
    }

    /**
     * 匹配计数更新时重新获取匹配排名
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean messageEvent) {
        // Each count update triggers a fresh rank request. The event's own contents are not used.
        getMatchRank();
    }

    /**
     * 通话页面创建时关闭当前页面
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(LiveCallAnswerActivity.CallActivityCreateBean message) {
        // As a sticky event, it is delivered even if posted before this page registered. Removing
        // it afterwards stops later subscribers from receiving it again.
        finish();
        EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CallActivityCreateBean.class);
    }

    /**
     * This does the same for the call page started from the directed-call flow: this page
     * finishes, and that sticky event is cleared.
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(FindCallActivity.CallActivityCreateBean message) {
        finish();
        EventBus.getDefault().removeStickyEvent(FindCallActivity.CallActivityCreateBean.class);
    }

    /**
     * @param isContinueMatch 是否继续就近匹配
     */
    private void applyMatch(boolean isContinueMatch) {
        // The initial and reconnect applies run silently. Only a retry from the dialog shows
        // loading and inspects the reply.
        if (isContinueMatch) {
            showLoadingDialog();
        }
        HashMap map = new HashMap();
        map.put("room_type", String.valueOf(roomType));
        map.put("overseas_anchors", isOverseaAnchor);
        // match_type falls back to "0" when no preference is stored.
        map.put("match_type", UserPrefs.getInstance().getString("match_anchor_type", "0"));
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                // The dialog is hidden even on silent applies, where it was never shown by this
                // method.
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                if (isContinueMatch) {
                    hideLoadingDialog();
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                    }.getType();
                    BaseBean<ApplyMatchResultBean> baseBean = jsonParser.fromJson((String) o, type);
                    if ("0".equals(baseBean.getCode())) {
                        // isContinueMatch is true only from the dialog's OK button, so the dialog
                        // exists by this point.
                        continueMatchDialog.dismiss();
                        startTimeoutTimer();
                        if (continueMatchTimer != null) {
                            continueMatchTimer.cancel();
                        }
                    } else {
                        ToastUtils.showToast(MatchingActivity.this, baseBean.getMsg());
                    }
                }
            }
        }, "post", map, "api/Room.Live/applyMatch");
    }


    @Override
    public void onSocketReConnect() {
        super.onSocketReConnect();
        // The match is applied for again after the socket reconnects, silently, whether or not
        // finfCall is set.
        applyMatch(false);
    }

    /**
     * 匹配成功的页面
     */
    @Subscribe
    public void matchVideoSuccess(MatchVideoBean matchVideoBean) {
        // A MatchVideoBean opens MatchVideoActivity with it instead of the call pages chosen by
        // StartRunnable, and this page finishes.
        Intent intent = new Intent(MatchingActivity.this, MatchVideoActivity.class);
        intent.putExtra("matchInfo", matchVideoBean);
        startActivity(intent);
        finish();
    }
}
