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
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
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

public class FriendChatActivity extends BaseActivity implements View.OnClickListener , View.OnTouchListener,WeakHandler.IHandler {

    String sendText;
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

    ImageView imgV_auth_body;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    ImageView imgV_auth_name;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    LinearLayout llAnchorTag;

    private ChatCardPhotoAdapter chatCardPhotoAdapter;
    //获得相册 recy
    RecyclerView recyAlbum;
    ChatHelloLanguageAdapter chatHelloLanguageAdapter;
    private static final int REQUEST_RECORDER = 100;
    public static final int VoiceSumTime = 59000;
    /**
     * Static, so there is one value for the whole process. It is shared by every instance of this
     * activity and outlives each of them.
     */
    public static String currentUid;

    private OssUtil ossUtil;
    private ImageEngine imageEngine;
    private PermissionUtils permissionUtils;
    private Uri uri;
    //聊天的数组list
    FriendChatRvNewAdapter friendChatRvNewAdapter;
    ImageView mImageView, animationIv;
    private AnimationDrawable animationDrawable;
    int lastPosition;

    ImageView ivFollow_2;

    String pictureUrlCyy, pictureUrlWidthCyy, pictureUrlHeightCyy,
    pictureUrl, pictureUrlWidth, pictureUrlHeight,
    voiceUrl, toNickName;
    private String voiceId;
    private String selectVideoUrl;
    private String audioFilePath;//录音文件
    private MediaMetadataRetriever mmr;
    long recordingTime;//录制的时间
    AudioRecorderUtil audioRecorderUtil;
    boolean isMysocket;

    String uid;//用户 id
    PopupWindowFactory mPop;

    @BindView(R.id.iv_bg)
    ImageView iv_bg;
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


    public String CTAG = "FriendChatActivity0";


    private UserInfoBean otherUserInfo;
    private int unReadMsgCount;
    JsonParser gson = new JsonParser();
    /**
     * Starts empty. initData passes it to the read notice and to the gift utility, so it needs its
     * real value before initData runs.
     */
    String otherUid = "";
    private boolean isRelationBlack;
    private String mDiamond ;
    private String resend_voiceUrl ,resend_recordingTime ,resend_Text , freeQState;
    private int resend_itemIndex , callType , cyyType , totalTime;
    private String voiceCyyUrl ,inClickToast ;
    private String userType;
    /**
     * Null until assigned, unlike the other lists here, which start out empty.
     */
    ArrayList<String> otherUidList = null;
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    int flag = 0;
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();//获得打招呼语
    boolean isWaitManRelay = false;
    private boolean isStartByPush , showChargeDialog , isShowMsgCoinTips ,isFollow;
    private EmojiPopup emojiPopup;
    boolean isPageResume = false;
    ArrayList<MyVideoItemBean> myVideoList = new ArrayList<>();
    private ChargePackageBean chargePackageBean;
    private ChargeDialog chargeDialog;
    private BaseDialog dialog;
    private AudioPlayerUtil player;
    RelativeLayout rlPopupBj;
    private CyyUtils cyyUtils;
    PopupWindow oftenLanguagePopup;
    OftenLanguageRvAdapter oftenLanguageRvAdapter;

    @Override
    public void layoutBefore() {
        super.layoutBefore();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }
    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);
        ossUtil = new OssUtil();
        chatMessageReadToSocket(otherUid);
        // Window.setSoftInputMode takes the whole mode value, so this call replaces the mode set
        // in layoutBefore instead of adding to it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        giftUtil = new GiftListUtils(FriendChatActivity.this, "", otherUid);
        giftUtil.bindGiftView(giftItemView, imgGift, img_svga, img_gif);
        giftUtil.setGiftEventListener(giftEventListener);
        cyyUtils = new CyyUtils();
        cyyUtils.setActivity(FriendChatActivity.this);
         cyyUtils.setViews( ivCyyMessage
        ,  ivCyyPic
        ,  ivCyyVoice );
        initImageEngine();
        getSoftKeyboardStatus();
        // userType must be set before this point, or equals() throws. "1" takes the path that
        // loads the message list and may show the greeting list; any other value loads the anchor
        // chat and never shows the greeting list.
        if (userType.equals("1")) {
            isShowCard = true;
            showLoadingDialog();
            MessageListNetData();
                    
            // The flag is kept per peer under "say" plus the peer uid, so once it is true for this
            // peer the greeting list stays hidden and its data is not requested.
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
        // Only IME_ACTION_SEND sends, but returning true for every action means the IME never
        // falls back to its default handling for this field.
        etInputContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND){
                    // The text is copied into sendText before the field is cleared, so the send
                    // call still sees what was typed.
                    sendText = getText(etInputContent);
                    sendTextMessageToServer(1);
                    etInputContent.setText("");
                }
                return true;
            }
        });

    }

    /**
     * Holder for the greeting popup's views. The view passed in must contain these ids for
     * ButterKnife to bind them.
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
     * Loads the first page of notices (request id "0", 20 rows). notifyMsgHasRead and
     * getListCoupon run on both success and failure, so a failed notice request never blocks them.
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
                                 JsonParser gson = new JsonParser();
                                 Type type = new TypeToken<BaseBean<NoticeBean>>() {
                                 }.getType();
                                 BaseBean<NoticeBean> baseBean = gson.fromJson((String) obj, type);
                                 NoticeBean data = baseBean.getData();

                                 // A non-"0" code or null data leaves the flipper as it was; only
                                 // an empty or null list hides it.
                                 if ("0".equals(baseBean.getCode())) {
                                     if (data != null) {
                                         List<NoticeBean.ItemBean> list = data.getList();
                                         final String canOff = data.getCan_off();
                                         if (list == null || list.isEmpty()) {
                                             viewFlipperLayout.setVisibility(View.GONE);
                                         } else {
                                             // The notices can only be closed when can_off is
                                             // exactly "1"; any other value, including null, keeps
                                             // them open.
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
    String meAvator = "";
    // 是否请求 keyboard status
    boolean requireGetStatus = false;

    /**
     * The send button is clickable only while the input holds at least one character, so an empty
     * message cannot be sent from it.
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
    Long lastTime = 0L;
    Long tempTime = 0L;
    List<Long> tempList = new ArrayList<>();

    boolean isShowVoice = false;//语音消息是否显示

    //点击加打招呼
    View.OnClickListener oftenUserLanguageAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            oftenLanguagePopup.dismiss();
            Intent intent = new Intent(FriendChatActivity.this, AddSayHiAnchorActivity.class);
            startActivity(intent);
        }
    };

    String oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";
    //点击打招呼话

    BaseItemAdapter.OnItemClickListener oftenLanguageItemClickListenernew = new BaseItemAdapter.OnItemClickListener() {
        // Keeps at most one greeting selected. Clicking the item that is already selected changes
        // nothing and skips the adapter refresh.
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
    boolean isOutsideButton = false;
    VipDialog vipDialog = new VipDialog(this);
    private String requestId = "";
    private String pageNum = "20";

    /**
     * Sends only the first selected greeting and closes the popup after that. With nothing
     * selected nothing is sent and the popup stays open.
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
                    // The bean's type must be a decimal integer string, or parseInt throws before
                    // the popup is dismissed.
                    sendOftenLanguageToServer(id, Integer.parseInt(type));
                    oftenLanguagePopup.dismiss();
                    break;
                }
            }
        }
    };

    View.OnClickListener rlMiddleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupOftenUseLanguageWindow();
        }
    };

    PopupOftenUseLanguage popupOftenUseLanguage;

    private boolean audioRecorder = false;

    /**
     * Every picked item is uploaded on its own, and each one carries the result's single mosaic
     * flag.
     */
    PicAndVideoUtils.MultiCallBack mosaicReadPictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(final MediaResult mediaResult) {
            List<MediaBean> mediaBeans = mediaResult.getMediaBeans();
            for (MediaBean mediaBean : mediaBeans) {
                uploadMosaicAfterReadPictureToOss(mediaBean, mediaResult.isMosaic());

            }
        }
    };

    private List<String> uidLists = new ArrayList<>();

    private boolean isShowCard = true;

    private ArrayList<MyPhotoItemBean> photoItemList = new ArrayList<>();

    //照片
    PicAndVideoUtils.MultiCallBack PictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(final MediaResult mediaResult) {
            List<MediaBean> mediaBeans = mediaResult.getMediaBeans();
            for (MediaBean mediaBean : mediaBeans) {
                // The source path depends on whether the result is mosaic. Width and height come
                // from each bean, so mixed sizes in one pick keep their own values.
                String path = mediaResult.isMosaic() ? mediaBean.O00000o0() : mediaBean.O0000Oo0();
               pictureUploadOss(path,mediaBean.getWidth(),mediaBean.getHeight());
            }
        }
    };


    public GiftListUtils giftUtil;

    /**
     * Closing the gift dialog shows the middle bar again, and a charge request from the gift list
     * opens the charge dialog.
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
     * The handler is given this activity as its IHandler. Messages are delivered to handle code in
     * this class.
     */
    private final WeakHandler weakHandler = new WeakHandler(this);
    /**
     * isRelationBlack becomes true only when the server answers with code "0". On failure the flag
     * is unchanged and no toast is shown.
     */
    private ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object o) {
            JsonParser gson = new JsonParser();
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
     * Mirrors addBlackCallBack: only code "0" clears isRelationBlack, and a failed request leaves
     * it unchanged and silent.
     */
    private ApiCallback deleteBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object o) {
            JsonParser gson = new JsonParser();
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
    boolean isClickCyy = true;
}
