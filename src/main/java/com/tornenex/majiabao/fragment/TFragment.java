/*
 * Shows a scrollable list of nearby users with pull-to-refresh and load-more, fetched from the
 * same list endpoint as the encounter page. isRefresh decides both whether a request starts from
 * request id "0" and whether the response replaces or is appended to the adapter's data.
 * _request_id is the paging cursor, taken from the last item of the previous non-empty page.
 * refreshType tells finishRefresh which indicator to stop when a response or failure arrives.
 * Tapping an avatar opens a profile screen unless it is the current user, and tapping the follow
 * icon adds or removes a follow and then updates that row.
 */
package com.tornenex.majiabao.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.R;
import com.tornenex.majiabao.activity.MainActivity;
import com.tornenex.majiabao.adapter.RecommendAdapter;
import com.tornenex.majiabao.common.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.majiabao.nearby.activity.VestPersonDataActivity;
import com.tornenex.majiabao.nearby.bean.NearbyBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TFragment extends BaseFragment {

    RecyclerView momentsRv;

    SmartRefreshLayout refreshLayout;

    private View view;
    private List<NearbyBean> list;
    private MainActivity activity;

    /**
     * True: the next list request starts from the first page and replaces the shown items. False:
     * it continues from _request_id and appends.
     */
    private boolean isRefresh;
    private boolean isLoad;
    private RecommendAdapter recommendAdapter;
    /**
     * Cursor for load-more: holds the _request_id of the last item of the most recent non-empty
     * page, and is reset to "0" by refresh.
     */
    private String _request_id = "0";
    private String _rows = "20";
    private View emptyView;

    /**
     * 0 for the initial load (no indicator stopped), 1 for pull-to-refresh, 2 for load-more; it
     * keeps its last value after a request completes, so later onStart loads reuse it in
     * finishRefresh.
     */
    int refreshType = 0;
    private String request_id = "0";


    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_t, null);
        momentsRv = (RecyclerView) view.findViewById(R.id.moments_rv);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        return view;
    }

    @Override
    protected void initData() {
        activity = (MainActivity)getActivity();
        recommendAdapter = new RecommendAdapter();
        // The adapter starts with no items before it is attached; the first response fills it.
        recommendAdapter.setNewData(null);
        recommendAdapter.bindToRecyclerView(momentsRv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        momentsRv.setLayoutManager(linearLayoutManager);
        momentsRv.setAdapter(recommendAdapter);

        // The first load replaces the empty adapter data.
        isRefresh = true;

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

        /**
         * 关注
         */
        recommendAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // position indexes the adapter's data, which getSameCityAnchorList keeps in
                // display order.
                NearbyBean nearbyBean = (NearbyBean)adapter.getData().get(position);
                int viewId = view.getId();
                if (viewId == R.id.head_img) {
                    // The tapped uid is compared with the stored one, so the user's own avatar
                    // opens nothing.
                    if (!nearbyBean.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))) { // 非本人
                        Intent intent = new Intent(getActivity(), VestPersonDataActivity.class);
                        intent.putExtra("square_to_uid", nearbyBean.getUid());
                        startActivity(intent);
                    }
                } else if (viewId == R.id.img_follow) {
                    // is_attention "0" means not followed, so the add call runs with status "1";
                    // any other value runs the delete call with status "0". The status is what
                    // setAddAttention writes into the row on success.
                    if (nearbyBean.getIs_attention().equals("0")) {
                        addAttention(nearbyBean.getUid(), "1",position);
                    } else {
                        cancelAttention(nearbyBean.getUid(), "0",position);
                    }
                }
            }
        });

        getSameCityAnchorList();
    }

    private void loadMore() {
        // _request_id is left as is, so the request continues after the last loaded item.
        isRefresh = false;
        refreshType = 2;
        getSameCityAnchorList();
    }

    private void refresh() {
        refreshType = 1;
        // The cursor is reset so that a load-more after a refresh continues from the new first
        // page.
        _request_id = "0";
        isRefresh = true;
        getSameCityAnchorList();
    }

    // refreshType 1 = pull to refresh, 2 = load more
    private void finishRefresh() {
        if (1 == refreshType) {
            // The refresh header is finished with a 1000 ms delay, while load-more finishes at
            // once.
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads from the first page and replaces the shown items, dropping any pages
        // added by load-more.
        isRefresh = true;
        getSameCityAnchorList();
    }

    private void getSameCityAnchorList(){
        activity.showLoadingDialog();
        HashMap<String, String> map = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                activity.hideLoadingDialog();
                finishRefresh();
            }

            @Override
            public void onSuccess(Object result) {
                activity.hideLoadingDialog();
                // The indicator is stopped before parsing, so it ends even when the page is empty
                // or the code is not "0".
                finishRefresh();
                if (result != null){
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {}.getType();
                    BaseListBean<NearbyBean> baseResult = jsonParser.fromJson((String) result, type);
                    String code = baseResult.getCode();
                    if ("0".equals(code)){
                        list = baseResult.getData().getList();
                        // A null or empty page leaves both the adapter data and the cursor
                        // unchanged.
                        if (list != null && list.size() >0){
                            // A refresh replaces the shown items. Load more appends the page to them.
                            if (isRefresh) {
                                recommendAdapter.setNewData(list);
                            } else {
                                // The current items are copied into a new list and the page is
                                // appended to it, so 100 shown items plus a 40-item page give 140.
                                List<NearbyBean> shown = new ArrayList<>(recommendAdapter.getData());
                                shown.addAll(list);
                                recommendAdapter.setNewData(shown);
                            }
                            // If the page's last item has _request_id X, the next load-more sends
                            // X.
                            _request_id = list.get(list.size() - 1).get_request_id();
                        }
                    } else {
                        // For a code other than "0", the server's message is shown and the adapter
                        // keeps its items.
                        Toast.makeText(getActivity(),baseResult.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },"post",map, "api/Home.Citywide/lists");
    }

    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> map = new HashMap<>();
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", _request_id);
        }
        // The row count is fixed at 100 for both the first page and later pages.
        map.put("_rows", "100");
        return map;
    }

    private void addAttention(String to_uid,String status,int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                Toast.makeText(TFragment.this.getActivity(), "关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object result) {
                BaseBean baseResult = new Gson().fromJson((String) result, BaseBean.class);
                String code = baseResult.getCode();
                if ("0".equals(code)) {
                    Toast.makeText(TFragment.this.getActivity(), "关注成功", Toast.LENGTH_SHORT).show();
                    // The row is updated only when the server returns code "0"; otherwise its
                    // follow state is left as it was.
                    recommendAdapter.setAddAttention(recommendAdapter,position,status);
                } else {
                    Toast.makeText(TFragment.this.getActivity(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        },"post",initAttentionParams(to_uid), "api/User.Attention/add");
    }

    /**
     * Shared by the add and delete follow calls, which send only the target uid.
     */
    private HashMap<String, String> initAttentionParams(String to_uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid",to_uid);
        return map;
    }

    private void cancelAttention(String to_uid, String status,int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseResult = new Gson().fromJson((String) result, BaseBean.class);
                String code = baseResult.getCode();
                if ("0".equals(code)) {
                    Toast.makeText(TFragment.this.getActivity(), "取消关注成功", Toast.LENGTH_SHORT).show();
                    recommendAdapter.setAddAttention(recommendAdapter,position,status);
                } else {
                    Toast.makeText(TFragment.this.getActivity(), baseResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object error) {
                Toast.makeText(TFragment.this.getActivity(), "取消关注失败", Toast.LENGTH_SHORT).show();
            }
        },"post",initAttentionParams(to_uid), "api/User.Attention/del");
    }
}
