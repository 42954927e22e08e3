/*
 * Runs the app's login screen: it configures and opens a one-click phone-number authorization page
 * through the JVerification SDK, and offers WeChat and QQ sign-in through Umeng as alternatives.
 * Both the phone path and the social path post to api/User.Account/loginByThird. A successful
 * reply stores the user token and uid and calls fetchSystemConfig, whose success caches config
 * values and runs PostLoginTask, which saves everything and opens the next screen. The fields
 * userInfo, systemConfig, loginType and userSexStatus are written by one step and read by a later
 * one, so the steps must run in that order. One shared LoadingDialog covers the whole chain.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.common.sns.BaseApplication;
import com.common.sns.R;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.common.sns.bean.UserInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.LoadingDialog;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state of one login attempt for a host activity; construct it with that activity, then
 * call buildAuthUiConfig to open the authorization page.
 */
public class ThirdPartyLogin {
    /**
     * Flat list of every view under the current activity's decor view, refilled by
     * bindLoginButtons; bindLoginButtonsDirect reuses it as left, without searching again.
     */
    List<View> loginViews;
    /**
     * When true, loginWithSocialInfo adds a handle parameter, "new" if isNewUser is true and "old"
     * otherwise.
     */
    private boolean needHandle;
    /**
     * Set from a successful loginByThird reply on either path and saved later by PostLoginTask.
     */
    private UserInfoBean userInfo;
    /**
     * Login type sent by loginWithSocialInfo: "0" for WeChat, "1" for QQ, "3" for Sina; set before
     * the platform call and again in onComplete.
     */
    private String loginType;
    /**
     * Created lazily by showLoading and set to null by PostLoginTask, so the next login builds a
     * new dialog on whichever activity is then in front.
     */
    private LoadingDialog loadingDialog;
    private boolean isNewUser = true;

    /**
     * Kept between logins; an AsyncTask instance can be executed only once, which is why
     * fetchSystemConfig replaces it unless it is still pending.
     */
    private PostLoginTask postLoginTask;
    /**
     * Written by fetchSystemConfig just before PostLoginTask runs, which reads it in
     * doInBackground.
     */
    private SystemConfigurationBean systemConfig;
    Gson gson = new Gson();

    /**
     * Passed by loginWithToken to requestThirdLogin; while false, the handle parameter with
     * handleValue is left out of the request.
     */
    private boolean useHandle = false;
    private String handleValue = "new";
    /**
     * Defaults to "1" and is replaced by the config's user_sex_status when that is non-empty;
     * outside custom builds PostLoginTask opens MainActivity for "1" and SexSelectionActivity for
     * anything else.
     */
    private String userSexStatus = "1";
    /**
     * Tells which listener set is active; each bind method returns at once when the flag does not
     * match its mode, so a late event cannot overwrite the other mode's handlers.
     */
    boolean isAltLoginShown = false;
    boolean isLoginInProgress = false;

    /**
     * The activity given here is used to build custom views, convert dp values, show toasts and
     * build PostLoginTask's intents; view lookups use BaseApplication's current activity instead.
     */
    public ThirdPartyLogin(Activity activity) {
        this.activity = activity;

    }


    /**
     * The custom UI config is installed before loginAuth so the page opened by that call is built
     * from it.
     */
    public void buildAuthUiConfig() {
        isLoginInProgress = false;
        JVerificationInterface.setCustomUIWithConfig(createUiConfig());
        JVerificationInterface.loginAuth(activity, false, new VerifyListener() {
            @Override
            public void onResult(final int code, final String message, String operator) {
                // Only result code 6000 continues to the server login, with the SDK's message
                // passed on as the access token; every other code is only logged.
                if (code == 6000) {
                    //登录成功逻辑
                    Log.e("fwj", "code=" + code + ",operator=" + operator);
                    loginWithToken(message);
                } else {
                    Log.e("fwj", "登录授权结果回调:code=" + code + ", message=" + message);
                }

            }
        }, new AuthPageEventListener() {
            @Override
            public void onEvent(int code, String message) {
                Log.e("fwj", "授权页事件回调:[onEvent]. [" + code + "]message=" + message);
                // Code 2 finishes the host activity and clears the flag before rebinding, so
                // bindLoginButtons does not return early; code 6 switches to the direct handlers,
                // and code 7 goes back to the sheet-confirming ones.
                if (code == 2) {
                    activity.finish();
                    isAltLoginShown = false;
                    bindLoginButtons();
                } else if (code == 6) {
                    isAltLoginShown = true;
                    bindLoginButtonsDirect();
                } else if (code == 7) {
                    isAltLoginShown = false;
                    bindLoginButtons();

                }
            }
        });

    }


    // Binds the auth page's views at fixed positions 21-24 of the decor view hierarchy
    private void bindLoginButtons() {
        // Leaves the direct handlers in place while the alternative mode is marked as shown.
        if (isAltLoginShown) {
            return;
        }


        // Posting to the main looper keeps the view search and listener changes on the UI thread,
        // whatever thread the SDK event arrives on.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Make sure we are on the main thread
                if (loginViews != null) {
                    loginViews.clear();
                }
                // The search runs when the Runnable executes, against the activity then in front;
                // indices 21 to 24 need at least 25 views, or List.get throws
                // IndexOutOfBoundsException.
                loginViews = findAuthViews();

                // Each handler in this mode shows an ActionSheet first and acts only inside the
                // listener passed to sheet.show; this one opens VestLoginPhoneActivity with mType
                // 1.
                loginViews.get(21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();
                        ActionSheet sheet = new ActionSheet(currentActivity);
                        sheet.show(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sheet.close();
                                Toast.makeText(currentActivity, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent();
                                ComponentName componetName = new ComponentName(
                                        currentActivity,
                                        "com.tornenex.majiabao.login.activity.VestLoginPhoneActivity");
                                //传入一个Intent参数
                                intent.putExtra("mType", 1);
                                intent.setComponent(componetName);
                                currentActivity.startActivity(intent);
                                // Closes the authorization page once the phone-login screen has
                                // been started.
                                JVerificationInterface.dismissLoginAuthActivity();
                            }
                        });
                    }
                });
                // An empty listener replaces whatever click handler the view at index 22 had
                // before.
                loginViews.get(22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                loginViews.get(23).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();
                        ActionSheet sheet = new ActionSheet(currentActivity);
                        sheet.show(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sheet.close();
                                // onComplete sets loginType again from the platform it reports, so
                                // both assignments agree.
                                loginType = "0";
                                // Umeng reports the outcome of this request through
                                // umAuthListener.
                                UMShareAPI.get(currentActivity).getPlatformInfo(currentActivity, SHARE_MEDIA.WEIXIN, umAuthListener);

                            }
                        });
                    }
                });
                loginViews.get(24).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();
                        ActionSheet sheet = new ActionSheet(currentActivity);
                        sheet.show(0, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                sheet.close();
                                loginType = "1";
                                UMShareAPI.get(currentActivity).getPlatformInfo(currentActivity, SHARE_MEDIA.QQ, umAuthListener);

                            }
                        });

                    }
                });

            }
        });


    }

    /**
     * Binds the same four indices as bindLoginButtons, but each click acts at once without an
     * ActionSheet. It needs loginViews already filled by an earlier bindLoginButtons run, because
     * it does not call findAuthViews.
     */
    private void bindLoginButtonsDirect() {
        if (!isAltLoginShown) {
            return;
        }


        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Make sure we are on the main thread

                loginViews.get(21).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();
                        Toast.makeText(currentActivity, "切换到短信登录方式", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        ComponentName componetName = new ComponentName(
                                currentActivity,
                                "com.tornenex.majiabao.login.activity.VestLoginPhoneActivity");
                        //传入一个Intent参数
                        intent.putExtra("mType", 1);
                        intent.setComponent(componetName);
                        currentActivity.startActivity(intent);
                        JVerificationInterface.dismissLoginAuthActivity();
                    }
                });
                loginViews.get(22).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                loginViews.get(23).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();
                        loginType = "0";
                        UMShareAPI.get(currentActivity).getPlatformInfo(currentActivity, SHARE_MEDIA.WEIXIN, umAuthListener);
                    }
                });
                loginViews.get(24).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();
                        loginType = "1";
                        UMShareAPI.get(currentActivity).getPlatformInfo(currentActivity, SHARE_MEDIA.QQ, umAuthListener);
                    }
                });

            }
        });


    }

    /**
     * Returns every descendant of the decor view, not the decor view itself, so the indices used
     * by the bind methods count from its first child.
     */
    public List<View> findAuthViews() {
        Activity currentActivity = (Activity) BaseApplication.getCurrentActivityRef().get();

        Window window = currentActivity.getWindow();
        View rootView = window.getDecorView();
        return collectChildViews(rootView);

    }

    /**
     * Builds a pre-order depth-first list: each child comes before its own descendants. For a root
     * with child A (children B, C) and then child D, the result is A, B, C, D. A view that is not
     * a ViewGroup yields an empty list.
     */
    private List<View> collectChildViews(View view) {
        List<View> childViews = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childView = viewGroup.getChildAt(i);
                childViews.add(childView);
                childViews.addAll(collectChildViews(childView));
            }
        }
        return childViews;
    }

    private JVerifyUIConfig createUiConfig() {
        //自定义切换登录方式的控件
        JVerifyUIConfig.Builder configBuilder = new JVerifyUIConfig.Builder();

        ImageView weixinBt = new ImageView(activity);
        weixinBt.setTag("11");
        weixinBt.setImageResource(R.mipmap.icon_ve_wx);
        // Both icons are 44 dp squares placed 500 dp from the top, 100 dp in from the left and
        // right edges respectively.
        RelativeLayout.LayoutParams layoutParamWeixinIv = new RelativeLayout.LayoutParams(dpToPx(activity, 44), dpToPx(activity, 44));
        layoutParamWeixinIv.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParamWeixinIv.setMargins(dpToPx(activity, 100), dpToPx(activity, 500), 0, 0);


        ImageView qqIv = new ImageView(activity);
        qqIv.setTag("12");
        qqIv.setImageResource(R.mipmap.icon_ve_qq);
        RelativeLayout.LayoutParams layoutParamQqIv = new RelativeLayout.LayoutParams(dpToPx(activity, 44), dpToPx(activity, 44));
        layoutParamQqIv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        layoutParamQqIv.setMargins(0, dpToPx(activity, 500), dpToPx(activity, 100), 0);

        // The WeChat icon is shown, and Umeng configured for WeChat, only when neither weixin_key
        // nor weixin_appid still holds the default "0".
        if (!AppPrefs.getInstance().getString("weixin_key","0").equals("0")&&!AppPrefs.getInstance().getString("weixin_appid","0").equals("0")){
            weixinBt.setVisibility(View.VISIBLE);
            PlatformConfig.setWeixin(AppPrefs.getInstance().getString("weixin_appid","0"), AppPrefs.getInstance().getString("weixin_key","0"));

        }else {
            weixinBt.setVisibility(View.GONE);

            // With WeChat hidden, the QQ icon is centred: on a 1080 px wide screen at density 3,
            // the right margin is 540 − 66 = 474 px, so the 132 px icon spans the middle.
            layoutParamQqIv.setMargins(0, dpToPx(activity, 500), ScreenUtils2.getScreenWidth(activity) / 2 - dpToPx(activity, 22), 0);

        }

        // The same rule for QQ with qq_key and qq_appid; when QQ is hidden, the WeChat icon is
        // centred by a left margin computed the same way.
        if (!AppPrefs.getInstance().getString("qq_key","0").equals("0") &&!AppPrefs.getInstance().getString("qq_appid","0").equals("0") ){
            qqIv.setVisibility(View.VISIBLE);
            PlatformConfig.setQQZone(AppPrefs.getInstance().getString("qq_appid","0"), AppPrefs.getInstance().getString("qq_key","0"));

        }else {
            qqIv.setVisibility(View.GONE);
            layoutParamWeixinIv.setMargins(ScreenUtils2.getScreenWidth(activity) / 2 - dpToPx(activity, 22), dpToPx(activity, 500), 0,0);

        }


        String protocolTitle = "注册协议";
        // The register-agreement URL uses the webImBackUpDomain pref as its base, with a fixed
        // host when that pref is missing; the privacy URL always uses a fixed host and adds the
        // package name.
        String ProtocolUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.sample-host.example") + "/protocol/android_register.php?appName=" + activity.getResources().getString(R.string.app_name);
        String ProtocolTitle1 = "隐私政策";
        String ProtocolUrl1 = "http://web.privacy-host.example/protocol/android_privacy.php?appName=" + activity.getResources().getString(R.string.app_name) +"&package_name="+ ScreenUtils2.getPackageName((Context) activity);


        List<PrivacyBean> privacyBeanList = new ArrayList<>();
        PrivacyBean privacyBean = new PrivacyBean(protocolTitle, ProtocolUrl, "");
        PrivacyBean privacyBean1 = new PrivacyBean(ProtocolTitle1, ProtocolUrl1, "");


        privacyBeanList.add(privacyBean);
        privacyBeanList.add(privacyBean1);



        // The layout params are attached only after both visibility checks, because each check may
        // change the other icon's margins.
        weixinBt.setLayoutParams(layoutParamWeixinIv);

        qqIv.setLayoutParams(layoutParamQqIv);


        //新建布局参数


        TextView loginOtherBt = new TextView(activity);
        loginOtherBt.setTag("13");
        loginOtherBt.setText("其它手机号码登录>");
        loginOtherBt.setTextColor(activity.getResources().getColor(R.color.color_999999));
        loginOtherBt.setTextSize(13);
        loginOtherBt.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // The custom views are stacked by top margin: the other-number text at 400 dp, the
        // other-ways text at 450 dp and the icons at 500 dp.
        layoutParams1.setMargins(0, dpToPx(activity, 400), 0, 0);

        loginOtherBt.setLayoutParams(layoutParams1);

        TextView test = new TextView(activity);
        test.setTag("14");
        test.setText("其它方式");
        test.setTextColor(activity.getResources().getColor(R.color.color_999999));
        test.setTextSize(13);
        test.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, dpToPx(activity, 450), 0, 0);
        test.setLayoutParams(layoutParams2);

        configBuilder.setNavColor(0)
                //设置状态栏是否透明
                .setStatusBarTransparent(false)
                .setNavText("")
                .setNavTextColor(0XFFFFFFFF)
                .setNavReturnImgPath("umcsdk_return_bg")
                // 设置导航返回按钮是否隐藏
                .setNavReturnBtnHidden(true)
                .setVirtualButtonTransparent(true)
                .setNeedCloseAnim(true)
                .setNeedStartAnim(true)
                .setLogoWidth(115)
                .setLogoHeight(120)
                .setLogoHidden(false)
                .setNumberColor(0XFFFFFFFF)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(0XFFFFFFFF)
                .setLogBtnImgPath("umcsdk_login_btn_bg")
                .setPrivacyNameAndUrlBeanList(privacyBeanList)
                .setPrivacyWithBookTitleMark(true)
                //隐私条款下划线
                .setPrivacyUnderlineText(false)
                .setPrivacyText("我已阅读并同意", "")
                .setAppPrivacyColor(0XFF666666, 0XFF0085D0)
                .setUncheckedImgPath("umcsdk_uncheck_image")
                .setCheckedImgPath("umcsdk_check_image")
                .setPrivacyCheckboxSize(12)


                .setSloganTextColor(0XFF999999)
                .setLogoOffsetY(35)
                .setLogoImgPath("umcsdk_login_logo")
                .setNumFieldOffsetY(230)
                .setSloganOffsetY(280)
                .setLogBtnOffsetY(330)
                .setNumberSize(24)
                .setSloganTextSize(12)
                .setLogBtnHeight(48)
                .setIsPrivacyViewDarkMode(true)
                .setPrivacyState(false)
                .setNavTransparent(false)
                .setStatusBarHidden(false)
                .setNavHidden(false)
                .setStatusBarColorWithNav(false)
                .setVirtualButtonHidden(true)
                //设置虚拟键区域的颜色
                .setVirtualButtonColor(Color.TRANSPARENT)
                .setPrivacyVirtualButtonTransparent(true)
                .setAuthBGVideoPath("android.resource://" + activity.getPackageName() + "/" + R.raw.login_bg, "")
                .setNavBarDarkMode(false)
                        .enablePrivacyCheckDialog(true)
                        .setPrivacyCheckDialogTitleTextSize(15)
                        .setPrivacyCheckDialogTitleTextColor(Color.BLACK)
                        .setPrivacyCheckDialogContentTextGravity(Gravity.CENTER)
                        .setPrivacyCheckDialogContentTextSize(14)
                        .setPrivacyCheckDialoglogBtnTextColor(Color.WHITE)
                        .setPrivacyCheckDialogWidth(300)
                        .setprivacyCheckDialogGravity(Gravity.CENTER)
                        .setPrivacyCheckDialogLogBtnWidth(230)
                        .setPrivacyCheckDialogLogBtnHeight(40)
                        .enableHintToast(false, Toast.makeText(activity, "亲，你要勾选下协议啊", Toast.LENGTH_SHORT))

                .setPrivacyTextSize(12)
                .setPrivacyCheckboxInCenter(true)


                .setPrivacyMarginL(30)
                .setPrivacyMarginR(30)
                .setPrivacyMarginB(50)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyCheckboxHidden(false)


                        .addCustomView(loginOtherBt, true, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {

                            }
                        })
                        .addCustomView(test, true, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {
                            }
                        })
                        .addCustomView(weixinBt, false, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {

                            }
                        })
                        .addCustomView(qqIv, false, new JVerifyUIClickCallback() {
                            @Override
                            public void onClicked(Context context, View view) {
                            }
                        });


        return configBuilder.build();
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel: 22 dp at density 2.625 gives 57.75 + 0.5 = 58.25, so 58. If
     * reading the density throws, dp is returned as pixels.
     */
    private int dpToPx(Context context, float dp) {
        float density;
        try {
            density = (context.getResources().getDisplayMetrics().density);
        } catch (Exception e) {
            return (int) dp;
        }
        return (int) (dp * density + 0.5f);
    }

    /**
     * Forwards the token from the one-click result to requestThirdLogin together with the handle
     * settings held in useHandle and handleValue.
     */
    public void loginWithToken(String message) {

        Log.e("TAG", "loginWithToken");
        requestThirdLogin(message, useHandle, handleValue);
    }

    /**
     * First step of the chain loginByThird, then getConfig, then PostLoginTask. On success the
     * loading dialog stays up until PostLoginTask opens the next screen; it is hidden earlier only
     * on failure or when the code is not "0".
     */
    private void requestThirdLogin(String access_token, boolean useHandle, String handle) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", "11");
        // Type "11" marks this phone-token login, unlike the social types "0", "1" and "3"; the
        // openid is the current time in milliseconds, so it changes on each call.
        params.put("openid", String.valueOf(System.currentTimeMillis()));
        params.put("access_token", access_token);
        if (useHandle) {
            params.put("handle", handle);
        }
        params.put("need_select_sex", "1");

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();

                // The TypeToken keeps the generic type, so Gson fills data as a UserInfoBean; a
                // code of "0" means success.
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) gson.fromJson(result.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    // 保存个人信息等
                    UserPrefs.getInstance().putString("user_token", userInfo.getToken());
                    UserPrefs.getInstance().putString("user_uid", userInfo.getUid());

                    fetchSystemConfig();
                } else {
                    hideLoading();
                    Toast.makeText(activity, baseBean.getMsg(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFail(Object result) {
                hideLoading();
            }
        }, "post", params, "api/User.Account/loginByThird");
    }

    /**
     * Requests the app configuration with no parameters and, on code "0", caches selected parts.
     * Each value is written only when the server sends it non-empty, so values stored by an
     * earlier login remain when the reply leaves them out.
     */
    private void fetchSystemConfig() {
        Map<String, String> params = new HashMap<>();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();

                BaseBean<SystemConfigurationBean> baseBean = (BaseBean<SystemConfigurationBean>) gson.fromJson((String) result, type);

                if ("0".equals(baseBean.getCode())) {
                    systemConfig = baseBean.getData();

                    if (systemConfig.getProfessions() != null && systemConfig.getProfessions().size() > 0) {
                        //职业
                        AppPrefs.getInstance().put("professions_data", baseBean.getData().getProfessions());
                    }
                    if (baseBean.getData().getHobbys() != null && baseBean.getData().getHobbys().size() > 0) {
                        //爱好
                        AppPrefs.getInstance().put("hobby_data", baseBean.getData().getHobbys());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getReply_time_limit())) {
                        AppPrefs.getInstance().putString("reply_time_limit", baseBean.getData().getReply_time_limit());
                    }
                    if (!TextUtils.isEmpty(baseBean.getData().getGift_download_delay())) {
                        AppPrefs.getInstance().putString("gift_doneload_delay", baseBean.getData().getGift_download_delay());
                    }

                    if (!TextUtils.isEmpty(baseBean.getData().getUser_sex_status())) {
                        // Persists in this instance, so a later login whose config leaves it out
                        // reuses the previous value.
                        userSexStatus = baseBean.getData().getUser_sex_status();
                    }

                    // A new task is created whenever the kept one has already been started.
                    if (postLoginTask == null || postLoginTask.getStatus() != AsyncTask.Status.PENDING) {
                        postLoginTask = new PostLoginTask();
                    }
                    postLoginTask.execute();
                } else {
                    hideLoading();
                    Toast.makeText(activity, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoading();
            }
        }, "post", params, "api/User.Info/getConfig");
    }

    /**
     * Does all its work in doInBackground: it saves upgrade info when present, then the config,
     * the user info and the auto_login flag, and only then starts the next activity, hides the
     * dialog and closes the authorization page.
     */
    private class PostLoginTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            SystemConfigurationBean.UpgradeBean upgradeBean = systemConfig.getUpgrade();
            if (upgradeBean != null) {
                AppConfig2.getInstance().saveUpgrade(upgradeBean);
            }
            AppConfig2.getInstance().saveConfig(systemConfig);
            UserInfoUtils.getInstance().saveUserInfo(userInfo);
            UserPrefs.getInstance().putBoolean("auto_login", true);

            Intent intent = new Intent();
            // Custom builds always open the majiabao MainActivity regardless of userSexStatus;
            // other builds choose by userSexStatus.
            if (VestConfig.isCustomBuild()) {

                ComponentName componentName = new ComponentName(
                        activity,
                        "com.tornenex.majiabao.activity.MainActivity");

                intent.setComponent(componentName);
            } else {
                if ("1".equals(userSexStatus)) {

                    ComponentName componentName = new ComponentName(
                            activity,
                            "com.tornenex.iol.activity.MainActivity");

                    intent.setComponent(componentName);
                } else {
                    ComponentName componentName = new ComponentName(
                            activity,
                            "com.tornenex.iol.activity.SexSelectionActivity");

                    intent.setComponent(componentName);
                }
            }

            activity.startActivity(intent);
            hideLoading();
            // Dropping the dialog makes the next showLoading build a new one on the activity in
            // front at that time.
            loadingDialog = null;
            JVerificationInterface.dismissLoginAuthActivity();

            return null;
        }

    }

    /**
     * Shared by the WeChat and QQ buttons in both binding modes. onComplete saves the raw platform
     * map under map_login before logging in, while error and cancel hide the dialog and show a
     * toast.
     */
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoading();
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // A platform other than QQ, WeChat or Sina leaves loginType as it was.
            if (SHARE_MEDIA.QQ.equals(share_media)) {
                loginType = "1";
            } else if (SHARE_MEDIA.WEIXIN.equals(share_media)) {
                loginType = "0";
            } else if (SHARE_MEDIA.SINA.equals(share_media)) {
                loginType = "3";
            }
            AppPrefs.getInstance().put("map_login", map);

            loginWithSocialInfo(map);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            hideLoading();

            Toast.makeText(activity, "失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            hideLoading();

            Toast.makeText(activity, "已取消", Toast.LENGTH_LONG).show();
        }
    };

    private void loginWithSocialInfo(Map<String, String> map) {
        showLoading();
        // Reads openid, accessToken and uid from the platform map; a missing key gives null.
        String openid = map.get("openid");
        String accessToken = map.get("accessToken");
        String uid = map.get("uid");

        // Sent as app_id only for QQ logins.
        String appId = AppPrefs.getInstance().getString("qq_appid","0");

        Map<String, String> params = new HashMap<>();
        params.put("type", loginType);
        // When openid is empty, uid is sent in its place: a map with openid "" and uid "abc" sends
        // openid "abc".
        if (TextUtils.isEmpty(openid)) {
            params.put("openid", uid);
        } else {
            params.put("openid", openid);
        }
        // Compares references, not contents; it matches here because every value assigned to
        // loginType in this class is a string literal, and equal literals share one interned
        // instance.
        if (loginType == "1") {
            params.put("app_id", appId);
        }
        if (needHandle) {
            if (isNewUser) {
                params.put("handle", "new");
            } else {
                params.put("handle", "old");
            }
        }
        params.put("access_token", accessToken);
        params.put("need_select_sex", "1");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();

                // Handled exactly as in requestThirdLogin: code "0" stores the token and uid and
                // moves on to fetchSystemConfig, while any other code hides the dialog and shows
                // the server's message.
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) gson.fromJson(o.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    userInfo = baseBean.getData();
                    // 保存个人信息等
                    UserPrefs.getInstance().putString("user_token", userInfo.getToken());
                    UserPrefs.getInstance().putString("user_uid", userInfo.getUid());

                    fetchSystemConfig();
                } else {
                    hideLoading();

                    Toast.makeText(activity, baseBean.getMsg(), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFail(Object o) {
                hideLoading();
            }
        }, "post", params, "api/User.Account/loginByThird");

    }

    /**
     * The dialog is built with the activity in front when none exists, and reused until a login
     * completes. show is skipped when the dialog is already up, so repeated calls show it only once.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog((Context) BaseApplication.getCurrentActivityRef().get());
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every failure path can call
     * it without a check.
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Public and set only by the constructor; every part of the class that needs a fixed Context
     * reads it.
     */
    public Activity activity;

}
