/*
 * Searches users by keyword and shows the results in a paged list with a pull-to-refresh and
 * load-more layout. An editor action on the search field calls searchUser(), and the two pull
 * gestures call refresh() and loadMore(). All three set isRefresh and then call search(), which
 * posts the keyword, a cursor and the page size. parseResultData() then either replaces or appends
 * rows, keeps the last row's _request_id as the cursor for the next page, and turns load-more off
 * when a page comes back short. An empty result shows the header block and fills the list from a
 * second list request instead.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.SearchResultAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

// 搜索
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_edt)
    EditText editText;

    @BindView(R.id.swipeLayout)
    SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_search_tip)
    TextView tv_search_tip;

    /**
     * Children of the header view, looked up in initView() rather than bound by annotation;
     * ll_follow_chat is made visible only after a search returns no rows.
     */
    LinearLayout ll_follow_chat;
    TextView tv_tip;

    private SearchResultAdapter adapter;

    /**
     * Cursor sent as _request_id on load-more; after each non-empty page it becomes the last row's
     * request id, and an empty refresh resets it to "0".
     */
    private String requestId = "0";
    /**
     * Sent as _rows and also used as the short-page test: a page of 37 rows is below 50, so
     * load-more is switched off.
     */
    private int pageNum = 50;

    /**
     * Trimmed query captured when the editor action fires; search() only tests it for emptiness,
     * while initParams() reads the field again for the keywords.
     */
    private String mEdSearchText;

    /**
     * True means replace the list and start from "0"; false means append and continue from
     * requestId. refresh(), loadMore() and searchUser() set it before each search().
     */
    private boolean isRefresh = true;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @RequiresApi(api = 3)
    @Override
    public void initView() {
        super.initView();

        // Inflated with no parent so the adapter can take it as its header.
        View view = LayoutInflater.from(this).inflate(R.layout.item_nearby_follow_head, null);

        ll_follow_chat = (LinearLayout) view.findViewById(R.id.ll_follow_chat);

        tv_tip = (TextView) view.findViewById(R.id.tv_tip);

        Drawable drawable = getResources().getDrawable(R.mipmap.icon_search_no_data);
        tv_tip.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        ll_follow_chat.setVisibility(View.GONE);

        adapter = new SearchResultAdapter();

        adapter.setHeaderView(view);

        // Starts with no rows, so only the header (with its tip block hidden) is shown.
        adapter.setNewData(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {

                // Rows are cast to NearbyBean whether they came from the search or from
                // getOtherNearbyList(), since both parse into that type.
                NearbyBean bean = (NearbyBean) baseAdapter.getItem(position);

                Intent intent = new Intent(SearchActivity.this, PersonalCenterActivity.class);
                intent.putExtra("toUid", bean.getId());
                startActivity(intent);
                // Zero resources for both animations, so the profile screen opens without a
                // transition.
                overridePendingTransition(0, 0);
            }
        });

        initRefreshLayout();

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any action id, so any editor action (not only a search key) starts a
                // new search.
                mEdSearchText = editText.getText().toString().trim();

                if (!TextUtils.isEmpty(mEdSearchText)) {
                    searchUser();
                } else {
                    ToastUtils.showToast(SearchActivity.this, getResources().getString(R.string.search_not_empty_text));
                }

                // Returning false does not consume the action, so the field's default handling
                // still runs.
                return false;
            }
        });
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

    private void refresh() {
        isRefresh = true;
        search();
    }

    private void loadMore() {
        isRefresh = false;
        search();
    }

    @Override
    public void initData() {

    }

    @Override
    public int initContentView() {
        return R.layout.search_layout;
    }

    @OnClick(R.id.tv_cancel)
    public void back() {
        finish();
    }

    public void searchUser() {
        // The loading dialog appears only for a search started from the field; both callbacks in
        // search() hide it.
        showLoadingDialog();
        isRefresh = true;
        search();
    }

    private void search() {

        // Also guards pull gestures made before any query was entered; then only the layout's
        // refresh and load indicators are ended.
        if (!TextUtils.isEmpty(mEdSearchText)) {
            tv_search_tip.setVisibility(View.GONE);
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onFail(Object o) {
                    hideLoadingDialog();

                    // Both indicators are finished whatever the gesture; finishRefresh(1000) ends
                    // the refresh indicator after a 1000 ms delay.
                    swipeRefreshLayout.finishRefresh(1000);
                    swipeRefreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(Object o) {

                    hideLoadingDialog();

                    swipeRefreshLayout.finishRefresh(1000);
                    swipeRefreshLayout.finishLoadMore();


                    // A null response leaves the list and the cursor unchanged.
                    if (o != null) {
                        parseResultData((String) o);
                    }

                }
            }, "post", initParams(), "api/User.Info/search");

        } else {
            swipeRefreshLayout.finishRefresh(1000);
            swipeRefreshLayout.finishLoadMore();
        }

    }

    /**
     * Parses the search response and updates the list, cursor and load-more state; a code other
     * than "0" only shows the response message as a toast.
     */
    private void parseResultData(String result) {


        Log.e("TAG", result);

        Gson gson = new Gson();


        // The anonymous TypeToken subclass keeps the generic type so Gson builds NearbyBean rows,
        // not plain maps.
        Type type = new TypeToken<BaseListBean<NearbyBean>>() {
        }.getType();

        BaseListBean<NearbyBean> baseBean = gson.fromJson(result, type);


        if ("0".equals(baseBean.getCode())) {

            ListBean<NearbyBean> listBean = baseBean.getData();

            LogUtil.debug("parseResultData listBean.getList().size()=",
                    "" + (listBean != null && listBean.getList() != null ? listBean.getList().size() : 0));

            if (listBean != null) {

                List<NearbyBean> list = listBean.getList();

                if (list != null && !list.isEmpty()) {
                    // A refresh replaces the rows and turns load-more back on, undoing a short
                    // page from an earlier query.
                    if (isRefresh) {
                        adapter.setNewData(list);
                        swipeRefreshLayout.setEnableLoadMore(true);
                    } else {
                        // Load-more extends the adapter's current list with the new page and sets
                        // it back.
                        List<NearbyBean> lastData = adapter.getData();
                        lastData.addAll(list);
                        adapter.setNewData(lastData);
                    }

                    NearbyBean bean = list.get(list.size() - 1);

                    // The next loadMore() sends this value as _request_id through initParams().
                    requestId = bean.get_request_id();

                    // Checked after the cursor update, so a short final page still records its
                    // last id.
                    if (listBean.getList().size() < pageNum) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    }

                    ll_follow_chat.setVisibility(View.GONE);

                } else {
                    // An empty load-more page calls setEnableLoadMore(false); an empty refresh resets the
                    // cursor and clears the rows instead.
                    if (!isRefresh) {
                        swipeRefreshLayout.setEnableLoadMore(false);
                    } else {
                        requestId = "0";
                        adapter.setNewData(null);
                    }

                    ll_follow_chat.setVisibility(View.VISIBLE);

                    // Runs for empty refresh and empty load-more alike.
                    getOtherNearbyList();
                }

            }
        } else {
            ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
        }
    }

    /**
     * Requests a fixed first page of 20 rows with type "6" from the classification endpoint; a
     * failure is ignored and the list stays as it is.
     */
    private void getOtherNearbyList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("type", "6");

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

                if (o != null) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {
                    }.getType();

                    BaseListBean<NearbyBean> baseListBean = gson.fromJson((String) o, type);

                    if ("0".equals(baseListBean.getCode())) {

                        ListBean<NearbyBean> bean = baseListBean.getData();

                        List<NearbyBean> list = bean != null ? bean.getList() : null;

                        if (list != null && list.size() > 0) {

                            // Replaces the adapter rows outright, including rows gathered from
                            // earlier search pages; an empty list leaves them as they are.
                            adapter.setNewData(list);
                        }
                    } else {
                        ToastUtils.showToast(SearchActivity.this, baseListBean.getMsg());
                    }

                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/user.Anchor/classification");
    }


    /**
     * Builds the search request: keywords from the trimmed field, _request_id "0" on refresh or
     * requestId on load-more, and _rows from pageNum. For example, a load-more after a page whose
     * last id was "812" sends _request_id "812".
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("keywords", editText.getText().toString().trim());
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", requestId);
        }
        params.put("_rows", String.valueOf(pageNum));
        return params;
    }
}
