/*
 * Shows one user's profile page: header details, a media banner, photo and video grids, recent
 * moment pictures, a voice signature, and actions to follow, block, chat, send gifts and start a
 * video call. Each onResume sends independent ApiClient requests, and each callback parses the
 * JSON string with Gson, goes on only when the code is "0", stores the result in fields and
 * updates views. Fields such as userInfoBean, photoItemList, videoList, userBannerBeanList,
 * momentList and momentPicBeanList are shared between those callbacks and the click handlers, so a
 * click before the matching response sees the previous or initial value. getBundleData has to set
 * uid, toUid and isMyPersonalCenter before the requests, because the parameter builders read them
 * to choose whose data is fetched. The data, photo, video and moment tabs are switched by toggling
 * the visibility of title views and content layouts.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.TextDrawableUtil;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.bean.MyPhotoItemListBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ImageAdapter;
import com.tornenex.iol.adapter.MomentsNewAdapter;
import com.tornenex.iol.adapter.PersonalPhotoListAdapter;
import com.tornenex.iol.adapter.PersonalVideoAdapter;
import com.tornenex.iol.adapter.SpannedGridLayoutManager;
import com.tornenex.iol.adapter.UserMediaViewHolder;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AddAttentionEvent;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.bean.FreeExperienceCouponBean;
import com.tornenex.iol.bean.MomentNewBean;
import com.tornenex.iol.bean.MomentsListBean;
import com.tornenex.iol.bean.UserBannerBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.WeChatBean;
import com.tornenex.iol.popup.CustomEditTextBottomPopup;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.HorizontalSpaceItemDecoration;
import com.tornenex.iol.utils.LevelUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.PushCallUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.LineBreakUnClickLayout;
import com.tornenex.iol.view.MediumBoldTextView;
import com.tornenex.iol.view.PersonalCenterMoreDialog;
import com.tornenex.iol.view.WechatDialog;
import com.lxj.xpopup.XPopup;
import com.ms.banner.Banner;
import com.ms.banner.BannerStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterActivity extends BaseActivity {

    public String CTAG = "PersonalCenterActivity" + '0';

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.title_bar)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_person_call)
    RelativeLayout rl_person_call;
    @BindView(R.id.back_img)
    ImageView imgBack;//返回
    @BindView(R.id.more_img)
    ImageView imgMore;//更多

    @BindView(R.id.user_follow_btn)
    ImageView userFollowBtn;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;//昵称显示
    @BindView(R.id.profession_tv)
    TextView tvProfession;
    @BindView(R.id.birthday_tv)
    TextView tvBirthday;
    @BindView(R.id.constellation_tv)
    TextView tvConstellation;
    @BindView(R.id.tv_level)
    TextView tv_level;

    @BindView(R.id.anchor_id_tv)
    TextView tvAnchorId;
    @BindView(R.id.head_img)
    CircleImageView ivHead;
    @BindView(R.id.anchor_online_status_img)
    ImageView imgAnchorOnlineStatus;
    @BindView(R.id.anchor_id_layout)
    RelativeLayout rlAnchorId;

    @BindView(R.id.hobby_tv)
    TextView hobbyTv;//爱好
    @BindView(R.id.hobby_label)
    TextView hobbyLabel;//爱好标签
    @BindView(R.id.photo_rv)
    RecyclerView rvPhoto;//照片墙
    @BindView(R.id.video_rv)
    RecyclerView rvVideo;//视频墙
    @BindView(R.id.moment_rv)
    RecyclerView rvMoment;//动态墙

    @BindView(R.id.rcy_moment_pics)
    RecyclerView rvMomentPics;//横向图片

    @BindView(R.id.banner_media)
    Banner mMediaBanner;
    @BindView(R.id.circleIndicator)
    LinearLayout circleIndicator;

    @BindView(R.id.signature_tv)
    TextView tvSignature;//签名
    @BindView(R.id.ll_voice_signature)
    LinearLayout llVoiceSignature;//语音签名
    @BindView(R.id.voice_signature_play_img)
    ImageView imgVoiceSignaturePlay;
    @BindView(R.id.voice_sign_center)
    ImageView voice_sign_center;
    @BindView(R.id.voice_seconds_tv)
    TextView tvVoiceSignatureTime;

    @BindView(R.id.lnly_call_free)
    LinearLayout lnly_call_free;
    @BindView(R.id.lnly_call_price)
    LinearLayout lnly_call_price;//拨打价格图标+背景

    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_photo_tips)
    TextView tvPhototips;//照片tips
    @BindView(R.id.ll_photo)
    LinearLayout llPhoto; //照片列表
    @BindView(R.id.iv_title_photo)
    ImageView ivTitlePhoto;  //照片横线
    @BindView(R.id.tv_title_photo)
    MediumBoldTextView tvTitlePhoto;//照片
    @BindView(R.id.rl_title_photo)
    RelativeLayout rlTitlePhoto;

    @BindView(R.id.rl_title_photo2)
    LinearLayout rlTitlePhoto2;//点击切换的，显示照片按钮

    @BindView(R.id.ll_video)
    LinearLayout llVideo; //视频列表
    @BindView(R.id.iv_title_video)
    ImageView ivTitleVideo; //视频横线
    @BindView(R.id.tv_title_video)
    MediumBoldTextView tvTitleVideo;//视频
    @BindView(R.id.rl_title_video)
    RelativeLayout rlTitleVideo;

    @BindView(R.id.rl_title_video2)
    LinearLayout rlTitleVideo2;//点击切换的， 显示视频按钮

    @BindView(R.id.iv_title_moments)
    ImageView ivTitleMoment;  //动态横线
    @BindView(R.id.tv_title_moments)
    MediumBoldTextView tvTitleMoment;//动态
    @BindView(R.id.rl_title_moments)
    RelativeLayout rlTitleMoment;

    @BindView(R.id.rl_title_data)
    RelativeLayout rlTitleData;

    @BindView(R.id.iv_title_data)
    ImageView ivTitleData; //资料横线
    @BindView(R.id.tv_title_data)
    MediumBoldTextView tvTitleData;//详情

    @BindView(R.id.lnly_user_info)
    LinearLayout lnly_user_info;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;//刷新

    @BindView(R.id.cl_data)
    ConstraintLayout clData;//资料布局
    @BindView(R.id.ll_moment)
    LinearLayout llMoment;//动态布局
    @BindView(R.id.rlly_moment_title)
    RelativeLayout rlly_moment_title;
    @BindView(R.id.tv_moment_title)
    TextView tv_moment_title;
    @BindView(R.id.ll_anchor_tag)
    LinearLayout llAnchorTag;//主播标签

    @BindView(R.id.tv_accept_engagement)
    TextView tvAcceptEngagement;//主播的标签接受
    @BindView(R.id.tv_accept_livetogether)
    TextView tvAcceptLivetogether;//主播标签同居
    @BindView(R.id.tv_accept_divorce)
    TextView tvAcceptDivorce;//主播标签离婚

    @BindView(R.id.cl_info_tip)
    LinearLayout clInfoTip;//tip
    @BindView(R.id.tv_nick_name_tip)
    TextView tvNickNameTip;//昵称显示
    @BindView(R.id.tv_level_tip)
    TextView tvLevelTip;
    @BindView(R.id.tv_signature_tip)
    TextView tvSignatureTip;

    /**
     * Shared BaseDialog created in onCreate and reused for the VIP prompt, the block confirmation,
     * the block/report sheet and the wechat dialog.
     */
    BaseDialog dialog;
    @BindView(R.id.ll_auth)
    LinearLayout llAuth;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.layout_label)
    LineBreakUnClickLayout layout_label;

    @BindView(R.id.img_person_wx)
    ImageView img_person_wx;
    @BindView(R.id.img_person_gitfs)
    ImageView img_person_gitfs;
    @BindView(R.id.tv_person_fans_num)
    TextView tv_person_fans_num;
    @BindView(R.id.tv_person_follow_num)
    TextView tv_person_follow_num;
    @BindView(R.id.tv_person_constellation)
    TextView tv_person_constellation;
    @BindView(R.id.tv_person_profession)
    TextView tv_person_profession;
    @BindView(R.id.tv_person_hobby)
    TextView tv_person_hobby;
    @BindView(R.id.tv_person_coin)
    TextView tv_person_coin;
    @BindView(R.id.tv_call_price)
    TextView tv_call_price;
    @BindView(R.id.tv_call_free)
    TextView tv_call_free;
    @BindView(R.id.tv_auth_body)
    TextView tv_auth_body;
    @BindView(R.id.tv_auth_name)
    TextView tv_auth_name;
    @BindView(R.id.tv_hint_one)
    TextView tv_hint_one;
    /**
     * Id of the signed-in user, read from UserPrefs "user_uid" in getBundleData; it is an empty
     * string when nothing is stored.
     */
    private String uid;
    private String userType;
    /**
     * Id of the profile being shown, from the "toUid" intent extra; it may be null or empty, and
     * then the page treats itself as the viewer's own profile.
     */
    private String toUid;
    /**
     * Profile from the latest successful getUserInfo response; it is null until that response
     * arrives, and the viewers, the more() sheet and the follow callbacks read it.
     */
    private UserInfoBean userInfoBean;
    /**
     * Photo list from getPhotoList in the same order as photoAdapter's data, because browserPhoto
     * indexes it with the adapter position.
     */
    private ArrayList<MyPhotoItemBean> photoItemList = new ArrayList<>();
    /**
     * Video list from getVideoList, also handed to videoAdapter; playVideo reads it by adapter
     * position, and it stays null until the first successful response.
     */
    private List<MyVideoItemBean> videoList;
    /**
     * One image string per entry of momentPicBeanList, in the same order, so a click position in
     * mMomentImageAdapter also indexes momentPicBeanList.
     */
    private ArrayList<String> momentNewBeansList = new ArrayList<>();
    private PersonalVideoAdapter videoAdapter;
    private PersonalPhotoListAdapter photoAdapter;
    private MomentsNewAdapter momentsNewAdapter;
    private TextView photoEmptyView;
    private TextView videoEmptyView;

    private String nickName;
    private String level;

    /**
     * Player for the voice signature; a new one is created for each playback and it is released
     * and set to null when playback stops or the activity is destroyed.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Audio URL of the voice signature, set only when setUserInfo decides the signature is
     * visible; an empty value makes playVocieAndAnimation do nothing.
     */
    private String voiceSignatureUrl;
    /**
     * Frame animation taken from the play button background while audio plays;
     * stopPlayVocieAndAnimation stops it and releaseAnimationDrawable drops the reference.
     */
    private AnimationDrawable voicePlayAnimation;
    private WeChatBean weChatBean;
    /**
     * Mirrors relation_attention == "1"; setBtnFollowed and setBtnUnFollow keep it in step with
     * the button image, and the follow button reads it to choose add or cancel.
     */
    private boolean isFollow;
    private PermissionUtils permissionUtils;
    /**
     * Sent as room_type in initCallParams; onVideoCallClick sets it to 0 before each call request.
     */
    private int callType;
    /**
     * Cancelled in onDestroy together with the other activity-scoped resources.
     */
    private Timer timer = new Timer();
    private boolean isFirst = true;
    /**
     * Decides which branch checkedData takes and whether checkedMoment changes anything; it starts
     * as false.
     */
    private boolean isMoment = false;
    /**
     * True when the "isStartByLiveRoom" extra was set; in that case onResume leaves the live-room
     * preference flags alone.
     */
    private boolean isLiveRoom;
    /**
     * Handles the api/User.Black/add response: on code "0" it marks the relation as blocked and
     * passes the new state to moreDialog and closes it when that dialog exists; any other code
     * shows a failure toast, and transport failures do nothing.
     */
    ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onFail(Object data) {

        }

        @Override
        public void onSuccess(Object data) {
            // The response arrives as a JSON string and only its code field is read.
            BaseBean homeDataBean = new Gson().fromJson((String) data, BaseBean.class);
            if ("0".equals(homeDataBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "已拉黑");
                // Kept in step with the server so the next more() call offers unblock instead of
                // block.
                isRelationBlack = true;
                if (moreDialog != null) {
                    moreDialog.setIsBlack(isRelationBlack);
                    moreDialog.dismiss();
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }
    };
    /**
     * Handles the api/User.Black/del response, the mirror of addBlackCallBack: on code "0" the
     * relation is marked as not blocked and moreDialog, if present, is updated and closed.
     */
    private ApiCallback deleteBlackCallBack = new ApiCallback() {
        @Override
        public void onFail(Object data) {

        }

        @Override
        public void onSuccess(Object data) {
            BaseBean homeDataBean = new Gson().fromJson((String) data, BaseBean.class);
            if ("0".equals(homeDataBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "解除拉黑成功");
                // After this the next more() call asks for confirmation and sends the add request
                // again.
                isRelationBlack = false;
                if (moreDialog != null) {
                    moreDialog.setIsBlack(isRelationBlack);
                    moreDialog.dismiss();
                }

            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }
    };

    /**
     * Created with the looper of the thread that builds the activity, the main thread, so the tip
     * runnable touches views on the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Shows the floating info tip; setUserInfo posts it with a 5000 ms delay for online or busy
     * users, and hideInfoTipView, onDestroy and every setUserInfo call remove pending posts.
     */
    Runnable runnable = () -> clInfoTip.setVisibility(View.VISIBLE);
    /**
     * True when toUid is empty or equals uid; it hides the follow and more buttons and makes
     * initParams ask for the viewer's own uid.
     */
    private boolean isMyPersonalCenter;
    /**
     * Mirrors relation_black == "1"; more() reads it to choose between blocking with confirmation
     * and unblocking at once.
     */
    private boolean isRelationBlack;
    private PersonalCenterMoreDialog moreDialog;
    /**
     * Cached recharge packages; null until getChargePackageList succeeds, and showChargeDialog
     * fetches them while it is null.
     */
    private ChargePackageBean chargePackageBean;
    /**
     * Created once, either by showChargeDialog or by the package response, and reused for later
     * charge requests.
     */
    private ChargeDialog chargeDialog;
    public GiftListUtils giftUtil;//список подарков
    private WechatDialog wechatDialog;
    /**
     * Screen width in pixels, stored by setLayoutParams during initView.
     */
    private int displayWidth;
    /**
     * Banner items in page order; the banner click handler uses the clicked view's tag as an index
     * into this list, so it must match the list given to setPages.
     */
    private ArrayList<UserBannerBean> userBannerBeanList = new ArrayList<>();
    /**
     * Lets the gift dialog's charge action open the recharge dialog; closing the gift dialog needs
     * no action here.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {//Пополнить
            showChargeDialog();
        }

        @Override
        public void giftDialogDismiss() {

        }
    };
    /**
     * Adapter position of the moment whose comment popup was opened last.
     */
    private int mCommentPosition;

    @Override
    public int initContentView() {
        return R.layout.activity_personal_center;
    }

    /**
     * Runs the base setup first so the bound views exist before this method touches them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout-fullscreen flag lets content draw behind the status bar; initView also makes
        // the title bar background fully transparent.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        permissionUtils = new PermissionUtils(this);
        // Hands the saved state to PermissionUtils before any permission request is made from this
        // screen.
        permissionUtils.fixBugByChangePermissionInSettings(PersonalCenterActivity.this, savedInstanceState);
        dialog = new BaseDialog(this);
        // The info tip starts hidden; only the delayed runnable shows it.
        clInfoTip.setVisibility(View.GONE);
    }

    /**
     * Reads who is viewing and whose profile is shown; for example toUid null or "" gives
     * isMyPersonalCenter true, toUid "123" with uid "123" gives true, and toUid "456" with uid
     * "123" gives false.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        uid = UserPrefs.getInstance().getString("user_uid", "");
        LogUtil.debug("getBundleData", uid);
        isLiveRoom = getIntent().getBooleanExtra("isStartByLiveRoom", false);
        toUid = getIntent().getStringExtra("toUid");
        // The isEmpty test runs first, so equals is never called on a null toUid.
        isMyPersonalCenter = TextUtils.isEmpty(toUid) || toUid.equals(uid);
    }

    /**
     * Builds the lists, listeners and fonts once; initEmptyView has to run before the photo and
     * video setup because those pass photoEmptyView and videoEmptyView to their adapters.
     */
    @Override
    public void initView() {
        super.initView();
        setLayoutParams();
        initMomentAlbumRecycleView();
        initEmptyView();
        initPersonalPhotoAlbumRecycleView();
        initPersonalVideoRecycleView();
        // Chooses the request from isFollow, which changes only after the server accepts a follow
        // or unfollow.
        userFollowBtn.setOnClickListener(v -> {
            if (isFollow) {
                cancelAttention();
            } else {
                addAttention();
            }
        });
        // mutate() gives this view its own drawable state, so setting alpha to 0 does not change
        // other views that share the same background resource.
        rlTitle.getBackground().mutate().setAlpha(0);
        Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/font_consola.ttf");
        tvAnchorId.setTypeface(typeface);
        // Fake bold draws the asset font thicker, since the loaded typeface has no bold style
        // applied.
        tvAnchorId.getPaint().setFakeBoldText(true);
        // Banner click handler: the view tag is the page index into userBannerBeanList; type "1"
        // items are videos and type "2" items are photos, and a status other than "1" opens the
        // VIP prompt instead of a viewer.
        mUserMediaViewHolder = new UserMediaViewHolder(v -> {
            int index = (int) v.getTag();
            String type = userBannerBeanList.get(index).getType();
            if (type.equals("1")) {
                if ("1".equals(userBannerBeanList.get(index).getVideoStatus())) {
                    Intent intent = new Intent(PersonalCenterActivity.this, PersonalVideoViewActivity.class);
                    // Only videos with status "1" go to the viewer, converted from banner items to
                    // MyVideoItemBean.
                    ArrayList<MyVideoItemBean> videoItemBeans = new ArrayList<>();
                    for (int i = 0; i < userBannerBeanList.size(); i++) {
                        UserBannerBean userBannerBean = userBannerBeanList.get(i);
                        if ("1".equals(userBannerBean.getVideoStatus())) {
                            videoItemBeans.add(userBannerVideoBeanConvert(userBannerBean));
                        }

                    }
                    for (int i = 0; i < videoItemBeans.size(); i++) {
                        videoItemBeans.get(i).getId().equals(userBannerBeanList.get(index).getId());
                    }
                    // The "position" extra sent below is the clicked item's id, matching what
                    // playVideo sends.
                    intent.putExtra("data", videoItemBeans);
                    intent.putExtra("userInfo", userInfoBean);
                    intent.putExtra("position", userBannerBeanList.get(index).getId());
                    intent.putExtra("toUid", toUid);
                    startActivity(intent);
                } else {
                    showOpenVipDialog();
                }
            } else if (type.equals("2")) {

                if ("1".equals(userBannerBeanList.get(index).getAlbumStatus())) {

                    Intent intent = new Intent(PersonalCenterActivity.this, PersonalPhotoViewActivity.class);
                    // Only photos with album status "1" go to the viewer; the start index is found
                    // by matching ids inside that filtered list.
                    ArrayList<MyPhotoItemBean> phptoItemBeans = new ArrayList<>();
                    for (UserBannerBean userBannerBean : userBannerBeanList) {
                        if ("1".equals(userBannerBean.getAlbumStatus())) {
                            phptoItemBeans.add(userBannerPhotoBeanConvert(userBannerBean));
                        }
                    }

                    // For example, banner items [photo A status "1", photo B status "0", photo C
                    // status "1"] and a click on C (index 2) give the filtered list [A, C] and
                    // position 1; if no id matches, position stays 0, and with duplicate ids the
                    // last match wins.
                    int position = 0;
                    for (int i = 0; i < phptoItemBeans.size(); i++) {
                        if (phptoItemBeans.get(i).getId().equals(userBannerBeanList.get(index).getId())) {
                            position = i;
                        }
                    }
                    intent.putExtra("data", phptoItemBeans);
                    intent.putExtra("userInfo", userInfoBean);
                    intent.putExtra("position", position);
                    intent.putExtra("toUid", toUid);
                    startActivity(intent);
                } else {
                    showOpenVipDialog();
                }
            }
        });
    }

    /**
     * Creates the gift helper with toUid as receiver and starts loading the gift list at once, so
     * the list is ready when showGifts opens the dialog.
     */
    @Override
    public void initData() {
        super.initData();
        giftUtil = new GiftListUtils(this, "", toUid);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        // Lifts the banner indicator 34 dp above the bottom edge, converted to pixels for this
        // screen's density.
        params.bottomMargin = DpPxConversion.getInstance().dp2px(this, 34);
        circleIndicator.setLayoutParams(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Every resume sends all section requests again, so the page shows fresh data after returning
     * from the viewers or other screens; the responses may arrive in any order.
     */
    @Override
    protected void onResume() {
        super.onResume();

        getUserInfo();
        getUserBanner();
        getPhotoList();
        getVideoList();
        getMomentPhotoList();
        getMomentList();
        // Non-anchors check their coupons, which can switch the call button to the priced layout;
        // anchors hide the price and get the plain call hint.
        if (!UserInfoUtils.getInstance().isAnchor()) {
            getListCoupon();
        } else {
            lnly_call_price.setVisibility(View.GONE);
            tv_hint_one.setText("与Ta视频");
        }
        // When no wechat account is bound, anchors return here, which also skips the live-room
        // flags and the banner autoplay below; other viewers load the profile's wechat info.
        if (!AppConfig2.isWechatBound()) {
            Log.e("ggggggg", "22");
            if (UserInfoUtils.getInstance().isAnchor()) {
                return;
            } else {
                getWechat();
            }
        } else {
            img_person_wx.setVisibility(View.GONE);
        }
        // Only the viewer's own profile, opened outside a live room, sets both flags to true;
        // onPause sets them back to false.
        if (!isLiveRoom && isMyPersonalCenter) {//не в комнате прямой трансляции
            AppPrefs.getInstance().put("is_in_live_room", true);
            AppPrefs.getInstance().put("is_guide_home_novice", true);
        }
        // Autoplay starts on each resume and stops in onPause, so the banner only scrolls while
        // the page is in front.
        if (mMediaBanner != null) {
            mMediaBanner.startAutoPlay();
        }
    }

    /**
     * Clears both preference flags on every pause, whatever onResume set.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppPrefs.getInstance().put("is_in_live_room", false);
        AppPrefs.getInstance().put("is_guide_home_novice", false);
        if (mMediaBanner != null) {
            mMediaBanner.stopAutoPlay();
        }
    }

    /**
     * Closes the PushCallUtils window when it is still showing as the page leaves the screen.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (PushCallUtils.getInstance(this).isShow) {
            PushCallUtils.getInstance(this).stopWindow();
        }
    }

    /**
     * Releases the player, drops the animation, cancels the timer and removes pending tip posts,
     * so no callback changes views after destroy.
     */
    @Override
    protected void onDestroy() {
        LogUtil.debug("onDestroy()", "11111");
        super.onDestroy();
        realeaseMediaPlayer();
        releaseAnimationDrawable();
        timer.cancel();
        handler.removeCallbacks(runnable);
    }

    /**
     * вызвать
     */
    private void anchorCall() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * Records the screen width; it runs first in initView.
     */
    private void setLayoutParams() {
        displayWidth = ScreenUtils2.getScreenWidth(this);
    }

    /**
     * Fetches the viewer's own profile, since initRecommendVideoParams sends uid, and on code "0"
     * passes it to setManUserInfo; the loading dialog is hidden only on failure.
     */
    private void getManUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBaseBean = parser.fromJson((String) data, type);
                if ("0".equals(userInfoBaseBean.getCode())) {
                    setManUserInfo(userInfoBaseBean.getData());
                }
            }
        }, "post", initRecommendVideoParams(), "api/User.Info/getInfo");

    }

    /**
     * With no cached packages the first call only starts the fetch, and the response callback
     * shows the dialog; once packages are cached the single dialog instance is reused and shown
     * again.
     */
    public void showChargeDialog() {
        if (chargePackageBean == null) {
            getChargePackageList();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new ChargeDialog(PersonalCenterActivity.this, chargePackageBean);
            }
            chargeDialog.show();
        }
    }

    /**
     * On code "0" it caches the packages, stores the coin count in UserPrefs "coinNum" and asks
     * giftUtil to refresh its balance; the dialog is created and shown here only when none exists
     * yet.
     */
    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> chargePackageBeanBaseBean = parser.fromJson((String) data, type);
                if ("0".equals(chargePackageBeanBaseBean.getCode())) {
                    chargePackageBean = chargePackageBeanBaseBean.getData();
                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                    giftUtil.updateColdNum();
                    if (chargeDialog == null) {
                        chargeDialog = new ChargeDialog(PersonalCenterActivity.this, chargePackageBean);
                        chargeDialog.show();
                    }
                }
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Asks for the first page (_request_id "0") with up to 20 packages.
     */
    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * For the viewer's own profile outside a live room it sets the same two preference flags that
     * onResume sets.
     */
    private void setManUserInfo(UserInfoBean data) {
        String rechargeTotal = data.getRecharge_total();
        if (isMyPersonalCenter && !isLiveRoom) {//进入用户主页时
            AppPrefs.getInstance().put("is_in_live_room", true);
            AppPrefs.getInstance().put("is_guide_home_novice", true);
        }
    }

    /**
     * Builds grey, centred 14 sp placeholder views that the photo and video adapters show when
     * their lists are empty.
     */
    private void initEmptyView() {
        photoEmptyView = new TextView(this);
        photoEmptyView.setTextSize(14);
        photoEmptyView.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        photoEmptyView.setGravity(Gravity.CENTER);
        photoEmptyView.setText("暂无上传相册");
        videoEmptyView = new TextView(this);
        videoEmptyView.setTextSize(14);
        videoEmptyView.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        videoEmptyView.setGravity(Gravity.CENTER);
        videoEmptyView.setText("暂无上传视频");
    }

    /**
     * Copies the URLs into a new list and opens PhotoSquareActivity with that list and the start
     * position.
     */
    private void browserMomentPhoto(int position, List<String> photoNewBeans) {

        Intent intent = new Intent(PersonalCenterActivity.this, PhotoSquareActivity.class);
        List parcelableList = new ArrayList<>();
        for (int i = 0; i < photoNewBeans.size(); i++) {
            parcelableList.add(photoNewBeans.get(i));
        }
        intent.putParcelableArrayListExtra("photo_urls", (ArrayList) parcelableList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private ImageAdapter mMomentImageAdapter;
    private UserMediaViewHolder mUserMediaViewHolder;

    /**
     * Horizontal strip of recent moment pictures with 8 dp gaps between items.
     */
    private void initMomentAlbumRecycleView() {
        mMomentImageAdapter = new ImageAdapter();
        rvMomentPics.setAdapter(mMomentImageAdapter);
        rvMomentPics.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvMomentPics.addItemDecoration(new HorizontalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(this, 8), false));
        mMomentImageAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View itemView, int position) {
                // A click does nothing until both the picture list and momentList are loaded; it
                // then looks up the picture's moments_id in momentList and opens the detail screen
                // for each matching moment, sending the owner's uid and nickname from
                // userInfoBean.
                if (momentNewBeansList != null) {
                    if (momentNewBeansList.size() > 0) {
                        if (momentList != null && momentList.size() > 0) {
                            for (int i = 0; i < momentList.size(); i++) {
                                // position indexes momentPicBeanList here, which works because
                                // momentNewBeansList, the adapter's data, was built from it in the
                                // same order.
                                if (momentPicBeanList.get(position).getMoments_id().equals(momentList.get(i).getId())) {
                                    Intent intent = new Intent(PersonalCenterActivity.this, MommentDetailActivity.class);
                                    intent.putExtra("moment", (Serializable) momentList.get(i));
                                    intent.putExtra("mType", "1");
                                    intent.putExtra("mUid", userInfoBean.getUid());
                                    intent.putExtra("mNickname", userInfoBean.getNickname());//昵称
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Photo grid: the first photo gets a SpanInfo of (2, 2) and every other photo (1, 1) in a
     * SpannedGridLayoutManager created with 3 and 1f.
     */
    private void initPersonalPhotoAlbumRecycleView() {
        photoAdapter = new PersonalPhotoListAdapter();
        rvPhoto.setAdapter(photoAdapter);
        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(
                position -> {
                    if (position == 0) {
                        // Span 2 columns and 2 rows
                        return new SpannedGridLayoutManager.SpanInfo(2, 2);
                    }
                    return new SpannedGridLayoutManager.SpanInfo(1, 1);
                }, 3, 1f);
        rvPhoto.setLayoutManager(layoutManager);
        // Turning off nested scrolling makes the grid scroll with the outer NestedScrollView
        // instead of on its own.
        rvPhoto.setNestedScrollingEnabled(false);
        photoAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyPhotoItemBean photoDataBean = (MyPhotoItemBean) adapter.getItem(position);
            // Album status "1" opens the viewer; any other status opens the VIP prompt.
            if ("1".equals(photoDataBean.getAlbum_status())) {
                browserPhoto(position);
            } else {
                showOpenVipDialog();
            }
        });
        photoAdapter.setEmptyView(photoEmptyView);
    }

    /**
     * Two-column video grid with 8 dp spacing; nested scrolling is off for the same reason as the
     * photo grid.
     */
    private void initPersonalVideoRecycleView() {
        rvVideo.setLayoutManager(new GridLayoutManager(this, 2));
        rvVideo.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(this, 8), false));
        rvVideo.setHasFixedSize(true);
        rvVideo.setNestedScrollingEnabled(false);
        videoAdapter = new PersonalVideoAdapter();
        videoAdapter.setEmptyView(videoEmptyView);
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyVideoItemBean videoDataBean = (MyVideoItemBean) adapter.getItem(position);
            // Video status "1" plays the video; any other status opens the VIP prompt.
            if ("1".equals(videoDataBean.getVideoStatus())) {
                playVideo(position);
            } else {
                showOpenVipDialog();
            }
        });
        rvVideo.setAdapter(videoAdapter);
    }

    /**
     * Moment list whose item children handle report, like and comment clicks; the data starts as
     * null until setNewData gets a list.
     */
    private void initPersonMomentRecycleView() {
        momentsNewAdapter = new MomentsNewAdapter();
        momentsNewAdapter.setNewData(null);
        momentsNewAdapter.bindToRecyclerView(rvMoment);
        rvMoment.setLayoutManager(new LinearLayoutManager(this));
        rvMoment.setAdapter(momentsNewAdapter);
        momentsNewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean lsBean = (MomentsListBean.ListBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.lnly_report:
                    more();
                    break;
                case R.id.tv_love:
                    // is_love "0" means the viewer has not liked the moment yet, so the click
                    // sends a like; any other value sends an unlike.
                    if (lsBean.getIs_love().equals("0")) {
                        setLoveChange(lsBean.getId(), position);
                    } else {
                        setUnLoveChange(lsBean.getId(), position);
                    }
                    break;
                case R.id.tv_comments:
                    new XPopup.Builder(PersonalCenterActivity.this)
                            .autoOpenSoftInput(true)
                            .moveUpToKeyboard(Boolean.FALSE)
                            .asCustom(new CustomEditTextBottomPopup(PersonalCenterActivity.this, lsBean, position)).show();
                    // Remembers which item's comment popup was opened.
                    mCommentPosition = position;
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * The confirm button opens the VIP purchase screen and closes the shared dialog.
     */
    private void showOpenVipDialog() {
        dialog.showCommonDialog("温馨提示", "开通会员可以看到该美女隐私哟~", "去开通", "取消",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openVip();
                        dialog.dismissDialog();
                    }
                });
    }

    private void openVip() {
        startActivity(new Intent(this, OpenVipV2Activity.class));
    }

    /**
     * position comes from photoAdapter and indexes photoItemList; only photos with album status
     * "1" are sent, and indexOf finds the clicked bean in that list because the same object was
     * added to it.
     */
    private void browserPhoto(int position) {
        Intent intent = new Intent(PersonalCenterActivity.this, PersonalPhotoViewActivity.class);
        MyPhotoItemBean clickedBean = photoItemList.get(position);
        ArrayList<MyPhotoItemBean> phptoItemBeans = new ArrayList<>();
        for (MyPhotoItemBean myPhotoItemBean : photoItemList) {
            if ("1".equals(myPhotoItemBean.getAlbum_status())) {
                phptoItemBeans.add(myPhotoItemBean);
            }
        }
        intent.putExtra("data", phptoItemBeans);
        intent.putExtra("userInfo", userInfoBean);
        // For example, photos [A "1", B "0", C "1"] and a click on C (position 2) give the list
        // [A, C] and a start index of 1.
        intent.putExtra("position", phptoItemBeans.indexOf(clickedBean));
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }

    /**
     * Sends only videos with status "1"; the "position" extra is the clicked video's id, read from
     * videoList by adapter position.
     */
    private void playVideo(int position) {
        Intent intent = new Intent(PersonalCenterActivity.this, PersonalVideoViewActivity.class);
        ArrayList<MyVideoItemBean> videoItemBeans = new ArrayList<>();
        for (int i = 0; i < videoList.size(); i++) {
            MyVideoItemBean myVideoItemBean = videoList.get(i);
            if ("1".equals(myVideoItemBean.getVideoStatus())) {
                videoItemBeans.add(myVideoItemBean);
            }
        }
        intent.putExtra("data", videoItemBeans);
        intent.putExtra("userInfo", userInfoBean);
        intent.putExtra("position", videoList.get(position).getId());
        intent.putExtra("toUid", toUid);
        startActivity(intent);
    }

    /**
     * Toggles playback: a playing player is stopped and released, and in every other case a new
     * player is started from voiceSignatureUrl.
     */
    @OnClick(R.id.voice_signature_play_img)
    public void playVoiceSignature() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                stopPlayVocieAndAnimation();
            } else {
                playVocieAndAnimation();
            }
        } else {
            playVocieAndAnimation();
        }
    }

    /**
     * Sets room_type 0 and asks for the video permissions; the call request is sent only after
     * they are granted, and a denial does nothing.
     */
    @OnClick(R.id.rl_person_call)
    public void onVideoCallClick() {
        callType = 0;
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                videoCall();
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Resets the play icon, stops and releases the player, and stops the animation while keeping
     * its reference for a later play.
     */
    private void stopPlayVocieAndAnimation() {
        imgVoiceSignaturePlay.setBackgroundResource(R.mipmap.voice_signature_play);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (voicePlayAnimation != null) {
            voicePlayAnimation.stop();
        }
    }

    /**
     * Stops the animation and drops its reference; it runs from onDestroy.
     */
    private void releaseAnimationDrawable() {
        if (voicePlayAnimation != null) {
            voicePlayAnimation.stop();
            voicePlayAnimation = null;
        }
    }

    /**
     * An empty URL does nothing; an older player is released first so only one exists, and
     * prepareAsync loads the audio in the background and calls the prepared listener when ready.
     */
    private void playVocieAndAnimation() {
        try {
            if (!TextUtils.isEmpty(voiceSignatureUrl)) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(voiceSignatureUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setLooping(false);
                // Playback and the button animation start only once preparation finishes.
                mediaPlayer.setOnPreparedListener(mp -> {
                    mediaPlayer.start();
                    imgVoiceSignaturePlay.setBackgroundResource(R.drawable.voice_signature_play_animation);
                    // The background set just above is the animation resource, so the cast takes
                    // its AnimationDrawable to start the frames.
                    voicePlayAnimation = (AnimationDrawable) imgVoiceSignaturePlay.getBackground();
                    voicePlayAnimation.start();
                });
                mediaPlayer.setOnCompletionListener(mp -> stopPlayVocieAndAnimation());
                // Returning false from the error listener makes MediaPlayer call the completion
                // listener, which stops the animation and releases the player.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a call with initCallParams; the loading dialog covers the request, and only codes
     * other than "0" are reported, with the server message.
     */
    private void call() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                BaseBean baseBean = new Gson().fromJson((String) data, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * Uses Object values because room_type is an int while to_uid is a string.
     */
    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_type", callType);
        params.put("to_uid", toUid);
        return params;

    }

    /**
     * Opens the wechat dialog only when weChatBean is loaded and its status is "2"; a missing bean
     * or any other status shows a toast.
     */
    @OnClick(R.id.img_wx)
    public void checkOrCopyWechat() {
        if (weChatBean != null) {
            if (!TextUtils.isEmpty(weChatBean.getStatus()) && weChatBean.getStatus().equals("2")) {
                dialog.showWeChatDialog(1, userInfoBean, weChatBean);
            } else {
                ToastUtils.showToast(PersonalCenterActivity.this, "女生尚未提供微信");
            }
        } else {
            ToastUtils.showToast(PersonalCenterActivity.this, "女生尚未提供微信");
        }

    }

    /**
     * Loads the profile's wechat info; the icon is made visible for every server response, and a
     * status of "2" also picks the lock or unlock image.
     */
    private void getWechat() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
            }


            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<WeChatBean>>() {
                }.getType();
                BaseBean<WeChatBean> weChatBeanBaseBean = parser.fromJson((String) data, type);
                if ("0".equals(weChatBeanBaseBean.getCode())) {
                    weChatBean = weChatBeanBaseBean.getData();
                    if (TextUtils.equals(weChatBean.getStatus(), "2")) {
                        img_person_wx.setVisibility(View.VISIBLE);
                        try {
                            // Compares the two numbers as integers, for example intimacy "30"
                            // against show_intimacy "20" gives the unlocked icon; a value that is
                            // not a number throws NumberFormatException, which is caught, and the
                            // icon keeps its current image.
                            if (Integer.parseInt(weChatBean.getIntimacy()) >= Integer.parseInt(weChatBean.getShow_intimacy())) {
                                img_person_wx.setImageResource(R.mipmap.icon_person_wx_unlock);
                            } else {
                                img_person_wx.setImageResource(R.mipmap.icon_person_wx_lock);
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        img_person_wx.setVisibility(View.VISIBLE);
                    }

                } else {
                    img_person_wx.setVisibility(View.VISIBLE);
                }
            }
        }, "post", params, "api/User.Info/getWechatV2");
    }

    /**
     * Loads the profile to show; on code "0" it stores userInfoBean, reveals the refresh layout
     * and fills the views, and the loading dialog is hidden on success and on failure.
     */
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBeanBaseBean = parser.fromJson((String) data, type);
                if ("0".equals(userInfoBeanBaseBean.getCode())) {
                    userInfoBean = userInfoBeanBaseBean.getData();

                    smartRefreshLayout.setVisibility(View.VISIBLE);
                    setUserInfo(userInfoBeanBaseBean.getData());
                }
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    /**
     * Asks for the viewer's own profile by sending uid as to_uid.
     */
    private HashMap<String, String> initRecommendVideoParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);

        return params;
    }

    /**
     * Own profile sends the viewer's uid; another profile sends toUid plus message "1".
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isMyPersonalCenter) {
            params.put("to_uid", uid);
        } else {
            params.put("to_uid", toUid);
            params.put("message", "1");
        }
        return params;
    }


    /**
     * Fills the whole header and the detail section from one profile; it runs on each getUserInfo
     * success, so every visibility has to be set in both branches or it would keep the previous
     * state.
     */
    private void setUserInfo(UserInfoBean data) {
        userType = data.getUser_type();
        // "1" means the relation is set; any other value, null included, counts as not set.
        isRelationBlack = "1".equals(data.getRelation_black());
        isFollow = "1".equals(data.getRelation_attention());
        // No follow or more button on the viewer's own profile; for others the follow button image
        // follows isFollow.
        if (isMyPersonalCenter) {
            imgMore.setVisibility(View.GONE);
            userFollowBtn.setVisibility(View.GONE);
        } else {
            userFollowBtn.setVisibility(View.VISIBLE);
            imgMore.setVisibility(View.VISIBLE);
            if (isFollow) {
                setBtnFollowed();
            } else {
                setBtnUnFollow();
            }
        }
        // Sex "1" hides the ID row, hobby and auth sections; any other value shows them and the
        // photo tips.
        if (TextUtils.equals(data.getSex(), "1")) {
            imgAnchorOnlineStatus.setVisibility(View.VISIBLE);
            rlAnchorId.setVisibility(View.GONE);
            hobbyLabel.setVisibility(View.GONE);
            hobbyTv.setVisibility(View.GONE);
            tvAuth.setVisibility(View.GONE);
            llAuth.setVisibility(View.GONE);
        } else {
            hobbyLabel.setVisibility(View.VISIBLE);
            hobbyTv.setVisibility(View.VISIBLE);
            imgAnchorOnlineStatus.setVisibility(View.VISIBLE);
            rlAnchorId.setVisibility(View.VISIBLE);
            tvPhototips.setVisibility(View.VISIBLE);
            tvAuth.setVisibility(View.VISIBLE);
            llAuth.setVisibility(View.VISIBLE);
        }
        // The address line is shown only when the server returns one.
        if (!TextUtils.isEmpty(data.getAddress())) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText("IP属地：" + data.getAddress());
        } else {
            tv_address.setVisibility(View.GONE);
        }

        nickName = data.getNickname();
        level = data.getLevel();
        tvNickName.setText(nickName);
        // The listener captures this response's data, so the moment title opens the moment list
        // for this profile; each response replaces the listener.
        rlly_moment_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonalCenterActivity.this, MomentListActivity.class);
                intent.putExtra("uid", data.getUid());
                intent.putExtra("nickname", data.getNickname());
                startActivity(intent);
            }
        });
        tv_level.setText(level);
        // The level badge background depends on both sex and level through LevelUtils.
        tv_level.setBackgroundResource(LevelUtils.getLevelImage(data.getSex(), level));
        // Hides the level when the profile's sex is "2" and the viewer's stored gender is "1".
        if (data.getSex().equals("2") && TextUtils.equals("1", UserPrefs.getInstance().getString("gender", ""))) {
            tv_level.setVisibility(View.GONE);
        } else {
            tv_level.setVisibility(View.VISIBLE);
        }
        tv_person_fans_num.setText(data.getFans_count());
        tv_person_follow_num.setText(data.getAttention_count());
        tv_person_constellation.setText("#" + data.getConstellation());
        tv_person_profession.setText("#" + data.getProfession());
        tv_person_hobby.setText("#" + data.getHobby());
        tv_person_coin.setText("#" + data.getVideo_coin() + "金币/分");
        // The call price text is the per-minute coin value followed by a space.
        tv_call_price.setText(String.format("%s ", data.getVideo_coin()));
        // The auth icons change only when the field is present: "1" picks the verified icon and
        // any other value the unverified one, while an empty value keeps the current icon.
        if (!TextUtils.isEmpty(data.getAuth_idcard())) {
            if (TextUtils.equals(data.getAuth_idcard(), "1")) {
                TextDrawableUtil.setIcon(tv_auth_body, R.mipmap.icon_auth_body);
            } else {
                TextDrawableUtil.setIcon(tv_auth_body, R.mipmap.icon_auth_body_un);
            }
        }
        if (!TextUtils.isEmpty(data.getAuth_photo())) {
            if (TextUtils.equals(data.getAuth_photo(), "1")) {
                TextDrawableUtil.setIcon(tv_auth_name, R.mipmap.icon_auth_name);
            } else {
                TextDrawableUtil.setIcon(tv_auth_name, R.mipmap.icon_auth_name_un);
            }
        }
        // Removes a pending tip post first, so repeated responses do not stack posts.
        handler.removeCallbacks(runnable);
        // Online "1" shows the online icon and schedules the tip 5000 ms later; otherwise the
        // offline icon.
        if ("1".equals(data.getOnline_status())) {//Онлайн
            imgAnchorOnlineStatus.setImageResource(R.mipmap.personal_center_online);
            handler.postDelayed(runnable, 5000);
        } else {
            imgAnchorOnlineStatus.setImageResource(R.mipmap.personal_center_offline);
        }
        // Work status "1" overrides the icon with busy and also schedules the tip, so an online
        // and busy profile posts the runnable twice, which shows the same tip.
        if ("1".equals(data.getWork_status())) { //Рабочий
            imgAnchorOnlineStatus.setImageResource(R.mipmap.personal_center_busy);
            handler.postDelayed(runnable, 5000);
        }

        tvAnchorId.setText(getString(R.string.id_number, data.getUid()));
        // Anchors never see the wechat icon and get a 10 dp top margin on the call hint; other
        // viewers see the icon with no margin.
        if (UserInfoUtils.getInstance().isAnchor()) {
            img_person_gitfs.setVisibility(View.VISIBLE);
            img_person_wx.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_hint_one.getLayoutParams();
            params.topMargin = DpPxConversion.getInstance().dp2px(this, 10);
            tv_hint_one.setLayoutParams(params);
        } else {
            img_person_gitfs.setVisibility(View.VISIBLE);
            img_person_wx.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_hint_one.getLayoutParams();
            params.topMargin = DpPxConversion.getInstance().dp2px(this, 0);
            tv_hint_one.setLayoutParams(params);

        }
        // With toUid empty, status "1" or "2" shows the voice signature; with toUid set, only "2"
        // does, so a profile with status "1" is hidden whenever it is opened through a toUid, even
        // the viewer's own uid.
        if ((TextUtils.isEmpty(toUid) && ("2".equals(data.getVoice_signature_status()) || "1".equals(data.getVoice_signature_status()))) ||
                (!TextUtils.isEmpty(toUid) && ("2".equals(data.getVoice_signature_status())))) {
            llVoiceSignature.setVisibility(View.VISIBLE);
            imgVoiceSignaturePlay.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setVisibility(View.VISIBLE);
            voice_sign_center.setVisibility(View.VISIBLE);
            tvVoiceSignatureTime.setText(String.format("%s''", data.getVoice_signature_time()));
            // The URL is set only in this branch; the hidden branch leaves the last URL in place.
            voiceSignatureUrl = data.getVoice_signature();
        } else {
            llVoiceSignature.setVisibility(View.GONE);
            imgVoiceSignaturePlay.setVisibility(View.GONE);
            tvVoiceSignatureTime.setVisibility(View.GONE);
            voice_sign_center.setVisibility(View.GONE);
        }

        //爱好
        if (!TextUtils.isEmpty(data.getHobby())) {
            hobbyTv.setText(data.getHobby());
        } else {
            hobbyTv.setText(R.string.unwrite);
            hobbyTv.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        //职业
        if (!TextUtils.isEmpty(data.getProfession())) {
            tvProfession.setText(data.getProfession());
        } else {
            tvProfession.setText(R.string.unwrite);
            tvProfession.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        //签名
        if (!TextUtils.isEmpty(data.getText_signature())) {
            tvSignature.setText(data.getText_signature());
        } else {
            tvSignature.setText(R.string.unwrite);
            tvSignature.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        // Registered after the signature text is set, so the one-shot layout listener re-wraps the
        // new text once the view has its width.
        initAutoSplitTextView();
        //生日
        if (!TextUtils.isEmpty(data.getAge())) {
            tvBirthday.setText(data.getAge() + "岁");
        } else {
            tvBirthday.setText(R.string.unwrite);
            tvBirthday.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        //星座
        if (!TextUtils.isEmpty(data.getConstellation())) {
            tvConstellation.setText(data.getConstellation());
        } else {
            tvConstellation.setText(R.string.unwrite);
            tvConstellation.setTextColor(ContextCompat.getColor(this, R.color.c9A9A9A));
        }
        // ImageLoader puts the avatar into the round head image.
        ImageLoader.with(this)
                .load(data.getAvatar())
                .into(ivHead);

        // The floating tip shows the same level, nickname and signature as the header.
        tvLevelTip.setText(level);
        tvLevelTip.setBackgroundResource(LevelUtils.getLevelImage(data.getSex(), level));
        tvNickNameTip.setText(nickName);
        tvSignatureTip.setText(data.getText_signature());
        //Собственный тэг
        String dating = data.getDating();
        String premarital_cohabitation = data.getPremarital_cohabitation();
        String accept_appointment = data.getAccept_appointment();
        // The tag row shows when any of the three fields is set, but each tag only appears on an
        // exact match of its expected text.
        if (!TextUtils.isEmpty(accept_appointment) || !TextUtils.isEmpty(premarital_cohabitation) || !TextUtils.isEmpty(dating)) {
            llAnchorTag.setVisibility(View.VISIBLE);
            tvAcceptEngagement.setVisibility("接受".equals(accept_appointment) ? View.VISIBLE : View.GONE);
            tvAcceptLivetogether.setVisibility("接受".equals(premarital_cohabitation) ? View.VISIBLE : View.GONE);
            tvAcceptDivorce.setVisibility("离异".equals(dating) ? View.VISIBLE : View.GONE);
        } else {
            llAnchorTag.setVisibility(View.GONE);
        }
        // user_tags holds a JSON array of string arrays, for example [["a","b"],["c"]], which Gson
        // turns into List<List<String>> for the label layout.
        if (!TextUtils.isEmpty(data.getUser_tags())) {
            Gson parser = new Gson();
            Type type = new TypeToken<List<List<String>>>() {
            }.getType();
            List<List<String>> collections = parser.fromJson(data.getUser_tags(), type);
            layout_label.setLables(collections, false);
        }
    }

    /**
     * Asks for up to 30 coupons; on code "0" it switches from the free-call layout to the priced
     * one, showing the price only for non-anchors, and the coupon list itself is not read.
     */
    private void getListCoupon() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "30");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Log.e("TAG", "" + data.toString());
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean baseBean = jsonParser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {

                    lnly_call_free.setVisibility(View.GONE);
                    if (!UserInfoUtils.getInstance().isAnchor()) {
                        lnly_call_price.setVisibility(View.VISIBLE);
                    }
                    tv_hint_one.setText("与Ta视频");
                }
            }

            @Override
            public void onFail(Object data) {

            }

        }, "post", params, "api/User.Info/getCouponList");
    }

    /**
     * On code "0" it updates the button, posts AddAttentionEvent(true) on the default EventBus for
     * other subscribers and sets relation_attention "1" in userInfoBean; other codes show the
     * server message and transport failures a fixed failure string.
     */
    private void addAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean add = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(add.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.add_attention_success);
                    setBtnFollowed();
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(true);
                    EventBus.getDefault().post(addAttentionEvent);
                    userInfoBean.setRelation_attention("1");
                } else {
                    ToastUtils.showToast(getApplicationContext(), add.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    /**
     * Mirror of addAttention: success sets the button to unfollowed, posts
     * AddAttentionEvent(false) and sets relation_attention "0"; a code other than "0" shows the
     * failure string and transport failures do nothing.
     */
    private void cancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean delete = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(delete.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_success);
                    setBtnUnFollow();
                    AddAttentionEvent addAttentionEvent = new AddAttentionEvent();
                    addAttentionEvent.setHasAttention(false);
                    EventBus.getDefault().post(addAttentionEvent);
                    userInfoBean.setRelation_attention("0");
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", initAttentionParams(), "api/User.Attention/del");
    }

    /**
     * Follow, unfollow and block requests all target toUid.
     */
    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * isFollow and the icon change together so the next tap sends the opposite request.
     */
    private void setBtnUnFollow() {
        isFollow = false;
        userFollowBtn.setImageResource(R.mipmap.icon_person_un_attention);
    }

    private void setBtnFollowed() {
        isFollow = true;
        userFollowBtn.setImageResource(R.mipmap.icon_person_attention);
    }

    /**
     * Opens the chat screen with the profile's id and the nickname from the last setUserInfo; the
     * nickname is null before then.
     */
    @OnClick({R.id.tv_messgae})
    public void messageChat() {
        Intent intent = new Intent(PersonalCenterActivity.this, FriendChatActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("to_nickname", nickName);
        startActivity(intent);
    }

    /**
     * Resets the game-gift mode before showing the regular gift dialog.
     */
    @OnClick({R.id.tv_gift})
    public void showGifts() {
        giftUtil.setGameGift(false);
        giftUtil.showGiftsDialog();
    }

    /**
     * photoItemList is cleared and refilled with the same list given to the adapter, so adapter
     * positions index it directly.
     */
    private void getPhotoList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> baseBean = parser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    List<MyPhotoItemBean> list = baseBean.getData().getList();
                    photoItemList.clear();
                    photoItemList.addAll(list);
                    photoAdapter.setNewData(list);
                }
            }
        }, "post", initListParams(), "api/User.Album/lists");
    }

    /**
     * Replaces videoList with the response list and gives the same list to videoAdapter, so
     * playVideo's positions line up.
     */
    private void getVideoList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {

            }

            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<MyVideoItemBean>>() {
                }.getType();
                BaseListBean<MyVideoItemBean> baseBean = parser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    videoList = baseBean.getData().getList();
                    videoAdapter.setNewData(videoList);
                }
            }
        }, "post", initListParams(), "api/User.Video/lists");
    }

    /**
     * Full moment records from getMomentList; a moment picture click is matched to them by id, and
     * the field is null until the first success.
     */
    private List<MomentsListBean.ListBean> momentList;
    /**
     * Replaced by each picture response; it can become null when the response data has no list.
     */
    private List<MomentNewBean> momentPicBeanList = new ArrayList<>();

    /**
     * On code "0" with pictures, it shows the title and strip and rebuilds momentNewBeansList in
     * the same order; with no pictures both are hidden and the adapter keeps its previous data.
     */
    private void getMomentPhotoList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<MomentNewBean>>() {
                }.getType();
                BaseListBean<MomentNewBean> baseBean = parser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    momentPicBeanList = baseBean.getData().getList();
                    if (momentPicBeanList != null && momentPicBeanList.size() > 0) {
                        rlly_moment_title.setVisibility(View.VISIBLE);
                        rvMomentPics.setVisibility(View.VISIBLE);
                        momentNewBeansList.clear();
                        for (int i = 0; i < momentPicBeanList.size(); i++) {
                            momentNewBeansList.add(momentPicBeanList.get(i).getImgs());
                        }
                        mMomentImageAdapter.setNewData(momentNewBeansList);
                    } else {
                        rlly_moment_title.setVisibility(View.GONE);
                        rvMomentPics.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", initListParams(), "api/Third.Moments/listMomentsNewest");
    }

    /**
     * Parses into a raw BaseBean whose data Gson fills as MomentsListBean from the TypeToken, so
     * the cast below holds.
     */
    private void getMomentList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean baseBean = jsonParser.fromJson((String) data, type);
                if (baseBean.getCode().equals("0")) {

                    momentList = ((MomentsListBean) baseBean.getData()).getList();

                }
            }

            @Override
            public void onFail(Object e) {

            }
        }, "post", initListParams(), "api/Third.Moments/listMoments");
    }

    /**
     * EventBus subscriber for String events on the main thread; only "event_list_comments" reloads
     * the moments, and any other string or an empty one is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //"事件订阅者"
    public void setRequestList(String status) {
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("event_list_comments")) {
                getMomentList();
            }
        }
    }

    /**
     * First page with up to 20 rows; to_uid is sent only when toUid is non-empty, otherwise the
     * request goes without it.
     */
    private HashMap<String, String> initListParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(toUid)) {
            params.put("to_uid", toUid);
        }
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }


    /**
     * Shows the block/report sheet for the loaded profile; when not blocked the block request is
     * sent only after confirmation, and when already blocked the unblock request is sent at once.
     */
    @OnClick(R.id.more_img)
    public void more() {
        dialog.showBlankReport(userInfoBean.getUid(), isRelationBlack, (type -> {
            if (!isRelationBlack) {
                dialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗?", "是", "否",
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
        }));
    }

    /**
     * Both block requests target toUid.
     */
    final HashMap<String, String> initBlackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Video calls go through call() with the callType set by onVideoCallClick.
     */
    private void videoCall() {
        call();
    }

    /**
     * Stops the player, detaches the completion listener so it cannot run against a released
     * player, then releases and drops it.
     */
    private void realeaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Splits photos into two groups: indices 0 to 2 go to the first and the rest to the second,
     * for example 5 items give [0, 1, 2] and [3, 4]; both groups are returned even when empty, and
     * getPhotoItemBeans must return a mutable list.
     */
    private List<MyPhotoItemListBean> photoDataConvert(List<MyPhotoItemBean> data) {
        List<MyPhotoItemListBean> photoItemBeans = new ArrayList<>();
        MyPhotoItemListBean photoItemBean1 = new MyPhotoItemListBean();
        MyPhotoItemListBean photoItemBean2 = new MyPhotoItemListBean();
        for (int i = 0; i < data.size(); i++) {
            if (i <= 2) {
                photoItemBean1.getPhotoItemBeans().add(data.get(i));
                continue;
            }
            photoItemBean2.getPhotoItemBeans().add(data.get(i));
        }
        photoItemBeans.add(photoItemBean1);
        photoItemBeans.add(photoItemBean2);
        return photoItemBeans;
    }

    /**
     * GET request; on code "0" userBannerBeanList is refilled before setPages, so the click
     * handler's tag index matches the pages, then autoplay starts on page 1 with no indicator and
     * a 3000 ms delay; a failure shows the default banner image.
     */
    private void getUserBanner() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.info("lpm", data.toString());
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<UserBannerBean>>() {
                }.getType();
                BaseListBean<UserBannerBean> baseListBean = parser.fromJson((String) data, type);
                if ("0".equals(baseListBean.getCode())) {
                    List<UserBannerBean> bannerBeanList = baseListBean.getData().getList();
                    userBannerBeanList.clear();
                    userBannerBeanList.addAll(bannerBeanList);
                    mMediaBanner.setAutoPlay(true)
                            .setPages(bannerBeanList, mUserMediaViewHolder)
                            .setCurrentPage(1)
                            .setBannerStyle(BannerStyle.NOT_INDICATOR)
                            .setIndicatorGravity(6).setDelayTime(3000).start();

                }
            }

            @Override
            public void onFail(Object data) {
                mMediaBanner.setBackgroundResource(R.mipmap.banner_default);
            }
        }, "get", initListParams(), "api/User.Info/userBanner");
    }

    /**
     * Closes the tip and cancels a pending post, so it does not reappear from the delayed
     * runnable.
     */
    @OnClick(R.id.hiddel_img)
    public void hideInfoTipView() {
        handler.removeCallbacks(runnable);
        clInfoTip.setVisibility(View.GONE);
    }

    /**
     * Copies a banner item into the photo viewer's bean, with fixed request id "0", item type 0
     * and select false.
     */
    private MyPhotoItemBean userBannerPhotoBeanConvert(UserBannerBean userBannerBean) {

        MyPhotoItemBean dataBean = new MyPhotoItemBean();
        dataBean.setId(userBannerBean.getId());
        dataBean.setImage_url(userBannerBean.getImageUrl());
        System.out.println("dddddddddddddddddd" + userBannerBean.getText_signature());
        dataBean.setText_signature(userBannerBean.getText_signature());
        dataBean.set_request_id("0");
        dataBean.setItemType(0);
        dataBean.setAlbum_status(userBannerBean.getAlbumStatus());
        dataBean.setCheckStatus(userBannerBean.getCheckStatus());
        dataBean.setSelect(false);
        dataBean.setUid(userBannerBean.getUid());
        dataBean.setLoveNum(userBannerBean.getLoveNum());
        dataBean.setCommentNum(userBannerBean.getCommentNum());
        dataBean.setIsLove(userBannerBean.getIsLove());
        return dataBean;
    }

    /**
     * Copies a banner item into the video viewer's bean, with the same fixed request id, item type
     * and select values as the photo conversion.
     */
    private MyVideoItemBean userBannerVideoBeanConvert(UserBannerBean userBannerBean) {

        MyVideoItemBean dataBean = new MyVideoItemBean();
        dataBean.setId(userBannerBean.getId());
        dataBean.setImageUrl(userBannerBean.getImageUrl());
        dataBean.setVideoUrl(userBannerBean.getVideoUrl());
        dataBean.setVideoTime(userBannerBean.getVideoTime());
        System.out.println("dddddddddddddddddd2222222" + userBannerBean.getText_signature());
        dataBean.setText_signature(userBannerBean.getText_signature());
        dataBean.setVideoStatus(userBannerBean.getVideoStatus());
        dataBean.setRequestId("0");
        dataBean.setSelect(false);
        dataBean.setItemType(0);
        dataBean.setCheckStatus(userBannerBean.getCheckStatus());
        dataBean.setUid(userBannerBean.getUid());
        dataBean.setLoveNum(userBannerBean.getLoveNum());
        dataBean.setCommentNum(userBannerBean.getCommentNum());
        dataBean.setIsLove(userBannerBean.getIsLove());
        return dataBean;
    }

    /**
     * Selects the data tab; with isMoment true, data and moment titles show with the alternate
     * photo and video buttons and all three content lists except moments, otherwise the four main
     * titles show with only the detail section.
     */
    @OnClick(R.id.tv_title_data)
    public void checkedData() {
        if (isMoment) {
            tvTitleData.setTextSize(18);
            tvTitleData.setStrokeWidth(0.9f);
            tvTitleMoment.setTextSize(16);
            tvTitleMoment.setStrokeWidth(0.7f);
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.GONE);
            rlTitleVideo.setVisibility(View.GONE);
            rlTitlePhoto2.setVisibility(View.VISIBLE);
            rlTitleVideo2.setVisibility(View.VISIBLE);
            ivTitleData.setVisibility(View.VISIBLE);
            ivTitleMoment.setVisibility(View.GONE);
            lnly_user_info.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.VISIBLE);
            llVideo.setVisibility(View.VISIBLE);
            llMoment.setVisibility(View.GONE);
        } else {
            // Data is highlighted (18 sp, stroke 0.9) while photo and video stay normal (16 sp,
            // stroke 0.7), and their underline views become INVISIBLE so they keep their space.
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.VISIBLE);
            rlTitleVideo.setVisibility(View.VISIBLE);
            rlTitlePhoto2.setVisibility(View.GONE);
            rlTitleVideo2.setVisibility(View.GONE);
            tvTitleData.setTextSize(18);
            tvTitleData.setStrokeWidth(0.9f);
            tvTitlePhoto.setTextSize(16);
            tvTitlePhoto.setStrokeWidth(0.7f);
            tvTitleVideo.setTextSize(16);
            tvTitleVideo.setStrokeWidth(0.7f);
            ivTitleData.setVisibility(View.VISIBLE);
            ivTitlePhoto.setVisibility(View.INVISIBLE);
            ivTitleVideo.setVisibility(View.INVISIBLE);
            lnly_user_info.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);

            tvTitleMoment.setVisibility(View.GONE);
            llMoment.setVisibility(View.GONE);
        }

    }

    /**
     * Selects the photo tab: only the photo list is visible, its title is enlarged and underlined,
     * and the info section and moment title are hidden.
     */
    @OnClick(R.id.tv_title_photo)
    public void checkedPhoto() {
        rlTitleData.setVisibility(View.VISIBLE);
        rlTitleMoment.setVisibility(View.VISIBLE);
        rlTitlePhoto.setVisibility(View.VISIBLE);
        rlTitleVideo.setVisibility(View.VISIBLE);
        rlTitlePhoto2.setVisibility(View.GONE);
        rlTitleVideo2.setVisibility(View.GONE);
        tvTitleData.setTextSize(16);
        tvTitleData.setStrokeWidth(0.7f);
        tvTitlePhoto.setTextSize(18);
        tvTitlePhoto.setStrokeWidth(0.9f);
        tvTitleVideo.setTextSize(16);
        tvTitleVideo.setStrokeWidth(0.7f);
        ivTitleData.setVisibility(View.INVISIBLE);
        ivTitlePhoto.setVisibility(View.VISIBLE);
        ivTitleVideo.setVisibility(View.INVISIBLE);
        lnly_user_info.setVisibility(View.GONE);

        llPhoto.setVisibility(View.VISIBLE);
        llVideo.setVisibility(View.GONE);
        tvTitleMoment.setVisibility(View.GONE);
        ivTitleMoment.setVisibility(View.GONE);
        llMoment.setVisibility(View.GONE);

    }

    /**
     * Selects the video tab in the same way as checkedPhoto, with only the video list visible.
     */
    @OnClick(R.id.tv_title_video)
    public void checkedVideo() {
        rlTitleData.setVisibility(View.VISIBLE);
        rlTitleMoment.setVisibility(View.VISIBLE);
        rlTitlePhoto.setVisibility(View.VISIBLE);
        rlTitleVideo.setVisibility(View.VISIBLE);
        rlTitlePhoto2.setVisibility(View.GONE);
        rlTitleVideo2.setVisibility(View.GONE);
        tvTitleData.setTextSize(16);
        tvTitleData.setStrokeWidth(0.7f);
        tvTitlePhoto.setTextSize(16);
        tvTitlePhoto.setStrokeWidth(0.7f);
        tvTitleVideo.setTextSize(18);
        tvTitleVideo.setStrokeWidth(0.9f);
        ivTitleData.setVisibility(View.INVISIBLE);
        ivTitlePhoto.setVisibility(View.INVISIBLE);
        ivTitleVideo.setVisibility(View.VISIBLE);
        lnly_user_info.setVisibility(View.GONE);

        llPhoto.setVisibility(View.GONE);
        llVideo.setVisibility(View.VISIBLE);
        tvTitleMoment.setVisibility(View.GONE);
        ivTitleMoment.setVisibility(View.GONE);
        llMoment.setVisibility(View.GONE);

    }

    /**
     * Selects the moment tab only when isMoment is true; otherwise a click changes nothing.
     */
    @OnClick(R.id.tv_title_moments)
    public void checkedMoment() {

        if (isMoment) {
            tvTitleMoment.setTextSize(18);
            tvTitleMoment.setStrokeWidth(0.9f);
            tvTitleData.setTextSize(16);
            tvTitleData.setStrokeWidth(0.7f);

            rlTitleMoment.setVisibility(View.VISIBLE);
            rlTitleData.setVisibility(View.VISIBLE);
            rlTitlePhoto.setVisibility(View.GONE);
            rlTitleVideo.setVisibility(View.GONE);
            rlTitlePhoto2.setVisibility(View.GONE);
            rlTitleVideo2.setVisibility(View.GONE);
            ivTitleData.setVisibility(View.GONE);
            ivTitleMoment.setVisibility(View.VISIBLE);
            lnly_user_info.setVisibility(View.GONE);
            llPhoto.setVisibility(View.GONE);
            llVideo.setVisibility(View.GONE);
            llMoment.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends an unlike for the moment id; on code "0" the adapter marks the item as not liked and
     * shows the love_count returned by the server.
     */
    private void setUnLoveChange(String id, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> countBeanBaseBean = jsonParser.fromJson((String) data, type);
                if (countBeanBaseBean.getCode().equals("0")) {
                    momentsNewAdapter.setIsLoveChange(momentsNewAdapter, position, "0", countBeanBaseBean.getData().getLove_count());//改变点赞数字
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/Third.Moments/cancellove");
    }

    /**
     * Sends a like for the moment id; on code "0" the adapter marks the item as liked and shows
     * the returned love_count.
     */
    private void setLoveChange(String id, int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> countBeanBaseBean = jsonParser.fromJson((String) data, type);
                if (countBeanBaseBean.getCode().equals("0")) {
                    momentsNewAdapter.setIsLoveChange(momentsNewAdapter, position, "1", countBeanBaseBean.getData().getLove_count());//改变点赞数字
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", params, "api/Third.Moments/love");
    }

    /**
     * EventBus subscriber for new comments: the comment's id is parsed as a decimal integer and
     * used as the item position for both the comment text and the comment count, so a non-numeric
     * id throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //"事件订阅者"
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null) {
            //设置评论
            momentsNewAdapter.setUpdateItemComment(Integer.valueOf(commentBean.getId()), commentBean);
            //设置评论数
            momentsNewAdapter.setUpdateItemCommentNum(momentsNewAdapter, Integer.valueOf(commentBean.getId()));
        }
    }

    //Обеспечивает сегментированную визуализацию текста
    private void initAutoSplitTextView() {
        // The listener removes itself first, so it runs once per registration, after layout, when
        // getWidth is known.
        tvSignature.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvSignature.getViewTreeObserver().removeOnGlobalLayoutListener(this);    //Удалить слушателя
                CharSequence newText = autoSplitText(tvSignature);
                // An empty result leaves the current text unchanged.
                if (!TextUtils.isEmpty(newText)) {
                    tvSignature.setText(newText);
                }
            }
        });
    }

    //Wraps each line to the view's width by inserting explicit line breaks
    private CharSequence autoSplitText(final TextView tv) {
        final String rawText = tv.getText().toString();        //Исходный текст
        final Paint tvPaint = tv.getPaint();
        // The limit is the view width minus the left and right padding, in pixels.
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //available text width
        final String[] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        final StringBuilder sbNewText = new StringBuilder();
        for (final String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                sbNewText.append(rawTextLine);
            } else {
                //Итерация текста и повторное появление на следующей строке
                float lineWidth = 0;
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        // Stepping cnt back makes the loop measure the same char again, now as the
                        // first char of the new line with lineWidth reset to 0.
                        --cnt;
                    }
                }
            }
            // Every source line gets a trailing break, and the check below removes the last one
            // unless the original text ended with \n.
            sbNewText.append("\n");
        }

        //Удалить последний\n.
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }
        // Spanned text is rebuilt from the original so its spans stay, with breaks inserted at
        // offsets from the wrapped pieces; for pieces ["abc", "def", "gh"] the breaks go in at 3
        // and then 7, giving "abc\ndef\ngh".
        if (tv.getText() instanceof Spanned) {
            SpannableStringBuilder sb = new SpannableStringBuilder(tv.getText());

            if (sbNewText.toString().contains("\n")) {
                String[] strings = sbNewText.toString().split("\n");

                int start_position = 0;
                for (int k = 0; k < strings.length; k++) {
                    if (k != strings.length - 1) {
                        start_position += strings[k].length() + k;
                        sb.insert(start_position, "\n");
                    }
                }
            }

            // Returns the span-keeping copy; plain text returns the wrapped StringBuilder instead.
            return sb;
        } else {
            return sbNewText;
        }
    }
}
