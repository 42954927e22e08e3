/*
 * Lists moments for the signed-in user: either the user's own posts or the ones the user liked,
 * chosen by the "type" intent extra. initView sets up pull-to-refresh, load-more and item-click
 * handling, then triggers the first fetch. Every fetch goes through getAllListMoments, where the
 * isRefresh flag decides whether the reply replaces the adapter's data or extends it. Like,
 * unlike, comment, delete and report actions start from item child clicks. EventBus events posted
 * after a comment either reload the list or patch one item in place. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.tornenex.iol.adapter.MomentsAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.bean.MomentsListBean;
import com.tornenex.iol.popup.CustomEditTextBottomPopup;
import com.tornenex.iol.view.BaseDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的动态
 */
public class MineMomentActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.moments_rv)
    RecyclerView moments_rv;

    private MomentsAdapter commentAdapter;
    /**
     * Paging cursor. It holds the _request_id of the last item of the latest non-empty page, is
     * sent back on load-more, and is reset to "0" by refresh.
     */
    private String _request_id = "0";
    private String _rows = "20";
    private List<MomentsListBean.ListBean> list;
    private boolean isRefresh; //是否是刷新操作
    /**
     * Tells finishRefresh which refresh-layout animation to close when a request ends: 1 for
     * pull-to-refresh, 2 for load-more, 0 for neither. It is never reset, so after a pull or
     * load-more, later requests close that same animation again.
     */
    int refreshType = 0;
    String momentType  = "1"; //1.我的动态列表，2.喜欢的动态列表
    private int mCommentPosition;
    @BindView(R.id.ll_no_date)
    LinearLayout ll_no_date;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    /**
     * One bottom dialog is reused for both the delete option and the report option.
     */
    private BaseDialog dialog;

    @Override
    public void initView() {
        super.initView();

        // Replaces the default with the intent extra.
        momentType =  getIntent().getStringExtra("type");

        // Any value other than "1", including a missing extra, gets the liked-moments title.
        if(TextUtils.equals(momentType,"1")){
            tv_title.setText("我的动态");
        }else{
            tv_title.setText("喜欢的动态");
        }
        dialog=new BaseDialog(MineMomentActivity.this);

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

        commentAdapter = new MomentsAdapter();
        commentAdapter.setNewData(null);
        commentAdapter.bindToRecyclerView(moments_rv);

        moments_rv.setLayoutManager(new LinearLayoutManager(this));
        moments_rv.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {

                // The item is read from the adapter's current data at the clicked position, so it
                // reflects any earlier reload.
                MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.tv_love:
                            // An is_love value of "0" means not yet liked, so the tap likes the
                            // moment; any other value unlikes it. A null is_love throws here.
                            if (listBean.getIs_love().equals("0")){
                                setLoveChange(listBean.getId(),position);
                            }else{
                                setUnLoveChange(listBean.getId(),position);
                            }
                        break;
                    case R.id.tv_comments: {//评论的点击事件
                        new XPopup.Builder(MineMomentActivity.this)
                                .autoOpenSoftInput(true)
                                .moveUpToKeyboard(Boolean.valueOf(false))
                                .asCustom(new CustomEditTextBottomPopup(MineMomentActivity.this, listBean, position))
                                .show();

                        mCommentPosition = position;
                    }
                    break;

                    case R.id.img_report:{
                        // When the moment's uid matches the stored user_uid, the dialog offers
                        // delete. Otherwise it offers report, which opens ComplainActivity with
                        // the author's uid.
                        if (TextUtils.equals(UserPrefs.getInstance().getString("user_uid", ""), listBean.getUid())){
                            dialog.showBottomDialog("删除", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delMomonts(listBean.getId());
                                    dialog.dismissDialog();

                                }
                            });
                        }else{
                            dialog.showBottomDialog("举报", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent mIntent = new Intent(MineMomentActivity.this, ComplainActivity.class);
                                    mIntent.putExtra("toUid", listBean.getUid());
                                    startActivity(mIntent);
                                    dialog.dismissDialog();
                                }
                            });

                        }
                    }
                    break;

                }
            }
        });
        // The first load is a replacing fetch while refreshType is still 0, so no refresh
        // animation is closed when it ends.
        isRefresh = true;
        getAllListMoments();

    }

    @Override
    public int initContentView() {
        return R.layout.activity_mine_moment;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
    /**
     * Appends the next page, starting from the saved cursor.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        getAllListMoments();
    }

    private void refresh() {
        refreshType = 1;
        // The cursor is reset here as well, although the request sends "0" anyway whenever
        // isRefresh is true.
        _request_id = "0";
        isRefresh = true;
        getAllListMoments();
    }

    /**
     * Type 1 closes the pull animation after a 1000 ms delay. Type 0 closes nothing.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * On success this reloads the list from the first page. A failure is silent.
     */
    private void delMomonts(String momentsid) {
        HashMap<String,String> params = new HashMap<>();
        params.put("moments_id",momentsid);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {

            }

            @Override
            public void onSuccess(Object response) {

                Gson jp = new Gson();
                // Parsed with the raw BaseBean class because only code and msg are read.
                BaseBean baseBean = jp.fromJson(response.toString(), BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(MineMomentActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                    // Reloads from the first page so the deleted moment drops out of the list.
                    isRefresh = true;
                    getAllListMoments();

                } else {
                    Toast.makeText(MineMomentActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", params, "api/Third.Moments/delMoments");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    //刷新添加评论后的列表
    public void setRequestList(String requestList) {
        // Only the exact string "event_list_comments" triggers a reload. Other String events on
        // the bus are ignored.
        if (!TextUtils.isEmpty(requestList) && requestList.equals("event_list_comments")) {
            isRefresh = true;
            getAllListMoments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        // The id is parsed with Integer.valueOf, so a non-numeric id throws before either adapter
        // update runs.
        if (commentBean != null) {
            //1.局部刷新需要更新的对象信息
            commentAdapter.setUpdateItemComment(Integer.valueOf(commentBean.getId()), commentBean);
            //2.对应的Item评论数量加一
            commentAdapter.setUpdateItemCommentNum(commentAdapter, Integer.valueOf(commentBean.getId()));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops main-thread events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (commentAdapter != null) {
            commentAdapter.setClearMap();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void getAllListMoments() {
        HashMap<String, String> params = new HashMap<>();
        // A replacing fetch always asks for cursor "0". An appending fetch sends the cursor saved
        // from the previous page.
        if (isRefresh) {
            params.put("_request_id", "0");
        } else {
            params.put("_request_id", _request_id);
        }
        // The page size sent is always 100.
        params.put("_rows", "100");
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        // Type "2" asks for liked moments through is_love_moments. Any other type filters by the
        // stored user uid, sent as to_uid.
        if (TextUtils.equals(momentType,"2")){
            params.put("is_love_moments", "1");
        }else{
            params.put("to_uid", user_uid);
        }

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                // The animation is closed before parsing, so it ends even when the reply code is
                // not "0".
                finishRefresh();
                Gson jp = new Gson();
                Type gsonType = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();

                // The cast assumes the client delivers a String; any other response type throws
                // ClassCastException.
                BaseBean<MomentsListBean> baseBean = jp.fromJson((String) response, gsonType);
                if (baseBean.getCode().equals("0")) {
                    list = baseBean.getData().getList();

                    // isRefresh is read when the reply arrives, not when the request was sent, so
                    // a call that changes the flag in between decides how this page is applied.
                    if (isRefresh) {
                        commentAdapter.setNewData(list);
                    } else {
                        commentAdapter.addData(list);
                    }

                    // The empty state is judged on all of the adapter's data. An empty extra page
                    // after earlier pages therefore keeps the list visible.
                    if (commentAdapter.getData().isEmpty()){
                        ll_no_date.setVisibility(View.VISIBLE);
                        moments_rv.setVisibility(View.GONE);
                        if (TextUtils.equals(momentType,"1")){
                            tv_no_data.setText("暂无动态");
                        }else{
                            tv_no_data.setText("暂无喜欢的动态");
                        }
                    }else{
                        ll_no_date.setVisibility(View.GONE);
                        moments_rv.setVisibility(View.VISIBLE);
                    }
                    // Only the last item's _request_id is kept as the next cursor, so a 100-item
                    // page stores the id of item 99. An empty or null page leaves the cursor
                    // unchanged.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                _request_id = list.get(i).get_request_id();
                            }

                        }
                    }

                }
            }
        }, "post", params, "api/Third.Moments/listMoments");
    }

    //取消 喜欢动态操作
    private void setUnLoveChange(String moments_id,int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", moments_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                // Closes whatever animation refreshType currently names, if any.
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson jp = new Gson();
                Type gsonType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();

                BaseBean<CountBean> baseBean = jp.fromJson((String) response, gsonType);
                if (baseBean.getCode().equals("0")) {

                    // In the liked list an unliked moment no longer belongs, so the whole list
                    // reloads. In the own-moments list, only the item's flag and the server's new
                    // love_count are patched.
                    if (TextUtils.equals(momentType,"2")){
                        isRefresh = true;
                        getAllListMoments();
                    }else {
                        commentAdapter.setIsLoveChange(commentAdapter, position, "0", baseBean.getData().getLove_count());
                    }
                }
            }
        }, "post", params, "api/Third.Moments/cancellove");
    }

    //动态喜欢操作
    private void setLoveChange(String moments_id,int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", moments_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson jp = new Gson();
                Type gsonType = new TypeToken<BaseBean<CountBean>>() {
                }.getType();

                BaseBean<CountBean> baseBean = jp.fromJson((String) response, gsonType);
                if (baseBean.getCode().equals("0")) {

                    // Marks the item liked with the love_count returned by the server, rather than
                    // incrementing the count locally.
                    commentAdapter.setIsLoveChange(commentAdapter, position, "1", baseBean.getData().getLove_count());
                }
            }
        }, "post", params, "api/Third.Moments/love");
    }

}
