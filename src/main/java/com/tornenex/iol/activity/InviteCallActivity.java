/*
 * Shows the outgoing call screen while waiting for the other party to answer a video or voice
 * call. The call data arrives as a serialized LiveCallBean in the intent. getBundleData reads it
 * and picks the other party's details, then initView fills in the views, starts the answer timeout
 * and starts the animated "calling" text. The call can end when the user cancels or presses back,
 * when the timeout fires, or when an EventBus event reports that the other side cancelled or
 * refused. Each of these plays a hang-up sound with a completion listener that finishes the
 * activity. A MatchSuccessInfo event instead opens the live call screen and closes this one.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.BlurTransformation2;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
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
import com.tornenex.iol.utils.CallRingtoneUtils;
import com.tornenex.iol.utils.CleanLeakUtils;
import com.tornenex.iol.utils.FastTimeUtils;
import com.tornenex.iol.utils.LevelUtils;
import com.tornenex.iol.utils.MemoryStatisticsUtils;
import com.tornenex.iol.utils.PushCallUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 邀请通话
 */
public class InviteCallActivity extends BaseActivity {

    public String CTAG = "InviteCallActivity0";

    @BindView(R.id.call_type_tv)
    TextView tvCallType;

    @BindView(R.id.head_img)
    ImageView imgHead;

    @BindView(R.id.head_img_small)
    CircleImageView imgHeadSmall;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.cancel_call_tv)
    TextView tvCancelCall;

    @BindView(R.id.calling_tv)
    TextView tvCalling;

    @BindView(R.id.tips_tv)
    TextView tvTips;

    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.tv_id)
    TextView tv_id;

    @BindView(R.id.iv_follow)
    ImageView ivFollow;

    /**
     * Step of the calling animation, cycling 0, 1, 2 inside UpdateViewRunnable.
     */
    private int index = 0;
    //数据
    private LiveCallBean liveCallBean;
    //头像URL
    private String headUrl;
    private String nickName;
    //房间类型，0为视频房，其他为语音房
    private String roomType;
    private String callId;
    //是否是主动取消
    private boolean isCancelInitiative;

    private String level;
    private String sex;
    private String toUid;
    /**
     * Answer timeout in seconds, kept as a string that initView parses with Integer.valueOf.
     */
    private String waitTime;
    /**
     * True once the other party is known to be followed or a follow request has been sent; set by
     * getUserFollowState's reply and by follow().
     */
    private boolean isFollow;

    /**
     * Passed along with the hang-up sound so the screen closes once that sound has finished.
     */
    private MediaPlayer.OnCompletionListener hanUpCompleteListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            finish();
        }
    };
    private UpdateViewRunnable updateViewRunnable;
    private CountDownTimer waitTimer;
    /**
     * Set when waitTimer expires; cancelCall(SocketBaseBean) reads it to choose the offline tip
     * rather than the busy tip.
     */
    private boolean isTimeOut;
    private Handler handler;
    private MemoryStatisticsUtils memoryStatisticsUtils;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Everything below reads from this extra, so a missing liveCallBean makes getBundleData
        // fail with a NullPointerException.
        liveCallBean = (LiveCallBean) getIntent().getSerializableExtra("liveCallBean");
        toUid = liveCallBean.getToUser().getUid();
        // A resize query is appended to the avatar URL, asking the image host for a version 150
        // pixels high.
        headUrl = liveCallBean.getToUser().getAvatar() + "?x-oss-process=image/resize,h_150";
        nickName = liveCallBean.getToUser().getNickname();
        roomType = liveCallBean.getData().getRoomType();
        callId = liveCallBean.getData().getCallId();
        // Level is taken from the other party, set below together with sex and toUid.
        waitTime = liveCallBean.getData().getApplyWait();
        // When the signed-in user is the caller, the other party is toUser; otherwise the other
        // party is fromUser. Example: a stored user_uid "10" that equals fromUser's uid "10" takes
        // toUser's sex, uid and level.
        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), liveCallBean.getFromUser().getUid())) {
            this.sex = liveCallBean.getToUser().getSex();
            this.toUid = liveCallBean.getToUser().getUid();
            this.level = liveCallBean.getToUser().getLevel();
        } else {
            this.sex = liveCallBean.getFromUser().getSex();
            this.toUid = liveCallBean.getFromUser().getUid();
            this.level = liveCallBean.getFromUser().getLevel();

        }
        // Runs after the branch above so that the query uses the other party's uid.
        getUserFollowState();
    }

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        // Keeps the display on while the call is ringing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the window shown by PushCallUtils before the ringtone for this screen starts.
        PushCallUtils.getInstance(this).stopWindow();
        CallRingtoneUtils.getInstance().playCallRingtone();
        memoryStatisticsUtils = new MemoryStatisticsUtils(getApplicationContext());
    }

    @Override
    public void initView() {
        super.initView();
        // The large background avatar is blurred and the small circular one is shown sharp; both
        // load the resized headUrl.
        ImageLoader.with(this).load(headUrl).transform(new BitmapTransformation[]{new BlurTransformation2(this, 1)}).override(500).into(imgHead);
        ImageLoader.with(this).load(headUrl).override(300).into(imgHeadSmall);

        // Room type "0" means video; any other value, including null, shows the voice label.
        if (String.valueOf(0).equals(roomType)) {
            tvCallType.setText("视频通话");
        } else {
            tvCallType.setText("语音通话");
        }
        tvNickName.setText(nickName);

        // Level and ID are only filled in when present; otherwise the layout's defaults stay.
        if (!TextUtils.isEmpty(level)) {
            tv_level.setText(level);
            tv_level.setBackgroundResource(LevelUtils.getLevelImage(sex, level));
        }

        if (!TextUtils.isEmpty(toUid)) {
            tv_id.setText("ID:" + toUid);
        }
        // The level badge is hidden only when the other party's sex is "2" and this user's stored
        // gender is "1"; every other combination shows it.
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
        // Converts waitTime from seconds to milliseconds, so "30" gives 30000 ms; a null or
        // non-numeric waitTime throws NumberFormatException here.
        waitTimer = new CountDownTimer(Integer.valueOf(waitTime) * 1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                // When the timer runs out, the call is cancelled on the server in the same way as
                // a user cancel, and isTimeOut is set afterwards.
                cancelLiveCall();
                isTimeOut = true;
            }
        };
        waitTimer.start();
        handler = new Handler();
        updateViewRunnable = new UpdateViewRunnable();
        // Starts the dot animation 300 ms later; after that the runnable reposts itself.
        handler.postDelayed(updateViewRunnable, 300);
    }

    @Override
    public int initContentView() {
        return R.layout.invite_call_activity;
    }

    @OnClick(R.id.cancel_call_tv)
    public void cancelCall() {
        cancelAndExit();
    }

    @OnClick(R.id.iv_follow)
    public void follow() {
        // The flag is set before any reply, so further taps send no second request unless it
        // fails.
        if (!isFollow) {
            setAddAttention();
            isFollow = true;
        }
    }

    /**根据用户ID查询是否已关注*/
    public void getUserFollowState() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_uid", String.valueOf(toUid));
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object object) {
                Gson converter = new Gson();
                Type type = new TypeToken<BaseBean<OpenCardBean>>() {
                }.getType();
                BaseBean<OpenCardBean> baseBean = converter.fromJson((String) object, type);
                // Code "0" counts as success; other codes and onFail leave isFollow and the follow
                // button unchanged.
                if ("0".equals(baseBean.getCode())) {
                    OpenCardBean data = baseBean.getData();
                    // An is_attention value of "1" means the other party is already followed, so
                    // the follow button is hidden.
                    if (data.getIs_attention().equals("1")) {//已关注
                        ivFollow.setVisibility(View.GONE);
                        isFollow = true;
                    } else {
                        ivFollow.setVisibility(View.VISIBLE);
                        isFollow = false;
                    }
                }

            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", hashMap, "groupchat/Room/openCard");

    }

    /**
     * 添加关注
     */
    private void setAddAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson converter = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> baseBean = converter.fromJson((String) object, type);
                // Only a "0" code hides the button; isFollow stays true either way, so a non-zero
                // code still blocks further taps.
                if (baseBean.getCode().equals("0")) {
                    ivFollow.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(Object object) {
                // A failed request clears the flag so the user can tap follow again.
                isFollow = false;
            }
        }, "post", initParms(), "api/User.Attention/add");
    }

    private HashMap<String, String> initParms() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_uid", toUid);
        return hashMap;
    }

    /**
     * Used by the cancel button and the back key. The activity finishes when the server confirms
     * the cancel or when the hang-up sound completes, whichever comes first.
     */
    private void cancelAndExit() {
        cancelLiveCall();

        CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
    }

    private HashMap<String, Object> initCancelParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("call_id", callId);
        return hashMap;
    }

    /**
     * Animates the calling label with one to three dots, moving on every 300 ms. It keeps running
     * until its callbacks are removed from handler, which happens on a cancel event or in
     * onDestroy. Example: index 2 shows three dots, then index wraps to 0.
     */
    private class UpdateViewRunnable implements Runnable {

        @Override
        public void run() {
            switch (index) {
                case 0:
                    tvCalling.setText("正在呼叫.  ");
                    break;
                case 1:
                    tvCalling.setText("正在呼叫.. ");
                    break;
                case 2:
                    tvCalling.setText("正在呼叫...");
                    break;
            }
            index++;
            if (3 == index) {
                index = 0;
            }
            handler.postDelayed(this, 300);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer keeps onFinish from sending a cancel request after the screen is
        // gone.
        if (null != waitTimer) {
            waitTimer.cancel();
            waitTime = null;
        }

        if (null != handler) {
            // A null token removes every pending post, which stops UpdateViewRunnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        CallRingtoneUtils.getInstance().releaseMediaPlayer();

        CleanLeakUtils.fixInputMethodManagerLeak(this);
    }

    @Override
    public void onBackPressed() {
        // Pressing back does not just close the screen; it cancels the call on the server first.
        cancelAndExit();
    }

    private void cancelLiveCall() {
        // Set before the request so that the cancel events that follow are ignored by
        // cancelCall(SocketBaseBean).
        isCancelInitiative = true;
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object object) {
                Gson converter = new Gson();
                BaseBean result = converter.fromJson((String) object, BaseBean.class);
                // Only a "0" code finishes here; otherwise the screen closes once the hang-up
                // sound started below completes.
                if ("0".equals(result.getCode())) {
                    finish();
                }
            }

            @Override
            public void onFail(Object object) {
            }
        }, "post", initCancelParams(), "api/Room.live/cancel");

        CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
    }


    /**
     * SOCKET推送通知
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelCall(SocketBaseBean<CallCancelBean> callCancelBeans) {
        // Events caused by this side's own cancel are skipped; only a remote "home.cancel" or
        // "live.refuse" updates the screen.
        if (!isCancelInitiative) {
            String type = callCancelBeans.getType();
            if (type.equals("home.cancel") || type.equals("live.refuse")) {
                CallRingtoneUtils.getInstance().playHangUp();
                tvTips.setVisibility(View.VISIBLE);
                if (isTimeOut) {
                    tvTips.setText(R.string.user_offline_tips);
                } else {
                    tvTips.setText(R.string.user_busy_tips);
                }
                // Stops the dot animation and hides its label so that only the tip stays visible
                // while the hang-up sound plays.
                handler.removeCallbacks(updateViewRunnable);
                tvCalling.setVisibility(View.GONE);

                CallRingtoneUtils.getInstance().playHangUp(hanUpCompleteListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void agreeCall(MatchSuccessInfo matchInfo) {
        // A true result from FastTimeUtils.isFastTime() drops this event, with no sound, no
        // statistics and no screen change.
        boolean fastTime = FastTimeUtils.isFastTime();
        if (fastTime) return;
        CallRingtoneUtils.getInstance().playTurnOn();
        memoryStatisticsUtils.
                memoryAStatistics("call", matchInfo.getData().getRoomId());
        Intent vAIntent = new Intent();
        // Video rooms open different screens for anchors and for regular users, and every other
        // room type opens the voice screen; in each case the match info is passed on as the
        // "matchInfo" extra.
        if (String.valueOf(0).equals(roomType)) {
            if (UserInfoUtils.getInstance().isAnchor()) { //主播
                Log.e("TAG", "我是主播");
                vAIntent.setClass(this, VideoLiveWithFaceUAnchorActivity.class);

            } else {//普通用户
                Log.e("TAG", "我是用户");
                vAIntent.setClass(this, VideoLiveWithFaceUActivity.class);
            }
        } else {
            vAIntent.setClass(this, VoiceLiveActivity.class);
        }
        vAIntent.putExtra("matchInfo", matchInfo);
        startActivity(vAIntent);

        Log.e("TAG", "从InviteCallActivity进来的");
        // For anchors the floating view is hidden before this screen finishes.
        if (UserInfoUtils.getInstance().isAnchor()) { //主播
            FloatingManager.get().hide();
        }
        finish();
    }
}
