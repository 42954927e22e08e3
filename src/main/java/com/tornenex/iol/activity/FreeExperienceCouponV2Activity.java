/*
 * Shows the user's free experience coupons in a pull-to-refresh list whose header holds a
 * promotional banner and two radio tabs, each tab backed by its own list endpoint. initData builds
 * the header and adapter, wires the refresh, load-more and tab listeners, then starts three
 * requests: the first tab's list, a count-only request for the second tab, and the banner. Every
 * list load goes through getRecords, which posts initParams and hands the reply to
 * parseRecordsResultData. The shared isRefresh flag decides both the cursor sent and whether
 * results replace or extend the adapter, and requestId carries the cursor from one page to the
 * next.
 */
package com.tornenex.iol.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.BannerBaseViewHolder;
import com.tornenex.iol.adapter.FreeExperienceCouponV2Adapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BannerBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.FreeExperienceCouponV2Bean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.utils.ShareUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.BannerStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FreeExperienceCouponV2Activity extends BaseActivity {

    public String CTAG = FreeExperienceCouponV2Activity.class.getSimpleName() + "0";


    @BindView(R.id.swipeLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.commission_detail_rv)
    RecyclerView rcy_coupon_info;
    @BindView(R.id.title_tv)
    TextView tvTitle;

    private String _request_id = "0";
    private String _rows = "20";

    private FreeExperienceCouponV2Adapter freeExperienceCouponAdapter;
    private ShareUtils shareUtils;

    /**
     * Set to 1 by refresh and 2 by loadMore; finishRefresh reads it to pick which indicator to
     * close.
     */
    int refreshType = 0;
    /**
     * Read by initParams to choose the cursor and by parseRecordsResultData to choose replace or
     * append; every path that starts a fresh list sets it back to true.
     */
    private boolean isRefresh = true;//true表示下拉刷新，false表示上拉加载更多；

    LinearLayout circleIndicator;
    private BannerBaseViewHolder bannerViewHolder;
    RadioGroup radio_group;
    RadioButton rb_video_num;
    RadioButton rb_text_num;
    /**
     * Copy of the pages handed to the banner; the click handler indexes it by the clicked view's
     * tag, so it must hold the same items in the same order.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();
    Banner red_charge_banner;
    /**
     * Cursor for the next page: the _request_id of the last item received, sent only when
     * isRefresh is false.
     */
    private String requestId = "0";
    /**
     * Rows asked for per page; a page shorter than this is taken as the end of the list, so
     * load-more is turned off.
     */
    private int pageNum = 20;

    @Override
    public int initContentView() {
        return R.layout.activity_free_experience_coupon_v2;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("免费体验券");
        shareUtils = new ShareUtils(this);
        // The empty view is built once here and later added or removed as a list footer by
        // setEmptyView.
        initEmptyView();
    }

    /**
     * Creates the banner page holder whose click listener routes by the banner's type; it needs
     * circleIndicator already found in the header view.
     */
    private void initBannerView() {
        ViewGroup.LayoutParams layoutParams = circleIndicator.getLayoutParams();
        circleIndicator.setLayoutParams(layoutParams);

        bannerViewHolder = new BannerBaseViewHolder(v -> {
            // Each page view carries its index as a tag, which maps back into bannerBeanList.
            int position = (int) v.getTag();
            String bannerType = bannerBeanList.get(position).getBannerType();
            // Type "0" ignores the click, "1" opens the URL as a web page, "2" treats the URL as
            // an in-app command, and any other type launches an external app.
            switch (bannerType) {
                case "0":
                    break;
                case "1":
                    shareUtils.startBannerWeb(bannerBeanList.get(position).getUrl());
                    break;
                case "2":
                    // For type "2" the trimmed URL prefix picks the target: a group chat event
                    // posted on the EventBus, the VIP page or the recharge page; an empty or
                    // unmatched URL does nothing.
                    if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl()) && bannerBeanList.get(position).getUrl().trim().startsWith("goto_duorenliaotian")) {
                        //进入多人聊天页面
                        EventBus.getDefault().post("goto_duorenliaotian");
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl()) && bannerBeanList.get(position).getUrl().trim().startsWith("goto_vip")) {
                        //进入开通vip页面
                        Intent intent = new Intent(FreeExperienceCouponV2Activity.this, OpenVipV2Activity.class);
                        startActivity(intent);
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl()) && bannerBeanList.get(position).getUrl().trim().startsWith("goto_coin")) {
                        //进入充值页面
                        Intent intent1 = new Intent(FreeExperienceCouponV2Activity.this, ChargeActivity.class);
                        startActivity(intent1);
                    }
                    break;
                //微信
                default:
                    getWechatApi();
                    break;
            }

        });
    }

    /**
     * 打开设备上的微信
     */
    private void getWechatApi() {
        // Starts the named package's launcher activity explicitly; if that start throws, the
        // exception is caught and a toast is shown instead.
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Lets the external app open in its own task rather than on top of this screen's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(MyApplication.getAppContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Inflated without a parent because the adapter attaches it as the list header.
        View headView = LayoutInflater.from(this).inflate(R.layout.free_coupon_list_head, null);
        circleIndicator = headView.findViewById(R.id.circleIndicator);
        radio_group = headView.findViewById(R.id.radio_group);
        rb_video_num = headView.findViewById(R.id.rb_video_num);
        rb_text_num = headView.findViewById(R.id.rb_text_num);
        red_charge_banner = headView.findViewById(R.id.banner);
        // Must run after circleIndicator is assigned above, because initBannerView reads its
        // layout params.
        initBannerView();
        freeExperienceCouponAdapter = new FreeExperienceCouponV2Adapter();
        // The header is attached before binding so it stays at the top even while the data is
        // empty.
        freeExperienceCouponAdapter.setHeaderView(headView);
        // Starts with no rows; the first getRecords reply fills them.
        freeExperienceCouponAdapter.setNewData(null);
        freeExperienceCouponAdapter.bindToRecyclerView(rcy_coupon_info);

        rcy_coupon_info.setLayoutManager(new LinearLayoutManager(this));
        rcy_coupon_info.setAdapter(freeExperienceCouponAdapter);

        //下拉刷新、上拉加载更多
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

        // Switching tabs starts over from the first page of the other endpoint, so the reply
        // replaces the list instead of appending to it.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rb_video_num.isChecked()) {
                    isRefresh = true;
                    getRecords("api/User.Info/getCouponList");
                } else if (rb_text_num.isChecked()) {
                    isRefresh = true;
                    getRecords("api/User.Info/getMessageCouponList");
                }
            }
        });
        // Loads the first tab's list, only the count label of the second tab, and the banner; all
        // three requests are in flight at once.
        getRecords("api/User.Info/getCouponList");
        getRecords2("api/User.Info/getMessageCouponList");
        getHomeBanner();
    }

    /**
     * 免费体验券列表数据接口请求
     */
    private void getRecords(String url) {

        // Both callbacks hide the loading dialog and stop the refresh and load-more indicators, so
        // neither spinner keeps running after a failure.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                setEmptyView();
                // 1000 is a delay in milliseconds before the refresh header closes.
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                if (null != data) {
                    parseRecordsResultData((String) data);
                }
                // Runs after parsing so the footer reflects the updated row count; a null body
                // skips parsing but still updates it.
                setEmptyView();

            }
        }, "post", initParams(), url);


    }

    /**
     * 免费体验券列表数据接口请求
     */
    private void getRecords2(String url) {

        // Same request flow as getRecords, but the reply only sets the second tab's remaining
        // count and never touches the list or the empty footer.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();

                setEmptyView();
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();

                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                if (null != data) {
                    parseRecordsResultData2((String) data);
                }


            }
        }, "post", initParams(), url);


    }

    /**
     * 公共请求参数设置
     */
    private HashMap<String, String> initParams() {
        // Example: after a first page of 20 rows whose last item has _request_id "57", a load-more
        // sends _request_id=57 and _rows=20, while any refresh sends 0.
        HashMap<String, String> hashMap = new HashMap<>();
        if (isRefresh) {
            hashMap.put("_request_id", "0");
        } else {
            hashMap.put("_request_id", requestId);
        }

        hashMap.put("_rows", String.valueOf(pageNum));
        return hashMap;
    }

    /**
     * Footer shown when the list has no rows; initEmptyView builds it and the same instance is
     * reused.
     */
    private View emptyView;

    private void initEmptyView() {
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        TextView tvMessage = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        Button reloadTv = (Button) emptyView.findViewById(R.id.reload_tv);
        ((ImageView) emptyView.findViewById(R.id.imgV_empty)).setImageResource(R.mipmap.icon_free_coupon_empty);
        // Only the empty image stays visible; the tip text and reload button are hidden.
        reloadTv.setVisibility(View.GONE);
        tvMessage.setVisibility(View.GONE);

    }

    /**
     * 空白视图显示
     */
    private void setEmptyView() {
        // With zero rows the empty view is added as a footer, otherwise it is removed; the footer
        // count check keeps it from being added twice.
        if (null != freeExperienceCouponAdapter && freeExperienceCouponAdapter.getData().size() == 0) {
            if (freeExperienceCouponAdapter.getFooterLayoutCount() == 0) {
                freeExperienceCouponAdapter.addFooterView(emptyView);
            }
        } else if (freeExperienceCouponAdapter != null) {
            freeExperienceCouponAdapter.removeFooterView(emptyView);
        }
    }


    /**
     * 获取首页banner数据接口请求
     */
    private void getHomeBanner() {
        // Fixed request: first page, up to 20 banners, position "4".
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("_request_id", "0");
        hashMap.put("_rows", "20");
        hashMap.put("position", "4");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                red_charge_banner.setVisibility(View.GONE);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                // A null body yields a null bean, which falls to the branch that hides the banner.
                BaseListBean<BannerBean> baseListBean = null == data ? null : jsonParser.fromJson((String) data, type);
                if (null != baseListBean && "0".equals(baseListBean.getCode()) && null != baseListBean.getData()) {
                    List<BannerBean> bannerBeans = baseListBean.getData().getList();
                    if (null != bannerBeans && bannerBeans.size() > 0) {
                        // Cleared and refilled from the same list passed to setPages, so click
                        // positions match the pages.
                        bannerBeanList.clear();
                        bannerBeanList.addAll(bannerBeans);
                        // Auto-plays with a custom indicator, turning pages every 3000 ms.
                        red_charge_banner.setAutoPlay(true)
                                .setPages(bannerBeans, bannerViewHolder)
                                .setCurrentPage(1)
                                .setBannerStyle(BannerStyle.CUSTOM_INDICATOR)
                                .setIndicatorGravity(7)
                                .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)   //设置指示器
                                .setDelayTime(3000)
                                .start();
                    } else {
                        red_charge_banner.setVisibility(View.GONE);
                    }
                } else {
                    red_charge_banner.setVisibility(View.GONE);
                }
            }
        }, "post", hashMap, "api/user.Anchor/anchorBanner");
    }


    /**
     * @param data 解析数据
     */
    private void parseRecordsResultData(String data) {
        // Parses a list reply: code "0" means success, any other code shows the server message,
        // and exceptions thrown along the way are caught and printed.
        try {
            Gson jsonParser = new Gson();
            Type type = new TypeToken<BaseListBean<FreeExperienceCouponV2Bean>>() {
            }.getType();
            BaseListBean<FreeExperienceCouponV2Bean> baseListBean = jsonParser.fromJson(data, type);
            if ("0".equals(baseListBean.getCode())) {
                ListBean<FreeExperienceCouponV2Bean> listBean = baseListBean.getData();
                if (listBean != null) {

                    List<FreeExperienceCouponV2Bean> datas = listBean.getList();
                    if (isRefresh) {
                        // On refresh the page replaces the adapter data; on load-more it is
                        // appended.
                        freeExperienceCouponAdapter.setNewData(datas);
                    } else {
                        freeExperienceCouponAdapter.addData(datas);
                    }
                    if (datas.size() > 0) {
                        // parseInt turns a non-numeric id into an exception, which the catch below
                        // absorbs.
                        requestId = String.valueOf(Integer.parseInt(datas.get(datas.size() - 1).get_request_id()));
                        // Example with pageNum 20: a page of 20 rows keeps load-more on; a page of
                        // 12 turns it off because no further page is expected.
                        if (datas.size() < pageNum) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    // Writes the server total onto whichever tab is checked.
                    if (rb_video_num.isChecked()) {
                        rb_video_num.setText("剩余数量：" + listBean.getTotal() + "张");
                    } else if (rb_text_num.isChecked()) {
                        rb_text_num.setText("剩余数量：" + listBean.getTotal() + "张");
                    }
                } else {
                    // With no list object, a refresh clears the rows and resets the cursor to 0; a
                    // load-more just stops further loading.
                    if (isRefresh) {
                        freeExperienceCouponAdapter.setNewData(null);
                        requestId = "0";
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }

            } else {
                ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * @param data 解析数据
     */
    private void parseRecordsResultData2(String data) {
        // Parses the second tab's reply only for its total, which goes onto that tab's label
        // whichever tab is checked.
        try {
            Gson jsonParser = new Gson();
            Type type = new TypeToken<BaseListBean<FreeExperienceCouponV2Bean>>() {
            }.getType();
            BaseListBean<FreeExperienceCouponV2Bean> baseListBean = jsonParser.fromJson(data, type);
            if ("0".equals(baseListBean.getCode())) {
                ListBean<FreeExperienceCouponV2Bean> listBean = baseListBean.getData();
                if (listBean != null) {
                    rb_text_num.setText("剩余数量：" + listBean.getTotal() + "张");
                } else {
                    refreshLayout.setEnableLoadMore(false);
                }

            } else {
                ToastUtils.showToast(getApplicationContext(), baseListBean.getMsg());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is found in initData, so the null check covers a resume before it exists;
        // autoplay stops in onPause and restarts here.
        if (null != red_charge_banner) {
            red_charge_banner.startAutoPlay();
        }


    }

    /********
     * 以下为上拉下拉刷新框架处理
     *******/

    private void loadMore() {
        // With isRefresh false, initParams sends the stored cursor and the reply is appended; the
        // request goes to the endpoint of the checked tab.
        isRefresh = false;  //上拉加载
        refreshType = 2;

        if (rb_video_num.isChecked()) {
            getRecords("api/User.Info/getCouponList");
        } else if (rb_text_num.isChecked()) {
            getRecords("api/User.Info/getMessageCouponList");
        }
    }

    private void refresh() {
        refreshType = 1;
        _request_id = "0";
        // Resets to the first page so the reply replaces the current rows.
        isRefresh = true;
        if (rb_video_num.isChecked()) {
            isRefresh = true;
            getRecords("api/User.Info/getCouponList");
        } else if (rb_text_num.isChecked()) {
            isRefresh = true;
            getRecords("api/User.Info/getMessageCouponList");
        }
    }

    private void finishRefresh() {

        // Closes the refresh header after 1000 ms for a pull-down, or the load-more footer at once
        // for a load-more.
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != red_charge_banner) {
            red_charge_banner.stopAutoPlay();
        }
    }

    @OnClick({R.id.back_img, R.id.img_rule_text})
    public void onClick(View view) {
        // Back closes this screen; the rule icon opens FreeExperienceRuleActivity.
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.img_rule_text:
                //免费体验券规则
                startActivity(new Intent(FreeExperienceCouponV2Activity.this, FreeExperienceRuleActivity.class));
                break;
        }
    }
}
