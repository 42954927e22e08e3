/*
 * Incoming-call screen that reads a LiveCallBean from its intent and shows the caller's name,
 * avatar, id, level badge and tags while a ringtone plays. Two user-info requests run in parallel;
 * their callbacks decide whether the tips image and the tag row are shown. Refusing sends a refuse
 * request, plays a hang-up sound and closes the screen. Accepting first asks for video permission,
 * then sends the agree request and records call statistics in AppPrefs. A sticky
 * CallActivityCreateBean event marks the screen as alive from onCreate until onDestroy. A cancel
 * event over the bus plays the hang-up sound, and its completion listener finishes the activity.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CallCancelBean;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.CallRingtoneUtils;
import com.tornenex.iol.utils.LevelUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindCallActivity extends BaseActivity {

    @BindView(R.id.refuse_tv)
    TextView refuseTv;
    @BindView(R.id.agree_tv)
    TextView agreeTv;
    @BindView(R.id.tips_tv)
    TextView tv_tips;
    @BindView(R.id.call_type_tv)
    TextView callTypeTv;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.nick_name_layout)
    LinearLayout nickNameLayout;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.img_call_guide)
    ImageView img_call_guide;
    @BindView(R.id.img_call_video_minimize)
    ImageView img_call_video_minimize;
    @BindView(R.id.img_call_tips)
    ImageView img_call_tips;
    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;
    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;

    private String callId;
    private String headUrl;
    private String toUid;
    private String roomType;
    private String nickName;
    private String waitTime;
    private String noto;
    private String fromUserType;
    private String userType;
    private String level;
    private String sex;
    /**
     * Taken from the intent extra; every other call field below is copied from it in
     * getBundleData.
     */
    private LiveCallBean liveCallBean;
    private String room_open_camera;

    private String mAnchorUid;
    private String mUserUid;
    /**
     * Set when the local user refuses, so a later cancel event for the same call is ignored.
     */
    private boolean isCancelInitiative;
    public String CTAG = "FindCallActivity0";

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // A missing or null extra makes the getter chain below throw a NullPointerException.
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");

        room_open_camera = AppPrefs.getInstance().getString("room_open_camera", "0");
        userType = UserPrefs.getInstance().getString("userType", "");

        toUid = liveCallBean.getFromUser().getUid();
        // Appends an image-processing query so the avatar is requested at 150 px height.
        headUrl = liveCallBean.getFromUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        fromUserType = liveCallBean.getFromUser().getUser_type();
        nickName = liveCallBean.getFromUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        waitTime = liveCallBean.getData().getApplyWait();

        mAnchorUid = liveCallBean.getData().getAnchor_uid();
        mUserUid = liveCallBean.getData().getUser_uid();
        noto = liveCallBean.getData().getNote();
        level = liveCallBean.getFromUser().getLevel();

        // Picks the other party. If the local user is the bean's fromUser, sex and toUid come from
        // toUser; otherwise they come from fromUser. This overwrites the toUid set above.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        if (TextUtils.equals(uid,liveCallBean.getFromUser().getUid())){
            sex = liveCallBean.getToUser().getSex();
            toUid = liveCallBean.getToUser().getUid();
        }else {
            sex = liveCallBean.getFromUser().getSex();
            toUid = liveCallBean.getFromUser().getUid();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ringtone started here is released in onDestroy.
        CallRingtoneUtils.getInstance().playCallRingtone();

        // Sticky, so subscribers registered after this post still receive it; it is removed in
        // onDestroy.
        EventBus.getDefault().postSticky(new CallActivityCreateBean());
        // Must exist before the agree button is tapped, because onViewClicked uses it.
        permissionUtils=new PermissionUtils(this);
    }

    /**
     * Shows img_call_tips only for a local user with userType "1", room_open_camera not "1", and
     * recharge_total null or at most zero. For example, "0" with camera "0" shows it, while "12.5"
     * hides it. A non-numeric total makes parseDouble throw NumberFormatException.
     */
    private void getUserInfo(String uid) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {}.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) response, type);
                // A code other than "0", or a failed request, leaves the tips image as the layout
                // set it.
                if("0".equals(baseBean.getCode())){
                    UserInfoBean data = baseBean.getData();
                    if (data.getRecharge_total() != null){
                        if (Double.parseDouble(data.getRecharge_total())>0){
                            img_call_tips.setVisibility(View.GONE);
                        }else {
                            if (userType.equals("1")){
                                if (TextUtils.equals("1",room_open_camera)){
                                    img_call_tips.setVisibility(View.GONE);
                                }else {
                                    img_call_tips.setVisibility(View.VISIBLE);
                                }
                            }else {
                                img_call_tips.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        if (userType.equals("1")){
                            if (TextUtils.equals("1",room_open_camera)){
                                img_call_tips.setVisibility(View.GONE);
                            }else {
                                img_call_tips.setVisibility(View.VISIBLE);
                            }
                        }else {
                            img_call_tips.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", params, "api/User.Info/getInfo");
    }

    /**
     * Hides the tag row when all three fields are empty. Otherwise each tag appears only if its
     * field equals the fixed label it is compared with. For example, a matching accept_appointment
     * with the other two empty shows the row with only the engagement tag.
     */
    private void getOtherUserInfo(String uid) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {}.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) response, type);
                if("0".equals(baseBean.getCode())){
                    UserInfoBean data = baseBean.getData();
                    String dating = data.getDating();
                    String premarital_cohabitation = data.getPremarital_cohabitation();
                    String accept_appointment = data.getAccept_appointment();
                    if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(premarital_cohabitation) && TextUtils.isEmpty(dating) ){
                        llAnchorTag.setVisibility(View.GONE);
                    }else {
                        llAnchorTag.setVisibility(View.VISIBLE);
                        tvAcceptEngagement.setVisibility("接受".equals(accept_appointment)?View.VISIBLE:View.GONE);
                        tvAcceptLivetogether.setVisibility("接受".equals(premarital_cohabitation)?View.VISIBLE:View.GONE);
                        tvAcceptDivorce.setVisibility("离异".equals(dating)?View.VISIBLE:View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", params, "api/User.Info/getInfo");
    }

    @Override
    public void initData() {
        super.initData();
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        // Both requests are asynchronous, so their view changes land after the synchronous setup
        // below.
        getUserInfo(uid);
        getOtherUserInfo(toUid);
        nickNameTv.setText(nickName);
        ImageLoader.with(this).load(headUrl).placeholder(R.mipmap.default_head).into(headImg);
        tv_tips.setText(noto);
        // Once the guide has been dismissed, through callGuide or minimize, it stays hidden on
        // later calls.
        boolean isCalledGuide = AppPrefs.getInstance().getBoolean("call_guide", false);//是否点击通话引导

        if (isCalledGuide){
            img_call_guide.setVisibility(View.GONE);
        }

        // For userType "2" both the guide and the minimize button are hidden, whatever the saved
        // guide flag says.
        if (userType.equals("2")) {
            img_call_guide.setVisibility(View.GONE);
            img_call_video_minimize.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(level)){
            tv_level.setText(level);
            // The badge image depends on both the other party's sex and the level string.
            tv_level.setBackgroundResource(LevelUtils.getLevelImage(sex,level));
        }
        if (!TextUtils.isEmpty(toUid)){
            tv_id.setText("ID:" + toUid);
        }



    }
    /**
     * Marks the guide as seen. If the app may not draw overlays, it opens the system overlay
     * settings with request code 0. canDrawOverlays needs API 23, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.img_call_video_minimize)
    public void minimize(){
        AppPrefs.getInstance().putBoolean("call_guide",true);
        img_call_guide.setVisibility(View.GONE);
        // 判断悬浮窗权限
        if (!Settings.canDrawOverlays(this)) {
            Toast.makeText(this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the one used in minimize.
        if (requestCode == 0) {
            Settings.canDrawOverlays(this);
        }
    }

    @OnClick(R.id.img_call_guide)
    public void callGuide(){
        boolean isCalledGuide = AppPrefs.getInstance().getBoolean("call_guide", false);
        // Both branches hide the guide; only the first visit writes the flag.
        if (!isCalledGuide){
            AppPrefs.getInstance().putBoolean("call_guide",true);
            img_call_guide.setVisibility(View.GONE);
        }else {
            img_call_guide.setVisibility(View.GONE);
        }

    }

    /**
     * Used by both refuse and remote cancel, so the screen closes when the hang-up sound finishes.
     */
    private MediaPlayer.OnCompletionListener hanUpCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ringtone player, and removes the sticky event so later subscribers no longer
        // see this screen as active.
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        EventBus.getDefault().removeStickyEvent(CallActivityCreateBean.class);
    }

    @OnClick({R.id.refuse_tv, R.id.agree_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refuse_tv:
                // Set before the request, so a cancel event that arrives in the meantime is
                // skipped.
                isCancelInitiative = true;
                LogUtil.debug("onViewClicked()", callId + "=callId");
                // Fire-and-forget: both callbacks are empty, and the screen finishes right away
                // without waiting.
                ApiClient.getInstance().request(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFail(Object error) {
                    }
                }, "post", initParams(), "api/room.Live/homeRefuse");
                CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
                finish();
                break;
            case R.id.agree_tv:
                //判断权限
                permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        agreeCall();
                    }

                    @Override
                    public void fail() {
                    }
                });

                break;
        }
    }
    PermissionUtils permissionUtils;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Saves the current focus state in AppPrefs on every focus change.
        AppPrefs.getInstance().putBoolean("is_hasfocus", hasFocus);
        LogUtil.debug("onWindowFocusChanged()", hasFocus + "=hasFocus");
    }

    /**
     * Delivered on the main thread while this object is registered with EventBus. It acts only if
     * the local user has not refused, the event's callId equals this call's id, and the type is
     * "home.cancel". The finish comes from the hang-up completion listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> event) {
        if (!isCancelInitiative) {
            String type = event.getType();
            if (event.getData().getData().getCallId().equals(callId)) {
                if (type.equals("home.cancel")) {
                    CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
                }
            }
        }
    }

    /**
     * Used by the refuse request; holds only call_id.
     */
    private HashMap<String, Object> initParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        return params;
    }

    /**
     * Code "0" records call statistics, posts "close_activity" to other subscribers, stores the
     * code and finishes. Codes "1026" and "1027" store the code and show the server message. Any
     * other code only shows the message. All three close the screen. A network failure shows a
     * toast and keeps the screen open so the user can retry.
     */
    private void agreeCall() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_id", callId);
        LogUtil.debug("agreeCall()", "mCallId=" + callId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    addCallId();
                    EventBus.getDefault().post("close_activity");
                    AppPrefs.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    finish();
                } else if ("1026".equals(baseBean.getCode())) {
                    AppPrefs.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(FindCallActivity.this, baseBean.getMsg());
                    finish();

                } else if ("1027".equals(baseBean.getCode())) {
                    AppPrefs.getInstance().putString("find_call_ond_day_code", baseBean.getCode());
                    ToastUtils.showToast(FindCallActivity.this, baseBean.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(FindCallActivity.this, baseBean.getMsg());
                    finish();
                }

            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(FindCallActivity.this, "请检查网络并重试！");
            }
        }, "post", params, "api/Room.Live/homeAgree");
    }

    /**
     * Timestamps of agreed calls and the other parties' uids; each change is written to AppPrefs
     * as a whole list.
     */
    List<Long> callCountList = new ArrayList<>();
    List<String> callIdList = new ArrayList<>();

    /**
     * One hour is 3,600,000 ms and one day is 86,400,000 ms; both fit in an int.
     */
    private static final int MIN_DELAY_ONE_HOUR_TIME = 1000 * 60 * 60;
    private static final int MIN_DELAY_ONE_DAY_TIME = 1000 * 60 * 60 * 24;
    /**
     * Both start at 0, so the first call of an instance always takes the reset branches below.
     */
    private long lastMatchOneDayTime;
    private long lastMatchOneHourTime;

    private void addCallId() {
        isOneHourOut();

    }

    /**
     * Keeps two windows, a per-day uid list and a per-hour timestamp list. Each is reset when at
     * least that span has passed since the previous recorded call. For example, a call at time T
     * after a gap of over a day makes the lists [toUid] and [T]. A call 10 minutes later adds a
     * new uid and a second timestamp.
     */
    public void isOneHourOut() {
        long time = System.currentTimeMillis();
        // 第一种
        if ((time - lastMatchOneDayTime) >= MIN_DELAY_ONE_DAY_TIME) {
            callIdList.clear();
            callIdList.add(toUid);
            AppPrefs.getInstance().put("call_id_list", callIdList);
        } else {
            // Duplicate uids are skipped, so the day list holds each party at most once.
            if (!callIdList.contains(toUid)) {
                callIdList.add(toUid);
                AppPrefs.getInstance().put("call_id_list", callIdList);
            }
        }
        // Updated on every call, so each window measures the gap since the previous call, not
        // since the first call in the list.
        lastMatchOneDayTime = time;

        //第二种
        if ((time - lastMatchOneHourTime) >= MIN_DELAY_ONE_HOUR_TIME) {
            callCountList.clear();
            callCountList.add(time);
            AppPrefs.getInstance().put("call_time_list", callCountList);
        } else {
            // Caps the hour list at 5 timestamps; later calls in the same window are not recorded.
            if (callCountList.size() < 5) {
                callCountList.add(time);
                AppPrefs.getInstance().put("call_time_list", callCountList);
            }
        }
        lastMatchOneHourTime = time;
    }


    @Override
    public int initContentView() {
        return R.layout.activity_fill_call;
    }

    /**
     * Empty marker type, used only as the sticky event key posted in onCreate and removed in
     * onDestroy.
     */
    public class CallActivityCreateBean {
    }
}
