package com.tornenex.iol.activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import cn.tornenex.login.RefreshLayout;
import cn.tornenex.login.OnRefreshListener2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatBottomRvAdapter;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AnchorChatStatusBean;
import com.tornenex.iol.bean.BurnAfterReadBean;
import com.tornenex.iol.bean.FriendChatBottomRvItemBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.AndroidBug5497Workaround;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.voice.AudioRecorderUtil;
import com.tornenex.iol.voice.PopupWindowFactory;
import com.tornenex.iol.voice.TimeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Chat screen with one other user (otherUid). It handles clicks, touches on the hold-to-talk
 * button and handler messages, and sends text, voice and images through ApiClient and OssUtil.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.imgV_follow)
    ImageView ivFollow;

    @BindView(R.id.tv_cyy_message)
    TextView ivCyyMessage;

    @BindView(R.id.tv_cyy_voice)
    TextView ivCyyVoice;

    @BindView(R.id.tv_cyy_pic)
    TextView ivCyyPic;

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.et_input_content)
    EmojiEdittext etInputContent;

    @BindView(R.id.iv_send)
    TextView ivSend;

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;

    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;

    @BindView(R.id.lnly_report)
    LinearLayout lnlyReport;

    @BindView(R.id.iv_next)
    ImageView iv_next;

    @BindView(R.id.rl_intimacy)
    RelativeLayout rl_intimacy;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    FriendChatRvNewAdapter friendChatRvNewAdapter;

    JsonParser gson = new JsonParser();

    private String userType;
    String otherUid = "";
    // 是否由推送进入的
    private boolean isStartByPush;
    String uid;
    private int callType;
    private PermissionUtils permissionUtils;
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    private String ROOT_PATH;
    AudioRecorderUtil audioRecorderUtil;
    long recordingTime;
    TextView mTextView;
    String voiceUrl;
    private OssUtil ossUtil;
    private String audioFilePath;
    PopupWindowFactory mPop;
    int flag = 0;
    boolean isWaitManRelay = false;
    String meAvator = "";
    boolean requireGetStatus = false;
    boolean isMysocket;

    private String requestId = "";
    private boolean isShowCard = true;

    private String inClickToast;
    @Override
    public void initView() {
        super.initView();

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        // Registers with the socket only when the screen was opened from a push, so other entry
        // paths never register here.
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().register(this);
        }

        // An unset userType falls back to "1", so a missing value is treated the same as "1".
        userType = UserPrefs.getInstance().getString("userType", "1");

        uid = UserPrefs.getInstance().getString("user_uid","");

        LogUtil.debug("davi", "uid " + uid);

        meAvator = UserPrefs.getInstance().getString("user_avator", "");

        initClickEvent();

        // Only userType "1" shows the card; any other value, including an empty string, hides it.
        if (userType.equals("1")) {
            isShowCard = true;
        } else {
            isShowCard = false;

        }

        initMessageRecycleviewLayout();
        initManBottomRecycleviewLayout();

        initMessageRefreshLayout();
        initAudio();

        // The unread-count event is posted only when inClickToast holds text; null or empty skips
        // it.
        if (!TextUtils.isEmpty(inClickToast)){
            UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
            EventBus.getDefault().post(event);
        }


        // Clears the first-gift flag every time this screen initialises.
        AppPrefs.getInstance().put("is_gift_msg_first", false);

    }

    /**
     * Three-column grid. Item order matters because the click switch is keyed by position: 0 is
     * video call, 1 is camera, 2 is album.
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
                        // The call starts only after video permission is granted, and callType is
                        // set to 0 before the request is built. A refused permission does nothing.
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

    private void anchorCall() {
        showLoadingDialog();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();

                JsonParser gson = new JsonParser();
                String json = (String) o;
                BaseBean baseBean = gson.fromJson(json, BaseBean.class);

                // A code of "0" means success and stays silent. Any other code shows the server's
                // msg as a toast.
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

                // A cropped result takes its path from O00000o0, otherwise from O0000Oo0. The same
                // rule keyed on isTake is used for MediaBean uploads.
                String path = cbr.isCropped() ? cbr.getData().O00000o0() : cbr.getData().O0000Oo0();
                int width = cbr.getData().O0000OoO();
                int height = cbr.getData().O0000Ooo();

                // The loading dialog is shown before the upload starts and stays up while
                // pictureUploadOss runs.
                showLoadingDialog();

                pictureUploadOss(path, width, height);
            }

            @Override
            public void crop(Object o) {

            }
        }, 2);


    }

    /**
     * Uploads the picture file to OSS, then sends the resulting URL to the server. The loading
     * dialog is shown first and is hidden by the server callback.
     */
    private void uploadMosaicAfterReadPictureToOss(final MediaBean mediaBean, boolean isTake) {
        showLoadingDialog();

        final String filePath = isTake ? mediaBean.O00000o0() : mediaBean.O0000Oo0();

        ossUtil.uploadFile(filePath, new OssUploadCallback() {

            @Override
            public void onSuccess(Object o, Object o2, final String previewName) {

                // The OSS success callback is moved onto the UI thread before building the URL and
                // issuing the request.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String picUrl = ossUtil.getUrl(previewName);

                        addMosaicReadPictureToServer(picUrl, mediaBean.O0000OoO(), mediaBean.O0000Ooo());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {

            }
        });
    }

    /**
     * Sends an already uploaded image URL, with its pixel size taken from the MediaBean, to the
     * private-image endpoint for otherUid.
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
     * Same flow as the mosaic upload, but the final request goes to the burn-image endpoint.
     */
    private void uploadBurnAfterReadPictureToOss(final MediaBean mediaBean, boolean isTake) {
        showLoadingDialog();

        final String filePath = isTake ? mediaBean.O00000o0() : mediaBean.O0000Oo0();

        ossUtil.uploadFile(filePath, new OssUploadCallback() {

            @Override
            public void onSuccess(Object o, Object o2, final String previewName) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String picUrl = ossUtil.getUrl(previewName);

                        addBurnAfterReadPictureToServer(picUrl, mediaBean.O0000OoO(), mediaBean.O0000Ooo());
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {

            }
        });
    }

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
     * Builds a chat row for a burn-after-read picture that arrives on the socket. The message is
     * serialised and parsed again as MessageSocketBean<BurnAfterReadBean>, so getInfo() returns
     * the typed payload. The other fields are copied from the raw data.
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
        // Row type 6 when isMysocket is set, otherwise 16. The adapter picks the layout by this
        // value.
        if (isMysocket) {
            customInfo.setItemType(6);
        } else {
            customInfo.setItemType(16);
        }
        changeTimeData(customInfo);

        chatRvNewList.add(customInfo);

        setImagesListChange();

        // Scrolls to the new last index. With 5 rows after the add, this scrolls to position 4.
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Video counterpart of showBurnAndReadPicture. It uses the same typed re-parse and the same
     * 6/16 row type, and appends at the end.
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

    private void initAudio() {
        this.init(this);
        initAudioRecorderBtn();
    }

    /**
     * Asks the server for the contact status with otherUid. Status "0" opens the common-phrase
     * popup and marks the chat as waiting for a reply. Status "1" loads the message list. Status
     * "2" loads the list unless requireGetStatus is set, then also marks waiting. Any other status
     * does nothing, and a failed request changes nothing.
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
                        // When requireGetStatus is true, the list is not reloaded; only the
                        // waiting state is updated.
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
        // Watches the input text as it changes, in addition to the click and touch handlers bound
        // above.
        etInputContent.addTextChangedListener(etInputContentChangeListener);
    }

    private void initMessageRefreshLayout() {
        // Pull-to-refresh sets flag to 1 before loading, so MessageListNetData runs with flag
        // already set.
        refreshLayout.setOnRefreshListener(new OnRefreshListener2() {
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

    private void refresh() {
        MessageListNetData();
    }

    /**
     * Builds the recording popup at 153 x 80 dp, converted to pixels for this screen's density.
     * Audio files are written under ROOT_PATH/audio.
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
                // Whole seconds, truncated: a time of 59500 ms gives 59.
                recordingTime = time / 1000;

                LogUtil.debug("davi", "recordingTime " + recordingTime);


                // Recording is stopped automatically once progress passes 59000 ms, which caps a
                // voice message near one minute. For example, 59040 ms stops it.
                if (time > 59000) {
                    audioRecorderUtil.stop();
                }
            }

            // Hides the popup, keeps the file path and starts the upload. The loading dialog shown
            // by the upload stays up until the send step.
            @Override
            public void onStop(String filePath) {
                mPop.dismiss();
                audioFilePath = filePath;

                Log.e("===path", audioFilePath);

                // 上传录音文件
                uploadAudioToOss();
            }

            private void uploadAudioToOss() {
                showLoadingDialog();

                ossUtil.uploadFile(audioFilePath, new OssUploadCallback() {

                    @Override
                    public void onSuccess(Object o, Object o2, final String previewName) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // voiceUrl is stored in the field before sendVoiceMessageToServer
                                // is called, so that method runs after the URL is set.
                                voiceUrl = ossUtil.getUrl(previewName);

                                Log.d("davi", "avatarUrl " + voiceUrl);

                                sendVoiceMessageToServer();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object o, ClientException e, ServiceException e1) {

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
}
