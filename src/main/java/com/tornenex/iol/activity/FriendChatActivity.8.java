package com.tornenex.iol.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.common.sns.emoji.widget.EmojiBoard;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.OftenLanguageRvAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.BurnBean;
import com.tornenex.iol.bean.OftenLanguageBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.CyyUtils;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.FastTimeUtils;
import com.tornenex.iol.utils.GlideUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.BaseDialog;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat page with one other user. It switches between text, saved-picture and saved-voice sending,
 * and can step through a queue of user ids.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener
        , WeakHandler.IHandler, View.OnTouchListener {
    @BindView(R.id.et_input_content)
    EmojiEdittext etInputContent;

    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiBoard friendChatEmjRv;
    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;

    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.tv_follow)
    TextView tv_follow;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rl_intimacy)
    RelativeLayout rl_intimacy;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    JsonParser gson = new JsonParser();
    private UserInfoBean otherUserInfo;


    private BaseDialog dialog;
    String otherUid = "";
    private String freeQState;
    ArrayList<String> otherUidList = null;
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();
    ArrayList<MyVideoItemBean> myVideoList = new ArrayList<>();


    // 输入框是否显示
    boolean keyboardIsShow = false;
    boolean requireGetStatus = false;
    // 是否显示语音
    boolean isShowVoice = false;
    /**
     * The holder and the popup below are built on the first show and reused after that.
     */
    PopupOftenUseLanguage popupOftenUseLanguage;
    String pictureUrlCyy, pictureUrlHeightCyy, pictureUrlWidthCyy;
    private String voiceCyyUrl;
    String sendText;
    /**
     * Selects what the send button sends: 0 sends the typed text, 1 the saved picture, 2 the saved
     * voice. changeTextFragment always resets it to 0.
     */
    private int cyyType;
    /**
     * Dismisses the quick-reply popup before opening the add page, so the dimmed popup is not left
     * behind.
     */
    View.OnClickListener oftenUserLanguageAddClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            oftenLanguagePopup.dismiss();
            Intent intent = new Intent(FriendChatActivity.this, AddSayHiAnchorActivity.class);
            startActivity(intent);
        }
    };
    /**
     * Always asks for the first page of up to 20 quick replies.
     */
    String oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";
    private CyyUtils cyyUtils;
    PopupWindow oftenLanguagePopup;
    OftenLanguageRvAdapter oftenLanguageRvAdapter;
    private boolean isRelationBlack;

    /**
     * The list is cleared first, so the player always gets exactly one item, at position 0.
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
     * For picture types 0 and 10, only the position of the URL in Glide's URL map is passed. If no
     * key equals the URL, no position extra is set. Every other type passes the URL itself. Any
     * exception here is dropped and the viewer is not opened.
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
     * Same as the two-argument form, but it also passes the burn time as "time" for the viewer.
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
     * Only a response code of "0" opens the picture. The returned coin balance is saved as
     * "coinNum" before the viewer opens with the burn time. On any other code the server message
     * is shown instead.
     */
    private void getBurnV2(String messageId, String imageUrl, int picture_type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser gson = new JsonParser();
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
     * Follows the same rules as getBurnV2, except that it plays the video with its burn time.
     */
    private void getBurnVideo(String messageId, String videoUrl) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("message_id", messageId);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                JsonParser gson = new JsonParser();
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
     * A response code of "0" gives no feedback. Any other code shows the server message.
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
            // Only which == 1 may close the page. Other values only close an open panel.
            if (which == 1) {
                finish();
            }
        }
    }

    /**
     * The hasContent argument is used only while the input box is empty. Typed text always forces
     * state 2.
     */
    public void changeTextFragment(int hasContent) {
        cyyType = 0;
        if (cyyUtils != null) {
            String text = getText(etInputContent);
            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(text)) {
                cyyUtils.changeTextFragment(hasContent);
            } else {
                cyyUtils.changeTextFragment(2);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishPage(1);
    }

    /**
     * Clickability follows visibility, so the hidden voice button cannot take touches.
     */
    private void showInputMessage() {
        tvSendVoice.setVisibility(View.GONE);
        tvSendVoice.setClickable(false);
        etInputContent.setVisibility(View.VISIBLE);
    }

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
                // Types 1 and 2 fall back to sending text when nothing is saved.
                // changeTextFragment(1) also resets cyyType to 0, so the next tap sends text.
                if (cyyType == 0) {
                    if (TextUtils.isEmpty(getText(etInputContent))) {
                        ToastUtils.showToast(FriendChatActivity.this, getResources().getString(R.string.not_be_empty_text));
                    } else {
                        sendText = getText(etInputContent);
                        sendTextMessageToServer(1);
                        // The input is cleared only after sendText has captured it.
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
                        // The saved width and height must be integer strings, or parseInt throws
                        // here.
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
                // Each tap toggles between voice and keyboard mode. The keyboard is hidden only
                // when it is tracked as showing.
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
                // The head of the queue is the current user. A size greater than 1 makes sure a
                // next id still exists after the head is removed.
                if (otherUidList != null && otherUidList.size() > 1) {
                    otherUidList.remove(otherUidList.get(0));
                    System.out.println("ids-------->" + otherUidList.toString());
                    // This page finishes and a fresh page starts with the shortened queue. That
                    // way, each tap moves one id forward.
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
                cyyType = 1;
                break;
            case R.id.tv_cyy_voice:
                cyyUtils.changeVoiceFragment();
                cyyType = 2;
                break;
            case R.id.rl_intimacy:
                // The tap is ignored while FastTimeUtils.isFastTime() is true.
                if (FastTimeUtils.isFastTime()) {
                    return;
                }
                String mineHeader = UserPrefs.getInstance().getString("user_avator", "");
                Intent intent = new Intent(this, IntimImprintActivity.class);
                intent.putExtra("user_id", otherUid);
                intent.putExtra("user_me_header", mineHeader);
                // otherUserInfo must already be set here, or this line throws.
                intent.putExtra("user_other_header", otherUserInfo.getAvatar());
                intent.putExtra("user_heat", otherUserInfo.getHeat());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleMsg(Message message) {
        // what 1 hides the gift icon and what 2 hides the follow bar. Other values are ignored.
        if (message.what == 1) {
            ivGift_.setVisibility(View.GONE);
        } else if (message.what == 2) {
            rllyFollow.setVisibility(View.GONE);
        }
    }

    class PopupOftenUseLanguage {
        @BindView(R.id.often_language_rv)
        RecyclerView oftenLanguageRv;

        @BindView(R.id.tv_send)
        TextView tvSend;
        @BindView(R.id.iv_add)
        ImageView ivAdd;

        public PopupOftenUseLanguage(View rootView1) {
            ButterKnife.bind(this, rootView1);
        }
    }

    private void popupOftenUseLanguageWindow() {
        if (oftenLanguagePopup == null) {
            View rootView = View.inflate(MyApplication.getAppContext(), R.layout.popup_often_language_view, null);
            popupOftenUseLanguage = new PopupOftenUseLanguage(rootView);
            // The popup is 300dp wide. The true passed here is replaced by setFocusable(false)
            // below, so the popup does not take focus and touches outside do not dismiss it.
            oftenLanguagePopup = new PopupWindow(rootView, DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 300.0F),
                    ActionBar.LayoutParams.WRAP_CONTENT, true);
            oftenLanguagePopup.setFocusable(false);
            oftenLanguagePopup.setOutsideTouchable(false);
        }

        // The list is requested again on every show. The adapter is refreshed when the response
        // arrives.
        getOftenLanguageData();
        initoftenLanguageRv();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half opacity while the popup shows. The dismiss listener sets it
        // back to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        oftenLanguagePopup.showAtLocation(ll, Gravity.CENTER, 0, 0);

        // The listeners are set again on every show, replacing the previous ones on the reused
        // views.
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
                    // The flag is set before getAnchorChat runs after a successful send.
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

    private void getOftenLanguageData() {
        String url = "api/room.greet/listsv2";
        HashMap<String, Object> params = new HashMap<>();
        params.put("_request_id", oftenLanguageRequestId);
        params.put("_rows", oftenLanguageRows);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The list is cleared before the response code is checked.
                oftenLanguagelist.clear();
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> baseBean = gson.fromJson(response.toString(), type);
                if ("0".equals(baseBean.getCode())) {
                    List<OftenLanguageBean> list = baseBean.getData().getList();
                    OftenLanguageBean oftenLanguageBean;
                    for (int i = 0; i < list.size(); i++) {
                        oftenLanguageBean = list.get(i);
                        // Only the first entry starts selected, and every other entry is
                        // unselected.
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
}
