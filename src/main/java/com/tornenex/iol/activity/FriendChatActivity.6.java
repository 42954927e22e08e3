package com.tornenex.iol.activity;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ViewAnimator;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AttentionBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.refoctbean.ImageBean;
import com.tornenex.iol.refoctbean.VoiceBean;
import com.tornenex.iol.utils.GlideUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/*
*消息好友聊天界面
* */
public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {


    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int resend_itemIndex;
    private String resend_voiceUrl;
    private String resend_recordingTime;
    private String mDiamond;

    @BindView(R.id.imgV_follow)
    ImageView ivFollow;

    ImageView ivFollow_2;

    @BindView(R.id.rlly_follow)
    RelativeLayout rllyFollow;

    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;

    private String voiceCyyUrl;

    RelativeLayout rlPopupBj;
    ImageView mImageView;
    TextView mTextView;
    TextView tvContent;

    boolean isMysocket;

    /**
     * Items shown in the chat, oldest first. History pages are inserted at the front and live
     * messages are appended at the end.
     */
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();
    int flag = 0;
    Long lastTime = 0L;
    Long tempTime = 0L;
    /**
     * Holds the create_at values of the page being parsed only. It is cleared at the start of each
     * parse.
     */
    List<Long> tempList = new ArrayList<>();
    /**
     * Paging cursor for the history request. Empty means the first page.
     */
    private String requestId = "";

    private String pageNum = "20";



    /**
     * Appends a live voice message to the end of the list. The socket bean is serialized and
     * parsed again as MessageSocketBean<VoiceBean> so that info is read with the voice type. The
     * other fields are copied from the original bean.
     */
    private void showSendVoice(MessageSocketBean messageSocketBean, String from_uid) {
        String jsonMsg = gson.toJson(messageSocketBean);
        Type messageInfoType = new TypeToken<MessageSocketBean<VoiceBean>>(){}.getType();
        MessageSocketBean<VoiceBean> messageSocketBean2 = gson.fromJson(jsonMsg, messageInfoType) ;

        MyCustomeChatBean chatMsgBean = new MyCustomeChatBean<>();
        chatMsgBean.setFromUser(messageSocketBean.getFromUser());
        chatMsgBean.setToUser(messageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo messageInfo =  new MyCustomeChatBean.MessageInfo<>();
        messageInfo.setMsg(messageSocketBean.getData().getMsg());
        messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
        messageInfo.setType(messageSocketBean.getData().getType());
        messageInfo.setAnchor_points(messageSocketBean.getData().getAnchor_points());
        messageInfo.setUser_points(messageSocketBean.getData().getUser_points());
        messageInfo.setShow_diamond(messageSocketBean.getData().getShow_diamond());
        messageInfo.setStatus(messageSocketBean.getData().getStatus());

        messageInfo.setInfo(messageSocketBean2.getData().getInfo());
        chatMsgBean.setData(messageInfo);
        // Own voice messages use 37/38 and received ones 35/36. This matches the "voice" mapping
        // used when loading history, so both paths draw the same view.
        if (isMysocket) {
            if (userType.equals("2")) {
                chatMsgBean.setItemType(38);
            } else {
                chatMsgBean.setItemType(37);
            }
        } else {
            if (userType.equals("2")) {
                chatMsgBean.setItemType(36);
            } else {
                chatMsgBean.setItemType(35);
            }
        }

        // Runs before the add so the new item's time header is worked out against the current
        // list.
        changeTimeData(chatMsgBean);
        chatRvNewList.add(chatMsgBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }


    FriendChatRvNewAdapter friendChatRvNewAdapter;

    JsonParser gson = new JsonParser();
    String voiceUrl;
    long recordingTime;

    private void audioPopupWindowFindView(View mPopView) {
        rlPopupBj = (RelativeLayout) mPopView.findViewById(R.id.rl_popup_bj);
        mImageView = (ImageView) mPopView.findViewById(R.id.iv_recording_icon);
        tvContent = (TextView) mPopView.findViewById(R.id.tv_content);
        mTextView = (TextView) mPopView.findViewById(R.id.tv_recording_time);
    }


    /**
     * Sends the first-time voice message using voiceUrl and recordingTime as they are when this is
     * called. On success only the intimacy head animates; no list item is changed.
     */
    private void sendVoiceMessageToServer() {
        HashMap<String, String> params = new HashMap<>();
        LogUtil.debug("davi","recordingTime "+recordingTime);
        params.put("to_uid", otherUid);//被发送用户id
        params.put("voice_url", voiceUrl);//语音路径
        params.put("voice_time", recordingTime + "");//语音时长
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean basBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(basBean.getCode())) {
                    ViewAnimator.animate(img_head_intimacy);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, basBean.getMsg());
                }

            }
        }, "post", params, "api/Room.message/sendVoice");
    }

    /**
     * state 2 resends an existing item and uses the resend_* fields. Any other state sends
     * voiceCyyUrl with recordingTime.
     */
    private void sendVoiceMessageToServer2(int state) {
        HashMap<String, String> params = new HashMap<>();
        LogUtil.debug("davi", "recordingTime " + recordingTime);
        params.put("to_uid", otherUid);//被发送用户id
        if(state==2) {
            // resend_itemIndex must point at an item in chatRvNewList. It is read before the
            // request is made, so an out-of-range index throws here.
            params.put("message_id", chatRvNewList.get(resend_itemIndex).get_request_id());//请求id
            params.put("voice_url", resend_voiceUrl);//语音路径
            params.put("voice_time", resend_recordingTime + "");//语音时长
        }else {
            params.put("voice_url", voiceCyyUrl);//语音路径
            params.put("voice_time", recordingTime + "");//语音时长
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                BaseBean basBean = gson.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(basBean.getCode())) {
                    // Only a resend updates an existing item. Its status becomes "3" and the list
                    // scrolls back to it.
                    if(state==2) {
                        if (chatRvNewList != null && chatRvNewList.size() > 0) {
                            chatRvNewList.get(resend_itemIndex).getData().setStatus("3");
                            friendChatRv.smoothScrollToPosition(resend_itemIndex);
                            friendChatRvNewAdapter.notifyDataSetChanged();
                        }
                    }
                    ViewAnimator.animate(img_head_intimacy);
                } else {
                    ToastUtils.showToast(FriendChatActivity.this, basBean.getMsg());
                }

            }
        }, "post", params, "api/Room.message/sendVoice");
    }


    /**
     * Picks ROOT_PATH in a fixed order. The app-specific external dir comes first. If that throws
     * (a null dir gives a NullPointerException), the shared external storage plus the package name
     * is used when storage is mounted, otherwise internal files. Any other Throwable falls back to
     * internal files.
     */
    public void init(Context context) {
        try {
            ROOT_PATH = context.getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            Log.e("davi", "" + e.getMessage());
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName();
            } else {
                ROOT_PATH = context.getFilesDir().getAbsolutePath();
            }
        } catch (Throwable e) {
            ROOT_PATH = context.getFilesDir().getAbsolutePath();
        }
    }



    private String ROOT_PATH;

    String uid;

    private String userType;

    String otherUid = "";


    /**
     * The returned text is trimmed, so whitespace-only input comes back as an empty string.
     */
    public String getText(TextView editText) {
        return editText.getText().toString().trim();
    }


    /**
     * Loads one page of history. requestId is "" for the first page and is then set from the
     * oldest item received. _rows asks for pageNum (20) rows.
     */
    private void MessageListNetData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
            }

            @Override
            public void onSuccess(Object result) {
                Log.e("fwj", "msgList:" + result);
                hideLoadingDialog();
                cancelRefreshAndLoadMore();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<MyCustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<MyCustomeChatBean>> dataJson = gson.fromJson((String) result, type);
                // The list is parsed only when code is "0". Any other code shows the server
                // message and leaves the list unchanged.
                if ("0".equals(dataJson.getCode())) {
                    List<SocketBaseBean<MyCustomeChatBean>> dataLists = dataJson.getData().getList();
                    parseFriendChatListData(dataLists);
                    LogUtil.debug("davi", "list " + dataLists);

                } else {
                    ToastUtils.showToast(getApplicationContext(), dataJson.getMsg());
                }
            }
        }, "post", params, "api/Room.message/lists");
    }


    /**
     * The refresh layout is finished only when flag is 1, the same case in which
     * parseFriendChatListData keeps the scroll position.
     */
    private void cancelRefreshAndLoadMore() {
        if (1 == flag) {
            refreshLayout.O00000Oo(1000);
        }
    }

    /**
     * Converts one page of history into chat items and puts it in front of what is already shown.
     * Each item's view type depends on sender (own uid or not), message type and whether userType
     * is "2".
     */
    private void parseFriendChatListData(List<SocketBaseBean<MyCustomeChatBean>> dataLists) {
        tempList.clear();
        List<MyCustomeChatBean> chatTemList = new ArrayList<>();
        for (int i = 0; i < dataLists.size(); i++) {
            // The diamond string must parse as an integer. A non-numeric value throws
            // NumberFormatException here and stops the whole page.
            if(!TextUtils.isEmpty(dataLists.get(i).getData().getData().getDiamond()) && Integer.parseInt(dataLists.get(i).getData().getData().getDiamond())>0){
                AppPrefs.getInstance().putString("diamond_value",dataLists.get(i).getData().getData().getDiamond());
            }
            // The stored "diamond_value" is read back after the previous step, so a value saved
            // from this same item already counts. The flag is set only for messages sent by the
            // logged-in user ("user_uid").
            if(!TextUtils.isEmpty(AppPrefs.getInstance().getString("diamond_value",""))&&Integer.parseInt(AppPrefs.getInstance().getString("diamond_value",""))>0&&dataLists.get(i).getData().getFromUser().getUid().equals(UserPrefs.getInstance().getString("user_uid",""))){
                AppPrefs.getInstance().putBoolean("is_gift_msg_first",true);
            }
            SocketBaseBean<MyCustomeChatBean> objListBean = dataLists.get(i);
            String uidListData = objListBean.getData().getFromUser().getUid();
            // mDiamond ends up holding the last non-empty diamond value in the page, not the
            // first.
            if (!TextUtils.isEmpty(objListBean.getData().getData().getDiamond())) {
                mDiamond = objListBean.getData().getData().getDiamond();
            }
            String msgTypeStr = objListBean.getData().getData().getType();

            MyCustomeChatBean chatMsgBean = objListBean.getData();
            // Messages whose sender uid equals ours use the own-side types. Everything else uses
            // the other-side types, which are mostly different numbers for the same message type.
            if (uid.equals(uidListData)) {
                if ("text".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(24);
                    } else {
                        chatMsgBean.setItemType(23);
                    }
                } else if ("image".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(0);
                } else if ("voice".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(38);
                    } else {
                        chatMsgBean.setItemType(37);
                    }
                } else if("call_video".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(52);
                    } else {
                        chatMsgBean.setItemType(51);
                    }
                } else if ("burn".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(6);
                } else if ("burnv2".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(6);
                    } else {
                        chatMsgBean.setItemType(16);
                    }
                } else if("burn_video".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(69);
                    } else {
                        chatMsgBean.setItemType(79);
                    }
                }else if("call_voice".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(42);
                    } else {
                        chatMsgBean.setItemType(41);
                    }
                }else if ("gift".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(8);
                } else if ("private_image".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(9);
                }else if(msgTypeStr.equals("anchortip")){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(66);
                    }
                }else if(msgTypeStr.equals("video")){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(69);
                    } else {
                        chatMsgBean.setItemType(79);
                    }
                }else if(msgTypeStr.equals("closed")){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(62);
                    } else {
                        chatMsgBean.setItemType(61);
                    }
                }else if(msgTypeStr.equals("viptip")){
                    chatMsgBean.setItemType(66);
                }else if(msgTypeStr.equals("cointip")){
                    chatMsgBean.setItemType(66);
                }else if(msgTypeStr.equals("cointip_v2")){
                    chatMsgBean.setItemType(67);
                } else if("handcard".equals(msgTypeStr)){
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(341);
                    } else {
                        chatMsgBean.setItemType(331);
                    }
                } else if (msgTypeStr.equals("handtip") || msgTypeStr.equals("photoauthtip") || msgTypeStr.equals("withdrawtip")) {
                    if (msgTypeStr.equals("handtip")) {
                        chatMsgBean.setTipType("1");
                    }
                    if (msgTypeStr.equals("photoauthtip")) {
                        chatMsgBean.setTipType("2");
                    }
                    if (msgTypeStr.equals("withdrawtip")) {
                        chatMsgBean.setTipType("3");
                    }
                    chatMsgBean.setItemType(68);
                } else if(msgTypeStr.equals("addresstip")){
                    chatMsgBean.setItemType(100);
                }else {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(24);
                    } else {
                        chatMsgBean.setItemType(23);
                    }
                }
            } else {
                if ("text".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(34);
                    } else {
                        chatMsgBean.setItemType(33);
                    }
                } else if ("image".equals(msgTypeStr)) {
                    chatMsgBean.setItemType(10);
                } else if ("voice".equals(msgTypeStr)) {
                    if (userType.equals("2")) {
                        chatMsgBean.setItemType(36);
                    } else {
                        chatMsgBean.setItemType(35);
                    }
                } else if (!"burn".equals(msgTypeStr)) {
                    if ("burnv2".equals(msgTypeStr)) {
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(6);
                        } else {
                            chatMsgBean.setItemType(16);
                        }
                    } else if ("burn_video".equals(msgTypeStr)) {
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(69);
                        } else {
                            chatMsgBean.setItemType(79);
                        }
                    }else if("call_voice".equals(msgTypeStr)){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(44);
                        } else {
                            chatMsgBean.setItemType(43);
                        }
                    } else if ("gift".equals(msgTypeStr)) {
                        chatMsgBean.setItemType(18);
                    }else if("call_video".equals(msgTypeStr)){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(54);
                        } else {
                            chatMsgBean.setItemType(53);
                        }
                    } else if ("private_image".equals(msgTypeStr)) {
                        chatMsgBean.setItemType(19);
                    } else if(msgTypeStr.equals("anchortip")){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(66);
                        }
                    }else if(msgTypeStr.equals("video")){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(69);
                        } else {
                            chatMsgBean.setItemType(79);
                        }
                    }else if(msgTypeStr.equals("closed")){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(64);
                        } else {
                            chatMsgBean.setItemType(63);
                        }
                    }else if("handcard".equals(msgTypeStr)){
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(341);
                        } else {
                            chatMsgBean.setItemType(331);
                        }
                    }else if(msgTypeStr.equals("viptip")){
                        chatMsgBean.setItemType(66);
                    }else if(msgTypeStr.equals("cointip")){
                        chatMsgBean.setItemType(66);
                    }else if(msgTypeStr.equals("cointip_v2")){
                        chatMsgBean.setItemType(67);
                    }else if (msgTypeStr.equals("handtip") || msgTypeStr.equals("photoauthtip") || msgTypeStr.equals("withdrawtip")) {
                        if (msgTypeStr.equals("handtip")) {
                            chatMsgBean.setTipType("1");
                        }
                        if (msgTypeStr.equals("photoauthtip")) {
                            chatMsgBean.setTipType("2");
                        }
                        if (msgTypeStr.equals("withdrawtip")) {
                            chatMsgBean.setTipType("3");
                        }
                        chatMsgBean.setItemType(68);
                    } else if (msgTypeStr.equals("moments_text")) {
                        chatMsgBean.setItemType(71);
                    } else if (msgTypeStr.equals("moments_image")) {
                        chatMsgBean.setItemType(72);
                    } else if (msgTypeStr.equals("moments_video")) {
                        chatMsgBean.setItemType(73);
                    } else if(msgTypeStr.equals("addresstip")){
                        chatMsgBean.setItemType(100);
                    } else {
                        if (userType.equals("2")) {
                            chatMsgBean.setItemType(24);
                        } else {
                            chatMsgBean.setItemType(23);
                        }
                    }
                }
            }
            // "unconnected" is checked after the sender branches, so it replaces whatever type was
            // chosen above.
            if(msgTypeStr.equals("unconnected")){
                if (userType.equals("2")) {
                    chatMsgBean.setItemType(88);
                } else {
                    chatMsgBean.setItemType(99);
                }
            }
            // The first item's _request_id becomes the cursor for the next history request, so the
            // next page continues from the start of this one.
            if (i == 0) {
                requestId = objListBean.get_request_id();
            }
            chatMsgBean.set_request_id(objListBean.get_request_id());
            MyCustomeChatBean.MessageInfo messageInfo=chatMsgBean.getData();
            // create_at must parse as a long. tempList gets one entry per item in page order, so
            // tempList.get(i - 1) is the previous item's time.
            tempTime=Long.valueOf(messageInfo.getCreate_at());
            tempList.add(Long.valueOf(messageInfo.getCreate_at()));
            // The first item of every page always shows a time header. Later items show one only
            // when the gap to the previous item is 300 or more. For example, 1000 then 1250 gives
            // 250, so no header; 1000 then 1300 gives 300, so a header. Times are compared only
            // within this page.
            if(i==0){
                messageInfo.setB(true);
            }else{
                if (i < dataLists.size()) {
                    lastTime = tempList.get(i - 1);
                }
                if (tempTime - lastTime < 300) {
                    messageInfo.setB(false);
                } else {
                    messageInfo.setB(true);
                }
            }
            chatMsgBean.setData(messageInfo);
            chatTemList.add(chatMsgBean);
        }
        // Pages are prepended at index 0, so the older history ends up above the messages already
        // in the list.
        chatRvNewList.addAll(0, chatTemList);
        // Rebuilt after the insert because image positions shift whenever older messages are added
        // in front.
        setImagesListChange();
        // When flag is 1, the list jumps just past the newly inserted block so the view stays near
        // where the user was. Otherwise it jumps to the last item.
        if (1 == flag) {
            friendChatRv.scrollToPosition(chatTemList.size() + 1);
        } else {
            friendChatRv.scrollToPosition(friendChatRvNewAdapter.getItemCount() - 1);
        }
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    /**
     * Gives GlideUtils a map from each distinct image URL to its position among all image
     * messages. The first occurrence wins, and positions count duplicates. For example, URLs [a,
     * a, b] give {a=0, b=2}.
     */
    private void setImagesListChange() {
        // LinkedHashMap keeps URLs in insertion order, which follows list order from oldest to
        // newest.
        HashMap<String, Integer> urlImageLinkedHashMap = new LinkedHashMap<>();
        List<String> imgUrlLists = new ArrayList<>();
        for (int i = 0; i < chatRvNewList.size(); i++) {
            MyCustomeChatBean.MessageInfo messageInfo = chatRvNewList.get(i).getData();
            // MessageInfo's info is generic, so it is sent through JSON again to read it as an
            // ImageBean and reach image_url.
            Type messageInfoType = new TypeToken<MyCustomeChatBean.MessageInfo<ImageBean>>() {
            }.getType();
            String infoStr = gson.toJson(messageInfo);
            MyCustomeChatBean.MessageInfo<ImageBean> imgMsgInfo = gson.fromJson(infoStr, messageInfoType);
            String type = imgMsgInfo.getType();
            if (imgMsgInfo.getInfo() != null) {
                String imgUrl = imgMsgInfo.getInfo().image_url;
                if (type != null && type.equals("image") && imgUrl != null) {
                    imgUrlLists.add(imgUrl);
                }
            }
        }
        if (imgUrlLists.size() > 0) {
            for (int i = 0; i < imgUrlLists.size(); i++) {
                String urlImage = imgUrlLists.get(i);
                if (!urlImageLinkedHashMap.containsKey(urlImage)) {
                    urlImageLinkedHashMap.put(urlImage, i);
                }
            }
        }
        GlideUtils.getInstance().setUrlImageLinkedHashMap(urlImageLinkedHashMap);

    }


    /**
     * Follows the other user (otherUid). On code "0" every follow control is hidden. A failure is
     * ignored and the controls stay visible.
     */
    private void setAddAttention() {

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                JsonParser jsonParser = new JsonParser();
                Type type = new TypeToken<BaseBean<AttentionBean>>() {
                }.getType();
                BaseBean<AttentionBean> searchFriendJson = jsonParser.fromJson((String) result, type);

                if (searchFriendJson.getCode().equals("0")) {
                    rllyFollow.setVisibility(View.GONE);
                    ivFollow.setVisibility(View.GONE);
                    if (ivFollow_2 != null) {
                        ivFollow_2.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            public void onFail(Object msg) {

            }
        }, "post", initParms(), "api/User.Attention/add");
    }

    private HashMap<String, String> initParms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        return params;
    }

}
