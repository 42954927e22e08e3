/*
 * Shows the user's earnings screen, which has a header with commission and diamond totals, a
 * notice strip, and a paged list of one of three record kinds picked by radio buttons.
 * getCommissionDetailList picks the records endpoint from recordType and also reloads the totals.
 * getRecords posts the page parameters built by initParams and hands the reply to
 * parseRecordsResultData, which fills or extends the adapter and moves the paging cursor.
 * recordType, isRefresh and requestId are shared by these calls, so each caller sets them before a
 * request goes out. Every records reply ends with setEmptyView toggling the empty footer.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.WithdrawDetailAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.bean.WithdrawDetailBean;
import com.tornenex.iol.bean.WithdrawInfo;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的收益
public class CommissionDetailActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.crash_tv)
    TextView tvPickCrash;
    /**
     * These header views are found by hand in initRecyclerView rather than bound, because they
     * live in the list header inflated there.
     */
    TextView tvCommission;//我的收益
    TextView tvMeiZuanAmount;//我的美钻
    TextView tvAccoutDetailLabel;//账户明细

    private Button btnRetry;
    private TextView tvTips;
    private ImageView ivTips;
    private View emptyView;
    @BindView(R.id.notice_layout)
    NoticeViewFlipperLayout noticeViewFlipperLayout;
    @BindView(R.id.commission_detail_rv)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    /**
     * Paging cursor holding the request id of the last record received, sent as _request_id when
     * loading more; "0" asks for the first page.
     */
    private String requestId = "0";
    /**
     * Sent as _rows, so it is the page size; a reply with fewer rows than this turns load-more
     * off.
     */
    private int pageNum = 20;
    /**
     * True when the next reply should replace the list and false when it should be appended;
     * initParams also uses it to choose which _request_id to send.
     */
    private boolean isRefresh;
    private WithdrawDetailAdapter withdrawAdapter;
    /**
     * Incremented for each records request so callbacks can tell whether a newer request has gone
     * out since theirs.
     */
    private int recordsRequestSeq;

    /**
     * Chooses both the records endpoint and the type code given to the adapter: DIAMOND 1, INCOME
     * 2, EXTRACT 3.
     */
    enum RecordType {
        DIAMOND, INCOME, EXTRACT
    }

    private RecordType recordType = RecordType.DIAMOND;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("我的收益");
        tvPickCrash.setVisibility(View.GONE);
        initRecyclerView();
        initRefreshLayout();
        initEmptyView();
    }

    private void initEmptyView() {
        // Inflated without a parent and kept in a field, so that setEmptyView can add this same
        // view to the adapter footer and remove it again.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = emptyView.findViewById(R.id.empty_tips_tv);
        ivTips = emptyView.findViewById(R.id.imgV_empty);
        btnRetry = emptyView.findViewById(R.id.reload_tv);
        ivTips.setImageResource(R.mipmap.empty_view_withdraw);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the current tab's records and the totals, leaving isRefresh as it was.
                showLoadingDialog();
                getCommissionDetailList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // On first load isRefresh is still false, but requestId is still "0", so the first page is
        // requested and appended to the empty adapter.
        showLoadingDialog();
        getCommissionDetailList();
        getNoticeList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.crash_tv)
    public void pickCrash() {
        Intent intent = new Intent(CommissionDetailActivity.this, WithdrawCrashActivity.class);
        startActivity(intent);
    }

    private void initRecyclerView() {
        // The totals and the tab buttons sit in the adapter header, so they scroll with the list
        // and survive setNewData.
        View headView = getLayoutInflater().inflate(R.layout.commission_list_head, null);
        tvCommission = headView.findViewById(R.id.commission_amount_tv);
        tvMeiZuanAmount = headView.findViewById(R.id.meizuan_amount_tv);
        tvAccoutDetailLabel = headView.findViewById(R.id.account_detail_tv);
        final RadioGroup radioGroup = headView.findViewById(R.id.radio_group);
        final RadioButton btnDiamondDetail = headView.findViewById(R.id.rb_diamond_record);
        final RadioButton btnCommissionRecord = headView.findViewById(R.id.rb_income_record);
        final RadioButton btnPickRecord = headView.findViewById(R.id.rb_extract_record);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Each branch reads the buttons' checked state rather than the id argument. It
                // switches to a fresh first page for the new type but, unlike
                // getCommissionDetailList, does not reload the totals.
                if (btnDiamondDetail.isChecked()) {
                    isRefresh = true;
                    recordType = RecordType.DIAMOND;
                    getRecords("api/Wallet.Withdraw/diamond");
                } else if (btnCommissionRecord.isChecked()) {
                    isRefresh = true;
                    recordType = RecordType.INCOME;
                    getRecords("api/Wallet.Withdraw/income");
                } else if (btnPickRecord.isChecked()) {
                    isRefresh = true;
                    recordType = RecordType.EXTRACT;
                    getRecords("api/Wallet.Withdraw/withdrawLog");
                }
            }
        });
        withdrawAdapter = new WithdrawDetailAdapter();
        // The adapter starts with no rows; the empty footer is added only after the first reply.
        withdrawAdapter.setNewData(null);
        withdrawAdapter.addHeaderView(headView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(withdrawAdapter);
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

    /**
     * Pull-to-refresh replaces the list from the first page.
     */
    private void refresh() {
        isRefresh = true;
        getCommissionDetailList();
    }

    /**
     * Load-more appends the page that follows requestId.
     */
    private void loadMore() {
        isRefresh = false;
        getCommissionDetailList();
    }

    private void getCommissionDetailList() {
        switch (recordType) {
            case DIAMOND:
                getRecords("api/Wallet.Withdraw/diamond");
                break;
            case INCOME:
                getRecords("api/Wallet.Withdraw/income");
                break;
            case EXTRACT:
                getRecords("api/Wallet.Withdraw/withdrawLog");
                break;
        }
        // The totals request runs alongside the records request and does not depend on its reply.
        getInComeInfo();
    }

    private void getNoticeList() {
        // Notice query for category "4" with the first 20 rows; it runs once, from initData.
        HashMap paramsMap = new HashMap();
        paramsMap.put("cate", "4");
        paramsMap.put("_request_id", "0");
        paramsMap.put("_rows", 20);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> noticeBeanBaseBean = parser.fromJson((String) o, type);
                NoticeBean data = noticeBeanBaseBean.getData();
                String code = noticeBeanBaseBean.getCode();
                // The strip is shown only for code "0" with a non-empty list, and can_off "1"
                // becomes the flag passed to it. An empty list hides it, while a failure or a
                // missing data object leaves it as it was.
                if ("0".equals(code)) {
                    if (data != null) {
                        List<NoticeBean.ItemBean> list = data.getList();
                        String can_off = data.getCan_off();
                        if (list != null && !list.isEmpty()) {
                            noticeViewFlipperLayout.setData(list, "1".equals(can_off));
                            noticeViewFlipperLayout.setVisibility(View.VISIBLE);
                        } else {
                            noticeViewFlipperLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", paramsMap, "api/Home.notice/lists");

    }

    private void getInComeInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) o, type);
                String code = baseBean.getCode();
                if ("0".equals(code) && baseBean.getData() != null) {
                    String commission = baseBean.getData().getCommission();
                    String mizuan = baseBean.getData().getDiamond();
                    // A blank value keeps the previous text instead of clearing it.
                    if (!TextUtils.isEmpty(commission)) {
                        tvCommission.setText(commission);
                    }
                    if (!TextUtils.isEmpty(mizuan)) {
                        tvMeiZuanAmount.setText(mizuan);
                    }
                }

            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", new HashMap(), "api/Wallet.Withdraw/getInfo");
    }

    private void getRecords(final String path) {
        // The number is captured for this request and compared in both callbacks below.
        final int seq = ++recordsRequestSeq;
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // A newer records request has been sent, so this reply is dropped without touching
                // the dialog or the refresh state; the newer reply will finish those.
                if (seq != recordsRequestSeq) {
                    return;
                }
                hideLoadingDialog();
                // Both finish calls run whichever gesture started the request; the refresh
                // animation ends after 1000 ms.
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                if (o != null) {
                    parseRecordsResultData((String) o);
                }
                // This runs after parsing so the footer reflects the updated rows.
                setEmptyView();
            }

            @Override
            public void onFail(Object o) {
                if (seq != recordsRequestSeq) {
                    return;
                }
                hideLoadingDialog();
                setEmptyView();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
            }
        }, "post", initParams(), path);
    }

    private void setEmptyView() {
        // The empty state is an adapter footer. With no network it shows the retry button and the
        // network error text, otherwise a no-records message. It is added only while no footer is
        // present, because this method runs after every reply.
        if (withdrawAdapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText("暂无记录");
            }
            if (withdrawAdapter.getFooterLayoutCount() == 0) {
                withdrawAdapter.addFooterView(emptyView);
            }
        } else {
            withdrawAdapter.removeFooterView(emptyView);
        }
    }

    private void parseRecordsResultData(String result) {
        try {
            Gson parser = new Gson();
            Type type = new TypeToken<BaseListBean<WithdrawDetailBean>>() {
            }.getType();
            BaseListBean<WithdrawDetailBean> responseBean = parser.fromJson(result, type);
            if ("0".equals(responseBean.getCode())) {
                ListBean<WithdrawDetailBean> data = responseBean.getData();
                if (data != null) {
                    List<WithdrawDetailBean> dataList = data.getList();
                    switch (recordType) {
                        case DIAMOND:
                            // The tab's type code is given to the adapter before the new rows are
                            // set.
                            withdrawAdapter.setType("1");
                            break;
                        case INCOME:
                            withdrawAdapter.setType("2");
                            break;
                        case EXTRACT:
                            withdrawAdapter.setType("3");
                            break;
                    }
                    if (isRefresh) {
                        withdrawAdapter.setNewData(dataList);
                    } else {
                        withdrawAdapter.addData(dataList);
                    }
                    if (dataList.size() > 0) {
                        // The cursor becomes the last row's request id, passed through
                        // Integer.parseInt. For example, 20 rows whose last id is "135" give
                        // requestId "135" and keep load-more on, while 7 rows turn it off. A
                        // non-numeric id throws into the catch below after the rows were already
                        // added.
                        requestId = String.valueOf(Integer.parseInt(dataList.get(dataList.size() - 1).getRequestId()));
                        if (dataList.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }

                } else {
                    // With no data object, a refresh clears the list and resets the cursor, while
                    // a load-more just turns load-more off.
                    if (isRefresh) {
                        withdrawAdapter.setNewData(null);
                        requestId = "0";
                    } else {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }
                }
            } else {//errorCode!=0
                // A non-zero code shows the server message and leaves the list unchanged.
                ToastUtils.showToast(getApplicationContext(), responseBean.getMsg());
            }
        } catch (Exception e) {
            // Parse failures are only logged; getRecords still calls setEmptyView afterwards.
            e.printStackTrace();
        }
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> paramsMap = new HashMap<>();
        // A refresh always sends "0", and otherwise the cursor from the last parsed page is sent;
        // every value, the row count included, is passed as a string.
        if (isRefresh) {
            paramsMap.put("_request_id", "0");
        } else {
            paramsMap.put("_request_id", requestId);
        }
        paramsMap.put("_rows",String.valueOf(pageNum));
        return paramsMap;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommission(EventBusBean eventBusBean) {
        // Any other message is ignored; this one reloads the current tab from the first page
        // together with the totals.
        if ("refreshCommissionDetail".equals(eventBusBean.getMessage())) {
            isRefresh = true;
            getCommissionDetailList();
        }
    }

    @Override
    public int initContentView() {
        return R.layout.commissiont_details_layout;
    }

}
