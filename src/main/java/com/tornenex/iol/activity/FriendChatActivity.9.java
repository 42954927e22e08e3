package com.tornenex.iol.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tornenex.login.ViewAnimator;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.JsonParser;
import cn.tornenex.login.TypeToken;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ChatHelloLanguageAdapter;
import com.tornenex.iol.adapter.FriendChatRvNewAdapter;
import com.tornenex.iol.adapter.OftenLanguageRvAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.OftenLanguageBean;
import com.tornenex.iol.bean.SendTextBean;
import com.tornenex.iol.refoctbean.QxkBean;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.voice.AudioPlayerUtil;
import com.tornenex.iol.voice.AudioRecorderUtil;
import com.tornenex.iol.voice.PopupWindowFactory;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FriendChatActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, WeakHandler.IHandler {



    private int callType;

    private String resend_Text;
    private int resend_itemIndex;
    JsonParser gson = new JsonParser();

    public static String currentUid;

    String otherUid = "";

    private String userType;


    @BindView(R.id.friend_chat_rv)
    RecyclerView friendChatRv;

    @BindView(R.id.img_head_intimacy)
    ImageView img_head_intimacy;

    @BindView(R.id.tv_send_voice)
    TextView tvSendVoice;


    FriendChatRvNewAdapter friendChatRvNewAdapter;
    List<MyCustomeChatBean> chatRvNewList = new ArrayList<>();

    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();

    String  oftenLanguageRequestId = "0";
    String oftenLanguageRows = "20";



    boolean isOutsideButton = false;


    AudioRecorderUtil audioRecorderUtil;
    private AudioPlayerUtil player;
    private PermissionUtils permissionUtils;

    ImageView mImageView;
    PopupWindowFactory mPop;
    TextView mTextView;
    RelativeLayout rlPopupBj;
    TextView tvContent;

    private String audioFilePath;
    long recordingTime;



    String sendText;


    boolean isMysocket;


    PopupOftenUseLanguage popupOftenUseLanguage;
    OftenLanguageRvAdapter oftenLanguageRvAdapter;

    private void initoftenLanguageRv(){
        popupOftenUseLanguage.oftenLanguageRv.setLayoutManager(new LinearLayoutManager(this));
        oftenLanguageRvAdapter = new OftenLanguageRvAdapter(oftenLanguagelist,this);
        popupOftenUseLanguage.oftenLanguageRv.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemClickListener(oftenLanguageItemClickListenernew);
    }

    ChatHelloLanguageAdapter chatHelloLanguageAdapter;

    @BindView(R.id.recy_hellolanguage)
    RecyclerView recyHellolanguage;


    private void initUserHelloLanguageRv(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyHellolanguage.setLayoutManager(layoutManager);
        chatHelloLanguageAdapter = new ChatHelloLanguageAdapter(oftenLanguagelist,this);
        // The greeting row starts empty and is filled only when getUserOftenLanguageData succeeds.
        chatHelloLanguageAdapter.setNewData(null);
        chatHelloLanguageAdapter.bindToRecyclerView(recyHellolanguage);
        recyHellolanguage.setAdapter(chatHelloLanguageAdapter);
        chatHelloLanguageAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // Sending a greeting hides the row and stores a per-peer flag under "say" plus
                // otherUid.
                OftenLanguageBean mOftenLanguageBean = (OftenLanguageBean)adapter.getData().get(position);
                sendText = mOftenLanguageBean.getContent();
                sendTextMessageToServer(1);
                recyHellolanguage.setVisibility(View.GONE);
                AppPrefs.getInstance().putBoolean("say"+otherUid, true);
            }
        });
    }

    private void getUserOftenLanguageData(){

        HashMap<String, Object> params = new HashMap<>();
        // Request id "0" and 20 rows are sent on every call. Nothing here advances them.
        params.put("_request_id", oftenLanguageRequestId);
        params.put("_rows", oftenLanguageRows);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The old list is cleared before the response is checked, so a non-"0" code still
                // empties it.
                oftenLanguagelist.clear();
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {}.getType();
                BaseListBean<OftenLanguageBean> bean = gson.fromJson(data.toString(),type);
                if("0".equals(bean.getCode())){
                    ListBean<OftenLanguageBean> mOftenLanguagelistBean = bean.getData();

                    // The field is reassigned to the server's list rather than filled in place.
                    // Only the greeting adapter is handed the new list here.
                    oftenLanguagelist = mOftenLanguagelistBean.getList();
                    chatHelloLanguageAdapter.setNewData(oftenLanguagelist);
                }else{
                    ToastUtils.showToast(getApplicationContext(),bean.getMsg());
                }

            }

            @Override
            public void onFail(Object errMsg) {

            }
        }, "post", params, "api/Room.Greet/lists");


    }


    private void showMoment(MessageSocketBean mMessageSocketBean,String mString){
        String s1 = gson.toJson(mMessageSocketBean);
        String msg_type = mMessageSocketBean.getData().getType();
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        // "moments_image" and "moments_video" get their own item types. Any other type falls back
        // to 71.
        if ("moments_image".equals(msg_type)) {
            mMyCustomeChatBean.setItemType(72);
        } else if ("moments_video".equals(msg_type)) {
            mMyCustomeChatBean.setItemType(73);
        }else {
            mMyCustomeChatBean.setItemType(71);
        }
        mMyCustomeChatBean.setData(mMessageInfo);
        // Timestamp visibility is computed before the add, then the list scrolls to the new last
        // index and the adapter is refreshed. The same order holds in every show method.
        changeTimeData(mMyCustomeChatBean);
        chatRvNewList.add(mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();

    }

    private void showSendText(MessageSocketBean mMessageSocketBean,String s) {
        String s1 = gson.toJson(mMessageSocketBean);

        String msg_type = mMessageSocketBean.getData().getType();
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());
        mMyCustomeChatBean.setStatus(mMessageSocketBean.getStatus());


        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setStatus(mMessageSocketBean.getData().getStatus());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());

        // The item type depends on both isMysocket and userType, and userType must be non-null
        // here. "2" picks the first value of each pair.
        if(isMysocket){
            if(userType.equals("2")){
                mMyCustomeChatBean.setItemType(24);
            }else {
                mMyCustomeChatBean.setItemType(23);
            }
        }else {
            if(userType.equals("2")){
                mMyCustomeChatBean.setItemType(34);
            }else {
                mMyCustomeChatBean.setItemType(33);
            }

        }
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add(mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size()-1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    private void showSendText2(MessageSocketBean mMessageSocketBean,String s) {
        String s1 = gson.toJson(mMessageSocketBean);
        String s2 = gson.toJson(mMessageSocketBean);
        // The message is serialized and parsed back as MessageSocketBean<QxkBean> so that
        // getInfo() comes back as a QxkBean. The cast below depends on this re-parse.
        Type type1 = new TypeToken<MessageSocketBean<QxkBean>>() {
        }.getType();
        MessageSocketBean<QxkBean> mNewMessageSocketBean = gson.fromJson(s2, type1);

        String msg_type = mMessageSocketBean.getData().getType();

        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());
        mMyCustomeChatBean.setStatus(mMessageSocketBean.getStatus());


        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setContent(((QxkBean) mNewMessageSocketBean.getData().getInfo()).getContent());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        mMessageInfo.setInfo(mNewMessageSocketBean.getData().getInfo());

        // userType must be non-null. "2" picks 341, anything else picks 331.
        if(userType.equals("2")){
            mMyCustomeChatBean.setItemType(341);
        }else {
            mMyCustomeChatBean.setItemType(331);
        }
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add(mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size()-1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    private void showTips(MessageSocketBean mMessageSocketBean,String s) {
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setInfo(mMessageSocketBean.getData().getInfo());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        // Every tip message uses item type 66, whatever its data type.
        mMyCustomeChatBean.setItemType(66);
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add( mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    private void showTipsV2(MessageSocketBean mMessageSocketBean,String s) {
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setInfo(mMessageSocketBean.getData().getInfo());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        // Unlike showTips, the points fields are not copied for this item type.
        mMyCustomeChatBean.setItemType(67);
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add( mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }

    private void showAddress(MessageSocketBean mMessageSocketBean,String s) {
        MyCustomeChatBean mMyCustomeChatBean = new MyCustomeChatBean();
        mMyCustomeChatBean.setFromUser(mMessageSocketBean.getFromUser());
        mMyCustomeChatBean.setToUser(mMessageSocketBean.getToUser());

        MyCustomeChatBean.MessageInfo mMessageInfo = new MyCustomeChatBean.MessageInfo();
        mMessageInfo.setMsg(mMessageSocketBean.getData().getMsg());
        mMessageInfo.setInfo(mMessageSocketBean.getData().getInfo());
        mMessageInfo.setAnchor_points(mMessageSocketBean.getData().getAnchor_points());
        mMessageInfo.setUser_points(mMessageSocketBean.getData().getUser_points());
        mMessageInfo.setCreate_at(mMessageSocketBean.getData().getCreate_at());
        mMessageInfo.setType(mMessageSocketBean.getData().getType());
        // Address messages always use item type 100.
        mMyCustomeChatBean.setItemType(100);
        mMyCustomeChatBean.setData(mMessageInfo);
        changeTimeData(mMyCustomeChatBean);

        chatRvNewList.add( mMyCustomeChatBean);
        friendChatRv.smoothScrollToPosition(chatRvNewList.size() - 1);
        friendChatRvNewAdapter.notifyDataSetChanged();
    }


    /**
     * 设置 相差多少秒 显示 设置data的属性 设置显示时间为否 或者是
     */
    public void changeTimeData(MyCustomeChatBean mMyCustomeChatBean) {
        // Decides whether a bubble shows its time. It compares against the current last item, so
        // it must run before the new item is added. An empty list always shows the time.
        if (chatRvNewList != null && chatRvNewList.size() != 0) {
            long lastTime = Long.parseLong(chatRvNewList.get(chatRvNewList.size() - 1).getData().getCreate_at());
            // Both create_at values must parse as long, or parseLong throws. Example: last 1000,
            // new 1250 gives 250 and hides the time. New 1300 gives 300 and shows it. An older
            // message gives a negative gap and also hides it.
            long c = Long.parseLong(mMyCustomeChatBean.getData().getCreate_at()) - lastTime;
            if (c < 300) {
                mMyCustomeChatBean.getData().setB(false);
            } else {
                mMyCustomeChatBean.getData().setB(true);
            }
        } else {
            mMyCustomeChatBean.getData().setB(true);
        }
    }

    private void sendTextMessageToServer(final int state) {
        HashMap<String, Object> params = new HashMap<>();

        params.put("to_uid", otherUid);

        // State 2 resends an existing item: resend_itemIndex and resend_Text must be set
        // beforehand, and the index must still point at that item when the reply arrives. Any
        // other state sends the current sendText.
        if (state == 2) {
            params.put("message_id", chatRvNewList.get(resend_itemIndex).get_request_id());
            params.put("message", resend_Text);
        } else {
            params.put("message", sendText);

        }



        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean bean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {

                    //成功
                    if (state == 2 && chatRvNewList != null && chatRvNewList.size() > 0) {
                        chatRvNewList.get(resend_itemIndex).getData().setStatus("3");
                        friendChatRv.smoothScrollToPosition(resend_itemIndex);
                        friendChatRvNewAdapter.notifyDataSetChanged();

                    }

                    ViewAnimator.animate(img_head_intimacy);

                } else {


                    ToastUtils.showToast(FriendChatActivity.this, bean.getMsg());
                }
            }

            // Network failures are ignored, so a failed send leaves no trace in the list.
            @Override
            public void onFail(Object errMsg) {

            }
        }, "post", params, "api/Room.message/sendText");


    }

    private void parseSuccessTextData(String data) {
        Type type = new TypeToken<BaseBean<SendTextBean>>() {
        }.getType();
        BaseBean<SendTextBean> bean = gson.fromJson(data, type);
        LogUtil.debug("davi","BaseBean "+bean);

        // A "0" reply is accepted without using its data. Only failures reach the user, through a
        // toast.
        if ("0".equals(bean.getCode())) {
            SendTextBean mSendTextBean = bean.getData();

        } else {
            ToastUtils.showToast(getApplicationContext(), bean.getMsg());
        }
    }


    /**
     * Returning false leaves the event unconsumed, so the view's own handling still runs after
     * this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 语音权限
        if (com.yanzhenjie.permission.O00000Oo.O000000o(this, "android.permission.RECORD_AUDIO")) {
            onTouchEvent(v, event);
        } else {
            // Without the check passing, the permission request is made once per gesture, on
            // ACTION_DOWN, not on every move.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                permissionUtils.applyAudioPermission(null);
            }
        }
        return false;
    }

    /**
     * Every touch event stops any playing audio first, so playback and recording never overlap.
     * The audioRecorder flag is set on every event but cleared only on ACTION_UP, so a gesture
     * ending in ACTION_CANCEL leaves it true.
     */
    private void onTouchEvent(View view, MotionEvent event) {
        if(player != null){
            player.stop();
        }

        audioRecorder = true;
        switch (event.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:

                float x = event.getX();
                float y = event.getY();
                tvSendVoice.setText(getResources().getString(R.string.voice_up_send_text));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj_press);
                tvSendVoice.setTextColor(getResources().getColor(R.color.white));
                // 开始录制
                audioRecorderUtil.start();
                mImageView.setVisibility(View.GONE);
                rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                mTextView.setVisibility(View.GONE);
                mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                break;
            // 松开
            case MotionEvent.ACTION_UP:
                audioRecorder = false;
                tvSendVoice.setText(getResources().getString(R.string.voice_hold_down_the_talk_text));
                tvSendVoice.setTextColor(getResources().getColor(R.color.color_5F5F63));
                tvSendVoice.setBackgroundResource(R.drawable.friend_chat_input_bj);
                // 松开后继续执行取消时的处理
            case MotionEvent.ACTION_CANCEL:

                // isOutsideButton is only updated during ACTION_MOVE, so a gesture with no move
                // keeps whatever value the previous gesture left.
                if (isOutsideButton) {
                    // 取消录制
                    audioRecorderUtil.cancel();
                } else {

                    // 放开手指
                    long sumTime = audioRecorderUtil.getSumTime();
                    // Recordings under 1000 are discarded: the recording is cancelled, the path is
                    // emptied and a "too short" hint is shown. Longer ones keep whole units only,
                    // e.g. 2999 gives a recordingTime of 2.
                    if (sumTime < 1000) {
                        LogUtil.debug("davi","audioRecorderUtil "+audioRecorderUtil);
                        // 时间很短
                        mImageView.setVisibility(View.VISIBLE);
                        mImageView.setImageResource(R.mipmap.voice_short);
                        rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
                        tvContent.setText(getResources().getString(R.string.the_talking_time_is_too_short_text));
                        mTextView.setVisibility(View.GONE);
                        mPop.showAtLocation(view.getRootView(), Gravity.CENTER, 0, 0);
                        audioRecorderUtil.cancel();
                        audioFilePath = "";
                    } else {
                        recordingTime = (long) (sumTime / 1000);
                    }
                }
                // stop() and dismiss() run on every path, including after cancel(), so the
                // recorder is always stopped and the popup always closed when the finger lifts.
                audioRecorderUtil.stop();
                mPop.dismiss();

                break;
            case MotionEvent.ACTION_MOVE:
                if (isCancelled(view, event)) {
                    isOutsideButton = true;
                    LogUtil.debug("davi","外");
                    mImageView.setVisibility(View.GONE);
                    mImageView.setImageResource(R.mipmap.voice_undo_send);
                    rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_up_bg);
                    tvContent.setText(getResources().getString(R.string.voice_up_cancel_send_text));
                    mTextView.setVisibility(View.GONE);
                } else {
                    isOutsideButton = false;
                    LogUtil.debug("davi","内");
                    float x2 = event.getX();
                    float y2 = event.getY();
                    rlPopupBj.setBackgroundResource(R.mipmap.icon_audio_press_bg);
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
     * Cancel zone: left of the view, right of it, or more than 40 px above its top. Below the view
     * never counts. For a view at x=100, width 200, top y=800: rawX 50 or 301 cancels, rawY 759
     * cancels, rawY 760 or anything lower does not.
     */
    private boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth() || event.getRawY() < location[1] - 40) {
            return true;
        }
        return false;
    }

    private boolean audioRecorder = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag and the static currentUid are cleared together when the screen is destroyed.
        // Both live outside the instance, so they stay readable from elsewhere.
        AppPrefs.getInstance().putBoolean("isMessageChatRunning", false);
        currentUid = null;

        if(player != null){
            player.stop();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        // permissionUtils must exist before any touch reaches onTouch, which calls
        // applyAudioPermission on it.
        permissionUtils = new PermissionUtils(this);
        permissionUtils.fixBugByChangePermissionInSettings(this, savedInstanceState);
        // Marks the chat screen as running, and onDestroy resets it to false.
        AppPrefs.getInstance().putBoolean("isMessageChatRunning", true);


    }


    private void call() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                JsonParser jsonParser = new JsonParser();
                BaseBean baseBean = jsonParser.fromJson((String) data, BaseBean.class);
                // Only a non-"0" code gives feedback. Success and network failure are both silent.
                if (!"0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(FriendChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errMsg) {

            }
        }, "post", initCallParams(), "api/Room.Live/call");
    }

    private HashMap<String, Object> initCallParams() {
        HashMap<String, Object> params = new HashMap<>();
        // callType is sent as the room type, so it must be set before call() runs.
        params.put("room_type", callType);
        params.put("to_uid", otherUid);
        return params;
    }
}
