/*
 * Lists the users returned by api/Room.Message/chatList twenty rows at a time in a pull-to-refresh
 * list, and opens FriendChatActivity for a tapped row. initData wires the adapter and both gesture
 * listeners. onResume and pull-to-refresh reload from request id "0", while load-more sends the
 * cursor saved from the last row of the previous page. After each successful load, a no-data image
 * shows exactly when the adapter holds no rows.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.adapter.NearbyClasssAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.HashMap;
import java.util.List;

/**
 * "聊过": the users I have chatted with, newest first, paged by the last row's _request_id and
 * reloaded each time the page shows; a row opens the chat.
 */
public class MessageListTalkedFragment extends BaseFragment {

    // Bound by the _ViewBinding class of this fragment.
    SwipeMenuRecyclerView greeterRv;
    SmartRefreshLayout refreshLayout;
    ImageView img_no_data;

    private NearbyClasssAdapter adapter;
    /**
     * Paging cursor for load-more. It is replaced only when a page returns rows, so after an empty
     * page a later load-more asks again after the same row.
     */
    private String requestId = "0";
    /**
     * Set by the host; this page has no title bar of its own to show or hide.
     */
    private boolean asFragment;

    public void showAsFrament(boolean asFragment) {
        this.asFragment = asFragment;
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_message_list_talked, null);
    }

    @Override
    protected void initData() {
        adapter = new NearbyClasssAdapter();
        // A tap on the row and a tap on any child view both open the chat with that row's uid and
        // nickname.
        adapter.setOnItemClickListener((a, view, position) -> openChat(adapter.getItem(position)));
        adapter.setOnItemChildClickListener((a, view, position) -> openChat(adapter.getItem(position)));
        greeterRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        greeterRv.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> getList(true));
        refreshLayout.setOnLoadMoreListener(layout -> getList(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts from the top, so the list that comes back replaces rather than
        // extends the rows already shown.
        getList(true);
    }

    private void openChat(NearbyBean bean) {
        Intent intent = new Intent(getActivity(), FriendChatActivity.class);
        intent.putExtra("toUid", bean.getUid());
        intent.putExtra("to_nickname", bean.getNickname());
        startActivity(intent);
    }

    private void getList(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // A refresh always sends "0". A load-more sends the saved cursor, for example "57" if the
        // last row shown carried _request_id 57.
        map.put("_request_id", isRefresh ? "0" : requestId);
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                // Both indicators are finished whichever gesture started the request, so the one
                // that is spinning always stops, and the refresh one stops after 1000 ms.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                BaseListBean<NearbyBean> bean = new Gson().fromJson((String) success, new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType());
                // An unparseable or empty reply leaves the list as it was.
                if (bean == null) return;
                if ("0".equals(bean.getCode())) {
                    List<NearbyBean> list = bean.getData().getList();
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (list != null && list.size() > 0) {
                        // The next load-more continues after this row; with rows whose ids run 60
                        // down to 41, the cursor becomes "41".
                        requestId = list.get(list.size() - 1).get_request_id();
                    }
                    // The check uses the adapter's whole data, not this page, so an empty
                    // load-more after earlier rows keeps the image hidden.
                    img_no_data.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // A nonzero code shows the server's message and changes neither the list nor
                    // the cursor.
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object fail) {
                // On failure only the indicators stop; the rows and the cursor stay as they were.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }
        }, "post", map, "api/Room.Message/chatList");
    }
}
