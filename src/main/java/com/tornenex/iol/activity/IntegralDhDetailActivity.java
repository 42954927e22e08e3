/*
 * Shows two paged lists on one screen, a points log and an exchange log, switched by a radio group
 * that toggles which refresh layout is visible. recordType picks the tab and its endpoint;
 * getRecords captures it, sends a GET with paging parameters from initParams, and passes the JSON
 * to parseRecordsResultData, which fills the matching adapter and advances the shared requestId
 * cursor. isRefresh decides both whether the request starts from cursor "0" and whether results
 * replace or append, so it must be set before each request. Failed or empty loads on an empty list
 * show an empty view, with a retry button when the network is down.
 */
package com.tornenex.iol.activity;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tornenex.iol.adapter.InteDetailDhListItemAdapter;
import com.tornenex.iol.adapter.InteDetailListAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.InteExchargeBean;
import com.tornenex.iol.bean.IntePointsBean;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class IntegralDhDetailActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.rb_diamond_record)
    RadioButton rbjf;    // 积分记录
    @BindView(R.id.rb_extract_record)
    RadioButton rbdh;   // 兑换过的记录
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.swipeLayout2)
    SmartRefreshLayout swipeRefreshLayout2;

    /**
     * Adapter for the points-log list in recyclerView; its row count decides whether setEmptyView
     * shows anything.
     */
    private InteDetailListAdapter inteDetailListAdapter;
    private InteDetailDhListItemAdapter inteDetailDhListItemAdapter;
    /**
     * Each tab has its own inflated empty layout and its own text, icon and button references, so
     * the two empty states are set independently.
     */
    private View emptyView;
    private View emptyView2;
    private TextView tvTips,tvTips2;
    private ImageView ivTips,ivTips2;
    private Button btnRetry,btnRetry2;
    /**
     * Last page received for each tab; parsing reads it to derive the next cursor.
     */
    private List<IntePointsBean.ListBean> list;
    private List<InteExchargeBean.ListBean> list2;
    /**
     * Paging cursor shared by both tabs: the _request_id of the last item received, sent on
     * load-more; a refresh sends "0" whatever it holds.
     */
    private String requestId = "0";
    /**
     * Page size, sent as _rows; a shorter page is taken as the last one and disables load-more,
     * e.g. 13 items of 20.
     */
    private int pageNum = 20;
    /**
     * True makes the next request start at cursor "0" and its reply replace the list; false
     * appends from requestId. It starts false, so the first load in initData appends to the empty
     * adapter, which has the same effect.
     */
    private boolean isRefresh;
    private String date;

    /**
     * DIAMOND selects the points log and EXTRACT the exchange log; the field default DIAMOND makes
     * the first load in initData fetch the points log.
     */
    enum RecordType {
        DIAMOND,
        EXTRACT,
    }


    private RecordType recordType = RecordType.DIAMOND;


    @Override
    public int initContentView() {
        return R.layout.acitivity_inte_dh_details_layout;
    }


    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("积分清单");
        initRecyclerView();
        initRefreshLayout();
        initEmptyView();
        initEmptyView2();
        // Ends any refresh or load-more animation on both layouts; finishRefresh takes a delay in
        // milliseconds.
        swipeRefreshLayout.finishRefresh(1000);
        swipeRefreshLayout.finishLoadMore();
        swipeRefreshLayout2.finishRefresh(1000);
        swipeRefreshLayout2.finishLoadMore();
    }


    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        ivTips = (ImageView) emptyView.findViewById(R.id.imgV_empty);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
        ivTips.setImageResource(R.mipmap.empty_view_withdraw);
        // Retry reloads whatever tab recordType currently names, reusing the current isRefresh
        // value.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getCommissionDetailList();
            }
        });
    }
    private void initEmptyView2() {
        emptyView2 = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips2 = (TextView) emptyView2.findViewById(R.id.empty_tips_tv);
        ivTips2 = (ImageView) emptyView2.findViewById(R.id.imgV_empty);
        btnRetry2 = (Button) emptyView2.findViewById(R.id.reload_tv);
        ivTips2.setImageResource(R.mipmap.empty_view_withdraw);
        btnRetry2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingDialog();
                getCommissionDetailList();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The dialog is hidden by getRecords on both success and failure.
        showLoadingDialog();
        getCommissionDetailList();

    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }


    private void initRecyclerView() {
        inteDetailListAdapter = new InteDetailListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(inteDetailListAdapter);

        inteDetailDhListItemAdapter = new InteDetailDhListItemAdapter();
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        recyclerView2.setAdapter(inteDetailDhListItemAdapter);


        // Each branch sets isRefresh and recordType before calling getRecords, because getRecords
        // captures recordType for its stale-reply check and initParams reads isRefresh at once;
        // the newly chosen tab thus loads from cursor "0" and replaces its list.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(rbjf.isChecked()){
                    isRefresh = true;
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    swipeRefreshLayout2.setVisibility(View.GONE);
                    recordType = RecordType.DIAMOND;
                    getRecords("api/Wallet.Withdraw/pointslog");
                }else if(rbdh.isChecked()){
                    isRefresh = true;
                    swipeRefreshLayout.setVisibility(View.GONE);
                    swipeRefreshLayout2.setVisibility(View.VISIBLE);
                    recordType = RecordType.EXTRACT;
                    getRecords("api/wallet.withdraw/exchangeLog");
                }
            }
        });


    }

    /**
     * Both layouts share the same refresh and load-more handlers; which list they touch is decided
     * by recordType, not by which layout fired.
     */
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

        swipeRefreshLayout2.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refresh();
            }
        });
        swipeRefreshLayout2.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMore();
            }
        });

    }

    /**
     * The flag must be set before the call: initParams reads it while building the request, and
     * parseRecordsResultData reads it again when the reply arrives.
     */
    private void refresh() {
        isRefresh = true;
        getCommissionDetailList();
    }

    private void loadMore() {
        isRefresh = false;
        getCommissionDetailList();
    }



    /**
     * Maps the current tab to its endpoint; the two paths differ in letter case and are passed as
     * written.
     */
    private void getCommissionDetailList() {
        switch (recordType) {
            case DIAMOND:
                getRecords("api/Wallet.Withdraw/pointslog");
                break;
            case EXTRACT:
                getRecords("api/wallet.withdraw/exchangeLog");
                break;
        }
    }




    private void getRecords(String url) {
        // Captured so the callbacks know which tab issued the request even if the user switches
        // tabs while it is in flight.
        final RecordType type = recordType;
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onSuccess(Object data) {
                hideLoadingDialog();
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
                // A reply for a tab that is no longer selected is dropped, since parsing would
                // otherwise apply it to whichever adapter recordType now points at.
                if (data != null && type == recordType) {
                    parseRecordsResultData((String) data);
                }
            }

            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                // On failure the captured type, not the current tab, picks which empty view to
                // update.
                if (type == RecordType.EXTRACT) {
                    setEmptyView2();
                } else {
                    setEmptyView();
                }
                swipeRefreshLayout.finishRefresh(1000);
                swipeRefreshLayout.finishLoadMore();
                swipeRefreshLayout2.finishRefresh(1000);
                swipeRefreshLayout2.finishLoadMore();
            }
        }, "get", initParams(), url);
    }

    /**
     * Acts only when the points adapter holds no rows, so a failed load-more keeps existing items
     * on screen; it then chooses between a network-error message with retry and a plain no-records
     * message.
     */
    private void setEmptyView() {
        if (inteDetailListAdapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable(this)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText("暂无明细");
            }
            inteDetailListAdapter.setEmptyView(emptyView);
        }
    }

    private void setEmptyView2() {
        if (inteDetailDhListItemAdapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable(this)) {
                btnRetry2.setVisibility(View.VISIBLE);
                tvTips2.setText(R.string.network_error);
            } else {
                btnRetry2.setVisibility(View.GONE);
                tvTips2.setText("暂无明细");
            }
            inteDetailDhListItemAdapter.setEmptyView(emptyView2);
        }
    }

    /**
     * Groups items by date into a TreeMap with reversed string order, flattens the groups, and
     * sets the date of every item but the first in each group to "0". Items are changed in place;
     * dates [b, a, b] give [b, "0", a], with b's group first.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public List<IntePointsBean.ListBean> listOf(List<IntePointsBean.ListBean> main) {
        return main.stream()
                .collect(Collectors.groupingBy(IntePointsBean.ListBean::getDate,
                        () -> new TreeMap<String, List<IntePointsBean.ListBean>>(Comparator.reverseOrder()),   // 按日期倒序
                        Collectors.toList()))
                .values().stream()
                .flatMap(c -> {
                    if (c.size() > 1) {
                        c.stream().skip(1).forEach(item -> {
                            item.setDate("0");  // 每组只保留第一条的日期，其余设为"0"
                        });
                    }
                    return c.stream();
                })
                .collect(Collectors.toList());
    }


    private void parseRecordsResultData(String data) {
        BaseBean baseBean;
        String dateTemp = null;
        switch (recordType) {
            case DIAMOND:
                baseBean = new Gson().fromJson(data, new TypeToken<BaseBean<IntePointsBean>>() {
                }.getType());
                if ("0".equals(baseBean.getCode())) {
                    list = ((IntePointsBean) baseBean.getData()).getList();
                    if (list != null && !list.isEmpty()) {
                        // Blanks repeated dates so only the first of each run keeps its date:
                        // dateTemp holds the date read before any overwrite, so
                        // ["d1","d1","d1","d2"] becomes ["d1","0","0","d2"]. The comparison
                        // restarts with each page, so the first item of an appended page keeps its
                        // date even if it matches the previous page's last.
                        for (int j = 0; j < list.size(); j++) {
                            String dateTwo = list.get(j).getDate();

                            if(dateTemp != null && dateTemp.equals(dateTwo)){
                                list.get(j).setDate("0");
                            }
                            dateTemp = dateTwo;

                        }
                        if (isRefresh) {
                            inteDetailListAdapter.setNewData(list);
                        } else {
                            inteDetailListAdapter.addData(list);

                        }
                        // The last item's _request_id becomes the cursor that initParams sends on
                        // the next load-more.
                        requestId = list.get(list.size() - 1).get_request_id();
                        if (list.size() < pageNum) {
                            swipeRefreshLayout.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        // An empty page ends paging; on refresh it also clears the list and resets
                        // the cursor, while on load-more the existing rows stay.
                        swipeRefreshLayout.setEnableLoadMore(false);
                        if (isRefresh) {
                            inteDetailListAdapter.setNewData(null);
                            requestId = "0";
                        }
                    }
                    setEmptyView();

                } else {
                    // A code other than "0" leaves the list, cursor and load-more state untouched
                    // and only shows the server's message.
                    ToastUtils.showToast(this, baseBean.getMsg());
                }
                break;
            case EXTRACT:
                baseBean = new Gson().fromJson(data, new TypeToken<BaseBean<InteExchargeBean>>() {
                }.getType());
                if ("0".equals(baseBean.getCode())) {
                    // Exchange records are shown with their dates as received, without the
                    // repeat-blanking done for the points log.
                    list2  = ((InteExchargeBean) baseBean.getData()).getList();
                    if (list2 != null && !list2.isEmpty()) {

                        if (isRefresh) {
                            inteDetailDhListItemAdapter.setNewData(list2);
                        } else {
                            inteDetailDhListItemAdapter.addData(list2);

                        }
                        // Writes the same requestId field as the points tab; a tab switch sets
                        // isRefresh, so the request it triggers sends "0" rather than the other
                        // tab's cursor.
                        requestId = list2.get(list2.size() - 1).get_request_id();
                        if (list2.size() < pageNum) {
                            swipeRefreshLayout2.setEnableLoadMore(false);
                        } else {
                            swipeRefreshLayout2.setEnableLoadMore(true);
                        }
                    } else {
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
                break;
        }

        data.equals("api/Wallet.Withdraw/pointslog");

    }


    /**
     * Built when the request is sent: a refresh asks from cursor "0", a load-more from requestId,
     * and both ask for pageNum rows, e.g. {_request_id=0, _rows=20}.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }

}
