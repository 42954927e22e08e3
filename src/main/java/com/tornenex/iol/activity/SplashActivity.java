/*
 * Runs the app's launch screen. On first launch it shows a consent dialog, then sets up the app,
 * reads a remote Android config and refreshes the server domain list. After that it either goes
 * straight on (custom builds) or waits two seconds and loads a splash ad. The ad callbacks report
 * load and show results to the server, where the id returned by the load report is reused in the
 * show reports. mAdLoadStarted and mHasLoaded keep the ad flow to a single load, and every path
 * ends in goToMainActivity. That method picks the main, guide, one-key login or phone login screen
 * from the login state read in initData.
 */
package com.tornenex.iol.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.tornenex.login.ThirdPartyLogin;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.VestConfig;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.DomainBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AndroidSataBean;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 启动屏
 */
public class SplashActivity extends BaseActivity implements WeakHandler.IHandler {
    /**
     * Container that receives the ad's view once the ad loads; its old children are removed first.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    /**
     * Custom skip area, set visible only after an ad view has been added; tapping it goes to
     * onViewClicked.
     */
    @BindView(R.id.rl_skip_contain)
    RelativeLayout rlSkipContain;
    /**
     * Shows the seconds left, updated on each tick of countDownTimer.
     */
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;

    private String tag = "SplashActivity";

    /**
     * Created in init(), so it stays null until the consent dialog is accepted; onResume and
     * loadSplashAd both check it for null.
     */
    private TTAdNative mTTAdNative;
    /**
     * 是否强制跳转至主页面
     */
    private boolean mForceGoMain;

    /**
     * Delay in milliseconds between the config request finishing and the ad load starting.
     */
    private final long TIME_DELAY = 2000;
    /**
     * Delivers messages to handleMsg; the delayed loadSplashAd runnables are posted here, so
     * removeCallbacksAndMessages(null) cancels them.
     */
    private final WeakHandler mHandler = new WeakHandler(this);

    /**
     * Set true by any of the three ad load callbacks; handleMsg reads it to decide whether to
     * navigate.
     */
    private boolean mHasLoaded;//是否加载成功
    /**
     * Set at the start of loadSplashAd so that repeated posts from onResume and the config
     * callbacks load at most one ad.
     */
    private boolean mAdLoadStarted;
    /**
     * Filled from the adinit response; it stays null until that response arrives, and the adshow
     * reports send whatever value it holds then.
     */
    private String adUploadId;//广告上报id

    /**
     * This and the next three fields are read once in initData and decide the route taken in
     * goToMainActivity.
     */
    private boolean hasLogin;
    private String userToken;
    private String userId;
    private boolean isFirstUse;
    /**
     * Polls the one-key pre-login flag in goToMainActivity; it is cancelled in onDestroy.
     */
    private CountDownTimer verifyDownTimer;
    private BaseDialog dialog;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.P)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // System bars are hidden before anything else, so the splash is full screen even when the
        // method returns early below.
        hideBottomUIMenu();
        // From API 28 the window may draw into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // A duplicate launcher start finishes at once, before the dialog or any request is
        // created.
        if (startFromBackground()) {
            return;
        }

        dialog = new BaseDialog(this);
        // The flag stays false until the user accepts the tip dialog, so the dialog appears on
        // every launch until it has been accepted once.
        boolean isFirst = AppPrefs.getInstance().getBoolean("isShowLoginTips", false);
        if (!isFirst) {
            // Accepting stores the flag before running app and splash setup, so later launches
            // take the else branch.
            dialog.showLoginTipDialog(getString(R.string.app_name), view -> {
                dialog.dismissDialog();
                AppPrefs.getInstance().putBoolean("isShowLoginTips", true);
                MyApplication.init();
                init();
            }, view -> {
                // Declining ends the process, and none of the setup runs.
                dialog.dismissDialog();
                System.exit(0);
            });
        } else {
            // Same setup as the accept path, run directly.
            MyApplication.init();
            init();
        }
    }

    public void openRegisterProtocal(View view) {
        // The base comes from the stored backup domain preference, with a built-in default when it
        // is missing; the app name goes in as a query parameter.
        String httpUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.live-service.example") + "/protocol/android_register.php?appName=" + getString(R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", httpUrl);
        intent.putExtra("title", "注册协议");
        intent.putExtra("url", httpUrl);
        startActivity(intent);
    }

    public void openPrivacyPolicy(View view) {
        // The privacy page uses a fixed host with the app name and package name as query
        // parameters, and its title comes from resources.
        String httpUrl = "http://web.protocol-host.example/protocol/android_privacy.php?appName=" + getString(R.string.app_name) + "&package_name=" + ScreenUtils2.getPackageName((Context) this);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", httpUrl);
        intent.putExtra("title", getResources().getString(R.string.login_privacy_policy_text));
        startActivity(intent);
    }

    public void init() {
        // The device id is created once and cached in prefs, so later launches reuse the same
        // value.
        String android_id = AppPrefs.getInstance().getString("android_id", "");
        if (TextUtils.isEmpty(android_id)) {
            android_id = ScreenUtils2.getDeviceId(this);
            AppPrefs.getInstance().putString("android_id", android_id);
        }
        // The id is also copied into AppConfig for code that reads it there.
        AppConfig.deviceId = android_id;

        // Reset on every launch; code elsewhere can set it again once config has been saved.
        AppPrefs.getInstance().putBoolean("hasSaveConfigInfo", false);
        // The ad client is created before the config request starts, so it exists before any
        // delayed loadSplashAd can run.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        // Both requests start together. Only the state request drives navigation; the domain
        // request only stores domains.
        getInfoAndroidState();
        getDomainName();
    }

    /**
     * 不是任务栈根且由桌面图标启动时直接结束当前页面
     */
    private boolean startFromBackground() {
        // A non-root splash started from the launcher means the app's task already exists, so
        // finishing drops the user back into it.
        if (!isTaskRoot()) {
            Intent launchIntent = getIntent();
            if (launchIntent != null) {
                String action = launchIntent.getAction();
                if (launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        // After onStop, coming back drops any pending delayed loadSplashAd. If no load has started
        // yet, it is posted again so the splash still moves on.
        if (mForceGoMain) {
            mHandler.removeCallbacksAndMessages(null);
            // Custom builds never show the ad, so nothing is reposted for them.
            if (!mAdLoadStarted && mTTAdNative != null && !VestConfig.isCustomBuild()) {
                mHandler.postDelayed(this::loadSplashAd, TIME_DELAY);
            }
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the screen has stopped, so the next onResume clears pending work.
        mForceGoMain = true;
    }

    @Override
    public int initContentView() {
        return R.layout.splash;
    }

    @Override
    public void initData() {
        super.initData();
        // All three login values must be present for goToMainActivity to open the main screen.
        hasLogin = UserPrefs.getInstance().getBoolean("auto_login", false);
        userToken = UserPrefs.getInstance().getString("user_token", "");
        userId = UserPrefs.getInstance().getString("user_uid", "");
        isFirstUse = AppPrefs.getInstance().getBoolean("is_first", true);
        // These three flags are forced true on every launch.
        AppPrefs.getInstance().putBoolean("is_gift_first", true);
        AppPrefs.getInstance().putBoolean("is_send_first", true);
        AppPrefs.getInstance().putBoolean("is_pslcenter", true);
    }

    private void getInfoAndroidState() {
        // POSTs with an empty parameter map. Every outcome, whether failure, any code, or a parse
        // error, ends in either goToMainActivity or a delayed ad load.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                // On a network failure nothing is saved, and the flow moves on exactly as on
                // success.
                if (VestConfig.isCustomBuild()) {
                    goToMainActivity();
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadSplashAd();
                        }
                    }, TIME_DELAY);
                }
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseBean<AndroidSataBean>>() {
                    }.getType();
                    // The raw response string is parsed as a generic BaseBean whose data is
                    // AndroidSataBean.
                    BaseBean<AndroidSataBean> bean = gson.fromJson((String) object, type);
                    // Config is saved only when the code is "0". The flow moves on for any code.
                    if ("0".equals(bean.getCode())) {
                        String android_state = bean.getData().getAndroid_state();
                        // Fields guarded only by isEmpty keep their earlier stored value when the
                        // server sends an empty one.
                        if (!TextUtils.isEmpty(bean.getData().getTtad_type())) {
                            AppPrefs.getInstance().putString("ttad_type", bean.getData().getTtad_type());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getPay_browser())) {
                            AppPrefs.getInstance().putString("pay_browser", bean.getData().getPay_browser());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getPop_configuration_multistage())) {
                            AppPrefs.getInstance().putString("pop_configuration_multistage", bean.getData().getPop_configuration_multistage());
                        }
                        // Each list is stored only when it is present and non-empty, so an empty
                        // list leaves the earlier stored list in place.
                        if (bean.getData().getPop_configuration_multistage_listx() != null && bean.getData().getPop_configuration_multistage_listx().size() > 0) {
                            AppPrefs.getInstance().put("pop_configuration_multistage_listx", bean.getData().getPop_configuration_multistage_listx());
                            //更新数据
                        }
                        if (bean.getData().getPop_configuration_multistage_listv2() != null && bean.getData().getPop_configuration_multistage_listv2().size() > 0) {
                            AppPrefs.getInstance().put("pop_configuration_multistage_listv2", bean.getData().getPop_configuration_multistage_listv2());
                            //更新数据
                        }
                        if (bean.getData().getPop_configuration_multistage_list() != null && bean.getData().getPop_configuration_multistage_list().size() > 0) {
                            AppPrefs.getInstance().put("pop_configuration_multistage_list", bean.getData().getPop_configuration_multistage_list());
                            //更新数据
                        }
                        // Unlike the fields above, the QQ, Weixin, game and home game values are
                        // overwritten with "0" when empty. A missing qq or weixin object throws
                        // here, and the catch below still moves the flow on.
                        if (!TextUtils.isEmpty(bean.getData().getQq().getAppid())) {
                            AppPrefs.getInstance().putString("qq_appid", bean.getData().getQq().getAppid());
                        } else {
                            AppPrefs.getInstance().putString("qq_appid", "0");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getQq().getKey())) {
                            AppPrefs.getInstance().putString("qq_key", bean.getData().getQq().getKey());
                        } else {
                            AppPrefs.getInstance().putString("qq_key", "0");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getWeixin().getAppid())) {
                            AppPrefs.getInstance().putString("weixin_appid", bean.getData().getWeixin().getAppid());
                        } else {
                            AppPrefs.getInstance().putString("weixin_appid", "0");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getIs_show_game())) {
                            AppPrefs.getInstance().putString("is_show_game", bean.getData().getIs_show_game());
                        } else {
                            AppPrefs.getInstance().putString("is_show_game", "0");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getWeixin().getKey())) {
                            AppPrefs.getInstance().putString("weixin_key", bean.getData().getWeixin().getKey());
                        } else {
                            AppPrefs.getInstance().putString("weixin_key", "0");
                        }
                        if (!TextUtils.isEmpty(bean.getData().getLogin_bg())) {
                            AppPrefs.getInstance().putString("login_bg", bean.getData().getLogin_bg());
                        }
                        // The state is stored without an empty check, unlike the neighbouring
                        // fields.
                        AppPrefs.getInstance().putString("androidStatus", android_state);
                        if (!TextUtils.isEmpty(bean.getData().getSplash_code_id())) {
                            AppPrefs.getInstance().putString("splash_code_id", bean.getData().getSplash_code_id());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getTtad_app_id())) {
                            AppPrefs.getInstance().putString("ttad_app_id", bean.getData().getTtad_app_id());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getJili_code_id())) {
                            AppPrefs.getInstance().putString("jili_code_id", bean.getData().getJili_code_id());
                        }
                        if (!TextUtils.isEmpty(bean.getData().getHome_game_url())) {
                            AppPrefs.getInstance().putString("home_game_url", bean.getData().getHome_game_url());
                        } else {
                            AppPrefs.getInstance().putString("home_game_url", "0");
                        }

                        // Custom builds skip the ad and navigate at once; other builds wait
                        // TIME_DELAY and then load the ad.
                        if (VestConfig.isCustomBuild()) {
                            goToMainActivity();
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    loadSplashAd();
                                }
                            }, TIME_DELAY);
                        }
                    } else if (VestConfig.isCustomBuild()) {
                        goToMainActivity();
                    } else {
                        mHandler.postDelayed(() -> loadSplashAd(), TIME_DELAY);
                    }
                } catch (Exception e) {
                    if (VestConfig.isCustomBuild()) {
                        goToMainActivity();
                    } else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadSplashAd();
                            }
                        }, TIME_DELAY);
                    }
                }
            }
        }, "post", new HashMap<String, String>(), "api/User.Info/getAndroidState");
    }

    /**
     * 加载穿山甲开屏广告
     */
    private void loadSplashAd() {
        // A second call returns here, for example when both onResume and a config callback have
        // posted the load.
        if (mAdLoadStarted) {
            return;
        }
        mAdLoadStarted = true;
        String type = AppPrefs.getInstance().getString("ttad_type", "0");
        // When the stored type is "1", a user missing either the token or the uid skips the ad and
        // navigates at once. Any other value shows the ad to everyone.
        if (TextUtils.equals(type, "1")) {
            //没登录
            String userToken = UserPrefs.getInstance().getString("user_token", "");
            String userId = UserPrefs.getInstance().getString("user_uid", "");
            //跳转到相关页面
            if (TextUtils.isEmpty(userToken) || TextUtils.isEmpty(userId)) {
                goToMainActivity();
                return;
            }
        }
        // The full screen size in pixels is sent as the accepted image size.
        Point point = ScreenUtils2.getScreenSize(this);
        int iw = point.x;
        int ih = point.y;
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = null;
        try {
            // A code id from the server config wins; otherwise the id bundled in resources is
            // used.
            String codeId = AppPrefs.getInstance().getString("splash_code_id", getString(R.string.splash_code_id));
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(iw, ih)
                    .build();
            if (mTTAdNative != null && adSlot != null) {
                //加载开屏广告,超时时间为3000毫秒
                mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                    @MainThread
                    @Override
                    public void onError(int code, String message) {
                        // Failure is reported with status "0" plus the SDK's code and message,
                        // then navigation follows without waiting for the report.
                        mHasLoaded = true;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("status", "0");
                        map.put("error_code", String.valueOf(code));
                        map.put("error_msg", message);
                        getADinit(map);
                        goToMainActivity();
                    }

                    @MainThread
                    @Override
                    public void onTimeout() {
                        // A load timeout is reported with status "2" and then navigates.
                        mHasLoaded = true;
                        HashMap<String, String> map = new HashMap<>();
                        map.put("status", "2");
                        getADinit(map);
                        goToMainActivity();
                    }

                    @MainThread
                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        LogUtil.debug(TAG, "开屏广告请求成功");
                        // The load report goes through the separate handler field below, which
                        // sends status "1" to adinit; the id in that response becomes adUploadId.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                        mHasLoaded = true;
                        // Clears everything still pending on mHandler now that an ad has arrived.
                        mHandler.removeCallbacksAndMessages(null);
                        // With a null ad nothing is shown, and this callback does not navigate.
                        if (ad == null) {
                            return;
                        }
                        //获取SplashView
                        View view = ad.getSplashView();
                        mSplashContainer.removeAllViews();
                        //把SplashView添加到容器中
                        mSplashContainer.addView(view);
                        // 使用自定义Skip Button
                        ad.setNotAllowSdkCountdown();
                        rlSkipContain.setVisibility(View.VISIBLE);
                        try {
                            // The timer is built only once and then reused, so a second start
                            // restarts the same instance.
                            if (countDownTimer == null) {
                                // The extra 100 ms makes the first tick show 3: about 3100/1000
                                // gives 3, then 2100 gives 2, then 1100 gives 1. Starting at 3000
                                // could give a first tick just under 3000, which integer division
                                // turns into 2.
                                countDownTimer = new CountDownTimer(3100, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        int skip = (int) (l / 1000);
                                        tvCountdown.setText(getString(R.string.tv_countdown_text, skip));
                                    }

                                    @Override
                                    public void onFinish() {
                                        // A countdown that runs to the end is reported to adshow
                                        // with status "1" and the id from adinit.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("id", adUploadId);
                                        map.put("status", "1");
                                        getADShow(map);
                                        goToMainActivity();
                                    }
                                };
                            }
                            countDownTimer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //设置广告互动监听回调
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                LogUtil.debug(TAG, "onAdClicked");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                LogUtil.debug(TAG, "onAdShow");
                            }

                            @Override
                            public void onAdSkip() {
                                // An SDK-side skip is reported with status "2", the same as the
                                // custom skip button, and the countdown is stopped so it cannot
                                // navigate a second time.
                                LogUtil.debug(TAG, "onAdSkip");
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", adUploadId);
                                map.put("status", "2");
                                getADShow(map);
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                goToMainActivity();
                            }

                            @Override
                            public void onAdTimeOver() {
                                // When the SDK's own time runs out, the app navigates without an
                                // adshow report.
                                LogUtil.debug(TAG, "onAdTimeOver");
                                goToMainActivity();
                            }


                        });
                        // 下载类广告
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                // Makes the "downloading" log appear only once per listener,
                                // however often progress is reported.
                                boolean hasShow = false;

                                @Override
                                public void onIdle() {
                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!hasShow) {
                                        Log.e(TAG, "下载中...");
                                        hasShow = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.e(TAG, "下载暂停...");
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                    Log.e(TAG, "下载失败...");
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    Log.e(TAG, "下载完成...");
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                    Log.e(TAG, "安装完成...");
                                }
                            });
                        }
                    }
                }, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the no-argument constructor during construction on the main thread, so it runs
     * on the main looper. Message 1 reports a successful ad load with status "1".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                HashMap<String, String> map = new HashMap<>();
                map.put("status", "1");
                getADinit(map);
            }
        }
    };

    /**
     * The status in the map is "0" for a load error, "1" for a loaded ad and "2" for a timeout. A
     * "0" response fills adUploadId; a failed request is ignored.
     */
    private void getADinit(HashMap<String, String> map) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> bean = gson.fromJson((String) object, type);
                if ("0".equals(bean.getCode())) {
                    // Gson turns the untyped data object into a map whose toString looks like
                    // "{id=a7}". indexOf("id=") + 3 and length() - 1 then cut out "a7".
                    if (!TextUtils.isEmpty(bean.getData().toString())) {
                        String adStatus = bean.getData().toString();
                        int adStatusStart = adStatus.indexOf("id=");
                        adUploadId = adStatus.substring(adStatusStart + 3, adStatus.length() - 1);
                    }
                }

            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/Home.Notice/adinit");
    }

    /**
     * Status "1" marks a countdown that finished and "2" a skip. The response is parsed, but
     * neither outcome changes any state.
     */
    private void getADShow(HashMap<String, String> map) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> bean = gson.fromJson((String) object, type);
                if ("0".equals(bean.getCode())) {

                }

            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", map, "api/Home.Notice/adshow");
    }

    /**
     * Shared by the ad load callback, the skip paths and onDestroy; it is null until an ad loads.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled and dropped so their callbacks cannot navigate or start
        // screens after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (verifyDownTimer != null) {
            verifyDownTimer.cancel();
            verifyDownTimer = null;
        }
    }

    /**
     * 获取最新域名
     */
    private void getDomainName() {
        // One empty parameter map is shared by the primary request and both fallback requests.
        HashMap<String, String> param = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                // When the primary host fails, the fallback host is tried once. A non-"0" reply
                // there shows its message as a toast, and a failure there is ignored.
                ApiClient.getInstance().request(new ApiCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<BaseBean<DomainBean>>() {
                        }.getType();
                        BaseBean<DomainBean> bean = gson.fromJson((String) object, type);
                        if ("0".equals(bean.getCode())) {
                            DomainBean domainBean = bean.getData();
                            saveDomainName(domainBean);
                        } else {
                            ToastUtils.showShortToast(SplashActivity.this, bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object result) {
                    }
                }, "post", param, "https://api.live-service.example/api/Home.Domain/lists");
            }

            @Override
            public void onSuccess(Object object) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<DomainBean>>() {
                }.getType();
                BaseBean<DomainBean> bean = gson.fromJson((String) object, type);
                // A "0" code from the primary host saves its domains; any other code tries the
                // fallback host, handled the same way as after a network failure.
                if ("0".equals(bean.getCode())) {
                    DomainBean domainBean = bean.getData();
                    saveDomainName(domainBean);
                } else {
                    ApiClient.getInstance().request(new ApiCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BaseBean<DomainBean>>() {
                            }.getType();
                            BaseBean<DomainBean> bean = gson.fromJson((String) object, type);
                            if ("0".equals(bean.getCode())) {
                                DomainBean domainBean = bean.getData();
                                saveDomainName(domainBean);
                            } else {
                                ToastUtils.showShortToast(SplashActivity.this, bean.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object result) {
                        }
                    }, "post", param, "https://api.live-service.example/api/Home.Domain/lists");
                }
            }
        }, "post", param, "https://api.main-host.example/api/Home.Domain/lists");
    }

    private void saveDomainName(DomainBean domainBean) {
        // The domain data goes to VestConfig and is used there.
        VestConfig.getInstance().saveDomain(domainBean);
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 immersive sticky mode is used, so bars swiped into view hide again; the
            // layout also extends under the status bar.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        switch (msg.what) {
            case 1:
                //等待时间结束时如果还未加载成功,进行跳转
                if (!mHasLoaded) {
                    goToMainActivity();
                }
                break;
            default:
                break;
        }
    }

    private void goToMainActivity() {
        // Routes in order. A full login goes to a main screen, whose class depends on the build. A
        // first use goes to the guide. Otherwise the one-key login is used when available, and
        // phone login is the fallback.
        if (hasLogin && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(userToken)) {
            Intent intent = new Intent();
            if (VestConfig.isCustomBuild()) {
                intent.setClass(this, com.tornenex.majiabao.activity.MainActivity.class);
            } else {
                intent.setClass(this, MainActivity.class);
            }
            startActivity(intent);
            finish();
        } else if (isFirstUse) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        } else {
            if (JVerificationInterface.checkVerifyEnable(this)) {
                // Checks every 200 ms for up to 4000 ms. If the pre-login flag turns true at about
                // 600 ms, onTick opens one-key login and cancels the timer; if it never does,
                // onFinish opens phone login.
                verifyDownTimer = new CountDownTimer(4000, 200) {
                    @Override
                    public void onTick(long l) {
                        if (MyApplication.isPreLogin) {
                            // This path does not finish the activity, unlike the other routes.
                            toOneKeyLogin();
                            verifyDownTimer.cancel();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (!MyApplication.isPreLogin) {
                            toPhoneLogin();
                            verifyDownTimer.cancel();
                        }
                    }
                };
                verifyDownTimer.start();
            } else {
                // With one-key verification unavailable, phone login opens at once.
                toPhoneLogin();
            }
        }
    }

    public void toOneKeyLogin() {
        // Builds the one-key login UI through ThirdPartyLogin, using this activity as context.
        new ThirdPartyLogin(this).buildAuthUiConfig();
    }

    public void toPhoneLogin() {
        Intent intent = new Intent();
        // The phone login screen is named by a class-name string through a ComponentName, and this
        // activity then finishes.
        intent.setComponent(new ComponentName(this, "com.tornenex.majiabao.login.activity.VestLoginPhoneActivity"));
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.rl_skip_contain)
    public void onViewClicked() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", adUploadId);
        map.put("status", "2");
        getADShow(map);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        goToMainActivity();
    }
}
