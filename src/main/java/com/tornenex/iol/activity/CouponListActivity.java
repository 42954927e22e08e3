/*
 * Shows the user's recharge coupons in a paged list with pull-to-refresh and load-more, and hands
 * a usable coupon back to the caller. Each page is requested with _request_id as a cursor. The
 * cursor starts at "0", and after each non-empty page it becomes the coupon_id of that page's last
 * row. A refresh replaces the list and a load-more appends to it. refreshType records which
 * gesture started the request, so finishRefresh stops the matching indicator.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.CouponListAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.RechargeCouponBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CouponListActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.coupon_rv)
    RecyclerView coupon_rv;
    private CouponListAdapter adapter;

    /**
     * Paging cursor sent as _request_id: "0" asks for the first page, and after each non-empty
     * page it holds the last row's coupon_id.
     */
    private String _request_id = "0";
    private String _rows = "20";//获取条数

    /**
     * isRefresh decides between replacing and appending, and refreshType (0 initial load, 1 pull
     * refresh, 2 load more) decides which indicator finishRefresh stops.
     */
    private boolean isRefresh;
    int refreshType = 0;

    @Override
    public void initView() {
        super.initView();
        //我的优惠券
        title_tv.setText("我的优惠券");
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new CouponListAdapter();
        adapter.setNewData(null);
        adapter.bindToRecyclerView(coupon_rv);
        coupon_rv.setLayoutManager(new LinearLayoutManager(this));
        coupon_rv.setAdapter(adapter);
        isRefresh = true;
        // The cast assumes the default item animator; turning off change animations stops the
        // cross-fade on rows that are redrawn in place.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)coupon_rv.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter essayListAdapter, View view, int position) {
                RechargeCouponBean rechargeCouponBean = (RechargeCouponBean) essayListAdapter.getData().get(position);
                if (view.getId() == R.id.tv_operation) {
                    // Only a coupon whose expire is "0" can be chosen. It is returned with result
                    // code 101 and its coupon_id, and the screen closes. Taps on other rows are
                    // ignored.
                    if (TextUtils.equals(rechargeCouponBean.getExpire(),"0")){//0=可用
                        Intent intent = new Intent();
                        intent.putExtra("coupon_id",rechargeCouponBean.getCoupon_id());
                        setResult(101,intent);
                        CouponListActivity.this.finish();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
        // The first load runs with isRefresh true and refreshType 0, so finishRefresh stops no
        // indicator.
        getRechargeCoupon();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_coupon_list;
    }

    private void loadMore() {
        // Keeps the current cursor, and refreshType 2 makes finishRefresh call finishLoadMore.
        isRefresh = false;
        refreshType = 2;
        getRechargeCoupon();
    }

    private void refresh() {
        refreshType = 1;
        // Resets the cursor so the following load-more starts after the new first page.
        _request_id = "0";
        isRefresh = true;
        getRechargeCoupon();
    }

    private void finishRefresh() {
        if (1 == refreshType) {
            // The pull indicator closes after a 1000 ms delay, while load-more closes at once.
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 优惠券列表
     */
    private void getRechargeCoupon() {
        HashMap<String, String> params = new HashMap<>();
        // A refresh always asks from "0", whatever the cursor holds.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", _request_id);
        }
        params.put("_rows", _rows);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The indicator is stopped before parsing, on success and on failure alike.
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<RechargeCouponBean>>() {
                }.getType();
                // The response is cast to String, so the client must deliver raw JSON text.
                BaseListBean<RechargeCouponBean> baseListBean = jsonParser.fromJson((String) response, type);

                if ("0".equals(baseListBean.getCode())) {
                    if (baseListBean.getData() != null) {
                        // A refresh replaces the whole list, load more appends to it. An error code or
                        // an empty list keeps the rows already shown.
                        if (baseListBean.getData().getList() != null && baseListBean.getData().getList().size() > 0) {
                            List<RechargeCouponBean> rechargeCouponBeanList = baseListBean.getData().getList();
                            if (isRefresh) {
                                adapter.setNewData(rechargeCouponBeanList);
                            } else {
                                adapter.addData(rechargeCouponBeanList);
                            }
                            // For example, a page whose last coupon_id is "57" makes the next
                            // load-more send _request_id "57".
                            _request_id = rechargeCouponBeanList.get(rechargeCouponBeanList.size() - 1).getCoupon_id();
                        }
                    }
                }
            }

            @Override
            public void onFail(Object obj) {
                // A failure leaves both the list and the cursor unchanged.
                finishRefresh();
            }
        }, "post", params, "api/Wallet.Recharge/rechargeCoupon");
    }
}
