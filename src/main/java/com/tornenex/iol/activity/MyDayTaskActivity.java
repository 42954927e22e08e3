/*
 * Shows two server-driven task lists, daily tasks (cate "1") and growth tasks (cate "2"), and lets
 * the user either claim a task's reward or go to where the task is done. initData starts the
 * daily-list request, and both its success and failure callbacks then start the growth-list
 * request, so the two always run one after the other. Tapping a finished task calls give, which
 * reloads both lists on success. An "ad" task asks the server for an order, loads a reward video
 * carrying that order number, and on a verified reward shows the reward dialog and reloads the
 * lists. The adapters and the ad loader are created in initView and used by every callback.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
 * Screen controller; the view fields below are filled by the binding class before use.
 */
public class MyDayTaskActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.recyclerView_day)
    RecyclerView recyclerViewDay;
    @BindView(R.id.recyclerView_grow)
    RecyclerView recyclerViewGrow;
    /**
     * Holds the daily (cate "1") tasks; growAdapter holds the growth (cate "2") tasks.
     */
    private DayTaskAdapter adapter;
    private DayTaskAdapter growAdapter;
    /**
     * Shows the reward dialog once a reward video is verified.
     */
    private BaseDialog dialog;

    @Override
    public void initData() {
        super.initData();
        // Created here so it exists before any reward callback can use it.
        dialog = new BaseDialog(MyDayTaskActivity.this);
        getTaskDayList();
    }

    /**
     * Posts to taskgivead with no parameters. On code "0" it reads the info object's icon and
     * order number and loads a reward video with them. A non-"0" code shows the server message,
     * and a request failure is ignored.
     */
    public void ttad() {
        HashMap<String, String> params = new HashMap<String, String>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    try {
                        Gson jparser = new Gson();
                        Type htype = new TypeToken<BaseBean<TtadBean>>() {
                        }.getType();
                        BaseBean<TtadBean> baseBean = jparser.fromJson((String) object, htype);
                        if ("0".equals(baseBean.getCode())) {
                            TtadBean taskBean = baseBean.getData();
                            TtadBean.InfoBean iconBean = taskBean.getInfo();
                            // The ad code id comes from AppPrefs key "jili_code_id", falling back
                            // to the video_code_id string resource. Orientation 1 is passed
                            // through unchanged, and the icon is kept for the reward dialog.
                            loadAd(AppPrefs.getInstance().getString("jili_code_id", MyDayTaskActivity.this.getString(R.string.video_code_id)), 1, iconBean.getIcon(), iconBean.getOrder_no());
                        } else {
                            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                        }

                    } catch (Exception e) {
                        // A malformed body or a missing data or info object lands here, so no ad
                        // loads and no message is shown.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }

        }, "post", params, "api/user.info/taskgivead");
    }

    /**
     * Fetches the cate "1" list. On code "0" with a non-empty list, the daily adapter's rows are
     * replaced; an empty or missing list leaves the old rows in place.
     */
    private void getTaskDayList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (object != null) {
                    Gson jparser = new Gson();
                    Type htype = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> baseBean = jparser.fromJson((String) object, htype);
                    if ("0".equals(baseBean.getCode())) {
                        ListBean<TaskCenterBean> taskBean = baseBean.getData();
                        if (taskBean != null) {
                            List<TaskCenterBean> beanList = taskBean.getList();
                            if (beanList != null && !beanList.isEmpty()) {
                                adapter.setNewData(beanList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }
                // Starting the growth request only here keeps it after the daily one. It still
                // runs when the body is null or the code is an error.
                getGrowList();

            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                // A failed daily request still moves on to the growth list.
                getGrowList();
            }

        }, "get", initParams("1"), "api/user.info/taskcenter");
    }

    /**
     * Same flow as the daily list but with cate "2", filling growAdapter; this ends the chain.
     */
    private void getGrowList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (object != null) {
                    Gson jparser = new Gson();
                    Type htype = new TypeToken<BaseListBean<TaskCenterBean>>() {
                    }.getType();
                    BaseListBean<TaskCenterBean> baseBean = jparser.fromJson((String) object, htype);
                    if ("0".equals(baseBean.getCode())) {
                        ListBean<TaskCenterBean> taskBean = baseBean.getData();
                        if (taskBean != null) {
                            List<TaskCenterBean> beanList = taskBean.getList();
                            if (beanList != null && !beanList.isEmpty()) {
                                growAdapter.setNewData(beanList);
                            }
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

        }, "get", initParams("2"), "api/user.info/taskcenter");
    }

    /**
     * Claims the reward for one task type via taskgive. The response data is ignored: only the
     * code decides whether the lists are reloaded or the server message is toasted.
     */
    private void give(String type) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                if (object != null) {
                    Gson jparser = new Gson();
                    Type htype = new TypeToken<BaseBean<Object>>() {
                    }.getType();
                    BaseBean<Object> baseBean = jparser.fromJson((String) object, htype);
                    if ("0".equals(baseBean.getCode())) {
                        // Reloading both lists refreshes the claimed task's status.
                        getTaskDayList();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }

                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

        }, "get", params, "api/user.info/taskgive");
    }

    /**
     * Builds the list query; for example initParams("2") gives _request_id=0, _rows=20, cate=2.
     * Only cate differs between the two lists.
     */
    private HashMap<String, String> initParams(String cate) {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("cate", cate);
        return params;
    }

    @Override
    public void initView() {
        super.initView();
        imgBack.setOnClickListener(this);
        // Creates the adapters that the list callbacks and click listeners rely on.
        initRecyclerView();
        //获取TTAdManager对象
        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        //申请部分权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = mTTAdManager.createAdNative(this);
    }

    /**
     * Both lists use vertical linear layouts and adapters with enter type 1.
     */
    private void initRecyclerView() {
        adapter = new DayTaskAdapter();
        adapter.setEnterType(1);
        growAdapter = new DayTaskAdapter();
        growAdapter.setEnterType(1);
        recyclerViewDay.setLayoutManager(new LinearLayoutManager(MyDayTaskActivity.this));
        recyclerViewDay.setAdapter(adapter);
        recyclerViewGrow.setLayoutManager(new LinearLayoutManager(MyDayTaskActivity.this));
        recyclerViewGrow.setAdapter(growAdapter);
        // Only the tv_go child is handled. Status "1" claims the reward and status "0" routes by
        // type; any other status does nothing.
        adapter.setOnItemChildClickListener((adapter2, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_go) {
                if (adapter.getData().get(position).getStatus().equals("1")) {
                    //领奖
                    give(adapter.getData().get(position).getType());
                } else if (adapter.getData().get(position).getStatus().equals("0")) {
                    //去完成
                    String type = adapter.getData().get(position).getType();
                    // msg and gift post "to_home_message" and live posts "to_home_home", each then
                    // closing this screen. moments opens AddMomentActivity and closes, while ad
                    // stays here and starts ttad. Other types do nothing.
                    switch (type) {
                        case "msg":
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                        case "live":
                            EventBus.getDefault().post("to_home_home");
                            finish();
                            break;
                        case "gift":
                            EventBus.getDefault().post("to_home_message");
                            finish();
                            break;
                        case "ad":
                            ttad();
                            break;
                        case "moments":
                            startActivity(new Intent(MyDayTaskActivity.this, AddMomentActivity.class));
                            finish();
                            break;
                    }
                }
            }
        });
        // Growth tasks claim the same way. For status "0" the screen is closed first, then album
        // opens EditPersonDataActivity and every other type posts "to_home_message".
        growAdapter.setOnItemChildClickListener((adapter2, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_go) {
                if (growAdapter.getData().get(position).getStatus().equals("1")) {
                    //领奖
                    give(growAdapter.getData().get(position).getType());
                } else if (growAdapter.getData().get(position).getStatus().equals("0")) {
                    //去完成
                    finish();
                    if ("album".equals(growAdapter.getData().get(position).getType())) {
                        startActivity(new Intent(MyDayTaskActivity.this, EditPersonDataActivity.class));
                    } else {
                        EventBus.getDefault().post("to_home_message");

                    }
                }
            }
        });
    }

    /**
     * Created in initView from the holder's manager; loadAd requests reward videos through it.
     */
    private TTAdNative mTTAdNative;
    /**
     * 激励展示
     */
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * Builds the ad request and asks for a reward video. The load callback stores the ad and
     * attaches its listeners, and the cached callback then shows it. icon is captured for the
     * reward dialog.
     */
    private void loadAd(String codeId, int orientation, String icon, String order_no) {


        System.out.println("代码Id" + codeId);
        // JSONObject.put can throw JSONException. That error or any builder error is caught below,
        // and then no ad is requested.
        try {
            String bundleId = MyApplication.getAppContext().getPackageName();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_no", order_no);
            // The media extra carries the server order number and this app's package name as JSON.
            // The user id comes from UserPrefs "user_uid", or empty when absent.
            jsonObject.put("bundle_id", bundleId);
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500.0f, 500.0f)
                    .setUserID(UserPrefs.getInstance().getString("user_uid", ""))//用户id
                    .setMediaExtra(jsonObject.toString())//附加参数
                    .setOrientation(orientation)//期望视频的播放方向
                    .build();

            //请求广告
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    // Load errors are only logged; the user gets no message.
                    Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                }

                @Override
                public void onRewardVideoCached() {

                    // Plays the ad as soon as it is cached, using the instance stored by
                    // onRewardVideoAdLoad.
                    mttRewardVideoAd.showRewardVideoAd(MyDayTaskActivity.this);

                    Log.e(TAG, "Callback --> onRewardVideoCached");
                }

                // This overload does nothing; the no-argument overload does the showing.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e(TAG, "Callback --> onRewardVideoAdLoad");

                    // Kept in a field so the cached callback can show this instance.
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

                            // Only a verified reward with a positive amount shows the reward
                            // dialog; anything else does nothing. The icon comes from the ttad
                            // response and the amount is shown as text, e.g. 30 becomes "30".
                            if (rewardVerify && rewardAmount > 0) {
                                // The reward is wrapped as a one-item give list because the
                                // sign-in confirm dialog takes that bean shape.
                                SignInBean.SignInDayBean bean = new SignInBean.SignInDayBean();
                                List<SignInBean.SignInDayBean.GiveList> data = new ArrayList<>();
                                SignInBean.SignInDayBean.GiveList give = new SignInBean.SignInDayBean.GiveList();
                                give.setIcon(icon);
                                give.setNum("" + rewardAmount);
                                data.add(give);
                                bean.setGive_list(data);
                                // The dialog's listener only dismisses it; whatever string it
                                // passes is ignored.
                                dialog.showConfirmSignInDialog(bean, new BaseDialog.MessageListener() {
                                    @Override
                                    public void getMessage(String jsonString) {
                                        dialog.dismissDialog();
                                    }
                                });
                                // Runs right after the dialog opens, without waiting for it to
                                // close, so the ad task's status is refreshed.
                                getTaskDayList();
                            }

                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        }

                        // Left empty; reward handling happens only in onRewardVerify.
                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                        }
                    });
                    // Download callbacks only log progress and toggle mHasShowDownloadActive.
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {

                        @Override
                        public void onIdle() {
                            // Cleared on idle so the next active download sets it again.
                            mHasShowDownloadActive = false;

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                            // Set on the first active-progress callback of a download; later
                            // progress callbacks leave it unchanged.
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
            });


        } catch (Exception e) {
            // Any failure while building or requesting the ad is only printed.
            e.printStackTrace();
        }

    }

    //穿山甲广告回调相关
    private boolean mHasShowDownloadActive = false;


    /**
     * Only the back button is registered with this listener; it closes the screen.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Returns the layout that holds the back button, title and both task lists.
     */
    @Override
    public int initContentView() {
        return R.layout.activity_day_task;
    }

}
