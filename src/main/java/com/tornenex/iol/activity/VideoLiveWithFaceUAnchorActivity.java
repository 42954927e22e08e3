/*
 * Runs a one-to-one live video room on top of LiveBaseActivity, showing the local camera and one
 * remote feed in a full-screen window and a small corner window that can be swapped. Engine
 * callbacks such as setupRemoteVideo and onRemoteUserVideoMuted decide which feed is large, and
 * isSmallWindowLocal, isShowViewStatus and mMaskingStatus record the current arrangement for later
 * taps and masking events. One lazily created main-thread Handler drives the call-duration clock
 * and the remaining-time countdown, UiHandler runs short delayed UI steps, and a HandlerThread
 * loads effect packages for the GL thread. Follow, guard and chat actions go through ApiClient
 * requests, and EventBus subscribers update the views on the main thread; onDestroy stops the
 * thread, timers and handler callbacks.
 */
package com.tornenex.iol.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import io.reactivex.subjects.BehaviorSubject;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.LifeEvent;
import io.reactivex.Observable;
import cn.tornenex.login.RxLifecycleUtils;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.faceunity.wrapper.faceunity;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CuardListAdapter;
import com.tornenex.iol.adapter.GameLiveIMAdapter;
import com.tornenex.iol.bean.AddAttentionEvent;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.GuardCurrentBean;
import com.tornenex.iol.bean.GuardListBean;
import com.tornenex.iol.bean.LiveIMMsg;
import com.tornenex.iol.bean.MaskingDataBean;
import com.tornenex.iol.bean.MatchSuccessInfo;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.WxRecommendBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.utils.TimeUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.CircleProgressBar;
import com.tornenex.iol.view.FaceUBaseDialog;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.InputTextDialog;
import com.tornenex.iol.view.MaxListView;
import com.tornenex.iol.view.OpenGuardPopup;
import com.lxj.xpopup.XPopup;
import com.opensource.svgaplayer.SVGAImageView;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * rtcEngine(), giftUtil, matchSuccessInfo, userType, roomId, toUid, mCurrentUid, wxStatus and the
 * other fields used below without a declaration here are inherited through LiveBaseActivity. The
 * class also receives typed chat text from InputTextDialog through onTextSend. Most branches
 * compare userType with the strings "1" and "2".
 */
public class VideoLiveWithFaceUAnchorActivity extends LiveBaseActivity implements InputTextDialog.OnTextSendListener {

    public static final String TAG = "VideoLiveWithFaceUAnchorActivity";
    public String CTAG = "VideoLiveWithFaceUAnchorActivity0";

    @BindView(R.id.remote_video_layout)
    FrameLayout remoteWindowLayout;
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    @BindView(R.id.addview_container)
    RelativeLayout mAddViewContainer;
    @BindView(R.id.message_rv)
    MaxListView lvMessage;
    @BindView(R.id.bottom_view)
    LinearLayout llBottom;
    @BindView(R.id.btn_test)
    ImageView btnTest;
    private int displayWidth;
    private int displayHeight;
    /**
     * Two shared LayoutParams objects. Every layout change gives one to localWindowLayout and the
     * other to remoteWindowLayout, so whichever window currently holds smallWindowLp is the corner
     * view.
     */
    private RelativeLayout.LayoutParams smallWindowLp;
    private RelativeLayout.LayoutParams largeWindowLp;
    private int smallWindowWidth;
    private int smallWindowHeight;
    private int smallWindowMarginTop;
    private int smallWindowMarginRight;
    @BindView(R.id.user_close_video_cb)
    CheckBox cbUserLocalVideo;
    @BindView(R.id.close_video_cb)
    CheckBox cbLocalVideo;
    @BindView(R.id.time_remain_layout)
    RelativeLayout rlTimeRemain;
    @BindView(R.id.tv_arrow_tips)
    TextView tvArrowTips;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.video_shrink_layout)
    RelativeLayout rlLocalVideoShrink;
    @BindView(R.id.local_video_mask_layout)
    RelativeLayout rlLocalVideoMask;
    @BindView(R.id.side_slip_layout)
    RelativeLayout rlSideSlip;
    @BindView(R.id.time_reamin_progress_bar)
    CircleProgressBar pbTimeRemain;
    @BindView(R.id.user_close_video_cb_hint)
    ProgressBar pbChangeProgress;
    @BindView(R.id.time_remain_tv)
    TextView tvTimeRemain;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.user_count_down_avatar_layout)
    RelativeLayout rlCountDownLayout;
    @BindView(R.id.close_video_layout)
    RelativeLayout rlCloseLocakVideo;
    @BindView(R.id.rl_btn_contain)
    LinearLayout rlBtnContain;
    @BindView(R.id.expand_img)
    ImageView imgVideoExpand;
    @BindView(R.id.bottom_right_layout)
    LinearLayout layoutBottomRight;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.my_avatar_img)
    ImageView imgMyAvatar;
    @BindView(R.id.gold_lack_tips_tv)
    TextView tvGoldLackTips;
    @BindView(R.id.total_time_tv)
    TextView tvTotalTime;
    @BindView(R.id.send_gift_img)
    ImageView imgSendGift;
    @BindView(R.id.keyboard_img)
    ImageView imgKeyBoard;
    @BindView(R.id.switch_camera_img)
    ImageView imgSwitchCamera;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.meiyan_img)
    ImageView imgMeiyan;
    @BindView(R.id.buy_wechat)
    TextView tvBuyWechat;
    @BindView(R.id.follow_btn)
    ImageView tvFollow;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.count_down_avatar_img)
    CircleImageView countDwonAvatarImg;
    @BindView(R.id.close_head)
    ImageView closeHead;
    @BindView(R.id.gift_item_view)
    GiftItemView giftItemView;
    @BindView(R.id.large_gift_image_view)
    GiftSurfaceView giftSurfaceView;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.rl_small_vague)
    RelativeLayout rlSmallVague;
    @BindView(R.id.iv_user_status)
    ImageView ivUserStatus;
    @BindView(R.id.btn_add_view)
    Button btnAddView;
    @BindView(R.id.btn_user_gift_send)
    ImageView btn_user_gift_send;
    @BindView(R.id.btn_user_mei_yan)
    ImageView btnUserMeiYan;
    @BindView(R.id.btn_user_switch_camera)
    ImageView btnUserSwitchCamera;
    @BindView(R.id.face_more_img)
    ImageView ivFaceMore;
    @BindView(R.id.rv_guard_recycler)
    RecyclerView mRecyclerGuard;
    @BindView(R.id.iv_open_guard)
    ImageView ivOpenGuard;
    @BindView(R.id.tv_compete_guard)
    TextView tvCompeteGuard;
    @BindView(R.id.current_guard_head_img)
    ImageView currentGuardHead;
    private String mUserId;
    private String mToken;
    public String headUrl, myNickName;
    private InputTextDialog textInputDialog;
    private int leftMargin, rightMargin, bottomMargin, inputDialogHeight;
    private int MESSAGE_LIST_VIEW_LEFT_MARGIN = 10, TIME_REMAIN_LAYOUT_RIGHT_MARGIN = 14, VIEW_BOTTOM_MARGIN = 75,
            INPUT_DIALOG_HEIGHT = 50;
    /**
     * Created while the activity object is constructed on the main thread, so it uses the main
     * looper. It carries the delayed what-codes 10, which restores the camera checkbox 2800 ms
     * after muteVideo, and 66, which toggles the soft keyboard 150 ms after the input dialog
     * shows.
     */
    private UiHandler uiHandler = new UiHandler(this);
    /**
     * isDestroy is set in onDestroy so that UiHandler drops late messages. isFollow mirrors the
     * follow icon and changes only after a server reply with code "0" or an AddAttentionEvent.
     */
    private boolean isDestroy, isFollow;
    private int keyboardHeight = 0;
    /**
     * True while the local preview sits in the small corner window and the remote feed fills the
     * screen. switchVideo flips it after each swap.
     */
    private boolean isSmallWindowLocal = false;
    /**
     * Seconds of call time shown by TotalTimeRunnable, which displays the value before
     * incrementing it. It stays at 1 if joinTogetherSuccess starts the clock before any
     * updateTotalTime call.
     */
    private int totalTime = 1;
    private FaceUBaseDialog beautyDialog;
    /**
     * Created lazily on the calling thread's looper by updateTimeRemainView or
     * postTotalTimeRunnable. It is shared by TotalTimeRunnable, RemainTimeRunnable and
     * LocalCloseRunnable, and releaseTimeHandler clears every pending callback before setting it
     * back to null.
     */
    private Handler timeHandler;
    private TotalTimeRunnable totalTimeRunnable;
    private RemainTimeRunnable remainTimeRunnable;
    private int mCoin;
    private String mUpCow;
    private int mUpCowPort;
    private LiveIMMsg roomTipsMsg;
    private CountDownTimer roomTipsTimer;
    private SurfaceView remoteSurfaceView;
    /**
     * Seconds left in the countdown. updateTimeRemainView overwrites it, and each
     * RemainTimeRunnable tick lowers it by one until it reaches 0.
     */
    private int remainTime;
    /**
     * Posted 10 seconds after the countdown reaches 0 and finishes the activity when it runs. It
     * is removed again by the next positive tick after updateTimeRemainView supplies a new value,
     * or by hideTimeRemainRminderView.
     */
    private LocalCloseRunnable localCloseRunnable;
    private CuardListAdapter mCuardAdapter;
    private int mCurrentCameraType = 1;

    //for FaceUnity
    private static final int PREVIEW_BUFFER_COUNT = 3;
    private GLSurfaceView mGLSurfaceView;
    private int mViewWidth, mViewHeight;
    private Camera mCamera;
    private int mCameraWidth = 1280;
    private int mCameraHeight = 720;

    private HandlerThread mCreateItemThread;
    private Handler mCreateItemHandler;
    private int mFrameId = 0;
    private int mCameraOrientation;
    private byte[] mCameraNV21Byte;
    private byte[] myFuImgNV21Bytes;
    private byte[] mFuImgNV21Bytes;

    private int mFaceBeautyItem = 0;
    private int mEffectItem = 0;
    /**
     * Every level set here is overwritten in initFaceUParams, whose preference defaults differ in
     * places. For example, mFaceBeautyALLBlurLevel starts at 1.0 here but becomes 0.0 when the
     * skin_detect preference is absent.
     */
    private float mFaceBeautyBlurLevel = 0.5f;
    private float mFaceBeautyColorLevel = 0.5f;
    private float mFaceBeautyRedLevel = 0.1f;
    private float mFilterLevel = 1.0f;
    private float mFaceBeautyALLBlurLevel = 1.f;
    private float mFaceBeautyCheekThin = 0.0f;
    private float mFaceBeautyEnlargeEye = 0.0f;
    private int mFaceShape = 3;
    private float mFaceShapeLevel = 0.0f;
    private boolean isNeedEffectItem = true;


    private byte[][] previewCallbackBuffer;

    private boolean isInPause = true;
    /**
     * Remote user id saved by setupRemoteVideo and passed to every remote VideoCanvas that the
     * swap methods bind. It is 0 until that callback arrives.
     */
    private int uid;
    private boolean isInAvatarMode = false;//占位艺术图模式

    private int cameraAngle = 270;
    /**
     * Set by onRemoteUserVideoMuted. While it is true, switchVideo ignores taps, and
     * setVideoSource loads the own avatar into the countdown image.
     */
    private boolean isRemoteVideoMute;//主播是否关闭视频
    public List<LiveIMMsg> msgList = new ArrayList<>();
    private List<LiveIMMsg> messageList;
    private GameLiveIMAdapter adapter;
    /**
     * Last status received by roomLiveMasking. When it is "1", setVideoSource shows the
     * full-window overlay and reverseVideoSource shows the small-window one.
     */
    private String mMaskingStatus;//主播遮罩状态

    /**
     * A BehaviorSubject keeps the latest emitted LifeEvent and replays it to each new subscriber,
     * so streams bound through the two transformers below see the current stage as soon as they
     * subscribe.
     */
    private final BehaviorSubject<LifeEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * True after reverseVideoSource has put the remote feed in the small window, false after
     * setVideoSource has made it large. roomLiveMasking reads it to choose which overlay to show.
     */
    private boolean isShowViewStatus = false;

    /**
     * hide() exposes the subject only as an Observable, so callers can subscribe to lifecycle
     * events but cannot emit them.
     */
    public final Observable<LifeEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    /**
     * Both transformers are built by RxLifecycleUtils from lifecycleSubject, so a stream composed
     * with them ends according to the events this subject emits.
     */
    public final <T> io.reactivex.ObservableTransformer<? super T, ? extends T> bindUntilEvent(LifeEvent event) {
        return RxLifecycleUtils.bindUntilEvent(lifecycleSubject, event);
    }

    public final <T> io.reactivex.ObservableTransformer<? super T, ? extends T> bindToLifecycle() {
        return RxLifecycleUtils.bindLifecycle(lifecycleSubject);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The flag stays true only until onDestroy writes false.
        AppPrefs.getInstance().put("isVideoLiveRunning", true);
        ApiClient.getInstance().reportEvent("videoRoom");
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Identity values are read from UserPrefs with empty-string defaults.
        myNickName = UserPrefs.getInstance().get("nickName", "");
        headUrl = UserPrefs.getInstance().get("user_avator", "");
        mUserId = UserPrefs.getInstance().get("user_uid", "");
        mToken = UserPrefs.getInstance().get("user_token", "");

        mUpCow = AppPrefs.getInstance().get("backUpCow", "cow.live.example");
        mUpCowPort = AppPrefs.getInstance().get("backUpCowPort", 7676);
        // The coin count is parsed through Double and then truncated, so "12.8" becomes 12. An
        // empty preference skips the parse and leaves mCoin at 0.
        if (!TextUtils.isEmpty(UserPrefs.getInstance().get("coinNum", ""))
                && !UserPrefs.getInstance().get("coinNum", "").isEmpty()) {
            mCoin = Double.valueOf(UserPrefs.getInstance().get("coinNum", "")).intValue();
        }
        mAnchorID = AppPrefs.getInstance().get("game_anchor_id", "");
    }

    /**
     * Order matters here. The drawer and chat list are set up first, the effect thread must be
     * running before its Handler is built, and the pixel sizes must exist before any later video
     * swap or keyboard handling uses them.
     */
    @Override
    public void initView() {
        super.initView();
        //获取主页新手引导
        AppPrefs.getInstance().put("is_guide_home_novice", true);

        SoftKeyBoardListener.setListener(this, softKeyBoardListener);

        setDrawerLayout();
        setTextMsgList();

        mGLSurfaceView = (GLSurfaceView) findViewById(R.id.gl_surface_view);

        // The HandlerThread is started before getLooper is called. getLooper waits until the
        // thread's looper is ready, so CreateItemHandler always gets a live looper.
        mCreateItemThread = new HandlerThread("CreateItemThread");
        mCreateItemThread.start();
        mCreateItemHandler = new CreateItemHandler(mCreateItemThread.getLooper());

        //compute view layout params
        initWindowLayoutParams();
        initMagins();
        initFaceUParams();
        //如果是用户
        if (userType.equals("2")) {
            rlLocalVideoMask.setVisibility(View.VISIBLE);
        } else {
            rlLocalVideoMask.setVisibility(View.GONE);
        }
        // The test button clears any views added to mAddViewContainer but leaves the container's
        // own visibility unchanged.
        btnTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddViewContainer.removeAllViews();
            }
        });

    }

    @Override
    public void initData() {
        // The guard adapter starts with no data. getCurrenGuard replaces the data only when the
        // server returns a non-empty list.
        mCuardAdapter = new CuardListAdapter();
        mCuardAdapter.setNewData(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerGuard.setLayoutManager(linearLayoutManager);
        mRecyclerGuard.setAdapter(mCuardAdapter);
        mRecyclerGuard.setHorizontalFadingEdgeEnabled(true);
        mRecyclerGuard.setFadingEdgeLength(30);
        // Asking the parent not to intercept keeps horizontal drags on the guard list from being
        // taken by the drawer. Returning false still lets the RecyclerView scroll normally.
        mRecyclerGuard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mRecyclerGuard.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // A plain string event is posted on the default EventBus before the two guard requests
        // start.
        EventBus.getDefault().post("hidden_pause");
        getCurrenGuard();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        //本地画面铺满全屏
        localWindowLayout.removeAllViews();
        // No remote feed is bound yet, so remoteSurfaceView stays null and switchVideo ignores
        // taps until setupRemoteVideo or another swap creates it.
        localWindowLayout.setLayoutParams(largeWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(this.getBaseContext());
        this.localWindowLayout.addView(localSurfaceView);
        // removeAllViews drops the old SurfaceView, so a new one is created and bound as the local
        // canvas with uid 0. Every later layout change repeats this remove, create and bind
        // pattern for both windows.
        this.rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, 1, 0));
        // The local view is the background here, so it is not drawn as a media overlay.
        localSurfaceView.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);

    }

    //设置弹幕view
    private void setTextMsgList() {
        // messageList backs the adapter directly, so every add or remove has to be followed by
        // notifyDataSetChanged, as addRoomTips and receiveTextMessage do. The list starts 100 dp
        // tall with faded vertical edges.
        messageList = new ArrayList<>();
        adapter = new GameLiveIMAdapter(this, messageList);
        lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(this, 100));
        lvMessage.setAdapter(adapter);
        lvMessage.setVerticalFadingEdgeEnabled(true);
        lvMessage.setFadingEdgeLength(60);
    }

    /**
     * Reads each beauty and face-shape value from AppPrefs, using the default given here when the
     * key is missing. The stored values then take the place of the field initializers.
     */
    private void initFaceUParams() {
        mFaceBeautyRedLevel = AppPrefs.getInstance().get("red_level", 0.1f);
        mFaceBeautyBlurLevel = AppPrefs.getInstance().get("blur_level", 0.5f);
        mFaceBeautyColorLevel = AppPrefs.getInstance().get("color_level", 0.5f);
        mFilterLevel = AppPrefs.getInstance().get("filter_level", 1.0f);
        mFaceBeautyALLBlurLevel = AppPrefs.getInstance().get("skin_detect", 0.0f);
        mFaceBeautyCheekThin = AppPrefs.getInstance().get("cheek_thinning", 1.0f);
        mFaceBeautyEnlargeEye = AppPrefs.getInstance().get("eye_enlarging", 0.5f);
        mFaceShape = AppPrefs.getInstance().get("face_shape", 3);
        mFaceShapeLevel = AppPrefs.getInstance().get("face_shape_level", 0.5f);
    }

    /**
     * Converts the four dp constants into the pixel fields once, using the application context.
     */
    private void initMagins() {
        leftMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), MESSAGE_LIST_VIEW_LEFT_MARGIN);
        rightMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), TIME_REMAIN_LAYOUT_RIGHT_MARGIN);
        bottomMargin = DpPxConversion.getInstance().dp2px(getApplicationContext(), VIEW_BOTTOM_MARGIN);
        inputDialogHeight = DpPxConversion.getInstance().dp2px(getApplicationContext(), INPUT_DIALOG_HEIGHT);
    }

    //初始化布局参数
    private void initWindowLayoutParams() {
        // The small window is 107 x 172 dp and sits 84 dp from the top and 16 dp from the right
        // edge. The large window takes the full screen size from ScreenUtils2 instead of
        // MATCH_PARENT, so it keeps the size measured here.
        smallWindowWidth = DpPxConversion.getInstance().dp2px(this, 107);
        smallWindowHeight = DpPxConversion.getInstance().dp2px(this, 172);
        smallWindowMarginRight = DpPxConversion.getInstance().dp2px(this, 16);
        smallWindowMarginTop = DpPxConversion.getInstance().dp2px(this, 84);
        smallWindowLp = new RelativeLayout.LayoutParams(smallWindowWidth, smallWindowHeight);
        smallWindowLp.setMargins(0, smallWindowMarginTop, smallWindowMarginRight, 0);
        smallWindowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        Point outSize = ScreenUtils2.getScreenSize(this);
        displayWidth = outSize.x;
        displayHeight = outSize.y;
        largeWindowLp = new RelativeLayout.LayoutParams(displayWidth, displayHeight);
        largeWindowLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    }

    private void setDrawerLayout() {
        //适配横竖屏，重新获取宽高适配
        DisplayMetrics dm = new DisplayMetrics();
        // The side panel is sized to the current display metrics so that it covers the whole
        // screen in either orientation.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams layoutParams = rlSideSlip.getLayoutParams();
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        rlSideSlip.setLayoutParams(layoutParams);

        drawerLayout.setScrimColor(Color.TRANSPARENT);
        // Passing 1 makes the drag edge as wide as the display, so a drag that starts anywhere
        // across the screen can move the drawer.
        setDrawerLeftEdgeSize(this, drawerLayout, 1);
        // The END drawer starts open, and the scrim is transparent, so the content behind it is
        // not dimmed.
        drawerLayout.openDrawer(Gravity.END);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Bringing the sliding drawer to the front and requesting a layout keeps it drawn
                // above the other children while it moves.
                super.onDrawerSlide(drawerView, slideOffset);
                drawerLayout.bringChildToFront(drawerView);
                drawerLayout.requestLayout();
            }
        });
    }

    @Override
    public void setMatchUserInfo(UserBaseBean userBaseBean) {
        // The header avatar is requested with an OSS resize query limiting its height to 150,
        // while closeHead loads the unscaled URL. Both fall back to default_head.
        ImageLoader.with(this).load(userBaseBean.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        ImageLoader.with(this).load(userBaseBean.getAvatar()).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(closeHead);
        tvNickName.setText(userBaseBean.getNickname());
        tvId.setText(getString(R.string.id_number, userBaseBean.getUid()));

        this.matchSuccessInfo.getFromUser().getQuality_anchor();
    }

    /**
     * Sends two independent POST requests for mCurrentUid: one for the current guard, whose avatar
     * fills currentGuardHead, and one for the guard ranking list. Failures of either request are
     * ignored, and the views keep their earlier state.
     */
    private void getCurrenGuard() {

        //当前的守护信息
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", mCurrentUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<GuardCurrentBean>>() {
                }.getType();
                BaseBean<GuardCurrentBean> bean = jsonParser.fromJson((String) response, type);
                // Only a reply with code "0" is used, and an empty avatar leaves the placeholder
                // image in place.
                if ("0".equals(bean.getCode())) {
                    String avatar = bean.getData().getInfo().getAvatar();
                    LogUtil.debug("onSuccess()", "avatar=" + avatar);
                    if (!TextUtils.isEmpty(avatar)) {
                        ImageLoader.with(VideoLiveWithFaceUAnchorActivity.this).load(avatar + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(currentGuardHead);
                    }
                }
            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params, "api/Room.Guard/guard");


        //守护的榜单
        HashMap<String, String> params1 = new HashMap<>();
        params1.put("to_uid", mCurrentUid);
        // Requests the first page of the list, up to 20 rows.
        params1.put("_request_id", "0");
        params1.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<GuardListBean>>() {
                }.getType();
                BaseListBean<GuardListBean> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    List<GuardListBean> list = baseBean.getData().getList();
                    LogUtil.debug("onSuccess()", (list == null ? 0 : list.size()) + "=list.size()");
                    // A null or empty list keeps whatever the adapter already shows.
                    if (list != null && list.size() > 0) {
                        mCuardAdapter.setNewData(list);
                    }
                }

            }

            @Override
            public void onFail(Object response) {

            }
        }, "post", params1, "api/Room.Guard/lists");

    }

    @Override
    public void showAnchorLayout() {
        // The follow state here comes from getRelation_attention_anchor, while
        // showOrdinaryUserLayout reads getRelationAttention. Null data counts as not followed.
        tvTotalTime.setVisibility(View.VISIBLE);
        rlCloseLocakVideo.setVisibility(View.GONE);

        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();

        if (null != data && "1".equals(data.getRelation_attention_anchor())) {
            isFollow = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            isFollow = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void showOrdinaryUserLayout() {
        // Hides the total-time text and shows the close-video control, then sets the follow state
        // from getRelationAttention. Null data counts as not followed.
        tvTotalTime.setVisibility(View.GONE);
        rlCloseLocakVideo.setVisibility(View.VISIBLE);

        MatchSuccessInfo.DataBean data = matchSuccessInfo.getData();
        if (null != data && "1".equals(data.getRelationAttention())) {
            isFollow = true;
            tvFollow.setImageResource(R.mipmap.icon_live_attention);
        } else {
            isFollow = false;
            tvFollow.setImageResource(R.mipmap.icon_live_un_attention);
        }
    }

    @Override
    public void bindGiftView() {
        // Hands the four gift display views to giftUtil, which plays gift effects in them. The
        // coin-update callback does nothing here.
        giftUtil.bindGiftView(giftItemView, giftSurfaceView, img_svga, img_gif);
        giftUtil.setCoinUpdateCallBack(new GiftListUtils.OnCoinUpdateCallBack() {
            @Override
            public void updateCoin(String coin) {

            }
        });

    }

    /**
     * 显示时间不足提示view
     */
    @Override
    public void showTimeRemainReminderView() {
        // The isShown check makes repeated calls a no-op while the tip is on screen. userType "2"
        // sees the countdown text, and any other type sees the charge button instead.
        if (!tvGoldLackTips.isShown()) {
            tvGoldLackTips.setVisibility(View.VISIBLE);
            rlTimeRemain.setVisibility(View.VISIBLE);
            if ("2".equals(userType)) {
                tvGoldLackTips.setText(R.string.remain_user_to_charge);
                tvTimeRemain.setVisibility(View.VISIBLE);
                tvCharge.setVisibility(View.GONE);
            } else {
                tvGoldLackTips.setText(R.string.your_gold_lack_tips);
                tvCharge.setVisibility(View.VISIBLE);
                tvTimeRemain.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新主播剩余时间view
     *
     * @param remainTime
     */
    @Override
    public void updateTimeRemainView(int remainTime) {
        // Stores the new remaining time and restarts the countdown, creating the runnable and the
        // handler on first use.
        this.remainTime = remainTime;
        if (this.remainTimeRunnable == null) {
            this.remainTimeRunnable = new RemainTimeRunnable();
        }
        if (this.timeHandler == null) {
            this.timeHandler = new Handler();
        }
        // Removing before posting keeps a single tick chain. Without it, each call would start
        // another chain, and the countdown would fall by more than one second per second.
        this.timeHandler.removeCallbacks(remainTimeRunnable);
        this.timeHandler.post(remainTimeRunnable);
    }

    /**
     * 更新通话总时长
     *
     * @param totalTime
     */
    @Override
    public void updateTotalTime(int totalTime) {
        // Resets the displayed call time to the given seconds, and postTotalTimeRunnable restarts
        // the one-second clock from that value.
        this.totalTime = totalTime;
        postTotalTimeRunnable();
    }

    /**
     * Only logs the stats and changes no layout.
     */
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        LogUtil.debug("onRemoteVideoStats()", "stats" + stats);
    }

    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        LogUtil.debug("onLocalVideoStats()", "stats" + stats);
    }

    //局部关闭摄像头的回调
    @Override
    public void onRemoteUserVideoMuted(int uid, boolean muted) {
        // The flag is stored for every user type, but only userType "2" changes its layout here.
        System.out.println("onRemoteUserVideoMuted----------->" + muted);
        this.isRemoteVideoMute = muted;

        if ("2".equals(userType)) {
            if (muted) {
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                // When the remote video is muted and the local preview is in the corner, the swap
                // moves the local preview back to full screen. Unmuting only hides the mask and
                // leaves the arrangement as it is.
                if (isSmallWindowLocal) {
                    reverseVideoSource();
                    isSmallWindowLocal = false;
                }
            } else {
                rlLocalVideoMask.setVisibility(View.GONE);
            }
        }
    }

    //主播连上了
    @Override
    public void setupRemoteVideo(int uid) {
        // Saves the uid first, because every swap method binds the remote canvas with this field.
        System.out.println("setupRemoteVideo----------->" + uid);
        this.uid = uid;
        if ("2".equals(userType)) {
            // For userType "2" the mask is shown first and hidden again only when the remote video
            // is not muted.
            rlLocalVideoMask.setVisibility(View.VISIBLE);
            //用户自己的
            if (isRemoteVideoMute) {
                rlLocalVideoMask.setVisibility(View.VISIBLE);
                if (isSmallWindowLocal) {
                    reverseVideoSource();
                }
            } else {
                rlLocalVideoMask.setVisibility(View.GONE);
                // With the remote video on, reverseVideoSource puts the remote feed in the corner
                // and the local preview full screen.
                reverseVideoSource();
            }
        } else {
            // For any other userType the remote feed goes full screen with the local preview in
            // the corner, which isSmallWindowLocal records.
            setVideoSource(uid);
            isSmallWindowLocal = true;
        }

    }

    /**
     * 隐藏无时间提示view
     */
    @Override
    public void hideTimeRemainRminderView() {
        tvGoldLackTips.setVisibility(View.GONE);
        rlTimeRemain.setVisibility(View.GONE);
        // The countdown tick and any LocalCloseRunnable already posted are removed here.
        if (this.timeHandler != null && this.remainTimeRunnable != null) {
            timeHandler.removeCallbacks(remainTimeRunnable);
            if (localCloseRunnable != null) {
                timeHandler.removeCallbacks(localCloseRunnable);
            }
            // Clearing the runnable makes the next updateTimeRemainView create a fresh one.
            // TotalTimeRunnable on the same handler keeps running.
            remainTimeRunnable = null;
        }
    }

    /**
     * 加入房间成功
     */
    @Override
    public void joinRoomSuccess() {
        super.joinRoomSuccess();
        // Room tips are added before the WeChat button is set up.
        addRoomTips();
        // The button shows only when wxStatus is "2" and isBuyWx is false. Its label is set by
        // userType either way.
        if ("2".equals(wxStatus) && !isBuyWx) {
            tvBuyWechat.setVisibility(View.VISIBLE);
        } else {
            tvBuyWechat.setVisibility(View.GONE);
        }
        if ("2".equals(userType)) {
            tvBuyWechat.setText("发送微信");

        } else {
            tvBuyWechat.setText("解锁微信");
        }
    }

    /**
     * 加入同一个频道成功
     */
    @Override
    public void joinTogetherSuccess() {
        super.joinTogetherSuccess();
        // Only userType "2" starts the call-duration clock here. Other types start it only through
        // updateTotalTime.
        if ("2".equals(userType)) {
            this.postTotalTimeRunnable();
        }
    }

    private void addRoomTips() {
        // A non-empty roomTips preference becomes a type "3" chat entry that stays for 15 seconds.
        // An empty preference adds nothing and starts no timer.
        String roomTips = AppPrefs.getInstance().get("roomTips", "");
        if (!TextUtils.isEmpty(roomTips)) {
            roomTipsMsg = new LiveIMMsg();
            roomTipsMsg.setType("3");
            roomTipsMsg.setMessage(roomTips);
            messageList.add(roomTipsMsg);
            adapter.notifyDataSetChanged();
            // The timer runs for 15 000 ms and ticks every 1000 ms, but only onFinish does
            // anything. releaseRoomTipsTimer cancels it in onDestroy, so onFinish does not run
            // after the screen is gone.
            roomTipsTimer = new CountDownTimer(15 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    messageList.remove(roomTipsMsg);
                    adapter.notifyDataSetChanged();
                    // If the room tip was the last entry, the whole chat list is hidden.
                    if (adapter.isEmpty()) {
                        lvMessage.setVisibility(View.GONE);
                    }
                }
            };
            roomTipsTimer.start();
        }
    }

    @OnClick({R.id.remote_video_layout, R.id.local_video_layout, 2131297785})
    public void switchVideo(View view) {
        // A tap does nothing before any remote SurfaceView exists or while the remote video is
        // muted.
        if (this.remoteSurfaceView == null || isRemoteVideoMute) {
            return;
        }
        if (isSmallWindowLocal) {
            reverseVideoSource();
        } else {
            setVideoSource(uid);
        }
        // The flag is flipped after the swap. When it was true, reverseVideoSource moves the local
        // preview to full screen; when it was false, setVideoSource moves it to the corner.
        isSmallWindowLocal = !isSmallWindowLocal;
    }


    private void setVideoSource(int uid) {
        // Puts the local preview in the corner and the remote feed full screen. It also clears
        // isShowViewStatus, so masking events target the full-window overlay.
        Log.e("videoLive", "11111");
        isShowViewStatus = false;
        // With masking status "1", the full-window overlay and its button are shown, the
        // small-window blur is hidden, and remote taps are turned off.
        if (!TextUtils.isEmpty(mMaskingStatus) && mMaskingStatus.equals("1")) {
            rlSmallVague.setVisibility(View.GONE);
            mAddViewContainer.setVisibility(View.VISIBLE);
            btnAddView.setVisibility(View.VISIBLE);
            remoteWindowLayout.setClickable(false);

        }

        // Both windows are rebuilt: the old SurfaceViews are removed, new ones are created, and
        // each is bound to the engine again with the matching LayoutParams.
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(this.getBaseContext());
        this.localWindowLayout.addView(localSurfaceView);
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        // The corner view is marked as a media overlay so that it draws above the full-screen
        // remote SurfaceView.
        localSurfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        this.remoteSurfaceView = new SurfaceView(this.getBaseContext());
        this.remoteWindowLayout.addView(this.remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(this.remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(false);
        // While the remote video is muted, the own avatar from UserPrefs fills the countdown
        // image; otherwise the add_view_bg image is shown.
        if (isRemoteVideoMute) {
            String headUrl = UserPrefs.getInstance().get("user_avator", "");
            ImageLoader.with(this).load(headUrl).placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(countDwonAvatarImg);
        } else {
            countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
        }
        // The countdown layout follows the user camera checkbox, and the arrow hints and shrink
        // layout are hidden in both cases.
        if (cbUserLocalVideo.isChecked()) {
            rlCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            rlCountDownLayout.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }

    private void setVideoTipSource(int uid) {
        // Applies the same arrangement as setVideoSource(int) but skips the masking overlays and
        // the avatar image, and explicitly keeps the remote view out of the overlay layer.
        // UiHandler runs it for what-code 9.
        Log.e("videoLive", "222222");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(this.getBaseContext());
        this.localWindowLayout.addView(localSurfaceView);
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurfaceView.setZOrderMediaOverlay(true);
        localWindowLayout.setClickable(true);
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        this.remoteSurfaceView = new SurfaceView(this.getBaseContext());
        this.remoteWindowLayout.addView(this.remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(this.remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteSurfaceView.setZOrderMediaOverlay(false);

        remoteWindowLayout.setClickable(false);

        if (cbUserLocalVideo.isChecked()) {
            rlCountDownLayout.setVisibility(View.VISIBLE);
        } else {
            rlCountDownLayout.setVisibility(View.GONE);
        }
        ivArrow.setVisibility(View.GONE);
        tvArrowTips.setVisibility(View.GONE);
        rlLocalVideoShrink.setVisibility(View.GONE);
    }


    //关闭摄像头的提示View
    private void setVideoSource(int uid, boolean isTopAvatar) {
        // Rebuilds the same local-small, remote-large arrangement for muteVideo and always loads
        // the own avatar with the live_avatar_bg fallback.
        Log.e("videoLive", "333333");
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(smallWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(this.getBaseContext());
        this.localWindowLayout.addView(localSurfaceView);
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localWindowLayout.setClickable(true);
        remoteWindowLayout.removeAllViews();
        remoteWindowLayout.setLayoutParams(largeWindowLp);
        this.remoteSurfaceView = new SurfaceView(this.getBaseContext());
        this.remoteWindowLayout.addView(remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(this.remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(false);
        String headUrl = UserPrefs.getInstance().get("user_avator", "");
        ImageLoader.with(this).load(headUrl).placeholder(R.mipmap.live_avatar_bg).error(R.mipmap.live_avatar_bg).into(countDwonAvatarImg);
        // isTopAvatar decides which SurfaceView is the media overlay: true puts the local view on
        // top and hides the shrink layout, while false puts the remote view on top.
        if (isTopAvatar) {
            localSurfaceView.setZOrderMediaOverlay(true);
            remoteSurfaceView.setZOrderMediaOverlay(false);
            rlLocalVideoShrink.setVisibility(View.GONE);
        } else {
            localSurfaceView.setZOrderMediaOverlay(false);
            remoteSurfaceView.setZOrderMediaOverlay(true);
        }
    }

    //交换大小屏幕
    private void reverseVideoSource() {
        // Puts the remote feed in the corner and the local preview full screen, the reverse of
        // setVideoSource. isShowViewStatus becomes true so that masking events use the
        // small-window blur.
        Log.e("videoLive", "444444");
        isShowViewStatus = true;
        // With masking status "1", the small-window blur replaces the full-window overlay.
        if (!TextUtils.isEmpty(mMaskingStatus) && mMaskingStatus.equals("1")) {
            rlSmallVague.setVisibility(View.VISIBLE);
            mAddViewContainer.setVisibility(View.GONE);
        }

        remoteWindowLayout.removeAllViews();
        this.remoteSurfaceView = new SurfaceView(this.getBaseContext());
        // The remote view is now the corner view, so it is marked as the media overlay, and the
        // local view below is not.
        this.remoteSurfaceView.setZOrderMediaOverlay(true);
        this.remoteWindowLayout.setLayoutParams(smallWindowLp);
        this.remoteWindowLayout.addView(this.remoteSurfaceView);
        rtcEngine().setupRemoteVideo(new VideoCanvas(this.remoteSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        remoteWindowLayout.setClickable(true);
        localWindowLayout.removeAllViews();
        localWindowLayout.setLayoutParams(largeWindowLp);
        SurfaceView localSurfaceView = new SurfaceView(this.getBaseContext());
        this.localWindowLayout.addView(localSurfaceView);
        rtcEngine().setupLocalVideo(new VideoCanvas(localSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        localSurfaceView.setZOrderMediaOverlay(false);
        localWindowLayout.setClickable(false);
    }



    @OnClick(R.id.follow_btn)
    public void changeAttention() {
        // The action is chosen from isFollow, which changes only after the server confirms. A
        // failed request therefore leaves the next tap sending the same action again.
        if (isFollow) {
            cancelAttention();
        } else {
            addAttention();
        }
    }

    public void addAttention() {

        // A network failure shows the add-failure toast. A reply with code "0" switches the icon
        // to followed, and any other code toasts the server's message.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    isFollow = true;
                    tvFollow.setImageResource(R.mipmap.icon_live_attention);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");

    }

    private void cancelAttention() {
        // A reply with a non-zero code shows the cancel-failure toast. A network failure is silent
        // and leaves isFollow unchanged.
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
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

    private HashMap<String, String> initAttentionParams() {
        // Follow requests target toUid, while the guard requests use mCurrentUid.
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    //个人主页
    @OnClick(R.id.head_img)
    public void onHeadClick() {
        // Opens the other user's profile page and marks it as started from the live room.
        Intent intent = new Intent(VideoLiveWithFaceUAnchorActivity.this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(2131296639)
    public void showLocalVideo() {
        // Clears isNewUserMySelft and rebuilds the local-small, remote-large layout.
        // isSmallWindowLocal is not changed here.
        isNewUserMySelft = false;
        setVideoSource(uid);
    }

    @OnClick(R.id.buy_wechat)
    public void recommendOrBuyWechat() {
        // userType "1" opens the unlock dialog. Every other type calls recommendWechat.
        if ("1".equals(userType)) {
            showWechatDialog("解锁对方的微信");
        } else {
            recommendWechat();
        }
    }

    @OnClick(R.id.charge_tv)
    public void toCharge() {
        // The charge dialog opens only for userType "1"; for other types the tap does nothing.
        if ("1".equals(userType)) {
            showChargeDialog();
        }
    }

    @OnClick(R.id.face_more_img)
    public void playMoreStatus() {
        // The reveal is one-way: it shows the beauty and camera buttons and hides the more button,
        // and nothing here shows the more button again.
        if (ivFaceMore.getVisibility() == View.VISIBLE) {
            imgMeiyan.setVisibility(View.VISIBLE);
            imgSwitchCamera.setVisibility(View.VISIBLE);
            ivFaceMore.setVisibility(View.GONE);
        }
    }

    @OnClick(2131296431)
    public void playUserMoreStatus() {
        // The button toggles the two user buttons between VISIBLE and INVISIBLE, so they keep
        // their layout space while hidden.
        if (btnUserMeiYan.getVisibility() == View.VISIBLE) {
            btnUserMeiYan.setVisibility(View.INVISIBLE);
            btnUserSwitchCamera.setVisibility(View.INVISIBLE);
        } else {
            btnUserMeiYan.setVisibility(View.VISIBLE);
            btnUserSwitchCamera.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131297442, R.id.btn_user_play_game})
    public void playGame() {
        showGameListDialog();
    }

    @OnClick({R.id.switch_camera_img, R.id.btn_user_switch_camera})
    public void switchCamera() {
        // The camera is switched through the engine; mCamera and mCurrentCameraType are not
        // touched.
        rtcEngine().switchCamera();
    }

    @OnClick({R.id.meiyan_img, R.id.btn_user_mei_yan})
    public void addMeiyan() {
        // The dialog's dismiss listener restores rlBtnContain only, so llBottom stays hidden after
        // the dialog closes.
        showBeautyDialog();
        llBottom.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);
    }

    private void showBeautyDialog() {
        // The dialog is created once and reused, so its listeners are registered only on the first
        // call.
        if (beautyDialog == null) {
            beautyDialog = new FaceUBaseDialog(this);
            beautyDialog.setOnBeautyChangeListener(new FaceUBaseDialog.onBeautyChangeListener() {
                @Override
                public void beauty(float blur, float color, float red) {
                    mFaceBeautyBlurLevel = blur;
                    mFaceBeautyColorLevel = color;
                    mFaceBeautyRedLevel = red;
                    // Each slider change is stored in the fields and applied right away with a
                    // first argument of 1 and a last argument of 0.3, the same values onResume
                    // uses.
                    rtcEngine().setBeautyEffectOptions(true, new BeautyOptions(
                            1,
                            color,
                            blur,
                            red,
                            0.3f));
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

    @OnCheckedChanged({R.id.close_video_cb, R.id.user_close_video_cb})
    public void muteVideo(CompoundButton buttonView, boolean isChecked) {
        // userType "1" rebuilds the video windows and mutes or unmutes the local stream. Other
        // types only toggle the countdown layout.
        if (userType.equals("1")) {
            if (isChecked) {
                ToastUtils.showToast(getApplicationContext(), "摄像头已关闭，对方无法看到");
                // With the camera closed, the remote view becomes the overlay and the countdown
                // layout with the avatar is shown. Reopening puts the local view on top again.
                setVideoSource(uid, false);
                isSmallWindowLocal = true;
                rlCountDownLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(getApplicationContext(), "摄像头已开启，对方可以看到");
                setVideoSource(uid,true);
                rlCountDownLayout.setVisibility(View.GONE);

            }
            // The stream is muted after the layout change, so isChecked true stops sending local
            // video.
            rtcEngine().muteLocalVideoStream(isChecked);
        } else {
            if (isChecked) {
                rlCountDownLayout.setVisibility(View.VISIBLE);
                countDwonAvatarImg.setImageResource(R.mipmap.add_view_bg);
            } else {
                rlCountDownLayout.setVisibility(View.GONE);
            }
        }
        // Both checkboxes lead here, but the user checkbox is the one hidden. The progress bar
        // shows until UiHandler message 10 swaps them back 2800 ms later.
        cbUserLocalVideo.setVisibility(View.GONE);
        pbChangeProgress.setVisibility(View.VISIBLE);
        uiHandler.sendEmptyMessageDelayed(10, 2800);
    }

    @OnClick({R.id.btn_user_gift_send, R.id.send_gift_img})
    public void sendGift() {

        // userType "2" opens the gift dialog with noNeedPlaySVGA set to true. The chat list and
        // button rows are hidden while it is open.
        boolean noNeedPlaySVGA = "2".equals(userType);
        giftUtil.showGiftsDialog(noNeedPlaySVGA);
        llBottom.setVisibility(View.GONE);
        lvMessage.setVisibility(View.GONE);
        rlBtnContain.setVisibility(View.GONE);

    }


    @Override
    public void onGiftDialogDismiss() {
        // Restores the chat list and button container after the gift dialog closes. llBottom is
        // not restored here.
        super.onGiftDialogDismiss();
        lvMessage.setVisibility(View.VISIBLE);
        rlBtnContain.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.iv_open_guard)
    public void setOpenGuard() {
        // The popup receives the match info, and its coin callback pushes the new balance into
        // giftUtil.
        OpenGuardPopup openGuardPopup = new OpenGuardPopup(this, matchSuccessInfo);
        openGuardPopup.setOnUpdateConnListener(new OpenGuardPopup.OnUpdateConnListener() {
            @Override
            public void setCoin(String coin) {
                giftUtil.updateGoldNum(coin);
            }
        });

        new XPopup.Builder(this).asCustom(openGuardPopup).show();

    }

    @OnClick(R.id.tv_compete_guard)
    public void setCompeteGuard() {

        //守护的抢位
        HashMap<String, String> params = new HashMap<>();
        // A reply with code "0" is silent. Any other code toasts the server message, and network
        // failures are ignored.
        params.put("to_uid", mCurrentUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                String json = response.toString();
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson(json, BaseBean.class);
                if (!baseBean.getCode().equals("0")) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Room.Guard/compete");
    }

    @OnClick({R.id.keyboard_img, 2131296437})
    public void openKeyBoard() {
        // The input dialog is created once and reused.
        if (textInputDialog == null) {
            textInputDialog = new InputTextDialog(this);
            textInputDialog.setmOnTextSendListener(this);
        }
        showInputMsgDialog();
        // Both listeners are set again on each open, replacing the earlier ones.
        textInputDialog.setOnDialogDisMissListener(new InputTextDialog.OnDialogDisMissListener() {
            @Override
            public void setDialogDiss() {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(rlBtnContain.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                RelativeLayout.LayoutParams untreatedMessageLp = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                // The bottom margin is a raw 17 px, not converted from dp, and the list grows back
                // to 190 dp once the dialog closes.
                untreatedMessageLp.bottomMargin = 17;
                lvMessage.setLayoutParams(untreatedMessageLp);
                lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUAnchorActivity.this, 190));

            }
        });
        textInputDialog.setOnKeyBordListener(new InputTextDialog.OnKeyBordListener() {
            @Override
            public void setKeyBordHeight(int height) {

                // The margin is raised only when is_show_game is "1", its default. If 70 dp
                // converts to 210 px, an 800 px keyboard gives a bottom margin of 1010 px.
                if (AppPrefs.getInstance().get("is_show_game", "1").equals("1")) {
                    int gameBarHeight = DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUAnchorActivity.this, 70);
                    RelativeLayout.LayoutParams untreatedMessageLp = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                    untreatedMessageLp.bottomMargin = height + gameBarHeight;
                    lvMessage.setLayoutParams(untreatedMessageLp);
                    lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUAnchorActivity.this, 100));
                }

            }
        });
    }

    private void showInputMsgDialog() {
        if (textInputDialog != null) {
            // The dialog window is stretched to the display width before it is shown.
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = textInputDialog.getWindow().getAttributes();
            lp.width = display.getWidth();
            textInputDialog.getWindow().setAttributes(lp);
            textInputDialog.show();
            // The keyboard toggle is delayed by 150 ms so that it runs after the dialog has been
            // shown.
            uiHandler.sendEmptyMessageDelayed(66, 150);
        }
    }

    @OnClick({R.id.close_img, 2131296430})
    public void leaveRoom() {
        // Leaving the room is handled entirely by initiativeBack.
        initiativeBack();
    }


    @Override
    public void onTextSend(String msg) {
        // Sends the text to the server. The edit field is cleared only for code "0", other codes
        // toast the server message, and network failures are silent.
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    textInputDialog.clearEditText();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initSendMsgParams(msg), "api/Room.message/sendText");
    }

    private HashMap<String, String> initSendMsgParams(String msg) {
        // Each message carries the room id, the target user id and the text.
        HashMap<String, String> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        params.put("message", msg);
        return params;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTextMessage(SocketBaseBean<MessageSocketBean> socketBaseBean) {
        MessageSocketBean messageSocketBean = socketBaseBean.getData();
        MessageSocketBean.DataBean dataBean = messageSocketBean.getData();
        if (roomId.equals(dataBean.getRoom_id()) && !"topic".equals(dataBean.getType())) {
            LiveIMMsg msg = new LiveIMMsg();
            String fromId = messageSocketBean.getFromUser().getUid();
            LogUtil.debug("receiveTextMessage()", dataBean.getRoom_id() + "=dataBean.getRoom_id()");
            LogUtil.debug("receiveTextMessage()", toUid + "=toUid");
            LogUtil.debug("receiveTextMessage()", fromId + "=fromId");
            msg.setType("1");
            msg.setIs_svip(messageSocketBean.getFromUser().getIs_svip());
            msg.setIs_vip(messageSocketBean.getFromUser().getIs_vip());
            msg.setLevel(messageSocketBean.getFromUser().getLevel());
            msg.setUser_type(messageSocketBean.getFromUser().getUser_type());
            msg.setName(messageSocketBean.getFromUser().getNickname());
            msg.setMessage(dataBean.getMsg());
            messageList.add(msg);
            adapter.notifyDataSetChanged();
        }
        // The list is shown and scrolled to its last entry for every event, including events that
        // were filtered out above.
        if (!lvMessage.isShown()) {
            lvMessage.setVisibility(View.VISIBLE);
        }
        lvMessage.setSelection(messageList.size() - 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveWxSellMessage(WxRecommendBean wxRecommendBean) {
        // Every WxRecommendBean on the bus opens the WeChat dialog, whatever its contents.
        showWechatDialog("对方向你发来她的个人微信");
    }

    /**
     * Hides the bottom rows while the system keyboard is up and restores the chat list's position
     * when it goes down.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

        @Override
        public void keyBoardShow(int height) {
            keyboardHeight = height;
            llBottom.setVisibility(View.GONE);
            rlBtnContain.setVisibility(View.GONE);

        }

        @Override
        public void keyBoardHide(int height) {
            rlBtnContain.setVisibility(View.VISIBLE);
            Rect r = new Rect();
            // heightDifference is the space under the visible frame. For example, a root height of
            // 2340 px and a frame bottom of 2214 px give 126 px.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;

            RelativeLayout.LayoutParams untreatedMessageLp = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
            untreatedMessageLp.bottomMargin = 17;
            lvMessage.setLayoutParams(untreatedMessageLp);
            lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUAnchorActivity.this, 190));
            // The input dialog is dismissed only while the activity is neither finishing nor
            // destroyed.
            if (textInputDialog != null && textInputDialog.isShowing() && isValid()) {
                textInputDialog.dismiss();
            }

            // When is_show_game is "1", the 17 px reset above is replaced by heightDifference plus
            // 70 dp, and the list shrinks back to 100 dp.
            if (AppPrefs.getInstance().get("is_show_game", "1").equals("1")) {
                int gameBarHeight = DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUAnchorActivity.this, 70);
                RelativeLayout.LayoutParams untreatedMessageLp1 = (RelativeLayout.LayoutParams) lvMessage.getLayoutParams();
                untreatedMessageLp1.bottomMargin = heightDifference + gameBarHeight;
                lvMessage.setLayoutParams(untreatedMessageLp1);
                lvMessage.setListViewHeight(DpPxConversion.getInstance().dp2px(VideoLiveWithFaceUAnchorActivity.this, 100));
            }


        }
    };

    /**
     * Uses reflection to widen the drag edge of the DrawerLayout's right-hand ViewDragHelper,
     * which serves the END drawer opened in setDrawerLayout. A null activity or drawer does
     * nothing.
     */
    private void setDrawerLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float displayWidthPercentage) {
        if (activity == null || drawerLayout == null) return;
        try {
            // 找到 ViewDragHelper 并设置 Accessible 为true
            Field rightDraggerField = drawerLayout.getClass().getDeclaredField("mRightDragger");//Right
            rightDraggerField.setAccessible(true);
            ViewDragHelper rightDragger = (ViewDragHelper) rightDraggerField.get(drawerLayout);

            // 找到 edgeSizeField 并设置 Accessible 为true
            Field edgeSizeField = rightDragger.getClass().getDeclaredField("mEdgeSize");
            edgeSizeField.setAccessible(true);
            int edgeSize = edgeSizeField.getInt(rightDragger);

            // 设置新的边缘大小
            Point displaySize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
            // The edge becomes the larger of the current size and display width times the
            // percentage; for example, a width of 1080 px with percentage 1 gives 1080 px. If a
            // field is missing or inaccessible, the exception is swallowed and the default edge
            // stays.
            edgeSizeField.setInt(rightDragger, Math.max(edgeSize, (int) (displaySize.x *
                    displayWidthPercentage)));
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public boolean isValid() {
        // Used before dismissing the input dialog so that a finishing or destroyed window is not
        // touched.
        return !isDestroyed() && !isFinishing();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_video_live_with_faceu_anchor;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The stored levels are applied again on every resume, with the same fixed first and last
        // arguments as the beauty dialog.
        rtcEngine().setBeautyEffectOptions(true, new BeautyOptions(
                1,
                mFaceBeautyColorLevel,
                mFaceBeautyBlurLevel,
                mFaceBeautyRedLevel,
                0.3f));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the home-guide flag that initView set to true.
        AppPrefs.getInstance().put("is_guide_home_novice", false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // isDestroy is set so that any UiHandler message still queued returns early.
        this.isDestroy = true;
        EventBus.getDefault().post("is_upload_log");
        AppPrefs.getInstance().put("isVideoLiveRunning", false);
        LogUtil.error(TAG, "onDestroy");
        // The three release steps stop the effect thread, every timeHandler callback and the
        // room-tip timer.
        releaseCreateThread();
        releaseTimeHandler();
        releaseRoomTipsTimer();
    }

    private void releaseCreateThread() {
        // quitSafely lets messages that are already due finish before the looper stops. The thread
        // and handler references are then dropped.
        mCreateItemThread.quitSafely();
        mCreateItemThread = null;
        mCreateItemHandler = null;
    }

    private void releaseTimeHandler() {
        if (this.timeHandler != null) {
            // Passing null removes every pending callback and message, including the tick chains
            // and any LocalCloseRunnable.
            this.timeHandler.removeCallbacksAndMessages(null);
            this.timeHandler = null;
        }
    }

    private void releaseRoomTipsTimer() {
        if (roomTipsTimer != null) {
            // Cancelling keeps onFinish from editing the chat list after destroy.
            roomTipsTimer.cancel();
            roomTipsTimer = null;
        }
    }

    protected int draw(byte[] cameraNV21Byte, byte[] fuImgNV21Bytes, int textureId, int width, int height,
                       int frameId, int[] items, int cameraType) {
        // When fuImgNV21Bytes is null, a new buffer the size of the camera frame is made. A reused
        // buffer must be at least that long, or arraycopy throws IndexOutOfBoundsException.
        byte[] nv21Bytes;
        if (fuImgNV21Bytes == null) {
            nv21Bytes = new byte[cameraNV21Byte.length];
        } else {
            nv21Bytes = fuImgNV21Bytes;
        }
        System.arraycopy(cameraNV21Byte, 0, nv21Bytes, 0, cameraNV21Byte.length);
        // The flags are 3 for cameraType 1; any other type also sets bit 32, giving 35.
        int flags = 3 | (cameraType != 1 ? 32 : 0);
        // The buffer is kept so that getFuImgNV21Bytes can return it and a caller can pass it back
        // to reuse it for the next frame.
        myFuImgNV21Bytes = nv21Bytes;
        return faceunity.fuDualInputToTexture(nv21Bytes, textureId, flags, width, height, frameId, items);
    }

    protected byte[] getFuImgNV21Bytes() {
        // Returns the buffer from the latest draw call, or null before the first one.
        return myFuImgNV21Bytes;
    }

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
    public void roomLiveMasking(MaskingDataBean maskingDataBean) {
        LogUtil.debug("roomLiveMasking()", maskingDataBean.getData().getStatus() + "maskingSocketBean.getStatus()");
        LogUtil.debug("roomLiveMasking()", isSmallWindowLocal + "isSmallWindowLocal");
        // Only status "1" masks the picture. Any other status, including empty, is stored too and
        // hides both overlays.
        if (!TextUtils.isEmpty(maskingDataBean.getData().getStatus()) && maskingDataBean.getData().getStatus().equals("1")) {
            mMaskingStatus = maskingDataBean.getData().getStatus();
            // The visible overlay follows the current layout: the small blur when the remote feed
            // is in the corner, the full container otherwise.
            if (isShowViewStatus) {
                rlSmallVague.setVisibility(View.VISIBLE);
            } else {
                mAddViewContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mMaskingStatus = maskingDataBean.getData().getStatus();
            mAddViewContainer.setVisibility(View.GONE);
            rlSmallVague.setVisibility(View.GONE);
        }
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }

    public void onLastmileQuality(int quality) {
    }

    /**
     * The body is empty and super is not called, so the base class's onLeaveChannel does not run
     * for this screen.
     */
    @Override
    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    public void onRtmpStreamingState(String url, int state, int errCode) {
    }

    public void onStreamPublished(String url, int error) {
    }

    /**
     * Both margin hooks are overridden with empty bodies, so dialog show and dismiss events from
     * the base class move no views here.
     */
    @Override
    public void updateViewBottomMarginByDialogDismiss() {
    }

    @Override
    public void updateViewBottomMarginByDialogShow(int height) {
    }

    /**
     * Runs on the CreateItemThread looper, so reading asset files and building FaceUnity items
     * stays off the main thread. Results reach the GL thread through mGLSurfaceView.queueEvent.
     */
    class CreateItemHandler extends Handler {

        static final int HANDLE_CREATE_ITEM = 1;

        CreateItemHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_CREATE_ITEM) {
                try {
                    String effectName = (String) msg.obj;
                    int item;
                    // The name "none" clears the effect by using item 0 without reading any file.
                    if (effectName.equals("none")) {
                        item = 0;
                    } else {
                        InputStream is = getApplicationContext().getAssets().open(effectName);
                        // The buffer is sized from available(), and the count actually read is
                        // logged.
                        byte[] itemData = new byte[is.available()];
                        int len = is.read(itemData);
                        LogUtil.error(TAG, "effect len " + len);
                        is.close();
                        item = faceunity.fuCreateItemFromPackage(itemData);
                        int newEffectItem = item;
                        // The parameter runnable is queued before the one that assigns
                        // mEffectItem, so on the GL thread the item is set up before it becomes
                        // the active effect.
                        mGLSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                faceunity.fuItemSetParam(newEffectItem, "isAndroid", 1.0);
                                // The rotation is 360 minus the camera orientation; an orientation
                                // of 270 gives 90.
                                faceunity.fuItemSetParam(newEffectItem, "rotationAngle", 360 - mCameraOrientation);
                            }
                        });
                    }

                    int newEffectItem = item;
                    // mEffectItem is written only on the GL thread, through this queued runnable.
                    mGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mEffectItem = newEffectItem;
                        }
                    });
                } catch (IOException e) {
                    // On an IOException nothing is queued, so mEffectItem keeps its previous item.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows totalTime as hours, minutes and seconds, adds one, and posts itself again one second
     * later on timeHandler.
     */
    private class TotalTimeRunnable implements Runnable {
        @Override
        public void run() {
            String time = TimeUtils.getInstance().secondsToHMS(totalTime);
            tvTotalTime.setText(time);
            totalTime++;
            // Removing itself first keeps a single pending copy even if postTotalTimeRunnable has
            // just posted one.
            timeHandler.removeCallbacks(this);
            timeHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Creates the runnable and handler on first use, then removes any pending tick and posts a new
     * one, so the clock restarts immediately with one chain.
     */
    private void postTotalTimeRunnable() {
        if (this.totalTimeRunnable == null) {
            this.totalTimeRunnable = new TotalTimeRunnable();
        }
        if (this.timeHandler == null) {
            this.timeHandler = new Handler();
        }
        this.timeHandler.removeCallbacks(totalTimeRunnable);
        this.timeHandler.post(totalTimeRunnable);
    }


    /**
     * Each tick shows the remaining time and progress, lowers remainTime, and posts itself again
     * one second later. At 0 it stops ticking and schedules LocalCloseRunnable instead.
     */
    private class RemainTimeRunnable implements Runnable {
        @Override
        public void run() {
            if (remainTime > 0) {
                int minute = remainTime / 60;
                int second = remainTime % 60;
                int countDownTime = 300;
                // Progress is measured against 300 seconds; for example, 120 seconds left gives 2
                // minutes 0 seconds and (300 - 120) / 300 * 100 = 60 percent. The value stays
                // between 0 and 100 only while remainTime is at most 300.
                float percent = ((countDownTime - remainTime) / (float) countDownTime) * 100;
                String remainTimeStr = getString(R.string.time_remain, minute, second);
                pbTimeRemain.setProgress(percent);
                pbTimeRemain.invalidate();
                if (("2").equals(userType)) {
                    tvTimeRemain.setText(remainTimeStr);
                }
                remainTime--;
                timeHandler.removeCallbacks(this);
                timeHandler.postDelayed(this, 1000);
                // A positive tick cancels any close that an earlier zero reached had already
                // scheduled.
                if (localCloseRunnable != null) {
                    timeHandler.removeCallbacks(localCloseRunnable);
                }
            } else {
                // Once remainTime reaches 0, the activity finishes 10 seconds later unless the
                // close is removed first.
                if (timeHandler != null) {
                    localCloseRunnable = new LocalCloseRunnable();
                    timeHandler.postDelayed(localCloseRunnable, 10 * 1000);
                }
            }
        }
    }

    /**
     * Finishes the activity when the countdown has stayed at 0 for its 10-second delay.
     */
    private class LocalCloseRunnable implements Runnable {

        @Override
        public void run() {
            finish();
        }
    }

    /**
     * Handles the short delayed UI steps by what-code. The case bodies use the enclosing
     * activity's members directly, and the SoftReference only serves the early return.
     */
    private class UiHandler extends Handler {

        private SoftReference<VideoLiveWithFaceUAnchorActivity> activity;

        public UiHandler(VideoLiveWithFaceUAnchorActivity activity) {
            this.activity = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages that arrive after onDestroy, or after the reference has been cleared, are
            // dropped.
            if (activity.get() == null || activity.get().isDestroy) {
                return;
            }

            switch (msg.what) {
                case 9:
                    setVideoTipSource(uid);
                    break;
                case 66:
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // toggleSoftInput flips the keyboard state rather than forcing it open, so it
                    // relies on the keyboard being hidden when the input dialog first shows.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    break;
                case 10:
                    cbUserLocalVideo.setVisibility(View.VISIBLE);
                    pbChangeProgress.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

}
