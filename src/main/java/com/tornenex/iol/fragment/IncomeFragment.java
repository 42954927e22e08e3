/*
 * Income records in a refreshable list of up to twenty rows per request, built like the coin list
 * but on the withdraw adapter and the income endpoint. initData sets up the adapter in mode "2",
 * ties refresh and load-more to getList, and loads the first page. requestId holds the paging
 * cursor between calls.
 */
package com.tornenex.iol.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.WithdrawDetailAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.WithdrawDetailBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 收益明细: the income records (adapter type "2"), paged by the last row's requestId.
 */
public class IncomeFragment extends BaseFragment {

    private SmartRefreshLayout swipeLayout;
    private RecyclerView recyclerView;

    private WithdrawDetailAdapter adapter;
    /**
     * Next load-more cursor; it starts at "0" and changes only when a non-empty page arrives.
     */
    private String requestId = "0";

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_consume, null);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    protected void initData() {
        adapter = new WithdrawDetailAdapter();
        // The adapter is set to type "2" before it is attached, so every row it binds uses that
        // mode.
        adapter.setType("2");
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(refreshLayout -> getList(true));
        swipeLayout.setOnLoadMoreListener(refreshLayout -> getList(false));
        getList(true);
    }

    private void getList(boolean isRefresh) {
        HashMap<String, String> params = new HashMap<>();
        // Refresh resets to "0"; load-more continues from the saved cursor.
        params.put("_request_id", isRefresh ? "0" : requestId);
        params.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The spinners are stopped first, so they also stop when the reply turns out null
                // or carries an error code.
                swipeLayout.finishRefresh(1000);
                swipeLayout.finishLoadMore();
                BaseListBean<WithdrawDetailBean> bean = new Gson().fromJson((String) o, new TypeToken<BaseListBean<WithdrawDetailBean>>() {
                }.getType());
                // An empty reply parses to null and changes nothing.
                if (bean == null) return;
                if ("0".equals(bean.getCode())) {
                    List<WithdrawDetailBean> list = bean.getData().getList();
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // Example: if the last row of a page has requestId "88", the next load-more
                    // asks from "88". An empty page keeps the old cursor, so a repeated load-more
                    // asks for the same range.
                    if (list != null && list.size() > 0) {
                        requestId = list.get(list.size() - 1).getRequestId();
                    }
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                swipeLayout.finishRefresh(1000);
                swipeLayout.finishLoadMore();
            }
        }, "post", params, "api/Wallet.Withdraw/income");
    }
}
