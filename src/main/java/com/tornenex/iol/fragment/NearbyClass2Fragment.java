/*
 * Shows a vertical list of nearby users under a banner header. Rows are loaded in pages of 20 from
 * one of two server list endpoints, chosen by titleIndex, with pull-to-refresh and load-more
 * handled by a SmartRefreshLayout. initData builds the header, the adapter and the click handlers,
 * and each onResume reloads the first page through refresh. Paging state lives in shared fields:
 * requestId is the cursor taken from the last received row, isRefresh decides whether a response
 * replaces or extends the adapter data, and typeData remembers which classification to keep paging
 * through. Tapping a row opens the profile screen, and tapping the chat icon either opens the chat
 * or sends a greeting through sayHello.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.adapter.BannerBaseViewHolder;
import com.tornenex.iol.adapter.NearbyClasssAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BannerBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.ShareUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.ms.banner.Banner;
import com.ms.banner.BannerStyle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 附近的主播Fragment
 */
public class NearbyClass2Fragment extends BaseFragment {

    /**
     * Looked up in the header view during initData, not assigned by the binding class, because it
     * belongs to the item_nearby_head layout rather than the fragment layout.
     */
    LinearLayout circleIndicator;

    /**
     * Assigned by NearbyClass2Fragment_ViewBinding from R.id.recycler_view_two. It must be bound
     * before initData runs, since initData sets its layout manager and adapter.
     */
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    Unbinder unbinder;
    private View view;

    private ShareUtils shareUtils;

    private int type = 0;
    /**
     * Paging cursor: "0" asks for the first page, and after each non-empty response it holds the
     * _request_id of the last row, which the next load-more sends. Example: if a page ends with a
     * row whose _request_id is "57", loadMore sends "_request_id" = "57".
     */
    private String requestId = "0";
    private boolean isRefresh;//是否下拉刷新
    private BannerBaseViewHolder bannerViewHolder;

    /**
     * Banner data kept next to the banner view so the click handler can map a clicked page's tag
     * back to its BannerBean; it is replaced whole on each successful banner load.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();

    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;

    /**
     * Selects the list source: 2 (the default) loads the same-city list plus banners, 3, 4 and 5
     * load the classification list with that type, and 9 loads the classification list plus
     * banners; refresh loads nothing for any other value.
     */
    private int titleIndex = 2;
    /**
     * Stores the value in titleIndex, which picks the list source; call it before the first
     * onResume so the first load uses it.
     */
    public void setType(int type) {
        this.titleIndex = type;
    }

    /**
     * refresh resets this to "0", so a value set here only matters for a loadMore made before the
     * next refresh.
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Both refresh and loadMore overwrite this before every request they start.
     */
    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    private NearbyClasssAdapter followAdapter;
    /**
     * Position of the last tapped row, or 0 after pull-to-refresh. A classification refresh
     * scrolls back to it, so coming back from a profile or chat screen keeps the list near the
     * tapped row.
     */
    private int index;

    /**
     * Created when the fields are initialised, so it posts to the looper of the thread that builds
     * the fragment; sayHello uses it to delay the second chat-status update.
     */
    Handler handler = new Handler();
    Banner mBanner;

    @Override
    protected View initView() {
        // Inflates only the fragment layout; the header and the list wiring are set up later in
        // initData.
        view = View.inflate(getActivity(), R.layout.fragment_nearby_class2, null);
        return view;
    }

    @Override
    protected void initData() {
        // Header holding the banner and its indicator. This local shadows the view field and
        // becomes the adapter's header below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        mBanner = view.findViewById(R.id.banner);
        circleIndicator = view.findViewById(R.id.circleIndicator);
        shareUtils = new ShareUtils(getActivity());
        // The cast assumes the indicator's parent in item_nearby_head is a RelativeLayout; any
        // other parent type throws ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        // requireNonNull throws if the fragment is not attached to an activity. The 12 dp right
        // margin and the 10 dp bottom margin are converted to pixels for the current screen
        // density.
        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12);
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10);
        circleIndicator.setLayoutParams(layoutParams);
        // Each banner page's view carries its position as its tag, and that position indexes
        // bannerBeanList. bannerType "0" does nothing, "1" opens the URL as a web page through
        // ShareUtils, and "2" treats the URL as a command prefix.
        bannerViewHolder = new BannerBaseViewHolder(view1 -> {
            int postion = (int) view1.getTag();
            String bannerType = bannerBeanList.get(postion).getBannerType();

            if (!bannerType.equals("0")) {
                if (bannerType.equals("1")) {
                    shareUtils.startBannerWeb(bannerBeanList.get(postion).getUrl());
                } else if (bannerType.equals("2")) {
                    // The URL is trimmed and matched by prefix: goto_duorenliaotian posts that
                    // string on the default EventBus for some subscriber elsewhere, goto_vip opens
                    // OpenVipV2Activity, and goto_coin opens ChargeActivity. An empty URL or any
                    // other text is ignored.
                    if (!TextUtils.isEmpty(bannerBeanList.get(postion).getUrl()) && bannerBeanList.get(postion).getUrl().trim().startsWith("goto_duorenliaotian")) {
                        //发送一个事件
                        EventBus.getDefault().post("goto_duorenliaotian");
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(postion).getUrl()) && bannerBeanList.get(postion).getUrl().trim().startsWith("goto_vip")) {
                        startActivity(new Intent(getActivity(), OpenVipV2Activity.class));
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(postion).getUrl()) && bannerBeanList.get(postion).getUrl().trim().startsWith("goto_coin")) {
                        startActivity(new Intent(getActivity(), ChargeActivity.class));
                    }
                }
            }
        });

        Log.e("fwj", "type:" + type);
        // The adapter starts with no rows and the header attached; rows arrive only when refresh
        // runs from onResume.
        followAdapter = new NearbyClasssAdapter();
        followAdapter.setHeaderView(view);
        followAdapter.setNewData(null);
        // Saves the tapped position in index before leaving, so the refresh on return can scroll
        // back to it, then opens PersonalCenterActivity with the row's uid as "toUid".
        followAdapter.setOnItemClickListener((adapter, view1, position) -> {
            index = position;
            System.out.println("去gggggggggggg" + ((NearbyBean) followAdapter.getData().get(position)).getIs_chat());
            NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", nearbyBean.getUid());
            startActivity(intent);
        });
        followAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
                switch (view.getId()) {
                    // Only the chat icon is handled; clicks on other child views are ignored.
                    case R.id.imgV_user_chat:
                        index = position;
                        // Any Is_chat value other than "1", including null, takes the greeting
                        // path.
                        if ("1".equals(nearbyBean.getIs_chat())) {
                            //已聊天过了直接聊天
                            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                            intent.putExtra("toUid", nearbyBean.getUid());
                            intent.putExtra("to_nickname", nearbyBean.getNickname());
                            startActivity(intent);
                        } else {
                            //未聊天过发起聊天请求
                            sayHello(nearbyBean.getUid(), position);
                        }
                        break;
                }
            }
        });
        // The list uses a vertical linear layout. The adapter is attached last, and then
        // initRefreshLayout wires the gestures.
        LinearLayoutManager followLinearLayoutManager = new LinearLayoutManager(getActivity());
        followLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(followLinearLayoutManager);
        recyclerViewTwo.setAdapter(followAdapter);
        initRefreshLayout();
    }


    /**
     * Pull-to-refresh resets index so the refreshed list returns to the top. Load-more continues
     * with the list of the current tab.
     */
    private void initRefreshLayout() {
        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                index = 0;
                refresh();
            }
        });
        swipeLayoutTwo.setOnLoadMoreListener(refreshLayout -> loadMore());
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the first page for the current titleIndex, so the list and the
        // banner are fetched again after returning from any screen opened here. index is not
        // reset, so classification tabs scroll back to the last tapped row.
        refresh2();
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        // Banner request parameters: always the first page ("_request_id" "0") with "_rows" set to
        // 20.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    /**
     * Fetches the banner list from api/Home.banner/lists. Only a response with code "0" changes
     * anything, and a failed request leaves the current banner as it is.
     */
    private void getHomeBanner() {
        HashMap<String, String> map = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                            public void onSuccess(Object o) {
                                                Gson parser = new Gson();
                                                // The anonymous TypeToken subclass keeps the generic
                                                // argument, so Gson builds BannerBean elements
                                                // instead of plain maps.
                                                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                                                }.getType();
                                                BaseListBean baseListBean = parser.fromJson((String) o, type);
                                                if ("0".equals(baseListBean.getCode())) {
                                                    List<BannerBean> list = (List<BannerBean>) baseListBean.getData().getList();
                                                    // The list is copied into bannerBeanList before the
                                                    // pages are set, so positions seen by the click
                                                    // handler match the pages on screen.
                                                    bannerBeanList.clear();
                                                    bannerBeanList.addAll(list);
                                                    // Autoplays with 3000 ms between pages, starting
                                                    // from page 1, and uses custom drawables for the
                                                    // selected and unselected indicator dots.
                                                    mBanner
                                                            .setAutoPlay(true)
                                                            .setPages(list, bannerViewHolder)
                                                            .setCurrentPage(1)
                                                            .setBannerStyle(BannerStyle.CUSTOM_INDICATOR)
                                                            .setIndicatorGravity(7)
                                                            .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                                                            .setDelayTime(3000)
                                                            .start();
                                                }
                                            }

                                            @Override
                                            public void onFail(Object o) {

                                            }
                                        }

                , "post", map, "api/Home.banner/lists");
    }

    /**
     * Starts a first-page load: the cursor is reset and isRefresh is set so the response replaces
     * the adapter data. Example: titleIndex 9 calls getOtherNearbyList(9) and then getHomeBanner,
     * while titleIndex 3 loads only the list.
     */
    private void refresh() {
        requestId = "0";
        isRefresh = true;
        if (titleIndex == 2) {
            getSameCityAnchorList();
            getHomeBanner();
            Log.e("TAG", "refresh1");
        } else {
            System.out.println("ddddddddd11111------" + titleIndex);
            if (titleIndex == 3) {
                getOtherNearbyList(3);
            } else if (titleIndex == 4) {
                getOtherNearbyList(4);
            } else if (titleIndex == 5) {
                getOtherNearbyList(5);
            }
            else if (titleIndex == 9) {
                getOtherNearbyList(9);
                getHomeBanner();
            }
        }
    }

    /**
     * Called from onResume; it only delegates to refresh.
     */
    private void refresh2() {
        refresh();
    }

    /**
     * The same-city tab pages its own list. Other tabs go through the classification endpoint
     * with typeData. typeData is 0 until getOtherNearbyList has run once.
     */
    private void loadMore() {
        // With isRefresh false, the request sends the current requestId and the response is
        // appended to the rows already shown.
        isRefresh = false;
        if (titleIndex == 2) {
            getSameCityAnchorList();
        } else {
            getOtherNearbyList(typeData);
        }
    }

    private int typeData;

    private void getSameCityAnchorList() {
        // Loads the same-city list from api/Home.Citywide/lists: the first page when isRefresh is
        // set, otherwise the page after requestId. isRefresh is read again in the callback, so its
        // value when the response arrives decides between replacing and appending.
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onFail(Object o) {
                                                // Both indicators are finished on failure and on
                                                // success (the refresh one after a 1000 ms delay),
                                                // so whichever gesture started the request stops its
                                                // spinner.
                                                swipeLayoutTwo.finishRefresh(1000);
                                                swipeLayoutTwo.finishLoadMore();
                                            }

                                            @Override
                                            public void onSuccess(Object o1) {
                                                swipeLayoutTwo.finishRefresh(1000);
                                                swipeLayoutTwo.finishLoadMore();
                                                // A null response body leaves the list unchanged; a
                                                // code other than "0" shows the server message as a
                                                // toast.
                                                if (o1 != null) {
                                                    Gson parser = new Gson();
                                                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                                                    }.getType();
                                                    BaseListBean<NearbyBean> baseListBean = parser.fromJson((String) o1, type);
                                                    if ("0".equals(baseListBean.getCode())) {
                                                        List<NearbyBean> list = baseListBean.getData().getList();
                                                        if (isRefresh) {
                                                            // Unlike the classification list, this replaces the
                                                            // rows even with an empty or null list, and it
                                                            // changes neither the load-more switch nor the
                                                            // scroll position.
                                                            followAdapter.setNewData(list);
                                                        } else {
                                                            followAdapter.addData(list);
                                                        }
                                                        // The cursor only moves on a non-empty page; an
                                                        // empty page leaves requestId as it was, so the next
                                                        // load-more sends the same cursor again.
                                                        if (list != null && list.size() > 0) {
                                                            requestId = list.get(list.size() - 1).get_request_id();
                                                        }
                                                    } else {
                                                        ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                                                    }
                                                }
                                            }
                                        }

                , "post", map, "api/Home.Citywide/lists");
    }

    private void getOtherNearbyList(int type) {
        // Storing the type first lets loadMore keep paging through the same classification. The
        // request adds "type" to the usual cursor and row count and goes to
        // api/user.Anchor/classification.
        typeData = type;
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", requestId);
        }
        map.put("_rows", "20");
        map.put("type", String.valueOf(type));
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onFail(Object o) {
                                                swipeLayoutTwo.finishRefresh(1000);
                                                swipeLayoutTwo.finishLoadMore();
                                            }

                                            @Override
                                            public void onSuccess(Object o2) {
                                                swipeLayoutTwo.finishRefresh(1000);
                                                swipeLayoutTwo.finishLoadMore();
                                                if (o2 != null) {
                                                    Gson parser = new Gson();
                                                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                                                    }.getType();
                                                    BaseListBean<NearbyBean> baseListBean = parser.fromJson((String) o2, type);
                                                    // Gson returns null for an empty string, so an empty
                                                    // body stops here, after both indicators have
                                                    // already been finished.
                                                    if (baseListBean == null) return;
                                                    if ("0".equals(baseListBean.getCode())) {
                                                        List<NearbyBean> list = baseListBean.getData().getList();
                                                        // An empty refresh keeps the old rows on screen and
                                                        // calls setEnableLoadMore(false) instead of clearing the
                                                        // list.
                                                        if (isRefresh) {
                                                            // After a non-empty refresh, load-more is switched
                                                            // back on and the list scrolls to index. Example:
                                                            // tap row 7, open the profile, press back; onResume
                                                            // refreshes and the list scrolls to position 7,
                                                            // whereas after pull-to-refresh index is 0 and the
                                                            // list goes to the top.
                                                            if (list != null && list.size() > 0) {
                                                                followAdapter.setNewData(list);
                                                                swipeLayoutTwo.setEnableLoadMore(true);
                                                                recyclerViewTwo.scrollToPosition(index);
                                                            }else {
                                                                swipeLayoutTwo.setEnableLoadMore(false);
                                                            }
                                                        } else {
                                                            // Pages are appended whatever their size; only the
                                                            // cursor update below depends on the page being
                                                            // non-empty.
                                                            followAdapter.addData(list);
                                                        }
                                                        if (list != null && list.size() > 0) {
                                                            requestId = list.get(list.size() - 1).get_request_id();
                                                        }
                                                    } else {
                                                        ToastUtils.showToast(getActivity(), baseListBean.getMsg());
                                                    }
                                                }
                                            }
                                        }

                , "post", map, "api/user.Anchor/classification");
    }

    /**
     * 发起聊天
     */
    private void sayHello(String uid, final int position) {
        // Sends a greeting to uid through api/Room.Message/sendHi. Codes "0" and "1004" are
        // handled the same way: a success toast, setUpdateItemChatStatus(position), then
        // setUpdateItemChatStatus2(position) 3000 ms later through handler. Any other code shows
        // the server message, and a failed request does nothing.
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiClient.getInstance().request(new ApiCallback() {
                                            @Override
                                            public void onSuccess(Object o1) {
                                                Gson parser = new Gson();
                                                BaseBean baseBean = parser.fromJson(o1.toString(), BaseBean.class);
                                                if ("0".equals(baseBean.getCode())) {
                                                    ToastUtils.showToast(getActivity(), "搭讪成功");
                                                    followAdapter.setUpdateItemChatStatus(position);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            followAdapter.setUpdateItemChatStatus2(position);
                                                        }
                                                    }, 3000);
                                                } else if ("1004".equals(baseBean.getCode())) {
                                                    ToastUtils.showToast(getActivity(), "搭讪成功");
                                                    followAdapter.setUpdateItemChatStatus(position);
                                                    handler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            followAdapter.setUpdateItemChatStatus2(position);
                                                        }
                                                    }, 3000);
                                                } else {
                                                    ToastUtils.showToast(getActivity(), baseBean.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFail(Object o) {

                                            }
                                        }

                , "post", map, "api/Room.Message/sendHi");
    }
}
