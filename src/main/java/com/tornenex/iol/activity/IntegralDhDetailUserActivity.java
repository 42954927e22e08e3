/*
 * Shows a paged list of exchange log records from "api/home.share/exchangeLog", with
 * pull-to-refresh and load-more on one SmartRefreshLayout. The refresh, load-more and retry
 * actions all end in getRecords; the isRefresh flag decides both the request cursor built by
 * initParams and whether parseRecordsResultData replaces or appends the adapter rows. Paging is
 * cursor based: requestId keeps the _request_id of the last row received, and a page shorter than
 * pageNum switches load-more off. After each successful parse, setEmptyView2 shows a network error
 * with a retry button or a "no records" text when the adapter is empty.
 */
package com.tornenex.iol.activity;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.InteDetailDhListItemAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.InteExchargeBean;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class IntegralDhDetailUserActivity extends BaseActivity{
    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;

    @BindView(R.id.swipeLayout2)
    SmartRefreshLayout swipeRefreshLayout2;

    private View emptyView2;
    private Button btnRetry2;
    private TextView tvTips2;
    private ImageView ivTips2;
    /**
     * True replaces the rows and sends cursor "0"; false appends and sends requestId. It is still
     * false for the first load from initData, which works because requestId also starts at "0".
     */
    private boolean isRefresh;
    /**
     * Paging cursor: the _request_id of the last row received, reset to "0" when a refresh comes
     * back empty.
     */
    private String requestId = "0";
    /**
     * Row count sent as _rows; a page with fewer rows than this is taken as the last one.
     */
    private int pageNum = 20;
    private List<InteExchargeBean.ListBean> list2;
    private InteDetailDhListItemAdapter inteDetailDhListItemAdapter;



    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("兑换明细");
        initRecyclerView();
        initRefreshLayout();
        initEmptyView2();
        // Closes any pending refresh or load-more state at start; finishRefresh(1000) finishes
        // after a 1000 ms delay.
        swipeRefreshLayout2.finishRefresh(1000);
        swipeRefreshLayout2.finishLoadMore();
    }

    private void initEmptyView2(){
        // Inflated without a parent; it is only attached to the adapter by setEmptyView2 once the
        // list is empty.
        emptyView2 = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips2 = emptyView2.findViewById(R.id.empty_tips_tv);
        ivTips2 = emptyView2.findViewById(R.id.imgV_empty);
        btnRetry2 = emptyView2.findViewById(R.id.reload_tv);
        // Retry runs a full refresh, so the list is reloaded from cursor "0" and replaced.
        btnRetry2.setOnClickListener(v -> refresh());
        ivTips2.setImageResource(R.mipmap.empty_view_withdraw);
    }

    @Override
    public void initData() {
        super.initData();
        showLoadingDialog();
        // The dialog shown here is hidden by either callback in getRecords.
        getCommissionDetailList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.acitivity_inte_dh_details_user_layout;
    }

    private void initRecyclerView() {
        inteDetailDhListItemAdapter = new InteDetailDhListItemAdapter();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(inteDetailDhListItemAdapter);

    }

    private void initRefreshLayout() {
        swipeRefreshLayout2.setOnRefreshListener((OnRefreshListener) refreshLayout -> {
            refresh();
        });
        swipeRefreshLayout2.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            loadMore();
        });
    }

    private void refresh() {
        isRefresh = true;
        getCommissionDetailList();
    }

    private void loadMore() {
        isRefresh = false;
        getCommissionDetailList();
    }

    private void getCommissionDetailList() {
        getRecords("api/home.share/exchangeLog");
    }

    private void getRecords(String url) {
        // Both outcomes hide the dialog and stop both indicators, so the layout never stays
        // spinning; only a non-null success body is parsed.
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onFail(Object errorMsg) {
                hideLoadingDialog();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
                if (data != null){
                    // The body is cast to String and parsed as JSON; a non-String value would
                    // throw ClassCastException here.
                    parseRecordsResultData((String) data);
                }
            }
        };
        ApiClient.getInstance().request(apiCallback, "get", initParams(), url);
    }

    private void setEmptyView2(){
        // Runs after every successful parse but only acts when the adapter holds no rows; the
        // retry button appears only when there is no network.
        if (inteDetailDhListItemAdapter.getData().size() == 0){
            if (!ScreenUtils2.isNetworkAvailable((Context) this)) {
                btnRetry2.setVisibility(View.VISIBLE);//显示刷新按钮
                tvTips2.setText(R.string.network_error);//显示无网络错误
            } else {
                btnRetry2.setVisibility(View.GONE);//隐藏刷新按钮
                tvTips2.setText("暂无明细");
            }
            inteDetailDhListItemAdapter.setEmptyView(emptyView2);//显示空布局
        }
    }


    private void parseRecordsResultData(String data) {
        Gson jsonParser = new Gson();
        Type type = new TypeToken<BaseBean<InteExchargeBean>>() {
        }.getType();
        BaseBean<InteExchargeBean> baseBean = jsonParser.fromJson(data, type);
        // Code "0" is success; any other code only shows the server message and leaves rows,
        // cursor and load-more as they were.
        if ("0".equals(baseBean.getCode())) {
            list2 = baseBean.getData().getList();
            if (list2 != null && !list2.isEmpty()) {
                if (isRefresh) {
                    inteDetailDhListItemAdapter.setNewData(list2);
                } else {
                    inteDetailDhListItemAdapter.addData(list2);
                }
                // Example: a refresh returns 20 rows and the last one has _request_id "981", so
                // load-more sends _request_id=981 and _rows=20. If that returns 7 rows, 7 < 20
                // turns load-more off.
                requestId = list2.get(list2.size() - 1).get_request_id();
                if (list2.size() < pageNum) {
                    swipeRefreshLayout2.setEnableLoadMore(false);
                } else {
                    swipeRefreshLayout2.setEnableLoadMore(true);
                }
            } else {
                // An empty page ends paging; on a refresh it also clears the rows and resets the
                // cursor, so the empty view appears.
                swipeRefreshLayout2.setEnableLoadMore(false);
                if (isRefresh) {
                    inteDetailDhListItemAdapter.setNewData(null);
                    requestId = "0";
                }
            }
            setEmptyView2();
        } else {
            ToastUtils.showToast(this, baseBean.getMsg());
        }

    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // Refresh always starts from the newest record with cursor "0"; load-more continues from
        // the last received row.
        if (isRefresh) {
            params.put("_request_id", "0");// 从最新 _request_id =0
        } else {//_request_id 获取列表 id/pageNum
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

}
