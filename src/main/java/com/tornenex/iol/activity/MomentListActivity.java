/*
 * Shows one user's moments in a pull-to-refresh list, taking the user id and nickname from the
 * launching intent. Pull-down, load-more, resume, a string event from the bus and a successful
 * delete all end in getAllListMoments. Its isRefresh flag chooses between replacing the adapter
 * rows from the first page and appending rows after the cursor kept in _request_id. refreshType
 * records which gesture started the request, so finishRefresh can close the matching indicator,
 * while like and unlike responses and comment events from the bus patch single rows in place. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.MomentsNewAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.bean.MomentsListBean;
import com.tornenex.iol.view.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.moments_rv)
    RecyclerView moments_rv;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_no_date;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * Page most recently returned by the server; each successful list response overwrites it, and
     * its last element supplies the next paging cursor.
     */
    private List<MomentsListBean.ListBean> list; // 接口返回数据
    private MomentsNewAdapter commentAdapter;

    private String mUid;
    private String mNickname;

    private BaseDialog dialog;
    /**
     * Paging cursor sent on load-more: "0" asks for the first page, otherwise it holds the request
     * id of the last row of the latest page; refresh resets it to "0".
     */
    private String _request_id = "0";
    private String _rows = "20";
    /**
     * True when the next list response should replace the adapter rows and the request should ask
     * from "0"; false means append. Each caller sets it just before calling getAllListMoments.
     */
    private boolean isRefresh;
    /**
     * 0 until a gesture happens, 1 after pull-down, 2 after load-more; finishRefresh acts only on
     * 1 or 2. It is not reset after a request, so a later load from onResume or an event closes
     * whichever indicator was used last.
     */
    int refreshType = 0;
    private int mCommentPosition;
    /**
     * Chooses the empty-state text, and when it is "2" an unlike reloads the whole list instead of
     * patching one row.
     */
    String momentType = "1";//动态类型
    /**
     * Read once when the activity is constructed, then compared with the intent uid to choose the
     * title.
     */
    private String myUid = UserPrefs.getInstance().getString("user_uid", "");

    @Override
    public int initContentView() {
        return R.layout.activity_moment_list;
    }

    @Override
    public void initView() {
        super.initView();
        mUid = getIntent().getStringExtra("uid");
        mNickname = getIntent().getStringExtra("nickname");
        // Viewing one's own uid shows a fixed title; any other uid, including a missing "uid"
        // extra, shows the passed nickname.
        if (myUid.equals(mUid)) {
            tv_title.setText("我的动态");
        } else {
            tv_title.setText(mNickname);
        }
        dialog = new BaseDialog(this);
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
        // 适配器
        commentAdapter = new MomentsNewAdapter();
        // Starts the adapter with no rows; the first rows arrive from the load in onResume.
        commentAdapter.setNewData(null);
        commentAdapter.bindToRecyclerView(moments_rv);
        ((SimpleItemAnimator) moments_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        moments_rv.setLayoutManager(new LinearLayoutManager(this));
        moments_rv.setAdapter(commentAdapter);

        /** 点击评论跳转到详情 */
        commentAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(MomentListActivity.this, MommentDetailActivity.class);
                intent.putExtra("moment", listBean);
                // The row itself sends mType "0" while the comment button below sends "2", which
                // tells the detail screen how it was opened.
                intent.putExtra("mType", "0");
                startActivity(intent);
            }
        });

        /** 喜欢 or 评论 */
        commentAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    /** 喜欢*/
                    case R.id.tv_love:
                        // Is_love "0" means not yet liked, so a tap sends a like; any other value
                        // sends an unlike. The position travels with the request so the response
                        // patches that same row.
                        if (listBean.getIs_love().equals("0")) {
                            setLoveChange(listBean.getId(), position);
                        } else {
                            setUnLoveChange(listBean.getId(), position);
                        }
                        break;
                    /** 评论*/
                    case R.id.tv_comments:
                        Intent intent = new Intent(MomentListActivity.this, MommentDetailActivity.class);
                        intent.putExtra("moment", listBean);
                        intent.putExtra("mType", "2");
                        startActivity(intent);
                        break;
                }
            }
        });
        isRefresh = true;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            /** 返回按钮*/
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void loadMore() {
        // Append mode: the request sends the cursor left by the last successful response.
        isRefresh = false;
        refreshType = 2;
        getAllListMoments();

    }

    private void refresh() {
        refreshType = 1;
        // The cursor is reset as well, so a load-more after a failed refresh starts again from the
        // first page.
        _request_id = "0";
        isRefresh = true;
        getAllListMoments();
    }

    private void finishRefresh() {
        if (1 == refreshType) {
            // Pull-down closes after a 1000 ms delay, while load-more closes at once.
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 删除动态
     */
    private void delMomonts(String momentsoId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("moments_id", momentsoId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseBean beans = new Gson().fromJson(response.toString(), BaseBean.class);
                // Code "0" means success, and the list then reloads from the first page so the
                // deleted row disappears; any other code shows the server message instead.
                if ("0".equals(beans.getCode())) {
                    Toast.makeText(MomentListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                    isRefresh = true;
                    getAllListMoments();
                } else {
                    Toast.makeText(MomentListActivity.this, beans.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", param, "api/Third.Moments/delMoments");
    }

    // 接收列表刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String code) {
        // Only the exact string "event_list_comments" triggers a first-page reload; empty or other
        // strings posted on the bus are ignored.
        if (!TextUtils.isEmpty(code)) {
            if (code.equals("event_list_comments")) {
                isRefresh = true;
                getAllListMoments();
            }
        }
    }

    // 接收评论更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean != null) {
            // The comment's id, parsed as an int, picks the row to update; a non-numeric id throws
            // NumberFormatException on the main thread.
            commentAdapter.setUpdateItemComment(Integer.valueOf(commentBean.getId()), commentBean);
            commentAdapter.setUpdateItemCommentNum(commentAdapter, Integer.valueOf(commentBean.getId()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same object registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (commentAdapter != null) {
            commentAdapter.setClearMap();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen becomes visible, for example on return from the detail
        // screen. The reload always replaces the rows, starting from the first page.
        isRefresh = true;
        getAllListMoments();
    }

    /**
     *  获取动态列表
     */
    private void getAllListMoments() {
        HashMap<String, String> param = new HashMap<>();
        // Refresh always asks from "0" without reading _request_id, while append sends the stored
        // cursor.
        if (isRefresh) {
            param.put("_request_id", "0");
        } else {
            param.put("_request_id", _request_id);
        }
        param.put("_rows", "100");
        param.put("to_uid", mUid);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // Closes the indicator before parsing, so it also closes when the response code is
                // not "0".
                finishRefresh();
                Gson parser = new Gson();
                java.lang.reflect.Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                // The response is cast to String, so the callback must hand back the raw JSON
                // text.
                BaseBean<MomentsListBean> beans = parser.fromJson((String) response, type);
                if (beans.getCode().equals("0")) {
                    list = beans.getData().getList();
                    if (isRefresh) {
                        commentAdapter.setNewData(list);
                    } else {
                        commentAdapter.addData(list);
                    }
                    // Emptiness is judged on all adapter rows, so an empty load-more page after
                    // earlier rows keeps the list visible.
                    if (commentAdapter.getData().isEmpty()) {
                        ll_no_date.setVisibility(View.VISIBLE);
                        moments_rv.setVisibility(View.GONE);
                        if (TextUtils.equals(momentType, "1")) {
                            tv_no_data.setText("暂无动态");
                        } else {
                            tv_no_data.setText("暂无喜欢的动态");
                        }
                    } else {
                        ll_no_date.setVisibility(View.GONE);
                        moments_rv.setVisibility(View.VISIBLE);
                    }
                    // Only the last row's request id is kept as the next cursor. For example, a
                    // three-row page stores the value from index 2, and an empty or null page
                    // leaves the cursor unchanged.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                _request_id = list.get(i).get_request_id();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", param, "api/Third.Moments/listMoments");
    }

    /**
     * 取消点赞
     */
    private void setUnLoveChange(String momentsoId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentsoId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson parser = new Gson();
                java.lang.reflect.Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> beans = parser.fromJson((String) response, type);
                if (beans.getCode().equals("0")) {
                    // In mode "2" an unlike reloads the list from the first page; otherwise the
                    // row at position is patched with like flag "0" and the love_count from the
                    // server.
                    if (TextUtils.equals(momentType, "2")) {
                        isRefresh = true;
                        getAllListMoments();
                    } else {
                        commentAdapter.setIsLoveChange(commentAdapter, position, "0", beans.getData().getLove_count());
                    }
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", params, "api/Third.Moments/cancellove");
    }

    /**
     * 设置点赞
     */
    private void setLoveChange(String momentsoId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", momentsoId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson parser = new Gson();
                java.lang.reflect.Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> beans = parser.fromJson((String) response, type);
                if (beans.getCode().equals("0")) {
                    // Patches the tapped row to liked using the count returned by the server
                    // rather than adding one locally.
                    commentAdapter.setIsLoveChange(commentAdapter, position, "1", beans.getData().getLove_count());
                }
            }

            @Override
            public void onFail(Object error) {
                finishRefresh();
            }
        }, "post", params, "api/Third.Moments/love");
    }
}
