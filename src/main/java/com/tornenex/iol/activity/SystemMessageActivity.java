/*
 * Shows system notices in a paged list that supports pull-to-refresh and load-more, and opens a
 * screen chosen by a notice's URI when the notice is tapped. initView builds the empty view and
 * the list, then sends a read mark over the web socket, loads the first page and posts an
 * unread-count event. Pages come from a POST keyed by the cursor requestId, which refresh resets
 * to "0". The flag field records whether a refresh or a load-more started a request, so the
 * matching indicator is closed afterwards. Notices pushed over the socket arrive through EventBus
 * and are placed at the top of the list.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.SystemRvAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.bean.socket_bean.SystemMessageSocketBean;
import com.tornenex.iol.refoctbean.SystemMessageDetailBean;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.system_rv)
    RecyclerView systemRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    /**
     * Read from the launching intent and false when the extra is absent; finish checks it to
     * decide whether to open the main screen.
     */
    private boolean isStartByPush;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        Intent intent = getIntent();
        isStartByPush = intent.getBooleanExtra("isStartByPush", false);
    }

    SystemRvAdapter systemRvAdapter;
    String uid;
    List<SystemMessageDetailBean> systemBeanList = new ArrayList<>();
    /**
     * Paging cursor sent as _request_id: "0" asks for the first page, and after each non-empty
     * page it becomes the _request_id of that page's last item.
     */
    private String requestId = "0";
    /**
     * Number of rows asked for per page, sent as _rows.
     */
    private String pageNum = "20";
    private View emptyView;
    Gson gson = new Gson();
    /**
     * 0 is the initial load, which closes no indicator; 1 is a pull-to-refresh; 2 is a load-more.
     */
    int flag = 0;


    /**
     * The posted event carries no data; it only tells subscribers to recount unread messages.
     */
    private void notifyUpdateMsgCount() {
        UnReadMsgUpdateEvent event = new UnReadMsgUpdateEvent();
        EventBus.getDefault().post(event);
    }


    @Override
    public void initView() {
        initEmptyView();
        tvTitleName.setText(R.string.system_message_title_text);
        super.initView();
        initRecycleview();
        ivBack.setOnClickListener(this);
        initRefreshLayout();
        uid = UserPrefs.getInstance().getString("user_uid", "");

        // 清空服务通知 未读列表
        systemMessageChange();
        // Must run after initRecycleview, because the response callback updates systemRvAdapter.
        systemMessageData();

        notifyUpdateMsgCount();
    }


    /**
     * 提交系统通知已更新
     */
    private void systemMessageChange() {
        // Builds {"type":"message.systemMsgRead","data":{}}; if put throws, the error is only
        // printed and the string is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        try {
            jsonObject.put("type", "message.systemMsgRead");
            jsonObject.put("data", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
    }


    private void initEmptyView() {
        // Inflated once with no parent and reused whenever the list turns out empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView emptyTipsTv = emptyView.findViewById(R.id.empty_tips_tv);
        Button reloadTv = emptyView.findViewById(R.id.reload_tv);
        // The reload button is hidden, so this empty view offers no retry.
        reloadTv.setVisibility(View.GONE);

        emptyTipsTv.setText(R.string.no_system_detail_message);
    }

    private void setEmptyView() {
        LogUtil.debug("robin", "systemBeanList " + systemBeanList + " systemBeanList.size() " + systemBeanList.size());
        // Sets the empty view only when the list has no items; a non-empty list leaves the adapter
        // unchanged.
        if (systemBeanList != null && systemBeanList.size() == 0) {
            systemRvAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    /**
     * 监听系统通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataSystemMessage(SystemMessageSocketBean systemMessageSocketBean) {

        // Posts a plain string event to other subscribers before the new notice is added here.
        EventBus.getDefault().post("system_message_all_read");

        // 构建一条数据
        SystemMessageDetailBean systemMessageDetailBean = new SystemMessageDetailBean();

        // The notice id is taken from the sender's uid, not from a notice id.
        systemMessageDetailBean.id = systemMessageSocketBean.getFromUser().getUid();
        systemMessageDetailBean.content = systemMessageSocketBean.getData().getContent();
        systemMessageDetailBean.uri_text = systemMessageSocketBean.getData().getUri_text();
        systemMessageDetailBean.rich_text = systemMessageSocketBean.getData().getRich_text();
        systemMessageDetailBean.uri = systemMessageSocketBean.getData().getUri();
        systemMessageDetailBean.uri_data = systemMessageSocketBean.getData().getUri_data();
        systemMessageDetailBean.create_at = systemMessageSocketBean.getData().getCreate_at();

        // Inserting at index 0 puts the newest notice at the top; requestId is not touched, so the
        // next load-more continues from the last fetched page.
        systemBeanList.add(0, systemMessageDetailBean);
        systemRvAdapter.notifyDataSetChanged();
        setEmptyView();

    }

    private void initRefreshLayout() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The flag is set before the request so that closeRefreshAndLoadmore closes the
                // refresh indicator.
                flag = 1;
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                flag = 2;
                loadMore();
            }
        });
    }

    private void loadMore() {
        systemMessageData();
    }

    private void refresh() {
        // Clearing first resets the cursor to "0" and drops the old items, so the reload does not
        // append duplicates.
        clearData();
        systemMessageData();
    }

    private void clearData() {
        requestId = "0";
        systemBeanList.clear();
        systemRvAdapter.notifyDataSetChanged();
    }

    //初始化系统消息的recycleview
    private void initRecycleview() {
        systemRv.setLayoutManager(new LinearLayoutManager(this));
        systemRvAdapter = new SystemRvAdapter(systemBeanList, this);
        systemRv.setAdapter(systemRvAdapter);

        systemRvAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // Only the head image and the rl_jump row are handled, and both use the same
                // routing.
                switch (view.getId()) {
                    case R.id.head_img:
                    case R.id.rl_jump: {
                        String uri = systemBeanList.get(position).uri;

                        LogUtil.debug("robin", "uri " + uri);

                        SystemMessageDetailBean.UriDataBean uriDataBean = systemBeanList.get(position).uri_data;

                        LogUtil.debug("uriDataBean", "uriDataBean.to_uid =" + (uriDataBean != null ? uriDataBean.to_uid : null));

                        // The target user prefers to_uid, then from_uid. For example, to_uid "A"
                        // with from_uid "B" gives "A"; only from_uid "B" gives "B"; with no
                        // uri_data the value stays "".
                        String userUid = "";
                        if (uriDataBean != null && uriDataBean.to_uid != null) {
                            userUid = uriDataBean.to_uid;
                        } else if (uriDataBean != null && uriDataBean.from_uid != null) {
                            userUid = uriDataBean.from_uid;
                        }
                        LogUtil.debug("robin", "userUid " + userUid);

                        // All three VIP URIs open the same VIP screen.
                        if ("meiliao://vip_expire".equals(uri) ||
                                "meiliao://vip_expired".equals(uri) || "meiliao://vip".equals(uri)) {
                            Intent intent = new Intent(SystemMessageActivity.this, OpenVipV2Activity.class);
                            startActivity(intent);

                        } else if ("meiliao://auth/voice_anchor/fail".equals(uri)) {

                            // A failed voice-anchor check shows a toast and opens no screen.
                            ToastUtils.showToast(SystemMessageActivity.this, getResources().getString(R.string.no_need_to_reapply_text));

                        } else if ("meiliao://auth/voice_anchor/success".equals(uri)) {

                            Intent intent = new Intent(SystemMessageActivity.this, MyVideoActivity.class);
                            startActivity(intent);
                        } else if ("meiliao://auth/wx/fail".equals(uri)) {

                            Intent intent = new Intent(SystemMessageActivity.this, MyWeChatActivity.class);
                            startActivity(intent);

                        } else if ("meiliao://sell_wx".equals(uri) || "meiliao://attention".equals(uri)
                                || "meiliao://buy_wx".equals(uri) || "meiliao://user/info".equals(uri)) {

                            Intent intent = new Intent(SystemMessageActivity.this, PersonalCenterActivity.class);
                            intent.putExtra("toUid", userUid);
                            startActivity(intent);

                            // Passing 0 for both animations turns off the transition into the
                            // profile screen.
                            overridePendingTransition(0, 0);
                        } else if ("meiliao://match".equals(uri)) {
                            //跳转到匹配

                            EventBus.getDefault().post("guide_new_user_match_tag");
                            // 关闭页面
                            finish();

                        } else if ("meiliao://coin".equals(uri)) {

                            Intent intent = new Intent(SystemMessageActivity.this, ChargeActivity.class);
                            startActivity(intent);

                        } else if (uri != null && uri.startsWith("http")) {

                            // The uid and token are read from preferences at click time, not taken
                            // from the uid field.
                            String userUid1 = UserPrefs.getInstance().getString("user_uid", "");

                            String userToken = UserPrefs.getInstance().getString("user_token", "");

                            String url = uri;
                            if (!VestConfig.isOwnHost(uri)) {
                                // Another site gets the link as it stands, without the uid and token.
                            } else if (url.contains("?")) {
                                url = url + "&uid=" + userUid1 + "&token=" + userToken;
                            } else {
                                url = url + "?uid=" + userUid1 + "&token=" + userToken;
                            }

                            // The test is run on the original uri, so the appended parameters
                            // cannot affect which branch is taken.
                            if (uri.contains("goto_browser=1")) {
                                // VIEW with the BROWSABLE category hands the link to an outside
                                // app that can open it.
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);

                            } else if (uri.contains("/activity/rank/list.html")) {
                                //排行榜页面不打开

                            } else {
                                //默认内嵌跳转
                                Intent intent = new Intent(SystemMessageActivity.this, WebViewActivity.class);
                                // An empty title is passed to the web view screen.
                                intent.putExtra("url", url);
                                intent.putExtra("title", "");
                                startActivity(intent);

                            }

                        } else if ("meiliao://customer_service".equals(uri)) {
                            // Any URI that matches none of the branches does nothing.
                            Intent intent = new Intent(SystemMessageActivity.this, CustomerServiceAssistantActivity.class);
                            startActivity(intent);
                        }

                        break;
                    }


                }

            }
        });
    }

    // 网络请求拿数据
    private void systemMessageData() {
        // The request carries the current cursor and the page size; on the first load these are
        // "0" and "20".
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", requestId);
        params.put("_rows", pageNum);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object jsonString) {
                // The indicator is closed before parsing, so it closes even if the server code
                // reports an error.
                closeRefreshAndLoadmore();
                Type type = new TypeToken<BaseListBean<SystemMessageDetailBean>>() {
                }.getType();
                // The callback value is cast to String and parsed as a list response of notices.
                BaseListBean<SystemMessageDetailBean> messageListBean = gson.fromJson((String) jsonString, type);
                if ("0".equals(messageListBean.getCode())) {
                    ListBean<SystemMessageDetailBean> systemMessageDetailBeanListBean = messageListBean.getData();

                    List<SystemMessageDetailBean> list2 = systemMessageDetailBeanListBean.getList();
                    //获取下次请求的_request_id
                    if (systemMessageDetailBeanListBean.getList() != null && systemMessageDetailBeanListBean.getList().size() > 0) {
                        // For example, if a page of 20 ends with an item whose _request_id is "x",
                        // the next load-more sends _request_id "x".
                        SystemMessageDetailBean systemMessageDetailBean = list2.get(list2.size() - 1);
                        requestId = systemMessageDetailBean._request_id;
                        // The page is appended at the end; a null or empty page leaves both the
                        // cursor and the list unchanged.
                        systemBeanList.addAll(systemMessageDetailBeanListBean.getList());
                        systemRvAdapter.notifyDataSetChanged();
                    }

                } else {
                    // A code other than "0" shows the server's msg as a toast and adds nothing.
                    ToastUtils.showToast(getApplicationContext(), messageListBean.getMsg());
                }
                // Runs on both paths, so an empty first page shows the empty view.
                setEmptyView();
            }

            @Override
            public void onFail(Object jsonString) {
                // On failure the cursor and the list are kept, so the same page can be requested
                // again.
                closeRefreshAndLoadmore();
                setEmptyView();
            }
        }, "post", params, "api/System.Msg/lists");
    }

    private void closeRefreshAndLoadmore() {
        if (1 == flag) {
            // The refresh indicator closes after a 1000 ms delay; with flag 0 neither indicator is
            // closed.
            refreshLayout.finishRefresh(1000);
        } else if (2 == flag) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_system_message;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                // Goes through the overridden finish, so the push handling also applies to the
                // back arrow.
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // A push-started page opens the main activity first; CLEAR_TOP removes any activities
        // above an existing instance of it.
        if (isStartByPush) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        super.finish();
    }
}
