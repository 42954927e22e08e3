/*
 * Lists the user's account detail records in a RecyclerView with pull-to-refresh and load-more.
 * Every load goes through getAccountDetailList, which posts initParams to the server;
 * parseResultData then replaces or appends rows depending on isRefresh. Paging is cursor-based:
 * requestId holds the last received record's id for the next load-more, while a refresh always
 * starts from "0". When the list is empty, setEmptyView shows either a network error with retry or
 * a no-records message.
 */
package com.tornenex.iol.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.AccountDetailAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AccounDetailVo;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AccountDetailAcitivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imageView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.account_detail_rv)
    RecyclerView recyclerView;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    private AccountDetailAdapter adapter;
    private View emptyView;
    private TextView tvTips;
    private Button btnRetry;
    /**
     * Rows requested per call, sent as _rows; a reply with fewer rows than this is taken as the
     * last page.
     */
    private int pageNum = 20;
    /**
     * True while the current request should replace the list and start from the beginning; false
     * for load-more, which appends rows and continues from requestId. It starts true, so the first
     * load from initData is a refresh.
     */
    private boolean isRefresh = true;
    /**
     * Cursor for load-more: the request id of the last record received, reset to "0" when a
     * refresh returns no records.
     */
    private String requestId;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("账户明细");

        initEmaptyView();
        initRecyclerView();
        initRefreshLayout();
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        getAccountDetailList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.account_details_layout;
    }

    private void initEmaptyView() {
        // Inflated without a parent; it is handed to the adapter later, in setEmptyView.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        // Retry repeats whichever kind of request came last, because isRefresh is left unchanged.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                getAccountDetailList();
            }
        });
    }

    private void setEmptyView() {
        // Only acts when the adapter holds no rows, so an error after data has loaded shows no
        // empty view.
        if(null != adapter && adapter.getData().size() == 0){
            // Offline shows the network error with retry; online shows the no-records tips without
            // retry, even after a failed request.
            if (!ScreenUtils2.isNetworkAvailable(AccountDetailAcitivity.this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_account_detail_tips);
            }

            adapter.setEmptyView(emptyView);
        }
    }

    private void initRecyclerView() {
        adapter = new AccountDetailAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        swipeRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    private void refresh() {
        isRefresh = true;
        // A previous short page may have turned load-more off, and a refresh starts over, so it is
        // turned back on.
        swipeRefreshLayout.setEnableLoadMore(true);
        getAccountDetailList();
    }

    private void loadMore() {
        isRefresh = false;
        getAccountDetailList();
    }

    private void getAccountDetailList() {
        // Both callbacks close the loading dialog and both pull indicators, the refresh one after
        // a 1000 ms delay, before updating the empty view.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (null != o) {
                    parseResultData((String) o);
                }
                setEmptyView();
            }

        }, "post", initParams(), "api/Wallet.Recharge/coin");
    }

    private void parseResultData(String result) {
        try {
            Type userBeanType = new TypeToken<BaseListBean<AccounDetailVo>>() {
            }.getType();
            BaseListBean<AccounDetailVo> listBean = new Gson().fromJson(result, userBeanType);
            String code = listBean.getCode();

            // Only code "0" counts as success; any other code shows the server's msg as a toast
            // and leaves the list untouched.
            if ("0".equals(code)) {
                ListBean<AccounDetailVo> data = listBean.getData();
                if(null != data){
                    List<AccounDetailVo> datas = data.getList();
                    if(null != datas && !datas.isEmpty()){
                        if(isRefresh){
                            adapter.setNewData(datas);
                        }else {
                            adapter.addData(datas);
                        }
                        // Example: a refresh returning 20 records replaces the list, stores the
                        // 20th record's request id and keeps load-more on; a following load-more
                        // returning 7 appends them, and since 7 < 20 load-more is turned off.
                        requestId = datas.get(datas.size()-1).getRequestId();
                        if (datas.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }
                    }else {
                        // An empty page on refresh clears the list and resets the cursor; on
                        // load-more it means there are no more records.
                        if(isRefresh){
                            adapter.setNewData(null);
                            requestId = "0";
                        }else {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        }

                    }
                }
            } else {
                ToastUtils.showToast(getApplicationContext(), listBean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部账户明细请求参数
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // isRefresh must be set before this runs, because getAccountDetailList evaluates
        // initParams when it builds the request.
        if(isRefresh){
            params.put("_request_id", "0");
        }else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;

    }
}
