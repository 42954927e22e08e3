/*
 * Runs the waiting screen shown while a match or a home call is pending. A scale intro reveals a
 * rotating scan, a wave and a cancel button, and a match request is posted unless the page was
 * opened for a home call (`finfCall`). A timeout timer opens a "continue" dialog, and that
 * dialog's own ten-second countdown cancels the match when it runs out. EventBus events drive the
 * outcome: a success event posts a runnable that opens the video or voice room, while
 * confirm-cancel, incoming-call and sticky call-screen events close the page. `finfCall` being
 * empty or not picks between the match endpoints and the home-call endpoints at every branch.
 */
package com.tornenex.iol.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.CurrentPageTag;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingManager;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.ApplyMatchResultBean;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.bean.MatchCountBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MatchVideoBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.socket_bean.MatchConfirmBean;
import com.tornenex.iol.bean.socket_bean.MatchConfirmCancelBean;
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
import com.tornenex.iol.view.WaveView;
import com.tornenex.iol.view.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 与主播配对，扫描效果
 */
public class MatchingAnchorActivity extends BaseActivity {
    /**
     * Seconds the continue dialog counts down before it cancels the match on its own;
     * setButtonMessage also shows this value in the dialog's first cancel label.
     */
    public static final int CONTINUE_MATCH_TIME = 10;
    /**
     * Both animations are built in initAnimation, and the rotation is started only once the scale
     * animation ends.
     */
    private RotateAnimation rotateAnimation;
    private ScaleAnimation scaleAnimation;
    @BindView(R.id.tv_loading_dot)
    TextView tvLoadingDot;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.tv_loading_status)
    TextView tvLoadingStatus;
    /**
     * 取消加载
     */
    @BindView(R.id.cancel_img)
    TextView imgCancel;
    /**
     * 圆形图片中间色
     */
    @BindView(R.id.view)
    View view;
    /**
     * 旋转图片
     */
    @BindView(R.id.animation_img)
    ImageView imgScan;
    /**
     * 匹配的用户头像
     */
    @BindView(R.id.head_img)
    CircleImageView imgMatchUserHead;
    /**
     * 加载动画加载框
     */
    @BindView(R.id.wave_view)
    WaveView waveView;
    /**
     * 实时匹配排名
     */
    @BindView(R.id.current_match_rank_tv)
    TextView tvCurrentMatchRank;

    /**
     * Collapse button; its click goes to puApplyMatch, which sends the page to the background
     * behind a floating window.
     */
    @BindView(R.id.packup_img)
    TextView imgPackup;

    /**
     * Drives the loading dots; it is created once and then restarted on later calls to
     * initApplyLoad.
     */
    private ValueAnimator valueAnimator;
    private int roomType;
    /**
     * Read from the intent and defaulting to true. When it is false, the cancel button stays
     * disabled until the cancel countdown ends, and the value is forwarded to the room screen.
     */
    private boolean canCancel;
    private String isOverseaAnchor;
    /**
     * Kept from matchSuccess so StartRunnable can pass it on when it runs later.
     */
    private MatchSuccessInfo matchSuccessInfo;
    /**
     * Built lazily on the first timeout and reused afterwards, so its listeners are attached only
     * once.
     */
    private MessageDialog continueMatchDialog;
    /**
     * Created once; a later call to startCancelTimer restarts this same timer with the duration it
     * was first given.
     */
    private CountDownTimer cancelTimer;
    private int cancelCountDownTime;
    /**
     * Read from the same "userType" preference as userType, but with an empty default, so a
     * missing value counts as "not 2" here.
     */
    private String anchorType;
    /**
     * Defers the jump to the room screen; onDestroy clears it so a pending StartRunnable never
     * runs after the page is gone.
     */
    private Handler handler;
    private MemoryStatisticsUtils memoryStatisticsUtils;
    /**
     * Hosts the match confirmation dialog opened by the "match.confirm" socket event.
     */
    private BaseDialog dialog;
    /**
     * Fires showContinueMatchDialog when the waiting time runs out; it is restarted after each
     * successful continue.
     */
    private CountDownTimer timeoutTimer;
    /**
     * Counts down inside the continue dialog and cancels the match or home call when it finishes.
     */
    private CountDownTimer continueMatchTimer;
    private int timeoutCountDownTime;

    /**
     * Last rank returned by the matchRank endpoint; any value that is neither empty nor "-1"
     * switches the status text to the calling message.
     */
    private String matchRank;


    /**
     * Frames cycled by valueAnimator; an animated value of 0 through 3 is taken modulo 3, so 3
     * wraps back to the first frame.
     */
    private String[] dotText = new String[]{" . ", " . . ", " . . ."};
    /**
     * Defaults to "1" when unset. The value "2" picks the anchor texts and shows the rank line;
     * only "1" sends match_type with the request.
     */
    private String userType;
    private PermissionUtils permissionUtils;
    /**
     * finfCall不为空时，在首页选定主播，使用再次呼叫
     */
    private String finfCall;
    /**
     * Sent as call_id when a home call is cancelled.
     */
    private String callUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so scaleAnimation already exists when initView starts it.
        initAnimation();
        super.onCreate(savedInstanceState);
        //关闭小窗口
        PushCallUtils.getInstance(MatchingAnchorActivity.this).stopWindow();
        dialog = new BaseDialog(this);
        handler = new Handler();
        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
        // When anchorType is "2", the loading status text and dot animation are skipped; the scale
        // animation's end listener applies the same check to their visibility.
        anchorType = UserPrefs.getInstance().getString("userType", "");
        permissionUtils = new PermissionUtils(this);
        if (!anchorType.equals("2")) {
            if ("1".equals(isOverseaAnchor)) {
                String string = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_foreign_text));
                tvLoadingStatus.setText(string);
            } else {
                String string = String.format(getResources().getString(R.string.apply_match_loading_text), getResources().getString(R.string.apply_china_text));
                tvLoadingStatus.setText(string);
            }
            initApplyLoad();
        }
        // The timeout starts right away, while the scale intro is still playing, so the waiting
        // time includes the intro.
        startTimeoutTimer();

    }


    /**
     * The ValueAnimator runs 0 to 3 over 1500 ms and repeats forever, so each dot frame lasts
     * about half a second.
     */
    private void initApplyLoad() {
        if (valueAnimator == null) {
            valueAnimator = ValueAnimator.ofInt(0, 3).setDuration(1500);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Example: at 1000 ms the value is 2, so dotText[2] (three dots) is shown; at
                    // the end the value is 3, and 3 % 3 = 0 shows one dot.
                    int i = (int) animation.getAnimatedValue();
                    tvLoadingDot.setText(dotText[i % dotText.length]);
                }
            });
        }
        valueAnimator.start();
    }


    @Override
    public void initData() {
        super.initData();
        // The rank is fetched in both modes; in home-call mode the fixed text set below replaces
        // whatever the rank reply shows.
        this.getMatchRank();
        // The match is applied for as the page opens; the reconnect and continue paths apply again.
        if (TextUtils.isEmpty(finfCall)) {
            applyMatch(false);
        }
        // Home-call mode posts no match request at all; the timeout and continue paths use
        // homeCall and homeCancel instead.
        if (!TextUtils.isEmpty(finfCall)) {
            tvCurrentMatchRank.setText("正在为您寻找宝藏金主...");
        }
    }

    /**
     * Asks the server for the current queue rank and updates the status line only on code "0" with
     * non-null data; failures are ignored.
     */
    private void getMatchRank() {
        Map<String, String> params = new HashMap<>();
        // Always sends room_type "0", whatever roomType the page was opened with.
        params.put("room_type", 0 + "");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean<MatchCountBean> baseMatchCountBean = new Gson().fromJson((String) o, new TypeToken<BaseBean<MatchCountBean>>() {
                }.getType());
                // A rank of "-1" or an empty rank leaves the text as it was.
                if ("0".equals(baseMatchCountBean.getCode()) && baseMatchCountBean.getData() != null) {
                    matchRank = baseMatchCountBean.getData().getMatch_rank();
                    if (!TextUtils.isEmpty(matchRank) && !"-1".equals(matchRank)) {
                        tvCurrentMatchRank.setText("正在呼叫中");
                    }
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", params, "api/Room.Live/matchRank");

    }


    /**
     * Stops every timer and the dot animator, dismisses both dialogs, drops pending handler
     * messages and releases the ringtone player, so no callback touches the views after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
        if (continueMatchDialog != null && continueMatchDialog.isShowing()) {
            continueMatchDialog.dismiss();
        }
        if (dialog != null && dialog.isShow()) {
            dialog.dismissDialog();
        }
        if (handler != null) {
            // Passing null removes every pending callback, including a queued StartRunnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        CleanLeakUtils.fixInputMethodManagerLeak(MatchingAnchorActivity.this);
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        System.out.println("主播排队结束");
        // Pairs with setCurrentPage in onStart and with the clear in puApplyMatch.
        CurrentPageTag.getInstance().clearCurrentPage(this);
    }


    /**
     * True while the activity is neither destroyed nor finishing.
     */
    @Override
    public boolean isValid() {
        return !(isDestroyed() || isFinishing());
    }

    /**
     * The wave animates only while the page is in the foreground; onPause stops it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        waveView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        waveView.stop();
    }

    /**
     * Reads the launch extras; "find_call_type" and "find_call_id" switch the page into home-call
     * mode.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomType = getIntent().getIntExtra("roomType", 0);
        // A missing extra counts as cancellable.
        canCancel = getIntent().getBooleanExtra("canCancel", true);
        isOverseaAnchor = getIntent().getStringExtra("isOverseaAnchor");
        userType = UserPrefs.getInstance().getString("userType", "1");
        // Any non-empty value, whatever it contains, selects home-call mode.
        finfCall = getIntent().getStringExtra("find_call_type");
        callUid = getIntent().getStringExtra("find_call_id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("roomType", roomType);
        outState.putBoolean("canCancel", canCancel);
        outState.putString("isOverseaAnchor", isOverseaAnchor);
        outState.putString("userType", userType);
        outState.putString("finfCall", finfCall);
        outState.putString("callUid", callUid);
    }


    /**
     * Fields are restored before super is called. A missing "canCancel" key now reads as false,
     * unlike the true default in getBundleData.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        roomType = savedInstanceState.getInt("roomType");
        // Bundle.getBoolean returns false when the key is absent.
        canCancel = savedInstanceState.getBoolean("canCancel");
        isOverseaAnchor = savedInstanceState.getString("isOverseaAnchor");
        userType = savedInstanceState.getString("userType");
        finfCall = savedInstanceState.getString("finfCall");
        callUid = savedInstanceState.getString("callUid");

        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Starts the intro scale on the centre view and sizes the scan image and wave view as squares
     * inset 60 dp from each screen edge.
     */
    @Override
    public void initView() {
        super.initView();
        // Its end listener in initAnimation reveals the rest of the UI, so nothing beyond the
        // centre circle is visible until this finishes.
        view.startAnimation(scaleAnimation);
        //设置旋转的动画的图片的大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgScan.getLayoutParams();
        // Example: a 1080 px wide screen at density 3 gives 1080 − 360 = 720 px for both width and
        // height.
        params.width = ScreenUtils2.getScreenWidth(this) - DpPxConversion.getInstance().dp2px(this, 120);
        params.height = params.width;
        imgScan.setLayoutParams(params);

        //设置波浪背景大小
        RelativeLayout.LayoutParams waveParams = (RelativeLayout.LayoutParams) waveView.getLayoutParams();
        waveParams.width = ScreenUtils2.getScreenWidth(this) - DpPxConversion.getInstance().dp2px(this, 120);
        waveParams.height = waveParams.width;
        waveView.setLayoutParams(waveParams);

        waveView.setDuration(3000);//设置持续流淌的时间
        waveView.setSpeed(700);//设置流淌速度
        // Half the square's side, so the ripples reach its edge: on the same screen, 540 − 180 =
        // 360 px.
        waveView.setMaxRadius(ScreenUtils2.getScreenWidth(this) / 2 - DpPxConversion.getInstance().dp2px(this, 60));//设置最大波纹的半径
        waveView.setStyle(Paint.Style.FILL);//设置绘制样式
        waveView.setColor(Color.parseColor("#4cffffff"));
        if ("1".equals(isOverseaAnchor)) {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.foreign_wave_bg));
        } else {
            view.setBackground(ContextCompat.getDrawable(this, R.drawable.wave_bg));
        }
        waveView.setInterpolator(new DecelerateInterpolator());
        // Only userType "2" sees the rank line.
        if ("2".equals(userType)) {
            tvCurrentMatchRank.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a linear 800 ms spin around the image centre that repeats forever, and a 600 ms zoom
     * of the centre view to 20 times its size.
     */
    private void initAnimation() {
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);//动画的重复次数
        rotateAnimation.setDuration(800);//设置动画的基本时间
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());//为动画设置插补器。

        //放大动画
        scaleAnimation = new ScaleAnimation(1, 20, 1, 20,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale keeps its final state, so the centre view stays enlarged as the background
        // once the zoom ends.
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(600);
        scaleAnimation.setFillAfter(true);

        // Every later view appears only after the zoom finishes, and the cancel countdown starts
        // at the same moment.
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                waveView.setVisibility(View.VISIBLE);
                imgScan.setVisibility(View.VISIBLE);
                imgMatchUserHead.setVisibility(View.VISIBLE);
                imgCancel.setVisibility(View.VISIBLE);
                if (!anchorType.equals("2")) {
                    tvLoadingStatus.setVisibility(View.VISIBLE);
                    tvLoadingDot.setVisibility(View.VISIBLE);
                }
                // When cancelling is not allowed yet, the tip shows the remaining seconds and the
                // cancel button stays disabled until cancelCountDownFinish.
                if (!canCancel) {
                    tvTips.setVisibility(View.VISIBLE);
                    imgCancel.setEnabled(false);
                    startCancelTimer();
                }
                imgScan.startAnimation(rotateAnimation);
                waveView.start();
            }
        });


    }

    /**
     * Counts down the configured "applyCancelTime" seconds before the cancel button is enabled
     * again.
     */
    private void startCancelTimer() {
        try {
            // An empty or non-numeric preference throws here, and the catch enables cancelling
            // immediately.
            cancelCountDownTime = Integer.parseInt(AppPrefs.getInstance().getString("applyCancelTime", ""));
            // The duration is fixed when the timer is first created; the counter above is reset on
            // every call.
            if (cancelTimer == null) {
                cancelTimer = new CountDownTimer(cancelCountDownTime * 1000, 1000) {

                    @Override
                    public void onTick(long l) {
                        // Counts ticks instead of reading the remaining milliseconds. Example: "5"
                        // gives a 5000 ms timer whose first tick shows 4.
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
     * Arms the waiting timeout in seconds; the preference key depends on whether this is a match
     * or a home call.
     */
    private void startTimeoutTimer() {
        try {
            // Example: a "matchTimeOut" of "30" arms a 30000 ms timer that calls
            // timeoutCountDownFinish when it ends.
            timeoutCountDownTime = Integer.parseInt(TextUtils.isEmpty(finfCall) ? AppPrefs.getInstance().getString("matchTimeOut", "") : AppPrefs.getInstance().getString("homeCallTimeOut", ""));
            // Reused after a continue; restarting it keeps the first parsed duration.
            if (timeoutTimer == null) {
                timeoutTimer = new CountDownTimer(timeoutCountDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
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
     * Only action on timeout is to ask the user whether to keep waiting.
     */
    private void timeoutCountDownFinish() {
        showContinueMatchDialog();
    }

    /**
     * Shows the continue dialog and starts its own ten-second auto-cancel countdown.
     */
    private void showContinueMatchDialog() {
        // Skipped while finishing, so the dialog is not shown on a closing window.
        if (isFinishing()) {
            return;
        }
        // Listeners are attached only when the dialog is first built; they read finfCall at click
        // time.
        if (continueMatchDialog == null) {
            continueMatchDialog = new MessageDialog(this, "", true);
            continueMatchDialog.setOkText("继续偶遇");
            setButtonMessage(R.string.tv_user_countdown_message_text, R.string.str_user_exit_by_seconds);
            continueMatchDialog.setOnClickOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue repeats whichever request opened the page; on success, that
                    // request's callback closes the dialog and restarts the timeout.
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
                    // The countdown is stopped first so its onFinish cannot send a second cancel.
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
        // The countdown restarts from ten seconds on every showing.
        startContinueMatchTimer();
    }

    /**
     * Cancels the home call for callUid. Code "0" hides the floating window and closes the page;
     * other codes show the server message and keep the page open.
     */
    private void cancelHomeCall() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("call_id", callUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) o, BaseBean.class);
                // On a failed request, only the loading dialog is hidden, and the page keeps
                // waiting.
                if ("0".equals(baseBean.getCode())) {
                    //移除悬浮窗
                    FloatingManager.get().hide();
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", params, "api/Room.Live/homeCancel");
    }


    /**
     * 需要获取一次权限
     */
    private void setClickFindCall() {

        // The home call is repeated only after the video permission is granted.
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                showLoadingDialog();
                ApiClient.getInstance().request(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        hideLoadingDialog();
                        BaseBean baseBean = new Gson().fromJson((String) o, BaseBean.class);
                        if ("0".equals(baseBean.getCode())) {
                            if (continueMatchDialog != null) {
                                continueMatchDialog.dismiss();
                            }
                            // On success, the page goes back to waiting with a fresh timeout, and
                            // the dialog's auto-cancel is stopped.
                            startTimeoutTimer();
                            if (continueMatchTimer != null) {
                                continueMatchTimer.cancel();
                            }
                        } else {
                            ToastUtils.showToast(MatchingAnchorActivity.this, baseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object o) {
                        hideLoadingDialog();
                    }

                }, "post", new HashMap<String, String>(), "api/Room.Live/homeCall");
            }

            // If permission is refused, the dialog stays open and its countdown still cancels the
            // call when it ends.
            @Override
            public void fail() {

            }
        });
    }

    /**
     * Sets the dialog message and the first cancel label with CONTINUE_MATCH_TIME filled in; ticks
     * later replace that label.
     */
    private void setButtonMessage(int m, int s) {

        continueMatchDialog.setMessage(getString(m));
        continueMatchDialog.setCancelText(getString(s, CONTINUE_MATCH_TIME));
    }

    /**
     * Runs for CONTINUE_MATCH_TIME seconds and relabels the cancel button each second with the
     * anchor or user wording.
     */
    private void startContinueMatchTimer() {
        if (continueMatchTimer == null) {
            continueMatchTimer = new CountDownTimer(CONTINUE_MATCH_TIME * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division drops the fraction, so 9990 ms remaining shows 9.
                    int seconds = (int) (l / 1000);
                    if (userType.equals("2")) {//主播
                        continueMatchDialog.setCancelText(getString(R.string.str_anchor_exit_by_seconds, seconds));
                    } else {//用户
                        continueMatchDialog.setCancelText(getString(R.string.str_user_exit_by_seconds, seconds));
                    }
                }

                // Letting the countdown run out has the same effect as pressing cancel.
                @Override
                public void onFinish() {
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


    private void cancelCountDownFinish() {
        tvTips.setVisibility(View.GONE);
        imgCancel.setEnabled(true);
    }

    @Override
    public int initContentView() {
        return R.layout.matching_anchor_activity;
    }


    /**
     * Bound to the cancel button, and also reached from back presses, the continue dialog, its
     * countdown and incoming live calls. Match mode posts cancelMatch with no parameters and
     * closes the page only on code "0".
     */
    @OnClick(R.id.cancel_img)
    public void cancelApplyMatch() {
        if (TextUtils.isEmpty(finfCall)) {
            showLoadingDialog();
            Map<String, String> map = new HashMap<>();
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    hideLoadingDialog();
                    BaseBean baseBean = new Gson().fromJson((String) obj, BaseBean.class);
                    if ("0".equals(baseBean.getCode())) {
                        //移除悬浮窗
                        FloatingManager.get().hide();
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(Object obj) {
                    hideLoadingDialog();
                }
            }, "post", map, "api/room.Live/cancelMatch");
        } else {
            cancelHomeCall();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        CurrentPageTag.getInstance().setCurrentPage(this);
    }

    /**
     * Hides the page behind the floating window; it clears the current-page tag because the page
     * is no longer on screen.
     */
    @OnClick(R.id.packup_img)
    public void puApplyMatch() {
        //收起到后台
        FloatingManager.get().show();
        // onStart sets the tag again when the page returns to the front.
        CurrentPageTag.getInstance().clearCurrentPage(this);
        moveTaskToBack(true);
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    /**
     * Reacts to the match result on the main thread: it freezes the scan, shows the other side's
     * avatar and schedules the room screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSuccess(MatchSuccessInfo matchSuccessInfo) {
        Log.e("TAG", "matching");
        //移除悬浮窗
        FloatingManager.get().hide();
        CallRingtoneUtils.getInstance().playTurnOn();
        this.matchSuccessInfo = matchSuccessInfo;
        // With cancel disabled, onBackPressed does nothing from here on.
        imgCancel.setEnabled(false);
        imgScan.clearAnimation();
        waveView.stop();
        UserBaseBean fromUser = matchSuccessInfo.getFromUser();
        UserBaseBean toUser = matchSuccessInfo.getToUser();
        String userType2 = UserPrefs.getInstance().getString("userType", "");
        if (fromUser != null && toUser != null) {
            // An anchor ("2") shows the caller (fromUser), and anyone else shows the callee
            // (toUser). The query string asks the image service for a copy 150 px high.
            if ("2".equals(userType2)) {
                ImageLoader.with(this)
                        .load(fromUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .into(imgMatchUserHead);
            } else {
                ImageLoader.with(this)
                        .load(toUser.getAvatar() + "?x-oss-process=image/resize,h_150")
                        .placeholder(R.mipmap.default_head)
                        .into(imgMatchUserHead);
            }
        }
        // Reads getData() without a null check, so the event must carry room data.
        memoryStatisticsUtils.memoryAStatistics("create", matchSuccessInfo.getData().getRoomId());
        StartRunnable startRunnable = new StartRunnable();
        // Posting defers navigation to a later main-thread message; onDestroy drops it if the page
        // is destroyed first.
        handler.post(startRunnable);
    }

    /**
     * Opens the room screen for the match and closes this page. roomType 0 goes to a video room,
     * split by anchor role, and any other value goes to a voice room.
     */
    private class StartRunnable implements Runnable {
        @Override
        public void run() {
            Intent intent = new Intent();
            // roomType comes from the intent and defaults to 0, so the video path is the default.
            if (roomType == 0) {
                if (UserInfoUtils.getInstance().isAnchor()) {
                    Log.e("TAG", "我是主播");
                    intent.setClass(MatchingAnchorActivity.this, VideoLiveWithFaceUAnchorActivity.class);
                } else {
                    Log.e("TAG", "我是用户");
                    intent.setClass(MatchingAnchorActivity.this, VideoLiveWithFaceUActivity.class);
                }
            } else {
                intent.setClass(MatchingAnchorActivity.this, VoiceLiveActivity.class);
            }
            intent.putExtra("matchInfo", matchSuccessInfo);
            // Forwards the same cancel policy to the room screen.
            intent.putExtra("canCancel", canCancel);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Back never closes the page directly; it cancels only while the cancel button is enabled and
     * is ignored otherwise.
     */
    @Override
    public void onBackPressed() {
        if (imgCancel.isEnabled()) {
            cancelApplyMatch();
        }
    }

    /**
     * The event's contents are ignored; it only triggers a fresh rank request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMatchCount(MatchCountBean matchCountBean) {
        getMatchRank();
    }


    /**
     * Handles a "match.confirm" socket message by ringing and asking the user to confirm within
     * the server's time limit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchConfirm(final SocketBaseBean<MatchConfirmBean> socketBaseBean) {
        if (socketBaseBean.getType().equals("match.confirm")) {
            CallRingtoneUtils.getInstance().playMatchSuccessTip();
            // A dialog that is already showing is left alone, so a repeated event does not stack a
            // second prompt.
            if (dialog != null && !dialog.isShow()) {
                dialog.showMatchConfirmDialog(socketBaseBean.getData().getData().getConfirm_match_time(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        // The two buttons send status "1" and "2", and the dialog's message
                        // callback sends "3"; each one replies with the same confirm_id.
                        matchConfirm(socketBaseBean.getData().getData().getConfirm_id(), "1");
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        matchConfirm(socketBaseBean.getData().getData().getConfirm_id(), "2");
                    }
                }, new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String s) {
                        matchConfirm(socketBaseBean.getData().getData().getConfirm_id(), "3");
                    }
                });
            }
        }
    }


    /**
     * 匹配确认被取消时，提示原因并关闭页面
     *
     * @param socketBaseBean
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchConfirmCancel(SocketBaseBean<MatchConfirmCancelBean> socketBaseBean) {
        // The page closes on this event even while the confirm dialog is open; the dialog is
        // dismissed and the server's note is shown.
        if (socketBaseBean.getType().equals("match.confirm_cancel")) {
            //移除悬浮窗
            FloatingManager.get().hide();
            CallRingtoneUtils.getInstance().stop();
            CallRingtoneUtils.getInstance().releaseMediaPlayer();
            if (dialog != null) {
                dialog.dismissDialog();
            }
            Toast.makeText(MatchingAnchorActivity.this, socketBaseBean.getData().getData().getNote(), Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedUserLiveCall(LiveCallBean liveCallBean) {
        // Reacts only to "live.call" messages whose call id is shorter than 10 characters; it
        // cancels the pending match and drops the confirm dialog.
        if (liveCallBean.getLiveCall().equals("live.call") && liveCallBean.getData().getCallId().length() < 10) {
            CallRingtoneUtils.getInstance().stop();
            CallRingtoneUtils.getInstance().releaseMediaPlayer();
            cancelApplyMatch();
            if (dialog != null) {
                dialog.dismissDialog();
            }
        }
    }


    /**
     * Sends the confirm reply after stopping the ring. On code "0", status "1" keeps the page
     * waiting, and any other status closes it.
     */
    private void matchConfirm(String confirmId, final String status) {
        CallRingtoneUtils.getInstance().stop();
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        Map<String, String> map = new HashMap<>();
        map.put("confirm_id", confirmId);
        map.put("status", status);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) obj, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // Status "1" stays on the page, so the following success event can open the
                    // room.
                    if (!TextUtils.equals("1", status)) {
                        //移除悬浮窗
                        FloatingManager.get().hide();
                        finish();
                    }
                } else {
                    ToastUtils.showToast(MatchingAnchorActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }
        }, "post", map, "api/room.live/confirm_match");
    }

    /**
     * Sticky and on the posting thread, so the event is handled even if it was posted before this
     * page registered. Either call screen being created closes this page.
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(LiveCallAnswerActivity.CallActivityCreateBean callActivityCreateBean) {
        //移除悬浮窗
        FloatingManager.get().hide();
        finish();
        //移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(LiveCallAnswerActivity.CallActivityCreateBean.class);
    }

    /**
     * Removing the sticky event after handling stops it from closing the next waiting page that
     * registers.
     */
    @Subscribe(sticky = true)
    public void receivedUserLiveCall(FindCallActivity.CallActivityCreateBean callActivityCreateBean) {
        //移除悬浮窗
        FloatingManager.get().hide();
        finish();
        //移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(FindCallActivity.CallActivityCreateBean.class);
    }

    /**
     * Requests a match for this room type. Only a continue call shows the loading dialog and
     * parses the reply; the first request and reconnect requests ignore the response body.
     */
    private void applyMatch(final boolean isContinueMatch) {
        if (isContinueMatch) {
            showLoadingDialog();
        }
        Map<String, String> map = new HashMap<>();
        map.put("room_type", String.valueOf(roomType));
        // isOverseaAnchor comes straight from the intent extra and may be null.
        map.put("overseas_anchors", isOverseaAnchor);
        // Only userType "1" sends the saved anchor-type preference, with "0" when it is unset.
        if (userType.equals("1")) {
            map.put("match_type", UserPrefs.getInstance().getString("match_anchor_type", "0"));
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                // For continue, code "0" closes the dialog, restarts the timeout and stops the
                // auto-cancel; any other code shows the server message and keeps the dialog open.
                if (isContinueMatch) {
                    hideLoadingDialog();
                    BaseBean<ApplyMatchResultBean> baseBean =
                            new Gson().fromJson((String) obj,
                                    new TypeToken<BaseBean<ApplyMatchResultBean>>() {
                                    }.getType());
                    if ("0".equals(baseBean.getCode())) {
                        continueMatchDialog.dismiss();
                        startTimeoutTimer();
                        if (continueMatchTimer != null) {
                            continueMatchTimer.cancel();
                        }
                    } else {
                        ToastUtils.showToast(MatchingAnchorActivity.this,
                                baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.Live/applyMatch");
    }

    /**
     * After a socket reconnect, the match request is sent again. This runs regardless of finfCall,
     * so it also fires in home-call mode.
     */
    @Override
    public void onSocketReConnect() {
        super.onSocketReConnect();
        applyMatch(false);
    }

    /**
     * Handled on the posting thread; it opens the matched video screen with the event as its extra
     * and closes this page.
     */
    @Subscribe
    public void matchVideoSuccess(MatchVideoBean matchVideoBean) {
        Intent intent = new Intent(MatchingAnchorActivity.this, MatchVideoActivity.class);
        intent.putExtra("matchInfo", matchVideoBean);
        startActivity(intent);
        finish();
    }
}
