/*
 * Shows city videos in a two-column staggered grid, loaded page by page from newLists, with
 * pull-to-refresh, load-more and like toggling. initData builds the adapter and its listeners,
 * then requests the first page. isRefresh decides whether a page replaces the rows or is appended
 * to them. request_id keeps the _request_id of the last item of the latest non-empty page; it is
 * sent as the cursor on load-more and handed to CityVideoActivity along with the loaded list. Like
 * and unlike requests return the server's new count, which the adapter shows on the tapped row.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.CityVideoActivity;
import com.tornenex.iol.adapter.CityVideoNewAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CityVideoBean;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class VideoNewFragment extends BaseFragment {

    private View view;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeLayout;

    private CityVideoNewAdapter cityVideoNewAdapter;

    /**
     * isRefresh true means the next page replaces the rows and is requested with cursor "0".
     * refreshType is 0 for the first load, 1 for pull-down and 2 for load-more, and selects what
     * finishRefresh closes.
     */
    private boolean isRefresh = true;
    private int refreshType = 0;
    private String request_id = "0";

    @Override
    protected View initView() {

        view = View.inflate(getActivity(), R.layout.video_new_frament, null);
        return view;
    }

    @Override
    protected void initData() {
        cityVideoNewAdapter = new CityVideoNewAdapter();

        // Two vertical columns. GAP_HANDLING_NONE stops the grid from moving items around to fill
        // column gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        recycler_view.setLayoutManager(staggeredGridLayoutManager);
        recycler_view.setAdapter(cityVideoNewAdapter);

        cityVideoNewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CityVideoBean cityVideoBean = (CityVideoBean) adapter.getData().get(position);
            // A tap on the like text or its container cancels the like when is_love is "1" and
            // adds it otherwise.
            if (view.getId() == R.id.tv_zan || view.getId() == R.id.rl_zan) {
                if (TextUtils.equals(cityVideoBean.getIs_love(), "1")) {
                    cancelLove(position, cityVideoBean.getVideo_id());
                } else {
                    addLove(position, cityVideoBean.getVideo_id());
                }

            }
        });
        cityVideoNewAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<CityVideoBean> data = adapter.getData();
            Intent intent = new Intent(getActivity(), CityVideoActivity.class);
            // The whole loaded list is passed as Serializable, together with the tapped position
            // and the current cursor.
            intent.putExtra("data", (Serializable) data);
            intent.putExtra("position", position);
            intent.putExtra("request_id", request_id);
            startActivity(intent);
        });
        swipeLayout.setOnRefreshListener((refreshLayout -> {
            refresh();
        }));
        swipeLayout.setOnLoadMoreListener((refreshLayout -> {
            loadMore();
        }));
        initRequest();

    }

    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        initRequest();
    }

    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        initRequest();
    }

    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // refreshType 0 (the first load) matches no branch, so nothing is finished; pull-down
        // closes after a 1000 ms delay.
        if (1 == refreshType) {
            swipeLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            swipeLayout.finishLoadMore();
        }
    }

    private void initRequest() {
        HashMap<String, String> map = new HashMap<>();
        // A refresh always asks from "0"; a load-more continues from the stored cursor, with 20
        // rows per page.
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", request_id);
        }
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                // A failed request only stops the header or footer animation and leaves the rows
                // as they are.
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                // Logs the raw response at error level under the tag "TAG".
                Log.e("TAG", response.toString());
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>() {
                }.getType();
                BaseListBean baseList = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseList.getCode())) {
                    List<CityVideoBean> list = baseList.getData().getList();
                    // A null or empty page changes nothing, so a refresh that returns no items
                    // keeps the old rows and the old cursor.
                    if (list != null && list.size() > 0) {
                        if (isRefresh) {
                            cityVideoNewAdapter.setNewData(list);
                        } else {
                            cityVideoNewAdapter.addData(list);
                        }

                        // Assigns only at the last index, so the cursor becomes the last item's
                        // _request_id.
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                CityVideoBean cityVideoBean = list.get(i);
                                request_id = cityVideoBean.get_request_id();
                            }
                        }
                    }
                } else {
                    // Any code other than "0" shows the server's message as a toast.
                    ToastUtils.showToast(getActivity(), baseList.getMsg());
                }
            }
        }, "post", map, "api/home.Cityvideo/newLists");
    }

    /**
     * POSTs the video id to love. On code "0" the row at position shows the server's love_num and
     * is marked "1"; other results leave the row unchanged.
     */
    private void addLove(int position, String video_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", video_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseList = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseList.getCode())) {
                    cityVideoNewAdapter.setLoveChange(position, baseList.getData().getLove_num(), "1");
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/home.Cityvideo/love");
    }

    /**
     * Works like addLove but calls cancellove and marks the row "0" with the server's new count.
     */
    private void cancelLove(int position, String video_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", video_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseList = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseList.getCode())) {
                    cityVideoNewAdapter.setLoveChange(position, baseList.getData().getLove_num(), "0");
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/home.Cityvideo/cancellove");
    }
}
