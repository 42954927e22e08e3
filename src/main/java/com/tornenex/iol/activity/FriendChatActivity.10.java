package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ChatCardPhotoAdapter;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CyyEvent;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.FreeExperienceCouponBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.ReadMsgUpdateEvent;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.dialog.VipDialog;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.CyyUtils;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.BaseDialog;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen with one other user, identified by otherUid. Alongside the messages it shows that
 * user's album, the follow controls, a free-call coupon count, and quick phrases that can be sent
 * as text, picture or voice.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {
    String otherUid = "";
    private UserInfoBean otherUserInfo;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.et_input_content)
    EmojiEdittext etInputContent;

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    FriendChatRvNewAdapter friendChatRvNewAdapter;

    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    ImageView ivFollow_2;

    VipDialog vipDialog = new VipDialog(this);
    private String voiceCyyUrl;
    private PermissionUtils permissionUtils;
    private BaseDialog dialog;
    private ArrayList<MyPhotoItemBean> photoItemList = new ArrayList<>();
    private String freeQState;
    @BindView(R.id.message_coin_tips_layout)
    RelativeLayout messageCoinTipsLayout;


    @Override
    public int initContentView() {
        return R.layout.activity_friend_chat;
    }


    private CyyUtils cyyUtils;
    private boolean isStartByPush;


    @OnClick(R.id.btn_cancel)
    public void cancelShowMsgCoinTips() {
        // The tip is hidden locally before the request is sent. The server result is ignored
        // either way, so a failed request does not bring the tip back.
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


    @Override
    public void finish() {
        // When the chat was opened from a push, closing it also unregisters the socket and
        // relaunches MainActivity, clearing anything above it, so the user lands on the main
        // screen. This runs before super.finish() so the new activity starts while this one is
        // still finishing.
        if (isStartByPush) {
            RxWebSocketUtils.getInstance().unregister();
            Intent i = new Intent(FriendChatActivity.this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        super.finish();
    }

    /**
     * Builds the request parameters that identify the other user by to_uid.
     */
    private HashMap<String, String> initBlackParams() {
        HashMap<String, String> initParams = new HashMap<>();
        initParams.put("to_uid", otherUid);
        return initParams;
    }


    private void addAttention() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                BaseBean b = parser.fromJson((String) o, BaseBean.class);
                // Code "0" means the follow succeeded, so every follow entry point is hidden.
                // ivFollow_2 has no binding and can be null.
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

    private void getListCoupon() {

        HashMap<String, String> params = new HashMap<>();
        // Requests the first page of coupons, at most 20 rows.
        params.put("_request_id", "0");
        params.put("_rows", "20");

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Log.e("TAG", o.toString());
                JsonParser parser = new JsonParser();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                BaseBean<FreeExperienceCouponBean> bean = parser.fromJson((String) o, type);

                if (bean.getCode().equals("0")) {
                    // freeQState is updated only when the response code is "0". On other codes it
                    // keeps its previous value.
                    freeQState = bean.getData().getTotal();
                    if (bean.getData().getTotal().equals("0")) {
                        tvFreeCall.setVisibility(View.GONE);
                    } else if (!UserInfoUtils.getInstance().isAnchor()) {
                        tvFreeCall.setVisibility(View.GONE);
                        tvFreeCall.setText("剩余" + bean.getData().getTotal() + "张");
                    }
                }

                // initFragment runs on success whatever the response code, and also on failure, so
                // the fragment is set up even when the coupon lookup does not succeed.
                cyyUtils.initFragment();
            }

            @Override
            public void onFail(Object o) {
                // On a failed request the free coupon count is treated as zero.
                freeQState = "0";
                cyyUtils.initFragment();
            }
        }, "post", params, "api/User.Info/getCouponList");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCouponCount(EventBusBean data) {
        if (data.getMessage().equals("refreshCouponCount")) {
            getListCoupon();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageRead(ReadMsgUpdateEvent event) {
        // Only events for the peer of this chat are handled. The non-empty check keeps the scroll
        // target at size() - 1 from going negative.
        if (event.getUid().equals(otherUid) && chatRvNewList != null && chatRvNewList.size() > 0) {
            for (int i = 0; i < chatRvNewList.size(); i++) {
                // Each message whose own status is empty becomes "1". Otherwise a data status of
                // "2" stays "2" and any other value becomes "1".
                chatRvNewList.get(i).getData().setStatus(TextUtils.isEmpty(chatRvNewList.get(i).getStatus()) ? "1" : chatRvNewList.get(i).getData().getStatus().equals("2") ? "2" : "1");
            }
            friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
            friendChatRvNewAdapter.notifyDataSetChanged();
        }

    }

    private int cyyType; //常用语发送方式 0--文字 1--图片 2--语音
    String pictureUrlCyy; //常用语消息发送内容---图片Url
    String pictureUrlWidthCyy; //常用语消息发送内容---图片宽度
    String pictureUrlHeightCyy; //常用语消息发送内容---图片高度
    long recordingTime; //常用语消息发送内容---语音时长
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
            // Integer.parseInt throws NumberFormatException if the voice time is empty or not a
            // whole number. In that case cyyType keeps its previous value.
            recordingTime = Integer.parseInt(data.getVoiceTime());
            ivSend.setBackgroundResource(R.drawable.bg_btn);
            ivSend.setClickable(true);
            cyyType = 2;
        }

        System.out.println("发送类型来了---->" + cyyType);

    }


    @OnClick(R.id.btn_video)
    public void doCallVideo() {
        permissionUtils.applyVideoPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // callType must be set before call(), because call() is reached only after the
                // video permission is granted. A refused permission does nothing.
                callType = 0;
                call();
            }

            @Override
            public void fail() {

            }
        });
    }

    private int callType;

    private ChatCardPhotoAdapter chatCardPhotoAdapter;
    RecyclerView recyAlbum;

    private void getPhotoList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                JsonParser parser = new JsonParser();
                Type listType = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> response = parser.fromJson((String) o, listType);
                if ("0".equals(response.getCode())) {
                    List<MyPhotoItemBean> list = response.getData().getList();
                    // The local copy is replaced rather than appended, so it always mirrors the
                    // last successful response. A failed request leaves the previous photos in
                    // place.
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
     * The album strip scrolls horizontally. It needs recyAlbum to be assigned before this is
     * called.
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
                // Album status "1" means the photo may be viewed. Any other status shows the VIP
                // dialog instead of the viewer.
                if ("1".equals(item.getAlbum_status())) { //状态有权限查看
                    browserPhoto(position);
                } else {
                    vipDialog.showVipDialog();
                }
            }
        });

    }

    private void browserPhoto(int position) {
        Intent i = new Intent(this, PersonalPhotoViewActivity.class);
        // Only photos with album status "1" are passed to the viewer. The position is passed
        // unchanged.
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

    /**
     * 常用语弹窗
     */
    class PopupOftenUseLanguage {
        @BindView(R.id.iv_add)
        ImageView ivAdd;
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;
        @BindView(R.id.tv_send)
        TextView tvSend;

        public PopupOftenUseLanguage(View view1) {
            ButterKnife.bind(this, view1);
        }


    }
}
