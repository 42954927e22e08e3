/*
 * Shows the task center as three lists: new tasks (cate "0"), growth tasks (cate "1") and the
 * third list (cate "2"). The lists are loaded one after another from the same taskcenterV2
 * endpoint. Each list's tv_go button claims a reward (status "1") via receivePrize and then
 * reloads all lists, or leaves the screen toward where the task is done, mostly by posting an
 * EventBus string and finishing. Notification tasks use openSysNotificationState across a trip to
 * system settings, and onResume reports the change through sysNotify. The "see_video" task fetches
 * an ad order, loads and shows a rewarded video, and shows a reward dialog on verification.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.DayTaskAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.SignInBean;
import com.tornenex.iol.bean.TaskCenterBean;
import com.tornenex.iol.bean.TtadBean;
import com.tornenex.iol.utils.NotifyManagerUtils;
import com.tornenex.iol.utils.TTAdManagerHolder;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @describe 任务中心
 */
public class MyDayTaskV2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Annotated for ButterKnife to bind to the view with this id; the field stays null until
     * binding runs, so initView must run after that.
     */
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;

    /**
     * Holds newAdapter, the cate "0" list loaded first by getTaskNewList and refreshed alone by
     * getTaskNewListV2.
     */
    @BindView(R.id.recyclerView_new)
    RecyclerView recyclerViewNew;

    /**
     * Holds growAdapter, the cate "1" list filled by getTaskDayList.
     */
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;

    /**
     * Holds adapter, the cate "2" list filled by getTaskDayFlList at the end of the load chain.
     */
    @BindView(R.id.recyclerView_day_fl)
    RecyclerView recyclerViewFl;
    /**
     * Adapter for the cate "2" list; the click lambda for it declares a parameter also named
     * adapter, so the lambda body reaches this field through this.adapter.
     */
    private DayTaskAdapter adapter;
    /**
     * Adapter for the cate "1" list, matched to recyclerViewDay.
     */
    private DayTaskAdapter growAdapter;
    /**
     * Adapter for the cate "0" list, matched to recyclerViewNew.
     */
    private DayTaskAdapter newAdapter;
    /**
     * Created in initData and used only by onRewardVerify to show the reward dialog, so initData
     * must run before an ad reward can arrive.
     */
    private BaseDialog dialog;
    /**
     * Set to 1 only when the user is sent to the app's notification settings from the notify task;
     * onResume reads it once and always resets it to 0.
     */
    private int openSysNotificationState;
    /**
     * Set in onRewardVideoAdLoad and shown in the no-argument onRewardVideoCached, which relies on
     * the load callback having stored it first.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Only written by the download listener: false on idle, true once a download turns active;
     * nothing else in this class reads it.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * Created in initView; loadAd calls loadRewardVideoAd on it, so loadAd needs initView to have
     * run.
     */
    private TTAdNative mTTAdNative;

    /**
     * Creates the dialog and starts the three-step list load (new, then growth, then cate "2").
     */
    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);
        getTaskNewList();
        System.out.println("执行了initdata");
    }

    /**
     * Returns here after the user visits notification settings from the notify task. Only the
     * combination "came from that task" and "notifications are now enabled" reports the change to
     * the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (openSysNotificationState == 1 && NotifyManagerUtils.isNotifyEnabled(this)) {
            System.out.println("执行了通知");
            openNotifition();
        }
        // Cleared on every resume, so leaving and returning later for some other reason does not
        // report the notification again.
        openSysNotificationState = 0;
        System.out.println("执行了OnResume");

    }

    //获取广告订单信息后加载激励视频
    public void ttad() {
        // The ad-order request carries no parameters; the server decides the order for the current
        // session.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                if (response != null) {
                    try {
                        Gson jsonParser = new Gson();
                        Type type = new TypeToken<BaseBean<TtadBean>>() {
                        }.getType();
                        BaseBean<TtadBean> baseBean = jsonParser.fromJson((String) response, type);
                        // Code "0" marks success here and in every other response in this class;
                        // any other code shows the server's msg as a toast.
                        if ("0".equals(baseBean.getCode())) {
                            TtadBean.InfoBean data = baseBean.getData().getInfo();
                            // The rewarded-video code id comes from AppPrefs key "jili_code_id",
                            // falling back to the video_code_id string resource when no value is
                            // stored.
                            String ttad_id = AppPrefs.getInstance().getString("jili_code_id", getString(R.string.video_code_id));
                            // Orientation 1 is passed straight to AdSlot.setOrientation. The order
                            // icon is kept for the reward dialog, and order_no goes into the ad's
                            // media extra.
                            loadAd(ttad_id, 1, data.getIcon(), data.getOrder_no());
                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Object response) {
            }
        }, "post", params, "api/user.info/taskgivead");
    }

    /**
     * First step of the load chain. The outcome of this request does not matter: both callbacks go
     * on to getTaskDayList, so the growth and cate "2" lists still load when this one fails.
     */
    private void getTaskNewList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> dateBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(dateBean.getCode())) {
                        ListBean<TaskCenterBean> pageData = dateBean.getData();
                        if (pageData != null) {
                            List<TaskCenterBean> dataList = pageData.getList();
                            if (dataList != null && !dataList.isEmpty()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    String type1 = dataList.get(i).getType();
                                    String status = dataList.get(i).getStatus();
                                    // A notify task not at status "2" while notifications are
                                    // already enabled makes the client report the setting to
                                    // sysNotify. The loop checks every item, so one call is made
                                    // per matching task.
                                    if (TextUtils.equals(type1, "notify") && !TextUtils.equals(status, "2") && NotifyManagerUtils.isNotifyEnabled(MyDayTaskV2Activity.this)) {
                                        openNotifition();
                                    }
                                }
                                // The adapter is replaced only for a non-empty list; an empty or
                                // missing list leaves the rows already on screen.
                                newAdapter.setNewData(dataList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dateBean.getMsg());
                    }
                }
                // Runs after both the success and error-code paths, so a toast on the new list
                // still lets the next sections load.
                getTaskDayList();
            }

            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                // Failure of this request does not stop the chain either; the loading dialog is
                // hidden and the growth list is requested anyway.
                getTaskDayList();
            }
        }, "get", initParams("0"), "api/user.info/taskcenterV2");
    }

    /**
     * Same parsing as getTaskNewList, but the notify check only reports a task still at status "0",
     * and it does not chain to the other sections. It refreshes only the new-task list after
     * openNotifition succeeds.
     */
    private void getTaskNewListV2() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> dateBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(dateBean.getCode())) {
                        ListBean<TaskCenterBean> pageData = dateBean.getData();
                        if (pageData != null) {
                            List<TaskCenterBean> dataList = pageData.getList();
                            if (dataList != null && !dataList.isEmpty()) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    String type1 = dataList.get(i).getType();
                                    String status = dataList.get(i).getStatus();
                                    if (TextUtils.equals(type1, "notify") && TextUtils.equals(status, "0") && NotifyManagerUtils.isNotifyEnabled(MyDayTaskV2Activity.this)) {
                                        openNotifition();
                                    }
                                }
                                newAdapter.setNewData(dataList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dateBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }
        }, "get", initParams("0"), "api/user.info/taskcenterV2");
    }

    /**
     * Second step: loads cate "1" into growAdapter, then always goes on to getTaskDayFlList. It is
     * also called alone after an ad reward, which reloads these two sections but not the new-task
     * list.
     */
    private void getTaskDayList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> dateBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(dateBean.getCode())) {
                        ListBean<TaskCenterBean> pageData = dateBean.getData();
                        if (pageData != null) {
                            List<TaskCenterBean> dataList = pageData.getList();
                            if (dataList != null && !dataList.isEmpty()) {
                                growAdapter.setNewData(dataList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dateBean.getMsg());
                    }
                }
                // Chains on success and on a server error code alike.
                getTaskDayFlList();
            }

            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                getTaskDayFlList();
            }
        }, "get", initParams("1"), "api/user.info/taskcenterV2");
    }

    /**
     * Last step of the chain: loads cate "2" into adapter and starts no further request.
     */
    private void getTaskDayFlList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> dateBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(dateBean.getCode())) {
                        ListBean<TaskCenterBean> pageData = dateBean.getData();
                        if (pageData != null) {
                            List<TaskCenterBean> dataList = pageData.getList();
                            if (dataList != null && !dataList.isEmpty()) {
                                adapter.setNewData(dataList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dateBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }
        }, "get", initParams("2"), "api/user.info/taskcenterV2");
    }

    /**
     * Reports to sysNotify that notifications are on. On success only the new-task list is
     * reloaded through getTaskNewListV2, which calls this method again for any notify task still
     * at status "0".
     */
    private void openNotifition() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> dateBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(dateBean.getCode())) {
                        // Refreshes just the new-task section so the notify task shows its new
                        // status without reloading the other two lists.
                        getTaskNewListV2();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dateBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }
        }, "get", params, "api/user.info/sysNotify");
    }

    /**
     * Claims the reward for the task whose type string is passed, by sending it as the "type"
     * query value to receivePrize.
     */
    private void give(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                if (response != null) {
                    Gson jsonParser = new Gson();
                    // Inside the callback this local Type hides the String parameter also named
                    // type; the parameter was already copied into params above.
                    Type type = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> dateBean = jsonParser.fromJson((String) response, type);
                    if ("0".equals(dateBean.getCode())) {
                        // After a successful claim the whole three-list chain reloads, since a
                        // claim in any section comes through here.
                        getTaskNewList();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), dateBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }
        }, "get", params, "api/user.info/receivePrize");
    }

    /**
     * Builds the list query: request id "0", 20 rows and the section category; for example cate
     * "1" yields _request_id=0, _rows=20, cate=1 for the growth list.
     */
    private HashMap<String, String> initParams(String cate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("cate", cate);
        return params;
    }

    /**
     * Wires the back button, the three lists and the ad loader; mTTAdNative must exist before any
     * "see_video" click reaches loadAd.
     */
    @Override
    public void initView() {
        super.initView();
        imgBack.setOnClickListener(this);
        initRecyclerView();
        TTAdManager ttAdManager = TTAdManagerHolder.get();
        // Asks TTAdManagerHolder to request any runtime permissions the ad SDK needs, passing this
        // activity as the host.
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        mTTAdNative = ttAdManager.createAdNative(this);
    }

    /**
     * Creates one DayTaskAdapter per section, all with the same enter type, and gives each section
     * its own tv_go click rules.
     */
    private void initRecyclerView() {
        adapter = new DayTaskAdapter();
        adapter.setEnterType(2);
        growAdapter = new DayTaskAdapter();
        growAdapter.setEnterType(2);
        newAdapter = new DayTaskAdapter();
        newAdapter.setEnterType(2);
        recyclerViewNew.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewNew.setAdapter(newAdapter);
        recyclerViewDay.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewDay.setAdapter(growAdapter);
        recyclerViewFl.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFl.setAdapter(adapter);
        // Rules for the cate "2" list. Status "1" claims the reward, status "0" acts on the task
        // type, and any other status does nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if (this.adapter.getData().get(position).getStatus().equals("1")) {
                    // The task's type string is sent as the prize type, so the server's type
                    // values must match what receivePrize expects.
                    give(this.adapter.getData().get(position).getType());
                } else if (this.adapter.getData().get(position).getStatus().equals("0")) {
                    // Most task types post a navigation string on EventBus and close this screen;
                    // a type not listed here falls through with no action.
                    switch (this.adapter.getData().get(position).getType()) {
                        case "words":
                            EventBus.getDefault().post("to_home_home");
                            finish();
                            break;
                        case "pair":
                            EventBus.getDefault().post("to_home_match");
                            finish();
                            break;
                        // The only case that stays on this screen: it starts the ad-order request,
                        // and the reward comes back through onRewardVerify.
                        case "see_video":
                            // 观看广告
                            ttad();
                            break;
                        case "intimacy":
                            // 亲密聊天
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                        case "gifts":
                            // 赠送礼物
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                    }
                }
            }
        });
        // Rules for the growth list. Status "1" claims, status "0" goes to the place matching the
        // task type, and status "3" opens the share screen.
        growAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if (this.growAdapter.getData().get(position).getStatus().equals("1")) {
                    give(this.growAdapter.getData().get(position).getType());
                } else if (this.growAdapter.getData().get(position).getStatus().equals("0")) {
                    // accost and video_call both go to the home tab; reply_msg and reply_msg_2
                    // both go to the message tab.
                    if ("accost".equals(this.growAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_home");
                        finish();
                    } else if ("reply_msg".equals(this.growAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_message");
                        finish();
                    } else if ("reply_msg_2".equals(this.growAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_message");
                        finish();
                    } else if ("invite".equals(this.growAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, ShareFriendActivity.class));
                        finish();
                    } else if ("video_call".equals(this.growAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_home");
                        finish();
                    } else if ("like".equals(this.growAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_moment");
                        finish();
                    } else if ("send_trend".equals(this.growAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, AddMomentActivity.class));
                        finish();
                    }
                } else if (this.growAdapter.getData().get(position).getStatus().equals("3")) {
                    // 分享
                    startActivity(new Intent(this, ShareFriendActivity.class));
                    finish();
                }
            }
        });
        // Rules for the new-task list. Status "1" claims, and status "0" either handles
        // notifications or opens the screen where the profile or auth task is done.
        newAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_go) {
                if (this.newAdapter.getData().get(position).getStatus().equals("1")) {
                    give(this.newAdapter.getData().get(position).getType());
                } else if (this.newAdapter.getData().get(position).getStatus().equals("0")) {
                    if ("notify".equals(this.newAdapter.getData().get(position).getType())) {
                        // With notifications off, the user is sent to system settings and the flag
                        // is raised so onResume can report the change on return. With
                        // notifications already on, only a toast is shown.
                        if (!NotifyManagerUtils.isNotifyEnabled(this)) {
                            NotifyManagerUtils.openNotificationSettingsForApp(this);
                            // Set after starting settings; onResume runs when the user comes back
                            // and reads this value.
                            openSysNotificationState = 1;
                        } else {
                            ToastUtils.showToast(this, "已开启通知权限, 无需申请");
                        }
                    } else if ("comment".equals(this.newAdapter.getData().get(position).getType())) {
                        EventBus.getDefault().post("to_home_moment");
                        finish();
                    } else if ("album".equals(this.newAdapter.getData().get(position).getType())) {
                        // album, info and signature all open the same profile editing screen.
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                        finish();
                    } else if ("info".equals(this.newAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                        finish();
                    } else if ("signature".equals(this.newAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, EditPersonDataActivity.class));
                        finish();
                    } else if ("attestation".equals(this.newAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(this, MyAuthNameV2Activity.class));
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Loads a rewarded video for the given code id. The ad is shown as soon as the SDK reports it
     * cached, and onRewardVerify turns a verified reward into a dialog built with the given icon.
     */
    private void loadAd(String codeId, int orientation, String icon, String order) {
        System.out.println("代码Id" + codeId);
        //创建激励视频广告请求参数AdSlot

        try {
            String packageName = MyApplication.getAppContext().getPackageName();
            // The media extra carries the server's order number and this app's package name as
            // JSON, so the reward can be matched to the order fetched in ttad.
            JSONObject rpt_extra = new JSONObject();
            rpt_extra.put("order_no", order);
            rpt_extra.put("bundle_id", packageName);
            // Builds the ad request with deep links allowed, a 500 by 500 express size, the stored
            // user_uid (empty when none is saved), the JSON extra and the requested orientation.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(UserPrefs.getInstance().getString("user_uid", ""))//用户id
                    .setMediaExtra(rpt_extra.toString())//附加参数
                    .setOrientation(orientation)//期望视频的播放方向
                    .build();
            //请求广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // A load error is only logged; the user gets no message and the task list is
                    // not refreshed.
                    Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                    // Stored for the cached callback below, which calls showRewardVideoAd on this
                    // field.
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> rewardVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> rewardVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> rewardVideoAd close");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> rewardVideoAd complete");
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG, "Callback --> rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            // A dialog appears only for a verified reward with a positive amount.
                            // The dialog reuses the sign-in structure
                            // with a single entry built from the order icon and the amount, for
                            // example amount 10 becomes num "10".
                            if (rewardVerify && rewardAmount > 0) {
                                SignInBean.SignInDayBean data = new SignInBean.SignInDayBean();
                                List<SignInBean.SignInDayBean.GiveList> list = new ArrayList<>();
                                SignInBean.SignInDayBean.GiveList virtual_coin = new SignInBean.SignInDayBean.GiveList();
                                virtual_coin.setIcon(icon);
                                virtual_coin.setNum(rewardAmount + "");
                                list.add(virtual_coin);
                                data.setGive_list(list);
                                dialog.showConfirmSignInDialog(data, new BaseDialog.MessageListener() {
                                    @Override
                                    public void getMessage(String content) {
                                        dialog.dismissDialog();
                                    }
                                });
                                // Reloads the growth list, which then chains to the cate "2" list,
                                // so both sections reflect the watched video; the new-task list is
                                // not reloaded.
                                getTaskDayList();
                            }
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        }

                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                        }
                    });
                    // Tracks app-download ads started from the video; apart from the idle and
                    // active flag changes, every callback only logs progress.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                            // Raises the flag on the first active download and leaves it set for
                            // later progress updates.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        }
                    });
                }

                // This overload receives the ad but does nothing; showing happens only in the
                // no-argument overload below.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                }

                // Shows the ad stored by onRewardVideoAdLoad as soon as the SDK reports the video
                // cached, with this activity as host.
                @Override
                public void onRewardVideoCached() {
                    //展示广告
                    mttRewardVideoAd.showRewardVideoAd(MyDayTaskV2Activity.this);
                    Log.e(TAG, "Callback --> onRewardVideoCached");
                }
            });

        } catch (
                Exception e) {
            // A JSON error while building the media extra or any failure before the load request
            // is only printed, so no ad is shown.
            e.printStackTrace();
        }
    }

    /**
     * Only the back arrow is handled and it closes the screen; clicks from other views fall
     * through with no action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Layout holding the back arrow, title and the three RecyclerViews bound above.
     */
    @Override
    public int initContentView() {
        return R.layout.activity_day_task_v2;
    }
}
