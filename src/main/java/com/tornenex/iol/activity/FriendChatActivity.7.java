package com.tornenex.iol.activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import cn.tornenex.login.UserPrefs;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BurnAfterReadBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.VoiceBean;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.RecyclerMarginClickHelper;
import com.tornenex.iol.voice.AudioPlayerUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {

    private String userType;
    public GiftListUtils giftUtil;
    private String audioFilePath;
    private AnimationDrawable animationDrawable;
    private BaseDialog dialog;

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    JsonParser gson = new JsonParser();
    private AudioPlayerUtil player;
    String uid;
    String otherUid = "";
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    FriendChatRvNewAdapter friendChatRvNewAdapter;
    private boolean audioRecorder = false;
    private String voiceId;
    private String resend_Text;
    private String resend_voiceUrl;
    private String resend_recordingTime;
    private int resend_itemIndex;
    ImageView animationIv;
    int lastPosition;

    ImageView imgV_auth_name;
    ImageView imgV_auth_body;
    TextView tvCardAge, tvCardHeight, tvCardProfession;
    TextView tvAcceptEngagement, tvAcceptLivetogether, tvAcceptDivorce;
    RecyclerView recyAlbum;
    LinearLayout llAnchorTag;
    ImageView ivFollow_2;

    private void initMessageRecycleviewLayout() {
        // With a null parent, the layout_* attributes on the header XML's root are ignored. The
        // adapter attaches the view as its header.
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
                // overridePendingTransition(0, 0) turns off the switch animation when the profile
                // page opens. The other profile jumps do the same.
                overridePendingTransition(0, 0);
            }
        });


        //设置Rv布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        friendChatRv.setLayoutManager(linearLayoutManager);
        friendChatRvNewAdapter = new FriendChatRvNewAdapter(chatRvNewList, FriendChatActivity.this);

        // The profile header is added only when userType is "1". Every place that turns an adapter
        // position into a list index must use this same condition.
        if (userType.equals("1")) {
            friendChatRvNewAdapter.setHeaderView(headView);
        }

        // findViewById returns null when the inflated layout has no iv_follow. The check keeps the
        // click listener from failing in that case.
        if (ivFollow_2 != null) {
            ivFollow_2.setOnClickListener(v -> {
                setAddAttention();
            });
        }


        // Stable ids must be switched on before setAdapter. RecyclerView throws if this changes
        // while the adapter already has observers registered.
        friendChatRvNewAdapter.setHasStableIds(true);
        friendChatRv.setAdapter(friendChatRvNewAdapter);

        //重新发送消息----开始
        friendChatRvNewAdapter.setOnReadMessageListener(position -> {

            MyCustomeChatBean detailMsgBean = null;
            MyCustomeChatBean.MessageInfo messageInfo = null;

            // With userType "1" the adapter holds a header view, so adapter position N maps to
            // list index N - 1. Tapping adapter position 3 resends chatRvNewList item 2. Position
            // 0 is the header, which leaves detailMsgBean null and resends nothing.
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
                if (position > 0) {
                    resend_itemIndex = position;
                    detailMsgBean = chatRvNewList.get(resend_itemIndex);
                    messageInfo = detailMsgBean.getData();
                    resend_Text = messageInfo.getMsg();

                }
            }

            //语音
            if (detailMsgBean != null && TextUtils.equals(detailMsgBean.getData().getType(), "voice")) {
                // MessageInfo's payload is untyped here. It is serialized to JSON and read back
                // with a TypeToken so the payload comes out as a VoiceBean. The image,
                // burn-after-read and voice-playback branches below use the same round trip.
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
                    // Integer.parseInt throws NumberFormatException when the stored image size is
                    // empty or not numeric, so the resend would stop here.
                    sendImageToServer(imageBean.getImage_url(),Integer.parseInt(imageBean.getImage_width()),Integer.parseInt(imageBean.getImage_width()),2);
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
                // A tap on the list area outside any item closes the page through finishPage(2).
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

                    case R.id.tv_href:
                        // tv_href links by message type. "cointip" opens the charge page, "viptip"
                        // opens the VIP page, and any other type does nothing.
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
                            case 6:
                            case 16:

                                Type burnDetailsAfterPic = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                String json = gson.toJson(messageInfo);
                                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> burnMessageInfo = gson.fromJson(json, burnDetailsAfterPic);
                                String image_url = burnMessageInfo.getInfo().getImage_url();
                                String after_pic_id = myCustomeChatBean.get_request_id();

                                // A burn-after-read image sent by this user opens straight away,
                                // with no payment. Another user's image asks for payment
                                // confirmation only while its status is "0". Any other status is
                                // treated as already burned.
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
                                                // after_pic_id, image_url and itemType are captured
                                                // when the item is clicked, so confirming the dialog
                                                // later still acts on that same message.
                                                getBurnV2(after_pic_id, image_url, itemType);
                                            }
                                        });
                                    } else {
                                        ToastUtils.showToast(FriendChatActivity.this, "图片已经焚烧, 无法继续查看");
                                    }
                                }
                                break;
                            case 69:
                            case 79:
                                Type burnDetailsAfterVideo = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
                                }.getType();
                                MyCustomeChatBean.MessageInfo<BurnAfterReadBean> video = gson.fromJson(gson.toJson(messageInfo), burnDetailsAfterVideo);
                                String video_url = video.getInfo().getVideo_url();
                                String videoId = myCustomeChatBean.get_request_id();
                                // Burn-after-read videos follow the same rule as images: the
                                // sender plays the video directly, and others pay only while the
                                // status is "0".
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

                                // For item types 9 and 19, the query string is cut off before the
                                // image opens. For example, "a.jpg?x=1" becomes "a.jpg". A
                                // userType "1" user without VIP gets the VIP dialog and no image.
                                // A userType "2" user or any VIP user opens the image. Any other
                                // non-VIP user gets neither.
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
                            case 8:
                                //点击礼物
                                giftUtil.showGiftsDialog();
                                break;
                            case 51:
                            case 52:
                            case 53:
                            case 54:
                            case 61:
                            case 62:
                            case 63:
                            case 64:

                                // All call-related item types, 51 to 54 and 61 to 64, start a
                                // video call.
                                doCallVideo();
                                break;
                            default:
                                break;
                        }
                        break;
                    case R.id.rl_content://语音聊天

                        // Tapping a different voice item stops the current player and resets the
                        // running animation to its first frame before the new item starts.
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
                        // Tapping the item that is already playing acts as a stop toggle. It
                        // returns early, so playback does not restart and lastPosition stays the
                        // same.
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
                        // This records the item that was last started. The next tap compares
                        // against it to decide between switching items and toggling.
                        lastPosition = position;
                        break;
                    case R.id.img:

                        // Tapping an avatar opens a profile only when the sender is not the
                        // signed-in user, whose uid is read from UserPrefs.
                        if (!TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), userInfo.getUid())) {
                            Intent intent3 = new Intent(FriendChatActivity.this, PersonalCenterActivity.class);
                            intent3.putExtra("toUid", userInfo.getUid());
                            startActivity(intent3);
                            overridePendingTransition(0, 0);
                        }
                        break;
                }
            }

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


            private void playVoice(View view, int position) {

                animationIv = openVoiceAnimation(view);
                getPlayVoiceUrl(position);

            }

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


                // Nothing plays while audioRecorder is true or the URL is empty. An existing
                // player is stopped and reused instead of being created again.
                if (!TextUtils.isEmpty(audioFilePath) && !audioRecorder) {

                    if (player == null) {
                        player = new AudioPlayerUtil();
                    } else {
                        player.stop();
                    }
                    player.start(audioFilePath, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // When playback finishes, the animation returns to its first frame and
                            // the server gets the playbackVoice request with this message's
                            // request id. Both callbacks are empty, so a failed request goes
                            // unnoticed.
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


            @NonNull
            private ImageView openVoiceAnimation(View view) {
                ImageView imgAnimation = view.findViewById(R.id.animation_iv);
                // The cast needs animation_iv to hold an AnimationDrawable; any other drawable
                // throws ClassCastException. The drawable is kept in a field so the stop and
                // completion handlers can reset it.
                animationDrawable = (AnimationDrawable) imgAnimation.getDrawable();
                animationDrawable.start();
                return imgAnimation;
            }
        });


    }

}
