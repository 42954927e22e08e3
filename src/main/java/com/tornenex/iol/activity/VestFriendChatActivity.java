/*
 * Runs a one-to-one chat screen between the signed-in user, whose id comes from UserPrefs, and a
 * partner whose id arrives in the toUid intent extra. History is fetched page by page from
 * api/Room.message/lists and inserted at the top of chatRvNewList. Live messages arrive as
 * EventBus events in chatMessage and are appended; both paths give each row an item type that
 * picks its layout, mostly one value for the user's own messages and another for the partner's.
 * Sending text, voice or pictures only posts to the server, often after an OSS upload, and adds no
 * row itself. requestId is the paging cursor shared by the history loader and the live handler,
 * and chatMessage must set isMysocket before any show method runs. The rest covers follow and
 * report actions, gifts and recharge, a greeting popup, and a press-and-hold voice recorder with
 * playback.
 */
package com.tornenex.iol.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.MediaResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatBottomRvAdapter;
import com.tornenex.iol.adapter.OftenLanguageRvAdapter;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AddAttentionEvent;
import com.tornenex.iol.bean.AnchorChatStatusBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.BurnAfterReadBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.FriendChatBottomRvItemBean;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GiftSocketBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.bean.OftenLanguageBean;
import com.tornenex.iol.bean.SendTextBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.VideoGuideBean;
import com.tornenex.iol.bean.socket_bean.PictureBurnSocketBean;
import com.tornenex.iol.bean.socket_bean.ShowMsgCoinTipsBean;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.VideoBean;
import com.tornenex.iol.refoctbean.VoiceBean;
import com.tornenex.iol.refoctbean.VoiceChatBean;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.AndroidBug5497Workaround;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.FixedGridLayoutManager;
import com.tornenex.iol.utils.FixedLinearLayoutManager;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.GlideUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.utils.TimeCurrentUtlis;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.tornenex.iol.view.GradeView;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.tornenex.iol.voice.AudioPlayerUtil;
import com.tornenex.iol.voice.AudioRecorderUtil;
import com.tornenex.iol.voice.PopupWindowFactory;
import com.tornenex.iol.voice.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class VestFriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {
    private static final int REQUEST_RECORDER = 100;
    @BindView(R.id.et_input_content)
    EditText etInputContent;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    /**
     * Adapter over chatRvNewList, created in initMessageRecycleviewLayout. Every method here that
     * changes the list calls notifyDataSetChanged on it afterwards, since the adapter is given no
     * finer change notices.
     */
    FriendChatRvNewAdapter friendChatRvNewAdapter;
    /**
     * Created in initData and used by every upload path; an upload started before initData would
     * find it null.
     */
    private OssUtil ossUtil;
    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    /**
     * Built in initAudioRecorderBtn to write under ROOT_PATH/audio, so init must have set
     * ROOT_PATH first; initAudio keeps that order.
     */
    AudioRecorderUtil audioRecorderUtil;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.cancel_show_tip_tv)
    TextView tvCancelShowTips;

    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;
    /**
     * Shared parser for the typed JSON round trips used across the class: a raw object is
     * serialized and parsed again with a TypeToken so its info payload comes back as a concrete
     * bean.
     */
    Gson gson = new Gson();
    /**
     * Partner id, read from the toUid extra in getBundleData and sent as to_uid in the follow,
     * call, message and history requests. Until getBundleData runs it is the empty string.
     */
    String otherUid = "";
    /**
     * Paging cursor sent as _request_id to the history endpoint. Empty at start;
     * parseFriendChatListData sets it to the id of the first item of each page, and chatMessage
     * fills it from a live message only while it is still empty.
     */
    private String requestId = "";
    /**
     * Rows asked for per history page, sent as a string.
     */
    private String pageNum = "20";
    /**
     * Backing list of the chat adapter, top row first. History pages are inserted at index 0 and
     * live messages appended, and the child click listener indexes it with the adapter position it
     * receives.
     */
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    /**
     * True from the moment the hold-to-talk label is touched until ACTION_UP or ACTION_CANCEL;
     * playVoice starts no playback while it is set.
     */
    private boolean audioRecorder = false;
    /**
     * Holds two things in turn: the file the recorder just produced, which uploadAudioToOss reads,
     * and the voice url of the row being played, written by getPlayVoiceUrl. It is set to empty
     * when a recording is too short.
     */
    private String audioFilePath;
    /**
     * 0 until the first pull-to-refresh sets it to 1, and not set back in this class. While it is
     * 1, cancelRefreshAndLoadMore ends the refresh animation and parseFriendChatListData keeps the
     * old top row in view instead of jumping to the bottom.
     */
    int flag = 0;
    /**
     * Greeting entries shown in the popup; getOftenLanguageData and the item listener keep exactly
     * one entry selected whenever the list is non-empty.
     */
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();
    /**
     * When true the input bar is locked by changeManRelayStatus. getAnchorChat sets it for contact
     * status "0" or "2", and chatMessage clears it as soon as a message from the partner arrives.
     */
    boolean isWaitManRelay = false;
    boolean isPageResume = false;
    private final WeakHandler weakHandler = new WeakHandler(this);
    /**
     * Text from the data_type extra; when non-empty it is shown once as a header row above the
     * messages, with the user's own avatar.
     */
    private String headData;
    /**
     * Whether the live message being handled was sent by the current user. chatMessage sets it
     * before dispatching, and each show method reads it to choose between the own and the partner
     * item type.
     */
    boolean isMysocket;
    private List<String> uidLists = new ArrayList<>();

    /**
     * Reused by playVideo: cleared and refilled with one entry on every call, then passed to the
     * player screen as the urls extra.
     */
    ArrayList<MyVideoItemBean> myVideoList = new ArrayList<>();
    /**
     * Last non-empty diamond value seen while parsing a history page; later items in the page
     * overwrite earlier ones.
     */
    private String mDiamond;
    private List<String> diamondLists = new ArrayList<>();
    private HashMap<String, Integer> mUrlHashMapLists;
    private Uri uri;
    String uid;
    String meAvator = "";

    /**
     * Built once, from the first package data available, and shown again on later requests.
     */
    private ChargeDialog chargeDialog;
    /**
     * Pending-show request: set when a charge dialog is asked for before chargePackageBean exists,
     * and cleared once a dialog is shown.
     */
    private boolean showChargeDialog;
    /**
     * Package data from api/Wallet.Recharge/package_pd, refetched on every onResume; null until
     * the first successful reply.
     */
    private ChargePackageBean chargePackageBean;
    /**
     * Set from the is_tip field by getMessageCoinTips; stays false if that request fails or
     * returns a non-zero code.
     */
    private boolean isShowMsgCoinTips;
    @BindView(R.id.vip_msg_coin_tv)
    TextView tvMsgVipCoin;
    @BindView(R.id.normal_msg_coin_tv)
    TextView tvMsgMorMalCoin;
    /**
     * Text from the click_toast extra; when non-empty, initView posts an unread update event at
     * start.
     */
    private String inClickToast;

    @BindView(R.id.anchor_type_tv)
    TextView tvAnchorType;
    @BindView(R.id.rl_middle)
    RelativeLayout rlMiddle;

    /**
     * Hides the tip layout at once, then posts an empty parameter map to closeTip. Both reply
     * callbacks are empty, so the layout stays hidden even if the request fails, and nothing
     * retries it.
     */
    @OnClick({R.id.cancel_show_tip_tv})
    public void cancelShowMsgCoinTips() {
        messageCoinTipsLayout.setVisibility(View.GONE);
        HashMap<String, String> map = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {

            }

            @Override
            public void onSuccess(Object result) {

            }
        }, "post", map, "api/Room.Message/closeTip");
    }

    /**
     * Restores the bottom menu and middle bar when the gift dialog closes; the gift entry of the
     * bottom menu hides both before opening it. A charge request from the gift dialog opens the
     * charge dialog through showChargeDialog.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void giftDialogDismiss() {
            rlBottom.setVisibility(View.VISIBLE);
            rlMiddle.setVisibility(View.VISIBLE);
        }

        @Override
        public void charge() {
            showChargeDialog();
        }
    };

    /**
     * Pans the window instead of resizing it when the soft keyboard opens, set before the layout
     * is inflated.
     */
    @Override
    public void layoutBefore() {
        super.layoutBefore();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Order matters: the report dialog, OSS helper and gift helper are created before anything can
     * use them, giftUtil is built for otherUid and bound to its views before its gift list is
     * fetched, and the loading dialog is shown before the first history page is requested.
     * getUserInfo and MessageListNetData both hide that dialog in their callbacks, so whichever
     * reply comes first closes it. A message.read for the partner goes out on the socket as the
     * chat opens.
     */
    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);
        getUserInfo();
        ossUtil = new OssUtil();
        chatMessageReadToSocket(otherUid);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        giftUtil = new GiftListUtils(this, "", otherUid);
        giftUtil.bindGiftView(giftItemView, imgGift);
        giftUtil.getGiftListFromServer();
        giftUtil.setGiftEventListener(giftEventListener);
        getSoftKeyboardStatus();
        showLoadingDialog();
        MessageListNetData();
        getMessageCoinTips();
        getSendMessage();

        notifyMsgHasRead();
        getNoticeList();
    }

    private void getNoticeList() {
        final HashMap<String, Object> options = new HashMap<>();
        options.put("cate", "1");
        options.put("_request_id", "0");
        options.put("_rows", 20);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = parser.fromJson((String) result, type);
                NoticeBean data = baseBean.getData();
                if ("0".equals(baseBean.getCode()) && data != null) {
                    data.getList();
                    data.getCan_off();
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", options, "api/Home.notice/lists");
    }

    /**
     * Posts to_uid to the attention add endpoint. On code "0" the button switches to the followed
     * icon, an AddAttentionEvent with hasAttention true goes out on EventBus and isFollow becomes
     * true; another code toasts the server msg, and a network failure toasts a fixed string.
     * isFollow changes only on success, so after a failure the next tap tries to follow again.
     */
    private void addAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
               ToastUtils.showToast(getApplicationContext(),R.string.add_attention_fail);
            }

            @Override
            public void onSuccess(Object result) {

                Gson parser = new Gson();
                BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(),R.string.add_attention_success);
                    ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_follow);
                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(true);
                    EventBus.getDefault().post(event);

                    isFollow = true;

                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    /**
     * Shared by add and cancel attention: only to_uid is sent.
     */
    private HashMap<String, String> initAttentionParams() {
        final HashMap<String, String> mParams = new HashMap<>();
        mParams.put("to_uid", otherUid);
        return mParams;
    }

    /**
     * Mirror of addAttention for unfollowing: code "0" sets the unfollowed icon, posts
     * hasAttention false and clears isFollow. A non-zero code toasts a fixed string rather than
     * the server msg, and a network failure shows nothing.
     */
    private void cancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(),R.string.cancel_attention_success);
                    ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_unfollow);

                    AddAttentionEvent event = new AddAttentionEvent();
                    event.setHasAttention(false);
                    EventBus.getDefault().post(event);

                    isFollow = false;
                } else {
                    ToastUtils.showToast(getApplicationContext(), R.string.cancel_attention_fail);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initAttentionParams(), "api/User.Attention/del");
    }

    /**
     * The follow button acts on isFollow, which getUserInfo sets from the server and the attention
     * callbacks update; e.g. with isFollow true a tap sends the cancel request. The report button
     * opens a bottom dialog whose one action starts ComplainActivity with toUid and then dismisses
     * the dialog.
     */
    @OnClick({R.id.ll_chat_follow, R.id.img_chat_report})
    public void onVestClick(View v) {
        switch (v.getId()) {
            case R.id.ll_chat_follow:
                if (isFollow) {
                    cancelAttention();
                } else {
                    addAttention();
                }
                break;

            case R.id.img_chat_report:
                dialog.showBottomDialog("举报", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(VestFriendChatActivity.this, ComplainActivity.class);
                        intent.putExtra("toUid", otherUid);
                        startActivity(intent);
                        dialog.dismissDialog();
                    }
                });


                break;
        }

    }

    /**
     * Loads the partner's profile. On code "0" it replaces the title taken from the intent extra
     * with the server nickname, sets isFollow and the follow icon from relation_attention equal to
     * "1", and picks a VIP badge. Both callbacks hide the loading dialog; a non-zero code changes
     * nothing else.
     */
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean userBean = baseBean.getData();

                    tvTitleName.setText(userBean.getNickname());

                    isFollow = "1".equals(userBean.getRelation_attention());
                    if (isFollow) {
                        ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_follow);
                    } else {
                        ll_chat_follow.setBackgroundResource(R.mipmap.icon_chat_unfollow);
                    }

                    // is_svip is tested first, so a user with both flags "1" gets the super VIP
                    // badge; with neither flag the badge is hidden.
                    if ("1".equals(userBean.getIs_svip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.super_vip_flag);
                    } else if ("1".equals(userBean.getIs_vip())) {
                        imgVipFlag.setVisibility(View.VISIBLE);
                        imgVipFlag.setImageResource(R.mipmap.vip_flag);
                    } else {
                        imgVipFlag.setVisibility(View.GONE);
                    }
                }
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        final HashMap<String, String> mParams = new HashMap<>();
        mParams.put("to_uid", otherUid);
        return mParams;
    }

    private void getSendMessage() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = parser.fromJson((String) result, type);

            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_friend_chat_vest;
    }

    /**
     * Without package data it records the request and fetches the data; getChargePackageList then
     * shows the dialog if none has been built. With data it builds the dialog on first use and
     * shows it. Example: a first tap before any reply sets the flag, the reply builds and shows
     * the dialog and clears the flag, and a later tap goes straight to show.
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

    private BaseDialog dialog;
    /**
     * Fetches recharge packages. On code "0" it stores the data, saves the coin balance under
     * coinNum in UserPrefs and calls giftUtil.updateColdNum. A pending charge request is served
     * here only when no dialog has been built yet; a dialog that already exists keeps the package
     * it was built with.
     */
    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    chargePackageBean = baseBean.getData();
                    UserPrefs.getInstance().putString("coinNum", chargePackageBean.getCoin());
                    giftUtil.updateColdNum();

                    if (showChargeDialog && chargeDialog == null) {
                        chargeDialog = new ChargeDialog(VestFriendChatActivity.this, chargePackageBean);
                        chargeDialog.show();
                        showChargeDialog = false;
                    }
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * First page of 20 rows, both values sent as strings.
     */
    private HashMap<String, String> initPackageParams() {
        final HashMap<String, String> mParams = new HashMap<>();
        mParams.put("_request_id", "0");
        mParams.put("_rows", "20");
        return mParams;
    }

    /**
     * Sets isShowMsgCoinTips from is_tip equal to "1"; a non-zero code or missing data leaves the
     * flag as it was.
     */
    private void getMessageCoinTips() {
        HashMap<String, String> map = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ShowMsgCoinTipsBean>>() {
                }.getType();
                BaseBean<ShowMsgCoinTipsBean> baseBean = new Gson().fromJson(result.toString(), type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {

                    ShowMsgCoinTipsBean showMsgCoinTipsBean = baseBean.getData();
                    isShowMsgCoinTips = "1".equals(showMsgCoinTipsBean.getIs_tip());
                    if (isShowMsgCoinTips) {
                        String defaultMsgCoin = AppPrefs.getInstance().getString("defaultMsgCoin", "");
                        String vipMsgCoin = AppPrefs.getInstance().getString("vipMsgCoin", "");
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", map, "api/Room.Message/isTip");
    }

    @Override
    public void initStart() {
        super.initStart();

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Each return to the screen refetches recharge packages, so the stored coin balance is
     * renewed. is_guide_home_novice is true in AppPrefs while this screen is resumed and set back
     * to false in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Gson gson = new Gson();
        isPageResume = true;
        getChargePackageList();
        AppPrefs.getInstance().putBoolean("is_guide_home_novice", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPageResume = false;
        AppPrefs.getInstance().putBoolean("is_guide_home_novice", false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Mirrors the soft keyboard state reported by SoftKeyBoardListener; onClick hides the keyboard
     * only when this is true.
     */
    boolean keyboardIsShow = false;

    /**
     * Showing the keyboard hides the bottom menu so the two never stack; hiding the keyboard does
     * not bring the menu back, which is reopened with the add button.
     */
    private void getSoftKeyboardStatus() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //隐藏其他布局
                rlBottom.setVisibility(View.GONE);
                keyboardIsShow = true;
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardIsShow = false;
            }
        });
    }

    /**
     * Locks or unlocks the whole input bar together: the voice, add and send buttons, and the text
     * field, whose focus flags are cleared so a tap cannot focus it. The hint switches between two
     * strings so the field shows which state applies. Unlocking restores the same set of flags, so
     * the two branches must stay in step.
     */
    private void changeManRelayStatus() {
        LogUtil.debug("davi", "isWaitManRelay " + isWaitManRelay);
        if (isWaitManRelay) {
            ivVoice.setClickable(false);
            etInputContent.setFocusable(false);
            etInputContent.setClickable(false);
            etInputContent.setFocusableInTouchMode(false);
            etInputContent.setHint(getResources().getString(R.string.et_input_hint_text));
            ivAdd.setClickable(false);
            ivSend.setClickable(false);
        } else {
            ivVoice.setClickable(true);
            etInputContent.setHint(getResources().getString(R.string.et_input_content_hint_text));
            etInputContent.setFocusable(true);
            etInputContent.setClickable(true);
            etInputContent.setFocusableInTouchMode(true);
            ivAdd.setClickable(true);
            ivSend.setClickable(true);
        }
    }

    /**
     * Receives a burn notice and marks the matching burn row. Rows match on item type 6 or 16 and
     * on _request_id, which showBurnAndReadPicture and parseFriendChatListData store on each row.
     * The row's raw info is re-read as BurnAfterReadBean through a JSON round trip, its status set
     * to "1", and that typed copy written back with setInfo, so the list then holds the new bean.
     * The adapter is notified for each burn row checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pictureBurn(PictureBurnSocketBean pictureBurnSocketBean) {
        LogUtil.debug("davi", "pictureBurnSocketBean " + pictureBurnSocketBean);
        for (int i = 0; i < chatRvNewList.size(); i++) {
            MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(i);
            MyCustomeChatBean.MessageInfo myFemaleInfo = myCustomeChatBean.getData();

            Type myFemaleType = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            String myFemaleChangeStr = gson.toJson(myFemaleInfo);
            MyCustomeChatBean.MessageInfo<BurnAfterReadBean> myFemaleBean = gson.fromJson(myFemaleChangeStr, myFemaleType);

            int itemType = myCustomeChatBean.getItemType();
            if (itemType == 6 || itemType == 16) {
                LogUtil.debug("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                if (pictureBurnSocketBean.getData().getId().equals(myCustomeChatBean.get_request_id())) {
                    BurnAfterReadBean myBurnAfterReadBean = myFemaleBean.getInfo();
                    LogUtil.debug("davi", "");
                    LogUtil.debug("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    String status = pictureBurnSocketBean.getData().getStatus();
                    myBurnAfterReadBean.setStatus("1");
                    myFemaleInfo.setInfo(myBurnAfterReadBean);
                }
                friendChatRvNewAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts an UnReadMsgUpdateEvent that carries no fields on the default EventBus; it is sent at
     * start and for each partner message received.
     */
    private void notifyMsgHasRead() {
        int unReadMsgCount = this.unReadMsgCount;

        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(event);
    }

    /**
     * Handles every live chat message. The filter keeps a message when the user sent it to the
     * partner or to themself, or when the partner sent it to anyone; e.g. with uid A and otherUid
     * B, A to B and B to A pass, C to A does not. A passing message becomes a row through the show
     * method for its type, and the list jumps to the end. A type with no matching branch adds no
     * row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> getMessageSocketBean) {
        MessageSocketBean messageSocketBean = getMessageSocketBean.getData();
        String _request_id = getMessageSocketBean.get_request_id();

        MessageSocketBean.DataBean messageBean = messageSocketBean.getData();
        messageBean.getCreate_at();
        UserBaseBean myUserBaseBean = messageSocketBean.getFromUser();
        UserBaseBean targetUserBaseBean = messageSocketBean.getToUser();
        String backuid = myUserBaseBean.getUid();
        String backtouid = targetUserBaseBean.getUid();
        String type = messageBean.getType();
        String diamond = messageBean.getDiamond();
        LogUtil.debug("chatMessage()1", messageBean.getType() + "=type");
        if ((uid.equals(backuid) && (backtouid.equals(otherUid) || backtouid.equals(uid))) || otherUid.equals(backuid)) {

            // requestId is also the paging cursor for MessageListNetData; a live message sets it
            // only while no history page has set it.
            if (TextUtils.isEmpty(requestId)) requestId = _request_id;
            // Each partner message is acknowledged twice: an unread update event on the bus and a
            // message.read with the partner's id on the socket.
            if (otherUid.equals(backuid)) {
                notifyMsgHasRead();
                this.chatMessageReadToSocket(backuid);

            }
            // A reply from the partner ends the waiting state set by getAnchorChat and unlocks the
            // input.
            if (otherUid.equals(backuid)) {
                isWaitManRelay = false;
                changeManRelayStatus();
            }
            // Must be set before the dispatch below, since every show method reads it to pick the
            // own or partner item type.
            isMysocket = uid.equals(backuid);

            if (otherUid.equals(backuid)) {
                // Only the partner's diamond value is saved here; parseFriendChatListData writes
                // the same diamond_value key from history.
                AppPrefs.getInstance().putString("diamond_value", diamond);
            }

            // Item types the show methods set, own then partner: text 23/33, voice 37/35, image
            // 0/10, burn 6/16, call_voice 41/43, call_video 51/53, gift 8/18, private_image 9/19,
            // video 69/79, closed 61/63, and 99 for unconnected on both sides.
            if ("text".equals(type)) {
                showSendText(messageSocketBean, _request_id);
            } else if ("voice".equals(type)) {
                showSendVoice(messageSocketBean, _request_id);
            } else if ("image".equals(type)) {
                showImageMessage(messageSocketBean, _request_id);
            } else if ("burn".equals(type)) {
                showBurnAndReadPicture(messageSocketBean, _request_id);
            } else if ("call_voice".equals(type)) {
                showCallVoiceResult(messageSocketBean, _request_id);
            } else if ("call_video".equals(type)) {
                showVideoResult(messageSocketBean, _request_id);
            } else if ("gift".equals(type)) {
                showGift(messageSocketBean, _request_id);
            } else if ("private_image".equals(type)) {
                showPrivteImageMessage(messageSocketBean, _request_id);
            } else if ("video".equals(type)) {
                showVideoMessage(messageSocketBean, _request_id);
            } else if ("unconnected".equals(type)) {
                showUnconnectedtext(messageSocketBean, _request_id);
            } else if ("closed".equals(type)) {
                showVideoEndtext(messageSocketBean, _request_id);
            }
            LogUtil.debug("chatMessage()",  otherUid + "=otherUid");

            // Each show method already notified and smooth-scrolled; this last jump puts the end
            // of the list in view at once.
            friendChatRvNewAdapter.notifyDataSetChanged();
            friendChatRv.scrollToPosition(friendChatRvNewAdapter.getItemCount() - 1);
        }
    }

    /**
     * Row for a closed call: only msg, time and type are copied, with no info payload.
     */
    private void showVideoEndtext(MessageSocketBean getMessageSocketBean, String _request_id) {
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo.setType(getMessageSocketBean.getData().getType());
        if (isMysocket) {
            myCustomeChatBean.setItemType(61);
        } else {
            myCustomeChatBean.setItemType(63);
        }

        myCustomeChatBean.setData(myCustomeInfo);
        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Unconnected rows get 99 whatever the sender, so isMysocket is not read here.
     */
    private void showUnconnectedtext(MessageSocketBean getMessageSocketBean, String _request_id) {
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo.setType(getMessageSocketBean.getData().getType());

        myCustomeChatBean.setItemType(99);

        myCustomeChatBean.setData(myCustomeInfo);
        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Video rows carry a VideoGuideBean with the url and length used by playVideo. Live rows use
     * 69 for the user's own video and 79 for the partner's, while history gives 79 to both; the
     * click handler treats the two alike.
     */
    private void showVideoMessage(MessageSocketBean getMessageSocketBean, String _request_id) {
        // Typed round trip: the raw bean is serialized and read back as
        // MessageSocketBean<VideoGuideBean>, so getData().getInfo() returns a VideoGuideBean
        // instead of an untyped value. The other show methods repeat this step with their own bean
        // type.
        String jsonData = gson.toJson(getMessageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VideoGuideBean>>() {
        }.getType();
        MessageSocketBean<VideoGuideBean> videoMessageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setInfo(videoMessageSocketBean.getData().getInfo());
        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(69);
        } else {
            myCustomeChatBean.setItemType(79);
        }

        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    private void setVideosListChange() {
        for (MyCustomeChatBean myCustomeChatBean : chatRvNewList) {
            MyCustomeChatBean.MessageInfo videoChatInfo = myCustomeChatBean.getData();
            Type videoChatType = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
            }.getType();
            String videoChatChangeStr = gson.toJson(videoChatInfo);
            ((MyCustomeChatBean.MessageInfo) gson.fromJson(videoChatChangeStr, videoChatType)).getType();
        }
    }

    /**
     * Private picture row, 9 own and 19 partner, carrying an ImageBean and the diamond value;
     * tapping it checks the isVip pref in the click handler.
     */
    private void showPrivteImageMessage(MessageSocketBean getMessageSocketBean, String _request_id) {
        String jsonData = gson.toJson(getMessageSocketBean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> privateImageMessageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setInfo(privateImageMessageSocketBean.getData().getInfo());
        myCustomeInfo2.setDiamond(getMessageSocketBean.getData().getDiamond());
        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(9);
        } else {
            myCustomeChatBean.setItemType(19);
        }

        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Sends {"type":"message.read","data":{"from_uid":<id>}} over the web socket. Called with
     * otherUid at start and with the sender's id for each partner message.
     */
    private void chatMessageReadToSocket(String backuid) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            jsonObject.put("type", "message.read");
            dataJson.put("from_uid", backuid);
            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
    }

    /**
     * Gift row, 8 own and 18 partner, followed by the gift animation. The animation starts for the
     * first gift in giftUtil's list whose request id equals the message's gift_id as a string,
     * e.g. gift_id 12 matches "12"; with no match nothing is animated. The cast of getInfo depends
     * on the typed round trip having produced a GiftSocketBean.DataBean.
     */
    private void showGift(MessageSocketBean getMessageSocketBean, String _request_id) {

        String jsonData = gson.toJson(getMessageSocketBean);

        Type type = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {
        }.getType();
        MessageSocketBean<GiftSocketBean.DataBean> videoMessageSocketBean = gson.fromJson(jsonData, type);

        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setDiamond(getMessageSocketBean.getData().getDiamond());
        myCustomeInfo2.setInfo(videoMessageSocketBean.getData().getInfo());

        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(8);
        } else {
            myCustomeChatBean.setItemType(18);
        }

        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

        GiftSocketBean.DataBean mGiftBean = (GiftSocketBean.DataBean) myCustomeInfo2.getInfo();
        for (GiftBean giftBean : giftUtil.getGiftList()) {
            String mGift_id = String.valueOf(mGiftBean.getGift_id());
            if (giftBean.getRequestId().equals(mGift_id)) {
                giftUtil.startGiftAnimation(giftBean, getMessageSocketBean.getFromUser());
                break;
            }
        }

    }

    /**
     * Video call result row, 51 own and 53 partner, carrying a VideoBean.
     */
    private void showVideoResult(MessageSocketBean getMessageSocketBean, String _request_id) {
        String jsonData = gson.toJson(getMessageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VideoBean>>() {
        }.getType();
        MessageSocketBean<VideoBean> videoMessageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setInfo(videoMessageSocketBean.getData().getInfo());
        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(51);
        } else {
            myCustomeChatBean.setItemType(53);
        }

        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Voice call result row, 41 own and 43 partner, carrying a VoiceChatBean.
     */
    private void showCallVoiceResult(MessageSocketBean getMessageSocketBean, String _request_id) {
        String jsonData = gson.toJson(getMessageSocketBean);
        Type type = new TypeToken<MessageSocketBean<VoiceChatBean>>() {
        }.getType();
        MessageSocketBean<VoiceChatBean> voiceChatMessageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setInfo(voiceChatMessageSocketBean.getData().getInfo());
        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(41);
        } else {
            myCustomeChatBean.setItemType(43);
        }
        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    @Override
    public void initDestroy() {
        super.initDestroy();
        LogUtil.debug("davi", "聊天销毁");
    }

    /**
     * Builds the five-column menu under the input bar. A non-female user gets four entries, video
     * call, gift, camera and album, and a female user only camera and album. The first constructor
     * argument of each entry is passed through as given. The click switch maps positions by the
     * same isFemale test, so each branch must list its entries in the order its switch expects.
     */
    private void initManBottomRecycleviewLayout() {
        friendChatBottomRv.setLayoutManager(new FixedGridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> itemBeans = new ArrayList<>();
        if (!AppConfig2.isFemale()) {
            itemBeans.add(new FriendChatBottomRvItemBean("2131558665", getResources().getString(R.string.friend_chat_video_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558654", getResources().getString(R.string.friend_chat_gift_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));
        } else {
            itemBeans.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));
        }
        FriendChatBottomRvAdapter friendChatBottomRvAdapter = new FriendChatBottomRvAdapter(itemBeans);
        friendChatBottomRv.setAdapter(friendChatBottomRvAdapter);
        friendChatBottomRvAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View v, int position) {
                // Non-female positions: 0 video call after the video permission, 1 gift dialog, 2
                // camera, 3 album. Female positions: 0 camera, 1 album.
                if (!AppConfig2.isFemale()) {
                    switch (position) {
                        case 0:
                            // callType is set to 0 only after the permission is granted, then
                            // call() sends it as room_type; a refused permission does nothing.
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
                        case 1:
                            // Hidden here and shown again by giftEventListener.giftDialogDismiss
                            // when the gift dialog closes.
                            rlBottom.setVisibility(View.GONE);
                            rlMiddle.setVisibility(View.GONE);
                            giftUtil.showGiftsDialog();
                            break;
                        case 2:
                            takePhoto();
                            break;
                        case 3:
                            pictureSelect();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            takePhoto();
                            break;
                        case 1:
                            pictureSelect();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Uploads each chosen image. Width and height (getWidth and getHeight) are used when both are
     * non-zero. Otherwise the size is read from the file at getPath(), whatever isOriginal says.
     */
    PicAndVideoUtils.MultiCallBack PictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult result) {
            List<MediaBean> list = result.getMediaList();
            for (MediaBean mediaBean : list) {
                // isOriginal picks between the full file and the big thumbnail as the file to
                // upload.
                String filepath = result.isOriginal() ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();
                if (mediaBean.getWidth() != 0 && mediaBean.getHeight() != 0) {
                    pictureUploadOss(filepath, mediaBean.getWidth(), mediaBean.getHeight());
                } else {
                    // size unknown: read only the image bounds from the file
                    String path = mediaBean.getPath();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeFile reads only the image header and
                    // returns null while filling outWidth and outHeight; if the file cannot be
                    // decoded both are -1 and are sent on as the size.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, opts);
                    int reqCompressedWidth = opts.outWidth;
                    int reqCompressedHeight = opts.outHeight;
                    pictureUploadOss(path, reqCompressedWidth, reqCompressedHeight);
                }
            }
        }
    };

    PicAndVideoUtils.MultiCallBack burnAfterReadPictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult result) {
            List<MediaBean> list = result.getMediaList();
            for (MediaBean mediaBean : list) {
                uploadBurnAfterReadPictureToOss(mediaBean, result.isOriginal());

            }
        }
    };

    PicAndVideoUtils.MultiCallBack mosaicReadPictureCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult result) {
            List<MediaBean> list = result.getMediaList();
            for (MediaBean mediaBean : list) {
                uploadMosaicAfterReadPictureToOss(mediaBean, result.isOriginal());

            }
        }
    };

    private void pictureMosaic() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, mosaicReadPictureCallBack, 1);
    }

    /**
     * Opens the multi-image picker; each image chosen goes through PictureCallBack.
     */
    private void pictureSelect() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, PictureCallBack, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only RESULT_OK for request 19001. The picture is compressed to screen size into
        // a timestamp-named PNG in the cache dir, and the screen width and height are sent as the
        // image size. Nothing is uploaded when RxGalleryFinalApi.fileImagePath is null, and any exception
        // drops the photo with a toast.
        super.onActivityResult(requestCode, resultCode, data);
        // picture taken with the camera
        if (Activity.RESULT_OK == resultCode && 19001 == requestCode) {

            try {
                if (RxGalleryFinalApi.fileImagePath != null) {
                    String picPath = RxGalleryFinalApi.fileImagePath.getAbsolutePath();

                    int width = ScreenUtils2.getScreenWidth(this);
                    int height = ScreenUtils2.getScreenHeight(this);
                    // A fresh cache file per capture, named by the current time in milliseconds,
                    // so earlier compressed photos are not overwritten.
                    String compressfilePath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";

                    PicAndVideoUtils.getInstatce();
                    PicAndVideoUtils.sizeCompress(picPath, compressfilePath, width, height);
                    pictureUploadOss(compressfilePath, width, height);
                }
            } catch (Exception e) {
                hideLoadingDialog();
                ToastUtils.showToast(this, "图片发送失败");
            }
        }
    }

    /**
     * Uploads to OSS, then sends the resulting url with the given size. sendImageToServer's reply
     * hides the loading dialog, as does an OSS failure, with a toast.
     */
    private void pictureUploadOss(String compressfilePath, int width, int height) {
        // Final copies so the anonymous callback below can capture the size.
        final int finalWidth = width;
        final int finalHeight = height;
        showLoadingDialog();
        ossUtil.upload(compressfilePath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String sourceUrl) {
                // runOnUiThread moves the rest onto the main thread, since the loading dialog and
                // toasts touch views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // pictureUrl is a shared field overwritten by each upload; its value is
                        // passed straight on, so uploads from one multi-select each send their own
                        // url.
                        pictureUrl = ossUtil.getFileUrl(sourceUrl);
                        Log.d("davi", "avatarUrl " + pictureUrl);
                        LogUtil.debug("davi", "thread " + System.currentTimeMillis());
                        sendImageToServer(pictureUrl, finalWidth, finalHeight);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                LogUtil.debug("davi", "o" + request + " clientException " + clientException + "  serviceException " + serviceException);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(VestFriendChatActivity.this, "图片发送失败");
                    }
                });
            }
        });

    }

    /**
     * Url of the latest finished picture upload.
     */
    String pictureUrl;

    /**
     * Posts the uploaded url and size for otherUid. No row is added here; rows appear only from
     * history or chatMessage. Either reply hides the loading dialog, and a non-zero code toasts a
     * fixed failure string.
     */
    private void sendImageToServer(String pictureUrl, int width, int height) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("to_uid", otherUid);
        map.put("image_url", pictureUrl);
        map.put("image_width", width);
        map.put("image_height", height);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson((String) result, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, R.string.picture_upload_fail);
                }
            }
        }, "post", map, "api/Room.message/sendImage");
    }

    /**
     * Image row, 0 own and 10 partner, with diamond and show_diamond copied along with the
     * ImageBean. After adding it, setImagesListChange rebuilds the url index so the big picture
     * viewer can find the new image.
     */
    private void showImageMessage(MessageSocketBean getMessageSocketBean, String _request_id) {
        String jsonData = gson.toJson(getMessageSocketBean);
        Type type = new TypeToken<MessageSocketBean<ImageBean>>() {
        }.getType();
        MessageSocketBean<ImageBean> messageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setDiamond(getMessageSocketBean.getData().getDiamond());
        myCustomeInfo2.setShow_diamond(getMessageSocketBean.getData().getShow_diamond());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setInfo(messageSocketBean.getData().getInfo());
        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(0);
        } else {
            myCustomeChatBean.setItemType(10);
        }
        chatRvNewList.add(myCustomeChatBean);
        setImagesListChange();
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the launch extras. currentUid is static, set to the partner id here and back to null
     * in onDestroy. initView depends on toNickName and isStartByPush from here.
     */
    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent intent = getIntent();
        otherUid = intent.getStringExtra("toUid");

        headData = intent.getStringExtra("data_type");

        toNickName = intent.getStringExtra("to_nickname");
        // unread_count defaults to 0 when absent.
        unReadMsgCount = intent.getIntExtra("unread_count", 0);
        isStartByPush = intent.getBooleanExtra("isStartByPush", false);
        inClickToast = intent.getStringExtra("click_toast");
        currentUid = otherUid;
    }

    /**
     * Sets up the screen from the extras. uid must be loaded from UserPrefs before any message is
     * filtered or parsed, since chatMessage and parseFriendChatListData compare senders against
     * it. initMessageRecycleviewLayout reads headData, and initAudio must run before any touch on
     * the record label.
     */
    @Override
    public void initView() {
        super.initView();
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // A chat opened from a push registers with RxWebSocketUtils here as well as in onCreate,
        // and finish unregisters it before returning to MainActivity.
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().register(this);
        }
        tvTitleName.setText(toNickName);

        uid = UserPrefs.getInstance().getString( "user_uid", "");
        LogUtil.debug("davi", "uid " + uid);
        meAvator = UserPrefs.getInstance().getString( "user_avator", "");
        initClickEvent();
        initMessageRecycleviewLayout();
        initManBottomRecycleviewLayout();
        initMessageRefreshLayout();
        initAudio();

        if (!TextUtils.isEmpty(inClickToast)) {
            UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(event);
        }
        // Reset on every open; parseFriendChatListData sets it to true when a stored diamond_value
        // above zero exists and an item from this user is parsed.
        AppPrefs.getInstance().putBoolean("is_gift_msg_first", false);
    }

    private void initWomanBottomRecycleviewLayout() {
        friendChatBottomRv.setLayoutManager(new FixedGridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> itemBeans = new ArrayList<>();
        if (!AppConfig2.isFemale()) {
            itemBeans.add(new FriendChatBottomRvItemBean("2131558665", getResources().getString(R.string.friend_chat_video_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));

        } else {
            itemBeans.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
            itemBeans.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));
        }
        FriendChatBottomRvAdapter friendChatBottomRvAdapter = new FriendChatBottomRvAdapter(itemBeans);
        friendChatBottomRv.setAdapter(friendChatBottomRvAdapter);
        friendChatBottomRvAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View v, int position) {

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
                        pictureMosaic();
                        break;
                    case 4:
                        PicAndVideoUtils.getInstatce().openImageMultiSelect(VestFriendChatActivity.this, burnAfterReadPictureCallBack, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Uses the same call endpoint as call() with a loading dialog, and like it toasts the server
     * msg only when the code is not "0".
     */
    private void anchorCall() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson parser = new Gson();
                BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", initCallParams(), "api/Room.Live/call");

    }

    /**
     * Asks for storage permission before opening the camera; a refusal does nothing.
     */
    private void takePhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(VestFriendChatActivity.this);
            }

            @Override
            public void fail() {
            }
        });
    }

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
        PicAndVideoUtils.getInstatce().openImageSingleSelect(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(CallbackResult result) {
                String filepath = result.isOriginal() ? result.getMedia().getPath() : result.getMedia().getThumbnailBigPath();
                int width = result.getMedia().getWidth();
                int height = result.getMedia().getHeight();
                showLoadingDialog();
                VestFriendChatActivity.this.pictureUploadOss(filepath, width, height);
            }

            @Override
            public void crop(Object result) {

            }

        }, 2);
    }

    private void uploadMosaicAfterReadPictureToOss(MediaBean mediaBean, boolean isOriginal) {
        showLoadingDialog();
        final String path = isOriginal ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();
        ossUtil.upload(path, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String sourceUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String url = ossUtil.getFileUrl(sourceUrl);
                        VestFriendChatActivity.this.addMosaicReadPictureToServer(url, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });

            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtils.showToast(VestFriendChatActivity.this, "图片发送失败");
                });
            }
        });
    }

    private void addMosaicReadPictureToServer(String pictureUrl, int width, int height) {
        HashMap<String, Object> mosaicPictureMap = new HashMap<>();
        mosaicPictureMap.put("to_uid", otherUid);
        mosaicPictureMap.put("image_url", pictureUrl);
        mosaicPictureMap.put("image_width", width);
        mosaicPictureMap.put("image_height", height);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", mosaicPictureMap, "api/Room.Message/sendPrivateImage");
    }

    private void uploadBurnAfterReadPictureToOss(MediaBean mediaBean, boolean isOriginal) {
        showLoadingDialog();
        final String path = isOriginal ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();
        ossUtil.upload(path, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String sourceUrl) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //返回oss上面的地址
                        String url = ossUtil.getFileUrl(sourceUrl);
                        VestFriendChatActivity.this.addBurnAfterReadPictureToServer(url, mediaBean.getWidth(), mediaBean.getHeight());
                    }
                });

            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtils.showToast(VestFriendChatActivity.this, "图片发送失败");
                });
            }
        });
    }

    private void addBurnAfterReadPictureToServer(String pictureUrl, int width, int height) {
        HashMap<String, Object> burnPictureMap = new HashMap<>();
        burnPictureMap.put("to_uid", otherUid);
        burnPictureMap.put("image_url", pictureUrl);
        burnPictureMap.put("image_width", width);
        burnPictureMap.put("image_height", height);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", burnPictureMap, "api/Room.message/sendBurnImage");
    }

    /**
     * Burn row, 6 own and 16 partner. Unlike the other live rows it stores _request_id on the row,
     * which pictureBurn matches against burn notices and the click handler sends to the burn
     * endpoint.
     */
    private void showBurnAndReadPicture(MessageSocketBean getMessageSocketBean, String _request_id) {
        gson.toJson(getMessageSocketBean);
        String jsonData = gson.toJson(getMessageSocketBean);
        Type type = new TypeToken<MessageSocketBean<BurnAfterReadBean>>() {
        }.getType();
        MessageSocketBean<BurnAfterReadBean> burnAfterReadBeanMessageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setInfo(burnAfterReadBeanMessageSocketBean.getData().getInfo());
        myCustomeInfo2.setDiamond(getMessageSocketBean.getData().getDiamond());
        myCustomeChatBean.setData(myCustomeInfo2);
        myCustomeChatBean.set_request_id(_request_id);
        if (isMysocket) {
            myCustomeChatBean.setItemType(6);
        } else {
            myCustomeChatBean.setItemType(16);
        }
        chatRvNewList.add(myCustomeChatBean);
        setImagesListChange();
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * init sets ROOT_PATH before initAudioRecorderBtn builds the recorder under it.
     */
    private void initAudio() {
        init(this);
        initAudioRecorderBtn();
    }

    /**
     * Asks for the contact status with the partner. "0" opens the greeting popup and locks input;
     * "1" shows the loading dialog and loads history; "2" locks input and loads history unless
     * requireGetStatus is set. Example: after a greeting is sent requireGetStatus is true, so a
     * "2" reply only locks the input. A non-zero code toasts the server msg and stops; a network
     * failure shows nothing.
     */
    private void getAnchorChat() {

        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", otherUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<AnchorChatStatusBean>>() {
                }.getType();
                BaseBean<AnchorChatStatusBean> baseBean = gson.fromJson(result.toString(), type);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                    return;
                }
                AnchorChatStatusBean data = baseBean.getData();
                String contactStatus = data.getContactStatus();
                if ("0".equals(contactStatus)) {
                    popupOftenUseLanguageWindow();

                    isWaitManRelay = true;
                    changeManRelayStatus();
                } else if ("1".equals(contactStatus)) {
                    showLoadingDialog();
                    MessageListNetData();
                } else if ("2".equals(contactStatus)) {
                    if (!requireGetStatus) {
                        showLoadingDialog();
                        MessageListNetData();
                    }

                    isWaitManRelay = true;
                    changeManRelayStatus();
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", map, "api/Room.Message/getContactStatus");
    }

    /**
     * The text watcher added here drives the send button's image and clickability as the user
     * types.
     */
    private void initClickEvent() {
        ivSend.setOnClickListener(this);
        ivVoice.setOnClickListener(this);
        tvSendVoice.setOnTouchListener(this);
        ivAdd.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlMiddle.setOnClickListener(rlMiddleClick);
        etInputContent.addTextChangedListener(etInputContentChangeListener);
    }

    /**
     * Pull-down sets flag to 1 and requests another page with the current requestId cursor; the
     * new page is inserted above the rows already shown.
     */
    private void initMessageRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout1) {
                flag = 1;
                refresh();
            }
        });

    }

    private void loadMore() {
        LogUtil.debug("davi", "requestId" + requestId);
        MessageListNetData();
    }

    private void refresh() {
        MessageListNetData();
    }

    /**
     * Plays voice rows; created on first play, stopped when another row or the recorder takes
     * over, and set to null after a stopped animation.
     */
    private AudioPlayerUtil player;
    /**
     * Animation of the voice row last started by openVoiceAnimation; the completion listener and
     * the stop logic act on this field, so they always reach the most recent row's animation.
     */
    private AnimationDrawable animationDrawable;
    ImageView animationIv;
    /**
     * Adapter position of the voice row last played; it starts at 0, so a first tap on row 0
     * counts as the same row.
     */
    int lastPosition;
    /**
     * Recording popup, 140 dp square, built in initAudioRecorderBtn; its child views below are
     * looked up by audioPopupWindowFindView.
     */
    PopupWindowFactory mPop;
    RelativeLayout rlPopupBj;
    ImageView mImageView;
    TextView tvContent;
    TextView mTextView;
    /**
     * Base directory for recordings, chosen by init.
     */
    private String ROOT_PATH;
    /**
     * Length of the current recording in whole seconds, sent as voice_time.
     */
    long recordingTime;

    /**
     * Wires the recorder to the popup: progress updates the time label and recordingTime, stop
     * uploads the file, and start, cancel and error do nothing.
     */
    private void initAudioRecorderBtn() {
        View view = View.inflate(this, R.layout.layout_microphone, null);
        int size = DpPxConversion.getInstance().dp2px(this, 140);
        mPop = new PopupWindowFactory(this, view, size, size);
        audioPopupWindowFindView(view);
        audioRecorderUtil = new AudioRecorderUtil(ROOT_PATH + File.separator + "audio");
        audioRecorderUtil.setOnAudioStatusUpdateListener(new AudioRecorderUtil.OnAudioStatusUpdateListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(double db, long time) {
                mTextView.setText(TimeUtils.long2String(time));
                // Integer division drops the fraction: 4800 ms gives 4 seconds.
                recordingTime = time / 1000;
                LogUtil.debug("davi", "recordingTime " + recordingTime);
                // 判断录音时间是否大于59秒  限制最多59秒
                if (time > VoiceSumTime) {
                    audioRecorderUtil.stop();
                }
            }

            @Override
            public void onStop(String audioFilePath) {
                mPop.dismiss();
                // Stored on the activity field because uploadAudioToOss reads that field, not this
                // parameter.
                VestFriendChatActivity.this.audioFilePath = audioFilePath;
                Log.e("===path", VestFriendChatActivity.this.audioFilePath);
                uploadAudioToOss();
            }

            // Uploads the file named by the audioFilePath field, then hands the url to
            // sendVoiceMessageToServer on the main thread; a failure hides the loading dialog and
            // toasts.
            private void uploadAudioToOss() {
                showLoadingDialog();
                ossUtil.upload(audioFilePath, new OssUploadCallback() {
                    @Override

                    public void onSuccess(Object request, Object result, String sourceUrl) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // voiceUrl is a field; sendVoiceMessageToServer reads it together
                                // with recordingTime rather than taking them as arguments.
                                voiceUrl = ossUtil.getFileUrl(sourceUrl);
                                Log.d("davi", "avatarUrl " + voiceUrl);
                                sendVoiceMessageToServer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        runOnUiThread(() -> {
                            hideLoadingDialog();
                            ToastUtils.showToast(VestFriendChatActivity.this, "语音发送失败");
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    /**
     * Voice row: 37 for the user's own, 35 for the partner's; diamond and show_diamond are copied
     * along with the VoiceBean.
     */
    private void showSendVoice(MessageSocketBean getMessageSocketBean, String _request_id) {

        String jsonData = gson.toJson(getMessageSocketBean);

        Type type = new TypeToken<MessageSocketBean<VoiceBean>>() {
        }.getType();
        MessageSocketBean<VoiceBean> voiceMessageSocketBean = gson.fromJson(jsonData, type);
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());
        myCustomeInfo2.setDiamond(getMessageSocketBean.getData().getDiamond());
        myCustomeInfo2.setShow_diamond(getMessageSocketBean.getData().getShow_diamond());
        myCustomeInfo2.setInfo(voiceMessageSocketBean.getData().getInfo());
        myCustomeChatBean.setData(myCustomeInfo2);
        if (isMysocket) {
            myCustomeChatBean.setItemType(37);
        } else {
            myCustomeChatBean.setItemType(35);
        }
        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }

    /**
     * Must run before any touch on the record label, since onTouchEvent and the progress listener
     * use these views.
     */
    private void audioPopupWindowFindView(View view) {
        rlPopupBj = view.findViewById(R.id.rl_popup_bj);
        mImageView = view.findViewById(R.id.iv_recording_icon);
        tvContent = view.findViewById(R.id.tv_content);
        mTextView = view.findViewById(R.id.tv_recording_time);
    }

    /**
     * Url of the latest finished voice upload.
     */
    String voiceUrl;
    /**
     * Upper limit for one recording in milliseconds: 59 * 1000 = 59000.
     */
    public static final int VoiceSumTime = 59 * 1000;
    /**
     * Posts voice_url and voice_time for otherUid; voice_time is the seconds count as a string,
     * e.g. "4". No row is added here. Either reply hides the loading dialog, and a non-zero code
     * toasts the server msg.
     */
    private void sendVoiceMessageToServer() {

        HashMap<String, Object> audioMap = new HashMap<>();
        LogUtil.debug("davi", "recordingTime " + recordingTime);
        audioMap.put("to_uid", otherUid);
        audioMap.put("voice_url", voiceUrl);
        audioMap.put("voice_time", "" + recordingTime);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", audioMap, "api/Room.message/sendVoice");
    }

    /**
     * 录音模块的初始化
     */
    public void init(Context context) {
        // Falls back in order: the app's external files dir; if that throws, for example when
        // getExternalFilesDir returns null and getAbsolutePath is called on it, a package folder
        // on mounted external storage, else internal files; any other Throwable goes straight to
        // internal files. The Exception clause must come before Throwable or the code would not
        // compile.
        try {
            ROOT_PATH = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", "" + e.getMessage());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                ROOT_PATH = Environment.getExternalStorageDirectory()
                        .getAbsolutePath()
                        + File.separator
                        + context.getPackageName();
            } else {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }
    }

    /**
     * Trims the text, so input of only spaces counts as empty when sending.
     */
    public String getText(TextView tv) {
        return tv.getText().toString().trim();
    }

    /**
     * 根据私信对象id和获取列表
     */
    private void MessageListNetData() {
        // Requests one page of pageNum rows for the partner from the requestId cursor; at the
        // first load the empty cursor is sent as it is. Both callbacks hide the loading dialog and
        // end the refresh animation; a non-zero code toasts the server msg and leaves the list
        // unchanged.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("to_uid", otherUid);
        hashMap.put("_request_id", requestId);
        hashMap.put("_rows", pageNum);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<MyCustomeChatBean>> baseBean = gson.fromJson((String) result, type);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    return;
                }
                List<SocketBaseBean<MyCustomeChatBean>> list = baseBean.getData().getList();
                parseFriendChatListData(list);
                LogUtil.debug("davi", "list " + list);
            }
        }, "post", hashMap, "api/Room.message/lists");

    }

    /**
     * Ends the refresh animation with a 1000 ms delay, only once a pull-to-refresh has set flag to
     * 1.
     */
    private void cancelRefreshAndLoadMore() {
        if (1 == flag) {
            refreshLayout.finishRefresh(1000);
        }
    }

    /**
     * Turns one history page into rows and inserts them above the existing ones. For each item it
     * updates diamond prefs, picks an item type from the message type and whether uid sent it, and
     * copies the item's _request_id onto the row. It then rebuilds the image index and scrolls:
     * after a pull-to-refresh to the row that was on top before, otherwise to the bottom.
     */
    private void parseFriendChatListData(List<SocketBaseBean<MyCustomeChatBean>> list) {
        List<MyCustomeChatBean> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // A diamond counts only when non-empty and above zero: "5" is saved as diamond_value,
            // while "0" leaves the stored value as it was.
            if (!TextUtils.isEmpty(list.get(i).getData().getData().getDiamond()) &&
                    Integer.parseInt(list.get(i).getData().getData().getDiamond()) > 0) {
                AppPrefs.getInstance().putString("diamond_value", list.get(i).getData().getData().getDiamond());
            }
            // Reads the stored value, which may come from an earlier item, page or visit; with
            // diamond_value above zero, any item sent by this user sets is_gift_msg_first to true.
            if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("diamond_value", "")) &&
                    Integer.parseInt(AppPrefs.getInstance().getString("diamond_value", "")) > 0 &&
                    (list.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString( "user_uid", "")))) {

                AppPrefs.getInstance().putBoolean("is_gift_msg_first", true);
            }

            SocketBaseBean<MyCustomeChatBean> socketMyCustomeChatBean = list.get(i);
            UserBaseBean myUserBaseBean = socketMyCustomeChatBean.getData().getFromUser();
            String backuid = myUserBaseBean.getUid();
            String avator = myUserBaseBean.getAvatar();
            if (!TextUtils.isEmpty(socketMyCustomeChatBean.getData().getData().getDiamond())) {
                mDiamond = socketMyCustomeChatBean.getData().getData().getDiamond();
                LogUtil.debug("parseFriendChaT()", "mDiamond=" + mDiamond);
            }
            String showDiamond = socketMyCustomeChatBean.getData().getData().getShow_diamond();
            LogUtil.debug("davi", "backuid " + backuid + " this.uid " + uid);
            String type = socketMyCustomeChatBean.getData().getData().getType();
            LogUtil.debug("davi", "type " + type + " this.uid " + uid);
            MyCustomeChatBean mySettingsBean = socketMyCustomeChatBean.getData();

            // Own rows use the same item types as live own rows, except video, which gets 79 here
            // just as on the partner side.
            if (uid.equals(backuid)) {
                if ("text".equals(type)) {
                    mySettingsBean.setItemType(23);
                } else if ("image".equals(type)) {
                    mySettingsBean.setItemType(0);
                } else if ("voice".equals(type)) {
                    mySettingsBean.setItemType(37);
                } else if ("call_video".equals(type)) {
                    mySettingsBean.setItemType(51);
                } else if ("burn".equals(type)) {
                    mySettingsBean.setItemType(6);
                } else if ("call_voice".equals(type)) {
                    mySettingsBean.setItemType(41);
                } else if ("gift".equals(type)) {
                    mySettingsBean.setItemType(8);
                } else if ("private_image".equals(type)) {
                    mySettingsBean.setItemType(9);
                } else if (type.equals("video")) {
                    mySettingsBean.setItemType(79);
                } else if (type.equals("closed")) {
                    mySettingsBean.setItemType(61);
                }
            } else {
                if ("text".equals(type)) {
                    mySettingsBean.setItemType(33);
                } else if ("image".equals(type)) {
                    mySettingsBean.setItemType(10);
                } else if ("voice".equals(type)) {
                    mySettingsBean.setItemType(35);
                } else if ("burn".equals(type)) {
                    mySettingsBean.setItemType(16);
                } else if ("call_voice".equals(type)) {
                    mySettingsBean.setItemType(43);
                } else if ("gift".equals(type)) {
                    mySettingsBean.setItemType(18);
                } else if ("call_video".equals(type)) {
                    mySettingsBean.setItemType(53);
                } else if ("private_image".equals(type)) {
                    mySettingsBean.setItemType(19);
                } else if (type.equals("video")) {
                    mySettingsBean.setItemType(79);
                } else if (type.equals("closed")) {
                    mySettingsBean.setItemType(63);
                }
            }

            // Applied after both branches, so unconnected rows get 99 whoever sent them.
            if (type.equals("unconnected")) {
                mySettingsBean.setItemType(99);
            }
            // The first item of each page becomes requestId, the cursor for the next
            // pull-to-refresh; since the page goes in at index 0 in its own order, that item is
            // the new top row.
            if (i == 0) {
                LogUtil.debug("davi", "requestId " + requestId);
                requestId = socketMyCustomeChatBean.get_request_id();
            }
            if (i == list.size() - 1) {
                String create_at = list.get(i).getData().getData().getCreate_at();
                long currentTimeMillis = System.currentTimeMillis();
                TimeCurrentUtlis.getDistanceTime(Long.valueOf(Long.parseLong(create_at)) * 1000, currentTimeMillis);
            }
            // Each row keeps its server id so burn rows can be matched and reported later.
            mySettingsBean.set_request_id(socketMyCustomeChatBean.get_request_id());
            newList.add(mySettingsBean);
        }
        // Example: with 5 rows shown and a page of 20, the new rows take positions 0 to 19 and the
        // old ones move to 20 to 24; after a refresh the view jumps to 20, the row that was on
        // top.
        chatRvNewList.addAll(0, newList);
        setImagesListChange();

        if (1 == flag) {
            friendChatRv.scrollToPosition(newList.size());
        } else {
            friendChatRv.scrollToPosition(friendChatRvNewAdapter.getItemCount() - 1);
        }
        friendChatRvNewAdapter.notifyDataSetChanged();
        LogUtil.debug("onSuccess()", uidLists.size() + "=uidLists.size()");
    }

    /**
     * Rebuilds the map from image url to its index among image rows, in list order, and hands it
     * to GlideUtils for the big picture viewer. Only rows of type "image" with a url count, and a
     * repeated url keeps its first index. Example: image rows with urls a, b, a give {a:0, b:1}.
     */
    private void setImagesListChange() {
        LinkedHashMap<String, Integer> urlHashMapList = new LinkedHashMap<>();

        List<String> imageList = new ArrayList<>();

        for (MyCustomeChatBean myCustomeChatBean : chatRvNewList) {
            MyCustomeChatBean.MessageInfo imageInfo = myCustomeChatBean.getData();
            Type imageType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            String imageChangeStr = gson.toJson(imageInfo);
            MyCustomeChatBean.MessageInfo<ImageBean> imageBean = gson.fromJson(imageChangeStr, imageType);
            String imageType2 = imageBean.getType();
            // Rows with no info, such as plain text, are passed over; other types with info still
            // parse but are dropped by the type check below.
            if (imageBean.getInfo() != null) {
                ImageBean imageBean2 = imageBean.getInfo();
                String imageUrl = imageBean2.image_url;

                if (imageType2 != null && imageType2.equals("image")) {
                    if (imageUrl != null) {
                        imageList.add(imageUrl);
                    }

                }
            }
        }
        if (imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                if (!urlHashMapList.containsKey(imageList.get(i))) {
                    urlHashMapList.put(imageList.get(i), i);
                }
            }
        }
        GlideUtils.getInstance().setUrlImageLinkedHashMap(urlHashMapList);
    }

    /**
     * Sets up the message list over chatRvNewList and, when headData is set, a header row using
     * the send-text layout with the user's avatar. Child clicks dispatch on view id: content opens
     * pictures, videos or the gift dialog by item type, and rl_content plays or stops voice.
     */
    private void initMessageRecycleviewLayout() {
        VestFriendChatActivity.this.friendChatRv.setLayoutManager(new FixedLinearLayoutManager(VestFriendChatActivity.this));
        friendChatRvNewAdapter = new FriendChatRvNewAdapter(chatRvNewList, this);
        friendChatRv.setAdapter(friendChatRvNewAdapter);

        if (!TextUtils.isEmpty(headData)) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_user_friend_chat_send_text_vest, null);
            TextView tv = view.findViewById(R.id.content);
            tv.setText(headData);
            CircleImageView img = view.findViewById(R.id.img);
            String user_avator = UserPrefs.getInstance().getString( "user_avator", "");
            ImageLoader.with(this).load(user_avator).into(img);
            friendChatRvNewAdapter.addHeaderView(view);
        }

        friendChatRvNewAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter baseAdapter, View v, int position) {
                // The adapter position is used directly as an index into chatRvNewList.
                MyCustomeChatBean myCustomeChatBean = chatRvNewList.get(position);
                UserBaseBean userBaseBean = myCustomeChatBean.getFromUser();

                MyCustomeChatBean.MessageInfo messageInfo = myCustomeChatBean.getData();
                switch (v.getId()) {
                    case R.id.img:
                        break;
                    case R.id.content:
                        int itemType = myCustomeChatBean.getItemType();
                        switch (itemType) {
                            // Ordinary pictures, own or partner: the typed info gives the url, and
                            // jumpToBigPicture looks up its index in the map built by
                            // setImagesListChange.
                            case 0:
                            case 10:
                                Type men_sendType_PICTURE = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                String female_sendChangeStr_PICTURE = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<ImageBean> female_sendBean_PICTURE = gson.fromJson(female_sendChangeStr_PICTURE, men_sendType_PICTURE);
                                ImageBean female_sendImageBean_PICTURE = female_sendBean_PICTURE.getInfo();
                                jumpToBigPicture(female_sendImageBean_PICTURE.image_url, itemType);
                                break;
                            // Burn pictures open in the viewer by url. Only a partner's burn
                            // picture is then reported to the burn endpoint with the row's id; the
                            // user's own returns before the request.
                            case 6:
                            case 16:
                                Type burnAfterReadType = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                String burnAfterReadChangeStr = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnAfterReadBean = gson.fromJson(burnAfterReadChangeStr, burnAfterReadType);
                                BurnAfterReadBean burnAfterReadBeanImageBean = burnAfterReadBean.getInfo();

                                myCustomeChatBean.getItemType();
                                jumpToBigPicture(burnAfterReadBeanImageBean.getImage_url(), itemType);

                                String id = myCustomeChatBean.get_request_id();

                                if (uid.equals(myCustomeChatBean.getFromUser().getUid())) {
                                    return;
                                }
                                sendBurnPictureToServer(id);
                                break;
                            // Private pictures: a user whose isVip pref is not "1" reaches
                            // showOpenVipDialog.
                            case 9:
                            case 19:
                                Type privte_type = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
                                }.getType();
                                String privteChangeStr = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<ImageBean> privteBean = gson.fromJson(privteChangeStr, privte_type);
                                ImageBean privteImageBean = privteBean.getInfo();
                                LogUtil.debug("onItemChildClick =", privteImageBean.image_url.substring(0, privteImageBean.image_url.indexOf("?")));
                                if (!"1".equals(UserPrefs.getInstance().getString("isVip",""))) {
                                    showOpenVipDialog();
                                }
                                break;
                            // Only the user's own gift rows, type 8, reopen the gift dialog,
                            // hiding the bottom menu first; partner gift rows, 18, fall to the
                            // default case.
                            case 8:
                                if (rlBottom.getVisibility() == View.VISIBLE) {
                                    rlBottom.setVisibility(View.GONE);
                                }
                                giftUtil.showGiftsDialog();
                                break;
                            // Both video types read the VideoGuideBean and open the player with
                            // its url and length.
                            case 69:
                            case 79:
                                Type videoType = new TypeToken<MyCustomeChatBean.MessageInfo<VideoGuideBean>>() {
                                }.getType();
                                String videoChangeStr = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<VideoGuideBean> videoGuideBean = gson.fromJson(videoChangeStr, videoType);
                                VideoGuideBean videoBean = videoGuideBean.getInfo();

                                String videoUrl = videoBean.getVideo_url();
                                playVideo(videoUrl,videoBean.getVideo_time());
                                break;
                            default:
                                break;
                        }

                        break;
                    // Voice play toggle. Tapping a different row stops the current player and
                    // resets its animation; tapping the same row while its animation runs stops it
                    // and returns. Example: with row 5 playing, a tap on row 3 stops 5 and plays
                    // 3, and a second tap on 3 stops it.
                    case R.id.rl_content:
                        if (position != lastPosition) {
                            if (player != null) player.stop();
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                player = null;
                            }
                        }

                        if (position == lastPosition && animationDrawable != null && animationDrawable.isRunning()) {
                            //正在播放停止
                            if (player != null) player.stop();
                            if (animationDrawable != null) {
                                animationDrawable.selectDrawable(0);
                                animationDrawable.stop();
                                player = null;
                            }
                            return;
                        }
                        playVoice(v, position);
                        lastPosition = position;
                        break;
                }
            }

            // Starts the row's animation, then loads the row's voice url into audioFilePath and
            // plays it unless a recording is under way or the url is empty. An existing player is
            // stopped and reused; on completion the current animation returns to frame 0.
            private void playVoice(View v, int position) {
                animationIv = openVoiceAnimation(v);
                getPlayVoiceUrl(position);

                if ((!TextUtils.isEmpty(audioFilePath)) && (!audioRecorder)) {
                    if (player == null) {
                        player = new AudioPlayerUtil();
                    } else {
                        player.stop();
                    }

                    player.start(audioFilePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animationDrawable.selectDrawable(0);
                            animationDrawable.stop();
                        }
                    });
                }
            }

            // Reads voice_url from the row's info through a typed round trip and stores it in
            // audioFilePath, the same field the recorder writes, so any recording path held there
            // is replaced.
            private void getPlayVoiceUrl(int position) {
                MyCustomeChatBean.MessageInfo messageInfo = chatRvNewList.get(position).getData();

                Type videoType = new TypeToken<MyCustomeChatBean.MessageInfo<VoiceBean>>() {
                }.getType();
                String voiceChangeStr = gson.toJson(messageInfo);
                MyCustomeChatBean.MessageInfo<VoiceBean> voiceBean = gson.fromJson(voiceChangeStr, videoType);
                VoiceBean voiceBean2 = voiceBean.getInfo();
                String voiceUrl = voiceBean2.voice_url;
                audioFilePath = voiceUrl;
                LogUtil.debug("davi", "voice_url " + voiceUrl);
                LogUtil.debug("davi", "!audioRecorder " + (!audioRecorder));
            }

            // The row's animation_iv must hold an AnimationDrawable, or the cast fails; the
            // drawable is kept in animationDrawable so it can be stopped later.
            @NonNull
            private ImageView openVoiceAnimation(View v) {
                ImageView animationIv2 = v.findViewById(R.id.animation_iv);
                animationDrawable = (AnimationDrawable) animationIv2.getDrawable();
                animationDrawable.start();
                return animationIv2;
            }

            private void showOpenVipDialog() {

            }
        });
    }
    /**
     * Sends a one-item list and position 0 to VideoPlayActivity; myVideoList is reused, so it is
     * cleared first.
     */
    private void playVideo(String videoUrl,String videoTime) {
        Intent intent = new Intent(this, VideoPlayActivity.class);
        MyVideoItemBean mVideoBean = new MyVideoItemBean();
        LogUtil.debug("playVideo()", "videoUrl=" + videoUrl);
        myVideoList.clear();
        mVideoBean.setVideoUrl(videoUrl);
        mVideoBean.setVideoTime(videoTime);
        myVideoList.add(mVideoBean);
        intent.putExtra("urls", myVideoList);
        intent.putExtra("position", 0);

        startActivity(intent);
    }

    private void sendVipPicToServer(String id) {
        HashMap<String, Object> burnPictureMap = new HashMap<>();
        burnPictureMap.put("id", id);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", burnPictureMap, "api/Room.Message/sendPrivateImage");

    }

    /**
     * Ordinary pictures, 0 and 10, are opened by index from the url map and other types by url;
     * picture_type is added in both cases. If the url is not in the map, no position extra is
     * added. Any exception while building or starting the intent is caught and ignored.
     */
    private void jumpToBigPicture(String image_url, int itemType) {
        try {
            Intent intent = new Intent(this, BigPictureActivity.class);
            if (itemType == 10 || itemType == 0) {
                for (Map.Entry<String, Integer> entry : GlideUtils.getInstance().getUrlLinkedHashMap().entrySet()) {
                    if (entry.getKey().equals(image_url)) {
                        intent.putExtra("PICTURE_POSITION", entry.getValue());
                    }
                }
            } else {
                intent.putExtra("picture_url", image_url);
            }
            intent.putExtra("picture_type", itemType);
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Posts the row's id to the burn endpoint with a loading dialog that both callbacks hide; a
     * non-zero code toasts the server msg.
     */
    private void sendBurnPictureToServer(String id) {
        HashMap<String, Object> burnPictureMap = new HashMap<>();
        burnPictureMap.put("id", id);
        showLoadingDialog();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }
        }, "post", burnPictureMap, "api/Room.message/burn");
    }

    String toNickName;
    /**
     * Input bar buttons. Add hides the keyboard if shown, toggles the bottom menu and switches
     * back to the text field. Voice toggles between the hold-to-talk label and the text field,
     * swapping the icon and closing the menu. Send rejects text that is empty after trimming,
     * otherwise posts it and clears the field at once, before any reply. Back finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                if (keyboardIsShow) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (rlBottom.getVisibility() != View.GONE) {
                    rlBottom.setVisibility(View.GONE);
                } else {

                    rlBottom.setVisibility(View.VISIBLE);
                }

                showInputMessage();
                break;
            case R.id.iv_voice:
                isShowVoice = !isShowVoice;
                if (isShowVoice) {
                    ivVoice.setImageResource(R.mipmap.friend_chat_keyboard);
                    if (keyboardIsShow) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    rlBottom.setVisibility(View.GONE);
                    showVoice();
                } else {
                    ivVoice.setImageResource(R.mipmap.friend_chat_voice);
                    showInputMessage();
                }
                break;
            case R.id.iv_send:
                if (TextUtils.isEmpty(getText(etInputContent))) {
                    ToastUtils.showToast(this, getResources().getString(R.string.not_be_empty_text));
                } else {
                    // sendText is a field; the greeting popup writes the same field.
                    sendText = getText(etInputContent);
                    sendTextMessageToServer();
                    etInputContent.setText("");
                }
                break;
            case R.id.iv_back:
                finishPage();
                break;
        }
    }

    private void finishPage() {
        finish();
    }

    /**
     * Both the system back path and finishPage end in the overridden finish, which handles the
     * push case.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishPage();
    }

    /**
     * Shows the text field and hides the hold-to-talk label, which also stops taking clicks.
     */
    private void showInputMessage() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the hold-to-talk label and makes it clickable, hiding the text field.
     */
    private void showVoice() {
        tvSendVoice.setVisibility(View.VISIBLE);
        tvSendVoice.setClickable(true);
        etInputContent.setVisibility(View.GONE);
    }

    String sendText;
    /**
     * Switches the send button image and clickability on the untrimmed length; e.g. a single space
     * enables it, and onClick then rejects the trimmed empty text.
     */
    TextWatcher etInputContentChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                ivSend.setImageResource(R.mipmap.friend_chat_send_blue);
                ivSend.setClickable(true);
            } else {
                ivSend.setImageResource(R.mipmap.paper_airplane);
                ivSend.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * True while the hold-to-talk label replaces the text field; flipped by the voice button.
     */
    boolean isShowVoice = false;

    /**
     * Message 1 hides the small gift icon; other message codes are ignored.
     */
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 1) {
            ivGift_.setVisibility(View.GONE);
        }

    }

    /**
     * Built once by popupOftenUseLanguageWindow and reused; the holder gives access to its list,
     * back and send views.
     */
    PopupWindow oftenLanguagePopup;
    PopupOftenUseLanguage popupOftenUseLanguage;

    View.OnClickListener rlMiddleClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupOftenUseLanguageWindow();
        }
    };

    /**
     * Shows the greeting popup, 307 by 349 dp, centred, and dims the window to half opacity until
     * it is dismissed. The popup is built once, but every call refetches the greetings and sets up
     * the list again. Its back button dismisses it and closes the chat; send goes through
     * oftenUserLanguageTvSendClick. The listeners are set again on each call.
     */
    private void popupOftenUseLanguageWindow() {
        if (oftenLanguagePopup == null) {
            View view = View.inflate(MyApplication.getAppContext(), R.layout.popup_often_language_view, null);
            popupOftenUseLanguage = new PopupOftenUseLanguage(view);
            oftenLanguagePopup = new PopupWindow(view,
                    DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 307),
                    DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 349), true);

            // Built as focusable, then made non-focusable and not dismissed by a touch outside it.
            oftenLanguagePopup.setFocusable(false);
            oftenLanguagePopup.setOutsideTouchable(false);
        }
        getOftenLanguageData();
        initoftenLanguageRv();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);

        oftenLanguagePopup.showAtLocation(ll, Gravity.CENTER, 0, 0);

        popupOftenUseLanguage.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oftenLanguagePopup.dismiss();
                finish();
            }
        });
        popupOftenUseLanguage.tvSend.setOnClickListener(oftenUserLanguageTvSendClick);
        oftenLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity, undoing the dim applied when the popup was shown.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Sends the chosen greeting id to the partner. On code "0" it sets requireGetStatus and asks
     * for the contact status again, so a following status "2" locks input without reloading
     * history; other codes toast the server msg.
     */
    private void sendOftenLanguageToServer(String id) {
        HashMap<String, Object> oftenLanguageMap = new HashMap<>();
        oftenLanguageMap.put("to_uid", otherUid);
        oftenLanguageMap.put("id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    requireGetStatus = true;
                    getAnchorChat();
                } else {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", oftenLanguageMap, "api/Room.Greet/greet");

    }

    /**
     * Set once a greeting has been sent; getAnchorChat then skips the history reload for status
     * "2".
     */
    boolean requireGetStatus = false;
    /**
     * Sends the first selected greeting, copying its text to sendText, then dismisses the popup.
     * With no entry selected, for example while the list is still empty, nothing happens and the
     * popup stays open.
     */
    View.OnClickListener oftenUserLanguageTvSendClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < oftenLanguagelist.size(); i++) {
                OftenLanguageBean oftenLanguageBean = oftenLanguagelist.get(i);
                if (oftenLanguageBean.isSelected()) {
                    sendText = oftenLanguageBean.getContent();
                    String id = oftenLanguageBean.getId();
                    sendOftenLanguageToServer(id);
                    oftenLanguagePopup.dismiss();
                    return;

                }
            }
        }
    };

    /**
     * Greeting list paging is fixed at the first page of 20 rows.
     */
    String oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";


    /**
     * The list is cleared after the code check, so a failing reply keeps it as it was. The first
     * item is preselected so send always has exactly one selection. initoftenLanguageRv creates
     * the adapter right after this call, before any reply can arrive.
     */
    private void getOftenLanguageData() {
        HashMap<String, Object> oftenLanguageMap = new HashMap<>();
        oftenLanguageMap.put("_request_id", oftenLanguageRequestId);
        oftenLanguageMap.put("_rows", oftenLanguageRows);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> oftenLanguageBean = gson.fromJson(result.toString(), type);
                if (!"0".equals(oftenLanguageBean.getCode())) {
                    ToastUtils.showToast(getApplicationContext(), oftenLanguageBean.getMsg());
                    return;
                }
                oftenLanguagelist.clear();

                List<OftenLanguageBean> list = oftenLanguageBean.getData().getList();
                for (int i = 0; i < list.size(); i++) {
                    OftenLanguageBean oftenLanguage = list.get(i);
                    if (i == 0) {
                        oftenLanguage.setSelected(true);
                    } else {
                        oftenLanguage.setSelected(false);
                    }
                    oftenLanguagelist.add(oftenLanguage);
                }
                oftenLanguageRvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", oftenLanguageMap, "api/Room.Greet/lists");

    }

    OftenLanguageRvAdapter oftenLanguageRvAdapter;

    /**
     * A new adapter and layout manager are set on every show, both over the shared
     * oftenLanguagelist.
     */
    private void initoftenLanguageRv() {
        popupOftenUseLanguage.oftenLanguageRv.setLayoutManager(new FixedLinearLayoutManager(VestFriendChatActivity.this));
        oftenLanguageRvAdapter = new OftenLanguageRvAdapter(oftenLanguagelist, this);
        popupOftenUseLanguage.oftenLanguageRv.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(oftenLanguageItemClickListenernew);
    }

    /**
     * Text row, 23 own and 33 partner; text carries no info payload, only msg, diamond, time and
     * type.
     */
    private void showSendText(MessageSocketBean getMessageSocketBean, String _request_id) {
        gson.toJson(getMessageSocketBean);
        getMessageSocketBean.getData().getType();
        MyCustomeChatBean myCustomeChatBean = new MyCustomeChatBean();
        myCustomeChatBean.setFromUser(getMessageSocketBean.getFromUser());
        myCustomeChatBean.setToUser(getMessageSocketBean.getToUser());
        MyCustomeChatBean.MessageInfo myCustomeInfo2 = new MyCustomeChatBean.MessageInfo();
        myCustomeInfo2.setMsg(getMessageSocketBean.getData().getMsg());
        myCustomeInfo2.setDiamond(getMessageSocketBean.getData().getDiamond());
        myCustomeInfo2.setCreate_at(getMessageSocketBean.getData().getCreate_at());
        myCustomeInfo2.setType(getMessageSocketBean.getData().getType());

        if (isMysocket) {
            myCustomeChatBean.setItemType(23);
        } else {
            myCustomeChatBean.setItemType(33);
        }
        myCustomeChatBean.setData(myCustomeInfo2);
        chatRvNewList.add(myCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Posts sendText to the partner. A non-zero code toasts the server msg and a network failure
     * shows nothing; no row is added here.
     */
    private void sendTextMessageToServer() {
        HashMap<String, Object> sendTextMap = new HashMap<>();
        sendTextMap.put("to_uid", otherUid);
        sendTextMap.put("message", sendText);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseBean = gson.fromJson(result.toString(), BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", sendTextMap, "api/Room.message/sendText");
    }

    private void parseSuccessTextData(String result) {
        Type type = new TypeToken<BaseBean<SendTextBean>>() {
        }.getType();
        BaseBean<SendTextBean> baseBean = gson.fromJson(result, type);
        LogUtil.debug("davi", "BaseBean " + baseBean);
        if (!"0".equals(baseBean.getCode())) {
            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
            return;
        }
        SendTextBean sendTextBean = baseBean.getData();
    }

    /**
     * Keeps a single selection: tapping an unselected greeting selects it and clears all others,
     * and tapping the selected one changes nothing. Exceptions, such as a position past the end of
     * the list, are caught and ignored.
     */
    BaseItemAdapter.OnItemClickListener oftenLanguageItemClickListenernew = new BaseItemAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseItemAdapter baseAdapter, View v, int position) {
            try {

                OftenLanguageBean oftenLanguageBean = oftenLanguagelist.get(position);
                boolean selected = oftenLanguageBean.isSelected();
                if (!selected) {
                    for (int i = 0; i < oftenLanguagelist.size(); i++) {
                        OftenLanguageBean oftenLanguageBean2 = oftenLanguagelist.get(i);
                        if (position == i) {
                            oftenLanguageBean2.setSelected(true);
                        } else {
                            oftenLanguageBean2.setSelected(false);
                        }
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }


        }
    };


    /**
     * Returns false so the label's own touch handling still runs; as a clickable view it takes
     * ACTION_DOWN, so the later MOVE and UP events of the same gesture still reach this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // record only with the microphone permission, otherwise ask for it on touch down
        if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            onTouchEvent(v, event);
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            permissionUtils.applyAudioPermission(null);
        }

        return false;
    }

    /**
     * Set on each ACTION_MOVE from isCancelled and read on release to choose between cancelling
     * and keeping the recording.
     */
    boolean isOutsideButton = false;

    /**
     * Any touch stops voice playback and sets audioRecorder, which keeps playVoice idle until
     * ACTION_UP or ACTION_CANCEL.
     */
    private void onTouchEvent(View view, MotionEvent event) {
        if (player != null) {
            player.stop();
        }
        audioRecorder = true;
        switch (event.getAction()) {
            // Starts recording and shows the popup with the cancel hint; the time label stays
            // hidden until a move inside the label's area shows it.
            case MotionEvent.ACTION_DOWN:
                //开始录音
                event.getX();
                event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                audioRecorderUtil.start();
                mImageView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                mTextView.setVisibility(View.GONE);
                mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // No break: ACTION_UP resets the label and then runs the ACTION_CANCEL code too, so
            // both end by stopping the recorder and dismissing the popup.
            case MotionEvent.ACTION_UP:
                audioRecorder = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
            case MotionEvent.ACTION_CANCEL:
                audioRecorder = false;

                // Released outside: the recording is cancelled. Released inside: under 1000 ms,
                // e.g. 800, counts as too short, shows that notice, cancels and clears
                // audioFilePath; otherwise the length in seconds is kept, e.g. 4500 ms gives 4.
                if (isOutsideButton) {
                    audioRecorderUtil.cancel();
                } else {
                    long sumTime = audioRecorderUtil.getSumTime();
                    if (sumTime < 1000) {
                        LogUtil.debug("davi", "audioRecorderUtil " + audioRecorderUtil);
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.mipmap.voice_short);
                        rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
                        tvContent.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        mTextView.setVisibility(View.GONE);
                        mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorderUtil.cancel();
                        audioFilePath = "";
                    } else {
                        recordingTime = sumTime / 1000;
                    }
                }
                // stop() runs on every release, including after cancel().
                audioRecorderUtil.stop();
                mPop.dismiss();

                break;
            // While dragging, the popup shows either the release-to-cancel state or the recording
            // state with its running time, as isCancelled decides.
            case MotionEvent.ACTION_MOVE:
                if (isCancelled(view, event)) {
                    isOutsideButton = true;
                    LogUtil.debug("davi", "外");
                    mImageView.setVisibility(View.VISIBLE);
                    mImageView.setImageResource(R.mipmap.voice_undo_send);
                    rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_pink));
                    tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    mTextView.setVisibility(View.GONE);
                } else {
                    isOutsideButton = false;
                    LogUtil.debug("davi", "内");
                    event.getX();
                    event.getY();
                    rlPopupBj.setBackground(getResources().getDrawable(R.drawable.voice_bj_grey));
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
     * Counts as cancelled when the finger is left or right of the label or more than 40 px above
     * its top edge; below the label still counts as inside. Example: with the label at x 100 to
     * 400 and top 1500, raw y 1450 cancels since 1450 < 1460, raw y 1470 does not.
     */
    private boolean isCancelled(View view, MotionEvent event) {

        int[] location = new int[2];
        view.getLocationOnScreen(location);

        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40;
    }

    /**
     * Static: the partner id of the open chat, set in getBundleData and cleared in onDestroy.
     */
    public static String currentUid;

    /**
     * Clears the running flag and currentUid, stops any voice playback and unregisters from
     * RxWebSocketUtils, undoing what onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPrefs.getInstance().putBoolean("isMessageChatRunning", false);
        currentUid = null;
        if (player != null) player.stop();
        RxWebSocketUtils.getInstance().unregister();
    }

    /**
     * ButterKnife.bind must run first, as every bound view is null until then. permissionUtils is
     * created here for the menu, camera and recorder paths. isMessageChatRunning is true in
     * AppPrefs from here until onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
        AppPrefs.getInstance().putBoolean("isMessageChatRunning", true);
        RxWebSocketUtils.getInstance().register(this);
    }

    private PermissionUtils permissionUtils;

    /**
     * The server msg is toasted only when the code is not "0"; a success shows nothing.
     */
    private void call() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                BaseBean baseBean = parser.fromJson((String) result, BaseBean.class);
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(VestFriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    /**
     * room_type is callType, which the video menu entry sets to 0 just before calling.
     */
    private HashMap<String, Object> initCallParams() {
        final HashMap<String, Object> mParams = new HashMap<>();
        mParams.put("room_type", callType);
        mParams.put("to_uid", otherUid);
        return mParams;
    }

    private int callType;

    /**
     * When the chat was opened from a push it unregisters the socket and starts MainActivity with
     * NEW_TASK and CLEAR_TOP, so closing the chat leads to the main screen; otherwise it only
     * finishes.
     */
    @Override
    public void finish() {
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().unregister();
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }


    private void addData() {

    }

    @BindView(R.id.gift_img)
    GiftSurfaceView imgGift;
    @BindView(R.id.grade_view)
    GradeView gradeView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.gift_item)
    GiftItemView giftItemView;

    /**
     * Follow toggle whose background shows the current isFollow state.
     */
    @BindView(R.id.ll_chat_follow)
    LinearLayout ll_chat_follow;
    @BindView(R.id.vip_flag_img)
    ImageView imgVipFlag;
    @BindView(R.id.img_chat_report)
    ImageView img_chat_report;
    @BindView(R.id.view_fillper_layout)
    NoticeViewFlipperLayout viewFlipperLayout;

    /**
     * From the isStartByPush extra; decides the extra socket registration in initView and the
     * MainActivity launch in finish.
     */
    private boolean isStartByPush;
    /**
     * Follow state, set by getUserInfo and changed only by successful attention requests.
     */
    private boolean isFollow;
    private int unReadMsgCount;

    private void showGoldLackDialog() {
    }

    /**
     * Gift list and animation helper, created in initData for otherUid; the gift row, the menu and
     * the charge path use it, so they need initData to have run.
     */
    public GiftListUtils giftUtil;

    /**
     * View holder for the greeting popup, bound by ButterKnife to the inflated popup view; its
     * ivBack is the popup's back button, separate from the activity's.
     */
    class PopupOftenUseLanguage {
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;
        @BindView(R.id.iv_back)
        ImageView ivBack;
        @BindView(R.id.tv_send)
        TextView tvSend;

        public PopupOftenUseLanguage(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
