/*
 * Shows the user's received gifts as a paged list with pull-to-refresh and load-more. Each request
 * posts _request_id and _rows to api/Room.Gift/receive; the JSON reply is parsed with Gson and
 * either replaces or extends the adapter's data. isRefresh and requestId are the shared state:
 * refresh and loadMore set the mode, initParams reads it to choose the cursor, and parseResultData
 * reads it to choose replace or append and then moves the cursor. The empty view and the refresh
 * layout's load-more flag are updated after every reply, success or failure.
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
import cn.tornenex.login.ScreenUtils2;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.GiftsReceivedAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.GiftReceivedBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.VerticalSpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

/**
 * 我的礼物
 */
public class GiftsReceivedActivity extends BaseActivity {


    /**
     * These four fields are filled by GiftsReceivedActivity_ViewBinding and must be set before
     * initView uses them.
     */
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.gifts_rv)
    RecyclerView recyclerView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.back_img)
    ImageView imgBack;

    /**
     * Inflated once and handed to the adapter whenever the list is empty; its text and retry
     * button change with network state.
     */
    private View emptyView;

    private TextView tvTips;

    private Button btnRetry;

    private GiftsReceivedAdapter adapter;

    /**
     * Paging cursor sent on load-more; "0" means start from the beginning and is restored when a
     * refresh returns nothing.
     */
    private String requestId = "0";
    /**
     * This is the page size sent as _rows. A reply shorter than this, e.g. 12 items of 20, gets
     * the same setEnableLoadMore(false) call as an empty load-more.
     */
    private int pageNum = 20;
    /**
     * Starts true, so the first request from initData behaves as a refresh and replaces the list.
     */
    private boolean isRefresh = true;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的礼物");
        // The empty view is built before the adapter exists; setEmptyView checks for a null
        // adapter, so the order among these three calls is not depended on there.
        initEmptyView();
        initRefreshLayout();
        initRecyclerView();

    }

    private void initEmptyView() {
        emptyView = this.getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the current isRefresh mode, so after a failed load-more it asks for
                // the next page again rather than refreshing.
                showLoadingDialog();
                getGiftsReceivedList();
            }
        });

    }


    private void setEmptyView() {
        // Only acts when the list is empty; a failed load-more with items already shown leaves the
        // list as it is.
        if (adapter != null && adapter.getData().size() == 0) {
            // Offline shows the retry button with network_error; online means the server truly had
            // nothing, so no_gifts_tips is shown without retry.
            if (!ScreenUtils2.isNetworkAvailable(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(R.string.no_gifts_tips);
            }
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        getGiftsReceivedList();
    }


    private void initRecyclerView() {
        adapter = new GiftsReceivedAdapter();
        adapter.setNewData(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 10 dp of vertical gap between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration(DpPxConversion.getInstance().dp2px(getApplicationContext(), 10.0F)));
        recyclerView.setAdapter(adapter);
    }


    @OnClick(R.id.back_img)
    public void back() {
        finish();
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
        // A short or empty page disables load-more, so a refresh turns it back on before asking
        // again from the start.
        swipeRefreshLayout.setEnableLoadMore(true);
        getGiftsReceivedList();
    }

    private void loadMore() {
        isRefresh = false;
        getGiftsReceivedList();

    }

    private void getGiftsReceivedList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                // Both finish calls run because the same callback serves refresh and load-more;
                // 1000 is a delay in milliseconds before the refresh header closes.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                // A null reply is not parsed, but setEmptyView still runs so an empty list gets
                // its placeholder.
                if (o != null) {
                    parseResultData((String) o);
                }
                setEmptyView();
            }
        }, "post", initParams(), "api/Room.Gift/receive");
    }

    private void parseResultData(String result) {

        // The anonymous TypeToken subclass keeps the generic argument, letting Gson build
        // GiftReceivedBean entries instead of untyped maps.
        BaseListBean baseListBean = new Gson().fromJson(result, new TypeToken<BaseListBean<GiftReceivedBean>>() {
        }.getType());

        // Any code other than "0" is a server-side failure; its message is shown as a toast and
        // the list is left untouched.
        if ("0".equals(baseListBean.getCode())) {
            ListBean data = (ListBean) baseListBean.getData();
            if (data != null) {
                List<GiftReceivedBean> list = data.getList();
                if (list != null && !list.isEmpty()) {
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // The next load-more cursor comes from the first item of the page just
                    // received, not the last.
                    requestId = list.get(0).getRequestId();
                    // A page shorter than pageNum is taken as the end of the data, so load-more is
                    // switched off.
                    if (list.size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    // Empty reply on refresh clears the list and resets the cursor; on load-more
                    // it only switches load-more off and keeps the existing items and cursor.
                    if (isRefresh) {
                        adapter.setNewData(null);
                        requestId = "0";
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }

            }
        } else {
            ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
        }

    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            // A refresh always starts from "0", ignoring any cursor left from earlier pages.
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        // Sent as the string "20"; the same pageNum is the threshold parseResultData compares page
        // sizes with.
        map.put("_rows", String.valueOf(pageNum));
        return map;
    }

    @Override
    public int initContentView() {
        return R.layout.gifts_received_activity;
    }
}
