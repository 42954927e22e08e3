/*
 * Shows the user's blacklist in a swipeable list, lets a row be removed with a swipe action, and
 * opens a profile page when a row is tapped. initData requests the list from the server, then sets
 * up the RecyclerView, adapter, swipe menu and click listener. A successful removal reloads the
 * whole list instead of editing the adapter in place. Each load either fills the adapter or shows
 * the empty-state image. One Gson instance parses the responses for both requests.
 */
package com.tornenex.iol.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.BlackListRvAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.BlackListBean;
import com.tornenex.iol.utils.ToastUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/**
 * 黑名单列表
 */
public class BlackListActivity extends BaseActivity implements View.OnClickListener {

    public String CTAG = "BlackListActivity0";

    @BindView(R.id.black_list_rv)
    SwipeMenuRecyclerView blackListRv;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_blank_no_data)
    ImageView img_blank_no_data;
    BlackListRvAdapter blackListRvAdapter;

    /**
     * These paging values never change, so every load, including the reload after a removal, sends
     * the same request id and row count.
     */
    String requestId = "0";
    String rows = "20";
    String uid;

    Gson gson = new Gson();

    /**
     * Builds the same right-side menu for every row: a single full-height removal item of fixed
     * width, which therefore always sits at menu position 0.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_92);

            SwipeMenuItem deleteItem = new SwipeMenuItem(BlackListActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.color_FA5151))
                    .setText("移除")
                    .setTextColor(getResources().getColor(R.color.white))
                    .setTextSize(18).setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);
        }
    };

    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // Closes the swiped row before the removal request is sent.
            menuBridge.closeMenu();

            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();

            // The adapter position indexes the adapter's current data list to find the row's
            // entry. Its id is then sent as the user to remove.
            BlackListBean blackListBean = (BlackListBean) blackListRvAdapter.getData().get(adapterPosition);

            // Only one menu item is ever created, so position 0 is the removal action.
            if (menuPosition == 0) {
                removeBlackList(blackListBean.getId());
            }
        }
    };
    @Override
    public int initContentView() {
        return R.layout.activity_black_list;
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        setShowDanmu(false);
        initBlackListData();
        initBlackListRv();
        ivBack.setOnClickListener(this);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    private void removeBlackList(String toUid) {
        // Sends the blocked user's id as to_uid. On code "0" the list is fetched again so the
        // removed row disappears; otherwise the server's message is shown.
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("to_uid", toUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean;
                baseBean = gson.fromJson(data.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    initBlackListData();
                } else {
                    ToastUtils.showToast(BlackListActivity.this, baseBean.getMsg());

                }
            }


            @Override
            public void onFail(Object error) {
                // Request failures show a fixed removal-failed toast and leave the list untouched.
                ToastUtils.showToast(BlackListActivity.this, "移除失败");
            }
        }, "post", stringMap, "api/User.Black/del");
    }

    private void initBlackListData() {
        HashMap<String, String> stringMap = new HashMap<>();
        stringMap.put("_request_id", requestId);
        stringMap.put("_rows", rows);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The loading dialog is hidden on both the success and failure paths.
                hideLoadingDialog();

                // An anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // BlackListBean items instead of plain maps.
                Type type = new TypeToken<BaseListBean<BlackListBean>>() {
                }.getType();
                BaseListBean<BlackListBean> baseListBean = gson.fromJson(data.toString(), type);

                if ("0".equals(baseListBean.getCode())) {
                    List<BlackListBean> blackListBeans = baseListBean.getData().getList();

                    // The adapter gets the new list before visibility is toggled. An empty list
                    // hides the RecyclerView and shows the placeholder image instead.
                    blackListRvAdapter.setNewData(blackListBeans);
                    if (blackListBeans.size() > 0) {
                        img_blank_no_data.setVisibility(View.GONE);
                        blackListRv.setVisibility(View.VISIBLE);
                    } else {
                        img_blank_no_data.setVisibility(View.VISIBLE);
                        blackListRv.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(BlackListActivity.this, baseListBean.getMsg());
                }

            }


            @Override
            public void onFail(Object error) {
                // On failure the list keeps whatever it showed before, and no message is shown.
                hideLoadingDialog();
            }
        }, "post", stringMap, "api/User.Black/lists");
    }

    /**
     * Attaches the menu creator, item listener, layout manager and adapter, so rows can only be
     * swiped or tapped after this has run.
     */
    private void initBlackListRv() {
        //设置菜单创建器
        blackListRv.setSwipeMenuCreator(swipeMenuCreator);
        //设置菜单选项点击器
        blackListRv.setSwipeMenuItemClickListener(mMenuItemClickListener);
        blackListRv.setLayoutManager(new LinearLayoutManager(this));// 列表纵向
        blackListRvAdapter = new BlackListRvAdapter();
        blackListRv.setAdapter(blackListRvAdapter);
        //设置RecyclerView的ItemOnClick事件
        final Activity activity = BlackListActivity.this;
        // Tapping a row opens that user's profile page, passing the entry id as toUid. The zero
        // transition arguments turn off the opening animation.
        blackListRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            BlackListBean blackListBean = (BlackListBean) adapter.getData().get(position);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtra("toUid", blackListBean.getId());
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);

        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
