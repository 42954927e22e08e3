/*
 * Runs a one-to-one chat screen with the user whose uid arrives in the launching Intent. It loads
 * that user's profile, a notice banner, coupon counts and pages of history over HTTP, and appends
 * live messages that arrive as EventBus events from the socket layer. Every message, from history
 * or from the socket, becomes a MyCustomeChatBean in chatRvNewList, and FriendChatRvNewAdapter
 * draws it by an integer item type chosen here from the message type, who sent it and the stored
 * userType. The send paths shown here post text, images, voice clips and greetings to the server
 * without inserting anything locally; own messages enter the list when chatMessage receives a
 * socket event whose sender is the own uid. Media first goes to object storage through OssUtil,
 * and only the returned URL is sent. Start-up is chained: getUserInfo leads to getNoticeList,
 * which posts the unread-count event and then calls getListCoupon, which builds the quick-reply
 * fragments.
 */
package com.tornenex.iol.activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ImageEngine;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.MediaResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.bean.MyVideoItemBean;
import com.common.sns.emoji.widget.EmojiBoard;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ChatCardPhotoAdapter;
import com.tornenex.iol.adapter.ChatHelloLanguageAdapter;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.adapter.OftenLanguageRvAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.bean.OftenLanguageBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.dialog.VipDialog;
import com.tornenex.iol.popup.EmojiPopup;
import com.tornenex.iol.utils.CyyUtils;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.tornenex.iol.voice.AudioPlayerUtil;
import com.tornenex.iol.voice.AudioRecorderUtil;
import com.tornenex.iol.voice.PopupWindowFactory;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.text.TextUtils;
import cn.tornenex.login.BlurTransformation2;
import cn.tornenex.login.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import cn.tornenex.login.UserPrefs;
import com.tornenex.iol.bean.BurnAfterReadBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.bean.socket_bean.PictureBurnSocketBean;
import com.tornenex.iol.bean.socket_bean.ShowMsgCoinTipsBean;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.view.ViewUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import cn.tornenex.login.ViewAnimator;
import cn.tornenex.login.CurrentPageTag;
import cn.tornenex.login.CacheStrategy;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GiftSocketBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.VideoGuideBean;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.VideoBean;
import com.tornenex.iol.socket.RxWebSocketUtils;
import org.json.JSONException;
import org.json.JSONObject;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.tornenex.login.ImagePicker;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.VestConfig;
import cn.tornenex.login.ScreenUtils2;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.tornenex.iol.adapter.FriendChatBottomRvAdapter;
import com.tornenex.iol.bean.FriendChatBottomRvItemBean;
import com.tornenex.iol.refoctbean.QxkBean;
import com.tornenex.iol.refoctbean.VoiceChatBean;
import cn.tornenex.login.ThreadPoolManager;
import com.tornenex.iol.utils.UserInfoUtils;
import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;
import cn.tornenex.login.CallbackResult;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tornenex.iol.bean.AnchorChatStatusBean;
import com.tornenex.iol.utils.AndroidBug5497Workaround;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.voice.TimeUtils;
import java.io.File;
import android.content.Context;
import android.os.Environment;
import com.tornenex.iol.bean.AttentionBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.refoctbean.VoiceBean;
import com.tornenex.iol.utils.GlideUtils;
import java.util.LinkedHashMap;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import com.tornenex.iol.view.RecyclerMarginClickHelper;
import android.app.ActionBar;
import android.os.Message;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.bean.BurnBean;
import com.tornenex.iol.utils.FastTimeUtils;
import java.util.Map;
import android.os.Bundle;
import android.view.MotionEvent;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.SendTextBean;
import butterknife.OnClick;
import com.tornenex.iol.bean.CyyEvent;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.FreeExperienceCouponBean;
import com.tornenex.iol.bean.ReadMsgUpdateEvent;

/**
 * The activity is its own click listener for the buttons wired in initClickEvent, its own touch
 * listener for the hold-to-talk button, and the target of weakHandler, whose delayed messages 1
 * and 2 arrive in handleMsg.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener , View.OnTouchListener,WeakHandler.IHandler {

    /**
     * Text for the next sendTextMessageToServer(1) call. The input box, the IME send key, the
     * greeting strip and the greeting popup each set it just before that call, so it only holds
     * the most recent value.
     */
    String sendText;
    /**
     * Horizontal greeting strip. initData shows it only for userType "1", and only until AppPrefs
     * holds "say" + otherUid as true, which happens after a greeting is sent from the strip.
     */
    @BindView(R.id.recy_hellolanguage)
    RecyclerView recyHellolanguage;

    TextView tvCardHeight;
    TextView tvCardAge;
    TextView tvCardProfession;
    TextView tvAcceptLivetogether;
    TextView tvAcceptDivorce;
    TextView tvAcceptEngagement;
    TextView tvContent;
    TextView mTextView;

    @BindView(R.id.tv_chat_intimacy)
    TextView tv_chat_intimacy;

    /**
     * Found in the header view like the card TextViews above. getUserInfo changes its image only
     * when the auth_idcard field is non-empty.
     */
    ImageView imgV_auth_body;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    ImageView imgV_auth_name;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    /**
     * Tag row in the header card. getUserInfo hides it when the dating, cohabitation and
     * appointment fields are all empty.
     */
    LinearLayout llAnchorTag;

    /**
     * Created in initUserAlbumRV, which getUserInfo calls only when isShowCard is true.
     * getPhotoList then fills it.
     */
    private ChatCardPhotoAdapter chatCardPhotoAdapter;
    //获得相册 recy
    RecyclerView recyAlbum;
    /**
     * Backs recyHellolanguage. It is created empty in initUserHelloLanguageRv and filled by
     * getUserOftenLanguageData.
     */
    ChatHelloLanguageAdapter chatHelloLanguageAdapter;
    private static final int REQUEST_RECORDER = 100;
    /**
     * 59000 ms, the same limit that the recorder's onProgress callback checks against a literal
     * before it stops recording.
     */
    public static final int VoiceSumTime = 59000;
    /**
     * Static, so other classes can see which peer is open. getBundleData sets it to otherUid, and
     * onDestroy clears it only while it still equals this screen's otherUid. That way, closing an
     * older chat screen does not wipe the value a newer screen for another user has written.
     */
    public static String currentUid;

    /**
     * Created in initData. Every upload path (pictures, mosaic and burn pictures, recorded voice)
     * calls upload on it and then getFileUrl to turn the stored file name into the URL that is
     * sent to the server.
     */
    private OssUtil ossUtil;
    private ImageEngine imageEngine;
    private PermissionUtils permissionUtils;
    private Uri uri;
    //聊天的数组list
    FriendChatRvNewAdapter friendChatRvNewAdapter;
    /**
     * mImageView is found in the microphone popup by audioPopupWindowFindView. animationIv holds
     * the image view whose animation the last playVoice started.
     */
    ImageView mImageView, animationIv;
    /**
     * Animation of the voice bubble that is playing now. The rl_content click handler and the
     * player's completion callback reset it to frame 0 and stop it.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Adapter position of the last voice bubble tapped. Tapping the same position again while its
     * animation runs stops playback instead of restarting it.
     */
    int lastPosition;

    /**
     * Follow icon inside the header card. It can be null before the header is inflated, which is
     * why each visibility change checks it first.
     */
    ImageView ivFollow_2;

    /**
     * The three *Cyy fields are set by updateCyy for a quick-reply picture. Width and height are
     * stored as strings and parsed with Integer.parseInt when iv_send sends them. pictureUrl is
     * set after a picture upload; voiceUrl after a recording upload.
     */
    String pictureUrlCyy, pictureUrlWidthCyy, pictureUrlHeightCyy,
    pictureUrl, pictureUrlWidth, pictureUrlHeight,
    voiceUrl, toNickName;
    private String voiceId;
    private String selectVideoUrl;
    /**
     * Shared between recording and playback. onStop stores the finished recording's path here,
     * getPlayVoiceUrl overwrites it with the clip URL being played, and a too-short recording
     * clears it to "".
     */
    private String audioFilePath;//录音文件
    private MediaMetadataRetriever mmr;
    /**
     * Seconds, not milliseconds. onProgress writes time/1000, the release branch of onTouchEvent
     * writes sumTime/1000, and updateCyy writes the quick-reply voice length. The send methods
     * send whichever value was written last.
     */
    long recordingTime;//录制的时间
    AudioRecorderUtil audioRecorderUtil;
    /**
     * chatMessage sets this before it dispatches to any show* method. Each of those methods reads
     * it to choose between the own-side and peer-side item type, so it must be set first.
     */
    boolean isMysocket;

    /**
     * Own uid, read from UserPrefs in initView. chatMessage and parseFriendChatListData compare
     * message senders against it.
     */
    String uid;//用户 id
    PopupWindowFactory mPop;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    /**
     * Resolved by init() before initAudioRecorderBtn builds the recorder with ROOT_PATH/audio. If
     * the order were reversed, the recorder path would start with "null".
     */
    private String ROOT_PATH;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.imgV_report)
    ImageView imgVReport;
    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    @BindView(R.id.img_chat_user_head)
    CircleImageView img_chat_user_head;
    @BindView(R.id.img_chat_anchor_head)
    CircleImageView img_chat_anchor_head;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.et_input_content)
    EmojiEdittext etInputContent;


    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.cancel_show_tip_tv)
    TextView tvCancelShowTips;


    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiBoard friendChatEmjRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    @BindView(R.id.fragment_content)
    FrameLayout fragment_content;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;
    @BindView(R.id.gift_img)
    GiftSurfaceView imgGift;
    @BindView(R.id.img_svga)
    SVGAImageView img_svga;
    @BindView(R.id.img_gif)
    ImageView img_gif;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;

    @BindView(R.id.rl_intimacy)
    RelativeLayout rl_intimacy;
    @BindView(R.id.vip_msg_coin_tv)
    TextView tvMsgVipCoin;
    @BindView(R.id.normal_msg_coin_tv)
    TextView tvMsgMorMalCoin;
    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;

    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;

    @BindView(R.id.tv_cyy_message)
    TextView ivCyyMessage;

    @BindView(R.id.tv_cyy_pic)
    TextView ivCyyPic;

    @BindView(R.id.tv_cyy_voice)
    TextView ivCyyVoice;

    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;

    @BindView(R.id.view_fillper_layout)
    NoticeViewFlipperLayout viewFlipperLayout;


    /**
     * Page tag for this screen. chatMessage compares the current CurrentPageTag value with the
     * tags of the video-call screens.
     */
    public String CTAG = "FriendChatActivity0";


    /**
     * Set from a successful getUserInfo. rl_intimacy clicks and browserPhoto read it, so those
     * actions need the profile to have loaded first.
     */
    private UserInfoBean otherUserInfo;
    private int unReadMsgCount;
    Gson gson = new Gson();
    /**
     * Starts as "". getBundleData replaces it with the "toUid" extra before initData and the
     * requests that send it as to_uid.
     */
    String otherUid = "";
    private boolean isRelationBlack;
    private String mDiamond ;
    /**
     * Filled from the tapped message by the resend listener in initMessageRecycleviewLayout before
     * the state-2 send methods run. freeQState holds the coupon total from getListCoupon and is
     * passed to cyyUtils for the free-call badge.
     */
    private String resend_voiceUrl ,resend_recordingTime ,resend_Text , freeQState;
    /**
     * resend_itemIndex indexes chatRvNewList, not the adapter, so the header row is subtracted
     * first. callType is sent as room_type. totalTime is the picked video's duration in ms.
     */
    private int resend_itemIndex , callType , cyyType , totalTime;
    /**
     * voiceCyyUrl is the quick-reply voice clip that sendVoiceMessageToServer2(1) sends.
     * inClickToast is only checked for emptiness in initView.
     */
    private String voiceCyyUrl ,inClickToast ;
    /**
     * Either "1" or "2", read in initView with "1" as the default. It decides the header card, the
     * bottom menu actions, the greeting flow and most item types. initData calls userType.equals,
     * so initView must have set it first.
     */
    private String userType;
    /**
     * Queue of peer uids from the "toNext" extra. iv_next removes the head and reopens this screen
     * for the next uid.
     */
    ArrayList<String> otherUidList = null;
    /**
     * The adapter's backing list. History batches are inserted at index 0 by
     * parseFriendChatListData, live messages are appended by the show* methods, and every change
     * is followed by notifyDataSetChanged.
     */
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    /**
     * 0 until the first pull-to-refresh sets it to 1, and nothing resets it. While it is 1, every
     * history load finishes the refresh animation and keeps the scroll near the old top instead of
     * jumping to the bottom.
     */
    int flag = 0;
    /**
     * Greeting list shared by the popup adapter and the hello-strip adapter. getOftenLanguageData
     * clears and refills this same object, while getUserOftenLanguageData replaces the field with
     * the list from the server.
     */
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();//获得打招呼语
    /**
     * True while the anchor side waits for the other user's reply. changeManRelayStatus then locks
     * the input, and chatMessage clears it when a message from the peer arrives.
     */
    boolean isWaitManRelay = false;
    /**
     * isStartByPush comes from the Intent; initView uses it to register the socket and finish() to
     * unregister it. showChargeDialog marks a pending request to show the charge dialog once
     * getChargePackageList returns.
     */
    private boolean isStartByPush , showChargeDialog , isShowMsgCoinTips ,isFollow;
    private EmojiPopup emojiPopup;
    /**
     * True between onResume and onPause.
     */
    boolean isPageResume = false;
    ArrayList<MyVideoItemBean> myVideoList = new ArrayList<>();
    /**
     * Cached charge packages. showChargeDialog fetches them when this is null and reuses them
     * afterwards.
     */
    private ChargePackageBean chargePackageBean;
    private ChargeDialog chargeDialog;
    private BaseDialog dialog;
    private AudioPlayerUtil player;
    RelativeLayout rlPopupBj;
    private CyyUtils cyyUtils;
    /**
     * Built once, on the first call to popupOftenUseLanguageWindow, and reused for every later
     * show.
     */
    PopupWindow oftenLanguagePopup;
    OftenLanguageRvAdapter oftenLanguageRvAdapter;

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        // Pans the window so the focused input stays visible above the keyboard.
        // AndroidBug5497Workaround in initView handles resizing the content.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);
        ossUtil = new OssUtil();
        // Tells the server over the socket that this peer's messages are read as soon as the chat
        // opens.
        chatMessageReadToSocket(otherUid);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The gift helper is tied to otherUid and the four animation views. Its listener restores
        // rlMiddle when the gift dialog closes and opens the charge dialog when the balance is too
        // low.
        giftUtil = new GiftListUtils(FriendChatActivity.this, "", otherUid);
        giftUtil.bindGiftView(giftItemView, imgGift, img_svga, img_gif);
        giftUtil.setGiftEventListener(giftEventListener);
        cyyUtils = new CyyUtils();
        cyyUtils.setActivity(FriendChatActivity.this);
         cyyUtils.setViews( ivCyyMessage
        ,  ivCyyPic
        ,  ivCyyVoice );
        initImageEngine();
        // The keyboard listener calls friendChatRvNewAdapter, so the adapter from
        // initMessageRecycleviewLayout must already exist.
        getSoftKeyboardStatus();
        // Users ("1") load history at once and show the card header. Anchors ("2") let
        // getAnchorChat decide from the contact status whether to load history or open the
        // greeting popup first.
        if (userType.equals("1")) {
            isShowCard = true;
            showLoadingDialog();
            MessageListNetData();
                    
            // The stored flag is written after a greeting is sent from the strip, so the strip
            // appears once per peer on this device.
            if (AppPrefs.getInstance().getBoolean("say" + otherUid,false)){
                recyHellolanguage.setVisibility(View.GONE);
            }else {
                recyHellolanguage.setVisibility(View.VISIBLE);
                initUserHelloLanguageRv();
                getUserOftenLanguageData();
            }
        }else {
            isShowCard = false;
            recyHellolanguage.setVisibility(View.GONE);
            getAnchorChat();
        }
        getUserInfo();

        cyyUtils.initManBottomEmjLayout(etInputContent,friendChatEmjRv);
        // The IME send action does what the send button does in text mode. Returning true for
        // every action also consumes actions other than send.
        etInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    sendText = getText(etInputContent);
                    sendTextMessageToServer(1);
                    etInputContent.setText("");
                }
                return true;
            }
        });

    }

    /**
     * View holder for the greeting popup. ButterKnife binds its list, send button and add button
     * from the popup's inflated root view.
     */
    class PopupOftenUseLanguage {
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;

        @BindView(R.id.tv_send)
        TextView tvSend;

        @BindView(R.id.iv_add)
        ImageView ivAdd;

        public PopupOftenUseLanguage(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Loads the first page (20 rows) of category-1 notices into the flipper. Both success and
     * failure go on to notifyMsgHasRead and getListCoupon, so the coupon count and quick-reply
     * fragments load whatever the notice request returns.
     */
    private void getNoticeList() {

        // 请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("cate", "1");
        params.put("_request_id", "0");
        params.put("_rows", 20);
        ApiClient.getInstance()
                .request(new ApiCallback() {
                             @Override
                             public void onSuccess(Object obj) {
                                 Gson gson = new Gson();
                                 Type type = new TypeToken<BaseBean<NoticeBean>>() {
                                 }.getType();
                                 BaseBean<NoticeBean> baseBean = gson.fromJson((String) obj, type);
                                 NoticeBean data = baseBean.getData();

                                 // A code other than "0", or null data, leaves the flipper as it
                                 // was. The calls below still run.
                                 if ("0".equals(baseBean.getCode())) {
                                     if (data != null) {
                                         List<NoticeBean.ItemBean> list = data.getList();
                                         final String canOff = data.getCan_off();
                                         if (list == null || list.isEmpty()) {
                                             viewFlipperLayout.setVisibility(View.GONE);
                                         } else {
                                             // The can_off value is passed as a boolean that is
                                             // true only for the exact string "1".
                                             viewFlipperLayout.setData(list, "1".equals(canOff));
                                             viewFlipperLayout.setVisibility(View.VISIBLE);
                                         }
                                     }
                                 }
                                 notifyMsgHasRead();
                                 getListCoupon();
                             }

                             @Override
                             public void onFail(Object obj) {
                                 notifyMsgHasRead();
                                 getListCoupon();
                             }
                         },
                        "post",
                        params,
                        "api/Home.notice/lists"
                );

    }


    //是否键盘是否在显示
    boolean keyboardIsShow = false;
    /**
     * Own avatar path, read from UserPrefs in initView.
     */
    String meAvator = "";
    // 是否请求 keyboard status
    boolean requireGetStatus = false;

    /**
     * Enables the send button as soon as the raw text is non-empty. Blank input such as two spaces
     * still enables it, but iv_send trims the text and shows the empty-text toast.
     */
    TextWatcher etInputContentChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                ivSend.setBackgroundResource(R.drawable.bg_btn);
                ivSend.setClickable(true);
            } else {
                ivSend.setBackgroundResource(R.drawable.bg_btn_un);
                ivSend.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    /**
     * Scratch values for parseFriendChatListData. tempList collects the create_at times of the
     * current batch so each item can be compared with the one before it, and it is cleared at the
     * start of every batch.
     */
    Long lastTime = 0L;
    Long tempTime = 0L;
    List<Long> tempList = new ArrayList<>();

    /**
     * Toggled by iv_voice to switch the bottom bar between the text box and the hold-to-talk
     * button.
     */
    boolean isShowVoice = false;//语音消息是否显示

    //点击加打招呼
    View.OnClickListener oftenUserLanguageAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed first so it does not stay over the greeting editor. The list
            // reloads the next time the popup opens.
            oftenLanguagePopup.dismiss();
            Intent intent = new Intent(FriendChatActivity.this, AddSayHiAnchorActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Both greeting requests ask for the first page of 20 only. These values are never advanced.
     */
    String oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";
    //点击打招呼话

    BaseItemAdapter.OnItemClickListener oftenLanguageItemClickListenernew = new BaseItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseItemAdapter adapter, View itemView, int position) {
            try {
                if (!oftenLanguagelist.get(position).isSelected()) {
                    for (int i = 0; i < oftenLanguagelist.size(); i++) {
                        OftenLanguageBean bean = oftenLanguagelist.get(i);
                        if (position == i) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                }


            } catch (Exception e) {

            }
        }
    };
    /**
     * Written on each ACTION_MOVE from isCancelled and read on release to choose between
     * cancelling and sending the recording.
     */
    boolean isOutsideButton = false;
    /**
     * Shown when an album photo in the header card is tapped whose album_status is not "1".
     */
    VipDialog vipDialog = new VipDialog(this);
    /**
     * Paging cursor for history. The first request sends "", and each parsed batch stores its
     * index-0 item's request id here, so the next refresh asks for the page before the oldest
     * message shown.
     */
    private String requestId = "";
    /**
     * Page size for history requests, sent as _rows.
     */
    private String pageNum = "20";

    /**
     * Sends the first selected greeting, with its type parsed from a string (a non-numeric type
     * throws NumberFormatException), then closes the popup. If nothing is selected, nothing is
     * sent. getOftenLanguageData preselects the first row, so that row is the default.
     */
    View.OnClickListener oftenUserLanguageTvSendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < oftenLanguagelist.size(); i++) {
                OftenLanguageBean bean = oftenLanguagelist.get(i);
                if (bean.isSelected()) {
                    sendText = bean.getContent();
                    String id = bean.getId();
                    String type = bean.getType();
                    sendOftenLanguageToServer(id, Integer.parseInt(type));
                    oftenLanguagePopup.dismiss();
                    break;
                }
            }
        }
    };

    /**
     * Opens the greeting popup for a tap on the middle area.
     */
    View.OnClickListener rlMiddleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupOftenUseLanguageWindow();
        }
    };

    PopupOftenUseLanguage popupOftenUseLanguage;

    /**
     * True from the start of a hold-to-talk gesture until ACTION_UP or ACTION_CANCEL.
     * getPlayVoiceUrl refuses to start playback while it is set.
     */
    private boolean audioRecorder = false;

    /**
     * Each picked item is uploaded on its own. isOriginal decides between the full path and the
     * large-thumbnail path.
     */
    PicAndVideoUtils.MultiCallBack mosaicReadPictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(final MediaResult mediaResult) {
            List<MediaBean> mediaBeans = mediaResult.getMediaList();
            for (MediaBean mediaBean : mediaBeans) {
                uploadMosaicAfterReadPictureToOss(mediaBean, mediaResult.isOriginal());

            }
        }
    };

    private List<String> uidLists = new ArrayList<>();

    /**
     * Mirrors userType: true for "1". getUserInfo fills the header card and loads the album only
     * while it is true.
     */
    private boolean isShowCard = true;

    private ArrayList<MyPhotoItemBean> photoItemList = new ArrayList<>();

    //照片
    PicAndVideoUtils.MultiCallBack PictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(final MediaResult mediaResult) {
            List<MediaBean> mediaBeans = mediaResult.getMediaList();
            for (MediaBean mediaBean : mediaBeans) {
                String path = mediaResult.isOriginal() ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();
               pictureUploadOss(path,mediaBean.getWidth(),mediaBean.getHeight());
            }
        }
    };


    public GiftListUtils giftUtil;

    /**
     * Connects the gift helper to this screen: closing the gift dialog shows rlMiddle again, which
     * the gift menu hid, and a charge request opens the charge dialog.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void charge() {
            showChargeDialog();
        }
    };
    /**
     * Delayed messages for this screen: 1 hides the gift animation 2000 ms after chatMessage shows
     * it, and 2 hides the follow bar 6000 ms after getUserInfo shows it.
     */
    private final WeakHandler weakHandler = new WeakHandler(this);
    /**
     * On code "0" it records the block locally, so the next report action offers unblocking. Any
     * other code only shows a failure toast. A failed request does nothing.
     */
    private ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object o) {
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson((String) o, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "已拉黑");
                isRelationBlack = true;
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object o) {

        }
    };
    /**
     * Mirror of addBlackCallBack: code "0" clears isRelationBlack, so the next report action
     * offers blocking again.
     */
    private ApiCallback deleteBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object o) {
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson((String) o, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "解除拉黑成功");
                isRelationBlack = false;
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object o) {

        }
    };
    /**
     * Default true.
     */
    boolean isClickCyy = true;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void initStart() {
        super.initStart();
    }

    /**
     * Loads the peer profile and fills the header, heat badge, auth icons, follow bar and, for
     * users, the card and album. Both outcomes end with getNoticeList, except a success whose code
     * is not "0", which returns without it.
     */
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                hideLoadingDialog();
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                                                }.getType();
                                                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                                                if ("0".equals(baseBean.getCode())) {
                                                    UserInfoBean bean = baseBean.getData();
                                                    otherUserInfo = bean;
                                                    // Both relations count as set only for the exact
                                                    // string "1". Any other value, including null, means
                                                    // not blocked or not followed.
                                                    isRelationBlack = "1".equals(bean.getRelation_black());
                                                    isFollow = "1".equals(bean.getRelation_attention());

                                                    ImageLoader.with(FriendChatActivity.this).load(bean.getAvatar()).into(img_chat_anchor_head);
                                                    String userAvatar = UserPrefs.getInstance().getString("user_avator", "");
                                                    ImageLoader.with(FriendChatActivity.this).load(userAvatar).into(img_chat_user_head);
                                                    // Third load of the same avatar, blurred through
                                                    // BlurTransformation2 with a 500 ms cross-fade, as
                                                    // the page background.
                                                    ImageLoader.with(FriendChatActivity.this).load(bean.getAvatar()).transform(new BitmapTransformation[]{new BlurTransformation2(FriendChatActivity.this, 10, 2)}).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade(500)).into(iv_bg);
                                                    // Heat "0" shows the grey icon and white "0℃". Any
                                                    // other value shows the red icon and the value with
                                                    // ℃, so a heat of "37" becomes "37℃" in red.
                                                    if (TextUtils.equals(bean.getHeat(), "0")) {
                                                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_zero_intimacy);
                                                        tv_chat_intimacy.setText("0℃");
                                                        tv_chat_intimacy.setTextColor(getResources().getColor(R.color.white));
                                                    } else {
                                                        tv_chat_intimacy.setTextColor(getResources().getColor(R.color.color_F75855));
                                                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_intimacy);
                                                        tv_chat_intimacy.setText(bean.getHeat() + "℃");
                                                    }
                                                    // An empty auth_idcard leaves the icon as the layout
                                                    // had it. Only "1" selects the verified image.
                                                    if (!TextUtils.isEmpty(bean.getAuth_idcard())) {
                                                        if (TextUtils.equals(bean.getAuth_idcard(), "1")) {
                                                            imgV_auth_body.setImageResource(R.mipmap.icon_chat_person_auth_body);
                                                        } else {
                                                            imgV_auth_body.setImageResource(R.mipmap.icon_chat_person_auth_body_no);
                                                        }
                                                    }
                                                    if (!TextUtils.isEmpty(bean.getAuth_photo())) {
                                                        if (TextUtils.equals(bean.getAuth_photo(), "1")) {
                                                            imgV_auth_name.setImageResource(R.mipmap.icon_chat_person_auth_name);
                                                        } else {
                                                            imgV_auth_name.setImageResource(R.mipmap.icon_chat_person_auth_name_no);
                                                        }
                                                    }

                                                    // When not followed, the bar is shown and message 2
                                                    // is queued so handleMsg hides rllyFollow after 6000
                                                    // ms. The follow icons stay visible.
                                                    if (isFollow) {
                                                        rllyFollow.setVisibility(View.GONE);

                                                        ivFollow.setVisibility(View.GONE);
                                                        if (ivFollow_2 != null) {
                                                            ivFollow_2.setVisibility(View.GONE);
                                                        }
                                                    } else {
                                                        rllyFollow.setVisibility(View.VISIBLE);
                                                        ivFollow.setVisibility(View.VISIBLE);
                                                        if (ivFollow_2 != null) {
                                                            ivFollow_2.setVisibility(View.VISIBLE);
                                                        }
                                                        weakHandler.sendEmptyMessageDelayed(2, 6000);
                                                    }

                                                    if (isShowCard) {
                                                        tvCardAge.setText(bean.getAge() + "岁");
                                                        tvCardProfession.setText(bean.getProfession());

                                                        if (TextUtils.isEmpty(bean.getHeight())) {
                                                            tvCardHeight.setVisibility(View.GONE);
                                                        } else {
                                                            tvCardHeight.setVisibility(View.VISIBLE);
                                                            tvCardHeight.setText(bean.getHeight());
                                                        }

                                                        String gsProfession = bean.getDating();
                                                        String isCohabitation = bean.getPremarital_cohabitation();
                                                        String isAppoinment = bean.getAccept_appointment();
                                                        // The row is hidden only when all three fields are
                                                        // empty. Otherwise each tag is shown only for its
                                                        // exact value ("接受" for the appointment and
                                                        // cohabitation fields, "离异" for dating) and hidden
                                                        // for anything else.
                                                        if (TextUtils.isEmpty(isAppoinment) && TextUtils.isEmpty(isCohabitation) && TextUtils.isEmpty(gsProfession)) {
                                                            llAnchorTag.setVisibility(View.GONE);
                                                        } else {
                                                            llAnchorTag.setVisibility(View.VISIBLE);
                                                            if ("接受".equals(isAppoinment)) {
                                                                tvAcceptEngagement.setVisibility(View.VISIBLE);
                                                            } else {
                                                                tvAcceptEngagement.setVisibility(View.GONE);
                                                            }
                                                            if ("接受".equals(isCohabitation)) {
                                                                tvAcceptLivetogether.setVisibility(View.VISIBLE);
                                                            } else {
                                                                tvAcceptLivetogether.setVisibility(View.GONE);
                                                            }
                                                            if ("离异".equals(gsProfession)) {
                                                                tvAcceptDivorce.setVisibility(View.VISIBLE);
                                                            } else {
                                                                tvAcceptDivorce.setVisibility(View.GONE);
                                                            }
                                                        }
                                                        initUserAlbumRV();
                                                        getPhotoList();
                                                    }
                                                    // The next-chat arrow is shown only when at least
                                                    // two uids are queued. A non-null list of size 0 or
                                                    // 1 leaves its visibility unchanged.
                                                    if (otherUidList != null) {
                                                        if (otherUidList.size() > 1) {
                                                            iv_next.setVisibility(View.VISIBLE);
                                                        }

                                                    } else {
                                                        iv_next.setVisibility(View.GONE);
                                                    }
                                                    getNoticeList();
                                                }
                                            }

                                            @Override
                                            public void onFail(Object result) {
                                                hideLoadingDialog();
                                                getNoticeList();
                                            }
                                        }
                , "post", initParams(), "api/User.Info/getInfo");
    }


    /**
     * Request body naming the peer as to_uid, used by getUserInfo and getPhotoList.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", otherUid);
        return param;
    }

    /**
     * Same shape as initParams, but it sends the own uid as to_uid.
     */
    private HashMap<String, String> initParamsV2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        return params;
    }

    /**
     * Shows the charge dialog, loading the packages first if needed. The flag lets
     * getChargePackageList open the dialog when the response arrives. Once created, the dialog is
     * reused for every later call.
     */
    public void showChargeDialog() {
        showChargeDialog = true;
        if (chargePackageBean == null) {
            getChargePackageList();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new ChargeDialog(this, chargePackageBean);
            }
            chargeDialog.show();
            showChargeDialog = false;
        }
    }

    /**
     * Refreshes the package list and stores its coin balance in UserPrefs under "coinNum", then
     * tells the gift panel to re-read it. onResume calls it for userType "1", so the balance is
     * refreshed each time the screen returns.
     */
    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                Gson gson = new Gson();
                                                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                                                }.getType();
                                                BaseBean<ChargePackageBean> bean = gson.fromJson((String) result, type);
                                                if ("0".equals(bean.getCode())) {
                                                    chargePackageBean = bean.getData();
                                                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                                                    giftUtil.updateColdNum();
                                                    // The dialog opens here only if a request is pending
                                                    // and no dialog exists yet. When chargeDialog
                                                    // already exists, showChargeDialog shows it directly
                                                    // without going through this path.
                                                    if (showChargeDialog && chargeDialog == null) {
                                                        chargeDialog = new ChargeDialog(FriendChatActivity.this, chargePackageBean);
                                                        chargeDialog.show();
                                                        showChargeDialog = false;
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail(Object result) {
                                            }
                                        }
                , "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Asks whether to show the per-message coin tip. When is_tip is "1" and both prices cached in
     * AppPrefs are non-empty, it writes them into the normal and VIP price texts.
     */
    private void getMessageCoinTips() {
        HashMap<String, String> param = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ShowMsgCoinTipsBean>>() {
                }.getType();
                BaseBean<ShowMsgCoinTipsBean> bean = new Gson().fromJson(result.toString(), type);
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    isShowMsgCoinTips = "1".equals(bean.getData().getIs_tip());
                    if (isShowMsgCoinTips) {
                        String defaultMsgCoin = AppPrefs.getInstance().getString("defaultMsgCoin", "");
                        String vipMsgCoin = AppPrefs.getInstance().getString("vipMsgCoin", "");
                        if (!TextUtils.isEmpty(defaultMsgCoin) && !TextUtils.isEmpty(vipMsgCoin)) {
                            tvMsgMorMalCoin.setText(getString(R.string.message_coin_with_dot, defaultMsgCoin));
                            tvMsgVipCoin.setText(getString(R.string.message_coin, vipMsgCoin));
                        }
                    }
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }
                , "post", param, "api/Room.Message/isTip");
    }

    /**
     * The "is_guide_home_novice" preference is true only while this screen is in the foreground;
     * onPause sets it back to false.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPageResume = true;
        if ("1".equals(userType)) {
            getChargePackageList();
        }
        AppPrefs.getInstance().put("is_guide_home_novice", true);
    }



    @Override
    protected void onPause() {
        super.onPause();
        isPageResume = false;
        AppPrefs.getInstance().put("is_guide_home_novice", false);
    }

    /**
     * When the keyboard opens, it scrolls the chat to the end, closes the emoji and quick-reply
     * panels with their cyyUtils flags, resizes the free-call view and returns the quick-reply
     * area to text mode.
     */
    private void getSoftKeyboardStatus() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardIsShow = true;
                friendChatRv.smoothScrollToPosition(chatRvNewList.size() + 1);
                friendChatRvNewAdapter.notifyDataSetChanged();
                friendChatEmjRv.setVisibility(View.GONE);
                friendChatCyyRl.setVisibility(View.GONE);
                cyyUtils.setShowEmj(false);
                cyyUtils.setShowCyy(false);
                ViewUtil.setViewParam(FriendChatActivity.this, tvFreeCall, 200);
                changeTextFragment(2);
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardIsShow = false;
            }
        });
    }


    /**
     * Locks or unlocks input. While waiting for a reply, the voice button, text box and send
     * button stop responding and the hint changes. Unlocking restores focus, click handling and
     * the normal hint.
     */
    private void changeManRelayStatus() {
        LogUtil.debug("davi", "isWaitManRelay " + isWaitManRelay);
        if (isWaitManRelay) {
            ivVoice.setClickable(false);
            etInputContent.setFocusable(false);
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            etInputContent.setHint(getResources().getString(R.string.et_input_hint_text));
            ivSend.setClickable(false);
        } else {
            ivVoice.setClickable(true);
            etInputContent.setHint(getResources().getString(R.string.et_input_content_hint_text));
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivSend.setClickable(true);
        }
    }

    //    阅后即焚 聊天内容刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtil.debug("davi", "pictureBurnSocketBean " + pictureBurnSocketBean);
        for (int i = 0; i < chatRvNewList.size(); i++) {
            MyCustomeChatBean lastChatBean = chatRvNewList.get(i);
            MyCustomeChatBean.MessageInfo messageInfo = lastChatBean.getData();
            Type type = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            String jsonData = gson.toJson(messageInfo);
            MyCustomeChatBean.MessageInfo burnAfterReadBeanInfo = gson.fromJson(jsonData, type);
            int itemType = lastChatBean.getItemType();
            if (itemType == 6 || itemType == 16) {
                LogUtil.debug("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                if (pictureBurnSocketBean.getData().getId().equals(lastChatBean.get_request_id())) {
                    BurnAfterReadBean burnAfterReadBean = (BurnAfterReadBean) burnAfterReadBeanInfo.getInfo();
                    LogUtil.debug("davi", "");
                    LogUtil.debug("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    burnAfterReadBean.setStatus("1");
                    messageInfo.setInfo(burnAfterReadBean);
                }
                friendChatRvNewAdapter.notifyDataSetChanged();
            }
            if (itemType == 69 || itemType == 79) {
                LogUtil.debug("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                if (pictureBurnSocketBean.getData().getId().equals(lastChatBean.get_request_id())) {
                    BurnAfterReadBean burnAfterReadBean = (BurnAfterReadBean) burnAfterReadBeanInfo.getInfo();
                    LogUtil.debug("davi", "");
                    LogUtil.debug("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    burnAfterReadBean.setStatus("1");
                    messageInfo.setInfo(burnAfterReadBean);
                }
                friendChatRvNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts an empty UnReadMsgUpdateEvent so subscribers elsewhere can recount unread messages.
     */
    private void notifyMsgHasRead() {
        int s = unReadMsgCount;
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }


    /**
     * 聊天信息返回
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> event) {

        // Unpacks sender, receiver, type and create_at. The filter below uses them to keep only
        // this conversation.
        MessageSocketBean data = event.getData();
        String _request_id = event.get_request_id();
        MessageSocketBean.DataBean data1 = data.getData();
        String create_at = data1.getCreate_at();
        UserBaseBean fromUser = data.getFromUser();
        UserBaseBean toUser = data.getToUser();
        String fromUid = fromUser.getUid();

        String toUid = toUser.getUid();
        String type = data1.getType();
        String diamond = data1.getDiamond();
        LogUtil.debug("chatMessage()", data1.getType() + "=type");


        // Accepted events: own messages sent to this peer or to oneself, and any message from this
        // peer. Everything else belongs to another chat and is ignored.
        if (((uid.equals(fromUid)) //发送者是自己
                && (toUid.equals(otherUid) || toUid.equals(uid))) //接受者是对方
                || (otherUid.equals(fromUid))//发送者是他人

        ) {
            // 视频通话页面在前台时不处理
            String currentTag = CurrentPageTag.getInstance().get("CTAG");
            // While either video-call screen is in front, the event is dropped completely, so
            // nothing is added to this list and no read receipt is sent.
            if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(currentTag)
                    || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(currentTag)) {
                return;
            }

            // A message from the peer gets a read receipt and unlocks input if the anchor was
            // waiting for a reply.
            if (otherUid.equals(fromUid)) {
                //如果发送者是对方
                //发送message.read消息至服务器
                notifyMsgHasRead();
                chatMessageReadToSocket(fromUid);
            }
            if (otherUid.equals(fromUid)) {
                isWaitManRelay = false;
                changeManRelayStatus();
            }


            // Decides the own or peer item type that every show* method below uses.
            isMysocket = uid.equals(fromUid) ? true : false;
            if (otherUid.equals(fromUid)) {

                // The peer message's diamond value is cached. The own-message branch below reads
                // it to decide whether to play the gift animation.
                AppPrefs.getInstance().put("diamond_value", diamond);
            } else {
                // 获取私信购买礼品消息
                System.out.println("\u6211\u7684\u6d88\u606f----\u66f4\u65b0\u79ef\u5206------>1");
                // Only when the own gender is "2" does an own reply mark recent peer messages with
                // the diamond icon.
                if (TextUtils.equals("2", UserPrefs.getInstance().get("gender", ""))) {
                    if (chatRvNewList.size() > 0) {
                        // Reply window, in the same unit as create_at, because the difference of
                        // the two is compared with it directly.
                        String reply_time_limit = AppPrefs.getInstance().get("reply_time_limit", "");// 获取回复时限
                        // Walks backwards from the newest row. Types not in the list below are
                        // skipped without stopping the walk.
                        for (int i = (chatRvNewList.size() - 1); i >= 0; i--) {
                            System.out.println("\u6211\u7684\u6d88\u606f----\u66f4\u65b0\u79ef\u5206------>" + chatRvNewList.get(i).getData().getType());
                            if (TextUtils.equals(chatRvNewList.get(i).getData().getType(), "gift")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "private_image")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "voice")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "image")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "text")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "handtip")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "handcard")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "photoauthtip")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "withdrawtip")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "burnv2")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "burn_video")
                                    || TextUtils.equals(chatRvNewList.get(i).getData().getType(), "viptip")

                                    ) {
                                // The walk stops at the first listed message that is not from the
                                // peer, so only the run of peer messages after the last own
                                // message is marked.
                                if (TextUtils.equals(chatRvNewList.get(i).getFromUser().getUid(), otherUid)) {
                                    // Peer message at 1000, reply at 1200 and a limit of "300":
                                    // the difference 200 is within the limit, so show_diamond
                                    // becomes "1". A peer message at 800 gives 400, which is
                                    // outside, so it becomes "0".
                                    if ((Long.parseLong(create_at) - Long.parseLong(chatRvNewList.get(i).getData().getCreate_at())) <= Long.parseLong(reply_time_limit)) {// 是否在回复时限内
                                        chatRvNewList.get(i).getData().setShow_diamond("1");// 显示钻石图标
                                        // The animation plays only when the cached diamond value
                                        // is positive and the is_gift_msg_first flag is still
                                        // false. Setting the flag stops it from playing again
                                        // until initView resets the flag.
                                        if (!TextUtils.isEmpty(AppPrefs.getInstance().get("diamond_value", ""))
                                                && Integer.parseInt(AppPrefs.getInstance().get("diamond_value", "")) > 0
                                                && !AppPrefs.getInstance().get("is_gift_msg_first", false)// 该图标第一次出现时
                                                ) {
                                            AppPrefs.getInstance().put("is_gift_msg_first", true);// 保存已出现动画
                                            ivGift_.setVisibility(View.VISIBLE);// 显示动画
                                            ImageLoader.with(this).load(R.drawable.gift_vip_price)
                                                    .dontAnimate()
                                                    .diskCacheStrategy(CacheStrategy.SOURCE).into(ivGift_);
                                            // Message 1 makes handleMsg hide the animation view
                                            // 2000 ms later.
                                            weakHandler.sendEmptyMessageDelayed(1, 2000);// 2秒后发送消息1
                                        }

                                    } else {
                                        chatRvNewList.get(i).getData().setShow_diamond("0");// 不显示钻石图标
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // Keeps the latest positive diamond amount from an own message. An empty or
                    // non-positive value leaves mDiamond unchanged.
                    if (!TextUtils.isEmpty(diamond) && Integer.parseInt(diamond) > 0) {
                        mDiamond = diamond;// 保存钻石
                    }
                }
            }


            // Each type goes to its own builder, which appends one row. Types not listed here add
            // nothing but still refresh the list and scroll below.
            if ("text".equals(type)) {//文本
                showSendText(data, _request_id);
                // 亲密度加一特效
                ViewAnimator.animate(img_head_intimacy);
            } else if ("voice".equals(type)) {//语音
                showSendVoice(data, _request_id);
                // 亲密度加一特效
                ViewAnimator.animate(img_head_intimacy);
            } else if ("image".equals(type)) {//图片
                showImageMessage(data, _request_id);
                // 亲密度加一特效
                ViewAnimator.animate(img_head_intimacy);
            } else if ("burn".equals(type)) {
                showBurnAndReadPicture(data, _request_id);
            } else if ("burnv2".equals(type)) {
                showBurnAndReadPicture(data, _request_id);
            } else if ("burn_video".equals(type)) {
                //阅后即焚视频
                showBurnVideoMessage(data, _request_id);
            } else if ("call_voice".equals(type)) {
                showCallVoiceResult(data, _request_id);
            } else if ("call_video".equals(type)) {
                showVideoResult(data, _request_id);
            } else if ("gift".equals(type)) {
                showGift(data, _request_id);
            } else if ("private_image".equals(type)) {
                showPrivteImageMessage(data, _request_id);
            } else if ("video".equals(type)) {
                //视频
                showVideoMessage(data, _request_id);
            } else if ("unconnected".equals(type)) {//连接中断
                showUnconnectedtext(data, _request_id);
            } else if ("closed".equals(type)) {//主动挂断
                //视频通话结束通知
                if (otherUid.equals(fromUid)) {
                    showVideoEndtext(data, _request_id);
                }

            } else if ("cointip".equals(type)) {
                //充值类
                showTips(data, _request_id);

            } else if ("cointip_v2".equals(type)) {
                //充值类
                showTipsV2(data, _request_id);
            } else if ("handcard".equals(type)) {
                //话题类
                showSendText2(data, _request_id);
            } else if ("handtip".equals(type)) {//亲密度
                showTipsQxV2(data, _request_id);

            } else if ("photoauthtip".equals(type)) {//安全中心

                showTipsQxV2(data, _request_id);

            } else if ("withdrawtip".equals(type)) {//收益审核

                showTipsQxV2(data, _request_id);

            } else if ("viptip".equals(type)) {//VIP
                showTips(data, _request_id);
            } else if ("moments_text".equals(type) || "moments_image".equals(type) || "moments_video".equals(type)) {//动态
                showMoment(data, _request_id);
            } else if ("addresstip".equals(type)) {
                showAddress(data, _request_id);
            }

            LogUtil.debug("chatMessage()1", otherUid + "=otherUid");
            // Runs for every accepted event, whether or not a row was added, so the list always
            // ends scrolled to its last adapter item, the header included.
            friendChatRvNewAdapter.notifyDataSetChanged();
            friendChatRv.scrollToPosition(friendChatRvNewAdapter.getItemCount() - 1);

            // Same heat rule as getUserInfo. An empty heat field leaves the badge unchanged.
            if (!TextUtils.isEmpty(data1.getHeat())) {// 私信亲密度
                // 判断亲密度改变头像
                if (TextUtils.equals(data1.getHeat(), "0")) {
                    img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_zero_intimacy);
                    tv_chat_intimacy.setText("0℃");
                    tv_chat_intimacy.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tv_chat_intimacy.setTextColor(getResources().getColor(R.color.color_F75855));
                    img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_intimacy);
                    tv_chat_intimacy.setText(data1.getHeat() + "℃");
                }
            }
        }
    }

    /**
     * Builds the call-ended row. Item types are 61/62 for own and 63/64 for peer, the even number
     * when userType is "2". It does not call changeTimeData, so this row gets no time-header
     * decision.
     */
    private void showVideoEndtext(MessageSocketBean data, String _request_id) {

        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());
        newMessage.setData(messageInfo);
        if (isMysocket) {
            if (userType.equals("2")) {
                newMessage.setItemType(62);
            } else {
                newMessage.setItemType(61);
            }
        } else {
            if (userType.equals("2")) {
                newMessage.setItemType(64);
            } else {
                newMessage.setItemType(63);
            }

        }
        chatRvNewList.add(newMessage);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Connection-lost row. The item type depends only on userType (88 for "2", 99 otherwise), not
     * on who sent it.
     */
    private void showUnconnectedtext(MessageSocketBean data, String _request_id) {
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());
        newMessage.setData(messageInfo);
        if (userType.equals("2")) {
            newMessage.setItemType(88);
        } else {
            newMessage.setItemType(99);
        }

        chatRvNewList.add(newMessage);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Video message. The payload is re-parsed through JSON to obtain a typed BurnAfterReadBean
     * info, and the row uses 69 for own and 79 for peer, the same types as burn videos.
     */
    private void showVideoMessage(MessageSocketBean data, String _request_id) {

        //聊天发送后接受数据类型：BurnAfterReadBean
        String jsonData = gson.toJson(data);

        Type jsonType = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> socketBean = gson.fromJson(jsonData, jsonType);

        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setAnchor_points(data.getData().getAnchor_points());
        messageInfo.setUser_points(data.getData().getUser_points());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());

        messageInfo.setInfo(socketBean.getData().getInfo());
        newMessage.setData(messageInfo);
        if (isMysocket) {
            newMessage.setItemType(69);
        } else {
            newMessage.setItemType(79);
        }
        chatRvNewList.add(newMessage);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }


    /**
     * Burn-after-read video. Unlike showVideoMessage, it keeps the request id and the status,
     * because pictureBurn matches rows by request id and the tap handler charges only while status
     * is "0".
     */
    private void showBurnVideoMessage(MessageSocketBean data, String _request_id) {

        //聊天发送后接受数据类型：BurnAfterReadBean
        String jsonData = gson.toJson(data);

        Type jsonType = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> socketBean = gson.fromJson(jsonData, jsonType);

        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());
        newMessage.set_request_id(_request_id);

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());

        messageInfo.setAnchor_points(data.getData().getAnchor_points());
        messageInfo.setUser_points(data.getData().getUser_points());

        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());

        messageInfo.setInfo(socketBean.getData().getInfo());
        messageInfo.setStatus(data.getData().getStatus());
        newMessage.setData(messageInfo);
        if (isMysocket) {
            newMessage.setItemType(69);
        } else {
            newMessage.setItemType(79);
        }
        changeTimeData(newMessage);
        chatRvNewList.add(newMessage);

        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }


    private void setVideosListChange() {
        for (MyCustomeChatBean item : chatRvNewList) {
            MyCustomeChatBean.MessageInfo bean = item.getData();
            Type jsonType = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
            }.getType();
            String jsonData = gson.toJson(bean);
            MyCustomeChatBean.MessageInfo<VideoGuideBean> data = gson.fromJson(jsonData, jsonType);
            String type = data.getType();

        }
    }

    /**
     * Private image row with a typed ImageBean info: 9 for own, 19 for peer. A tap on it opens the
     * VIP check in the click handler.
     */
    private void showPrivteImageMessage(MessageSocketBean data, String _request_id) {
        //聊天发送后接受数据类型：ImageBean
        String jsonData = gson.toJson(data);

        Type jsonType = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> socketBean = gson.fromJson(jsonData, jsonType);

        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());
        //解析 数据中间 的info 要注意了
        messageInfo.setInfo(socketBean.getData().getInfo());

        messageInfo.setAnchor_points(data.getData().getAnchor_points());
        messageInfo.setUser_points(data.getData().getUser_points());
        newMessage.setData(messageInfo);
        if (isMysocket) {
            newMessage.setItemType(9);
        } else {
            newMessage.setItemType(19);
        }
        chatRvNewList.add(newMessage);

        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }


    /**
     * Sends the JSON object {"type":"message.read","data":{"from_uid":<uid>}} over the socket. The
     * JSONException branch only logs, and the message is sent anyway.
     */
    private void chatMessageReadToSocket(String toChatUid) {
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject1.put("type", "message.read");//消息已读类型:message.read
            jsonObject2.put("from_uid", toChatUid);//消息发送人uid
            jsonObject1.put("data", jsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject1.toString());
    }

    //礼物消息
    private void showGift(MessageSocketBean data, String _request_id) {
        String jsonData = gson.toJson(data);
        Type jsonType = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
        }.getType();
        MessageSocketBean<GiftSocketBean.DataBean> socketBean = gson.fromJson(jsonData, jsonType);
        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());
        messageInfo.setAnchor_points(data.getData().getAnchor_points());
        messageInfo.setUser_points(data.getData().getUser_points());

        messageInfo.setInfo(socketBean.getData().getInfo());
        newMessage.setData(messageInfo);
        if (isMysocket) {
            newMessage.setItemType(8);
        } else {
            newMessage.setItemType(18);
        }

        changeTimeData(newMessage);
        chatRvNewList.add(newMessage);
        friendChatRvNewAdapter.notifyDataSetChanged();
        // The scroll runs as a callback through ViewUtil.getViewState on the bottom menu, not
        // immediately.
        ViewUtil.getViewState(friendChatBottomRv,
                () -> friendChatRv.smoothScrollToPosition(friendChatRvNewAdapter.getItemCount() - 1));   //延时回到底部

        //单独显示礼物动画
        GiftSocketBean.DataBean requestId = (GiftSocketBean.DataBean) messageInfo.getInfo();
        List<GiftBean> lstGift = giftUtil.getGiftList();
        for (GiftBean gb : lstGift) {
            String giftrequestId = String.valueOf(requestId.getGift_id());
            if (gb.getRequestId().equals(giftrequestId)) {  // 精准礼物id匹配
                giftUtil.startGiftAnimation(gb, data.getFromUser());
                break;
            }
        }

    }

    /**
     * Video-call result row: 51/52 for own, 53/54 for peer, the even number when userType is "2".
     * Tapping these rows starts a new call through doCallVideo.
     */
    private void showVideoResult(MessageSocketBean data, String _request_id) {
        String jsonData = gson.toJson(data);
        Type jsonType = new TypeToken<MessageSocketBean<VideoBean>>() {
        }.getType();
        MessageSocketBean<VideoBean> socketBean = gson.fromJson(jsonData, jsonType);

        MyCustomeChatBean<MyCustomeChatBean.MessageInfo> newMessage = new MyCustomeChatBean<>();
        newMessage.setFromUser(data.getFromUser());
        newMessage.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());

        messageInfo.setInfo(socketBean.getData().getInfo());
        newMessage.setData(messageInfo);

        if (isMysocket) {
            if (userType.equals("2")) {
                newMessage.setItemType(52);
            } else {
                newMessage.setItemType(51);
            }
        } else {
            if (userType.equals("2")) {
                newMessage.setItemType(54);
            } else {
                newMessage.setItemType(53);
            }


        }

        changeTimeData(newMessage);
        chatRvNewList.add(newMessage);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the launch extras: peer uid, queue of next uids, nickname, unread count (default 0),
     * push flag (default false) and click toast. It publishes the peer uid in currentUid.
     * Everything that sends to_uid depends on this running first.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent mIntent = getIntent();
        this.otherUid = mIntent.getStringExtra("toUid");
        this.otherUidList = mIntent.getStringArrayListExtra("toNext");
        this.toNickName = mIntent.getStringExtra("to_nickname");
        this.unReadMsgCount = mIntent.getIntExtra("unread_count", 0);
        this.isStartByPush = mIntent.getBooleanExtra("isStartByPush", false);
        this.inClickToast = mIntent.getStringExtra("click_toast");
        currentUid = otherUid;

    }

    /**
     * Voice-call result row with a typed VoiceChatBean info: 41/42 for own, 43/44 for peer, the
     * even number when userType is "2".
     */
    private void showCallVoiceResult(MessageSocketBean messageBean, String message2) {

        String msg = gson.toJson(messageBean);
        Type objectType3 = new TypeToken<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        MessageSocketBean<VoiceChatBean> messageSocketBean3 = gson.fromJson(msg, objectType3);
        MyCustomeChatBean<VoiceChatBean> myCustomeChatBean = new MyCustomeChatBean<>();
        myCustomeChatBean.setFromUser(messageBean.getFromUser());
        myCustomeChatBean.setToUser(messageBean.getToUser());

        MyCustomeChatBean.MessageInfo<VoiceChatBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageBean.getData().getMsg());
        messageInfo.setCreate_at(messageBean.getData().getCreate_at());
        messageInfo.setType(messageBean.getData().getType());
        messageInfo.setInfo(messageSocketBean3.getData().getInfo());

        myCustomeChatBean.setData(messageInfo);
        if (isMysocket) {
            if (userType.equals("2")) {
                myCustomeChatBean.setItemType(42);

            } else {
                myCustomeChatBean.setItemType(41);

            }
        } else {

            if (userType.equals("2")) {
                myCustomeChatBean.setItemType(44);

            } else {
                myCustomeChatBean.setItemType(43);

            }
        }
        changeTimeData(myCustomeChatBean);
        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }
    /**
     * 图片消息
     */
    private void showImageMessage(MessageSocketBean messageBean, String message2) {
        String msg = gson.toJson(messageBean);
        Type objectType3 = new TypeToken<MessageSocketBean<ImageBean>>() {}.getType();
        MessageSocketBean<ImageBean> messageSocketBean3 = gson.fromJson(msg, objectType3);
        MyCustomeChatBean<ImageBean> myCustomeChatBean = new MyCustomeChatBean<>();
        myCustomeChatBean.setFromUser(messageBean.getFromUser());
        myCustomeChatBean.setToUser(messageBean.getToUser());
        myCustomeChatBean.set_request_id(message2);
        MyCustomeChatBean.MessageInfo<ImageBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageBean.getData().getMsg());
        messageInfo.setAnchor_points(messageBean.getData().getAnchor_points());
        messageInfo.setUser_points(messageBean.getData().getUser_points());
        messageInfo.setShow_diamond(messageBean.getData().getShow_diamond());
        messageInfo.setCreate_at(messageBean.getData().getCreate_at());
        messageInfo.setType(messageBean.getData().getType());
        messageInfo.setStatus(messageBean.getData().getStatus());
        messageInfo.setInfo(messageSocketBean3.getData().getInfo());
        myCustomeChatBean.setData(messageInfo);
        if (isMysocket) {
            myCustomeChatBean.setItemType(0);

        } else {
            myCustomeChatBean.setItemType(10);
        }
        changeTimeData(myCustomeChatBean);
        chatRvNewList.add(myCustomeChatBean);
        setImagesListChange();
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }

    /**
     * 提示类消息，按消息类型设置 tipType
     *
     * @param messageBean 收到的消息
     * @param content     消息内容
     */
    private void showTipsQxV2(MessageSocketBean messageBean, String content) {
        String msg = gson.toJson(messageBean);
        Type objectType2 = new TypeToken<MessageSocketBean<QxkBean>>() {}.getType();
        MessageSocketBean<QxkBean> messageSocketBean2 = gson.fromJson(msg, objectType2);
        // 加这个属性判断
        String tipType = messageBean.getData().getType();
        MyCustomeChatBean<QxkBean> qxGoldBean = new MyCustomeChatBean<>();
        qxGoldBean.setFromUser(messageBean.getFromUser());
        qxGoldBean.setToUser(messageBean.getToUser());
        MyCustomeChatBean.MessageInfo<QxkBean> messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setAnchor_points(messageBean.getData().getAnchor_points());
        messageInfo.setUser_points(messageBean.getData().getUser_points());
        messageInfo.setCreate_at(messageBean.getData().getCreate_at());
        messageInfo.setType(messageBean.getData().getType());
        messageInfo.setContent(messageSocketBean2.getData().getInfo().getContent());
        messageInfo.setInfo(messageSocketBean2.getData().getInfo());
        qxGoldBean.setData(messageInfo);
        if (tipType.equals("handtip"))
            qxGoldBean.setTipType("1");
        if (tipType.equals("photoauthtip"))
            qxGoldBean.setTipType("2");
        if (tipType.equals("withdrawtip"))
            qxGoldBean.setTipType("3");
        changeTimeData(qxGoldBean);
        qxGoldBean.setItemType(68);
        chatRvNewList.add(qxGoldBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Only logs. Cleanup of player and flags happens in onDestroy.
     */
    @Override
    public void initDestroy() {
        super.initDestroy();
        LogUtil.debug("davi","聊天销毁");
    }

    /**
     * Five-column action grid. The normal build lists quick reply, video, gift, camera and album.
     * The custom build (VestConfig.isCustomBuild) lists only camera and album, so the click
     * handler below maps positions differently for each.
     */
    private void initManBottomRecycleviewLayout() {
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> friendChatBottomRvItemBeanList = new ArrayList<>();
        friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558657", getResources().getString(R.string.friend_chat_often_text)));
        if (!VestConfig.isCustomBuild()) {
            friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558665", getResources().getString(R.string.friend_chat_video_text)));
            friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558654", getResources().getString(R.string.friend_chat_gift_text)));
        }
        friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
        friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomRvAdapter friendChatBottomRvAdapter = new FriendChatBottomRvAdapter(friendChatBottomRvItemBeanList);
        friendChatBottomRv.setAdapter(friendChatBottomRvAdapter);
        friendChatBottomRvAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (!VestConfig.isCustomBuild()) {
                switch (position) {
                    case 0://常用语
                        // The quick-reply panel opens in one of two modes, depending on whether
                        // the text box already holds text.
                        if (TextUtils.isEmpty(getText(etInputContent))) {
                            if (cyyUtils != null) {
                                cyyUtils.showCyy(view, tvFreeCall, iv_next, friendChatCyyRl, friendChatEmjRv, freeQState);
                            }
                        } else {
                            if (cyyUtils != null) {
                                cyyUtils.showCyy2(view, tvFreeCall, iv_next, friendChatCyyRl, friendChatEmjRv, freeQState);
                            }
                        }
                        break;
                    case 1://视频
                        // The call starts only after the video permission is granted; callType 0
                        // is sent as room_type.
                        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void success() {
                                callType = 0;
                                call();
                            }

                            @Override
                            public void fail() {

                            }
                        });
                        break;
                    case 2://礼物
                        // The gift dialog opens from loadComplete, and rlMiddle stays hidden until
                        // giftDialogDismiss shows it again.
                        giftUtil.getGiftListFromServer();
                        giftUtil.setGiftLoadCallBack(new GiftListUtils.OnGiftLoadCallBack() {
                            @Override
                            public void loadComplete() {
                                rlMiddle.setVisibility(View.GONE);
                                giftUtil.showGiftsDialog();
                            }
                        });
                        break;
                    case 3://拍照
                        takePhoto();
                        break;
                    case 4://图片
                        // Anchors pick one image or video with ImagePicker, whose result returns
                        // to onActivityResult with request code 1001. Other users go through
                        // PicAndVideoUtils and PictureCallBack.
                        if (UserInfoUtils.getInstance().isAnchor()) {
                            permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void success() {
                                    new ImagePicker.Builder().setMaxCount(1) // 设置可选最大个数
                                            .setMediaType(MediaType.ALL) // 设置可选媒体类型
                                            .setTheme(R.style.PS_Customer) // 设置样式
                                            .build().start(FriendChatActivity.this, 1001);
                                }

                                @Override
                                public void fail() {

                                }
                            });
                        } else {
                            pictureSelect();
                        }
                        break;
                }
            } else {
                switch (position) {
                    case 0://拍照
                        takePhoto();
                        break;
                    case 1://图片
                        pictureSelect();
                        break;
                }
            }
        });
    }

    /*选择马赛克图片*/
    private void pictureMosaic() {
        // Opens the multi-select picker with the mosaic callback, so the picked picture goes out
        // as a private image.
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, mosaicReadPictureCallBack, 1);
    }
    /*选择相片*/
    private void pictureSelect() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, PictureCallBack, 1);
    }
    /**
     * Installs a static image loader for ImagePicker that uses ImageLoader with the application
     * context, so the picker does not keep this activity.
     */
    private void initImageEngine() {
        imageEngine = new ImageEngine() {
            @Override
            public void loadImage(ImageView imageView, Uri imageUri) {
                ImageLoader.with(getApplicationContext())
                        .load(imageUri)
                        .into(imageView);
            }
        };
        ImagePicker.setImageEngine(imageEngine);
    }

    /**
     * Code 19001 with RESULT_OK is a camera capture: the file named by
     * RxGalleryFinalApi.fileImagePath is compressed and uploaded. Code 1001 is the ImagePicker
     * result and is handled whatever the result code; a null Intent means nothing was picked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("点击了 >>>" + "isOriginalImage: " + requestCode);
        if (RESULT_OK == resultCode && 19001 == requestCode) {
            /* 拍照回来*/
            try {
                if (RxGalleryFinalApi.fileImagePath != null) {
                    String path = RxGalleryFinalApi.fileImagePath.getAbsolutePath();
                    //压缩图片地址
                    int minWidth = ScreenUtils2.getScreenWidth(this);
                    int minHeight = ScreenUtils2.getScreenHeight(this);
                    // The compressed copy goes into the cache directory under the current time in
                    // ms, so captures do not overwrite each other.
                    String resultPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    PicAndVideoUtils.getInstatce().sizeCompress(path, resultPath, minWidth, minHeight);
                    pictureUploadOss(resultPath, minWidth, minHeight);
                }
            } catch (Exception e) {
                hideLoadingDialog();
                ToastUtils.showToast(this, "图片发送失败");
            }
        } else if (requestCode == 1001) {
            if (data != null) {
                List<Media> selectList = ImagePicker.getResultList(data);
                //是否是原始图
                boolean isOriginalImage = ImagePicker.isOriginalImage(data);
                System.out.println("ossResult >>>" + "isOriginalImage: " + isOriginalImage);

                if (selectList != null && selectList.size() > 0) {
                    // Only the first picked item is used. A video goes to BurnAfterActivity with
                    // its duration; an image goes there with its width and height.
                    if (MediaType.isVideo(selectList.get(0).getMimeType())) {
                        // do something for video
                        if (selectList != null) {
                            selectVideoUrl = selectList.get(0).getPath();
                            if (TextUtils.isEmpty(selectVideoUrl)) {
                                ToastUtils.showToast(this, "视频资源为空，请重新选择!");
                                return;
                            }
                            showLoadingDialog();
                            // Reading the duration can block, so it runs on the pool thread. The
                            // finally block releases the retriever on success and on failure.
                            ThreadPoolManager.getInstance().execute(() -> {
                                try {
                                mmr = new MediaMetadataRetriever();
                                mmr.setDataSource(selectVideoUrl);
                                // METADATA_KEY_DURATION gives the length in ms as a string, which
                                // is parsed into totalTime for the MediaBean.
                                totalTime = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                ArrayList<MediaBean> selectImages = new ArrayList<>();
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.setPath(selectVideoUrl);
                                mediaBean.setMimeType("video");
                                mediaBean.setDuration(totalTime);
                                selectImages.add(mediaBean);
                                hideLoadingDialog();
                                Intent intent3 = new Intent(FriendChatActivity.this, BurnAfterActivity.class);
                                intent3.putExtra("urls", selectImages);
                                intent3.putExtra("toUid", otherUid);
                                FriendChatActivity.this.startActivity(intent3);
                                } catch (Exception e) {
                                    runOnUiThread(() -> hideLoadingDialog());
                                } finally {
                                    try {
                                        mmr.release();
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        }
                    } else {
                        String url = selectList.get(0).getPath();
                        ArrayList<MediaBean> selectImages = new ArrayList<>();
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.setPath(url);
                        mediaBean.setWidth(selectList.get(0).getWidth());
                        mediaBean.setHeight(selectList.get(0).getHeight());
                        mediaBean.setMimeType("img");
                        selectImages.add(mediaBean);
                        Intent intent = new Intent(FriendChatActivity.this, BurnAfterActivity.class);
                        intent.putExtra("urls", selectImages);
                        intent.putExtra("toUid", otherUid);
                        FriendChatActivity.this.startActivity(intent);
                    }
                }
            }
        }
    }



    /**
     * Uploads a local picture and, on the UI thread, turns the stored file name into a URL and
     * sends it as an image message. The loading dialog shown here is hidden by sendImageToServer's
     * callbacks or by the failure branch.
     */
    private void pictureUploadOss(final String newUrl, final int minWidth, final int minHeight) {
        showLoadingDialog();
        ossUtil.upload(newUrl, new OssUploadCallback() {
            @Override
            public void onSuccess(final Object request, Object result, final String fileName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pictureUrl = ossUtil.getFileUrl(fileName);
                        Log.d("davi", "avatarUrl " + pictureUrl);
                        LogUtil.debug("davi","thread "+System.currentTimeMillis());
                        sendImageToServer(pictureUrl, minWidth, minHeight, 1);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                LogUtil.debug("davi","o"+request+" clientException "+clientException+"  serviceException "+serviceException);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(FriendChatActivity.this, "图片发送失败");
                    }
                });
            }
        });
    }

    /**
     * Sends an image message. num 2 is a resend: it adds the message_id of the row at
     * resend_itemIndex, and on success marks that row with status "3". num 1 is a new send, and
     * its row arrives through the socket.
     */
    private void sendImageToServer(String pictureUrl, int minWidth, int minHeight, int num) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("to_uid", otherUid);
        hashMap.put("image_url", pictureUrl);
        hashMap.put("image_width", minWidth);
        hashMap.put("image_height", minHeight);
        if (num == 2) {  //重发请求
            hashMap.put("message_id", chatRvNewList.get(resend_itemIndex).get_request_id());
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                String result = (String) response;
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    if (num == 2) {
                        if (chatRvNewList != null && chatRvNewList.size() > 0) {
                            chatRvNewList.get(resend_itemIndex).getData().setStatus("3");
                            friendChatRv.smoothScrollToPosition(resend_itemIndex);
                            friendChatRvNewAdapter.notifyDataSetChanged();
                        }
                    }
                    ViewAnimator.animate(img_head_intimacy);
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                    }
                }
            }
        }, "post", hashMap, "api/Room.message/sendImage");
    }
    /**
     * Sets up the content view: resize workaround, socket registration for push launches,
     * userType, uid and avatar from UserPrefs, click wiring, the chat list, the bottom grid,
     * pull-to-refresh and the recorder.
     */
    @Override
    public void initView() {
        super.initView();

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        // A screen opened from a push registers itself with the socket here. finish() undoes this
        // before leaving.
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().register(this);
        }

        userType = UserPrefs.getInstance().getString("userType", "1");

        uid = UserPrefs.getInstance().getString("user_uid","");

        LogUtil.debug("davi", "uid " + uid);

        meAvator = UserPrefs.getInstance().getString("user_avator", "");

        initClickEvent();

        if (userType.equals("1")) {
            isShowCard = true;
        } else {
            isShowCard = false;

        }

        // Must come before the bottom grid and the refresh listener, because this is where the
        // adapter and the header views that later calls use are created.
        initMessageRecycleviewLayout();
        initManBottomRecycleviewLayout();

        initMessageRefreshLayout();
        initAudio();

        // A non-empty click_toast extra triggers a recount of unread messages.
        if (!TextUtils.isEmpty(inClickToast)){
            UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(event);
        }


        // Resets the first-time gift animation flag each time the view is built.
        // parseFriendChatListData can set it back to true when history shows the own side already
        // sent a gift message.
        AppPrefs.getInstance().put("is_gift_msg_first", false);

    }

    /**
     * Three-column grid: video call, camera and single photo. Video goes through anchorCall, which
     * shows a loading dialog.
     */
    private void initWomanBottomRecycleviewLayout() {
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 3));

        List<FriendChatBottomRvItemBean> list = new ArrayList<>();
        list.add(new FriendChatBottomRvItemBean("2131558665", getResources().getString(R.string.friend_chat_video_text)));
        list.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
        list.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));

        FriendChatBottomRvAdapter mAdapter = new FriendChatBottomRvAdapter(list);

        friendChatBottomRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                switch (position) {
                    case 0:
                        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void success() {
                                callType = 0;
                                anchorCall();
                            }

                            @Override
                            public void fail() {

                            }
                        });

                        break;
                    case 1:
                        takePhoto();
                        break;
                    case 2:
                        selectSinglePhoto();
                        break;
                    case 3:
                        pictureMosaic(); // 照片马赛克
                        break;
                }
            }
        });

    }

    /**
     * Same endpoint and parameters as call(), with a loading dialog around the request. Only a
     * code other than "0" is reported, as a toast.
     */
    private void anchorCall() {
        showLoadingDialog();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                Gson gson = new Gson();
                String json = (String) o;
                BaseBean baseBean = gson.fromJson(json, BaseBean.class);

                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();

            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * After the camera permission is granted, it opens the camera. onActivityResult's 19001 branch
     * reads the captured file from RxGalleryFinalApi.fileImagePath.
     */
    private void takePhoto() {
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(FriendChatActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Asks for storage permission before opening the single-photo picker.
     */
    private void selectSinglePhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                goSelectPhoto();
            }

            @Override
            public void fail() {

            }
        });
    }

    private void goSelectPhoto() {
        PicAndVideoUtils.getInstatce().openImageSingleSelect(FriendChatActivity.this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(CallbackResult cbr) {

                // A cropped result takes its path from getPath, otherwise from getThumbnailBigPath. The same
                // rule keyed on isTake is used for MediaBean uploads.
                String path = cbr.isCropped() ? cbr.getMedia().getPath() : cbr.getMedia().getThumbnailBigPath();
                int width = cbr.getMedia().getWidth();
                int height = cbr.getMedia().getHeight();

                // pictureUploadOss shows the loading dialog again itself, so it is hidden once
                // when the send finishes.
                showLoadingDialog();

                pictureUploadOss(path, width, height);
            }

            @Override
            public void crop(Object o) {

            }
        }, 2);


    }

    /**
     * Uploads a picture chosen for a private message, using the full path when isTake is set, then
     * sends it with the MediaBean's own width and height.
     */
    private void uploadMosaicAfterReadPictureToOss(final MediaBean mediaBean, boolean isTake) {
        showLoadingDialog();

        final String filePath = isTake ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();

        ossUtil.upload(filePath, new OssUploadCallback() {

            @Override
            public void onSuccess(Object o, Object o2, final String previewName) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String picUrl = ossUtil.getFileUrl(previewName);

                        addMosaicReadPictureToServer(picUrl, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {

            }
        });
    }

    /**
     * Sends an uploaded picture as a private image message. The row itself arrives later through
     * the socket as "private_image".
     */
    private void addMosaicReadPictureToServer(String picUrl, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("image_url", picUrl);
        map.put("image_width", width);
        map.put("image_height", height);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);

                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.Message/sendPrivateImage");
    }

    /**
     * Same upload flow as the mosaic path, but it finishes in addBurnAfterReadPictureToServer.
     */
    private void uploadBurnAfterReadPictureToOss(final MediaBean mediaBean, boolean isTake) {
        showLoadingDialog();

        final String filePath = isTake ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();

        ossUtil.upload(filePath, new OssUploadCallback() {

            @Override
            public void onSuccess(Object o, Object o2, final String previewName) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String picUrl = ossUtil.getFileUrl(previewName);

                        addBurnAfterReadPictureToServer(picUrl, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {

            }
        });
    }

    /**
     * Sends an uploaded picture as a burn-after-read image. Errors are shown from the server's msg
     * field.
     */
    private void addBurnAfterReadPictureToServer(String picUrl, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("image_url", picUrl);
        map.put("image_width", width);
        map.put("image_height", height);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                BaseBean baseBean = gson.fromJson(o.toString(), BaseBean.class);

                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        }, "post", map, "api/Room.message/sendBurnImage");
    }

    /**
     * Burn-after-read picture row: 6 for own, 16 for peer. It keeps the request id and status so
     * pictureBurn and the pay-to-view tap can find the row and check it.
     */
    private void showBurnAndReadPicture(MessageSocketBean data, String requestId) {
        gson.toJson(data);
        String strData = gson.toJson(data);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean messageSocketBean = (MessageSocketBean) gson.fromJson(strData, type);

        MyCustomeChatBean customInfo = new MyCustomeChatBean<>();
        customInfo.setFromUser(data.getFromUser());
        customInfo.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());
        messageInfo.setInfo(messageSocketBean.getData().getInfo());
        messageInfo.setAnchor_points(data.getData().getAnchor_points());
        messageInfo.setUser_points(data.getData().getUser_points());
        messageInfo.setStatus(data.getData().getStatus());

        customInfo.setData(messageInfo);
        customInfo.set_request_id(requestId);
        if (isMysocket) {
            customInfo.setItemType(6);
        } else {
            customInfo.setItemType(16);
        }
        changeTimeData(customInfo);

        chatRvNewList.add(customInfo);

        setImagesListChange();

        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the same 6/16 burn row as showBurnAndReadPicture, but without status and without
     * changeTimeData.
     */
    private void showBurnAndReadVideo(MessageSocketBean data, String requestId) {

        gson.toJson(data);
        String strData = gson.toJson(data);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean messageSocketBean = (MessageSocketBean) gson.fromJson(strData, type);

        MyCustomeChatBean customInfo = new MyCustomeChatBean<>();
        customInfo.setFromUser(data.getFromUser());
        customInfo.setToUser(data.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();

        messageInfo.setMsg(data.getData().getMsg());
        messageInfo.setCreate_at(data.getData().getCreate_at());
        messageInfo.setType(data.getData().getType());
        messageInfo.setInfo(messageSocketBean.getData().getInfo());
        messageInfo.setAnchor_points(data.getData().getAnchor_points());
        messageInfo.setUser_points(data.getData().getUser_points());

        customInfo.setData(messageInfo);
        customInfo.set_request_id(requestId);
        if (isMysocket) {
            customInfo.setItemType(6);
        } else {
            customInfo.setItemType(16);
        }

        chatRvNewList.add(customInfo);

        setImagesListChange();

        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * init must run first, because initAudioRecorderBtn builds the recorder under ROOT_PATH.
     */
    private void initAudio() {
        this.init(this);
        initAudioRecorderBtn();
    }

    /**
     * Asks the server for this anchor's contact status with the peer. "0" opens the greeting popup
     * and locks input; "1" loads history; "2" loads history (unless a greeting was just sent) and
     * locks input. Other statuses do nothing.
     */
    private void getAnchorChat() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>(){}.getType();
                BaseBean<AnchorChatStatusBean> baseBean = gson.fromJson(o.toString(), type);

                if ("0".equals(baseBean.getCode())) {
                    String status = baseBean.getData().getContactStatus();

                    if ("0".equals(status)) {
                        popupOftenUseLanguageWindow();
                        isWaitManRelay = true;
                        changeManRelayStatus();
                    } else if ("1".equals(status)) {
                        showLoadingDialog();
                        MessageListNetData();
                    } else if ("2".equals(status)) {
                        if (!requireGetStatus) {
                            showLoadingDialog();
                            MessageListNetData();
                        }

                        isWaitManRelay = true;

                        changeManRelayStatus();
                    }
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", map, "api/Room.Message/getContactStatus");
    }

    /**
     * The activity handles every one of these clicks in onClick. The hold-to-talk button uses
     * onTouch instead, and the text watcher drives the send button state.
     */
    private void initClickEvent() {
        ivSend.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        ivBack.setOnClickListener(this);
        lnlyReport.setOnClickListener(this);
        tv_follow.setOnClickListener(this);
        ivFollow.setOnClickListener(this);
        ivEmoji.setOnClickListener(this);
        ivCyyMessage.setOnClickListener(this);
        ivCyyVoice.setOnClickListener(this);
        ivCyyPic.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        rl_intimacy.setOnClickListener(this);
        etInputContent.addTextChangedListener(etInputContentChangeListener);
    }

    /**
     * Pull-to-refresh fetches the page before the oldest shown message. Setting flag to 1 first
     * makes the load keep the scroll position and end the animation.
     */
    private void initMessageRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                flag = 1;
                refresh();
            }


        });
    }

    private void loadMore() {
        LogUtil.debug("davi", "requestId" + requestId);
        MessageListNetData();
    }

    /**
     * Uses the requestId cursor left by the previous batch, so each refresh goes one page further
     * back.
     */
    private void refresh() {
        MessageListNetData();
    }

    /**
     * Builds the 153×80 dp recording popup and the recorder. The recorder reports progress into
     * the popup, stops after 59000 ms, and on stop uploads the file and sends it as a voice
     * message.
     */
    private void initAudioRecorderBtn() {
        View view = View.inflate(this, R.layout.layout_microphone, null);
        int width = DpPxConversion.getInstance().dp2px(this, 153);
        int height = DpPxConversion.getInstance().dp2px(this, 80);
        mPop = new PopupWindowFactory(this, view, width, height);

        //录音显示Dialog
        audioPopupWindowFindView(view);

        //录音
        audioRecorderUtil = new AudioRecorderUtil(ROOT_PATH + File.separator + "audio");
        audioRecorderUtil.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(double db, long time) {

                mTextView.setText(TimeUtils.long2String(time));
                // Integer division keeps whole seconds, so 12500 ms becomes 12.
                recordingTime = time / 1000;

                LogUtil.debug("davi", "recordingTime " + recordingTime);


                // A recording that reaches 59001 ms is stopped here, which leads to onStop and the
                // upload below.
                if (time > 59000) {
                    audioRecorderUtil.stop();
                }
            }

            @Override
            public void onStop(String filePath) {
                mPop.dismiss();
                audioFilePath = filePath;

                Log.e("===path", audioFilePath);

                // 上传录音文件
                uploadAudioToOss();
            }

            // Uploads the stored recording and then sends its URL with recordingTime. A failed
            // upload hides the dialog and shows a toast, and nothing is sent.
            private void uploadAudioToOss() {
                showLoadingDialog();

                ossUtil.upload(audioFilePath, new OssUploadCallback() {

                    @Override
                    public void onSuccess(Object o, Object o2, final String previewName) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                voiceUrl = ossUtil.getFileUrl(previewName);

                                Log.d("davi", "avatarUrl " + voiceUrl);

                                sendVoiceMessageToServer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object o, ClientException e, ServiceException e1) {
                        runOnUiThread(() -> {
                            hideLoadingDialog();
                            ToastUtils.showToast(FriendChatActivity.this, "语音发送失败");
                        });
                    }
                });
            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onCancel() {

            }
        });

    }




    /**
     * Voice row: 37/38 for own, 35/36 for peer, the even number when userType is "2". Status and
     * show_diamond are copied so the unheard marker and diamond icon can be drawn and updated.
     */
    private void showSendVoice(MessageSocketBean messageSocketBean, String from_uid) {
        String jsonMsg = gson.toJson(messageSocketBean);
        Type messageInfoType = new TypeToken<MessageSocketBean<VoiceBean>>(){}.getType();
        MessageSocketBean<VoiceBean> messageSocketBean2 = gson.fromJson(jsonMsg, messageInfoType) ;

        MyCustomeChatBean chatMsgBean = new MyCustomeChatBean<>();
        chatMsgBean.setFromUser(messageSocketBean.getFromUser());
        chatMsgBean.setToUser(messageSocketBean.getToUser());
        chatMsgBean.set_request_id(from_uid);

        MyCustomeChatBean.MessageInfo messageInfo =  new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        messageInfo.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        messageInfo.setUser_points(messageSocketBean.getData().getUser_points());
        messageInfo.setShow_diamond(messageSocketBean.getData().getShow_diamond());
        messageInfo.setStatus(messageSocketBean.getData().getStatus());

        messageInfo.setInfo(messageSocketBean2.getData().getInfo());
        chatMsgBean.setData(messageInfo);
        if (isMysocket) {
            if (userType.equals("2")) {
                chatMsgBean.setItemType(38);
            } else {
                chatMsgBean.setItemType(37);
            }
        } else {
            if (userType.equals("2")) {
                chatMsgBean.setItemType(36);
            } else {
                chatMsgBean.setItemType(35);
            }
        }

        changeTimeData(chatMsgBean);
        chatRvNewList.add(chatMsgBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }

    /**
     * Looks up the popup's background, icon, hint text and timer, which onTouchEvent and
     * onProgress update during recording.
     */
    private void audioPopupWindowFindView(View mPopView) {
        rlPopupBj = (RelativeLayout) mPopView.findViewById(R.id.rl_popup_bj);
        mImageView = (ImageView) mPopView.findViewById(R.id.iv_recording_icon);
        tvContent = (TextView) mPopView.findViewById(R.id.tv_content);
        mTextView = (TextView) mPopView.findViewById(R.id.tv_recording_time);
    }


    /**
     * Sends the freshly uploaded clip with its length in whole seconds. The row arrives through
     * the socket, so success only plays the heat animation.
     */
    private void sendVoiceMessageToServer() {
        HashMap<String, String> params = new HashMap<>();
        LogUtil.debug("davi","recordingTime "+recordingTime);
        params.put("to_uid", otherUid);//被发送用户id
        params.put("voice_url", voiceUrl);//语音路径
        params.put("voice_time", recordingTime + "");//语音时长
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean basBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(basBean.getCode())) {
                    ViewAnimator.animate(img_head_intimacy);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, basBean.getMsg());
                }

            }
        }, "post", params, "api/Room.message/sendVoice");
    }

    /**
     * State 2 resends the tapped voice row using the resend fields and its message_id, and marks
     * it "3" on success. Any other state sends the quick-reply clip with the length updateCyy
     * stored.
     */
    private void sendVoiceMessageToServer2(int state) {
        HashMap<String, String> params = new HashMap<>();
        LogUtil.debug("davi", "recordingTime " + recordingTime);
        params.put("to_uid", otherUid);//被发送用户id
        if(state==2) {
            params.put("message_id", chatRvNewList.get(resend_itemIndex).get_request_id());//请求id
            params.put("voice_url", resend_voiceUrl);//语音路径
            params.put("voice_time", resend_recordingTime + "");//语音时长
        }else {
            params.put("voice_url", voiceCyyUrl);//语音路径
            params.put("voice_time", recordingTime + "");//语音时长
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean basBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(basBean.getCode())) {
                    if(state==2) {
                        if (chatRvNewList != null && chatRvNewList.size() > 0) {
                            chatRvNewList.get(resend_itemIndex).getData().setStatus("3");
                            friendChatRv.smoothScrollToPosition(resend_itemIndex);
                            friendChatRvNewAdapter.notifyDataSetChanged();
                        }
                    }
                    ViewAnimator.animate(img_head_intimacy);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, basBean.getMsg());
                }

            }
        }, "post", params, "api/Room.message/sendVoice");
    }


    /**
     * Prefers the app's external files directory. When that throws, for example because it
     * returned null, it uses a package-named folder on mounted external storage, or else internal
     * storage.
     */
    public void init(Context context) {
        try {
            ROOT_PATH = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", "" + e.getMessage());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }
    }


    /**
     * Trims, so text made only of spaces counts as empty to every caller.
     */
    public String getText(TextView editText) {
        return editText.getText().toString().trim();
    }


    /**
     * Fetches one page of history before the requestId cursor ("" on the first call). On success
     * the batch goes to parseFriendChatListData; failures and non-"0" codes end the refresh and
     * leave the list unchanged.
     */
    private void MessageListNetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("fwj", "msgList:" + result);
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<MyCustomeChatBean>> dataJson = gson.fromJson((String) result, type);
                if ("0".equals(dataJson.getCode())) {
                    List<SocketBaseBean<MyCustomeChatBean>> dataLists = dataJson.getData().getList();
                    parseFriendChatListData(dataLists);
                    LogUtil.debug("davi", "list " + dataLists);

                } else {
                    ToastUtils.showToast(getApplicationContext(), dataJson.getMsg());
                }
            }
        }, "post", params, "api/Room.message/lists");
    }


    /**
     * Ends the pull-to-refresh animation, delayed by 1000 ms, only when the load came from a
     * refresh.
     */
    private void cancelRefreshAndLoadMore() {
        if (1 == flag) {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Turns one history page into rows. For each item it caches diamond values, chooses the item
     * type from sender, type and userType, decides the time header, then puts the whole batch in
     * front of the existing rows and refreshes the image index map.
     */
    private void parseFriendChatListData(List<SocketBaseBean<MyCustomeChatBean>> dataLists) {
        tempList.clear();
        List<MyCustomeChatBean> chatTemList = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            // A positive diamond amount anywhere in the page is cached in AppPrefs for the gift
            // logic in chatMessage.
            if(!TextUtils.isEmpty(dataLists.get(i).getData().getData().getDiamond()) && Integer.parseInt(dataLists.get(i).getData().getData().getDiamond())>0){
                AppPrefs.getInstance().putString("diamond_value",dataLists.get(i).getData().getData().getDiamond());
            }
            // If a positive diamond is cached and this item is an own message, the first-time gift
            // animation is marked as already shown.
            if(!TextUtils.isEmpty(AppPrefs.getInstance().getString("diamond_value",""))&&Integer.parseInt(AppPrefs.getInstance().getString("diamond_value",""))>0&&dataLists.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString("user_uid",""))){
                AppPrefs.getInstance().putBoolean("is_gift_msg_first",true);
            }
            SocketBaseBean<MyCustomeChatBean> objListBean = dataLists.get(i);
            String uidListData = objListBean.getData().getFromUser().getUid();
            if (!TextUtils.isEmpty(objListBean.getData().getData().getDiamond())) {
                mDiamond = objListBean.getData().getData().getDiamond();
            }
            String msgTypeStr = objListBean.getData().getData().getType();

            MyCustomeChatBean chatMsgBean = objListBean.getData();
            // Own messages here, peer messages in the else branch. Types not matched explicitly
            // fall back to the text types 23/24.
            if (uid.equals(uidListData)) {
                if ("text".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(24);
                    } else {
                        chatMsgBean.setItemType(23);
                    }
                } else if ("image".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(0);
                } else if ("voice".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(38);
                    } else {
                        chatMsgBean.setItemType(37);
                    }
                } else if("call_video".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(52);
                    } else {
                        chatMsgBean.setItemType(51);
                    }
                } else if ("burn".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(6);
                } else if ("burnv2".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(6);
                    } else {
                        chatMsgBean.setItemType(16);
                    }
                } else if("burn_video".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(69);
                    } else {
                        chatMsgBean.setItemType(79);
                    }
                }else if("call_voice".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(42);
                    } else {
                        chatMsgBean.setItemType(41);
                    }
                }else if ("gift".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(8);
                } else if ("private_image".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(9);
                }else if(msgTypeStr.equals("anchortip")){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(66);
                    }
                }else if(msgTypeStr.equals("video")){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(69);
                    } else {
                        chatMsgBean.setItemType(79);
                    }
                }else if(msgTypeStr.equals("closed")){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(62);
                    } else {
                        chatMsgBean.setItemType(61);
                    }
                }else if(msgTypeStr.equals("viptip")){
                    chatMsgBean.setItemType(66);
                }else if(msgTypeStr.equals("cointip")){
                    chatMsgBean.setItemType(66);
                }else if(msgTypeStr.equals("cointip_v2")){
                    chatMsgBean.setItemType(67);
                } else if("handcard".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(341);
                    } else {
                        chatMsgBean.setItemType(331);
                    }
                } else if (msgTypeStr.equals("handtip") || msgTypeStr.equals("photoauthtip") || msgTypeStr.equals("withdrawtip")) {
                    if (msgTypeStr.equals("handtip")) {
                        chatMsgBean.setTipType("1");
                    }
                    if (msgTypeStr.equals("photoauthtip")) {
                        chatMsgBean.setTipType("2");
                    }
                    if (msgTypeStr.equals("withdrawtip")) {
                        chatMsgBean.setTipType("3");
                    }
                    chatMsgBean.setItemType(68);
                } else if(msgTypeStr.equals("addresstip")){
                    chatMsgBean.setItemType(100);
                }else {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(24);
                    } else {
                        chatMsgBean.setItemType(23);
                    }
                }
            } else {
                if ("text".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(34);
                    } else {
                        chatMsgBean.setItemType(33);
                    }
                } else if ("image".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(10);
                } else if ("voice".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(36);
                    } else {
                        chatMsgBean.setItemType(35);
                    }
                } else if (!"burn".equals(msgTypeStr)) {
                    if ("burnv2".equals(msgTypeStr)) {
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(6);
                        } else {
                            chatMsgBean.setItemType(16);
                        }
                    } else if ("burn_video".equals(msgTypeStr)) {
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(69);
                        } else {
                            chatMsgBean.setItemType(79);
                        }
                    }else if("call_voice".equals(msgTypeStr)){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(44);
                        } else {
                            chatMsgBean.setItemType(43);
                        }
                    } else if ("gift".equals(msgTypeStr)) {
                        chatMsgBean.setItemType(18);
                    }else if("call_video".equals(msgTypeStr)){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(54);
                        } else {
                            chatMsgBean.setItemType(53);
                        }
                    } else if ("private_image".equals(msgTypeStr)) {
                        chatMsgBean.setItemType(19);
                    } else if(msgTypeStr.equals("anchortip")){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(66);
                        }
                    }else if(msgTypeStr.equals("video")){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(69);
                        } else {
                            chatMsgBean.setItemType(79);
                        }
                    }else if(msgTypeStr.equals("closed")){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(64);
                        } else {
                            chatMsgBean.setItemType(63);
                        }
                    }else if("handcard".equals(msgTypeStr)){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(341);
                        } else {
                            chatMsgBean.setItemType(331);
                        }
                    }else if(msgTypeStr.equals("viptip")){
                        chatMsgBean.setItemType(66);
                    }else if(msgTypeStr.equals("cointip")){
                        chatMsgBean.setItemType(66);
                    }else if(msgTypeStr.equals("cointip_v2")){
                        chatMsgBean.setItemType(67);
                    }else if (msgTypeStr.equals("handtip") || msgTypeStr.equals("photoauthtip") || msgTypeStr.equals("withdrawtip")) {
                        if (msgTypeStr.equals("handtip")) {
                            chatMsgBean.setTipType("1");
                        }
                        if (msgTypeStr.equals("photoauthtip")) {
                            chatMsgBean.setTipType("2");
                        }
                        if (msgTypeStr.equals("withdrawtip")) {
                            chatMsgBean.setTipType("3");
                        }
                        chatMsgBean.setItemType(68);
                    } else if (msgTypeStr.equals("moments_text")) {
                        chatMsgBean.setItemType(71);
                    } else if (msgTypeStr.equals("moments_image")) {
                        chatMsgBean.setItemType(72);
                    } else if (msgTypeStr.equals("moments_video")) {
                        chatMsgBean.setItemType(73);
                    } else if(msgTypeStr.equals("addresstip")){
                        chatMsgBean.setItemType(100);
                    } else {
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(24);
                        } else {
                            chatMsgBean.setItemType(23);
                        }
                    }
                }
            }
            // Connection-lost rows get 88 or 99 whoever sent them, replacing whatever type the
            // branches above set.
            if(msgTypeStr.equals("unconnected")){
                if (userType.equals("2")) {
                    chatMsgBean.setItemType(88);
                } else {
                    chatMsgBean.setItemType(99);
                }
            }
            // The index-0 item becomes the cursor for the next, older page.
            if (i == 0) {
                requestId = objListBean.get_request_id();
            }
            chatMsgBean.set_request_id(objListBean.get_request_id());
            MyCustomeChatBean.MessageInfo messageInfo=chatMsgBean.getData();
            tempTime=Long.valueOf(messageInfo.getCreate_at());
            tempList.add(Long.valueOf(messageInfo.getCreate_at()));
            // The first item always shows a time header. Each later item shows one only if it is
            // at least 300 after the item before it, so times 1000, 1200 and 1600 give true,
            // false, true.
            if(i==0){
                messageInfo.setB(true);
            }else{
                if (i < dataLists.size()) {
                    lastTime = tempList.get(i - 1);
                }
                if (tempTime - lastTime < 300) {
                    messageInfo.setB(false);
                } else {
                    messageInfo.setB(true);
                }
            }
            chatMsgBean.setData(messageInfo);
            chatTemList.add(chatMsgBean);
        }
        // Inserting at index 0 puts the older page above what is already shown.
        chatRvNewList.addAll(0, chatTemList);
        setImagesListChange();
        if (1 == flag) {
            // After a refresh it jumps to just past the new batch plus the header row, so the
            // message that was at the top stays in view. The first load jumps to the bottom.
            friendChatRv.scrollToPosition(chatTemList.size() + 1);
        } else {
            friendChatRv.scrollToPosition(friendChatRvNewAdapter.getItemCount() - 1);
        }
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Maps each image message URL to its position among the image messages, keeping the first
     * position when a URL repeats, and stores the map in GlideUtils. URLs A, B, A give {A:0, B:1}.
     * jumpToBigPicture reads it for types 0 and 10.
     */
    private void setImagesListChange() {
        HashMap<String, Integer> urlImageLinkedHashMap = new LinkedHashMap<>();
        List<String> imgUrlLists = new ArrayList<>();
        for (int i = 0; i < chatRvNewList.size(); i++) {
            MyCustomeChatBean.MessageInfo messageInfo = chatRvNewList.get(i).getData();
            Type messageInfoType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            String infoStr = gson.toJson(messageInfo);
            MyCustomeChatBean.MessageInfo<ImageBean> imgMsgInfo = gson.fromJson(infoStr, messageInfoType);
            String type = imgMsgInfo.getType();
            if (imgMsgInfo.getInfo() != null) {
                String imgUrl = imgMsgInfo.getInfo().image_url;
                if (type != null && type.equals("image") && imgUrl != null) {
                    imgUrlLists.add(imgUrl);
                }
            }
        }
        if (imgUrlLists.size() > 0) {
            for (int i = 0; i < imgUrlLists.size(); i++) {
                String urlImage = imgUrlLists.get(i);
                if (!urlImageLinkedHashMap.containsKey(urlImage)) {
                    urlImageLinkedHashMap.put(urlImage, i);
                }
            }
        }
        GlideUtils.getInstance().setUrlImageLinkedHashMap(urlImageLinkedHashMap);

    }


    /**
     * Follow from the header card's icon. On code "0" it hides every follow control, without the
     * toasts that addAttention shows.
     */
    private void setAddAttention() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> searchFriendJson = jsonParser.fromJson((String) result, type);

                if (searchFriendJson.getCode().equals("0")) {
                    rllyFollow.setVisibility(View.GONE);
                    ivFollow.setVisibility(View.GONE);
                    if (ivFollow_2 != null) {
                        ivFollow_2.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", initParms(), "api/User.Attention/add");
    }

    /**
     * Request body with the peer as to_uid, for the follow request from the header icon.
     */
    private HashMap<String, String> initParms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        return params;
    }

    /**
     * Builds the header card and the chat list. The header is inflated in every case so its fields
     * are never null, but it is attached to the adapter only for userType "1". Tapping the header
     * opens the peer's profile.
     */
    private void initMessageRecycleviewLayout() {
        View headView = LayoutInflater.from(this).inflate(R.layout.item_chat_friend_userinfo_head, null);
        tvAcceptEngagement = headView.findViewById(R.id.tv_accept_engagement);
        tvAcceptLivetogether = headView.findViewById(R.id.tv_accept_livetogether);
        tvAcceptDivorce = headView.findViewById(R.id.tv_accept_divorce);
        tvCardAge = headView.findViewById(R.id.tv_card_age);
        tvCardProfession = headView.findViewById(R.id.tv_card_profession);
        tvCardHeight = headView.findViewById(R.id.tv_card_height);
        recyAlbum = headView.findViewById(R.id.recy_album);
        llAnchorTag = headView.findViewById(R.id.ll_anchor_tag);
        imgV_auth_name = headView.findViewById(R.id.imgV_auth_name);
        imgV_auth_body = headView.findViewById(R.id.imgV_auth_body);
        ivFollow_2 = headView.findViewById(R.id.iv_follow);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", otherUid);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });


        //设置Rv布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        friendChatRv.setLayoutManager(linearLayoutManager);
        friendChatRvNewAdapter = new FriendChatRvNewAdapter(chatRvNewList, FriendChatActivity.this);

        if (userType.equals("1")) {
            friendChatRvNewAdapter.setHeaderView(headView);
        }

        if (ivFollow_2 != null) {
            ivFollow_2.setOnClickListener(v -> {
                setAddAttention();
            });
        }


        friendChatRvNewAdapter.setHasStableIds(true);
        friendChatRv.setAdapter(friendChatRvNewAdapter);

        //重新发送消息----开始
        friendChatRvNewAdapter.setOnReadMessageListener(position -> {

            MyCustomeChatBean detailMsgBean = null;
            MyCustomeChatBean.MessageInfo messageInfo = null;

            // With the header attached, position 0 is the header itself and nothing is resent.
            // Position 3 resends list row 2.
            if (userType.equals("1")) {
                //有头布局，下标减一
                if (position > 0) {
                    resend_itemIndex = position - 1;
                    detailMsgBean = chatRvNewList.get(resend_itemIndex);
                    messageInfo = detailMsgBean.getData();
                    resend_Text = messageInfo.getMsg();
                }

            } else {
                resend_itemIndex = position;
                if (position >= 0) {
                    resend_itemIndex = position;
                    detailMsgBean = chatRvNewList.get(resend_itemIndex);
                    messageInfo = detailMsgBean.getData();
                    resend_Text = messageInfo.getMsg();

                }
            }

            //语音
            if (detailMsgBean != null && TextUtils.equals(detailMsgBean.getData().getType(), "voice")) {
                // The generic info is re-parsed as a VoiceBean to get the original URL and length.
                // A row without a URL is not resent.
                Type voiceType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                String Json_ = gson.toJson(messageInfo);

                MyCustomeChatBean.MessageInfo<VoiceBean> voiceMessageInfo = gson.fromJson(Json_, voiceType);

                VoiceBean voiceBean = voiceMessageInfo.getInfo();

                String recordTime = voiceBean.getVoice_time();
                String voiceUrl = voiceBean.getVoice_url();
                resend_recordingTime = recordTime;
                resend_voiceUrl = voiceUrl;
                if (!TextUtils.isEmpty(resend_voiceUrl)) {
                    sendVoiceMessageToServer2(2);
                }
            }

            //图片
            if (detailMsgBean != null && TextUtils.equals(detailMsgBean.getData().getType(), "image")) {
                Type imageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                }.getType();
                String Json_ = gson.toJson(messageInfo);
                MyCustomeChatBean.MessageInfo<ImageBean> imageMessageInfo = gson.fromJson(Json_, imageType);
                ImageBean imageBean = imageMessageInfo.getInfo();

                if (!TextUtils.isEmpty(imageBean.getImage_url())) {
                    // The stored width and height strings are parsed back to ints. A non-numeric
                    // value throws and the resend stops.
                    sendImageToServer(imageBean.getImage_url(),Integer.parseInt(imageBean.getImage_width()),Integer.parseInt(imageBean.getImage_height()),2);
                }

            }

            //文本
            if (detailMsgBean != null && TextUtils.equals(detailMsgBean.getData().getType(), "text")) {
                resend_Text = messageInfo.getMsg();
                if (!TextUtils.isEmpty(resend_Text)) {
                    sendTextMessageToServer(2);
                }
            }


        });
        //重新发送消息----结束


        RecyclerMarginClickHelper.setOnMarginClickListener(friendChatRv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage(2);

            }
        });

        friendChatRvNewAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {


                MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(position);
                UserBaseBean userInfo = myCustomeChatBean.getFromUser();
                MyCustomeChatBean.MessageInfo messageInfo = myCustomeChatBean.getData();
                System.out.println("点击头像11--------->" + position + userInfo.getNickname());
                switch (view.getId()) {

                    // Tip links: a "cointip" row opens the charge screen and a "viptip" row opens
                    // the VIP screen. Other types do nothing.
                    case R.id.tv_href:
                        if (TextUtils.equals(myCustomeChatBean.getData().getType(), "cointip")) {
                            startActivity(new Intent(FriendChatActivity.this, ChargeActivity.class));
                        } else if (TextUtils.equals(myCustomeChatBean.getData().getType(), "viptip")) {
                            startActivity(new Intent(FriendChatActivity.this, OpenVipV2Activity.class));
                        }

                    break;

                    case R.id.iv_fc_get_coin:
                        //点击免费获取金币
                        Intent intent = new Intent(FriendChatActivity.this, MyDayTaskActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.iv_fc_charge:
                        //点击充值
                        Intent intent2 = new Intent(FriendChatActivity.this, ChargeActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.lnly_moment_text:
                    case R.id.content_moment_pic:
                        Intent intent1 = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);
                        intent1.putExtra("toUid", userInfo.getUid());
                        startActivity(intent1);
                        overridePendingTransition(0, 0);
                        break;
                    case R.id.content://可点击消息
                        int itemType = myCustomeChatBean.getItemType();
                        switch (itemType) {
                            // Burn pictures: your own open directly. A peer's picture with status
                            // "0" asks for its coin price before getBurnV2 charges and opens it.
                            // Any other status means it is burned and only shows a toast.
                            case 6:
                            case 16:

                                Type burnDetailsAfterPic = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                String json = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnMessageInfo = gson.fromJson(json, burnDetailsAfterPic);
                                String image_url = burnMessageInfo.getInfo().getImage_url();
                                String after_pic_id = myCustomeChatBean.get_request_id();

                                if (FriendChatActivity.this.uid.equals(myCustomeChatBean.getFromUser().getUid())) {
                                    //自己发的阅后即焚,直接查看
                                    jumpToBigPicture(image_url, itemType);
                                } else {
                                    if ("0".equals(burnMessageInfo.getInfo().getStatus())) {
                                        String coin = burnMessageInfo.getInfo().getCoin();
                                        dialog.showCommonDialog("温馨提示", "查看阅后即焚照片需支付" + coin + "金币", "确定支付", "遗憾放弃", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismissDialog();
                                                getBurnV2(after_pic_id, image_url, itemType);
                                            }
                                        });
                                    } else {
                                        ToastUtils.showToast(FriendChatActivity.this, "图片已经焚烧, 无法继续查看");
                                    }
                                }
                                break;
                            // Burn videos follow the same rule: your own play directly, and a
                            // peer's unviewed video costs its coin price through getBurnVideo
                            // before playing.
                            case 69:
                            case 79:
                                Type burnDetailsAfterVideo = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> video = gson.fromJson(gson.toJson(messageInfo), burnDetailsAfterVideo);
                                String video_url = video.getInfo().getVideo_url();
                                String videoId = myCustomeChatBean.get_request_id();
                                if (FriendChatActivity.this.uid.equals(myCustomeChatBean.getFromUser().getUid())) {
                                    //自己发的直接播放
                                    playVideo(video_url, video.getInfo().getVideo_time());

                                } else {
                                    if ("0".equals(video.getInfo().getStatus())) {
                                        String coin = video.getInfo().getCoin();
                                        dialog.showCommonDialog("温馨提示", "查看阅后即焚视频需支付" + coin + "金币", "确定支付", "遗憾放弃", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismissDialog();
                                                System.out.println("vvvvvid---" + videoId);
                                                System.out.println("vvvvvurl---" + video.getInfo().getVideo_url());
                                                getBurnVideo(videoId, video.getInfo().getVideo_url());
                                            }
                                        });
                                    } else {
                                        ToastUtils.showToast(FriendChatActivity.this, "视频已经焚烧, 无法继续查看");
                                    }
                                }
                                break;
                            case 0://图片聊天
                            case 10:
                            case 9:
                            case 19:

                                Type imageBeanType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                String Json = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<ImageBean> imageBeanMessageInfo = gson.fromJson(Json, imageBeanType);
                                ImageBean imageInfo = imageBeanMessageInfo.getInfo();

                                // A private image's URL loses its query string, so "a.jpg?x=1"
                                // becomes "a.jpg". Users ("1") without VIP get the upgrade dialog.
                                // Anchors and VIP users open the picture.
                                if(itemType == 9 || itemType == 19){
                                    //去掉地址中的参数，未开通会员时先提示开通
                                    String imageUrl = imageInfo.getImage_url();
                                    int queryIndex = imageUrl.indexOf("?");
                                    if (queryIndex >= 0) {
                                        imageUrl = imageUrl.substring(0, queryIndex);
                                    }
                                    LogUtil.debug("onItemChildClick =" ,imageUrl);
                                    String isv = UserPrefs.getInstance().getString("isVip","");

                                    if ("1".equals(userType) && !"1".equals(isv)) {
                                        showOpenVipDialog();

                                    }
                                    if ("2".equals(userType) || "1".equals(isv)) {
                                        jumpToBigPicture(imageUrl, itemType);
                                    }
                                }else{

                                    jumpToBigPicture(imageInfo.image_url, itemType);
                                }

                                break;
                            // Only own gift rows (type 8) reopen the gift dialog. Peer gift rows
                            // (18) are not listed and do nothing.
                            case 8:
                                //点击礼物
                                giftUtil.showGiftsDialog();
                                break;
                            // Tapping any video-call or call-ended row starts a new video call.
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 61:
                            case 62:
                            case 63:
                            case 64:

                                doCallVideo();
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.rl_content://语音聊天

                        // Tapping a different voice bubble stops the current clip and resets its
                        // animation before playing the new one.
                        if (position != lastPosition) {
                            if (player != null) {
                                player.stop();
                            }
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                player = null;
                            }
                        }
                        // Tapping the bubble that is playing stops it and returns, so the second
                        // tap works as a stop button.
                        if (position == lastPosition) {
                            if (animationDrawable != null && animationDrawable.isRunning()) {
                                if (player != null) {
                                    player.stop();
                                }
                                if (animationDrawable != null) {
                                    animationDrawable.selectDrawable(0);
                                    animationDrawable.stop();
                                    player = null;
                                }
                                return;
                            }
                        }
                        playVoice(view, position);
                        lastPosition = position;
                        break;
                    case R.id.img:

                        if (!TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), userInfo.getUid())) {
                            Intent intent3 = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);
                            intent3.putExtra("toUid", userInfo.getUid());
                            startActivity(intent3);
                            overridePendingTransition(0, 0);
                        }
                        break;
                }
            }

            // Upgrade prompt for private images; its positive button opens OpenVipV2Activity.
            private void showOpenVipDialog() {
                dialog.showCommonDialog("温馨提示", getResources().getString(R.string.dialog_message_text), "去开通", "取消"
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(FriendChatActivity.this, OpenVipV2Activity.class);
                                startActivity(intent);
                                dialog.dismissDialog();
                            }
                        });
            }


            // Starts the bubble animation first, then resolves the clip URL and plays it.
            private void playVoice(View view, int position) {

                animationIv = openVoiceAnimation(view);
                getPlayVoiceUrl(position);

            }

            // Plays the clip of the row at this position, unless recording is in progress or the
            // URL is empty. When playback completes it resets the animation and reports the
            // playback to the server. A peer clip still marked "0" is set to "1" locally right
            // away.
            private void getPlayVoiceUrl(int position) {

                final MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(position);
                MyCustomeChatBean.MessageInfo messageInfo = myCustomeChatBean.getData();
                Type voiceType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                String json = gson.toJson(messageInfo);
                MyCustomeChatBean.MessageInfo<VoiceBean> voiceMessageInfo = gson.fromJson(json, voiceType);
                VoiceBean voiceBean = voiceMessageInfo.getInfo();
                String voice_url = voiceBean.voice_url;
                audioFilePath = voice_url;
                voiceId = myCustomeChatBean.get_request_id();

                LogUtil.debug("davi", "voice_url "+voice_url);
                LogUtil.debug("davi", "!audioRecorder "+!audioRecorder);


                if (!TextUtils.isEmpty(audioFilePath) && !audioRecorder) {

                    if (player == null) {
                        player = new AudioPlayerUtil();
                    } else {
                        player.stop();
                    }
                    // One AudioPlayerUtil is reused; a running clip is stopped before the next
                    // starts.
                    player.start(audioFilePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();

                            HashMap map = new HashMap<>();
                            map.put("id", myCustomeChatBean.get_request_id());
                            ApiClient.getInstance().request(new ApiCallback() {
                                @Override
                                public void onFail(Object o) {

                                }

                                @Override
                                public void onSuccess(Object o) {

                                }
                            }, "get", map, "api/room.Message/playbackVoice");
                        }
                    });
                    //未听--》已听（1）
                    if (!TextUtils.isEmpty(voiceBean.getStatus()) && voiceBean.getStatus().equals("0")) {
                        switch (myCustomeChatBean.getItemType()) {
                            case 35:
                            case 36:

                                voiceBean.setVoice_time(voiceBean.getVoice_time());
                                voiceBean.setVoice_url(voiceBean.getVoice_url());
                                voiceBean.setStatus("1");
                                messageInfo.setInfo(voiceBean);
                                friendChatRvNewAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }

                    }

                }
            }


            // The bubble's animation_iv must hold an AnimationDrawable; otherwise the cast throws.
            @NonNull
            private ImageView openVoiceAnimation(View view) {
                ImageView imgAnimation = view.findViewById(R.id.animation_iv);
                animationDrawable = (AnimationDrawable) imgAnimation.getDrawable();
                animationDrawable.start();
                return imgAnimation;
            }
        });


    }

    /**
     * Opens the player with a one-item list. burnTime travels as the item's video time, and
     * myVideoList is cleared first so earlier videos are not passed along.
     */
    private void playVideo(String videoUrl, String burnTime) {
        Intent intent = new Intent(this, VideoPlayV2Activity.class);
        MyVideoItemBean myVideoItemBean = new MyVideoItemBean();
        LogUtil.debug("playVideo()", "videoUrl=" + videoUrl);
        myVideoList.clear();
        myVideoItemBean.setVideoUrl(videoUrl);
        myVideoItemBean.setVideoTime(burnTime);
        myVideoList.add(myVideoItemBean);
        intent.putExtra("urls", myVideoList);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    /**
     * Normal images (types 0 and 10) are opened by their index in the GlideUtils map. Other types
     * pass the URL itself. A URL missing from the map adds no position extra, and any exception
     * stops the navigation without a message.
     */
    private void jumpToBigPicture(String url, int picture_type) {
        try {
            Intent intent = new Intent(this, BigPictureV2Activity.class);
            if (picture_type == 0 || picture_type == 10) {
                Map<String, Integer> linkedHashMap = GlideUtils.getInstance().getUrlLinkedHashMap();
                for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
                    if (entry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
            } else {
                intent.putExtra("picture_url", url);
            }
            intent.putExtra("picture_type", picture_type);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Same as the two-argument version, and also passes the burn time from getBurnV2 as "time".
     */
    private void jumpToBigPicture(String url, int picture_type, String str) {
        try {
            Intent intent = new Intent(this, BigPictureV2Activity.class);
            if (picture_type == 0 || picture_type == 10) {
                Map<String, Integer> linkedHashMap = GlideUtils.getInstance().getUrlLinkedHashMap();
                for (Map.Entry<String, Integer> entry : linkedHashMap.entrySet()) {
                    if (entry.getKey().equals(url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
            } else {
                intent.putExtra("picture_url", url);
            }
            intent.putExtra("picture_type", picture_type);
            intent.putExtra("time", str);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Pays for a burn picture. On code "0" it stores the returned coin balance in UserPrefs and
     * opens the picture with its burn time; otherwise it shows the server's message.
     */
    private void getBurnV2(String messageId, String imageUrl, int picture_type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<BurnBean>>() {
                }.getType();
                BaseBean<BurnBean> baseBean = gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    BurnBean data = baseBean.getData();
                    String coin = data.getCoin();
                    String burnTime = data.getBurn_time();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    jumpToBigPicture(imageUrl, picture_type, burnTime);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
                hideLoadingDialog();
            }
        }, "get", params, "api/Room.Message/burnV2");
    }

    /**
     * Pays for a burn video the same way and then plays it with the returned burn time.
     */
    private void getBurnVideo(String messageId, String videoUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<BurnBean>>() {
                }.getType();
                BaseBean<BurnBean> baseBean = gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    BurnBean data = baseBean.getData();
                    String coin = data.getCoin();
                    String burnTime = data.getBurn_time();
                    UserPrefs.getInstance().putString("coinNum", coin);
                    playVideo(videoUrl, burnTime);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
                hideLoadingDialog();
            }
        }, "get", params, "api/Room.Message/burnVideo");
    }

    /**
     * Posts a message id to the burn endpoint and only reports errors.
     */
    private void sendBurnPictureToServer(String id) {
        String url = "api/Room.message/burn";
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", id);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {
                hideLoadingDialog();
            }
        }, "post", params, url);
    }

    // Closes an open emoji or quick-reply panel first; finishes the page only when none is open and which == 1
    private void finishPage(int which) {
        if (friendChatEmjRv.getVisibility() == View.VISIBLE) {
            friendChatEmjRv.setVisibility(View.GONE);
            changeTextFragment(2);
            if (cyyUtils != null) {
                // Restores the free-call badge from the last coupon total before clearing the
                // panel flags.
                cyyUtils.setFreeQ(freeQState, tvFreeCall, iv_next);
                cyyUtils.setShowEmj(false);
                cyyUtils.setShowCyy(false);
            }
        } else if (friendChatCyyRl.getVisibility() == View.VISIBLE) {
            friendChatCyyRl.setVisibility(View.GONE);
            changeTextFragment(2);
            if (cyyUtils != null) {
                cyyUtils.setFreeQ(freeQState, tvFreeCall, iv_next);
                cyyUtils.setShowEmj(false);
                cyyUtils.setShowCyy(false);
            }
        } else {
            if (which == 1) {
                finish();
            }
        }
    }

    /**
     * Returns the send mode to text. With text in the box, the fragment switch always receives 2,
     * whatever was asked for.
     */
    public void changeTextFragment(int hasContent) {
        cyyType = 0;
        if (cyyUtils != null) {
            String text = getText(etInputContent);
            if (TextUtils.isEmpty(text)) {
                cyyUtils.changeTextFragment(hasContent);
            } else {
                cyyUtils.changeTextFragment(2);
            }
        }
    }

    /**
     * Back first closes an open emoji or quick-reply panel, and finishes only when none is open.
     */
    @Override
    public void onBackPressed() {
        finishPage(1);
    }

    /**
     * Swaps the hold-to-talk button out for the text box and makes the button stop taking clicks.
     */
    private void showInputMessage() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    /**
     * The opposite swap. Making tvSendVoice clickable also lets it keep receiving a whole touch
     * gesture.
     */
    private void showVoice() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_back:
                finishPage(1);
                break;
            case R.id.lnly_report:
                // Blocking asks for confirmation first. Unblocking is sent at once with no dialog.
                dialog.showBlankReport(otherUid, isRelationBlack, new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String str) {
                        if (!isRelationBlack) {
                            dialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ApiClient.getInstance().request(addBlackCallBack, "post", initBlackParams(), "api/User.Black/add");
                                            dialog.dismissDialog();
                                        }
                                    });
                        } else {
                            ApiClient.getInstance().request(deleteBlackCallBack, "post", initBlackParams(), "api/User.Black/del");
                        }
                    }
                });
                break;
            case R.id.imgV_follow:
            case R.id.tv_follow:
                addAttention();
                break;
            case R.id.iv_emoji:
                cyyUtils.showEmj(v, tvFreeCall, iv_next, friendChatEmjRv, friendChatCyyRl, freeQState);
                break;
            case R.id.iv_send:
                System.out.println("发送类型---->" + cyyType);
                // The send mode decides what goes out. In picture or voice mode with nothing
                // chosen, it switches back to text mode and sends the typed text instead, or shows
                // the empty-text toast if there is none.
                if (cyyType == 0) {
                    if (TextUtils.isEmpty(getText(etInputContent))) {
                        ToastUtils.showToast(FriendChatActivity.this, getResources().getString(R.string.not_be_empty_text));
                    } else {
                        sendText = getText(etInputContent);
                        sendTextMessageToServer(1);
                        etInputContent.setText("");
                    }
                } else if (cyyType == 1) {
                    if (TextUtils.isEmpty(pictureUrlCyy)) {
                        ToastUtils.showToast(FriendChatActivity.this, "暂无常用图片哦~");
                        changeTextFragment(1);
                        if (TextUtils.isEmpty(getText(etInputContent))) {
                            ToastUtils.showToast(FriendChatActivity.this, getResources().getString(R.string.not_be_empty_text));
                        } else {
                            sendText = getText(etInputContent);
                            sendTextMessageToServer(1);
                            etInputContent.setText("");
                        }
                    } else {
                        sendImageToServer(pictureUrlCyy, Integer.parseInt(pictureUrlWidthCyy),
                                Integer.parseInt(pictureUrlHeightCyy), 1);
                    }
                } else if (cyyType == 2) {
                    if (TextUtils.isEmpty(voiceCyyUrl)) {
                        ToastUtils.showToast(FriendChatActivity.this, "暂无常用语音哦~");
                        changeTextFragment(1);
                        if (TextUtils.isEmpty(getText(etInputContent))) {
                            ToastUtils.showToast(FriendChatActivity.this, getResources().getString(R.string.not_be_empty_text));
                        } else {
                            sendText = getText(etInputContent);
                            sendTextMessageToServer(1);
                            etInputContent.setText("");
                        }
                    } else {
                        sendVoiceMessageToServer2(1);
                    }
                }
                break;
            case R.id.iv_voice:
                // Switching to voice input also hides the keyboard if it is open.
                isShowVoice = !isShowVoice;
                if (isShowVoice) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                    if (keyboardIsShow) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showVoice();
                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                    showInputMessage();
                }
                break;
            case R.id.iv_next:
                // For a queue [a, b, c], a is removed, this screen finishes, and a new one opens
                // for b with [b, c] as its queue. With one uid or fewer nothing happens.
                if (otherUidList != null && otherUidList.size() > 1) {
                    otherUidList.remove(otherUidList.get(0));
                    System.out.println("ids-------->" + otherUidList.toString());
                    finish();
                    Intent intent = new Intent(this, FriendChatActivity.class);
                    intent.putStringArrayListExtra("toNext", otherUidList);
                    intent.putExtra("toUid", otherUidList.get(0));
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
                }
                break;
            case R.id.tv_cyy_message:
                changeTextFragment(1);
                break;
            case R.id.tv_cyy_pic:
                cyyUtils.changePicFragment();
                // Picture and voice modes are set only by these taps or by updateCyy, and
                // changeTextFragment resets them.
                cyyType = 1;
                break;
            case R.id.tv_cyy_voice:
                cyyUtils.changeVoiceFragment();
                cyyType = 2;
                break;
            case R.id.rl_intimacy:
                // Double taps are ignored. The screen opened reads otherUserInfo, which is set
                // only after getUserInfo succeeds.
                if (FastTimeUtils.isFastTime()) {
                    return;
                }
                String mineHeader = UserPrefs.getInstance().getString("user_avator", "");
                Intent intent = new Intent(this, IntimImprintActivity.class);
                intent.putExtra("user_id", otherUid);
                intent.putExtra("user_me_header", mineHeader);
                intent.putExtra("user_other_header", otherUserInfo.getAvatar());
                intent.putExtra("user_heat", otherUserInfo.getHeat());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Message 1 hides the gift animation view; message 2 hides the follow bar.
     */
    @Override
    public void handleMsg(Message message) {
        if (message.what == 1) {
            ivGift_.setVisibility(View.GONE);
        } else if (message.what == 2) {
            rllyFollow.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the greeting popup centred over the screen and dims the window to half opacity until
     * it closes. Each show reloads the greetings and builds a new adapter; the send and add
     * buttons are rewired every time.
     */
    private void popupOftenUseLanguageWindow() {
        if (oftenLanguagePopup == null) {
            View rootView = View.inflate(MyApplication.getAppContext(), R.layout.popup_often_language_view, null);
            popupOftenUseLanguage = new PopupOftenUseLanguage(rootView);
            oftenLanguagePopup = new PopupWindow(rootView, DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 300.0F),
                    ActionBar.LayoutParams.WRAP_CONTENT, true);
            // Focus is requested in the constructor and turned off here, so the keyboard and input
            // behind stay usable. Outside taps do not close it.
            oftenLanguagePopup.setFocusable(false);
            oftenLanguagePopup.setOutsideTouchable(false);
        }

        getOftenLanguageData();
        initoftenLanguageRv();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        oftenLanguagePopup.showAtLocation(ll, Gravity.CENTER, 0, 0);

        popupOftenUseLanguage.tvSend.setOnClickListener(oftenUserLanguageTvSendClick);
        popupOftenUseLanguage.ivAdd.setOnClickListener(oftenUserLanguageAddClick);
        oftenLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends the chosen greeting. On success it sets requireGetStatus and checks the contact status
     * again, so a resulting status "2" does not load history a second time.
     */
    private void sendOftenLanguageToServer(String id, int type) {
        String url = "api/room.greet/greetv2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", otherUid);
        params.put("type", type);
        params.put("id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    requireGetStatus = true;
                    getAnchorChat();
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {

            }
        }, "post", params, url);
    }

    /**
     * Refills the shared greeting list in place and selects its first row, so pressing send
     * without choosing sends the first greeting.
     */
    private void getOftenLanguageData() {
        String url = "api/room.greet/listsv2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", oftenLanguageRequestId);
        params.put("_rows", oftenLanguageRows);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> baseBean = gson.fromJson(response.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    oftenLanguagelist.clear();
                    List<OftenLanguageBean> list = baseBean.getData().getList();
                    OftenLanguageBean oftenLanguageBean;
                    for (int i = 0; i < list.size(); i++) {
                        oftenLanguageBean = list.get(i);
                        if (i == 0) {
                            oftenLanguageBean.setSelected(true);
                        } else {
                            oftenLanguageBean.setSelected(false);
                        }
                        oftenLanguagelist.add(oftenLanguageBean);
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object tag) {

            }
        }, "post", params, url);
    }

    /**
     * Binds a new adapter over the shared greeting list to the popup's list each time the popup
     * opens.
     */
    private void initoftenLanguageRv(){
        popupOftenUseLanguage.oftenLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        oftenLanguageRvAdapter = new OftenLanguageRvAdapter(oftenLanguagelist,this);
        popupOftenUseLanguage.oftenLanguageRv.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(oftenLanguageItemClickListenernew);
    }


    /**
     * The hello strip starts empty. Tapping a greeting sends its text, hides the strip and stores
     * "say" + otherUid as true so it stays hidden for this peer.
     */
    private void initUserHelloLanguageRv(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyHellolanguage.setLayoutManager(layoutManager);
        chatHelloLanguageAdapter = new ChatHelloLanguageAdapter(oftenLanguagelist,this);
        chatHelloLanguageAdapter.setNewData(null);
        chatHelloLanguageAdapter.bindToRecyclerView(recyHellolanguage);
        recyHellolanguage.setAdapter(chatHelloLanguageAdapter);
        chatHelloLanguageAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                OftenLanguageBean mOftenLanguageBean = (OftenLanguageBean)adapter.getData().get(position);
                sendText = mOftenLanguageBean.getContent();
                sendTextMessageToServer(1);
                recyHellolanguage.setVisibility(View.GONE);
                AppPrefs.getInstance().putBoolean("say"+otherUid, true);
            }
        });
    }

    /**
     * Loads the user-side greetings from a different endpoint from the popup and gives the server
     * list straight to the hello strip adapter.
     */
    private void getUserOftenLanguageData(){

        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", oftenLanguageRequestId);
        params.put("_rows", oftenLanguageRows);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {}.getType();
                BaseListBean<OftenLanguageBean> bean = gson.fromJson(data.toString(),type);
                if("0".equals(bean.getCode())){
                    oftenLanguagelist.clear();
                    ListBean<OftenLanguageBean> mOftenLanguagelistBean = bean.getData();

                    oftenLanguagelist = mOftenLanguagelistBean.getList();
                    chatHelloLanguageAdapter.setNewData(oftenLanguagelist);
                }else{
                    ToastUtils.showToast(getApplicationContext(),bean.getMsg());
                }

            }

            @Override
            public void onFail(Object errMsg) {

            }
        }, "post", params, "api/Room.Greet/lists");


    }


    /**
     * Moment notice row: 72 for images, 73 for videos and 71 for "moments_text" or anything else.
     * A tap opens the sender's profile.
     */
    private void showMoment(MessageSocketBean mMessageSocketBean,String mString){
        String s1 = gson.toJson(mMessageSocketBean);
        String msg_type = mMessageSocketBean.getData().getType();
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        if ("moments_image".equals(msg_type)) {
            mMyCustomeChatBean.setItemType(72);
        } else if ("moments_video".equals(msg_type)) {
            mMyCustomeChatBean.setItemType(73);
        }else {
            mMyCustomeChatBean.setItemType(71);
        }
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);
        chatRvNewList.add(mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }

    /**
     * Text row. It keeps the request id and both status fields for resending and read marks: 23/24
     * for own, 33/34 for peer, the even number when userType is "2".
     */
    private void showSendText(MessageSocketBean mMessageSocketBean,String s) {
        String s1 = gson.toJson(mMessageSocketBean);

        String msg_type = mMessageSocketBean.getData().getType();
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());
        mMyCustomeChatBean.setStatus(mMessageSocketBean.getStatus());
        mMyCustomeChatBean.set_request_id(s);


        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setStatus(mMessageSocketBean.getData().getStatus());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());

        if(isMysocket){
            if(userType.equals("2")){
                mMyCustomeChatBean.setItemType(24);
            }else {
                mMyCustomeChatBean.setItemType(23);
            }
        }else {
            if(userType.equals("2")){
                mMyCustomeChatBean.setItemType(34);
            }else {
                mMyCustomeChatBean.setItemType(33);
            }

        }
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add(mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size()-1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Topic-card row built from a typed QxkBean: 341 when userType is "2", 331 otherwise, for
     * either sender.
     */
    private void showSendText2(MessageSocketBean mMessageSocketBean,String s) {
        String s1 = gson.toJson(mMessageSocketBean);
        String s2 = gson.toJson(mMessageSocketBean);
        Type type1 = new TypeToken<MessageSocketBean<QxkBean>>() {
        }.getType();
        MessageSocketBean<QxkBean> mNewMessageSocketBean = gson.fromJson(s2, type1);

        String msg_type = mMessageSocketBean.getData().getType();

        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());
        mMyCustomeChatBean.setStatus(mMessageSocketBean.getStatus());


        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setContent(((QxkBean) mNewMessageSocketBean.getData().getInfo()).getContent());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        mMessageInfo.setInfo(mNewMessageSocketBean.getData().getInfo());

        if(userType.equals("2")){
            mMyCustomeChatBean.setItemType(341);
        }else {
            mMyCustomeChatBean.setItemType(331);
        }
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add(mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size()-1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Recharge or VIP tip row, type 66, carrying the raw info object for the link click handler.
     */
    private void showTips(MessageSocketBean mMessageSocketBean,String s) {
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setInfo(mMessageSocketBean.getData().getInfo());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        mMyCustomeChatBean.setItemType(66);
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add( mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Second-version recharge tip, type 67, without the point fields.
     */
    private void showTipsV2(MessageSocketBean mMessageSocketBean,String s) {
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setInfo(mMessageSocketBean.getData().getInfo());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        mMyCustomeChatBean.setItemType(67);
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add( mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Address tip row, type 100.
     */
    private void showAddress(MessageSocketBean mMessageSocketBean,String s) {
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setInfo(mMessageSocketBean.getData().getInfo());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        mMyCustomeChatBean.setItemType(100);
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add( mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }


    /**
     * 设置 相差多少秒 显示 设置data的属性 设置显示时间为否 或者是
     */
    public void changeTimeData(MyCustomeChatBean mMyCustomeChatBean) {
        if (chatRvNewList != null && chatRvNewList.size() != 0) {
            long lastTime = Long.parseLong(chatRvNewList.get(chatRvNewList.size() - 1).getData().getCreate_at());
            long c = Long.parseLong(mMyCustomeChatBean.getData().getCreate_at()) - lastTime;
            if (c < 300) {
                mMyCustomeChatBean.getData().setB(false);
            } else {
                mMyCustomeChatBean.getData().setB(true);
            }
        } else {
            mMyCustomeChatBean.getData().setB(true);
        }
    }

    /**
     * State 2 resends the tapped text row by its message_id and marks it "3" on success. Other
     * states send sendText as a new message, whose row arrives through the socket.
     */
    private void sendTextMessageToServer(final int state) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("to_uid", otherUid);

        if (state == 2) {
            params.put("message_id", chatRvNewList.get(resend_itemIndex).get_request_id());
            params.put("message", resend_Text);
        } else {
            params.put("message", sendText);

        }



        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {

                    //成功
                    if (state == 2 && chatRvNewList != null && chatRvNewList.size() > 0) {
                        chatRvNewList.get(resend_itemIndex).getData().setStatus("3");
                        friendChatRv.smoothScrollToPosition(resend_itemIndex);
                        friendChatRvNewAdapter.notifyDataSetChanged();

                    }

                    ViewAnimator.animate(img_head_intimacy);

                } else {


                    ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object errMsg) {

            }
        }, "post", params, "api/Room.message/sendText");


    }

    /**
     * Parses a send-text reply as SendTextBean and shows the server message for a code other than
     * "0".
     */
    private void parseSuccessTextData(String data) {
        Type type = new TypeToken<BaseBean<SendTextBean>>() {
        }.getType();
        BaseBean<SendTextBean> bean = gson.fromJson(data, type);
        LogUtil.debug("davi","BaseBean "+bean);

        if ("0".equals(bean.getCode())) {
            SendTextBean mSendTextBean = bean.getData();

        } else {
            ToastUtils.showToast(getApplicationContext(), bean.getMsg());
        }
    }


    /**
     * Records only once RECORD_AUDIO is granted; otherwise a press only asks for it. Returning
     * false lets the clickable button consume ACTION_DOWN itself, so this listener still gets the
     * MOVE and UP events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 语音权限
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            onTouchEvent(v, event);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionUtils.applyAudioPermission(null);
            }
        }
        return false;
    }

    /**
     * Every touch event stops any playing audio first, so playback and recording never overlap.
     * The audioRecorder flag is set on every event and cleared when the gesture ends in ACTION_UP
     * or ACTION_CANCEL.
     */
    private void onTouchEvent(View view, MotionEvent event) {
        if(player != null){
            player.stop();
        }

        audioRecorder = true;
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:

                // Pressing starts recording, changes the button text and colours, and shows the
                // popup without the timer.
                float x = event.getX();
                float y = event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(R.color.white));
                // 开始录制
                audioRecorderUtil.start();
                mImageView.setVisibility(View.GONE);
                rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                mTextView.setVisibility(View.GONE);
                mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // 松开
            case MotionEvent.ACTION_UP:
                audioRecorder = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(R.color.color_5F5F63));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // 松开后继续执行取消时的处理
            case MotionEvent.ACTION_CANCEL:
                audioRecorder = false;

                if (isOutsideButton) {
                    // 取消录制
                    audioRecorderUtil.cancel();
                } else {

                    // 放开手指
                    long sumTime = audioRecorderUtil.getSumTime();
                    // A release under 1000 ms counts as too short: the popup shows the warning,
                    // the recording is cancelled and audioFilePath is cleared. A 2400 ms release
                    // stores 2 s instead.
                    if (sumTime < 1000) {
                        LogUtil.debug("davi","audioRecorderUtil "+audioRecorderUtil);
                        // 时间很短
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.mipmap.voice_short);
                        rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        tvContent.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        mTextView.setVisibility(View.GONE);
                        mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorderUtil.cancel();
                        audioFilePath = "";
                    } else {
                        recordingTime = (long) (sumTime / 1000);
                    }
                }
                // stop runs on every release, after a possible cancel, and the popup is dismissed,
                // so the short-recording warning is shown only briefly.
                audioRecorderUtil.stop();
                mPop.dismiss();

                break;
            case MotionEvent.ACTION_MOVE:
                // Moving off the button switches the popup to release-to-cancel; moving back shows
                // the timer again. isOutsideButton keeps the last state for the release.
                if (isCancelled(view, event)) {
                    isOutsideButton = true;
                    LogUtil.debug("davi","外");
                    mImageView.setVisibility(View.GONE);
                    mImageView.setImageResource(R.mipmap.voice_undo_send);
                    rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    mTextView.setVisibility(View.GONE);
                } else {
                    isOutsideButton = false;
                    LogUtil.debug("davi","内");
                    float x2 = event.getX();
                    float y2 = event.getY();
                    rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                    mImageView.setVisibility(View.GONE);
                    mTextView.setVisibility(View.VISIBLE);
                    tvContent.setText(getResources().getString(R.string.voice_move_up_cancel_send_text));
                }
                mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Cancel zone: left or right of the button, or more than 40 px above its top edge. With the
     * top edge at y 1000, a finger at y 950 cancels and one at 970 does not. Moving below the
     * button never cancels.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared when the screen is destroyed, and the static currentUid only while
        // it still holds this chat's uid.
        // Both live outside the instance, so they stay readable from elsewhere.
        AppPrefs.getInstance().putBoolean("isMessageChatRunning", false);
        if (TextUtils.equals(currentUid, otherUid)) {
            currentUid = null;
        }

        if(player != null){
            player.stop();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
        AppPrefs.getInstance().putBoolean("isMessageChatRunning", true);


    }


    /**
     * Starts a call of type callType with the peer, reporting only a code other than "0".
     */
    private void call() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errMsg) {

            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * Body for both call requests: room_type from callType and the peer as to_uid.
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", callType);
        params.put("to_uid", otherUid);
        return params;
    }


    @Override
    public int initContentView() {
        return R.layout.activity_friend_chat;
    }


    /**
     * Hides the coin tip at once and tells the server to stop showing it, whatever the reply.
     */
    @OnClick(R.id.btn_cancel)
    public void cancelShowMsgCoinTips() {
        messageCoinTipsLayout.setVisibility(View.GONE);
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/Room.Message/closeTip");
    }


    /**
     * A push-launched chat unregisters from the socket and brings MainActivity forward before
     * closing, so the user does not land outside the app.
     */
    @Override
    public void finish() {
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().unregister();
            Intent i = new Intent(FriendChatActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        super.finish();
    }

    /**
     * Body for the block and unblock requests, naming the peer.
     */
    private HashMap<String, String> initBlackParams() {
        HashMap<String, String> initParams = new HashMap<>();
        initParams.put("to_uid", otherUid);
        return initParams;
    }


    /**
     * Follow from the title bar. On code "0" it confirms with a toast and hides every follow
     * control; other codes and failures show a toast.
     */
    private void addAttention() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                BaseBean b = parser.fromJson((String) o, BaseBean.class);
                if ("0".equals(b.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    rllyFollow.setVisibility(View.GONE);
                    ivFollow.setVisibility(View.GONE);
                    if (ivFollow_2 != null) {
                        ivFollow_2.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), b.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", params, "api/User.Attention/add");
    }

    /**
     * Loads the free-experience coupon total into freeQState. "0" hides the badge, and for
     * non-anchors any other total shows it, so "3" reads "剩余3张". The quick-reply fragments are
     * built after either outcome.
     */
    private void getListCoupon() {

        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("TAG", o.toString());
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> bean = parser.fromJson((String) o, type);

                if (bean.getCode().equals("0")) {
                    freeQState = bean.getData().getTotal();
                    if (bean.getData().getTotal().equals("0")) {
                        tvFreeCall.setVisibility(View.GONE);
                    } else if (!UserInfoUtils.getInstance().isAnchor()) {
                        tvFreeCall.setVisibility(View.VISIBLE);
                        tvFreeCall.setText("剩余" + bean.getData().getTotal() + "张");
                    }
                }

                cyyUtils.initFragment();
            }

            @Override
            public void onFail(Object o) {
                freeQState = "0";
                cyyUtils.initFragment();
            }
        }, "post", params, "api/User.Info/getCouponList");

    }

    /**
     * Reloads the coupon count only for the "refreshCouponCount" message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean data) {
        if (data.getMessage().equals("refreshCouponCount")) {
            getListCoupon();
        }
    }

    /**
     * When this peer read our messages, each row's status becomes "1", except a row whose wrapper
     * status is set and whose data status is "2", which keeps "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageRead(ReadMsgUpdateEvent event) {
        if (event.getUid().equals(otherUid) && chatRvNewList != null && chatRvNewList.size() > 0) {
            for (int i = 0; i < chatRvNewList.size(); i++) {
                chatRvNewList.get(i).getData().setStatus(TextUtils.isEmpty(chatRvNewList.get(i).getStatus()) ? "1" : chatRvNewList.get(i).getData().getStatus().equals("2") ? "2" : "1");
            }
            friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
            friendChatRvNewAdapter.notifyDataSetChanged();
        }

    }
 //常用语发送方式 0--文字 1--图片 2--语音
 //常用语消息发送内容---图片Url
 //常用语消息发送内容---图片宽度
 //常用语消息发送内容---语音时长
    //常用语返回
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCyy(CyyEvent data) {

        if (TextUtils.isEmpty(data.getMessage())) {
            return;
        }

        if (data.getMessage().equals("refreshCyyText")) {
            String cyyString = data.getText();
            etInputContent.setText(cyyString);
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            cyyType = 0;
        }

        if (data.getMessage().equals("refreshCyyPic")) {
            pictureUrlCyy = data.getPicUrl();
            pictureUrlWidthCyy = data.getWidth();
            pictureUrlHeightCyy = data.getHeight();
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            cyyType = 1;
        }

        if (data.getMessage().equals("refreshCyyVOICE")) {
            voiceCyyUrl = data.getVoiceUrl();
            // The voice length arrives as a string and is parsed into seconds. A non-numeric value
            // throws.
            recordingTime = Integer.parseInt(data.getVoiceTime());
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            cyyType = 2;
        }

        System.out.println("发送类型来了---->" + cyyType);

    }


    /**
     * Bound to the btn_video button, and also called when a call row is tapped; it goes through
     * the video permission before call().
     */
    @OnClick(R.id.btn_video)
    public void doCallVideo() {
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                callType = 0;
                call();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Loads the peer's message album into photoItemList and the card adapter, replacing the
     * previous list.
     */
    private void getPhotoList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                Type listType = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> response = parser.fromJson((String) o, listType);
                if ("0".equals(response.getCode())) {
                    List<MyPhotoItemBean> list = response.getData().getList();
                    photoItemList.clear();
                    photoItemList.addAll(list);
                    chatCardPhotoAdapter.setNewData(list);
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", initParams(), "api/User.Album/lists_message");
    }

    /**
     * Horizontal album in the header card. Photos with album_status "1" open in the viewer; the
     * rest open the VIP dialog.
     */
    private void initUserAlbumRV() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyAlbum.setLayoutManager(linearLayoutManager);
        chatCardPhotoAdapter = new ChatCardPhotoAdapter();
        recyAlbum.setAdapter(chatCardPhotoAdapter);
        chatCardPhotoAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                MyPhotoItemBean item = (MyPhotoItemBean) adapter.getItem(position);
                if ("1".equals(item.getAlbum_status())) { //状态有权限查看
                    browserPhoto(position);
                } else {
                    vipDialog.showVipDialog();
                }
            }
        });

    }

    /**
     * Passes only the viewable photos, with the peer's profile and uid, to the photo viewer.
     */
    private void browserPhoto(int position) {
        Intent i = new Intent(this, PersonalPhotoViewActivity.class);
        ArrayList<MyPhotoItemBean> list = new ArrayList<>();
        for (MyPhotoItemBean bean : photoItemList) {
            if ("1".equals(bean.getAlbum_status())) {
                list.add(bean);
            }
        }
        i.putExtra("data", list);
        i.putExtra("userInfo", otherUserInfo);
        i.putExtra("position", position);
        i.putExtra("toUid", otherUid);
        startActivity(i);
    }

    /**
     * Upgrade prompt whose positive button opens the VIP screen through openVip and closes the
     * dialog.
     */
    private void showOpenVipDialog() {
        dialog.showCommonDialog("温馨提示", "开通会员可以看到该美女隐私哟~", "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVip();
                dialog.dismissDialog();
            }
        });
    }

    /**
     * 开通会员
     */
    private void openVip() {
        Intent i = new Intent(this, OpenVipV2Activity.class);
        startActivity(i);
    }

    private void addData() {
    }
}
