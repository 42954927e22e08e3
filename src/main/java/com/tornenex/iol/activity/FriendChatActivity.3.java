package com.tornenex.iol.activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ViewAnimator;
import cn.tornenex.login.CurrentPageTag;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.CacheStrategy;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BurnAfterReadBean;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GiftSocketBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.bean.VideoGuideBean;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.VideoBean;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.ViewUtil;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信聊天界面
 */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {
    String uid;
    private String mDiamond;
    boolean isMysocket;

    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;
    @BindView(R.id.friend_chat_bottom_rv)
    RecyclerView friendChatBottomRv;
    @BindView(R.id.tv_chat_intimacy)
    TextView tv_chat_intimacy;
    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;

    private String userType;
    FriendChatRvNewAdapter friendChatRvNewAdapter;

    JsonParser gson = new JsonParser();
    @BindView(R.id.iv_gift_)
    ImageView ivGift_;
    public GiftListUtils giftUtil;// 礼物效果控制类

    /**
     * 聊天对方的Uid
     */
    String otherUid = "";

    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();

    private final WeakHandler weakHandler = new WeakHandler(this);

    boolean isWaitManRelay = false;


    /**
     * 聊天信息返回
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> event) {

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


        // Only messages that belong to this conversation get through: those from the current user
        // to the peer or to the current user, and any message from the peer. Everything else is
        // ignored, so a push for another chat never touches this list.
        if (((uid.equals(fromUid)) //发送者是自己
                && (toUid.equals(otherUid) || toUid.equals(uid))) //接受者是对方
                || (otherUid.equals(fromUid))//发送者是他人

        ) {
            // 视频通话页面在前台时不处理
            String currentTag = CurrentPageTag.getInstance().get("CTAG");
            // While either video call page is in front, the message is dropped whole. Nothing is
            // appended, no read receipt is sent and the intimacy display is left as it was.
            if ("VideoLiveWithFaceUActivity0".equalsIgnoreCase(currentTag)
                    || "VideoLiveWithFaceUAnchorActivity0".equalsIgnoreCase(currentTag)) {
                return;
            }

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


            // This must be set before the show methods below run, because each of them picks its
            // item type from isMysocket.
            isMysocket = uid.equals(fromUid) ? true : false;
            if (otherUid.equals(fromUid)) {

                // This value is read back by the reply-window check when the current user sends
                // next.
                AppPrefs.getInstance().put("diamond_value", diamond);
            } else {
                // 获取私信购买礼品消息
                System.out.println("\u6211\u7684\u6d88\u606f----\u66f4\u65b0\u79ef\u5206------>1");
                // This branch runs only for the current user's own messages, and only when the
                // saved gender is "2".
                if (TextUtils.equals("2", UserPrefs.getInstance().get("gender", ""))) {
                    if (chatRvNewList.size() > 0) {
                        String reply_time_limit = AppPrefs.getInstance().get("reply_time_limit", "");// 获取回复时限
                        // Walks back from the newest item. Peer messages of the listed types are
                        // flagged by age, and the first listed-type message not from the peer
                        // stops the walk. So only peer messages since the user's last reply are
                        // marked, and unlisted types are passed over without stopping.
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
                                if (TextUtils.equals(chatRvNewList.get(i).getFromUser().getUid(), otherUid)) {
                                    // create_at, each item's create_at and reply_time_limit must
                                    // all be numeric strings for parseLong. For example, with
                                    // create_at 1000 and a limit of 60, a peer message at 940
                                    // gives 60 <= 60 and shows the diamond, while one at 930 gives
                                    // 70 and hides it.
                                    if ((Long.parseLong(create_at) - Long.parseLong(chatRvNewList.get(i).getData().getCreate_at())) <= Long.parseLong(reply_time_limit)) {// 是否在回复时限内
                                        chatRvNewList.get(i).getData().setShow_diamond("1");// 显示钻石图标
                                        // The diamond animation plays at most once, because
                                        // is_gift_msg_first is saved to prefs and never cleared
                                        // here. diamond_value is the one saved from the peer's
                                        // last message and must parse as an int.
                                        if (!TextUtils.isEmpty(AppPrefs.getInstance().get("diamond_value", ""))
                                                && Integer.parseInt(AppPrefs.getInstance().get("diamond_value", "")) > 0
                                                && !AppPrefs.getInstance().get("is_gift_msg_first", false)// 该图标第一次出现时
                                                ) {
                                            AppPrefs.getInstance().put("is_gift_msg_first", true);// 保存已出现动画
                                            ivGift_.setVisibility(View.VISIBLE);// 显示动画
                                            ImageLoader.with(this).load(R.drawable.gift_vip_price)
                                                    .noAnimate()
                                                    .diskCacheStrategy(CacheStrategy.SOURCE).into(ivGift_);
                                            // Message 1 is delivered to this activity's IHandler
                                            // callback 2000 ms later. The WeakHandler holds the
                                            // activity weakly.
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
                    // An empty or non-positive diamond keeps the previous mDiamond. A non-empty
                    // value must parse as an int.
                    if (!TextUtils.isEmpty(diamond) && Integer.parseInt(diamond) > 0) {
                        mDiamond = diamond;// 保存钻石
                    }
                }
            }


            // The item is chosen by type. An unknown type appends nothing, but the list is still
            // refreshed and scrolled below. "burn" and "burnv2" share one renderer. Only text,
            // voice and image play the intimacy animation.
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
            // The whole list is redrawn after dispatch because the loop above may have changed
            // show_diamond on older items as well as adding the new one.
            friendChatRvNewAdapter.notifyDataSetChanged();
            friendChatRv.scrollToPosition(friendChatRvNewAdapter.getItemCount() - 1);

            // An empty heat leaves the header untouched. "0" switches to the zero icon with white
            // text, and any other value is shown as is with a degree suffix, e.g. "12" becomes
            // "12℃".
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
     * The item type depends on both who sent the message and whether userType is "2": own messages
     * get 62 or 61, the peer's get 64 or 63. userType must be non-null here.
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
     * Unlike the other notices, the item type here depends only on userType (88 or 99), not on the
     * sender.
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
     * The generic message is written to JSON and read back as
     * MessageSocketBean<BurnAfterReadBean>, so that info arrives as a typed object. Unlike the
     * burn video path, no request id or status is kept and changeTimeData is not called.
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
     * This keeps _request_id and status, which the plain video path drops. It shares item types 69
     * and 79 with ordinary video.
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
        // changeTimeData runs on the new item before it is added to the list.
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
     * Like the video path, this round-trips through JSON so that info is read as an ImageBean.
     * Item type is 9 for own messages and 19 for the peer's.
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
     * Builds {"type":"message.read","data":{"from_uid":<uid>}}. The message is sent even if
     * building the JSON throws, using whatever was filled in up to that point.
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
        // This round-trips through JSON so that info becomes a GiftSocketBean.DataBean. The cast
        // further down depends on this.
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
        // The adapter is notified before the scroll is queued, so the target position already
        // includes the new gift item.
        friendChatRvNewAdapter.notifyDataSetChanged();
        ViewUtil.getViewState(friendChatBottomRv,
                () -> friendChatRv.smoothScrollToPosition(friendChatRvNewAdapter.getItemCount() - 1));   //延时回到底部

        //单独显示礼物动画
        GiftSocketBean.DataBean requestId = (GiftSocketBean.DataBean) messageInfo.getInfo();
        List<GiftBean> lstGift = giftUtil.getGiftList();
        // The gift id is compared as a string with each GiftBean request id, and only the first
        // match is animated. If the id is not in the list, the gift item is still shown but no
        // animation plays.
        for (GiftBean gb : lstGift) {
            String giftrequestId = String.valueOf(requestId.getGift_id());
            if (gb.getRequestId().equals(giftrequestId)) {  // 精准礼物id匹配
                giftUtil.startGiftAnimation(gb, data.getFromUser());
                break;
            }
        }

    }

    /**
     * Call results reparse info as VideoBean. Item type is 52 or 51 for own messages and 54 or 53
     * for the peer's, depending on whether userType is "2".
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
}
