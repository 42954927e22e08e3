/*
 * Shows one paged user list whose endpoint is chosen by type: the follow list for 0, and the chat
 * list for any other value. onResume and pull-to-refresh set isRefresh and reload from "0", and
 * load-more clears it and sends the cursor from the last row. The row's chat button either opens
 * FriendChatActivity or calls sayHello. sayHello posts to sendHi and then updates that row's
 * status through the adapter twice, three seconds apart.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.adapter.NearbyClasssAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The "关注" (type 0) and "聊过" (type 1) pages of the nearby tab: the users I follow or have
 * chatted with, paged by the last row's _request_id, reloaded each time the page shows.
 */
public class NearbyUserV2MultFragment extends BaseFragment {

    private RecyclerView recyclerViewTwo;
    private SmartRefreshLayout swipeLayoutTwo;

    private NearbyClasssAdapter adapter;
    /**
     * Set by the host before the page loads; it is read on every getList to choose the endpoint.
     */
    private int type;
    /**
     * This is read only by a load-more, and it is overwritten by the last row of any page that
     * returns rows.
     */
    private String requestId = "0";
    /**
     * This flag is shared by getList and its callback, which reads it to decide between replacing
     * and appending rows.
     */
    private boolean isRefresh = true;

    public void setType(int type) {
        this.type = type;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRefresh(boolean refresh) {
        this.isRefresh = refresh;
    }

    @Override
    protected View initView() {
        // The layout's views are looked up by id here rather than bound by a _ViewBinding class.
        View view = View.inflate(getActivity(), R.layout.fragment_nearby_class, null);
        recyclerViewTwo = view.findViewById(R.id.recycler_view_two);
        swipeLayoutTwo = view.findViewById(R.id.swipeLayout_two);
        return view;
    }

    @Override
    protected void initData() {
        adapter = new NearbyClasssAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", adapter.getItem(position).getUid());
            startActivity(intent);
        });
        // Same chat button as the other nearby pages: chat when already chatting, else greet.
        adapter.setOnItemChildClickListener((a, view, position) -> {
            NearbyBean bean = adapter.getItem(position);
            // Only "1" counts as already chatting; any other value, including null, greets
            // instead.
            if ("1".equals(bean.getIs_chat())) {
                Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                intent.putExtra("toUid", bean.getUid());
                intent.putExtra("to_nickname", bean.getNickname());
                startActivity(intent);
            } else {
                // The tapped position is passed along so the row can be updated once the server
                // accepts the greeting.
                sayHello(bean.getUid(), position);
            }
        });
        recyclerViewTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTwo.setAdapter(adapter);
        swipeLayoutTwo.setOnRefreshListener(refreshLayout -> {
            // Each gesture sets the mode before loading, so a refresh replaces the rows and a
            // load-more appends them.
            isRefresh = true;
            getList();
        });
        swipeLayoutTwo.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            getList();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume is a full reload from the top.
        isRefresh = true;
        getList();
    }

    private void getList() {
        HashMap<String, String> map = new HashMap<>();
        // A refresh sends "0", and a load-more sends the saved cursor, for example "41" if the
        // last row shown carried that id.
        map.put("_request_id", isRefresh ? "0" : requestId);
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                BaseListBean<NearbyBean> bean = new Gson().fromJson((String) success, new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType());
                if (bean == null) return;
                if ("0".equals(bean.getCode())) {
                    List<NearbyBean> list = bean.getData().getList();
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (list != null && list.size() > 0) {
                        requestId = list.get(list.size() - 1).get_request_id();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object fail) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }
        }, "post", map, type == 0 ? "api/User.Attention/lists" : "api/Room.Message/chatList");
    }

    private void sayHello(String uid, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                // The reply is parsed from its toString form, not cast to String as getList does.
                BaseBean bean = new Gson().fromJson(success.toString(), BaseBean.class);
                // Code 1004 is treated the same as 0: the toast reports success and the row is
                // updated.
                if ("0".equals(bean.getCode()) || "1004".equals(bean.getCode())) {
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    adapter.setUpdateItemChatStatus(position);
                    // The second update runs 3000 ms later on the RecyclerView's handler, and it
                    // reuses the position captured at the tap.
                    recyclerViewTwo.postDelayed(() -> adapter.setUpdateItemChatStatus2(position), 3000);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object fail) {
            }
        }, "post", map, "api/Room.Message/sendHi");
    }
}
