/*
 * Holds two pull-to-refresh lists that share one loader, getList. A horizontal title strip shows
 * the city list for its first title and the classification list for the others. Tapping a later
 * title maps its position to a type and refreshes the second list for that type. Each list keeps
 * its own paging cursor. A reply for a type the user has already left is dropped, so a slow answer
 * cannot overwrite the list now chosen.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.RankListActivity;
import com.tornenex.iol.adapter.NearbyClasssAdapter;
import com.tornenex.iol.adapter.TitleSelectAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Nearby users in one page with a title strip: "附近" shows the same-city list (page one), the
 * other titles the classification list of their type, 3 to 5 (page two). The rank icon opens the
 * rank boards.
 */
public class NearbyUserFragment extends BaseFragment {

    // Bound by the _ViewBinding class of this fragment.
    SmartRefreshLayout swipeRefreshLayout;
    SmartRefreshLayout swipeLayout_two;
    RecyclerView recyclerView;
    RecyclerView recycler_view_two;
    RecyclerView rct_nearby_title;
    /**
     * Exactly one of the two containers is visible at a time, and the title click toggles them.
     */
    LinearLayout ll_data_type_two;
    LinearLayout ll_data_type_one;

    private NearbyClasssAdapter cityAdapter;
    private NearbyClasssAdapter classAdapter;
    private TitleSelectAdapter titleSelectAdapter;
    /**
     * Classification type of page two, 3 to 5.
     */
    private int type = 3;
    /**
     * The two lists have separate cursors, so paging one list never moves the other. A value of
     * "0" means start from the top.
     */
    private String cityRequestId = "0";
    private String classRequestId = "0";

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_nearby_user, null);
    }

    @Override
    protected void initData() {
        titleSelectAdapter = new TitleSelectAdapter();
        titleSelectAdapter.setType(1);
        titleSelectAdapter.setNewData(Arrays.asList("附近", "推荐", "热门", "新人榜"));
        titleSelectAdapter.setIndex(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rct_nearby_title.setLayoutManager(layoutManager);
        rct_nearby_title.setAdapter(titleSelectAdapter);
        titleSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            titleSelectAdapter.setIndex(position);
            // Position 0 shows the city container and any later title shows the classification
            // container.
            ll_data_type_one.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ll_data_type_two.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            if (position > 0) {
                // Position 1 gives type 3, position 2 gives 4, and position 3 gives 5.
                type = position + 2;
                // Only the classification list reloads on a title tap. Going back to position 0
                // just reveals the city rows already loaded.
                getList(false, true);
            }
        });
        // The two lists get identical row handling: a row tap opens the profile, and a child tap
        // opens the chat.
        cityAdapter = initList(recyclerView);
        classAdapter = initList(recycler_view_two);
        swipeRefreshLayout.setOnRefreshListener(layout -> getList(true, true));
        swipeRefreshLayout.setOnLoadMoreListener(layout -> getList(true, false));
        swipeLayout_two.setOnRefreshListener(layout -> getList(false, true));
        swipeLayout_two.setOnLoadMoreListener(layout -> getList(false, false));
        // Only the city list loads at start. The classification list first loads when a later
        // title is tapped.
        getList(true, true);
    }

    public void onRankClick() {
        startActivity(new Intent(getActivity(), RankListActivity.class));
    }

    private NearbyClasssAdapter initList(RecyclerView rv) {
        NearbyClasssAdapter adapter = new NearbyClasssAdapter();
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
            // The callback's adapter is untyped here, so the item is cast to NearbyBean.
            intent.putExtra("toUid", ((NearbyBean) a.getItem(position)).getUid());
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            NearbyBean bean = (NearbyBean) a.getItem(position);
            Intent intent = new Intent(getActivity(), FriendChatActivity.class);
            intent.putExtra("toUid", bean.getUid());
            intent.putExtra("to_nickname", bean.getNickname());
            startActivity(intent);
        });
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(adapter);
        return adapter;
    }

    /**
     * Loads page one (city) or page two (classification), from the top or after its last row.
     */
    private void getList(boolean city, boolean isRefresh) {
        // The flag picks the refresh layout, adapter, cursor, query and endpoint together, so one
        // call only ever touches one list.
        SmartRefreshLayout layout = city ? swipeRefreshLayout : swipeLayout_two;
        NearbyClasssAdapter adapter = city ? cityAdapter : classAdapter;
        HashMap<String, String> map = new HashMap<>();
        // This reads as isRefresh ? "0" : (city ? cityRequestId : classRequestId); a refresh of
        // either list always starts at "0".
        map.put("_request_id", isRefresh ? "0" : city ? cityRequestId : classRequestId);
        map.put("_rows", "20");
        // This snapshot of the type at send time is compared with the live field in onSuccess.
        final int reqType = type;
        if (!city) {
            // The city query carries no type; only the classification endpoint is filtered by it.
            map.put("type", String.valueOf(type));
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                layout.finishRefresh(1000);
                layout.finishLoadMore();
                BaseListBean<NearbyBean> bean = new Gson().fromJson((String) success, new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType());
                // Suppose the user taps 推荐 (type 3) and then 热门 (type 4) before the first reply
                // arrives. The type-3 reply then finds type at 4 and is ignored after its
                // indicators stop. City replies are never dropped this way.
                if (bean == null || (!city && reqType != type)) return;
                if ("0".equals(bean.getCode())) {
                    List<NearbyBean> list = bean.getData().getList();
                    if (isRefresh) {
                        adapter.setNewData(list);
                    } else {
                        adapter.addData(list);
                    }
                    if (list != null && list.size() > 0) {
                        // The new cursor goes only to the list that made this request.
                        String last = list.get(list.size() - 1).get_request_id();
                        if (city) {
                            cityRequestId = last;
                        } else {
                            classRequestId = last;
                        }
                    }
                } else {
                    // A nonzero code shows the server's message and leaves the rows and the cursor
                    // unchanged.
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object fail) {
                layout.finishRefresh(1000);
                layout.finishLoadMore();
            }
        }, "post", map, city ? "api/Home.Citywide/lists" : "api/user.Anchor/classification");
    }
}
