package com.tornenex.iol.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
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

import cn.finalteam.rxgalleryfinal.O00000Oo;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ImageEngine;
import cn.tornenex.login.ImagePicker;
import cn.tornenex.login.ViewAnimator;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.emoji.widget.EmojiBoard;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatBottomRvAdapter;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.FriendChatBottomRvItemBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.QxkBean;
import com.tornenex.iol.refoctbean.VoiceChatBean;
import com.tornenex.iol.utils.CyyUtils;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ThreadPoolUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.video.PicAndVideoUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.tn.selector.data.Media;
import net.tn.selector.data.MimeType;

/**
 * Chat screen with one peer, identified by otherUid. chatRvNewList is the backing list of
 * friendChatRv's adapter, and every show method appends to it and then refreshes.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler{
    /*聊天相关*/
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    @BindView(R.id.rl_middle)
    LinearLayout rlMiddle;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    private CyyUtils cyyUtils;
    JsonParser gson = new JsonParser();
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;
    @BindView(R.id.et_input_content)
    EmojiEdittext etInputContent;
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiBoard friendChatEmjRv;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;

    String otherUid = "";
    ArrayList<String> otherUidList = null;

    FriendChatRvNewAdapter friendChatRvNewAdapter;
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    private String freeQState;//免费提问状态
    private PermissionUtils permissionUtils;
    private Uri uri;
    public GiftListUtils giftUtil;
    /**
     * Set just before call(); 0 selects a video call.
     */
    private int callType;// 0-视频
    private OssUtil ossUtil;
    /**
     * Index of the entry being resent; it is read by sendImageToServer when num is 2.
     */
    private int resend_itemIndex;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent mIntent = getIntent();
        this.otherUid = mIntent.getStringExtra("toUid");
        this.otherUidList = mIntent.getStringArrayListExtra("toNext");
        this.toNickName = mIntent.getStringExtra("to_nickname");
        // unread_count falls back to 0 when the extra is absent.
        this.unReadMsgCount = mIntent.getIntExtra("unread_count", 0);
        this.isStartByPush = mIntent.getBooleanExtra("isStartByPush", false);
        this.inClickToast = mIntent.getStringExtra("click_toast");
        // currentUid is static, so it holds the uid of the most recently opened chat for all
        // instances.
        currentUid = otherUid;

    }

    public static String currentUid;
    private int unReadMsgCount;
    String toNickName;
    private boolean isStartByPush;
    private String inClickToast;
    String pictureUrl;//上传的图片
    private String selectVideoUrl;
    private int totalTime;
    private MediaMetadataRetriever mmr;

    private void showCallVoiceResult(MessageSocketBean messageBean, String message2) {

        // The untyped bean is serialized and parsed back with a typed token, so data.info is read
        // as a VoiceChatBean; the raw bean gives no typed access to info.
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
        // The item type depends on direction (isMysocket) and on whether userType is "2", giving
        // four view types. userType must be set before this runs, since equals is called on it.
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
        // An item was just added, so size - 1 is never negative and points at the new message.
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
        // This runs after the add, so the new image is already in chatRvNewList.
        setImagesListChange();
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }


    /**
     * Picks the sent-side or received-side view type in the show methods; it must be set before
     * they run.
     */
    boolean isMysocket;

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
        // Content is taken from the typed info payload, so data.info must be present in the
        // incoming message.
        messageInfo.setContent(messageSocketBean2.getData().getInfo().getContent());
        messageInfo.setInfo(messageSocketBean2.getData().getInfo());
        qxGoldBean.setData(messageInfo);
        // handtip maps to "1", photoauthtip to "2" and withdrawtip to "3". Any other type leaves
        // tipType unset but still gets item type 68. data.type must be non-null because equals is
        // called on it.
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

    @Override
    public void initDestroy() {
        super.initDestroy();
        LogUtil.debug("davi","聊天销毁");
    }


    private String userType;

    private void initManBottomRecycleviewLayout() {
        // The grid has five columns, so the five full-mode entries fit on one row. Limited mode
        // drops video and gift, leaving three.
        friendChatBottomRv.setLayoutManager(new GridLayoutManager(this, 5));
        List<FriendChatBottomRvItemBean> friendChatBottomRvItemBeanList = new ArrayList<>();
        friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558657", getResources().getString(R.string.friend_chat_often_text)));
        if (!AppConfig2.isLimitedMode()) {
            friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558665", getResources().getString(R.string.friend_chat_video_text)));
            friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558654", getResources().getString(R.string.friend_chat_gift_text)));
        }
        friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558662", getResources().getString(R.string.friend_chat_take_picture_text)));
        friendChatBottomRvItemBeanList.add(new FriendChatBottomRvItemBean("2131558659", getResources().getString(R.string.friend_chat_photo_album_text)));
        FriendChatBottomRvAdapter friendChatBottomRvAdapter = new FriendChatBottomRvAdapter(friendChatBottomRvItemBeanList);
        friendChatBottomRv.setAdapter(friendChatBottomRvAdapter);
        friendChatBottomRvAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            if (!AppConfig2.isLimitedMode()) {
                // Positions are indices into the list built above, so in full mode these cases
                // must follow its order: 0 often-used, 1 video, 2 gift, 3 take picture, 4 album.
                switch (position) {
                    case 0://常用语
                        // An empty input opens showCyy, and existing text opens showCyy2.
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
                        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
                            @Override
                            public void success() {
                                // callType is set before call() so that call() sees the video type
                                // (0).
                                callType = 0;
                                call();
                            }

                            @Override
                            public void fail() {

                            }
                        });
                        break;
                    case 2://礼物
                        giftUtil.getGiftListFromServer();
                        giftUtil.setGiftLoadCallBack(new GiftListUtils.OnGiftLoadCallBack() {
                            @Override
                            public void loadComplete() {
                                // The middle bar is hidden before the gift dialog is shown once
                                // the list has loaded.
                                rlMiddle.setVisibility(View.GONE);
                                giftUtil.showGiftsDialog();
                            }
                        });
                        break;
                    case 3://拍照
                        takePhoto();
                        break;
                    case 4://图片
                        // Anchors use ImagePicker with request 1001, which allows images and
                        // video. Everyone else goes through pictureSelect.
                        if (UserInfoUtils.getInstance().isAnchor()) {
                            permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                                @Override
                                public void success() {
                                    // Max count 1 means onActivityResult only has to read the
                                    // first result.
                                    new ImagePicker.Builder().setMaxCount(1) // 设置可选最大个数
                                            .setMediaType(MimeType.ALL) // 设置可选媒体类型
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
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, mosaicReadPictureCallBack, 1);
    }
    /*选择相片*/
    private void pictureSelect() {
        PicAndVideoUtils.getInstatce().openImageMultiSelect(this, PictureCallBack, 1);
    }

    /*用于选择图片*/
    private ImageEngine imageEngine;
    /**
     * Registers the image engine statically on ImagePicker. This must happen before the picker is
     * started with request 1001.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("点击了 >>>" + "isOriginalImage: " + requestCode);
        // 19001 is only handled on RESULT_OK. The 1001 branch checks only that data is non-null,
        // whatever the result code.
        if (RESULT_OK == resultCode && 19001 == requestCode) {
            /* 拍照回来*/
            try {
                if (O00000Oo.O000000o_3 != null) {
                    String path = O00000Oo.O000000o_3.getAbsolutePath();
                    //压缩图片地址
                    int minWidth = ScreenUtils2.getScreenWidth(this);
                    int minHeight = ScreenUtils2.getScreenHeight(this);
                    // The output is a fresh cache file named by the current millis, for example
                    // cache/1234567890123.png, so repeated captures do not overwrite each other.
                    String resultPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
                    PicAndVideoUtils.getInstatce().sizeCompress(path, resultPath, minWidth, minHeight);
                    pictureUploadOss(resultPath, minWidth, minHeight);
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 1001) {
            if (data != null) {
                List<Media> selectList = ImagePicker.getResultList(data);
                //是否是原始图
                boolean isOriginalImage = ImagePicker.isOriginalImage(data);
                System.out.println("ossResult >>>" + "isOriginalImage: " + isOriginalImage);

                if (selectList != null && selectList.size() > 0) {
                    // Only the first selection is examined, which matches the picker's max count
                    // of 1.
                    if (MimeType.isVideo(selectList.get(0).getMimeType())) {
                        // do something for video
                        if (selectList != null) {
                            selectVideoUrl = selectList.get(0).getPath();
                            if (TextUtils.isEmpty(selectVideoUrl)) {
                                ToastUtils.showToast(this, "视频资源为空，请重新选择!");
                                return;
                            }
                            showLoadingDialog();
                            // Metadata extraction runs on a pool thread. The dialog is shown
                            // before the task and hidden inside it, once the bean is built.
                            ThreadPoolUtils.getInstant().execute(() -> {
                                mmr = new MediaMetadataRetriever();
                                mmr.setDataSource(selectVideoUrl);
                                // METADATA_KEY_DURATION is a string of milliseconds, so a 12.5 s
                                // clip gives 12500. parseInt throws if the value is null or not
                                // numeric.
                                totalTime = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                                ArrayList<MediaBean> selectImages = new ArrayList<>();
                                MediaBean mediaBean = new MediaBean();
                                mediaBean.O00000Oo(selectVideoUrl);
                                mediaBean.O00000o0("video");
                                mediaBean.O00000o0(totalTime);
                                selectImages.add(mediaBean);
                                hideLoadingDialog();
                                // Both branches hand BurnAfterActivity a one-element list under
                                // "urls" plus the peer uid. Video beans are tagged "video" with a
                                // duration, and image beans "img" with a width and height.
                                Intent intent3 = new Intent(FriendChatActivity.this, BurnAfterActivity.class);
                                intent3.putExtra("urls", selectImages);
                                intent3.putExtra("toUid", otherUid);
                                FriendChatActivity.this.startActivity(intent3);
                            });
                        }
                    } else {
                        String url = selectList.get(0).getPath();
                        ArrayList<MediaBean> selectImages = new ArrayList<>();
                        MediaBean mediaBean = new MediaBean();
                        mediaBean.O00000Oo(url);
                        mediaBean.O00000Oo(selectList.get(0).getWidth());
                        mediaBean.O000000o(selectList.get(0).getHeight());
                        mediaBean.O00000o0("img");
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



    private void pictureUploadOss(final String newUrl, final int minWidth, final int minHeight) {
        showLoadingDialog();
        ossUtil.uploadFile(newUrl, new OssUploadCallback() {
            @Override
            public void onSuccess(final Object request, Object result, final String fileName) {
                // The result is applied through runOnUiThread, so pictureUrl and sendImageToServer
                // are set and run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pictureUrl = ossUtil.getUrl(fileName);
                        Log.d("davi", "avatarUrl " + pictureUrl);
                        LogUtil.debug("davi","thread "+System.currentTimeMillis());
                        // The trailing 1 marks a first send, so no message_id is attached.
                        sendImageToServer(pictureUrl, minWidth, minHeight, 1);
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                LogUtil.debug("davi","o"+request+" clientException "+clientException+"  serviceException "+serviceException);
            }
        });
    }

    /**
     * num 1 sends a new image. num 2 resends the entry at resend_itemIndex and adds its request id
     * as message_id, so resend_itemIndex must be a valid index into chatRvNewList before a num 2
     * call.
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
                // The loading dialog from pictureUploadOss is hidden on both request outcomes.
                hideLoadingDialog();
                String result = (String) response;
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                // Code "0" means success. For any other code the server message is shown only when
                // it is non-empty.
                if ("0".equals(bean.getCode())) {
                    if (num == 2) {
                        if (chatRvNewList != null && chatRvNewList.size() > 0) {
                            // After a successful resend, status "3" is written on the list entry
                            // before the adapter is refreshed. The size check guards the get call
                            // only against an empty list.
                            chatRvNewList.get(resend_itemIndex).getData().setStatus("3");
                            friendChatRv.smoothScrollToPosition(resend_itemIndex);
                            friendChatRvNewAdapter.notifyDataSetChanged();
                        }
                    }
                    ViewAnimator.animateView(img_head_intimacy);
                } else {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                    }
                }
            }
        }, "post", hashMap, "api/Room.message/sendImage");
    }
}
