package com.tornenex.iol.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.BlurTransformation2;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.ImageTransformation;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import cn.tornenex.login.UserPrefs;
import com.common.sns.bean.BaseBean;
import com.common.sns.emoji.widget.EmojiBoard;
import com.common.sns.emoji.widget.EmojiEdittext;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BurnAfterReadBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.socket_bean.PictureBurnSocketBean;
import com.tornenex.iol.bean.socket_bean.ShowMsgCoinTipsBean;
import com.tornenex.iol.utils.CyyUtils;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.ViewUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Chat screen with one other user. It shows that user's profile header and card, gates input while
 * isWaitManRelay is set, and updates burn-after-read items from socket events.
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {

    FriendChatRvNewAdapter friendChatRvNewAdapter;
    @BindView(R.id.et_input_content)
    EmojiEdittext etInputContent;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.friend_chat_emoji_rv)
    EmojiBoard friendChatEmjRv;
    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.friend_chat_cyy_rl)
    RelativeLayout friendChatCyyRl;
    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;
    private ChargePackageBean chargePackageBean;
    @BindView(R.id.img_chat_anchor_head)
    CircleImageView img_chat_anchor_head;
    ImageView imgV_auth_name;
    ImageView imgV_auth_body;
    @BindView(R.id.img_chat_user_head)
    CircleImageView img_chat_user_head;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;
    @BindView(R.id.tv_chat_intimacy)
    TextView tv_chat_intimacy;
    private CyyUtils cyyUtils;
    public GiftListUtils giftUtil;
    @BindView(R.id.vip_msg_coin_tv)
    TextView tvMsgVipCoin;
    @BindView(R.id.normal_msg_coin_tv)
    TextView tvMsgMorMalCoin;
    private boolean isShowMsgCoinTips;
    private boolean isFollow;
    private boolean isRelationBlack;
    private UserInfoBean otherUserInfo;
    private int unReadMsgCount;
    private ChargeDialog chargeDialog;
    private boolean showChargeDialog;
    private boolean isShowCard = true;
    @BindView(R.id.iv_next)
    ImageView iv_next;
    @BindView(R.id.iv_bg)
    ImageView iv_bg;
    String uid;
    ImageView ivFollow_2;
    @BindView(R.id.imgV_follow)
    ImageView ivFollow;
    TextView tvAcceptEngagement, tvAcceptLivetogether, tvAcceptDivorce;

    LinearLayout llAnchorTag;
    @BindView(R.id.tv_free_call)
    TextView tvFreeCall;
    private String userType;

    private final WeakHandler weakHandler = new WeakHandler(this);
    JsonParser gson = new JsonParser();
    String otherUid = "";
    TextView tvCardAge, tvCardProfession, tvCardHeight;
    ArrayList<String> otherUidList = null;
    /**
     * Backing list for friendChatRvNewAdapter. Changes to it must be followed by an adapter
     * notify.
     */
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    boolean isWaitManRelay = false;

    @Override
    public void initStart() {
        super.initStart();
    }

    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                hideLoadingDialog();
                                                JsonParser gson = new JsonParser();
                                                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                                                }.getType();
                                                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) result, type);
                                                // Code "0" means success. Any other code leaves the
                                                // header untouched and skips getNoticeList().
                                                if ("0".equals(baseBean.getCode())) {
                                                    UserInfoBean bean = baseBean.getData();
                                                    otherUserInfo = bean;
                                                    isRelationBlack = "1".equals(bean.getRelation_black());
                                                    isFollow = "1".equals(bean.getRelation_attention());

                                                    ImageLoader.with(FriendChatActivity.this).load(bean.getAvatar()).into(img_chat_anchor_head);
                                                    String userAvatar = UserPrefs.getInstance().getString("user_avator", "");
                                                    ImageLoader.with(FriendChatActivity.this).load(userAvatar).into(img_chat_user_head);
                                                    ImageLoader.with(FriendChatActivity.this).load(bean.getAvatar()).transform(new ImageTransformation[]{new BlurTransformation2(FriendChatActivity.this, 10, 2)}).duration(500).into(iv_bg);
                                                    // A heat of exactly "0" gets the zero icon in white.
                                                    // Any other value, for example "12", is shown as
                                                    // "12℃" in the highlight colour.
                                                    if (TextUtils.equals(bean.getHeat(), "0")) {
                                                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_zero_intimacy);
                                                        tv_chat_intimacy.setText("0℃");
                                                        tv_chat_intimacy.setTextColor(getResources().getColor(R.color.white));
                                                    } else {
                                                        tv_chat_intimacy.setTextColor(getResources().getColor(R.color.color_F75855));
                                                        img_head_intimacy.setImageResource(R.mipmap.icon_chat_head_intimacy);
                                                        tv_chat_intimacy.setText(bean.getHeat() + "℃");
                                                    }
                                                    // An empty auth field leaves the icon as it was.
                                                    // Only "1" counts as verified.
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
                                                        // While the user is not followed, message 2 is
                                                        // posted to this activity's handler after 6000 ms.
                                                        weakHandler.sendEmptyMessageDelayed(2, 6000);
                                                    }

                                                    if (isShowCard) {
                                                        tvCardAge.setText(bean.getAge() + "岁");
                                                        tvCardProfession.setText(bean.getProfession());

                                                        // An empty height hides the label instead of showing
                                                        // a blank line.
                                                        if (TextUtils.isEmpty(bean.getHeight())) {
                                                            tvCardHeight.setVisibility(View.GONE);
                                                        } else {
                                                            tvCardHeight.setVisibility(View.VISIBLE);
                                                            tvCardHeight.setText(bean.getHeight());
                                                        }

                                                        String gsProfession = bean.getDating();
                                                        String isCohabitation = bean.getPremarital_cohabitation();
                                                        String isAppoinment = bean.getAccept_appointment();
                                                        // The tag row is hidden only when all three fields
                                                        // are empty. Each tag then appears only on an exact
                                                        // match with its Chinese value.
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
                                                    // A null list hides the next button. A list of one
                                                    // or zero entries leaves its visibility unchanged,
                                                    // and more than one entry shows it.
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
                                                // The notice list is loaded whether or not the
                                                // profile request succeeds.
                                                getNoticeList();
                                            }
                                        }
                , "post", initParams(), "api/User.Info/getInfo");
    }


    private HashMap<String, String> initParams() {
        HashMap<String, String> param = new HashMap<>();
        // Profile requests use otherUid, while initParamsV2() sends the uid field under the same
        // key.
        param.put("to_uid", otherUid);
        return param;
    }

    private HashMap<String, String> initParamsV2() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        return params;
    }

    /**
     * Can be called before the package list has loaded. The request is remembered through the
     * showChargeDialog flag.
     */
    public void showChargeDialog() {
        showChargeDialog = true;
        // With no package cached yet, the flag stays true and the dialog is opened once
        // getChargePackageList() succeeds. Otherwise the cached dialog is reused and the flag is
        // cleared.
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

    private void getChargePackageList() {
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                JsonParser gson = new JsonParser();
                                                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                                                }.getType();
                                                BaseBean<ChargePackageBean> bean = gson.fromJson((String) result, type);
                                                if ("0".equals(bean.getCode())) {
                                                    chargePackageBean = bean.getData();
                                                    // Caches the coin balance and refreshes the gift
                                                    // panel count on every successful load, not only
                                                    // when the dialog is requested.
                                                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                                                    giftUtil.updateColdNum();
                                                    // Opens the dialog only if showChargeDialog() asked
                                                    // for it while the package was still missing. The
                                                    // dialog must not already exist, so one created
                                                    // earlier is not shown again from here.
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
        // Always requests the first page of up to 20 packages.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    private void getMessageCoinTips() {
        HashMap<String, String> param = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ShowMsgCoinTipsBean>>() {
                }.getType();
                BaseBean<ShowMsgCoinTipsBean> bean = new JsonParser().fromJson(result.toString(), type);
                // The labels are filled only when is_tip is "1" and both cached prices are
                // non-empty. In any other case they keep their previous text.
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    isShowMsgCoinTips = "1".equals(bean.getData().getIs_tip());
                    if (isShowMsgCoinTips) {
                        String defaultMsgCoin = AppPrefs.getInstance().getString("defaultMsgCoin", "");
                        String vipMsgCoin = AppPrefs.getInstance().getString("vipMsgCoin", "");
                        if (!TextUtils.isEmpty(defaultMsgCoin) && !TextUtils.isEmpty(vipMsgCoin)) {
                            // The normal price uses the string with a dot separator and the VIP
                            // price follows it.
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

    @Override
    protected void onResume() {
        super.onResume();
        isPageResume = true;
        // Users of type "1" reload the package on every resume, which also refreshes the cached
        // coin count.
        if ("1".equals(userType)) {
            getChargePackageList();
        }
        // The flag is true only while this screen is in the foreground. onPause sets it back to
        // false.
        AppPrefs.getInstance().put("is_guide_home_novice", true);
    }



    @Override
    protected void onPause() {
        super.onPause();
        isPageResume = false;
        AppPrefs.getInstance().put("is_guide_home_novice", false);
    }


    boolean isPageResume = false;
    boolean keyboardIsShow = false;

    private void getSoftKeyboardStatus() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardIsShow = true;
                // Scrolls past the last item so the newest message stays visible above the
                // keyboard. The emoji board and the panel in friendChatCyyRl are closed so they do
                // not stack with the keyboard.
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
                // Only the flag is cleared on hide. Panels closed on show are not reopened.
                keyboardIsShow = false;
            }
        });
    }


    /**
     * While isWaitManRelay is true, the voice button, text input and send button are all disabled,
     * and the hint is swapped to explain why.
     */
    private void changeManRelayStatus() {
        LogUtil.debug("davi", "isWaitManRelay " + isWaitManRelay);
        if (isWaitManRelay) {
            ivVoice.setClickable(false);
            // setFocusable(false) also clears focusable-in-touch-mode, and
            // setFocusableInTouchMode(true) also sets focusable. All three calls are kept so that
            // each branch leaves the input fully locked or fully unlocked.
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
            // Round-trips the raw message info through JSON so that getInfo() comes back as a
            // BurnAfterReadBean; the cast below depends on this typed parse.
            Type type = new TypeToken<MyCustomeChatBean.MessageInfo<BurnAfterReadBean>>() {
            }.getType();
            String jsonData = gson.toJson(messageInfo);
            MyCustomeChatBean.MessageInfo burnAfterReadBeanInfo = gson.fromJson(jsonData, type);
            int itemType = lastChatBean.getItemType();
            // Only these item types carry burn-after-read content. The adapter is refreshed for
            // every such item, even when its request id does not match the event.
            if (itemType == 6 || itemType == 16) {
                LogUtil.debug("davi", "pictureBurnSocketBean.getData().getId() " + pictureBurnSocketBean.getData().getId());
                if (pictureBurnSocketBean.getData().getId().equals(lastChatBean.get_request_id())) {
                    BurnAfterReadBean burnAfterReadBean = (BurnAfterReadBean) burnAfterReadBeanInfo.getInfo();
                    LogUtil.debug("davi", "");
                    LogUtil.debug("davi", "pictureBurnSocketBean.getData().getStatus() " + pictureBurnSocketBean.getData().getStatus());
                    pictureBurnSocketBean.getData().getStatus();
                    // The local status is set to "1" whatever status the socket event carries.
                    // Putting the typed bean back into messageInfo is what lets the adapter see
                    // the change.
                    burnAfterReadBean.setStatus("1");
                    messageInfo.setInfo(burnAfterReadBean);
                }
                friendChatRvNewAdapter.notifyDataSetChanged();
            }
            // Same handling as the block above, for the other pair of burn-after-read item types.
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

    private void notifyMsgHasRead() {
        // The event is posted without a count, so subscribers have to work out unread totals
        // themselves.
        int s = unReadMsgCount;
        UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(unReadMsgUpdateEvent);
    }

}
