/*
 * Shows a paged, pull-to-refresh list of city videos for one category. From an item the user can
 * follow or unfollow its author, like or unlike the video, or open a profile or comment screen.
 * Every list load goes from getListMoments to getCityVideoList, which takes its parameters from
 * getStringHashMap: isRefresh picks either the first page or the cursor kept from the last item of
 * the previous page. Each reply is parsed with Gson, then the indicator named by refreshType is
 * stopped and the empty view is updated. onCreate restores the category id from the arguments and
 * registers with EventBus, and onDestroy unregisters.
 */
package com.tornenex.majiabao.moment.fragment;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.tornenex.majiabao.MjApplication;
import com.tornenex.majiabao.common.adapter.VideoListAdapter;
import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.common.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.majiabao.common.bean.CityVideoBean;
import com.tornenex.majiabao.common.bean.CountBean;
import com.tornenex.majiabao.common.bean.MomentsListBean;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.majiabao.moment.R;
import com.tornenex.majiabao.moment.activity.CommentVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mId is the cate_id sent with every list request. It is kept in the arguments too, so that a
 * fragment the framework recreates through the empty constructor gets it back.
 */
@SuppressLint("ValidFragment")
public class XlFollowFragment extends BaseFragment {

    private View view;
    private View emptyView;
    private boolean isLoad;
    SmartRefreshLayout refreshLayout;
    RecyclerView momentsRv;
    private VideoListAdapter adapter;
    /**
     * Holds the most recent non-empty page returned by the list endpoint and is replaced on every
     * such reply.
     */
    private List<CityVideoBean> beanList;
    private List<MomentsListBean.ListBean> momentsLists = new CopyOnWriteArrayList<>();

    private String _request_id = "0";
    /**
     * Page size sent as _rows, so each list request asks for up to 20 items.
     */
    private String _rows = "20";
    /**
     * True means the next list request asks for the first page and replaces the adapter's rows.
     * False means it sends the request_id cursor and appends the reply.
     */
    private boolean isRefresh;
    /**
     * 1 marks a pull-to-refresh and 2 marks a load-more, and finishRefresh reads it to decide
     * which indicator to stop. It keeps its last value until refresh or loadMore sets it again.
     */
    int refreshType = 0;
    private WeakHandler mHandler;
    private int mCommentPosition;
    /**
     * Paging cursor, set to the _request_id of the last item in the latest non-empty page and sent
     * by load-more requests.
     */
    private String request_id = "0";
    ImageView ivMessage;
    ImageView ivFollow;
    private String mId;

    /**
     * Used when the framework recreates the fragment, in which case mId is read back from the
     * arguments in onCreate.
     */
    public XlFollowFragment() {
    }

    /**
     * Sets mId directly and also stores it under "cate_id", the key onCreate reads.
     */
    public XlFollowFragment(String mId) {
        this.mId = mId;
        Bundle arguments = new Bundle();
        arguments.putString("cate_id", mId);
        setArguments(arguments);
    }

    @Override
    protected View initView() {
        // Inflates without a parent, then looks up the views that bindView, initData and the
        // callbacks use later, so these ids must exist in the layout.
        view = View.inflate(getContext(), R.layout.caise_square_fragment, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        momentsRv =  (RecyclerView) view.findViewById(R.id.moments_rv);
        ivMessage = (ImageView) view.findViewById(R.id.iv_message);
        ivFollow = (ImageView) view.findViewById(R.id.iv_follow);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();


        // This reloads the first page every time the fragment starts.
        isRefresh = true;
        getListMoments();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void bindView() {
        super.bindView();
        // The empty view is inflated once and reused by setEmptyView. Turning off change
        // animations means the single-item updates for follow and like redraw in place without a
        // crossfade.
        emptyView = getLayoutInflater().inflate(R.layout.caise_square_empty_layout, null);
        ((SimpleItemAnimator) momentsRv.getItemAnimator()).setSupportsChangeAnimations(false);


    }

    /**
     * Posts to_uid to the follow endpoint. A reply with code "0" makes the adapter set the row at
     * position to status; any other code shows the server's msg, and a network failure shows a
     * failure toast.
     */
    private void addAttention(String uid, String status, int position) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                Toast.makeText(MjApplication.getAppContext(), "关注失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                BaseBean userBaseBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(userBaseBean.getCode())) {
                    Toast.makeText(MjApplication.getAppContext(), "关注成功",Toast.LENGTH_SHORT).show();
                    adapter.setAddAttention(adapter, position, status);

                }else {
                    Toast.makeText(MjApplication.getAppContext(), userBaseBean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", initAttentionParams(uid), "api/User.Attention/add");
    }

    /**
     * Builds the one-field body shared by the follow and unfollow requests.
     */
    private HashMap<String, String> initAttentionParams(String uid) {
        HashMap<String, String> param = new HashMap<>();
        param.put("to_uid", uid);
        return param;
    }

    /**
     * Same flow as addAttention against the delete endpoint. A network failure leaves the row
     * unchanged and shows nothing.
     */
    private void cancelAttention(String uid,String status, int position) {
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onFail(Object o) {

            }

            @Override
            public void onSuccess(Object o) {
                BaseBean userBaseBean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(userBaseBean.getCode())) {
                    Toast.makeText(MjApplication.getAppContext(), "取消关注成功",Toast.LENGTH_SHORT).show();
                    adapter.setAddAttention(adapter, position, status);
                }else {
                    Toast.makeText(MjApplication.getAppContext(), "取消关注失败",Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", initAttentionParams(uid), "api/User.Attention/del");
    }

    @Override
    protected void initData() {
        // Starts with an empty, bound adapter so that setEmptyView and the first reply have
        // somewhere to put data.
        adapter = new VideoListAdapter();
        adapter.setNewData(null);
        adapter.bindToRecyclerView(momentsRv);
        momentsRv.setLayoutManager(new LinearLayoutManager(getContext()));
        momentsRv.setAdapter(adapter);
        // Forces a first-page request whose reply replaces the adapter's rows.
        isRefresh = true;
        getListMoments();
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // The clicked row is read from the adapter's data, so position must still index
                // the current list.
                CityVideoBean mCityVideoBean = (CityVideoBean) adapter.getData().get(position);
                int viewId = view.getId();
                //头像 点击
                if (viewId == R.id.iv_head) {
                    // Tapping your own avatar does nothing: the row's uid is compared with the
                    // stored user_uid, which defaults to "" when none is saved. The profile screen
                    // is started by class name through a ComponentName.
                    if (!mCityVideoBean.getUid().equals(UserPrefs.getInstance().getString("user_uid", ""))){
                        ComponentName componentName = new ComponentName(getActivity(), "com.tornenex.majiabao.nearby.activity.VestPersonDataActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.putExtra("square_to_uid", mCityVideoBean.getUid());
                        startActivity(intent);
                    }
                //关注
                } else if (viewId == R.id.iv_follow) {
                    // is_attention "0" means not followed, so the request asks for "1"; any other
                    // value unfollows toward "0". The value passed is what the adapter writes into
                    // the row once the server returns code "0".
                    if (mCityVideoBean.getIs_attention().equals("0")) {
                        addAttention(mCityVideoBean.getUid(), "1", position);
                    } else {
                        cancelAttention(mCityVideoBean.getUid(), "0", position);
                    }
                //点赞 点击
                } else if (viewId == R.id.btn_dianzan) {
                    // Same toggle for likes: is_love "0" sends a like, anything else cancels it.
                    if (mCityVideoBean.getIs_love().equals("0")) {
                        setLoveChange(mCityVideoBean.getVideo_id(), position);

                    } else {
                        setUnLoveChange(mCityVideoBean.getVideo_id(), position);
                    }
                //评论 点击
                } else if (viewId == R.id.btn_comment || viewId == R.id.ll_video_contain) {
                    // The comment screen receives the video id under position_tag along with this
                    // fragment's category id.
                    Intent intent=new Intent(getActivity(),CommentVideoActivity.class);
                    intent.putExtra("comment_show_tag",true);
                    intent.putExtra("position_tag",mCityVideoBean.getVideo_id());
                    intent.putExtra("ID",mId);
                    startActivity(intent);
                }
            }
        });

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

    }


    /**
     * Posts video_id to the cancel-like endpoint. On code "0" the row's love flag becomes "0" and
     * its count is taken from love_count in the reply. Both outcomes also run setEmptyView and
     * finishRefresh.
     */
    private void setUnLoveChange(final String videoId, final int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("video_id", videoId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object object) {
                setEmptyView();
                finishRefresh();
            }

            @Override
            public void onSuccess(Object object) {
                setEmptyView();
                finishRefresh();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = (BaseBean<CountBean>) parser.fromJson((String) object, type);
                if (baseBean.getCode().equals("0")) {
                    adapter.setIsLoveChange(adapter, position, "0", baseBean.getData().getLove_count());
                }
            }
        }, "post", param, "api/home.Cityvideo/cancellove");
    }

    /**
     * Mirror of setUnLoveChange that sets the flag to "1" after a successful like.
     */
    private void setLoveChange(final String videoId, final int position) {
        HashMap<String, String> param = new HashMap<>();
        param.put("video_id", videoId);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object object) {
                setEmptyView();
                finishRefresh();
            }

            @Override
            public void onSuccess(Object object) {
                setEmptyView();
                finishRefresh();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = (BaseBean<CountBean>) parser.fromJson((String) object, type);
                if (baseBean.getCode().equals("0")) {
                    adapter.setIsLoveChange(adapter, position, "1", baseBean.getData().getLove_count());
                }
            }
        }, "post", param, "api/home.Cityvideo/love");
    }

    /**
     * Clearing isRefresh makes the request send request_id and append the reply. refreshType 2
     * makes the callback call finishLoadMore.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        getListMoments();
    }

    /**
     * refreshType 1 makes the callback close the pull-to-refresh header, and isRefresh true makes
     * the reply replace the rows.
     */
    private void refresh() {
        refreshType = 1;
        _request_id = "0";
        isRefresh = true;
        getListMoments();
    }

    /**
     * With refreshType still at 0, for example on the loads from initData or onStart, neither
     * indicator is touched.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            // The argument delays closing the header by 1000 ms.
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }



    private void getListMoments(){
        getCityVideoList();
    }

    private void getCityVideoList(){
        HashMap<String, String> stringHashMap = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                // Failure and success both stop the active indicator and re-evaluate the empty
                // view, so the spinner never stays open after a reply.
                finishRefresh();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                setEmptyView();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseListBean<CityVideoBean>>(){}.getType();
                BaseListBean<CityVideoBean> listBean = (BaseListBean<CityVideoBean>) parser.fromJson((String) response, type);
                // Only code "0" with a non-empty list changes the adapter or cursor. An empty page
                // keeps the current rows and request_id as they are.
                if ("0".equals(listBean.getCode())) {
                    beanList = listBean.getData().getList();
                    if (beanList != null && beanList.size() > 0) {
                        // A refresh replaces the adapter contents; a load-more page is appended.
                        if (isRefresh) {
                            adapter.setNewData(beanList);
                        } else {
                            adapter.addData(beanList);
                        }
                        // Only the last index does anything, so a 20-item page sets request_id
                        // from the item at index 19.
                        for(int i=0;i<beanList.size();i++){
                            if (i == beanList.size()-1) {
                                CityVideoBean bean = beanList.get(i);
                                request_id = bean.get_request_id();
                            }
                        }
                    }
                }
            }
        }, "post", stringHashMap, "api/home.Cityvideo/lists");
    }

    @NonNull
    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> param = new HashMap<>();
        if (isRefresh) {
            param.put("_request_id", "0");
        } else {
            param.put("_request_id", request_id);
        }
        param.put("_rows", _rows);
        param.put("cate_id", mId);
        return param;
    }

    /**
     * When the adapter has no rows, attaches the shared empty view and shows it with the no-data
     * tip; otherwise hides it. Does nothing before initData has created the adapter.
     */
    private void setEmptyView() {
        if ((adapter != null) && adapter.getData().size() == 0) {
            if (adapter != null) {
                adapter.setEmptyView(emptyView);
                TextView errorTv = emptyView.findViewById(R.id.tv_tips);
                errorTv.setText("暂无数据");
                errorTv.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (adapter != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Same paging fields as getStringHashMap but uses _request_id as the cursor and sends no
     * cate_id.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> param = new HashMap<>();
        if (isRefresh) {
            param.put("_request_id", "0");
        } else {
            param.put("_request_id", _request_id);
        }
        param.put("_rows", _rows);
        return param;
    }

    //收到列表更新事件后重新加载数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String commentBean) {
        // Reloads the first page when the posted string is "event_list_comments" or
        // "exmine_home_tga". refreshType is not changed, so whichever indicator it names is
        // stopped again.
        if (!(TextUtils.isEmpty(commentBean)) && (commentBean.equals("event_list_comments")) || commentBean.equals("exmine_home_tga")) {
            isRefresh = true;
            getListMoments();
        }
    }

    /**
     * Receives comment-item events on the main thread and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments bundle holding cate_id, which the one-argument constructor sets.
        mId = getArguments().getString("cate_id");
        // EventBus rejects registering the same subscriber twice, so the check guards against a
        // repeated onCreate on one instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        momentsLists.clear();
        // Unregistering here stops list events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

}
