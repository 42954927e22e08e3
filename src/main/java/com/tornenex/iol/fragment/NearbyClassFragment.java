/*
 * Shows a scrollable list of nearby users, 20 per page, with a banner carousel added as the list
 * header. Each onResume calls refresh(), which resets the paging cursor and, by titleIndex, loads
 * either the citywide list plus the banners (2) or the classification list for type 3, 4 or 5.
 * Pull-to-load-more asks for the next page with the cursor taken from the last row received. The
 * isRefresh flag, read again inside the response callbacks, decides whether a page replaces or
 * extends the rows. Tapping a row opens that user's profile, and tapping its chat icon either
 * opens a chat or sends a greeting request.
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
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


public class NearbyClassFragment extends BaseFragment{

    Unbinder unbinder;
    private NearbyClasssAdapter followAdapter;
    private View view;
    /**
     * True while a page is a refresh: the request then sends cursor "0" and the response replaces
     * the rows. It is false for load-more, which sends requestId and appends. The flag is read
     * when the response arrives, not when the request is sent.
     */
    private boolean isRefresh;
    @BindView(R.id.recycler_view_two)
    RecyclerView recyclerViewTwo;
    @BindView(R.id.swipeLayout_two)
    SmartRefreshLayout swipeLayoutTwo;
    /**
     * typeData holds the last type passed to getOtherNearbyList so loadMore can repeat it, and it
     * is 0 until that method has run. index is the last tapped position, reset to 0 by
     * pull-to-refresh and used as the scroll target after a classification refresh.
     */
    private int typeData, index;
    private int type = 0;
    /**
     * Paging cursor: the _request_id of the last row received. refresh() resets it to "0", so a
     * value given through setRequestId only reaches a loadMore made before the next refresh.
     */
    private String requestId = "0";
    private ShareUtils shareUtils;
    Banner mBanner;
    LinearLayout circleIndicator;
    private BannerBaseViewHolder bannerViewHolder;
    /**
     * Kept in the same order as the banner pages so the click handler can look up a tapped page by
     * its index tag.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();
    /**
     * Chooses the data source: 2 loads the citywide list and banners, 3 to 5 load the
     * classification list with that type, and any other value makes refresh() send no request.
     */
    private int titleIndex = 2;

    /**
     * Stores into titleIndex, not into the type field.
     */
    public void setType(int type) {
        this.titleIndex = type;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setRefresh(boolean refresh){
        this.isRefresh = refresh;
    }

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_nearby_class, null);
        return view;
    }

    @Override
    protected void initData() {
        shareUtils = new ShareUtils(getActivity());
        // Inflated without a parent and handed to the adapter as its header, so the banner scrolls
        // with the rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_nearby_head, null);
        mBanner = headerView.findViewById(R.id.banner);

        circleIndicator = headerView.findViewById(R.id.circleIndicator);

        // The cast requires the indicator's parent in item_nearby_head to be a RelativeLayout. The
        // margins place it 12dp from the right and 10dp from the bottom, converted to pixels.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) circleIndicator.getLayoutParams();
        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 12);
        layoutParams.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(getActivity()), 10);
        circleIndicator.setLayoutParams(layoutParams);

        // The clicked page's tag must be an Integer index into bannerBeanList. Banner type "0"
        // does nothing, "1" hands its URL to shareUtils.startBannerWeb, and "2" routes by URL
        // prefix after trimming, so " goto_vip_x" still opens the VIP screen. Other types and
        // prefixes do nothing.
        bannerViewHolder=new BannerBaseViewHolder(v -> {
            int tag=(int)v.getTag();
            String type = bannerBeanList.get(tag).getBannerType();
            if(type.equals("0")){
                return;
            }
            if(type.equals("1")){
                shareUtils.startBannerWeb(bannerBeanList.get(tag).getUrl());
            }else if(type.equals("2")){
                if(!TextUtils.isEmpty(bannerBeanList.get(tag).getUrl()) && bannerBeanList.get(tag).getUrl().trim().startsWith("goto_duorenliaotian")){
                    // Posted as a plain String event on the default EventBus, so only subscribers
                    // taking a String can react.
                    EventBus.getDefault().post("goto_duorenliaotian");
                }else if(!TextUtils.isEmpty(bannerBeanList.get(tag).getUrl()) && bannerBeanList.get(tag).getUrl().trim().startsWith("goto_vip")){
                    startActivity(new Intent(getActivity(),OpenVipV2Activity.class));
                }else if(!TextUtils.isEmpty(bannerBeanList.get(tag).getUrl()) && bannerBeanList.get(tag).getUrl().trim().startsWith("goto_coin")){
                    startActivity(new Intent(getActivity(),ChargeActivity.class));
                }
            }
        });

        Log.e("fwj","type:"+type);

        followAdapter = new NearbyClasssAdapter();
        followAdapter.setHeaderView(headerView);
        followAdapter.setNewData(null);



        // The lambda's view parameter shadows the field of that name. The tapped position is kept
        // in index, and the row's uid goes to the profile screen as "toUid".
        followAdapter.setOnItemClickListener((adapter, view, index) -> {
            this.index = index;
            System.out.println("去gggggggggggg"+followAdapter.getData().get(index).getIs_chat());
            NearbyBean nearbyBean = (NearbyBean) adapter.getItem(index);
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            intent.putExtra("toUid", nearbyBean.getUid());
            startActivity(intent);
        });

        // Only the chat icon is handled. "1".equals also covers a null is_chat, which, like any
        // value other than "1", leads to a greeting request instead of the chat screen.
        followAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                NearbyBean nearbyBean = (NearbyBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.imgV_user_chat:
                        NearbyClassFragment.this.index = position;
                        if ("1".equals(nearbyBean.getIs_chat())) {
                            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
                            intent.putExtra("toUid", nearbyBean.getUid());
                            intent.putExtra("to_nickname", nearbyBean.getNickname());
                            startActivity(intent);
                        } else {
                            sayHello(nearbyBean.getUid(),position);
                        }
                        break;
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewTwo.setLayoutManager(manager);
        recyclerViewTwo.setAdapter(followAdapter);

        initRefreshLayout();
    }

    private void initRefreshLayout() {
        swipeLayoutTwo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting index makes the classification refresh scroll back to the top.
                NearbyClassFragment.this.index = 0;
                refresh();
            }
        });
        swipeLayoutTwo.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadMore());
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh2();
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String,String> map = new HashMap<>();
        map.put("_request_id","0");
        map.put("_rows","20");
        return map;
    }

    /**
     * On code "0", the stored list is replaced before setPages so taps map to the new pages. The
     * carousel then autoplays from page 1, switching every 3000 ms. Other codes and failures are
     * ignored and leave the old banners in place.
     */
    private void getHomeBanner() {
        HashMap<String,String> map = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object success) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<BannerBean>>(){}.getType();
                BaseListBean<BannerBean> bean = parser.fromJson((String) success, type);
                if("0".equals(bean.getCode())){
                    List<BannerBean> list=bean.getData().getList();
                    bannerBeanList.clear();
                    bannerBeanList.addAll(list);
                    mBanner.setAutoPlay(true)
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
            public void onFail(Object fail) {

            }
        },"post",map,"api/Home.banner/lists");
    }

    /**
     * For titleIndex 2, the list and banner requests run independently, and either may answer
     * first.
     */
    private void refresh(){
        requestId = "0";
        isRefresh = true;
        if(titleIndex == 2){
            getSameCityAnchorList();
            getHomeBanner();
            Log.e("TAG", "refresh1");
        }else {
            System.out.println("ddddddddd11111------" + titleIndex);
            // Passing titleIndex on as the type also stores it in typeData for later loadMore
            // calls.
            if(titleIndex==3){
                getOtherNearbyList(3);
            }else if(titleIndex==4){
                getOtherNearbyList(4);
            }else if(titleIndex == 5){
                getOtherNearbyList(5);
            }
        }
    }

    private void refresh2(){
        refresh();
    }

    /**
     * Does not reset requestId, so the request continues after the last row received.
     */
    private void loadMore(){
        isRefresh = false;
        if(titleIndex == 2){
            getSameCityAnchorList();
        }else {
            getOtherNearbyList(typeData);
        }
    }

    /**
     * Both outcomes stop the indicators first, the refresh one after a 1000 ms delay. On code "0",
     * the page replaces or extends the rows according to isRefresh, and the last row's _request_id
     * becomes the next cursor: if the last row has "57", the next loadMore sends _request_id=57.
     * An empty page leaves the cursor as it was, and other codes show the server message.
     */
    private void getSameCityAnchorList(){
        HashMap<String,String> map = new HashMap<>();
        if(isRefresh){
            map.put("_request_id","0");
        }else {
            map.put("_request_id",requestId);
        }
        map.put("_rows","20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if(success!=null){
                    Gson parser = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>(){}.getType();
                    BaseListBean<NearbyBean> bean = parser.fromJson((String) success, type);
                    if(bean==null)return;
                    if("0".equals(bean.getCode())){
                        List<NearbyBean> list = bean.getData().getList();
                        if(isRefresh){
                            followAdapter.setNewData(list);
                        }else {
                            followAdapter.addData(list);
                        }
                        if(list.size()>0){
                            requestId = list.get(list.size()-1).get_request_id();
                        }
                    }else {
                        ToastUtils.showToast(getActivity(),bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object fail) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }
        },"post",map,"api/Home.Citywide/lists");
    }

    /**
     * Uses the same paging as getSameCityAnchorList, with a type parameter added. The callback's
     * own type variable is the Gson type, not this argument.
     */
    private void getOtherNearbyList(int type){
        this.typeData = type;
        HashMap<String,String> map = new HashMap<>();
        if(isRefresh){
            map.put("_request_id","0");
        }else{
            map.put("_request_id",requestId);
        }
        map.put("_rows","20");
        map.put("type",String.valueOf(type));
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
                if(success!=null){
                    Gson parser = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>(){}.getType();
                    BaseListBean<NearbyBean> bean = parser.fromJson((String) success, type);
                    if(bean==null)return;
                    if("0".equals(bean.getCode())){
                        List<NearbyBean> list = bean.getData().getList();
                        if(isRefresh){
                            // On refresh, an empty or null result keeps the old rows and calls
                            // setEnableLoadMore(false). A non-empty result replaces the rows, turns
                            // load-more back on and scrolls back to index.
                            if(list!=null&&list.size()>0){
                                swipeLayoutTwo.setEnableLoadMore(true);
                                followAdapter.setNewData(list);
                                // Position 0 after a pull-to-refresh; otherwise the last tapped
                                // row.
                                recyclerViewTwo.scrollToPosition(index);
                            }else{
                                swipeLayoutTwo.setEnableLoadMore(false);
                            }

                        }else {
                            followAdapter.addData(list);
                        }
                        if(list!=null&&list.size()>0){
                            requestId = list.get(list.size()-1).get_request_id();
                        }
                    }else {
                        ToastUtils.showToast(getActivity(),bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object fail) {
                swipeLayoutTwo.finishRefresh(1000);
                swipeLayoutTwo.finishLoadMore();
            }
        },"post",map,"api/user.Anchor/classification");
    }

    /**
     * Runs the delayed second status update on the looper of the thread that constructs the
     * fragment.
     */
    Handler handler=new Handler();
    /**
     * Codes "0" and "1004" are handled alike: a success toast, setUpdateItemChatStatus on the row,
     * then setUpdateItemChatStatus2 on the same position 3000 ms later. Other codes show the
     * server message, and failures are ignored. position is the one captured at tap time.
     */
    private void sayHello(String uid,int position){
        HashMap<String,String> map = new HashMap<>();
        map.put("to_uid",uid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                // Unlike the list callbacks, this parses success.toString() rather than casting it
                // to String.
                BaseBean bean = new Gson().fromJson(success.toString(),BaseBean.class);
                if("0".equals(bean.getCode())){
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    followAdapter.setUpdateItemChatStatus(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            followAdapter.setUpdateItemChatStatus2(position);
                        }
                    },3000);
                }else if("1004".equals(bean.getCode())){
                    ToastUtils.showToast(getActivity(), "搭讪成功");
                    followAdapter.setUpdateItemChatStatus(position);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            followAdapter.setUpdateItemChatStatus2(position);
                        }
                    },3000);
                }else {
                    ToastUtils.showToast(getActivity(),bean.getMsg());
                }
            }
            @Override
            public void onFail(Object fail) {

            }
        },"post",map,"api/Room.Message/sendHi");
    }
}
