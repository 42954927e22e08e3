/*
 * Shows the user's system messages in a pull-to-refresh list that pages through a server endpoint
 * by cursor, and turns taps on an item into navigation chosen by the item's URI. initView builds
 * the empty view, the list and the refresh listeners. It then sends a read notice over the
 * websocket, fetches the first page and posts an unread-count event. Each successful page is
 * appended to systemBeanList and moves the cursor requestId to the last item's request id, while a
 * refresh resets the cursor to "0" and clears the list first. flag records whether the latest
 * request came from a refresh (1) or a load-more (2) so the matching spinner is closed.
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

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.SystemRvV2Adapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.UnReadMsgUpdateEvent;
import com.tornenex.iol.bean.socket_bean.SystemMessageSocketBeanV2;
import com.tornenex.iol.refoctbean.SystemMessageDetailBeanV2;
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

public class SystemMessageV2Activity extends BaseActivity implements View.OnClickListener {

  public String CTAG = "SystemMessageV2Activity" + "0";
  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.system_rv) RecyclerView systemRv;
  @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
  @BindView(R.id.tv_title_name) TextView tvTitleName;
  /**
   * Backing list handed to the adapter in initRecycleview; this class changes it in place and then
   * calls notifyDataSetChanged.
   */
  List<SystemMessageDetailBeanV2> systemBeanList = new ArrayList<>();
  SystemRvV2Adapter systemRvAdapter;
  String uid;
  private View emptyView;
  /**
   * Paging cursor sent as _request_id: "0" asks for the first page, and after each non-empty page
   * it holds the _request_id of the last item received.
   */
  private String requestId = "0";
  /**
   * Sent unchanged as the _rows parameter with every page request.
   */
  private String pageNum = "20";
  /**
   * Read from the launching intent; when true, finish reopens MainActivity instead of just
   * closing.
   */
  private boolean isStartByPush;
  Gson gson = new Gson();
  //刷新flag ==1 加载更多flag==2
  int flag = 0;

  /**
   * A missing "isStartByPush" extra counts as false.
   */
  @Override protected void getBundleData() {
    super.getBundleData();
    isStartByPush = getIntent().getBooleanExtra("isStartByPush", false);
  }

  /**
   * Posts an empty UnReadMsgUpdateEvent on the default EventBus for whatever subscribes to that
   * type.
   */
  private void notifyUpdateMsgCount() {
    UnReadMsgUpdateEvent unReadMsgUpdateEvent = new UnReadMsgUpdateEvent();
    EventBus.getDefault().post(unReadMsgUpdateEvent);
  }

  @Override public void initView() {
    initEmptyView();
    tvTitleName.setText(R.string.system_message_title_text);
    super.initView();
    // The adapter must exist before systemMessageData runs, because its callbacks notify the
    // adapter and setEmptyView uses it.
    initRecycleview();
    ivBack.setOnClickListener(this);
    initRefreshLayout();
    uid = UserPrefs.getInstance().getString("user_uid", "");
    systemMessageChange();
    systemMessageData();
    notifyUpdateMsgCount();

  }

  /**
   * Builds {"type":"message.systemMsgRead","data":{}} and sends it over the websocket; if a put
   * throws, the exception is only printed and the message is still sent.
   */
  private void systemMessageChange(){
    JSONObject jsonObject=new JSONObject();
    JSONObject dataObject=new JSONObject();

    try {
      jsonObject.put("type","message.systemMsgRead");
      jsonObject.put("data",dataObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    RxWebSocketUtils.getInstance().sendMessageToServer(jsonObject.toString());
  }


  /**
   * Inflated without a parent and kept in a field so setEmptyView can attach it later; the reload
   * button is hidden because this screen offers no reload.
   */
  private void initEmptyView () {
    emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
    TextView tipsTv = emptyView.findViewById(R.id.empty_tips_tv);
    Button reloadTv = emptyView.findViewById(R.id.reload_tv);
    reloadTv.setVisibility(View.GONE);
    tipsTv.setText(R.string.no_system_detail_message);
  }


  /**
   * Attaches the empty view only when the list has no items; with items present it does nothing.
   */
  private void setEmptyView () {
    LogUtil.debug("davi","systemBeanList "+systemBeanList+" systemBeanList.size() "+systemBeanList.size());
    if (systemBeanList != null) {
      if (systemBeanList.size() == 0) {
        systemRvAdapter.setEmptyView(emptyView);
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Runs on the main thread for each SystemMessageSocketBeanV2 posted on EventBus, posts the
   * "system_message_all_read" string, and builds a list item whose id is the sender's uid.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void updataSystemMessage(
      SystemMessageSocketBeanV2 socketBean) {
    EventBus.getDefault().post("system_message_all_read");

    SystemMessageDetailBeanV2 detailBeanV2 = new SystemMessageDetailBeanV2();
    detailBeanV2.setId(socketBean.getFromUser().uid);
    detailBeanV2.setContent(socketBean.getData().getContent());
    detailBeanV2.getContent().setUri(socketBean.getData().getContent().getUri());
    detailBeanV2.setUri_data(socketBean.getData().getUri_data());
    detailBeanV2.setCreate_at(socketBean.getData().getCreate_at());
    // Index 0 puts the pushed message at the top, since pages are appended below in server order.
    systemBeanList.add(0, detailBeanV2);
    systemRvAdapter.notifyDataSetChanged();
    setEmptyView();
    // refresh then clears the list and refetches from cursor "0", so the list shown afterwards is
    // whatever the server returns; flag 1 makes the response close the refresh spinner.
    flag = 1;
    refresh();
    refreshLayout.finishRefresh(2000);
  }

  @Override public int initContentView() {
    return R.layout.activity_system_message;
  }

  /**
   * Also reached from the back button and from the match and nearby routes; when opened from a
   * push, MainActivity is started with NEW_TASK and CLEAR_TOP before this screen closes.
   */
  @Override public void finish() {
    if (isStartByPush) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
    super.finish();
  }

  /**
   * Besides the close done in closeRefreshAndLoadmore when the response arrives, each listener
   * asks the layout to close its spinner after 2000 ms on its own.
   */
  private void initRefreshLayout() {
    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(RefreshLayout refreshlayout) {
        flag = 1;
        refresh();
        refreshlayout.finishRefresh(2000);
      }
    });
    refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        flag = 2;
        loadMore();
        refreshlayout.finishLoadMore(2000);
      }
    });
  }

  /**
   * Keeps requestId, so the request continues after the last item already received.
   */
  private void loadMore() {
    systemMessageData();
  }

  private void refresh() {
    clearData();
    systemMessageData();
  }

  /**
   * Resetting requestId matters: without it a refresh would continue from the old cursor and show
   * a later page instead of the first.
   */
  private void clearData() {
    requestId = "0";
    systemBeanList.clear();
    systemRvAdapter.notifyDataSetChanged();
  }

  private void initRecycleview() {
    systemRv.setLayoutManager(new LinearLayoutManager(this));
    systemRvAdapter = new SystemRvV2Adapter(systemBeanList);
    systemRv.setAdapter(systemRvAdapter);
    // Only taps on the head_img or rl_jump child views navigate; items with a null URI ignore the
    // tap.
    systemRvAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseItemAdapter adapter, View view,  int position) {
        int vId = view.getId();
        if (vId == R.id.head_img|| vId == R.id.rl_jump) {
          String uri = systemBeanList.get(position).getContent().getUri();
          if (uri == null) return;

          LogUtil.debug("davi","uri "+uri);

          // The target uid prefers uri_data.to_uid, falls back to from_uid and is empty otherwise;
          // for example, to_uid null and from_uid "42" gives "42".
          String userUid = "";
          SystemMessageDetailBeanV2.UriDataBean uriDataBean = systemBeanList.get(position).getUri_data();
          LogUtil.debug("uriDataBean","uriDataBean.to_uid ="+uriDataBean);
          if (uriDataBean != null && uriDataBean.to_uid!= null) {
            userUid=uriDataBean.to_uid;
          } else {
            if (uriDataBean != null && uriDataBean.from_uid != null) {
              userUid=uriDataBean.from_uid;
            }
          }
          LogUtil.debug("davi","userUid "+userUid);

          // The URI is compared against fixed strings in order and the first match wins; a URI
          // matching none of the branches does nothing.
          if(("meiliao://vip_expire").equals(uri)|| ("meiliao://vip_expired").equals(uri)||("meiliao://vip").equals(uri)){
            Intent intent = new Intent(SystemMessageV2Activity.this, OpenVipV2Activity.class);
            startActivity(intent);
          }else if(("meiliao://auth/voice_anchor/fail").equals(uri)){
            ToastUtils.showToast(SystemMessageV2Activity.this,getResources().getString(R.string.no_need_to_reapply_text));
          } else if ("meiliao://auth/voice_anchor/success".equals(uri)) {
            Intent intent = new Intent(SystemMessageV2Activity.this, MyVideoActivity.class);
            startActivity(intent);
          } else if ("meiliao://auth/wx/fail".equals(uri)) {
            Intent intent = new Intent(SystemMessageV2Activity.this, MyWeChatActivity.class);
            startActivity(intent);
          }  else if(("meiliao://sell_wx").equals(uri)||("meiliao://attention").equals(uri)||("meiliao://buy_wx").equals(uri)||uri.equals("meiliao://user/info")){
            Intent intent = new Intent(SystemMessageV2Activity.this, PersonalCenterActivity.class);
            intent.putExtra("toUid", userUid);
            startActivity(intent);
            overridePendingTransition(0,0);
          } else if ("meiliao://match".equals(uri)) {
            EventBus.getDefault().post("guide_new_user_match_tag");
            finish();
          } else if ("meiliao://coin".equals(uri)) {
            startActivity(new Intent(SystemMessageV2Activity.this,ChargeActivity.class));
          } else if (uri.startsWith("http")) {


            String uid = UserPrefs.getInstance().getString("user_uid", "");
            String token = UserPrefs.getInstance().getString("user_token", "");
            String new_uri = uri;
            // Only links on the app's own host get uid and token appended, with "&" when a query
            // already exists and "?" otherwise; for example, "…?a=1" becomes
            // "…?a=1&uid=U&token=T".
            if (!VestConfig.isOwnHost(uri)) {
              // Another site gets the link as it stands, without the uid and token.
            } else if (uri.contains("?")) {
              new_uri = uri + "&uid=" + uid + "&token=" + token ;
            } else {
              new_uri = uri + "?uid=" + uid + "&token=" + token;
            }

            // The goto_browser check reads the original URI, but the external view intent receives
            // new_uri with any appended credentials.
            if (uri.contains("goto_browser=1")) {
              Intent intent = new Intent();
              intent.setAction("android.intent.action.VIEW");
              intent.addCategory("android.intent.category.BROWSABLE");
              Uri url = Uri.parse(new_uri);
              intent.setData(url);
              startActivity(intent);
            } else if (!uri.contains("/activity/rank/list.html")) {// 排行榜页面不在此打开
              // An empty title is passed, so WebViewActivity gets no title text from this screen.
              Intent intent = new Intent(SystemMessageV2Activity.this, WebViewActivity.class);
              intent.putExtra("url", new_uri);
              intent.putExtra("title", "");
              startActivity(intent);
            }
          } else if (uri.equals("meiliao://customer_service")) {
            Intent intent = new Intent(SystemMessageV2Activity.this, CustomerServiceAssistantActivity.class);
            startActivity(intent);
          } else if (uri.equals("meiliao://nearby")) {
            EventBus.getDefault().post("to_home_home");
            finish();
          }

        }
      }
    });
  }

  /**
   * 获取系统消息列表
   */
  private void systemMessageData() {
    // Each call fetches one page starting after requestId from "api/System.Msg/listsv2" by POST.
    HashMap<String, String> params = new HashMap<>();
    params.put("_request_id", requestId);
    params.put("_rows", pageNum);
    ApiClient.getInstance().request(new ApiCallback() {

      // On failure the cursor and list stay as they were; only the spinner closes and the empty
      // view appears if nothing is loaded.
      @Override public void onFail(Object errMsg) {
        closeRefreshAndLoadmore();
        setEmptyView();
      }

      @Override public void onSuccess(Object response) {
        closeRefreshAndLoadmore();
        // TypeToken keeps the generic element type, which Gson cannot recover from a plain class
        // literal.
        Type type = new TypeToken<BaseListBean<SystemMessageDetailBeanV2>>() {
        }.getType();
        BaseListBean<SystemMessageDetailBeanV2> baseListBean =
            gson.fromJson((String) response, type);
        // Code "0" is success; a successful but empty page leaves the cursor and list unchanged,
        // so load-more keeps asking from the same cursor.
        if("0".equals(baseListBean.getCode())) {
          ListBean<SystemMessageDetailBeanV2> listBean = baseListBean.getData();
          List<SystemMessageDetailBeanV2> list = listBean.getList();
          if (listBean.getList() != null && listBean.getList().size() > 0) {
            SystemMessageDetailBeanV2 messageDetailBean = list.get(list.size() - 1);
            requestId = messageDetailBean.get_request_id();

            systemBeanList.addAll(listBean.getList());
            systemRvAdapter.notifyDataSetChanged();
          }
        }else {
          // Any other code shows the server's msg text as a toast.
          ToastUtils.showToast(getApplicationContext(),baseListBean.getMsg());
        }
        setEmptyView();
      }
    },"post",params,"api/System.Msg/listsv2");
  }

  /**
   * 关闭刷新，加载更多
   */
  private void closeRefreshAndLoadmore() {
    // flag is 0 during the first load from initView, so neither spinner is touched then; refresh
    // closes after a 1000 ms delay, load-more at once.
    if (1 == flag) {
      refreshLayout.finishRefresh(1000);
    } else if (2 == flag) {
      refreshLayout.finishLoadMore();
    }
  }

  /**
   * Only the back arrow is handled; calling finish keeps the push-launch redirect.
   */
  @Override public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
