/*
 * Runs a one-to-one video call room: the RTC engine renders the local camera and one remote user
 * into two FrameLayouts that swap between a full-screen slot and a small top-right slot. Chat goes
 * out through HTTP requests and arrives as EventBus events, which are appended to a list backed by
 * GameLiveIMAdapter. Several HTTP calls drive first-charge offers, follow state, guard actions and
 * a WeChat entry, while one main-thread Handler runs the call timer, the remaining-time countdown
 * and a delayed close. State shared across methods includes uid, isSmallWindowLocal,
 * isShowViewStatus, mMaskingStatus and isRemoteVideoMute. initView must run before the charge
 * callbacks and the swaps, setupRemoteVideo supplies the uid that later rebinds use, and onDestroy
 * releases the thread, handler, timers and animation.
 */
package com.tornenex.iol.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.tornenex.login.LifeEvent;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.FrameTracer;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import cn.tornenex.login.RxLifecycleUtils;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CuardListAdapter;
import com.tornenex.iol.adapter.GameLiveIMAdapter;
import com.tornenex.iol.bean.AddAttentionEvent;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.LiveIMMsg;
import com.tornenex.iol.bean.MaskingDataBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.RoomShowChangePop;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.WeChatBean;
import com.tornenex.iol.bean.WxRecommendBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PayUtils;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.CircleProgressBar;
import com.tornenex.iol.view.FaceUBaseDialog;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.InputTextDialog;
import com.tornenex.iol.view.MaxListView;
import com.tornenex.iol.view.OpenGuardPopup;
import com.tornenex.iol.view.RechargeDiscountPayDialog;
import com.lxj.xpopup.XPopup;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnTextSendListener so the floating InputTextDialog passes typed text back to
 * onTextSend, which posts it to the room's message endpoint.
 */
public class VideoLiveWithFaceUActivity extends LiveBaseActivity implements InputTextDialog.OnTextSendListener {

    public String CTAG = VideoLiveWithFaceUActivity.class.getSimpleName() +"0";
    private GameLiveIMAdapter adapter;
    /**
     * These dp sizes are turned into pixels once, by initMagins, and stored in leftMargin,
     * rightMargin, bottomMargin and inputDialogHeight.
     */
    private int MESSAGE_LIST_VIEW_LEFT_MARGIN = 10;
    private int TIME_REMAIN_LAYOUT_RIGHT_MARGIN = 14;
    private int VIEW_BOTTOM_MARGIN = 75;
    private int INPUT_DIALOG_HEIGHT = 50;
    /**
     * Blur overlay for the small window, shown only while the masking status is "1" and the remote
     * picture sits in the small window.
     */
    @BindView(R.id.rl_small_vague)
    RelativeLayout rlSmallVague;
    @BindView(R.id.message_rv)
    MaxListView lvMessage;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.bottom_view)
    LinearLayout llBottom;
    /**
     * Camera on/off checkbox, bound to muteVideo together with close_video_cb; after each toggle
     * it is hidden for 2.5 s while pbChangeProgress shows in its place.
     */
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;
    @BindView(R.id.user_mute_video_cb)
    CheckBox cbUserMuteVideo;
    /**
     * Spinner that stands in for cbUserLocalVideo until UiHandler message 10 swaps them back.
     */
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;
    /**
     * Coin balance parsed from UserPrefs in getBundleData.
     */
    private int mCoin;
    @BindView(R.id.input_edt)
    EditText edtInput;
    @BindView(R.id.input_layout)
    LinearLayout llInputLayout;
    @BindView(R.id.close_head)
    ImageView closeHead;
    @BindView(R.id.count_down_avatar_img)
    CircleImageView countDwonAvatarImg;
    /**
     * Holds the local SurfaceView; each rebind calls removeAllViews first, so it never holds more
     * than one surface.
     */
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    /**
     * Holds the remote SurfaceView; like the local layout, it is emptied before every rebind and
     * takes either smallWindowLp or largeWindowLp.
     */
    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;
    @BindView(R.id.rl_btn_contain)
    RelativeLayout rlBtnContain;
    @BindView(R.id.keyboard_img)
    ImageView imgKeyBoard;
    @BindView(R.id.send_gift_img)
    ImageView imgSendGift;
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;
    @BindView(R.id.switch_camera_img)
    ImageView imgSwitchCamera;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.follow_btn)
    ImageView tvFollow;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;
    @BindView(R.id.large_gift_image_view)
    GiftSurfaceView giftSurfaceView;
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;
    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;
    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;
    @BindView(R.id.btn_user_weixin_hide)
    ImageView btn_user_weixin_hide;
    @BindView(R.id.current_guard_head_img)
    ImageView currentGuardHead;
    @BindView(R.id.my_avatar_img)
    ImageView imgMyAvatar;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    /**
     * Full-size cover shown while masking status is "1" and the remote picture fills the screen.
     */
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.rlly_weixin)
    RelativeLayout rllyWeixin;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.tv_close_camera_tips)
    TextView tv_close_camera_tips;
    private int leftMargin;
    private int rightMargin;
    private int bottomMargin;
    private int inputDialogHeight;
    /**
     * Last keyboard height reported by keyBoardShow.
     */
    private int keyboardHeight = 0;
    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow ;

    @BindView(R.id.tv_edit)
    TextView tvEdit;

    /**
     * Created in initView before the charge requests are sent; the charge-pop and WeChat handlers
     * call it, so they must not run before initView.
     */
    private BaseDialog dialog;
    private InputTextDialog textInputDialog;
    /**
     * True while the local camera is in the small window; switchVideo flips it and muteVideo
     * forces it back to true.
     */
    private boolean isSmallWindowLocal = true;
    private int displayWidth;
    private int displayHeight;
    private int smallWindowWidth;
    private int smallWindowHeight;
    //小窗口视频上边距
    private int smallWindowMarginTop;
    //小窗口视频右边距
    private int smallWindowMarginRight;

    /**
     * Built once in initWindowLayoutParams and handed to whichever layout should take the small or
     * the full slot, so the same instance moves between the two layouts.
     */
    private RelativeLayout.LayoutParams smallWindowLp;
    private RelativeLayout.LayoutParams largeWindowLp;

    /**
     * Set to 1 after the first successful swap in switchVideo.
     */
    private int isChangeCamera = 0;
    @BindView(R.id.btn_add_view)
    Button btnAddView;
    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    //限时充值
    private boolean isFirstCharge;
    /**
     * First-charge countdown; its onFinish starts it again, so it keeps cycling until onDestroy
     * cancels it.
     */
    private CountDownTimer countDownTimer;
    private ValueAnimator shakeAnim;
    @BindView(R.id.img_first_recharge)
    ImageView img_first_recharge;

    private GLSurfaceView mGLSurfaceView;
    private UserBaseBean matchUserInfo;
    /**
     * Filled from the preference stores in getBundleData.
     */
    private String mUserId;
    private String mToken;
    private String mUpCow;
    private int mUpCowPort;
    private String mVideoFileName;
    public List<LiveIMMsg> msgList = new ArrayList<>();

    /**
     * Asks for a translucent window pixel format and marks the video room as running; onDestroy
     * writes the flag back to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        AppPrefs.getInstance().put("isVideoLiveRunning", true);
        Log.e("TAG", "我又进来了=VideoLiveWithFaceUActivity");
    }

    /**
     * Rotates the recharge badge through 0, 10, -10 and back to 0 degrees in 500 ms; REVERSE and
     * INFINITE make it swing back and forth with no end. The animator is kept in shakeAnim so
     * onDestroy can cancel it.
     */
    public void doShakeRechargeLogo() {
        ValueAnimator anim = ValueAnimator.ofFloat(0, 10, -10, 0);
        anim.setInterpolator(new LinearInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) anim.getAnimatedValue();
                img_first_recharge.setScaleType(ImageView.ScaleType.CENTER);
                img_first_recharge.setRotation(value);
            }
        });
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setDuration(500);
        anim.start();
        shakeAnim = anim;
    }

    /**
     * Called from RemainTimeRunnable when 120 seconds remain and no first-charge offer is active.
     * On code "0" it stores the new coin balance, refreshes the gift panel's count and opens the
     * discount dialog with the returned packages; any other code is ignored, and a network failure
     * only hides the loading dialog.
     */
    private void getChargePackageList() {


        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {


                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> root = jsonParser.fromJson((String) o, type);
                if ("0".equals(root.getCode())) {
                    ChargePackageBean packageBean = root.getData();
                    UserPrefs.getInstance().put("coinNum", packageBean.getCoin());
                    if (giftUtil != null) {
                        giftUtil.updateColdNum();
                    }

                    RechargeDiscountPayDialog dialog = new RechargeDiscountPayDialog(VideoLiveWithFaceUActivity.this, R.style.MyDialogStyle,
                            "wxpayReferer", packageBean.getList());
                    dialog.show();
                }
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");

    }

    /**
     * Fixed request values: type=1, _request_id=0, _rows=3.
     */
    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "3");
        return hashMap;
    }

    /**
     * Called from joinRoomSuccess. On code "0" it appends the anchor-info card and then the room
     * tips, so the card always comes before the tips in the chat list.
     */
    private void getManUserInfo() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {

                String result = (String) o;
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> root = jsonParser.fromJson(result, type);
                if ("0".equals(root.getCode())) {
                    UserInfoBean userInfoBean = root.getData();
                    addAnchorInfoTips(userInfoBean);

                    addRoomTips();
                }
            }
        }, "post", initRecommendVideoParams(), "api/User.Info/getInfo");

    }

    /**
     * Reads matchUserInfo, so setMatchUserInfo must have run first or the getUid call throws a
     * NullPointerException.
     */
    private HashMap<String, String> initRecommendVideoParams() {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("to_uid", matchUserInfo.getUid());

        return paramsMap;
    }

    /**
     * Tip text taken from the charge-pop response.
     */
    public String tips ;
    /**
     * Read in getBundleData with default "0"; only "1" makes setVideoSource(int) leave the camera
     * stream on.
     */
    private String room_open_camera;

    /**
     * Uses the same firstCharge endpoint as getFirstCharge but sends the room_id. When is_ball is
     * "1" it opens the first-charge dialog. It stores tips_msg in either case, and a non-zero code
     * hides the WeChat entry; a network failure changes nothing.
     */
    private void getShowChargePop() {

        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
            }

            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<RoomShowChangePop>>() {
                }.getType();
                BaseBean<RoomShowChangePop> root = new Gson().fromJson((String) o, type);
                if ("0".equals(root.getCode())) {
                    RoomShowChangePop data = root.getData();
                    if (TextUtils.equals(data.getIs_ball(), "1")) {
                        dialog.showFirstChargeDialog2();
                    }
                   tips = data.getTips_msg();

                } else {
                    rllyWeixin.setVisibility(View.GONE);
                }
            }
        }, "post", params, "api/User.Info/firstCharge");
    }
    /**
     * Sends no parameters. Code "0" turns on the first-charge badge with its shake and countdown;
     * any other code hides both the badge and the charge link.
     */
    private void getFirstCharge() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
            }

            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> root = jsonParser.fromJson((String) o, type);
                if (root.getCode().equals("0")) {
                    isFirstCharge = true;
                    rl_recharge.setVisibility(View.VISIBLE);
                    tvCharge.setVisibility(View.GONE);
                    doShakeRechargeLogo();
                    // Data is typed as Object, so Gson returns a generic map; it is turned back
                    // into JSON text so org.json can read the three string fields.
                    JSONObject rechargeData = null;
                    try {
                        rechargeData = new JSONObject(jsonParser.toJson(root.getData()));
                        String mIconUrl = rechargeData.getString("small_picture");
                        String bigPicture = rechargeData.getString("big_picture");
                        String first_charge_time = rechargeData.getString("first_charge_time");
                        // The tag carries the large picture URL for whoever reads the badge's tag
                        // later.
                        rl_recharge.setTag(bigPicture);
                        // The countdown starts only after all three fields were read; if a
                        // JSONException occurs, the badge stays visible and shaking with no
                        // countdown.
                        doCoutDownCharge(first_charge_time);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    isFirstCharge = false;
                    rl_recharge.setVisibility(View.GONE);
                    tvCharge.setVisibility(View.GONE);
                }
            }
        }, "post", params, "api/User.Info/firstCharge");
    }

    /**
     * Tapping the badge reuses the same first-charge dialog that getShowChargePop opens.
     */
    @OnClick({R.id.rl_recharge})
    public void firstRecharge(){
        dialog.showFirstChargeDialog2();
    }

    /**
     * time must be a decimal string of whole seconds, for example "90" gives 90 000 ms ticking
     * every 1000 ms. Each tick formats the remaining milliseconds and writes them to the static
     * TimeUtils.signIn_coutTime. The multiplication is done in int, so values above 2 147 483
     * seconds overflow before being widened to long.
     */
    public void doCoutDownCharge(String time) {
        countDownTimer = new CountDownTimer(Integer.valueOf(time) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_recharge_time.setText(TimeUtils.formattime(millisUntilFinished));
                TimeUtils.signIn_coutTime = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                countDownTimer.start();
            }
        };
        countDownTimer.start();
    }
    @BindView(R.id.tv_recharge_time)
    TextView tv_recharge_time;

    /**
     * Follow flag; it changes only when showAnchorLayout or showOrdinaryUserLayout run, when an
     * AddAttentionEvent arrives, or when an add or cancel request returns code "0".
     */
    private boolean isFollow;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.ll_gold_lack_tips)
    LinearLayout llGoldLackTips;
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressBar pbTimeRemain;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan;

    /**
     * Does nothing until getWechat has stored a weChatBean; 2 is the mode value passed to the
     * dialog.
     */
    @OnClick(R.id.rlly_weixin)
    public void showWechat() {
        if(weChatBean!=null){
            dialog.showWeChatDialogForVideoLive(2, matchUser, weChatBean);
        }
    }

    @OnClick(R.id.charge_tv)
    public void toCharge() {
        showChargeDialog();
    }

    /**
     * Only acts while the "more" icon is visible: it hides that icon and shows the beauty and
     * switch-camera icons instead.
     */
    @OnClick(R.id.meiyan_img)
    public void playMoreStatus() {
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            ivFaceMore.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.face_more_img)
    public void playUserMoreStatus() {

    }

    @OnClick({R.id.img_playgame, R.id.face_game_img})
    public void playGame() {
        showGameListDialog();
    }

    /**
     * Both camera-switch buttons call the RTC engine directly; the switch does not change the
     * layouts.
     */
    @OnClick({R.id.face_changeCamera_img, R.id.switch_camera_img})
    public void switchCamera() {
        rtcEngine().switchCamera();
    }

    /**
     * Hides the bottom bar and the button container while the beauty dialog is open; the dialog's
     * dismiss listener shows only the button container again.
     */
    @OnClick({R.id.add_meiyan, R.id.face_meiyan_img})
    public void addMeiyan() {
        showBeautyDialog();
        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    private FaceUBaseDialog beautyDialog;

    /**
     * The dialog is built once and reused; its listener writes the blur, color and red levels into
     * the fields that initFaceUParams first loaded.
     */
    private void showBeautyDialog() {
        if (beautyDialog == null) {
            beautyDialog = new FaceUBaseDialog(VideoLiveWithFaceUActivity.this);
            beautyDialog.setOnBeautyChangeListener(new FaceUBaseDialog.onBeautyChangeListener() {
                @Override
                public void beauty(float fb, float hb, float lb) {
                    mFaceBeautyBlurLevel = fb;
                    mFaceBeautyColorLevel = hb;
                    mFaceBeautyRedLevel = lb;
                }
            });
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    rlBtnContain.setVisibility(View.VISIBLE);
                }
            });
        }
        beautyDialog.show();
    }

    /**
     * Checked means the local microphone stream is muted.
     */
    @OnCheckedChanged(R.id.mute_sound_cb)
    public void doMute(CompoundButton buttonView, boolean isChecked) {
        rtcEngine().muteLocalAudioStream(isChecked);

    }

    /**
     * Checked turns the camera off, unchecked turns it on, and both checkboxes share this handler.
     * In either case the local stream mute follows isChecked, and the checkbox is swapped for a
     * spinner for 2.5 s (message 10).
     */
    @OnCheckedChanged({R.id.close_video_cb, R.id.user_close_video_cb})
    public void muteVideo(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");
            // If the remote picture is in the small window, the views are swapped back first, and
            // message 11 rebuilds them 2.5 s later with the local surface layered beneath the
            // remote one.
            if (!isSmallWindowLocal) {
                reverseVideoSource2();
                isSmallWindowLocal = true;
                uiHandler.sendEmptyMessageDelayed(11, 2500);
            } else {
                // With the local picture already small, the layouts are rebuilt at once with the
                // remote surface taking the overlay layer.
                setVideoSource(uid,false);
            }
            rlLocalVideoMask.setVisibility(View.VISIBLE);
            tv_close_camera_tips.setText("摄像头未开启");
        } else {
            ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
            // Turning the camera on rebuilds the default layout with the local surface on top in
            // the small window.
            setVideoSource(uid,true);
            rlLocalVideoMask.setVisibility(View.INVISIBLE);

        }
        rtcEngine().muteLocalVideoStream(isChecked);
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        uiHandler.sendEmptyMessageDelayed(10, 2500);
    }

    /**
     * Hides the bottom bar, the message list and the button container while the gift panel is
     * open; onGiftDialogDismiss shows the list and the container again.
     */
    @OnClick({R.id.send_gift_img, R.id.gift_face_img})
    public void sendGift() {
        giftUtil.showGiftsDialog();
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    @Override
    public void onGiftDialogDismiss() {
        super.onGiftDialogDismiss();
        lvMessage.setVisibility(View.VISIBLE);
        rlBtnContain.setVisibility(View.VISIBLE);
    }

    /**
     * The popup gets the match info for the room, and its coin callback pushes the new balance
     * into the gift panel.
     */
    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard() {
        OpenGuardPopup openGuardPopup = new OpenGuardPopup(this, matchSuccessInfo);
        //注册金币回调
        openGuardPopup.setOnUpdateConnListener(new OpenGuardPopup.OnUpdateConnListener() {
            @Override
            public void setCoin(String coin) {
                giftUtil.updateGoldNum(coin);
            }
        });
        new XPopup.Builder(this)
                .asCustom(openGuardPopup)
                .show();
    }

    /**
     * 竞选守护
     */
    @OnClick(R.id.tv_compete_guard)
    public void setCompeteGuard() {

        // Sends mCurrentUid as to_uid. Only a non-zero code gives feedback, as a toast with the
        // server message; success and network failure are silent.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("to_uid", mCurrentUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // Parses with the raw BaseBean class, so data is left as a generic object.
                BaseBean<Object> objectBaseBean = new Gson().fromJson(o.toString(), BaseBean.class);
                if (!objectBaseBean.getCode().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), objectBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", hashMap, "api/Room.Guard/compete");
    }

    /**
     * The dialog and its send listener are created on first use. The dismiss listener is set again
     * on every open, replacing the earlier one; on dismiss it sets the message list's bottom
     * margin to 40 px and its height to 200 dp.
     */
    @OnClick({R.id.input_layout, R.id.keyboard_img, R.id.img_edit})
    public void openKeyBoard() {
        if (textInputDialog == null) {
            textInputDialog = new InputTextDialog(this);
            textInputDialog.setmOnTextSendListener(this);
        }
        showInputMsgDialog();

        textInputDialog.setOnDialogDisMissListener(new InputTextDialog.OnDialogDisMissListener() {
            @Override
            public void setDialogDiss() {
                RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                lp1.bottomMargin = 40;
                lvMessage.setLayoutParams(lp1);
                lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUActivity.this, 200));
            }
        });

    }

    /**
     * Stretches the dialog to the full display width and asks for the soft keyboard to be shown
     * with it.
     */
    private void showInputMsgDialog() {
        if (textInputDialog != null) {
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams dialogParams = textInputDialog.getWindow().getAttributes();
            dialogParams.width = display.getWidth();
            textInputDialog.getWindow().setAttributes(dialogParams);
            textInputDialog.setCancelable(true);
            textInputDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            textInputDialog.show();
        }
    }


    /**
     * Both the close icon and the leave icon go through initiativeBack in the base class.
     */
    @OnClick({R.id.close_img, R.id.img_leave})
    public void leaveRoom() {
        initiativeBack();
    }

    /**
     * Shared by the IME send action in initView and by onTextSend, so both paths post the same
     * three fields.
     */
    private HashMap<String, String> initSendMsgParams(String sendMsg) {

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("room_id", roomId);
        paramsMap.put("to_uid", toUid);
        paramsMap.put("message", sendMsg);

        return paramsMap;
    }

    /**
     * 接收文本信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        // EventBus delivers this on the main thread. Only messages for this room are added, and
        // "topic" messages are skipped; each other message becomes a type "1" entry carrying the
        // sender's VIP, SVIP, level, user type and nickname.
        MessageSocketBean messageSocketBean = socketBaseBean.getData();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();
        if (roomId.equals(dataBean.getRoom_id())) {
            if (!"topic".equals(dataBean.getType())) {
                LiveIMMsg liveIMMsg = new LiveIMMsg();
                String fromId = messageSocketBean.getFromUser().getUid();
                LogUtil.debug("receiveTextMessage()", dataBean.getRoom_id() + "=dataBean.getRoom_id()");
                LogUtil.debug("receiveTextMessage()", toUid + "=toUid");
                LogUtil.debug("receiveTextMessage()", fromId + "=fromId");
                liveIMMsg.setType("1");
                liveIMMsg.setIs_svip(messageSocketBean.getFromUser().getIs_svip());
                liveIMMsg.setIs_vip(messageSocketBean.getFromUser().getIs_vip());
                liveIMMsg.setLevel(messageSocketBean.getFromUser().getLevel());
                liveIMMsg.setUser_type(messageSocketBean.getFromUser().getUser_type());
                liveIMMsg.setName(messageSocketBean.getFromUser().getNickname());
                liveIMMsg.setMessage(dataBean.getMsg());
                messageList.add(liveIMMsg);
                adapter.notifyDataSetChanged();
            }
        }
        // The visibility and scroll steps run for every event, including the ones filtered out
        // above.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        // Scrolls to the newest entry; with an empty list the index passed is -1.
        lvMessage.setSelection(messageList.size() - 1);
    }

    /**
     * 接收微信推荐信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean socketBaseBean) {
        // Opens the WeChat dialog each time a WxRecommendBean is posted, using whatever weChatBean
        // getWechat last stored.
        dialog.showWeChatDialogForVideoLive(2, matchUser, weChatBean);
    }

    //设置新的滑动手势区域宽度
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        // Uses reflection to reach the DrawerLayout's private mRightDragger and its mEdgeSize,
        // then sets the edge to the larger of the current size and width times the percentage. For
        // example, with 1 and a 1080 px wide display the edge becomes 1080, so a drag anywhere on
        // screen can move the drawer. If any of the listed exceptions occur, the default edge is
        // kept.
        if (activity == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field leftDraggerField =
                    drawerLayout.getClass().getDeclaredField("mRightDragger"); //Right
            leftDraggerField.setAccessible(true);
            ViewDragHelper leftDragger = (ViewDragHelper) leftDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = leftDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(leftDragger);

            // 设置新的边缘大小
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            edgeSizeField.setInt(leftDragger, Math.max(edgeSize, (int) (displaySize.x *
                    displayWidthPercentage)));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ignored) {
        }
    }

    /**
     * Keeps the follow icon and isFollow in step with follow changes posted on EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(AddAttentionEvent event) {
        if (event.isHasAttention()) {
            isFollow = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            isFollow = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void roomLiveMasking(MaskingDataBean maskingSocketBean) {
        LogUtil.debug("roomLiveMasking()", maskingSocketBean.getData().getStatus() + "maskingSocketBean.getStatus()");
        LogUtil.debug("roomLiveMasking()", isSmallWindowLocal + "isSmallWindowLocal");
        // Only status "1" masks the picture. mMaskingStatus is written only here; the else branch
        // stores the new status and hides both overlays.
        if (!TextUtils.isEmpty(maskingSocketBean.getData().getStatus())
                && maskingSocketBean.getData().getStatus().equals("1")) {
            mMaskingStatus = maskingSocketBean.getData().getStatus();
            // isShowViewStatus is true only while the remote picture is in the small window, so
            // that case gets the small blur and not the full cover.
            if(isShowViewStatus){
                rlSmallVague.setVisibility(View.VISIBLE);
            }else {
                mAddViewContainer.setVisibility(View.VISIBLE);

            }
        } else {
            mMaskingStatus = maskingSocketBean.getData().getStatus();
            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }
    }


    /**
     * Null until getWechat gets code "0"; showWechat checks for null before using it.
     */
    private WeChatBean weChatBean ;
    /**
     * joinRoomSuccess makes the entry visible first; here status "2" keeps it shown, while any
     * other status or a non-zero code hides it, and a network failure leaves it as it was.
     */
    private void getWechat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
            }

            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<WeChatBean>>() {
                }.getType();
                BaseBean<WeChatBean> root = new Gson().fromJson((String) o, type);
                if ("0".equals(root.getCode())) {
                    weChatBean = root.getData();
                    if(TextUtils.equals(weChatBean.getStatus(),"2")){
                        rllyWeixin.setVisibility(View.VISIBLE );
                    }else {
                        rllyWeixin.setVisibility(View.GONE);
                    }

                } else {
                    rllyWeixin.setVisibility(View.GONE);
                }
            }
        }, "post", params, "api/User.Info/getWechatV2");
    }
    /**
     * Main-thread Handler created lazily by postTotalTimeRunnable or updateTimeRemainView;
     * TotalTimeRunnable, RemainTimeRunnable and LocalCloseRunnable all post to it, and
     * releaseTimeHandler clears all of them at once.
     */
    private Handler timeHandler;
    private TotalTimeRunnable totalTimeRunnable;

    /**
     * Shows the elapsed call time and then adds one, so a value of 65 is displayed and 66 is what
     * the next tick shows. It removes itself before reposting, so at most one copy is ever queued.
     */
    private class TotalTimeRunnable implements Runnable {

        @Override
        public void run() {
            Log.e("VideoLive", "time:" + totalTime);
            String timerStr = TimeUtils.getInstance().secondsToHMS(totalTime);
            tvTotalTime.setText(String.format("通话：%s", timerStr));
            totalTime += 1;
            timeHandler.removeCallbacks(this);
            timeHandler.postDelayed(this, 1000);
        }
    }

    /**
     * The order matters: the message list and the window layout params are built before any rebind
     * can use them, and dialog is created before getFirstCharge and getShowChargePop, whose
     * callbacks use it.
     */
    @Override
    public void initView() {
        super.initView();
        AppPrefs.getInstance().put("is_guide_home_novice", true);
        SoftKeyBoardListener.setListener(this, softKeyBoardListener);
        setDrawerLayout();
        setTextMsgList();
        mGLSurfaceView = findViewById(R.id.gl_surface_view);

        // Only a stored gender of "1" shows the extra mute-video checkbox.
        String sex = UserPrefs.getInstance().get("gender", "");
        if (TextUtils.equals("1",sex)) {
            cbUserMuteVideo.setVisibility(View.VISIBLE);
        }else {
            cbUserMuteVideo.setVisibility(View.GONE);
        }

        // Background thread started here and stopped with quitSafely in releaseCreateThread, which
        // assumes this line has run.
        mCreateItemThread = new HandlerThread("CreateItemThread");
        mCreateItemThread.start();

        initWindowLayoutParams();
        initMagins();
        initFaceUParams();

        dialog = new BaseDialog(this);
        // Treats the IME send action as a send: the text goes out with initSendMsgParams, and on
        // code "0" the keyboard is hidden and the field cleared. Returning true consumes every
        // editor action, including non-send ones.
        edtInput.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEND){
                ApiClient.getInstance().request(new ApiCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        BaseBean<Object> objectBaseBean = new Gson().fromJson((String) o, BaseBean.class);
                        if ("0".equals(objectBaseBean.getCode())) {
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                            edtInput.setText("");
                        } else {
                            ToastUtils.showToast(getApplicationContext(), objectBaseBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(Object o) {

                    }
                }, "post", initSendMsgParams(edtInput.getText().toString()), "api/Room.message/sendText");
            }
            return true;
        });


        getFirstCharge();
        getShowChargePop();
        // Reports that the video room was entered.
        ApiClient.getInstance().reportEvent("videoRoom");

    }

    /**
     * The guard list scrolls sideways; the touch listener asks its parents not to intercept, so
     * the full-width drawer does not take horizontal swipes, and returning false still lets the
     * RecyclerView scroll.
     */
    @Override
    public void initData() {

        mCuardAdapter = new CuardListAdapter();
        mCuardAdapter.setNewData(null);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(gridLayoutManager);
        mRecyclerGuard.setAdapter(mCuardAdapter);

        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);

        mRecyclerGuard.setOnTouchListener((v, event) -> {
            mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        });

        // Posts the plain string "hidden_pause" to any EventBus subscribers of String.
        EventBus.getDefault().post("hidden_pause");

        // Creates the PayUtils helper that payUtils holds.
        payUtils = new PayUtils(this);

    }

    /**
     * Before a remote user joins, the local camera fills the screen; uid 0 in the VideoCanvas
     * denotes the local user. This reads largeWindowLp, so initWindowLayoutParams must already
     * have run.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(largeWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));

        // No other surface is shown yet, so the local surface needs no overlay layer.
        localSurfaceView.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);

    }

    /**
     * Converts the dp constants to pixels using the application context's density.
     */
    private void initMagins() {
        leftMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), MESSAGE_LIST_VIEW_LEFT_MARGIN);
        rightMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), TIME_REMAIN_LAYOUT_RIGHT_MARGIN);
        bottomMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), VIEW_BOTTOM_MARGIN);
        inputDialogHeight = DpPxConversion.getInstance().dp2px(getApplicationContext(), INPUT_DIALOG_HEIGHT);
    }

    /**
     * Starts at 1 and is replaced by each updateTotalTime call.
     */
    private int totalTime = 1;

    /**
     * Each heartbeat resets the counter to the reported value and restarts the one-second ticker
     * immediately.
     */
    @Override
    public void updateTotalTime(int totalTime) {
        Log.e("VideoLive", "new HeartTime:" + totalTime);
        this.totalTime = totalTime;
        postTotalTimeRunnable();
    }


    /**
     * The same list instance is given to GameLiveIMAdapter, so each append here must be followed
     * by notifyDataSetChanged.
     */
    private List<LiveIMMsg> messageList;

    /**
     * The list is capped at 200 dp and fades 60 px at its top and bottom edges.
     */
    private void setTextMsgList() {
        messageList = new ArrayList<>();
        adapter = new GameLiveIMAdapter(this, messageList);
        lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUActivity.this, 200));
        lvMessage.setAdapter(adapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);
    }

    private RemainTimeRunnable remainTimeRunnable;

    /**
     * Seconds left in the call; RemainTimeRunnable counts it down by one each second.
     */
    private int remainTime;

    /**
     * Removing before posting means repeated calls restart the chain without stacking a second
     * one.
     */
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
    /**
     * Saved values override the field defaults. The keys and defaults here differ from some field
     * initializers, for example cheek thinning defaults to 1.0 here against 0.0 on the field.
     */
    private void initFaceUParams() {
        mFaceBeautyRedLevel = AppPrefs.getInstance().get("red_level", 0.1f);
        mFaceBeautyBlurLevel = AppPrefs.getInstance().get("blur_level", 0.5f);
        mFaceBeautyColorLevel = AppPrefs.getInstance().get("color_level", 0.5f);
        mFilterLevel = AppPrefs.getInstance().get("filter_level", 1.0f);
        mFaceBeautyALLBlurLevel = AppPrefs.getInstance().get("skin_detect", 0.0f);//磨皮
        mFaceBeautyCheekThin = AppPrefs.getInstance().get("cheek_thinning", 1.0f); //瘦脸
        mFaceBeautyEnlargeEye = AppPrefs.getInstance().get("eye_enlarging", 0.5f);//大眼
        mFaceShape = AppPrefs.getInstance().get("face_shape", 3);
        mFaceShapeLevel = AppPrefs.getInstance().get("face_shape_level", 0.5f);
    }

    private boolean isShowChecked;

    public static final String TAG = VideoLiveWithFaceUActivity.class.getSimpleName();


    /**
     * The small window is 107 x 162 dp, aligned to the right with a 16 dp right margin and an 84
     * dp top margin; at density 3.0 it is 321 x 486 px. The full window uses the screen size
     * reported by ScreenUtils2.
     */
    private void initWindowLayoutParams() {
        smallWindowWidth = DpPxConversion.getInstance().dp2px(this, 107);
        smallWindowHeight = DpPxConversion.getInstance().dp2px(this, 162);
        smallWindowMarginRight = DpPxConversion.getInstance().dp2px(this, 16);
        smallWindowMarginTop = DpPxConversion.getInstance().dp2px(this, 84);

        //  设置右上小窗口
        smallWindowLp = new RelativeLayout.LayoutParams(smallWindowWidth, smallWindowHeight);
        smallWindowLp.setMargins(0, smallWindowMarginTop, smallWindowMarginRight, 0);
        smallWindowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // 设置全屏视频窗口
        Point outPoint = ScreenUtils2.getScreenSize(this);
        displayWidth = outPoint.x;
        displayHeight = outPoint.y;
        largeWindowLp = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        largeWindowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    }

    /**
     * Makes the side panel as wide as the screen, hides the dim scrim, widens the drag edge to the
     * full width and opens the end-side drawer straight away. Each slide brings the drawer view to
     * the front and asks for a new layout.
     */
    private void setDrawerLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        ViewGroup.LayoutParams lp = rlSideSlip.getLayoutParams();

        lp.width = dm.widthPixels;

        rlSideSlip.setLayoutParams(lp);

        drawerLayout.setScrimColor(Color.TRANSPARENT);

        setDrawerLeftEdgeSize(VideoLiveWithFaceUActivity.this, drawerLayout, 1);

        drawerLayout.openDrawer(GravityCompat.END);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });
    }

    /**
     * Stores the matched user for initRecommendVideoParams and addAnchorInfoTips. The header image
     * is loaded with a resize query appended to the avatar URL, while the close-video avatar uses
     * the plain URL.
     */
    @Override
    public void setMatchUserInfo(UserBaseBean userBaseBean) {
        matchUserInfo = userBaseBean;
        ImageLoader.with(this).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        ImageLoader.with(this).load(userBaseBean.getAvatar()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(closeHead);
        tvNickName.setText(userBaseBean.getNickname());
        tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));

        matchSuccessInfo.getFromUser().getQuality_anchor();
    }

    /**
     * The anchor view hides the close-video panel and reads follow state from
     * relation_attention_anchor; null data counts as not following.
     */
    @Override
    public void showAnchorLayout() {
        rlCloseLocakVideo.setVisibility(View.GONE);
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (data != null && TextUtils.equals("1", data.getRelation_attention_anchor())) {
            isFollow = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            isFollow = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    /**
     * The ordinary-user view shows the close-video panel and reads follow state from
     * relationAttention; null data counts as not following.
     */
    @Override
    public void showOrdinaryUserLayout() {
        rlCloseLocakVideo.setVisibility(View.VISIBLE);
        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (data != null && TextUtils.equals("1", data.getRelationAttention())) {
            isFollow = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            isFollow = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }


    /**
     * 捆绑礼物控件
     */
    @Override
    public void bindGiftView() {
        // Connects the small and the full-screen gift animation views to the gift helper; the coin
        // callback is registered with an empty body.
        giftUtil.bindGiftView(giftItemView, giftSurfaceView);
        giftUtil.setCoinUpdateCallBack(userMoney -> {
        });
    }


    /**
     * The isShown check makes repeat calls do nothing; the first call replaces the countdown and
     * the charge link with the low-gold notice.
     */
    @Override
    public void showTimeRemainReminderView() {
        if (!llGoldLackTips.isShown()) {
            llGoldLackTips.setVisibility(View.VISIBLE);
            tvGoldLackTips.setText(R.string.your_gold_lack_tips);
            tvCharge.setVisibility(View.GONE);
            tvTimeRemain.setVisibility(View.GONE);
            rlTimeRemain.setVisibility(View.GONE);
        }
    }

    /**
     * 更新剩余时间
     */
    @Override
    public void updateTimeRemainView(int remainTime) {
        // Stores the seconds left and restarts a single RemainTimeRunnable at once; it shares
        // timeHandler with the elapsed-time ticker.
        this.remainTime = remainTime;
        if (remainTimeRunnable == null) {
            remainTimeRunnable = new RemainTimeRunnable();
        }
        if (timeHandler == null) {
            timeHandler = new Handler();
        }
        timeHandler.removeCallbacks(remainTimeRunnable);
        timeHandler.post(remainTimeRunnable);
    }

    /**
     * Cancelled and cleared in releaseRoomTipsTimer.
     */
    private CountDownTimer anchorInfoTimer;

    /**
     * Own avatar URL and nickname, read in getBundleData.
     */
    public  String headUrl;
    public String myNickName;
    /**
     * The uid stored here is the one that every later rebind, swap and UiHandler message passes to
     * setupRemoteVideo.
     */
    @Override
    public void setupRemoteVideo(int uid) {

        this.uid = uid;
        Log.e("ppppppp------>","用户"+uid+"加入");
        setVideoSource(uid);
    }

    private int uid;

    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {

    }


    /**
     * Shows the WeChat entry right away, with the buy label hidden, and then lets getWechat decide
     * its final visibility; getManUserInfo posts the intro cards.
     */
    @Override
    public void joinRoomSuccess() {
        super.joinRoomSuccess();
        getManUserInfo();
        rllyWeixin.setVisibility(View.VISIBLE);
        tvBuyWechat.setVisibility(View.GONE );
        getWechat();
    }


    @Override
    public void joinTogetherSuccess() {
        super.joinTogetherSuccess();
        Log.e("VideoLive", "主播加入成功~");
    }

    private LiveIMMsg roomTipsMsg;
    private CountDownTimer roomTipsTimer;

    /**
     * 直播间tips
     */
    private void addRoomTips() {
        // Nothing is added when the stored "roomTips" text is empty; otherwise it becomes a type
        // "3" entry.
        String roomTips = AppPrefs.getInstance().get("roomTips", "");
        if (!TextUtils.isEmpty(roomTips)) {
            roomTipsMsg = new LiveIMMsg();
            roomTipsMsg.setType("3");
            roomTipsMsg.setMessage(roomTips);
            messageList.add(roomTipsMsg);
            adapter.notifyDataSetChanged();
        }
    }

    private LiveIMMsg anchorInfoMsg;

    /**
     * Joins an age line, an optional hobby line and an optional tag line. The age part is never
     * empty, so the check always passes and a type "7" card is always appended.
     */
    private void addAnchorInfoTips(UserInfoBean userInfoBean) {
        String age ;

        if(userInfoBean.getBirthday().isEmpty()){
            age = "Ta是可爱的小姐姐";
        }else {
            // Takes the first four characters of the birthday as the year, so a birthday must have
            // at least four characters when it is not empty.
            age = "Ta是" + userInfoBean.getBirthday().subSequence(0, 4) + "年出生的小姐姐";
        }

        String loves;

        // The hobby comes from matchUserInfo, not from the fetched userInfoBean.
        if(matchUserInfo.getHobby().isEmpty()){
            loves ="";
        }else {
            loves = "\nTa喜欢：" + matchUserInfo.getHobby();
        }

        String labels ;

        if(userInfoBean.getTags().isEmpty()){
            labels ="";
        }else {
            // Drops the first and last character of the tags' string form, so a bracketed form
            // such as [a, b] becomes "a, b".
            labels = "\nTa的标签：" + (userInfoBean.getTags().toString().substring(1, userInfoBean.getTags().toString().length() - 1));
        }


        String anchorInfoTips = age + loves + labels;

        if (!TextUtils.isEmpty(anchorInfoTips)) {
            anchorInfoMsg = new LiveIMMsg();
            anchorInfoMsg.setType("7");
            anchorInfoMsg.setMessage(anchorInfoTips);
            messageList.add(anchorInfoMsg);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Swaps only when a remote surface exists and the remote video is not muted. The local-small
     * state goes to reverseVideoSource and the opposite state to reverseVideoSource2, after which
     * the flag is flipped.
     */
    @OnClick({R.id.switch_video_layout, R.id.rl_small_vague, R.id.gl_surface_view})
    public void switchVideo(View view) {
        if(remoteSurfaceView!=null &&!isRemoteVideoMute){
            if (isSmallWindowLocal) {
                reverseVideoSource();
            } else {
                reverseVideoSource2();
            }
            isSmallWindowLocal = !isSmallWindowLocal;
            isChangeCamera = 1;
        }else {
            Log.e("ssssssssss--------->","切换视频源000");
        }
    }

    /**
     * Replaced on each rebind; it stays null until the first one, which switchVideo checks before
     * swapping.
     */
    private SurfaceView remoteSurfaceView;

    /**
     * Default layout: local in the small window, remote full screen. It also applies masking, the
     * muted-remote avatar, the new-user arrow and the room's camera setting.
     */
    private void setVideoSource(int uid) {
        Log.e("VideoLive", "111111");
        isShowViewStatus  = false ;
        // Masking "1" with the remote picture full screen shows the full cover and the add-view
        // button and hides the small blur.
        if (!TextUtils.isEmpty(mMaskingStatus)){
            if(mMaskingStatus.equals("1")){
                rlSmallVague.setVisibility(View.GONE);
                mAddViewContainer.setVisibility(View.VISIBLE);
                btnAddView.setVisibility(View.VISIBLE);
                remoteWindowLayout.setClickable(false);
            }
        }


        //  刚进直播间先把自己的画面显示出来
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // The small local surface takes the media-overlay layer so it draws above the full-screen
        // remote surface.
        localSurfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        remoteSurfaceView = new SurfaceView(getBaseContext());

        remoteWindowLayout.addView(remoteSurfaceView);

        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurfaceView.setZOrderMediaOverlay(false);
        remoteWindowLayout.setClickable(false);

        // If the remote video is muted, the user's own stored avatar goes into the countdown
        // image; otherwise a fixed background image is used.
        if(isRemoteVideoMute){
            String head = UserPrefs.getInstance().get("user_avator", "");
            ImageLoader.with(VideoLiveWithFaceUActivity.this)
                    .load(head)
                    .placeholder(R.mipmap.default_head)
                    .error(R.mipmap.default_head)
                    .into(countDwonAvatarImg);
        }else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg3);
        }
        Log.e("VideoLive", "isNewUser:" + isNewUserMySelft);

        // The new-user guide arrow and tip show until showLocalVideo clears isNewUserMySelft and
        // rebuilds.
        if (isNewUserMySelft) {
            ivArrow.setVisibility(View.VISIBLE);
            tvArrowTips.setVisibility(View.VISIBLE);
            localSurfaceView.setVisibility(View.VISIBLE);
        }  else{
            ivArrow.setVisibility(View.GONE);
            tvArrowTips.setVisibility(View.GONE);
            localSurfaceView.setVisibility(View.VISIBLE);
        }

        // Camera setting "1" keeps the local stream on. Any other value checks cbUserLocalVideo,
        // and if that changes its state it fires muteVideo, which mutes the camera and shows the
        // mask.
        if(TextUtils.equals( "1",room_open_camera)){
            ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");

            rtcEngine().muteLocalVideoStream(false);
        }else {
            cbUserLocalVideo.setChecked(true);
        }
    }

    /**
     * Used only by UiHandler message 9; it builds the same default layout as setVideoSource(int)
     * but without masking, avatar or camera handling, and hides the arrow, the tip and the shrink
     * control.
     */
    private void setVideoTipSource(int uid) {
        Log.e("VideoLive", "222222");

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurfaceView.setZOrderMediaOverlay(false);
        remoteWindowLayout.setClickable(false);

        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }

    /**
     * Always puts local in the small layout and remote in the full layout; isLocalSmall only
     * decides which surface gets the media-overlay layer.
     */
    private void setVideoSource(int uid, boolean isLocalSmall) {
        Log.e("VideoLive", "555555");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localWindowLayout.setClickable(true);

        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(false);

        // With true the local preview is drawn over the remote picture; with false the remote
        // surface takes the overlay layer, so the small local preview sits beneath the full-screen
        // remote one.
        if (isLocalSmall) {
            localSurfaceView.setZOrderMediaOverlay(true);
            remoteSurfaceView.setZOrderMediaOverlay(false);
            rlLocalVideoShrink.setVisibility(View.GONE);
        } else {
            localSurfaceView.setZOrderMediaOverlay(false);
            remoteSurfaceView.setZOrderMediaOverlay(true);
        }


    }
    private boolean isShowViewStatus = false ;
    // 远端画面切到小窗口，本地画面切到全屏
    private void reverseVideoSource() {
        Log.e("VideoLive", "444444");
        // roomLiveMasking reads this flag to choose between the small blur and the full-size
        // cover. reverseVideoSource sets it to true; reverseVideoSource2 and setVideoSource(int)
        // set it to false.
        isShowViewStatus  = true ;
        // Masking "1" with the remote picture in the small window shows only the small blur and
        // hides the full cover.
        if (!TextUtils.isEmpty(mMaskingStatus)){
            if(mMaskingStatus.equals("1")){
                rlSmallVague.setVisibility(View.VISIBLE);
                mAddViewContainer.setVisibility(View.GONE);
            }
        }

        remoteWindowLayout.removeAllViews();
        remoteSurfaceView = new SurfaceView(getBaseContext());
        // The remote surface now sits in the small window, so it takes the overlay layer, and its
        // layout becomes clickable while the local layout loses clickability.
        remoteSurfaceView.setZOrderMediaOverlay(true);
        remoteWindowLayout.setLayoutParams(smallWindowLp);
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(true);

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(largeWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurfaceView.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);

    }
    // 远端画面切回全屏，本地画面切回小窗口
    private void reverseVideoSource2() {
        Log.e("VideoLive", "333333");
        // Back in the default arrangement, roomLiveMasking will choose the full cover.
        isShowViewStatus  = false ;
        // Masking "1" moves back to the full cover now that the remote picture is full screen
        // again.
        if (!TextUtils.isEmpty(mMaskingStatus)){
            if(mMaskingStatus.equals("1")){
                rlSmallVague.setVisibility(View.GONE);
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        }

        remoteWindowLayout.removeAllViews();
        remoteSurfaceView = new SurfaceView(getBaseContext());
        remoteSurfaceView.setZOrderMediaOverlay(false);
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));

        remoteWindowLayout.setClickable(false);

        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(localSurfaceView);

        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // The local surface is small again, so it takes the overlay layer back.
        localSurfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);


    }

    /**
     * Picks the request from the current follow flag; the flag itself changes only when the server
     * replies with code "0".
     */
    @OnClick(R.id.follow_btn)
    public void changeAttention() {
        if (isFollow) {
            cancelAttention();
        } else {
            addAttention();
        }
    }

    /**
     * A network failure shows the add-failed toast, and a non-zero code shows the server message.
     */
    public void addAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object o) {
                BaseBean<Object> objectBaseBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(objectBaseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    isFollow = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                } else {
                    ToastUtils.showToast(
                            getApplicationContext(), objectBaseBean.getMsg());
                }
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    /**
     * A non-zero code shows the cancel-failed toast; a network failure is silent.
     */
    private void cancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean<Object> objectBaseBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(objectBaseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    isFollow = false;
                    tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initAttentionParams(), "api/User.Attention/del");
    }

    /**
     * Both follow requests target toUid from the base class.
     */
    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Opens the profile of toUid, marked as started from the live room, with no transition
     * animation.
     */
    @OnClick(R.id.head_img)
    public void onHeadClick() {
        Intent intent = new Intent(VideoLiveWithFaceUActivity.this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Clears the new-user flag before rebuilding, so the guide arrow and tip are hidden.
     */
    @OnClick(R.id.btn_add_view)
    public void showLocalVideo() {
        isNewUserMySelft = false;
        setVideoSource(uid);
    }


    //-------------处理软件盘弹起后，攻击输入框高度---------------------
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        // Lifts the input bar by the keyboard height, and only while the bar is shown.
        @Override
        public void keyBoardShow(int height) {

            keyboardHeight = height;

            if (llInputLayout.isShown()) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llInputLayout.getLayoutParams();
                lp.bottomMargin = height;
                llInputLayout.setLayoutParams(lp);
                // 输入框获取焦点，设置  是否显示光标功能
                edtInput.setCursorVisible(true);
            }

        }

        // Resets the input bar's bottom margin to 15 dp and hides the cursor, whether or not the
        // bar is shown.
        @Override
        public void keyBoardHide(int height) {
            int leftMargin = DpPxConversion.getInstance().dp2px(
                    VideoLiveWithFaceUActivity.this, 15);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llInputLayout.getLayoutParams();
            lp.bottomMargin = leftMargin;
            llInputLayout.setLayoutParams(lp);
            // 输入框失去焦点，设置  是否显示光标功能
            edtInput.setCursorVisible(false);

        }

    };

    @Override
    public void updateViewBottomMarginByDialogShow(int dialogHeight) {

    }

    @Override
    public void updateViewBottomMarginByDialogDismiss() {

    }


    /**
     * Created in initData.
     */
    private PayUtils payUtils;

    /**
     * On code "0" only the dialog's text is cleared; any other code shows the server message as a
     * toast.
     */
    @Override
    public void onTextSend(final String msg) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean<Object> objectBaseBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(objectBaseBean.getCode())) {
                    textInputDialog.clearEditText();
                } else {
                    ToastUtils.showToast(getApplicationContext(), objectBaseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initSendMsgParams(msg), "api/Room.message/sendText");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_video_live_with_faceu;
    }


    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

    }

    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

    }

    /**
     * Reports event "8" with the room id when the RTC channel is left.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
        ApiClient.getInstance().reportEvent("8", roomId);
    }

    public void onLastmileQuality(int quality) {

    }

    public void onClientRoleChanged(int oldRole, int newRole) {

    }

    public void onStreamPublished(String url, int error) {

    }

    public void onRtmpStreamingState(String url, int state, int errCode) {

    }

    /**
     * Turns on the engine's beauty effect with default BeautyOptions on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        rtcEngine().setBeautyEffectOptions(true, new BeautyOptions());
    }

    /**
     * Clears the novice-guide flag that initView set, and stops FrameTracer.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppPrefs.getInstance().put("is_guide_home_novice", false);
        FrameTracer.stop();
    }


    /**
     * coinNum is parsed as a double and truncated, so "12.7" gives 12; an empty stored value makes
     * Double.valueOf throw NumberFormatException.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        room_open_camera = AppPrefs.getInstance().get("room_open_camera", "0");
        myNickName = UserPrefs.getInstance().get("nickName", "");
        headUrl =  UserPrefs.getInstance().get("user_avator", "");

        mUserId = UserPrefs.getInstance().get("user_uid", "");
        mToken = UserPrefs.getInstance().get("user_token", "");
        mUpCow = AppPrefs.getInstance().get("backUpCow", "relay.example");
       mUpCowPort = AppPrefs.getInstance().get("backUpCowPort", 7676);


        mCoin = Double.valueOf(UserPrefs.getInstance().get("coinNum", "")).intValue();
        mAnchorID = AppPrefs.getInstance().get("game_anchor_id", "");
    }

    private Camera mCamera;
    private final static int PREVIEW_BUFFER_COUNT = 3;
    private byte[][] previewCallbackBuffer;
    private byte[] mCameraNV21Byte;
    private byte[] mFuImgNV21Bytes;
    private int mCameraOrientation;
    private int mViewWidth;
    private int mViewHeight;
    private HandlerThread mCreateItemThread;
    private Handler mCreateItemHandler;
    private int mCurrentCameraType = 1;
    private int mCameraWidth = 1280;
    private int mCameraHeight = 720;
    private int cameraAngle = 270;

    /**
     * Created in initData with no data and filled elsewhere.
     */
    private CuardListAdapter mCuardAdapter;

    /**
     * isDestroy is set before anything is released, so any UiHandler message still queued is
     * dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        isDestroy = true;
        EventBus.getDefault().post("is_upload_log");
        AppPrefs.getInstance().put("isVideoLiveRunning", false);
        LogUtil.error(TAG, "onDestroy");

        releaseCreateThread();
        releaseTimeHandler();
        releaseRoomTipsTimer();
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        if (shakeAnim != null) {
            shakeAnim.cancel();
        }
    }

    /**
     * quitSafely lets messages already due finish before the looper stops; this needs
     * mCreateItemThread from initView, or it throws a NullPointerException.
     */
    private void releaseCreateThread() {
        mCreateItemThread.quitSafely();
        mCreateItemThread = null;
        mCreateItemHandler = null;
    }

    /**
     * Removing every callback also drops a pending LocalCloseRunnable, so no finish runs after
     * destroy.
     */
    private void releaseTimeHandler() {
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
        }
    }

    private void releaseRoomTipsTimer() {
        if (roomTipsTimer != null) {
            roomTipsTimer.cancel();
            roomTipsTimer = null;
        }
        if(anchorInfoTimer != null){
            anchorInfoTimer.cancel();
            anchorInfoTimer = null;
        }
    }


    // 对方是否关闭了视频
    private boolean isRemoteVideoMute;

    /**
     * Stores the remote mute state, which switchVideo and setVideoSource(int) read.
     */
    @Override
    public void onRemoteUserVideoMuted(int uid, boolean muted) {


       isRemoteVideoMute = muted;
    }

    /**
     * UI线程的消息响应
     */
    private class UiHandler extends Handler {

        /**
         * Held through a SoftReference and checked before each message; the cases themselves use
         * the outer fields directly.
         */
        private SoftReference<VideoLiveWithFaceUActivity> activity;

        public UiHandler(VideoLiveWithFaceUActivity aty) {
            activity = new SoftReference<>(aty);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message if the activity was reclaimed or has been destroyed.
            if (activity.get() == null || activity.get().isDestroy) {
                return;
            }

            switch (msg.what) {
                // Rebuilds the default layout without masking or camera handling.
                case 9:
                    setVideoTipSource(uid);
                    break;

                // Ends the 2.5 s pause after a camera toggle by bringing the checkbox back.
                case 10:
                    cbUserLocalVideo.setVisibility(View.VISIBLE);
                    pbChangeProgress.setVisibility(View.GONE);
                    break;
                // Finishes the mute path that started from the remote-small state, layering the
                // local preview beneath the remote picture.
                case 11:
                    setVideoSource(uid, false);
                    break;
            }
        }
    }

    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    /**
     * BehaviorSubject replays the latest lifecycle event to each new subscriber.
     */
    private final BehaviorSubject<LifeEvent> lifecycleSubject = BehaviorSubject.create();

    //生命周期感知
    public final Observable<LifeEvent> lifecycle() {
        // hide() gives callers a read-only Observable, so they cannot emit into the subject.
        return lifecycleSubject.hide();
    }

    /**
     * Lets a stream end when the given lifecycle event is emitted, via RxLifecycleUtils.
     */
    public final <T> io.reactivex.ObservableTransformer<? super T, ? extends T> bindUntilEvent(LifeEvent event) {
        return RxLifecycleUtils.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Lets a stream end at the matching lifecycle event chosen by RxLifecycleUtils.
     */
    public final <T> io.reactivex.ObservableTransformer<? super T, ? extends T> bindToLifecycle() {
        return RxLifecycleUtils.bindLifecycle(lifecycleSubject);
    }
    /**
     * Created during construction on the main thread, so its messages run on the main looper.
     */
    private UiHandler uiHandler = new UiHandler(VideoLiveWithFaceUActivity.this);

    private int mFrameId = 0;


    private int mFaceBeautyItem = 0;//美颜和滤镜的effectItem
    private int mEffectItem = 0;//其他道具的effectItem
    /**
     * The blur, color and red levels are first loaded by initFaceUParams and then updated by the
     * beauty dialog listener.
     */
    private float mFaceBeautyBlurLevel = 0.5f;
    private float mFaceBeautyColorLevel = 0.5f;
    private float mFaceBeautyRedLevel = 0.1f;
    private float mFilterLevel = 1.0f;
    //磨皮
    private float mFaceBeautyALLBlurLevel = 1.0f;

    //瘦脸
    private float mFaceBeautyCheekThin = 0.0f;
    //大眼
    private float mFaceBeautyEnlargeEye = 0.0f;

    //变脸
    private int mFaceShape = 3;
    private float mFaceShapeLevel = 0.0f;



    /**
     * Null until the first masking event; the TextUtils.isEmpty checks keep the swap methods from
     * calling equals on null.
     */
    private String mMaskingStatus;
    private boolean isNeedEffectItem = true;

    private boolean isInPause = true;

    private boolean isDestroy;

    private boolean isInAvatarMode = false;

    /**
     * Ticks once a second while time remains; at zero it stops reposting itself and schedules a
     * close.
     */
    private class RemainTimeRunnable implements Runnable {

        @Override
        public void run() {
            if (remainTime > 0) {

                // Progress is measured against a fixed 300 s, so 120 s left gives (300 - 120) /
                // 300 * 100 = 60.
                final int totalTime = 300;

                // For example, 125 seconds gives 2 minutes and 5 seconds.
                int minutes = remainTime / 60;

                int seconds = remainTime % 60;

                float progress = (totalTime - remainTime) / (float) totalTime * 100;

                String timeRemainStr = getString(R.string.time_remain, minutes, seconds);
                String timerStr = String.format("通话倒计时%s秒", remainTime);
                pbTimeRemain.setProgress(progress);
                pbTimeRemain.invalidate();
                tvCountdown.setText(timerStr);

                // Because the count drops by exactly one per tick, this fires once at 120 s,
                // unless updateTimeRemainView resets the count.
                if ( !isFirstCharge && remainTime == 60 * 2) {
                    getChargePackageList();
                }

                remainTime -= 1;

                timeHandler.removeCallbacks(this);
                timeHandler.postDelayed(this, 1000);

                // While time remains, any close already scheduled is cancelled, so new time
                // granted after reaching zero keeps the room open.
                if (localCloseRunnable != null) {
                    timeHandler.removeCallbacks(localCloseRunnable);
                }

            } else {
                // Finishes the activity 10 s after reaching zero unless hideTimeRemainRminderView
                // or a positive update cancels it first.
                if (timeHandler != null) {
                    localCloseRunnable = new LocalCloseRunnable();
                    timeHandler.postDelayed(localCloseRunnable, 10000);
                }
            }

        }
    }


    private LocalCloseRunnable localCloseRunnable;

    private class LocalCloseRunnable implements Runnable {

        @Override
        public void run() {
            finish();
        }
    }

    /**
     * Stops the countdown and any pending close, and clears remainTimeRunnable so the next
     * updateTimeRemainView creates a new one.
     */
    @Override
    public void hideTimeRemainRminderView() {
        llGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);

        if (timeHandler != null && remainTimeRunnable != null) {
            timeHandler.removeCallbacks(remainTimeRunnable);
            remainTimeRunnable = null;
        }
        if (timeHandler != null && localCloseRunnable != null) {
            timeHandler.removeCallbacks(localCloseRunnable);
        }

    }

}
