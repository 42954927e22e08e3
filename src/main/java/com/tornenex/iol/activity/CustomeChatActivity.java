/*
 * Shows a one-to-one chat with a customer-service account. History is paged in from the list
 * endpoint, and older pages are put in front of newer ones. Live messages arrive as socket events
 * delivered through EventBus. Text and images are sent through the API. An image is uploaded
 * first; the upload callback then builds the send request from picWidth, picHeight and ossPath,
 * which were stored before the upload started. customeServiceId is read from prefs in initData and
 * used as the peer id for the list and send requests, the read receipt and the filter on incoming
 * socket events. After the message list changes, an image-URL index map is rebuilt for the picture
 * viewer.
 */
package com.tornenex.iol.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.LogUtils;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.VestConfig;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CustomeChatAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CustomMessageHasReadBean;
import com.tornenex.iol.bean.CustomeChatBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.GlideUtils;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.SoftKeyBoardListener;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomeChatActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.message_rv)
    RecyclerView recyclerView;
    @BindView(R.id.input_layout)
    LinearLayout layoutInput;
    @BindView(R.id.layout_bottom)
    LinearLayout llBottom;
    @BindView(R.id.chat_edt)
    EditText editChat;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    /**
     * Set true in onCreate and false in onDestroy. Being static, it is shared by every instance,
     * so any instance's onDestroy clears it.
     */
    public static boolean isCustomeChatPage = false;
    @BindView(R.id.view_fillper_layout)
    NoticeViewFlipperLayout view_fillper_layout;
    private List<CustomeChatBean> messageList;
    private CustomeChatAdapter adapter;
    private String inputMessage;
    /**
     * Paging cursor sent as _request_id. It is empty for the first fetch and is then replaced by
     * the id of the first item of each loaded page.
     */
    private String requestId = "";
    TextView tv_tip;
    private PermissionUtils permissionUtils;
    private OssUtil ossUtil;
    /**
     * picWidth, picHeight and ossPath are written just before or after an upload and read later by
     * initPicMessageParams, because the upload completes asynchronously.
     */
    private int picWidth;
    private int picHeight;
    private String ossPath;
    private String customeServiceId;
    /**
     * Selects the scroll behaviour after a page loads: keep the reading position (true) or jump to
     * the newest message (false).
     */
    private boolean isLoadMore;
    Gson gson = new Gson();

    @Override
    public int initContentView() {
        return R.layout.custome_chat_activity;
    }

    /**
     * On success the uploaded object's key is turned into a URL, stored in ossPath, and the image
     * message is sent. On failure the dialog is only hidden and the user gets no message.
     */
    private OssUploadCallback callback = new OssUploadCallback() {
        @Override
        public void onSuccess(Object request, Object result, String objectKey) {
            ossPath = ossUtil.getFileUrl(objectKey);
            sendPicture();
        }

        @Override
        public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
            hideLoadingDialog();
        }
    };

    /**
     * Moves the bottom input bar above the keyboard by setting its bottom margin to the keyboard
     * height, and resets the margin to 0 when the keyboard hides. The cast requires llBottom's
     * parent to be a LinearLayout.
     */
    private SoftKeyBoardListener.OnSoftKeyBoardChangeListener softKeyBoardListener = new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
        @Override
        public void keyBoardShow(int height) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            params.setMargins(0, 0, 0, height);
            llBottom.setLayoutParams(params);
        }

        @Override
        public void keyBoardHide(int height) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llBottom.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            llBottom.setLayoutParams(params);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowDanmu(false);
        ossUtil = new OssUtil();
        isCustomeChatPage = true;
        permissionUtils = new PermissionUtils(this);
        // Socket registration happens only in custom builds, and onDestroy unregisters under the
        // same condition, so the two calls stay paired.
        if(VestConfig.isCustomBuild()) {
            RxWebSocketUtils.getInstance().register(this);
        }
    }

    /**
     * Posts an empty event so that subscribers can recompute unread counts.
     */
    private void notifyUpdateMsgCount(){
        UnReadMsgUpdateEvent tipEventBean = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(tipEventBean);
    }

    /**
     * Sends {"type":"message.read","data":{"from_uid":id}} over the socket. If a JSONException
     * occurs it is printed, and the partly built object is still sent.
     */
    private void chatMessageReadToSocket(String customeServiceId) {

        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            jsonObject.put("type","message.read");
            json.put("from_uid",customeServiceId);
            jsonObject.put("data",json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isCustomeChatPage = false;
        if(VestConfig.isCustomBuild()) {
            RxWebSocketUtils.getInstance().unregister();
        }
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("客服助手");
        messageList = new ArrayList<>();
        tv_tip = (TextView) getLayoutInflater().inflate(R.layout.item_custome_head, null).findViewById(R.id.tv_tip);
        // The adapter holds messageList itself, so every later insert into the list must be
        // followed by notifyDataSetChanged.
        adapter = new CustomeChatAdapter(messageList);
        // Looks up the tapped URL in the index map published by setImagesListChange. For example,
        // with {A:0, B:1}, tapping B puts PICTURE_POSITION 1. If the URL is absent, no position
        // extra is added.
        adapter.setOnPicClickListener(new CustomeChatAdapter.OnPicClickListener() {
            @Override
            public void onPictureClick(String url) {
                 Intent intent = new Intent(CustomeChatActivity.this, BigPictureActivity.class);
                LinkedHashMap<String, Integer> linkedHashMap = GlideUtils.getInstance().getUrlLinkedHashMap() ;

                Set<Map.Entry<String, Integer>> entries = linkedHashMap.entrySet();
                Iterator<Map.Entry<String, Integer>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Integer> next = iterator.next();
                    if(next.getKey().equals(url)){
                      intent.putExtra("PICTURE_POSITION",next.getValue());
                    }
                }

                intent.putExtra("picture_type",0);
                startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Handles only the IME send action; the input is trimmed and an empty result shows a
        // toast. Every branch returns false, so the key event is not consumed.
        editChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    inputMessage = editChat.getText().toString().trim();
                    if (TextUtils.isEmpty(inputMessage)) {
                        ToastUtils.showToast(CustomeChatActivity.this, R.string.input_is_empty_toast);
                        return false;
                    } else {
                        sendTextMessage();
                        return false;
                    }
                }
                return false;
            }
        });

        initRefreshLayout();
        SoftKeyBoardListener.setListener(this, softKeyBoardListener);
        Handler handler = new Handler();
        // Hides the tip view 10 seconds after the view is set up.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_tip.setVisibility(View.GONE);
            }
        }, 10000);
    }

    /**
     * Load-more is turned off, and the pull-down refresh gesture is reused to fetch the next older
     * page.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setEnableLoadMore(false);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }


    /**
     * Setting the flag first makes getMessageList keep the reading position instead of jumping to
     * the bottom.
     */
    private void loadMore() {
        isLoadMore = true;
        adapter.setEnableLoadMore(false);
        getMessageList();
    }

    /**
     * customeServiceId must be read before getMessageList, because initMessageListParams uses it
     * as to_uid. If the pref is absent it defaults to an empty string. The loading dialog shown
     * here is hidden in either callback of getMessageList.
     */
    @Override
    public void initData() {
        super.initData();
        customeServiceId = AppPrefs.getInstance().getString("customeService", "");
        showLoadingDialog();
        getMessageList();
        if(!VestConfig.isCustomBuild()) {
            getCustomeMessage();//获取客服欢迎消息
        }
        chatMessageReadToSocket(customeServiceId);
        notifyUpdateMsgCount();
        getNoticeList();//获取公告列表

    }


    /**
     * Requests up to 20 notices with cate 5. A failure is ignored. An empty list hides the
     * flipper, and can_off equal to "1" is passed on as true.
     */
    private void getNoticeList() {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("cate","5");
        hashMap.put("_request_id","0");
        hashMap.put("_rows",20);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
            }
            @Override
            public void onSuccess(Object result) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = gson.fromJson((String) result, type);
                NoticeBean data = baseBean.getData();
                if ("0".equals(baseBean.getCode()) && data != null) {
                    List<NoticeBean.ItemBean> list = data.getList();
                    String can_off = data.getCan_off();
                    if (list == null || list.isEmpty()){
                        view_fillper_layout.setVisibility(View.GONE);
                    }else {
                        view_fillper_layout.setData(list,"1".equals(can_off));
                        view_fillper_layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, "post", hashMap,"api/Home.notice/lists");
    }

    /**
     * Asks the server to send the FAQ message. The response body is ignored, and either outcome
     * only stops the refresh animation after 1000 ms.
     */
    private void getCustomeMessage() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object result) {
                swipeRefreshLayout.finishRefresh(1000);
            }
        }, "post", new HashMap<>(), "api/Room.Message/sendFaq");
    }

    /**
     * Maps each image URL to its index among image messages that have a non-null URL. A duplicate
     * URL keeps its first index. Example: [image A, text, image B, image A] gives {A:0, B:1}.
     * Every message needs non-null data; a message without info is treated as having no URL.
     */
    private void setImagesListChange() {
        LinkedHashMap<String,Integer> map =  new LinkedHashMap<>();
        List<String> list =  new ArrayList<>();
        for (CustomeChatBean CustomeChatBean : messageList) {
            String image_url = CustomeChatBean.getData().getInfo() == null ? null : CustomeChatBean.getData().getInfo().getImage_url();
            if(CustomeChatBean.getData().getType().equals("image")){
                if(image_url!=null){
                    list.add(image_url);
                }
            }
        }
        if(list.size()>0){
            for (int i = 0; i < list.size(); i++) {
                if (!map.containsKey(list.get(i))) {
                    map.put(list.get(i),i);
                }
            }
        }
        // Stores the map in the GlideUtils singleton, where the picture click handler in initView
        // reads it.
        GlideUtils.getInstance().setUrlImageLinkedHashMap(map);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }


    @OnClick(R.id.take_picture_tv)
    public void takePicture() {
        // If the camera permission is denied, the fail callback does nothing, so the user sees no
        // feedback.
        permissionUtils.applyCameraPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openCamera(CustomeChatActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick(R.id.select_photo_tv)
    public void selectPhoto() {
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

    /**
     * Uses the cropped path when a crop was made and the original path otherwise. It stores the
     * media's width and height before the async upload so that sendPicture can send them once the
     * upload finishes.
     */
    private void goSelectPhoto() {
        PicAndVideoUtils.getInstatce().openImageSingleSelect(CustomeChatActivity.this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(CallbackResult result) {
                String imgPath = "";
                if (result.isCropped()) {
                    imgPath = result.getMedia().getCropPath();
                } else {
                    imgPath = result.getMedia().getPath();
                }
                picWidth = result.getMedia().getWidth();
                picHeight = result.getMedia().getHeight();
                showLoadingDialog();
                ossUtil.upload(imgPath, callback);
            }

            @Override
            public void crop(Object data) {

            }
        }, 2);
    }

    /**
     * On code "0" nothing is added locally; the sent image is not inserted into messageList here.
     * Any other code shows the server's msg.
     */
    private void sendPicture() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> baseListBean = gson.fromJson((String) result, type);
                if ("0".equals(baseListBean.getCode())) {

                } else {
                    ToastUtils.showToast(CustomeChatActivity.this, baseListBean.getMsg());
                }
            }
        }, "post", initPicMessageParams(), "api/Room.message/sendImage");
    }

    private HashMap<String, String> initPicMessageParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("image_height", String.valueOf(picHeight));
        hashMap.put("image_width", String.valueOf(picWidth));
        hashMap.put("image_url", ossPath);
        hashMap.put("to_uid", customeServiceId);
        return hashMap;
    }

    /**
     * Loads one page and puts it in front of the current messages in server order. Example: a
     * 20-item page in front of 15 messages under load-more scrolls to position 19 with offset 0,
     * so the newest of the older items sits at the top. An initial load scrolls to the last item.
     * An empty page changes nothing but still rebuilds the image map and posts the read event.
     */
    private void getMessageList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<SocketBaseBean<CustomeChatBean>>>() {
                }.getType();
                BaseListBean<SocketBaseBean<CustomeChatBean>> baseListBean = gson.fromJson((String) result, type);
                if ("0".equals(baseListBean.getCode())) {
                    List<SocketBaseBean<CustomeChatBean>> list = baseListBean.getData().getList();
                    if (list == null || list.isEmpty()) {
                    } else {
                        List<CustomeChatBean> imList = new ArrayList<>();
                        // The first element's id becomes the cursor, which initMessageListParams
                        // sends on the next pull.
                        requestId = list.get(0).get_request_id();
                        for (SocketBaseBean<CustomeChatBean> chatBeanSocketBaseBean : list) {
                            CustomeChatBean data = chatBeanSocketBaseBean.getData();
                            imList.add(data);
                        }
                        messageList.addAll(0, imList);
                        // A full refresh is needed because items were inserted at index 0, which
                        // shifts every existing position.
                        adapter.notifyDataSetChanged();
                        if (isLoadMore) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            layoutManager.scrollToPositionWithOffset(imList.size() - 1, 0);
                        } else {
                            recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }
                    setImagesListChange();
                    EventBus.getDefault().post(new CustomMessageHasReadBean());
                } else {
                    ToastUtils.showToast(CustomeChatActivity.this, baseListBean.getMsg());
                }
            }
        }, "post", initMessageListParams(), "api/Room.message/lists");
    }

    /**
     * The page size is fixed at 20, and requestId is empty on the first call.
     */
    private HashMap<String, String> initMessageListParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_request_id", requestId);
        hashMap.put("_rows", "20");
        hashMap.put("to_uid", customeServiceId);

        return hashMap;
    }

    /**
     * On code "0" only the input box is cleared; the sent text is not appended to messageList
     * here. A failure is ignored silently.
     */
    private void sendTextMessage() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                LogUtils.d("onSuccess() --- ");
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson((String) result, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    editChat.setText("");
                } else {
                    ToastUtils.showToast(CustomeChatActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initSendTextMessageParams(), "api/Room.message/sendText");
    }

    /**
     * inputMessage is the trimmed text stored by the editor action just before sendTextMessage is
     * called.
     */
    private HashMap<String, String> initSendTextMessageParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("message", inputMessage);
        hashMap.put("to_uid", customeServiceId);
        return hashMap;
    }

    /**
     * Runs on the main thread for every socket chat event. The read receipt is sent before the
     * filter, so it also goes out for events of other conversations. An event is kept only if its
     * sender or recipient uid equals customeServiceId. It is appended at the end and the list
     * scrolls to the bottom.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatMessage(SocketBaseBean<MessageSocketBean> mSocketBaseBean) {
        chatMessageReadToSocket(customeServiceId);//每次接受到消息都该标记已经读

        MessageSocketBean messageSocketBean = mSocketBaseBean.getData();
       if(customeServiceId.equals(messageSocketBean.getFromUser().getUid()) || customeServiceId.equals(messageSocketBean.getToUser().getUid())){
           Gson gson = new Gson();
           // The event is serialized once so that the non-text branches can parse it into a
           // CustomeChatBean by matching JSON field names.
           String messageStr = gson.toJson(messageSocketBean);
           String type = messageSocketBean.getData().getType();
           // A text message is copied field by field into a new bean. The image map is not rebuilt
           // here because a text message adds no URL.
           if("text".equals(type)) {
               CustomeChatBean CustomeChatBean = new CustomeChatBean();
               CustomeChatBean.setFromUser(messageSocketBean.getFromUser());
               CustomeChatBean.setToUser(messageSocketBean.getToUser());
                CustomeChatBean.MessageInfo messageInfo = new CustomeChatBean.MessageInfo();
                messageInfo.setMsg(messageSocketBean.getData().getMsg());
                messageInfo.setCreate_at(messageSocketBean.getData().getCreate_at());
                messageInfo.setType(messageSocketBean.getData().getType());
                CustomeChatBean.setData(messageInfo);
                messageList.add(CustomeChatBean);
             }else if("custom_faq".equals(type)){
                   CustomeChatBean data = gson.fromJson(messageStr, new TypeToken<CustomeChatBean>(){}.getType());

               messageList.add(data);
               setImagesListChange();
           }
           else{
                   CustomeChatBean CustomeChatBean = gson.fromJson(messageStr, new TypeToken<CustomeChatBean>() {
                }.getType());
                messageList.add(CustomeChatBean);
                   setImagesListChange();

           }
             adapter.notifyDataSetChanged();
             recyclerView.scrollToPosition(adapter.getItemCount() - 1);
       }

    }

    /**
     * Handles the camera result with request code 19001. The photo is compressed to screen size
     * into a cache file named by the current millis, then uploaded. The screen width and height,
     * not the photo's own size, are what sendPicture later sends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 19001) {
            String imgPath = RxGalleryFinalApi.fileImagePath.getAbsolutePath();
            picWidth = ScreenUtils2.getScreenWidth(this);
            picHeight = ScreenUtils2.getScreenHeight(this);
            String outputPath = getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis() + ".png";
            PicAndVideoUtils.getInstatce().sizeCompress(imgPath, outputPath, picWidth, picHeight);
            showLoadingDialog();
            ossUtil.upload(outputPath, callback);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
