/*
 * Shows one page of the user's follow list or fan list in a RecyclerView, loading the follow list
 * first. initView wires the two tabs to getList with type "1" or "2", builds an inline adapter
 * showing avatar and nickname, and opens VestPersonDataActivity with the tapped row's uid. getList
 * posts to api/User.Attention/lists and replaces the adapter's data on success.
 */
package com.tornenex.majiabao.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.FansBean;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.tornenex.majiabao.mine.R;
import com.tornenex.majiabao.nearby.activity.VestPersonDataActivity;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 关注和粉丝: the users I follow (type "1") or who follow me (type "2"); a row opens that user.
 */
public class FansAndFollowActivity extends BaseActivity {

    private BaseItemAdapter<FansBean, BaseViewHolder> adapter;

    /**
     * BaseActivity.onCreate sets this layout before initView runs, so the findViewById calls below
     * find their views.
     */
    @Override
    public int initContentView() {
        return R.layout.activity_fans_and_follow;
    }

    @Override
    public void initView() {
        findViewById(R.id.back_img).setOnClickListener(v -> finish());
        findViewById(R.id.tv_follow).setOnClickListener(v -> getList("1"));
        findViewById(R.id.tv_fans).setOnClickListener(v -> getList("2"));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Rows reuse item_black_list; only its head and name views are filled.
        adapter = new BaseItemAdapter<FansBean, BaseViewHolder>(R.layout.item_black_list) {
            @Override
            protected void convert(BaseViewHolder helper, FansBean item) {
                ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
                helper.setText(R.id.tv_name, item.getNickname());
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, VestPersonDataActivity.class);
            // Passes the tapped user's uid under the extra key square_to_uid.
            intent.putExtra("square_to_uid", adapter.getItem(position).getUid());
            startActivity(intent);
        });
    }

    @Override
    public void initData() {
        // initData runs after initView in BaseActivity.onCreate, so the adapter exists before this
        // first request answers.
        getList("1");
    }

    private void getList(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // Asks for the first page with _request_id "0" and 20 rows; there is no paging here, so
        // only the page the server returns for these values is shown.
        map.put("_request_id", "0");
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type t = new TypeToken<BaseListBean<FansBean>>() {
                }.getType();
                // The TypeToken carries the generic element type, which BaseListBean.class alone
                // cannot express, so Gson builds FansBean items.
                BaseListBean<FansBean> bean = new Gson().fromJson((String) data, t);
                // Only code "0" updates the list; any other code leaves the rows from the last tab
                // on screen.
                if ("0".equals(bean.getCode())) {
                    // setNewData replaces rather than appends, so switching tabs swaps the whole
                    // list.
                    adapter.setNewData(bean.getData().getList());
                }
            }

            // Failures are dropped, so the previous list stays on screen.
            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/User.Attention/lists");
    }
}
