/*
 * Visitor grid built on the shared list layout. initData attaches a three-column adapter, disables
 * load-more and loads once. A pull or a searchResult call reloads the first page with the current
 * mType and keyword. mType is protected so a subclass can change which direction is asked for
 * before loading.
 */
package com.tornenex.iol.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;


import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.MyVisitorAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.MyVisitorBean;
import com.tornenex.iol.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 谁看过我: the visitors of my profile, three a row; searchResult narrows them to a keyword.
 * MeLookFragment shows the other direction with type "1".
 */
public class LookMeFragment extends BaseFragment {

    private SmartRefreshLayout swipeLayout;
    private RecyclerView recyclerView;

    /**
     * "0" people who looked at me, "1" people I looked at.
     */
    protected String mType = "0";
    /**
     * Empty means no filter; once searchResult sets it, every later pull keeps using it until it
     * is changed again.
     */
    private String keyword = "";
    private MyVisitorAdapter adapter;

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_consume, null);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    protected void initData() {
        adapter = new MyVisitorAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(adapter);
        // The bean carries no cursor, so the list is one page that a pull reloads.
        swipeLayout.setEnableLoadMore(false);
        swipeLayout.setOnRefreshListener(refreshLayout -> getList());
        getList();
    }

    /**
     * Stores the keyword before reloading, so later pull-to-refresh calls use the same search.
     */
    public void searchResult(String keyword) {
        this.keyword = keyword;
        getList();
    }

    private void getList() {
        HashMap<String, String> params = new HashMap<>();
        // Always the first page, up to 20 rows; there is no cursor to continue from.
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", mType);
        params.put("keyword", keyword);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                swipeLayout.finishRefresh(1000);
                BaseListBean<MyVisitorBean> bean = new Gson().fromJson((String) o, new TypeToken<BaseListBean<MyVisitorBean>>() {
                }.getType());
                if (bean == null) return;
                if ("0".equals(bean.getCode())) {
                    // Replaces the whole grid, so a search result shows no leftovers from the
                    // earlier list.
                    adapter.setNewData(bean.getData().getList());
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                // On failure only the spinner stops, and the grid keeps its previous rows.
                swipeLayout.finishRefresh(1000);
            }
        }, "post", params, "api/User.Visitor/lists");
    }
}
