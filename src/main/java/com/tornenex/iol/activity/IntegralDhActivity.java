/*
 * Runs the points screen: it shows today's, yesterday's and account points over a two-column grid
 * of exchange items. The intent extra UserType picks which pointsInfo endpoint is called.
 * EnterType picks the heading text, which detail screen the heading opens, and is also passed on
 * when an item is tapped. getTaskDayList loads the data on every onResume, on pull-to-refresh, on
 * load-more, and on a refreshIntegralDetail EventBus message. refreshType records which gesture
 * started a load, so the response closes the matching indicator.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.InteAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.InteInfoBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralDhActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_mainfest)
    TextView tv_mainfest;
    @BindView(R.id.tv_new_day_money)
    TextView tv_new_day_money;
    @BindView(R.id.tv_old_day_money)
    TextView tv_old_day_money;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String _request_id = "0";// 起始id
    private String _rows = "20";// 每页条数

    private boolean isRefresh;
    /**
     * 0 means no gesture, 1 means pull-to-refresh and 2 means load-more; it is never reset, so
     * later loads from onResume or EventBus also close whichever indicator was used last.
     */
    int refreshType = 0;
    private InteAdapter adapter;
    /**
     * Stays null until the first response with a non-empty list arrives.
     */
    List<InteInfoBean.ListBean> listBeanList;

    private String enterType;
    private String userType;


    @Override
    protected void getBundleData() {
        super.getBundleData();
        // In getTaskDayList, "2" selects wallet.withdraw/pointsInfo and any other value selects
        // Home.Share/pointsInfo.
        userType = getIntent().getStringExtra("UserType");
        // "0" gives the heading 积分清单 and opens IntegralDhDetailActivity; any other value gives
        // 兑换明细 and opens IntegralDhDetailUserActivity.
        enterType = getIntent().getStringExtra("EnterType");
    }

    /**
     * 设置布局
     */
    @Override
    public int initContentView() {
        return R.layout.activity_integral_dh;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
                default:
        }



    }

    @Override
    public void initView() {
        super.initView();
        if (enterType.equals("0")){
            tv_mainfest.setText("积分清单");
        }else{
            tv_mainfest.setText("兑换明细");
        }
        // Routed through this class's onClick, which acts only on the iv_back id.
        imgBack.setOnClickListener(this);
        // The heading also works as a link to the detail screen that EnterType selects.
        tv_mainfest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(enterType.equals("0")){
                    startActivity(new Intent(IntegralDhActivity.this, IntegralDhDetailActivity.class));
                }else {
                    startActivity(new Intent(IntegralDhActivity.this, IntegralDhDetailUserActivity.class));
                }
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        adapter = new InteAdapter();
        // Two spans, so items sit in two columns.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The spacing is 8dp converted to pixels for this device.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, DpPxConversion.getInstance().dp2px(this,8.0F),
                false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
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
        // Positions index listBeanList, the last non-empty list returned by the server, and copy
        // that item's fields into the intent.
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                Intent intent = new Intent(IntegralDhActivity.this, WithdrawCrashV2Activity.class);
                intent.putExtra("integral_money",listBeanList.get(position).getMoney());
                intent.putExtra("integral_point",listBeanList.get(position).getPoints());
                intent.putExtra("integral_id",listBeanList.get(position).getId());
                intent.putExtra("integral_receive_note",listBeanList.get(position).getReceive_note());
                intent.putExtra("EnterType",enterType);
                startActivity(intent);
            }
        });
    }

    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        getTaskDayList();
    }

    private void refresh() {
        refreshType = 1;
        _request_id = "0";
        isRefresh = true;
        getTaskDayList();
    }

    private void finishRefresh() {
        // Type 1 ends the refresh animation after a 1000 ms delay; type 2 ends the load-more
        // footer; type 0 ends nothing.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread so it can update views; only the
     * refreshIntegralDetail message starts a reload.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void refreshCommission(EventBusBean bean) {
        if ("refreshIntegralDetail".equals(bean.getMessage())){
            isRefresh = true;
            getTaskDayList();
        }
    }


    private void getTaskDayList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Indicators and the loading dialog are stopped first, so they end even when the
                // response is null or reports an error.
                finishRefresh();
                hideLoadingDialog();
                if (response == null) {
                    return;
                }
                Gson parser = new Gson();
                Type sType = new TypeToken<BaseBean<InteInfoBean>>(){}.getType();
                BaseBean bean = parser.fromJson((String)response, sType);
                if ("0".equals(bean.getCode())){
                    tv_new_day_money.setText(((InteInfoBean)bean.getData()).getToday_points());
                    tv_old_day_money.setText(((InteInfoBean)bean.getData()).getYesterday_points());
                    tv_money.setText(((InteInfoBean)bean.getData()).getAccount_points());
                    List<InteInfoBean.ListBean> newList = ((InteInfoBean)bean.getData()).getList();
                    // A null or empty list keeps the previous grid and listBeanList, so item taps
                    // still match what is on screen.
                    if (newList !=null && !newList.isEmpty()){
                        listBeanList = newList;
                        adapter.setNewData(listBeanList);
                    }

                }else{
                    // Any code other than "0" shows the server's message as a toast.
                    ToastUtils.showToast(getApplicationContext(),bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
                hideLoadingDialog();
            }
        }, "get", initParams(), userType.equals("2")?"api/wallet.withdraw/pointsInfo":"api/Home.Share/pointsInfo");
    }


    /**
     * The values are fixed, so every call asks for the first 20 items, whichever gesture started
     * the load.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Reloads every time the screen returns to the foreground, for example after coming back from
     * WithdrawCrashV2Activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getTaskDayList();
    }
}
