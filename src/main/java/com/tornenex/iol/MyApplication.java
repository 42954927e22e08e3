/*
 * The Application class starts and configures the app's third-party SDKs and exposes shared
 * helpers. A static block sets SmartRefreshLayout's default header and footer when the class
 * loads. init(BaseApplication) stores a BaseApplication in a static field. The static init() and
 * the other static helpers read that field, so it must be set first. init() starts one-click
 * login, rendering, asset copying, social logins, push, crash reporting, ads, Umeng, install
 * tracing and a floating view. Instance methods build a system overlay window and check foreground
 * or main-process state.
 */
package com.tornenex.iol;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;
import cn.tornenex.login.AppInitializer;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppInitListener;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.ThreadPoolManager;
import cn.tornenex.login.AssetCopier;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import cn.net.shoot.sharetracesdk.AppData;
import cn.net.shoot.sharetracesdk.ShareTrace;
import cn.net.shoot.sharetracesdk.ShareTraceInstallListener;

import com.blankj.utilcode.util.Utils;
import com.common.sns.BaseApplication;
import com.dk.floatingview.DkFloatingView;
import com.dk.floatingview.FloatingManager;
import com.faceunity.fulive.FURenderer;
import com.tornenex.iol.bean.MatchingCallEvent;
import com.tornenex.iol.umeng.helper.PushHelper;
import com.tornenex.iol.utils.TTAdManagerHolder;
import com.tornenex.iol.view.SmallWindowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.tauth.Tencent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application implements AppInitListener {

    /**
     * Set to true only by the pre-login callback in init() when it reports code 7000. Nothing here
     * resets it to false.
     */
    public static boolean isPreLogin = false;
    public static String mutualEnterFragmentLabel = "DynamicLabel";
    public static String nearbyFragmentLabel = "NearbyLabel";
    /**
     * Holds the object passed to init(BaseApplication), not necessarily this instance. Every
     * static initializer and getAppContext() read it, so they fail or throw while it is null.
     */
    private static BaseApplication myApplication;

    static {
        // Runs once when the class loads, so every SmartRefreshLayout created later gets these
        // defaults unless it sets its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return (RefreshHeader) new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
                return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
            }
        });
    }

    public static PushAgent mPushAgent;

    /**
     * Entry point from AppInitListener. It only stores the reference, so the static init() must be
     * called after this to have a non-null context.
     */
    @Override
    public void init(BaseApplication application) {
        myApplication = application;
    }

    /**
     * Initializes each SDK in sequence on the calling thread, except asset copying,
     * PushHelper.init in the main process, and SDK callbacks. Social platform keys are read from
     * AppPrefs, so they must be saved before this runs to take effect. initUmengSDK() does more
     * only once the "isShowLoginTips" flag is true.
     */
    public static void init() {
        JVerificationInterface.setDebugMode(true);
        JVerificationInterface.init(myApplication, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String message) {
                Log.e("fwj", "init:code =" + code + "msg =" + message);
                // Pre-login is attempted only when SDK init reports 8000. Any other code is just
                // logged, and isPreLogin stays false.
                if (code == 8000) {
                    JVerificationInterface.preLogin(myApplication, 3000, new PreLoginListener() {

                        @Override
                        public void onResult(int code, String message, String token, String operator) {
                            Log.e("fwj","极光登录预取号["+code+"]"+"message="+message+","+token+","+operator);
                            if (code == 7000){
                                isPreLogin =true;
                            }
                        }
                    });
                }
            }
        });
        //Faceunity SDK初始化
        FURenderer.initFURenderer(myApplication);

        //线程池开新线程执行
        ThreadPoolManager.getInstance().execute(new Runnable() {
            // Copying runs on a pool thread, so init() returns before the files exist in external
            // storage. Code that reads them must not assume they are ready.
            @Override
            public void run() {
                //拷贝抠图需要的资源文件到本地
                AssetCopier.copyAssets(myApplication, new File(myApplication.getExternalFilesDir(null), "bg_seg_green"), "bg_seg_green/sample");
                AssetCopier.copyDefaultAssets(myApplication);

            }
        });


        //配置微信第三方登录
        if (!AppPrefs.getInstance().getString("weixin_key", "0").equals("0") && !AppPrefs.getInstance().getString("weixin_appid", "0").equals("0")) {
            // "0" is the default for missing prefs. WeChat is configured only when both appid and
            // key were stored with values other than "0".
            PlatformConfig.setWeixin(AppPrefs.getInstance().getString("weixin_appid", "0"), AppPrefs.getInstance().getString("weixin_key", "0"));
        }

        //配置qq第三方登录
        if (!AppPrefs.getInstance().getString("qq_key", "0").equals("0") && !AppPrefs.getInstance().getString("qq_appid", "0").equals("0")) {
            PlatformConfig.setQQZone(AppPrefs.getInstance().getString("qq_appid", "0"), AppPrefs.getInstance().getString("qq_key", "0"));
        }

        //Utils初始化
        Utils.init(myApplication);

        AppInitializer.init(myApplication);

        //是否自动采集设备mac地址等信息
        JCollectionAuth.setAuth(myApplication, true);

        //设置Debug模式
        JPushInterface.setDebugMode(false);

        //关闭极光自启动
        JCoreInterface.setWakeEnable(myApplication, false);

        // 极光初始化
        JPushInterface.init(myApplication);

        // 腾讯bugly
        String strategyKey = myApplication.getString(R.string.bugly_release_key);

        CrashReport.initCrashReport(myApplication, strategyKey, false);

        //穿山甲初始化
        TTAdManagerHolder.init(myApplication);

        initUmengSDK();

        //随机生成uuid
        if (TextUtils.isEmpty(AppPrefs.getInstance().getString("uuid",""))){
            // The uuid is generated only when none is stored, so it stays fixed across launches
            // until the prefs are cleared.
            String uuid = UUID.randomUUID().toString();
            AppPrefs.getInstance().putString("uuid",uuid);
        }

        ShareTrace.disableClipboard();
        //shareTrace初始化
        ShareTrace.init(myApplication);

        // Reads the install parameters as an &-separated query string and stores the "channel"
        // value under "app_channel". onError ignores failures, so the stored channel is simply
        // left unchanged.
        ShareTrace.getInstallTrace(new ShareTraceInstallListener() {
            @Override
            public void onInstall(AppData appData) {
                String paramsData = appData.getParamsData();
                if (paramsData != null && !TextUtils.isEmpty(paramsData.toString())) {
                    // Example: "from=ad&channel=store1" gives ["from=ad", "channel=store1"]. The
                    // loop skips "from" and stores "store1".
                    String[] split = paramsData.toString().split("&");
                    if (split != null && split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            int i1 = split[i].indexOf("=");
                            // 跳过没有"="的参数
                            if (i1 < 0) {
                                continue;
                            }
                            // The key is the text before the first "=", so "channel=a=b" stores
                            // "a=b". If several channel entries appear, the last non-empty one
                            // wins.
                            String substring = split[i].substring(0,i1);
                            if (TextUtils.equals(substring,"channel")){
                                String channel  = split[i].substring(i1 + 1);
                                if (TextUtils.isEmpty(channel)){
                                    // An empty value ends the whole callback, not just this entry.
                                    // For "channel=&channel=x", nothing is stored.
                                    return;
                                }
                                AppPrefs.getInstance().putString("app_channel",channel);

                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });

        // The floating view is built once, in the bottom-right corner with a bottom margin of 110.
        // FloatingManager.get() below relies on this build() having run.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.bottomMargin = 110;
        FloatingManager.with(myApplication)
                .layout(R.layout.popup_matching)
                .layoutParams(layoutParams)
                .build();
        FloatingManager.get().setOnClickListener(new DkFloatingView.OnFloatClickListener() {
            @Override
            public void onClick(int viewId) {

                // Only a click on iv_img hides the view and posts MatchingCallEvent to EventBus
                // subscribers. Clicks with any other id do nothing.
                if (viewId == R.id.iv_img){
                    FloatingManager.get().hide();
                    EventBus.getDefault().post(new MatchingCallEvent());
                }
            }
        });
    }

    /**
     * Posts an empty parameter map to the endpoint and only logs success or failure. Nothing is
     * returned or stored.
     */
    public static void getVivoOAID() {
        HashMap requestMap = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object res) {
                Log.e("TAG","我失败了");
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("TAG","我成功了");
            }
        }, "post", requestMap, "api/home.Domain/vivoad");
    }

    public static void getOppoOAID() {
        HashMap requestMap = new HashMap<>();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object res) {
                Log.e("TAG","我失败了");
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("TAG","我成功了");
            }
        }, "post", requestMap, "api/Home.Domain/oppoad");

    }

    /**
     * Returns the static reference from init(BaseApplication), not this.
     */
    public Application getAppliaction() {
        return myApplication;
    }

    /**
     * The holder class loads on the first call, so the single shared Gson is created lazily then
     * and reused afterwards.
     */
    public static Gson getGsonInstance() {
        return SingleGsonFactroy.INSTANCE;
    }

    //Gson 单例
    private static class SingleGsonFactroy {
        private static final Gson INSTANCE = new Gson();
    }

    /**
     * 获取全局Context
     *
     * @return
     */
    public static Context getAppContext() {
        // Throws instead of returning null when init(BaseApplication) has not run yet.
        if (myApplication == null) {
            throw new RuntimeException("Please AndroidManifest.XML configuration MyApplication");
        }
        return myApplication;
    }


    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate, so the brand-specific workaround takes effect before any other
        // startup code runs.
        super.attachBaseContext(base);
        fixBugCauseByAssetManagerFinalizeTimeout();
    }


    /**
     * 解决oppo机型上 FinalizerWatchdogDaemon 导致的 finalize 超时问题
     */
    private void fixBugCauseByAssetManagerFinalizeTimeout() {
        try {
            // Applies only when Build.BRAND equals this value, ignoring case. Other devices skip
            // all the reflection.
            if ("OPPO".equalsIgnoreCase(Build.BRAND)) {
                // Reflection path: load the watchdog daemon class, take "stop" from its
                // superclass, read the static INSTANCE, and invoke stop on it. Both methods need
                // setAccessible because they are not public.
                Class aClass = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
                final Method method = aClass.getSuperclass().getDeclaredMethod("stop");
                method.setAccessible(true);
                Field field = aClass.getDeclaredField("INSTANCE");
                field.setAccessible(true);
                method.invoke(field.get(null));
            }
        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, so startup continues with the
            // daemon untouched.
            e.printStackTrace();
        }
    }

    /**
     * Scans running processes for one whose name equals the package name. It returns true only
     * when that process is found and is not IMPORTANCE_FOREGROUND.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName(), "处于后台" + appProcess.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName(), "处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        // Reached when no process name matches the package, which is reported as foreground
        // (false).
        return false;
    }

    private SmallWindowView windowView;
    private WindowManager wm;
    private WindowManager.LayoutParams mLayoutParams;

    public SmallWindowView getWindowView() {
        return windowView;
    }

    public WindowManager getWm() {
        return wm;
    }

    public WindowManager.LayoutParams getmLayoutParams() {
        return mLayoutParams;
    }

    /**
     * Must run before the three getters above; until then they return null. It inflates the
     * overlay and hands the same WindowManager and params to the view, so the view can add or move
     * itself.
     */
    public void initSmallViewLayout() {
        windowView = (SmallWindowView) LayoutInflater.from(this).inflate(R.layout.guide_messaee_layout, null);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // TYPE_SYSTEM_ALERT places the window above other apps. FLAG_NOT_FOCUSABLE with
        // FLAG_NOT_TOUCH_MODAL lets touches outside the view reach the windows behind it.
        mLayoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSPARENT);
        mLayoutParams.gravity = Gravity.NO_GRAVITY;
        windowView.setWm(wm);
        windowView.setWmParams(mLayoutParams);
    }





    /**
     * Finds this pid's process name and compares it with the package name. Secondary processes get
     * names other than the package name, so they return false.
     */
    public boolean isMainProcess() {

        int pid = android.os.Process.myPid();
        String process = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process1 : activityManager.getRunningAppProcesses()) {
            if (process1.pid == pid) {
                process = process1.processName;
                break;
            }
        }
        // If no process matched the pid, process stays null and equals returns false.
        if (getApplicationInfo().packageName.equals(process))
            return true;
        return false;
    }

    /**
     * PushHelper.preInit always runs. Everything after it waits for the "isShowLoginTips" flag,
     * which defaults to false, so a fresh install stops early.
     */
    public static void initUmengSDK() {
        //禁止友盟基础日志
        UMConfigure.setLogEnabled(false);

        boolean isMainProgress;

        isMainProgress = UMUtils.isMainProgress(myApplication);


        PushHelper.preInit(myApplication);
        boolean hasAgreePrivacyPrivacy = AppPrefs.getInstance().getBoolean("isShowLoginTips", false);
        if (!hasAgreePrivacyPrivacy){
            return;
        }

        // In the main process, PushHelper.init runs on a new thread so init() is not blocked.
        // Other processes call it synchronously.
        if (isMainProgress) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PushHelper.init(myApplication);
                }
            }).start();
        }else {
            PushHelper.init(myApplication);
        }

        // 微信平台 FileProvider
        PlatformConfig.setWXFileProvider(myApplication.getPackageName() + ".fileprovider");
        // qq平台 隐私授权
        Tencent.setIsPermissionGranted(true);


        // The OAID arrives asynchronously and is saved under "oaid", possibly after init() has
        // returned.
        UMConfigure.getOaid(myApplication, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                //这里会回调oaid
                AppPrefs.getInstance().putString("oaid",oaid);
            }
        });

        // The manufacturer string is compared exactly, so only these two lowercase values trigger
        // a request. Other values send none.
        String manufacturer = ScreenUtils2.getManufacturer(myApplication);
        if (TextUtils.equals(manufacturer, "oppo")){
            getOppoOAID();
        }else if (TextUtils.equals(manufacturer, "vivo")){
            getVivoOAID();
        }

    }

}
