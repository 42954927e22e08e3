/*
 * Shows a pageable list of the user's coupons with a total count, loaded by POST from
 * api/User.Info/getCouponList. initData sets up the adapter and the pull-to-refresh and load-more
 * listeners, then fires the first request. refresh and loadMore set isRefresh and refreshType and
 * call getListCoupon, whose callback reads those same fields to decide whether to replace or
 * append rows and which loading indicator to stop. Paging uses _request_id as a cursor: a refresh
 * sends "0", a load-more sends the _request_id of the last row received.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.FreeExperienceCouponAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.FreeExperienceCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 免费体验券
 */
public class FreeExperienceCouponActivity extends BaseActivity {

    @BindView(R.id.imgV_empty)
    ImageView imgV_empty;
    @BindView(R.id.tv_free_coupon_number)
    TextView tv_free_coupon_number;
    @BindView(R.id.rcy_coupon_info)
    RecyclerView rcy_coupon_info;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private FreeExperienceCouponAdapter freeExperienceCouponAdapter;

    /**
     * Paging cursor holding the _request_id of the last row received; it is sent only on
     * load-more, while refreshes send "0" instead.
     */
    private String _request_id = "0";
    /**
     * Page size, sent as _rows on every request.
     */
    private String _rows = "20";
    /**
     * Starts at 0, so the first request from initData stops neither indicator in finishRefresh,
     * since no gesture started one.
     */
    int refreshType = 0;//0默认状态   1更新状态   2更多状态
    /**
     * True by default so the first request asks for the first page; read both when building the
     * request and in the callback to choose replace or append.
     */
    private boolean isRefresh = true;  //是否在刷新

    @Override
    public int initContentView() {
        return R.layout.activity_free_experience_coupon;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        freeExperienceCouponAdapter = new FreeExperienceCouponAdapter();
        // Starts with no rows; the list is filled only when the first response arrives.
        freeExperienceCouponAdapter.setNewData(null);
        freeExperienceCouponAdapter.bindToRecyclerView(rcy_coupon_info);
        rcy_coupon_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_coupon_info.setAdapter(freeExperienceCouponAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        // The initial load runs with isRefresh true and refreshType 0.
        getListCoupon();

    }

    /**
     * Both flags must be set before getListCoupon, because it and its callback read them to choose
     * the cursor, the merge and which indicator to finish.
     */
    private void loadMore() {
        // 加载更多
        isRefresh = false;
        refreshType = 2;
        getListCoupon();
    }

    private void refresh() {
        //刷新
        refreshType = 1;
        isRefresh = true;
        getListCoupon();
    }

    /**
     * Stops whichever indicator the last gesture started: 1 ends the pull-down after a 1000 ms
     * delay, 2 ends load-more at once, and 0 does nothing.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.img_back, R.id.img_rule_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_rule_text:
                Intent intent = new Intent(FreeExperienceCouponActivity.this, FreeExperienceRuleActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * With isRefresh true the cursor sent is "0", otherwise the stored _request_id, so successive
     * load-mores ask for the rows after the last one received, up to 20 at a time.
     */
    private void getListCoupon() {
        HashMap paramsMap = new HashMap<>();
        if (isRefresh) {
            paramsMap.put("_request_id", "0");
        } else {
            paramsMap.put("_request_id", _request_id);
        }
        paramsMap.put("_rows", _rows);
        // Both callbacks finish the indicator, so a failed request still releases the refresh or
        // load-more spinner.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object o) {
                Log.e("TAG", o.toString());
                finishRefresh();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<FreeExperienceCouponBean>>() {
                }.getType();
                // The response is cast to String and parsed as a BaseBean wrapping
                // FreeExperienceCouponBean; the TypeToken keeps the generic parameter for Gson.
                BaseBean<FreeExperienceCouponBean> bean = gson.fromJson((String) o, type);
                // Rows are applied only when the code is "0"; any other code leaves the list,
                // count and cursor unchanged, though the indicator was already stopped.
                if (bean.getCode().equals("0")) {
                    List<FreeExperienceCouponBean.CouponInfo> list = bean.getData().getList();
                    tv_free_coupon_number.setText(bean.getData().getTotal());
                    if (isRefresh) {
                        // Reset only once the refresh has come back, so the cursor does not point
                        // into the old list if it returns an empty page, and a failed refresh keeps it.
                        _request_id = "0";
                        freeExperienceCouponAdapter.setNewData(list);
                        // Switches between the list and the empty image only on refresh; an empty
                        // load-more page just appends nothing.
                        if (list != null && list.size() > 0) {
                            rcy_coupon_info.setVisibility(View.VISIBLE);
                            imgV_empty.setVisibility(View.GONE);
                        } else {
                            rcy_coupon_info.setVisibility(View.GONE);
                            imgV_empty.setVisibility(View.VISIBLE);
                        }
                    } else {
                        freeExperienceCouponAdapter.addData(list);
                    }
                    // Moves the cursor to the last row's _request_id: with 20 rows the loop
                    // assigns only at i == 19. An empty or null page leaves the cursor unchanged,
                    // so the next load-more asks from the same position.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                _request_id = list.get(i).get_request_id();
                            }
                        }
                    }

                }
            }
        }, "post", paramsMap, "api/User.Info/getCouponList");
    }
}
