/*
 * Drives the screen of a one-to-one voice room on top of LiveBaseActivity: after the room is
 * joined it shows the bottom controls, fills in the matched user's profile, and lets the user
 * follow, send gifts, mute, switch the speaker or quit. Two self-rescheduling runnables share one
 * lazily created Handler: one counts the remaining time down and fills a circular progress bar,
 * the other counts the call time up in tvTotalTime. topicList backs the floating list, which holds
 * a room tip that is removed after 15 seconds and topics pushed over EventBus. initView must run
 * before joinRoomSuccess or receiveTopics, because it creates the list and its adapter; onDestroy
 * cancels the tip timer and clears every pending tick.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.GameLiveIMAdapter;
import com.tornenex.iol.bean.LiveIMMsg;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.WxRecommendBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleProgressBar;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.MaxListView;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VoiceLiveActivity extends LiveBaseActivity {
    @BindView(R.id.tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressBar pbTimeRemain;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    /**
     * Created by whichever of updateTimeRemainView or postTotalTimeRunnable runs first, then
     * shared by both runnables; releasetimeHandler clears it and sets it back to null.
     */
    private Handler timeHandler;
    private RemainTimeRunnable remainTimeRunnable;
    /**
     * Seconds left on the countdown; RemainTimeRunnable lowers it by one on each tick, and its
     * progress formula treats 300 seconds as the full range.
     */
    private int remainTime;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.bottom_layout)
    LinearLayout llBottom;
    @BindView(R.id.microphone_cb)
    CheckBox cbMic;
    @BindView(R.id.gift_img)
    ImageView imgGift;
    @BindView(R.id.speaker_cb)
    CheckBox cbSpeaker;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.follow_btn)
    Button btnFollow;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    //通话时间
    private int totalTime = 1;

    private TotalTimeRunnable totalTimeRunnable;

    @BindView(R.id.large_gift_image_view)
    GiftSurfaceView giftSurfaceView;

    /**
     * Backing list of topicAdapter, holding the room tip (type "3") and pushed topics (type "2");
     * each change must be followed by notifyDataSetChanged so the list redraws.
     */
    private List<LiveIMMsg> topicList;
    private GameLiveIMAdapter topicAdapter;
    @BindView(R.id.recommend_topic_lv)
    MaxListView lvRecommendTopic;
    //房间提示
    private LiveIMMsg roomTipsMsg;
    /**
     * Held so onDestroy can cancel it before onFinish touches the list after the screen is gone.
     */
    private CountDownTimer roomTipsTimer;

    @Override
    public void initView() {
        super.initView();
        // The list and adapter are created only here, so addRoomTips and receiveTopics rely on
        // initView having run first.
        topicList = new ArrayList<>();
        topicAdapter = new GameLiveIMAdapter(this, topicList);
        // The list height is 190 dp converted to pixels for this screen's density.
        lvRecommendTopic.setListViewHeight(DpPxConversion.getInstance().dp2px(this, 190));
        lvRecommendTopic.setAdapter(topicAdapter);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_voice_live;
    }

    @Override
    public void joinRoomSuccess() {
        super.joinRoomSuccess();
        llBottom.setVisibility(View.VISIBLE);
        // wxStatus and isBuyWx come from the base class; the unlock button appears only when the
        // status is "2" and nothing has been bought yet.
        if("2".equals(wxStatus) && !isBuyWx){
            tvBuyWechat.setVisibility(View.VISIBLE);
        }else{
            tvBuyWechat.setVisibility(View.GONE);
        }

        tvBuyWechat.setText("解锁微信");
        addRoomTips();
    }

    private void addRoomTips(){
        // An empty or missing "roomTips" preference skips the tip, its list entry and its timer
        // entirely.
        String tips = AppPrefs.getInstance().getString("roomTips","");
        if(!TextUtils.isEmpty(tips)){
            roomTipsMsg = new LiveIMMsg();
            roomTipsMsg.setType("3");
            roomTipsMsg.setMessage(tips);
            topicList.add(roomTipsMsg);
            topicAdapter.notifyDataSetChanged();
            lvRecommendTopic.setVisibility(View.VISIBLE);
            // A 15000 ms timer with 1000 ms ticks; onTick does nothing, and only onFinish acts,
            // about 15 seconds after start.
            roomTipsTimer = new CountDownTimer(15*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The tip is removed by object reference; the list stays visible if topics
                    // arrived during the 15 seconds and is hidden only when nothing is left.
                    topicList.remove(roomTipsMsg);
                    topicAdapter.notifyDataSetChanged();
                    if(topicList.isEmpty()){
                        lvRecommendTopic.setVisibility(View.GONE);
                    }else{
                        lvRecommendTopic.setVisibility(View.VISIBLE);
                    }
                }
            };
            roomTipsTimer.start();
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void setMatchUserInfo(UserBaseBean userBaseBean) {
        if (userBaseBean != null) {
            // Any exception while loading or formatting is printed, and the remaining profile
            // fields are left as they were.
            try {
                // Saved for onHeadClick and initAttentionParams, which both send this uid.
                toUid = userBaseBean.getUid();
                ImageLoader.with(this).load(userBaseBean.getAvatar()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
                // Only an is_vip value of "1" shows the badge; any other value, null included,
                // hides it.
                if ("1".equals(userBaseBean.getIs_vip())) {
                    imgVipFlag.setVisibility(View.VISIBLE);
                } else {
                    imgVipFlag.setVisibility(View.GONE);
                }
                tvNickName.setText(userBaseBean.getNickname());
                tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showAnchorLayout() {
        tvTotalTime.setVisibility(View.VISIBLE);
        btnFollow.setVisibility(View.GONE);
    }

    @Override
    public void showOrdinaryUserLayout() {
        tvTotalTime.setVisibility(View.GONE);
        btnFollow.setVisibility(View.VISIBLE);
        // matchSuccessInfo is inherited; when the relation flag is "1" the user already follows
        // this person, so the follow button is hidden again.
        MatchSuccessInfo.DataBean matchData = matchSuccessInfo.getData();
        if(matchData != null && "1".equals(matchData.getRelationAttention())){
            setAlreadyAttention();
        }
    }

    /**
     * Left empty, like the engine callbacks below, so this screen does nothing on these RTC
     * events.
     */
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    public void onLastmileQuality(int quality) {

    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }

    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }

    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    public void onStreamPublished(String url, int error) {

    }

    public void onRtmpStreamingState(String url, int state, int errCode) {

    }

    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    @Override
    public void bindGiftView() {
        // Hands the small gift view and the large gift surface to giftUtil, which plays the gift
        // animations.
        giftUtil.bindGiftView(giftItemView, giftSurfaceView);
    }

    @Override
    public void showTimeRemainReminderView() {
        // isShown is false while the tips view is INVISIBLE, as hideTimeRemainRminderView leaves
        // it, so the warning can appear again after being hidden.
        if (!tvGoldLackTips.isShown()) {
            tvGoldLackTips.setVisibility(View.VISIBLE);
            rlTimeRemain.setVisibility(View.VISIBLE);
            tvGoldLackTips.setText(R.string.your_gold_lack_tips);
            tvCharge.setVisibility(View.VISIBLE);
            tvTimeRemain.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per second while remainTime is at least 0, so a start value of n gives n + 1 ticks
     * and then stops by itself; removeCallbacks before postDelayed keeps at most one pending copy.
     */
    private class RemainTimeRunnable implements Runnable {
        @Override
        public void run() {
            if (remainTime >= 0) {
                // For 125 seconds this gives 2 minutes and 5 seconds.
                int minute = remainTime / 60;
                int second = remainTime % 60;
                // For remainTime 240 the progress is (300 - 240) / 300 * 100 = 20; at 0 it reaches
                // 100.
                float progress = ((300 - remainTime) / 300f) * 100;
                getString(R.string.time_remain, minute, second);
                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                remainTime--;
                timeHandler.removeCallbacks(this);
                timeHandler.postDelayed(this, 1000);
            }
        }
    }

    @Override
    public void updateTimeRemainView(int time) {
        // Each call resets the countdown and restarts it at once; removing the pending copy first
        // stops two chains from ticking at double speed.
        remainTime = time;
        if (remainTimeRunnable == null) {
            remainTimeRunnable = new RemainTimeRunnable();
        }
        if (timeHandler == null) {
            // A Handler made without a Looper binds to the current thread's looper, here the main
            // thread, so the runnables may touch views.
            timeHandler = new Handler();
        }
        timeHandler.removeCallbacks(remainTimeRunnable);
        timeHandler.post(remainTimeRunnable);
    }

    @Override
    public void updateTotalTime(int total) {
        // The count-up restarts from the given number of seconds.
        totalTime = total;
        postTotalTimeRunnable();
    }

    private void postTotalTimeRunnable() {
        if (totalTimeRunnable == null) {
            totalTimeRunnable = new TotalTimeRunnable();
        }
        if (timeHandler == null) {
            timeHandler = new Handler();
        }
        timeHandler.removeCallbacks(totalTimeRunnable);
        timeHandler.post(totalTimeRunnable);
    }

    @Override
    public void hideTimeRemainRminderView() {
        // INVISIBLE keeps the view's space, and nulling the runnable makes the next
        // updateTimeRemainView build a new one.
        tvGoldLackTips.setVisibility(View.INVISIBLE);
        rlTimeRemain.setVisibility(View.GONE);
        if (timeHandler != null && remainTimeRunnable != null) {
            timeHandler.removeCallbacks(remainTimeRunnable);
            remainTimeRunnable = null;
        }
    }

    private class TotalTimeRunnable implements Runnable {
        @Override
        public void run() {
            // The value shown is the count before the increment, so the first tick displays the
            // starting total.
            String time = TimeUtils.getInstance().secondsToHMS(totalTime);
            tvTotalTime.setText(time);
            totalTime++;
            timeHandler.removeCallbacks(this);
            // Reschedules every 1000 ms with no stop condition; only releasetimeHandler ends the
            // chain.
            timeHandler.postDelayed(this, 1000);
        }
    }

    private void setAlreadyAttention() {
        btnFollow.setVisibility(View.GONE);
    }

    @OnClick(R.id.head_img)
    public void onHeadClick() {
        // Opens the profile of the matched user; the extra flag tells that screen it was started
        // from a live room.
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom",true);
        startActivity(intent);
    }

    @OnClick(R.id.follow_btn)
    public void onFollowBtnClick() {
        addAttention();
    }

    @OnClick(R.id.charge_tv)
    public void toCharge() {
        showChargeDialog();
    }

    @OnClick(R.id.buy_wechat)
    public void recommendOrBuyWechat() {
        showWechatDialog("解锁对方的微信");
    }

    @OnCheckedChanged(R.id.microphone_cb)
    public void onMicCloseChecked(boolean isChecked) {
        // A checked box mutes the outgoing audio stream; unchecking publishes it again.
        rtcEngine().muteLocalAudioStream(isChecked);
    }

    @OnClick(R.id.gift_img)
    public void sendGift() {
        giftUtil.showGiftsDialog();
        // The bottom bar and topic list are hidden while the gift dialog is open;
        // onGiftDialogDismiss shows both again.
        llBottom.setVisibility(View.GONE);
        lvRecommendTopic.setVisibility(View.GONE);
    }

    @Override
    public void onGiftDialogDismiss() {
        super.onGiftDialogDismiss();
        llBottom.setVisibility(View.VISIBLE);
        lvRecommendTopic.setVisibility(View.VISIBLE);
    }

    @OnCheckedChanged(R.id.speaker_cb)
    public void onSpeakerOpenChecked(boolean isChecked) {
        // Checked routes audio to the loudspeaker, unchecked to the earpiece.
        rtcEngine().setEnableSpeakerphone(isChecked);
    }

    @OnClick(R.id.close_img)
    public void closeVoiceLive() {
        showQuitConfirmDialog();
    }

    private void addAttention() {
        // POSTs to_uid to the attention-add endpoint. On success the JSON reply is parsed into
        // BaseBean: code "0" shows a success toast and hides the follow button, and any other code
        // shows the server's msg. A failed request shows a generic failure toast.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object tag) {
                Gson jsonParser = new Gson();
                BaseBean addAttention = jsonParser.fromJson((String) tag, BaseBean.class);
                if ("0".equals(addAttention.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    setAlreadyAttention();
                } else {
                    ToastUtils.showToast(getApplicationContext(), addAttention.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    private HashMap<String, String> initAttentionParams() {
        // Holds only the to_uid entry, taken from the uid saved in setMatchUserInfo.
        HashMap<String, String> buyWechatParams = new HashMap<>();
        buyWechatParams.put("to_uid", toUid);
        return buyWechatParams;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTopics(SocketBaseBean<MessageSocketBean> baseBean) {
        // Delivered on the main thread by EventBus. Only "topic" messages for this roomId are
        // added to the list, but every event of this type makes the list visible and scrolls it to
        // the last entry.
        MessageSocketBean.DataBean dataBean = baseBean.getData().getData();
        if (roomId.equals(dataBean.getRoom_id()) && "topic".equals(dataBean.getType())) {
            LiveIMMsg liveIMMsg = new LiveIMMsg();
            liveIMMsg.setMessage(getString(R.string.recommend_topic, dataBean.getMsg()));
            liveIMMsg.setType("2");
            topicList.add(liveIMMsg);
            topicAdapter.notifyDataSetChanged();
        }
        if (!lvRecommendTopic.isShown()) {
            lvRecommendTopic.setVisibility(View.VISIBLE);
        }
        lvRecommendTopic.setSelection(topicList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxBean) {
        // Every WxRecommendBean event opens the WeChat dialog, whatever its content.
        showWechatDialog("对方向你发来她的个人微信");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled and every pending tick removed, so no callback updates views
        // after the activity is destroyed.
        releaseRoomTipsTimer();
        releasetimeHandler();
    }

    private void releaseRoomTipsTimer() {
        if (roomTipsTimer != null) {
            roomTipsTimer.cancel();
            roomTipsTimer = null;
        }
    }

    private void releasetimeHandler() {
        if (timeHandler != null) {
            // Passing null removes every pending callback and message, so both runnables stop
            // together.
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

}
