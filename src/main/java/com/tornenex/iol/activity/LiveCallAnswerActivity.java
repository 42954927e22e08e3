/*
 * Shows the incoming-call screen for a live call described by a LiveCallBean taken from the
 * launching intent, and lets the user answer, refuse, follow the caller or minimize. getBundleData
 * copies the caller, call id and wait time into fields that initView then uses to fill the views,
 * start an auto-refuse countdown and send profile and follow-state requests. Answering first asks
 * for camera or microphone permission, then calls a home or live agree endpoint depending on the
 * call source. The screen then switches to a video or voice live activity when a MatchSuccessInfo
 * event arrives. Refusing, back press, timeout and remote cancel events all end by playing the
 * hang-up tone and finishing.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.BlurTransformation2;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.dk.floatingview.FloatingManager;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AttentionBean;
import com.tornenex.iol.bean.CallCancelBean;
import com.tornenex.iol.bean.LiveCallBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.OpenCardBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.CallRingtoneUtils;
import com.tornenex.iol.utils.LevelUtils;
import com.tornenex.iol.utils.MemoryStatisticsUtils;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveCallAnswerActivity extends BaseActivity {

    public String CTAG = LiveCallAnswerActivity.class.getSimpleName() + 0;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.call_type_tv)
    TextView tvCallType;
    @BindView(R.id.iv_call_tip_safe)
    ImageView iv_call_tip_safe;
    @BindView(R.id.img_call_tips)
    ImageView img_call_tips;
    @BindView(R.id.tips_tv)
    TextView tipsTv;
    @BindView(R.id.lnly_call_free)
    LinearLayout lnly_call_free;
    @BindView(R.id.tv_free_text)
    TextView tv_free_text;
    @BindView(R.id.lnly_call_tag)
    LinearLayout llCallTag;
    @BindView(R.id.tv_accept_tag1)
    TextView tvAcceptTag1;
    @BindView(R.id.tv_accept_tag2)
    TextView tvAcceptTag2;
    @BindView(R.id.head_img_small)
    CircleImageView imgHeadSmall;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.img_call_guide)
    ImageView img_call_guide;
    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;

    @BindView(R.id.tv_tag_free)
    TextView tv_tag_free;
    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;

    @BindView(R.id.img_call_video_minimize)
    ImageView img_call_video_minimize;
    @BindView(R.id.agree_tv)
    TextView tvAnswer;
    @BindView(R.id.refuse_tv)
    TextView tvRefuse;

    /**
     * Profile values copied from the call payload by getBundleData; the caller's avatar URL
     * carries an appended resize query.
     */
    private String headUrl;
    private String nickName;
    private String roomType;
    private String callId;
    private String waitTime;
    /**
     * Full call payload from the intent; it is also read later to choose the agree endpoint and to
     * find which side is the other party.
     */
    private LiveCallBean liveCallBean;
    /**
     * Counts down applyWait seconds and refuses the call when it runs out; onDestroy cancels it.
     */
    private CountDownTimer waitTimer;
    private PermissionUtils permissionUtils;
    private MemoryStatisticsUtils memoryStatisticsUtils;
    private String toUid;
    private String isSuperVip;
    private String isVip;
    private String level;
    private String fromUserType;
    private String sex;
    /**
     * True from the moment this user starts a refuse, so cancelCall skips the hang-up tone it
     * would otherwise play for a remote cancel.
     */
    private boolean isCancelInitiative;
    private String mCoin;
    private String mAnchorUid;
    private String mUserUid;
    private String mNote;
    private String mNoteTag;
    /**
     * Tracks the follow state for the follow button; it is set optimistically on tap so repeated
     * taps send only one add request.
     */
    private boolean isFollow;
    private String findCallType;

    /**
     * Preference read once in initView with default "0"; when it equals "1" the recharge tip image
     * in getUserInfo stays hidden.
     */
    private String room_open_camera;

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        // Applies the screen layout adjustment before the content view is inflated.
        ScreenUtils2.applyScreenLayout(LiveCallAnswerActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The incoming ringtone starts as soon as the screen is created and stops only when
        // releaseMediaPlayer runs in onDestroy or another tone replaces it.
        CallRingtoneUtils.getInstance().playCallRingtone();

        // The PermissionUtils instance built here is the one answer() uses to request video or
        // audio permission.
        permissionUtils = new PermissionUtils(LiveCallAnswerActivity.this);
        permissionUtils.fixBugByChangePermissionInSettings(LiveCallAnswerActivity.this, savedInstanceState);

        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
        // A sticky marker event that stays posted while this screen exists, so subscribers that
        // register later still receive it; onDestroy removes it.
        EventBus.getDefault().postSticky(new CallActivityCreateBean());
    }


    @Override
    public int initContentView() {
        return R.layout.live_answer_activity;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // The intent must carry a "liveCallBean" extra with fromUser and data set; every following
        // line dereferences it.
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        toUid = liveCallBean.getFromUser().getUid();
        // Appends a resize query so the image host returns a 150-pixel-high avatar.
        headUrl = liveCallBean.getFromUser().getAvatar()+"?x-oss-process=image/resize,h_150";
        isSuperVip = liveCallBean.getFromUser().getIs_svip();
        isVip = liveCallBean.getFromUser().getIs_vip();
        level = liveCallBean.getFromUser().getLevel();
        fromUserType = liveCallBean.getFromUser().getUser_type();

        nickName = liveCallBean.getFromUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        waitTime = liveCallBean.getData().getApplyWait();

        mCoin = liveCallBean.getData().getCoin();
        mAnchorUid = liveCallBean.getData().getAnchor_uid();
        mUserUid = liveCallBean.getData().getUser_uid();
        mNote = liveCallBean.getData().getNote();
        mNoteTag = liveCallBean.getData().getNote_tag();


        // Picks the other party: if the stored user_uid equals the caller's uid, this user placed
        // the call, so sex and toUid come from toUser; otherwise from fromUser. This overwrites
        // the toUid set above.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            sex = liveCallBean.getToUser().getSex();
            toUid = liveCallBean.getToUser().getUid();
        } else {
            sex = liveCallBean.getFromUser().getSex();
            toUid = liveCallBean.getFromUser().getUid();
        }
    }



    @Override
    public void initView() {
        super.initView();

        // Read before the requests below are sent, because the getUserInfo callback compares
        // against it.
        room_open_camera = AppPrefs.getInstance().getString("room_open_camera", "0");

        // The same avatar is loaded twice: blurred at 500 pixels as the background and plain at
        // 300 pixels for the small round image.
        ImageLoader.with(LiveCallAnswerActivity.this).load(headUrl).transform(new BitmapTransformation[]{new BlurTransformation2(LiveCallAnswerActivity.this, 1)}).override(500).into(imgHead);
        ImageLoader.with(LiveCallAnswerActivity.this).load(headUrl).override(300).into(imgHeadSmall);

        // Requests the current user's own profile, not the caller's; the result only decides
        // whether the recharge tip is shown.
        getUserInfo(UserPrefs.getInstance().getString("user_uid", ""));


        // The level badge picks its background from the other party's sex and level, so sex must
        // already be resolved by getBundleData.
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            tv_level.setBackgroundResource(LevelUtils.getLevelImage(sex, level));
        }

        // roomType "0" means a video call; every other value, including null, is treated as voice.
        // answer() and the match handler use the same test.
        if (String.valueOf(0).equals(roomType)) {
            tvCallType.setText("视频通话");
        } else {
            tvCallType.setText("语音通话");
        }

        tvNickName.setText(nickName);

        if (!TextUtils.isEmpty(toUid)) tv_id.setText("ID:" + toUid);

        // Same side selection as in getBundleData: the level badge is hidden only when the other
        // party's sex is "2" and the stored gender is "1".
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            if (liveCallBean.getToUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        } else {
            if (liveCallBean.getFromUser().getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
                tv_level.setVisibility(View.GONE);
            } else {
                tv_level.setVisibility(View.VISIBLE);
            }
        }


        // waitTime must be a decimal integer string, since Integer.valueOf throws otherwise. For
        // example applyWait "30" gives 30 * 1000 = 30000 ms with a 1000 ms tick, and onFinish
        // calls refuse() exactly as if the user had tapped refuse.
        waitTimer = new CountDownTimer(Integer.valueOf(waitTime) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                refuse();
            }
        };
        waitTimer.start();

        // A non-empty note tag shows the note in the free-call strip, for non-anchors only;
        // without a tag the note moves to tipsTv with an icon at its end, also for non-anchors.
        // Anchors see neither.
        if (mNoteTag != null && !TextUtils.isEmpty(mNoteTag)) {
            if (!UserInfoUtils.getInstance().isAnchor()) {
                lnly_call_free.setVisibility(View.VISIBLE);
            } else {
                lnly_call_free.setVisibility(View.GONE);
            }
            tipsTv.setVisibility(View.GONE);
            tv_free_text.setText(mNote);
        } else {
            lnly_call_free.setVisibility(View.GONE);
            if (!UserInfoUtils.getInstance().isAnchor()) {
                tipsTv.setVisibility(View.VISIBLE);
                tipsTv.setText(mNote);
                Drawable nav_up = ContextCompat.getDrawable(LiveCallAnswerActivity.this, R.mipmap.icon_meidou_call_tip);
                // setCompoundDrawables draws nothing for a drawable without bounds, so bounds are
                // set to the icon's minimum size first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tipsTv.setCompoundDrawables(null, null, nav_up, null);

                img_call_video_minimize.setVisibility(View.GONE);
                img_call_guide.setVisibility(View.GONE);
                iv_call_tip_safe.setVisibility(View.GONE);
            } else {
                tipsTv.setVisibility(View.GONE);

                img_call_video_minimize.setVisibility(View.GONE);
                img_call_guide.setVisibility(View.GONE);
                iv_call_tip_safe.setVisibility(View.GONE);
            }
        }


        // Once the guide has been dismissed through callGuide or minimize, the stored flag keeps
        // it hidden on every later call.
        if (AppPrefs.getInstance().getBoolean("call_guide", false)) {
            img_call_guide.setVisibility(View.GONE);
        }

        // With fewer than two call tags the tag row is hidden and the other party's profile is
        // fetched to show preference tags instead. With two or more, non-anchors see only the
        // first two; for example, three tags show tags 0 and 1.
        List<String> call_tags = liveCallBean.getData().getCall_tags();
        if (call_tags == null || call_tags.size() < 2) {
            llCallTag.setVisibility(View.GONE);
            getOtherUserInfo(toUid);
        } else {
            if (!UserInfoUtils.getInstance().isAnchor()) {
                llCallTag.setVisibility(View.VISIBLE);
                tvAcceptTag1.setText(call_tags.get(0));
                tvAcceptTag2.setText(call_tags.get(1));
            } else {
                llCallTag.setVisibility(View.GONE);
            }
        }

        // Sent on every open, so the follow button reflects the server state rather than the false
        // default of isFollow.
        getUserFollowState();
    }


    /**
     * The parameter shadows the toUid field; it is the uid passed in, here the current user's own.
     */
    private void getUserInfo(String toUid) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = parser.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    UserInfoBean data = bean.getData();
                    // The recharge total is parsed as a double, so "0.00" counts as not recharged.
                    // A positive total always hides the tip; otherwise, as when the total is
                    // absent, non-anchors see it unless room_open_camera is "1".
                    if (data.getRecharge_total() != null) {
                        if (Double.parseDouble(data.getRecharge_total()) > 0) {
                            img_call_tips.setVisibility(View.GONE);
                        } else {
                            if (!UserInfoUtils.getInstance().isAnchor()) {
                                if (TextUtils.equals("1", room_open_camera)) {
                                    img_call_tips.setVisibility(View.GONE);
                                } else {
                                    img_call_tips.setVisibility(View.VISIBLE);
                                }
                            } else {
                                img_call_tips.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (!UserInfoUtils.getInstance().isAnchor()) {
                            if (TextUtils.equals("1", room_open_camera)) {
                                img_call_tips.setVisibility(View.GONE);
                            } else {
                                img_call_tips.setVisibility(View.VISIBLE);
                            }
                        } else {
                            img_call_tips.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", map, "api/User.Info/getInfo");
    }

    private void getOtherUserInfo(String userId) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", userId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = parser.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    UserInfoBean data = bean.getData();

                    String dating = data.getDating();
                    String premarital_cohabitation = data.getPremarital_cohabitation();
                    String accept_appointment = data.getAccept_appointment();


                    // The preference row is hidden only when all three fields are empty. Otherwise
                    // each label shows only on an exact match: "接受" (accept) for appointment and
                    // cohabitation, "离异" (divorced) for dating.
                    if (TextUtils.isEmpty(accept_appointment) && TextUtils.isEmpty(premarital_cohabitation) && TextUtils.isEmpty(dating)) {
                        llAnchorTag.setVisibility(View.GONE);
                    } else {
                        llAnchorTag.setVisibility(View.VISIBLE);

                        //接受约会
                        tvAcceptEngagement.setVisibility("接受".equals(accept_appointment) ? View.VISIBLE : View.GONE);
                        ///接受婚前同居
                        tvAcceptLivetogether.setVisibility("接受".equals(premarital_cohabitation) ? View.VISIBLE : View.GONE);
                        //接受离异
                        tvAcceptDivorce.setVisibility("离异".equals(dating) ? View.VISIBLE : View.GONE);
                    }

                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", map, "api/User.Info/getInfo");
    }



    /**
     * Reads the follow relation to toUid from the open-card endpoint; is_attention "1" hides the
     * follow button and marks isFollow.
     */
    public void getUserFollowState() {
        final HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", String.valueOf(toUid));
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                BaseBean<OpenCardBean> bean = parser.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    OpenCardBean data = bean.getData();
                    if (data.getIs_attention().equals("1")) {
                        ivFollow.setVisibility(View.GONE);
                        isFollow = true;
                    } else {
                        ivFollow.setVisibility(View.VISIBLE);
                        isFollow = false;
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "groupchat/Room/openCard");
    }

    // 添加关注
    private void setAddAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> bean = parser.fromJson((String) o, type);
                if (bean.getCode().equals("0")) {
                    ivFollow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object o) {
                isFollow = false;
            }
        }, "post", initParms(), "api/User.Attention/add");
    }

    /**
     * Builds the follow request body keyed by to_uid, unlike initParams, which keys call actions
     * by call_id.
     */
    private HashMap<String, String> initParms() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }


    /**
     * Runs once permission is granted and picks the agree endpoint from the payload's liveCall
     * value: "home.call" or "live.call". Any other value only shows the "对方已取消" (other side
     * cancelled) toast. A denied permission does nothing, and the call keeps ringing until the
     * timer refuses it.
     */
    private PermissionUtils.PermissionCallBack callBack = new PermissionUtils.PermissionCallBack() {
        @Override
        public void success() {
            if (liveCallBean != null) {
                if (liveCallBean.getLiveCall().equals("home.call")) {
                    agreeFindCall();
                } else if (liveCallBean.getLiveCall().equals("live.call")) {
                    agreeCall();
                } else {
                    Toast.makeText(LiveCallAnswerActivity.this, "对方已取消", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void fail() {
        }
    };


    // 隐藏轻提示
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick({ R.id.img_call_video_minimize})
    public void minimize() {
        // Minimizing also counts as seeing the guide, so the guide flag is stored here too.
        AppPrefs.getInstance().putBoolean("call_guide", true);
        img_call_guide.setVisibility(View.GONE);

        // Opens the system overlay-permission screen for this package when the app may not draw
        // over other apps, using request code 0, which onActivityResult checks.
        if (!Settings.canDrawOverlays(LiveCallAnswerActivity.this)) {
            Toast.makeText(LiveCallAnswerActivity.this, "当前无权限，请授权", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 0);
        }
    }

    // 关注
    @OnClick({R.id.iv_follow})
    public void follow() {
        if (!isFollow) {
            setAddAttention();
            isFollow = true;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            Settings.canDrawOverlays(LiveCallAnswerActivity.this);
        }
    }

    @OnClick({R.id.img_call_guide})
    public void callGuide() {
        // Both branches hide the guide; only the first tap stores the flag that initView reads on
        // later calls.
        if (!AppPrefs.getInstance().getBoolean("call_guide", false)) {
            AppPrefs.getInstance().putBoolean("call_guide", true);
            img_call_guide.setVisibility(View.GONE);
        } else {
            img_call_guide.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.agree_tv})
    public void answer() {
        // Video calls request video permission and voice calls audio permission; both report to
        // the same callBack.
        if (String.valueOf(0).equals(roomType)) {
            permissionUtils.applyVideoPermission(callBack);
        } else {
            permissionUtils.applyAudioPermission(callBack);
        }
    }

    /**
     * Agrees to a call that came from the home source. Code "0" posts the "close_activity" string
     * event, and any other code shows the server message. The loading dialog is hidden in both
     * callbacks so it cannot stay up.
     */
    private void agreeFindCall() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean bean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }
        }, "post", initParams(), "api/Room.Live/homeAgree");

    }

    /**
     * Same flow as agreeFindCall but against the live agree endpoint; the screen does not leave
     * here and waits for a MatchSuccessInfo event.
     */
    private void agreeCall() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                BaseBean bean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    EventBus.getDefault().post("close_activity");
                } else {
                    ToastUtils.showToast(getApplicationContext(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }
        }, "post", initParams(), "api/Room.Live/agree");
    }


    @OnClick({R.id.refuse_tv})
    public void refuse() {
        // The flag is set before the request goes out, so a cancel event that arrives while refuse
        // is pending no longer plays the hang-up tone a second time. It is cleared again if the
        // request fails.
        isCancelInitiative = true;

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The tone is started with the completion listener and the activity is also
                // finished right away; playback is tied to CallRingtoneUtils, not to this screen.
                CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
                LiveCallAnswerActivity.this.finish();
            }

            @Override
            public void onFail(Object o) {
                isCancelInitiative = false;
                ToastUtils.showToast(getApplicationContext(), "请检查网络并重试！");
            }
        }, "post", initParams(), "api/Room.Live/refuse");
    }

    /**
     * Back does not simply close the screen; it refuses the call through the same request as the
     * refuse button and the timeout.
     */
    @Override
    public void onBackPressed() {
        refuse();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> bean) {
        // Ignored while a refuse of our own is pending or done. For a "home.cancel" or
        // "live.cancel" type the hang-up tone plays and the completion listener then finishes the
        // screen.
        if (!isCancelInitiative) {
            String type = bean.getType();
            if (type.equals("home.cancel") || type.equals("live.cancel")) {
                CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
            }
        }
    }

    /**
     * Finishes the screen when the hang-up tone completes, so a remote cancel closes it only after
     * the tone has played.
     */
    private MediaPlayer.OnCompletionListener hanUpCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            LiveCallAnswerActivity.this.finish();
        }
    };

    /**
     * Empty marker type whose sticky presence on EventBus shows that this answer screen exists.
     */
    public class CallActivityCreateBean {
    }

    /**
     * Body for agree and refuse requests; the server identifies the call only by call_id.
     */
    private HashMap<String, Object> initParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("call_id", callId);
        return map;
    }

    /**
     * Runs when a match succeeds: plays the turn-on tone and records statistics with the room id.
     * It then opens the anchor or user video activity for video calls, or the voice activity
     * otherwise, passing matchInfo as an extra. For anchors the floating view is hidden, and this
     * screen finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo matchInfo) {
        CallRingtoneUtils.getInstance().playTurnOn();

        memoryStatisticsUtils.memoryAStatistics("call", matchInfo.getData().getRoomId());

        Intent intent = new Intent();
        if (String.valueOf(0).equals(roomType)) {
            //视频
            if (UserInfoUtils.getInstance().isAnchor()) { // 视频主播
                Log.e("TAG", "我是主播");
                intent.setClass(this, VideoLiveWithFaceUAnchorActivity.class);
            } else {
                Log.e("TAG", "我是用户");
                intent.setClass(this, VideoLiveWithFaceUActivity.class);
            }
        } else {
            //语音
            intent.setClass(this, VoiceLiveActivity.class);
        }
        intent.putExtra("matchInfo", matchInfo);
        startActivity(intent);
        Log.e("TAG", "从LiveCallAnswerActivity进来的");

        //向外界发送通知 悬浮窗关闭
        if (UserInfoUtils.getInstance().isAnchor()) {
            FloatingManager.get().hide();
        }

        LiveCallAnswerActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops its onFinish from firing refuse() after the screen is gone.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTime = null;
        }
        // Releases the ringtone player and removes the sticky marker, so later subscribers no
        // longer see an open answer screen.
        CallRingtoneUtils.getInstance().releaseMediaPlayer();
        EventBus.getDefault().removeStickyEvent(CallActivityCreateBean.class);
    }
}
