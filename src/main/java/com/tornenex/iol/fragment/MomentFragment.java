/*
 * Shows a paged feed of moments in a pull-to-refresh list and lets the user like, comment on,
 * delete or block the author of each moment, or open its detail screen or the author's profile.
 * Every reload goes through getListMoments, which reads the shared isRefresh flag and _request_id
 * cursor to choose between replacing the list from the first page and appending the next page,
 * then stores the cursor of the last item received. refreshType, set by the pull and load-more
 * handlers, decides which spinner finishRefresh stops when a request returns. Registering with
 * EventBus in onCreate and unregistering in onDestroy lets other screens trigger a reload with a
 * string event or patch one item's comments. A guide banner is fetched in onResume until a
 * preference records that the user closed or followed it.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.AddMomentActivity;
import com.tornenex.iol.activity.MommentDetailActivity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.adapter.MomentsNewAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.CountBean;
import com.tornenex.iol.bean.MomentGuideBean;
import com.tornenex.iol.bean.MomentsListBean;
import com.tornenex.iol.popup.CustomEditTextBottomPopup;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentFragment extends BaseFragment {
    SmartRefreshLayout refreshLayout;
    RecyclerView momentsRv;
    RelativeLayout mgRl;
    TextView mgGoGuide;
    ImageView mgClose;
    TextView mgHint;
    TextView mgTitle;

    /**
     * Holds only the page from the latest successful load; the adapter keeps the accumulated rows
     * across load-more calls.
     */
    private List<MomentsListBean.ListBean> list;
    private View view;
    private MomentsNewAdapter commentAdapter;

    /**
     * Paging cursor sent to the list endpoint; "0" asks for the first page, and each successful
     * load replaces it with the _request_id of the last item returned.
     */
    private String _request_id = "0";
    /**
     * Page size, sent as a string in the request map on every list call.
     */
    private String _rows = "20";
    /**
     * 0 until the user pulls, 1 after a pull-to-refresh and 2 after a load-more; only
     * finishRefresh reads it.
     */
    int refreshType = 0;
    /**
     * Written when a comment popup opens, with the adapter position of the moment being commented
     * on.
     */
    private int mCommentPosition;
    /**
     * True makes the next getListMoments send cursor "0" and replace the adapter data; false sends
     * the stored cursor and appends. Only loadMore sets it to false.
     */
    private boolean isRefresh;
    BaseDialog dialog;
    /**
     * A message with what == 1 must carry the moment id as a String in obj; it opens the shared
     * delete confirmation, and confirming deletes that moment.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                dialog.showCommonDialog("温馨提示", "要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delMomonts((String) msg.obj);
                        dialog.dismissDialog();
                    }
                });
            }
        }
    };

    @Override
    protected View initView() {
        // Inflated without a parent, so the returned view is attached by the caller of initView.
        view = View.inflate(getActivity(), R.layout.fragment_moment, null);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        momentsRv = (RecyclerView) view.findViewById(R.id.moments_rv);
        mgRl = (RelativeLayout) view.findViewById(R.id.mg_rl);
        mgGoGuide = (TextView) view.findViewById(R.id.mg_iv_go_moment);
        mgClose = (ImageView) view.findViewById(R.id.mg_iv_close);
        mgHint = (TextView) view.findViewById(R.id.mg_title_hint);
        mgTitle = (TextView) view.findViewById(R.id.mg_title);
        ((SimpleItemAnimator) momentsRv.getItemAnimator()).setSupportsChangeAnimations(false);
        return view;
    }

    @Override
    protected void initData() {
        // The shared dialog is created here, so the handler and the child-click paths depend on
        // initData having run after initView.
        dialog = new BaseDialog(getActivity());
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> refresh());
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshlayout -> loadMore());
        commentAdapter = new MomentsNewAdapter();
        // The adapter starts empty; rows arrive from the load that onResume starts.
        commentAdapter.setNewData(null);
        commentAdapter.bindToRecyclerView(momentsRv);
        momentsRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        momentsRv.setAdapter(commentAdapter);
        mgGoGuide.setOnClickListener(view -> {
            // Setting the flag to "1" stops onResume from fetching the guide again; the close
            // button below does the same without opening the composer.
            AppPrefs.getInstance().put("is_show_moment_guide", "1");
            mgRl.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), AddMomentActivity.class));
        });
        mgClose.setOnClickListener(view -> {
            AppPrefs.getInstance().put("is_show_moment_guide", "1");
            mgRl.setVisibility(View.GONE);
        });
        commentAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // The tapped moment is passed whole to the detail screen as an extra, so its class
                // must be serializable or parcelable for putExtra to accept it.
                MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), MommentDetailActivity.class);
                intent.putExtra("moment", listBean);
                intent.putExtra("mType", "0");
                startActivity(intent);
            }
        });
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MomentsListBean.ListBean listBean = (MomentsListBean.ListBean) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.lnly_report:
                    // An empty default uid only matches a moment whose uid is also empty;
                    // otherwise the report/block path is taken.
                    String uid = UserPrefs.getInstance().get("user_uid", "");
                    if (TextUtils.equals(uid, listBean.getUid())) {
                        // Choosing delete from the moment menu closes that menu first, then a
                        // separate BaseDialog asks for confirmation before delMomonts runs.
                        dialog.showMomentDel(listBean.getId(), s -> {
                            dialog.dismissDialog();
                            BaseDialog baseDialog = new BaseDialog(getActivity());
                            baseDialog.showCommonDialog("温馨提示", "要删除这个动态吗？", "删除", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    delMomonts(listBean.getId());
                                    baseDialog.dismissDialog();
                                }
                            });
                        });
                    } else {
                        // Confirming the second prompt blocks the author by posting to_uid;
                        // addBlackCallBack then reloads the first page.
                        dialog.showBlankReport(listBean.getUid(), false, new BaseDialog.MessageListener() {
                            @Override
                            public void getMessage(String reason) {
                                dialog.showCommonDialog("温馨提示", "确定要将Ta加入黑名单吗？", "是", "否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ApiClient.getInstance().request(addBlackCallBack,
                                                "post", initBlackParams(listBean.getUid()), "api/User.Black/add");
                                        dialog.dismissDialog();
                                    }
                                });
                            }
                        });
                    }
                    break;
                case R.id.tv_comments:
                    // The popup opens the soft keyboard itself and does not shift up with it.
                    XPopup.Builder dialogBuilder = new XPopup.Builder(getActivity()).autoOpenSoftInput(true).moveUpToKeyboard(false);
                    CustomEditTextBottomPopup bottomPopup = new CustomEditTextBottomPopup(getActivity(), listBean, position);
                    dialogBuilder.asCustom(bottomPopup).show();
                    mCommentPosition = position;
                    break;
                case R.id.tv_love:
                    // "0" means the user has not liked the moment yet, so the tap likes it; any
                    // other value unlikes it.
                    if (listBean.getIs_love().equals("0")) {
                        setLoveChange(listBean.getId(), position);
                    } else {
                        setUnLoveChange(listBean.getId(), position);
                    }
                    break;
                case R.id.iv_head:
                    String selfUid = UserPrefs.getInstance().get("user_uid", "");
                    String gender = UserPrefs.getInstance().get("gender", "");
                    // Tapping one's own avatar does nothing.
                    if (!TextUtils.equals(selfUid, listBean.getUid())) {
                        // profiles of users with the same gender are not opened
                        if (TextUtils.equals(listBean.getSex(), "1") && listBean.getSex().equals(gender)) {
                        } else if (TextUtils.equals(listBean.getSex(), "2") && listBean.getSex().equals(gender)) {
                        } else {
                            // Reached when the author's sex differs from the viewer's gender, or
                            // is neither "1" nor "2"; for example viewer "1" and author "2" opens
                            // the profile, while viewer "1" and author "1" does not.
                            Intent intent = new Intent(getActivity(), PersonalCenterActivity.class);
                            intent.putExtra("toUid", listBean.getUid());
                            startActivity(intent);
                            // Passing 0 for both animations removes the activity transition.
                            getActivity().overridePendingTransition(0, 0);
                        }
                    }
                    break;
            }
        });
        isRefresh = true;
    }

    /**
     * Block requests carry only the target user's id under to_uid.
     */
    final HashMap<String, String> initBlackParams(String toUid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", toUid);
        return map;
    }

    ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onFail(Object response) {
        }

        @Override
        public void onSuccess(Object response) {
            // The response is cast to String and parsed; code "0" is success.
            BaseBean baseBean = new Gson().fromJson((String) response, BaseBean.class);
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(getActivity(), "已拉黑");
                // Reloads from the first page so the feed reflects the block.
                isRefresh = true;
                getListMoments();
            } else {
                ToastUtils.showToast(getActivity(), "操作失败");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so returning from the detail or add screens
        // shows current data and drops any pages loaded by load-more.
        isRefresh = true;
        getListMoments();
        // A missing flag defaults to "0", so the guide is checked until the user closes or follows
        // it.
        if (AppPrefs.getInstance().get("is_show_moment_guide", "0").equals("0")) {
            momentGuide();
        }
    }

    private void loadMore() {
        // _request_id is left as the previous load set it, so this request continues after the
        // last item already shown.
        isRefresh = false;
        refreshType = 2;
        getListMoments();
    }

    private void refresh() {
        refreshType = 1;
        // getListMoments sends "0" whenever isRefresh is true, so this reset only matters for a
        // later load-more after a failed refresh.
        _request_id = "0";
        isRefresh = true;
        getListMoments();
    }

    /**
     * refreshType 1 (pull-to-refresh) goes to finishRefresh with 1000, and 2 (load-more) goes to
     * finishLoadMore. At 0, before any pull, neither is called. The value stays set after a load, so
     * later love callbacks repeat the last branch.
     */
    private void finishRefresh() {
        if (1 == refreshType) {
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Deletes one moment by id; on code "0" it shows a toast and reloads from the first page, on
     * any other code it shows the server's message, and a failed request shows nothing.
     */
    final void delMomonts(String moments_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("moments_id", moments_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson jsonParser = new Gson();
                // Uses toString on the response instead of the String cast the other callbacks
                // use.
                BaseBean baseBean = jsonParser.fromJson(object.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                    isRefresh = true;
                    getListMoments();
                } else {
                    Toast.makeText(getContext(), baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", params, "api/Third.Moments/delMoments");
    }

    private void momentGuide() {
        // The guide request is a GET with no parameters.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object response) {

            }

            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<MomentGuideBean>>() {
                }.getType();
                BaseBean<MomentGuideBean> momentGuideBaseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(momentGuideBaseBean.getCode())) {
                    MomentGuideBean momentGuideBean = momentGuideBaseBean.getData();
                    // Only an isShow of "1" shows the banner with the server's title and
                    // description; any other value, including empty, hides it.
                    if (!TextUtils.isEmpty(momentGuideBean.getIsShow()) && TextUtils.equals("1", momentGuideBean.getIsShow())) {
                        mgRl.setVisibility(View.VISIBLE);
                        mgTitle.setText(momentGuideBean.getTitle());
                        mgHint.setText(momentGuideBean.getDescribe());
                    } else {
                        mgRl.setVisibility(View.GONE);
                    }

                } else {
                    // A non-zero code shows the server's message as a toast and leaves the banner
                    // as it was.
                    ToastUtils.showToast(getActivity(), momentGuideBaseBean.getMsg());
                }
            }
        }, "get", params, "api/Third.Moments/isShowGuide");

    }


    /**
     * Delivered on the main thread; only "event_list_comments" reloads the first page, and empty
     * or other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRequestList(String event) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        if (event.equals("event_list_comments")) {
            isRefresh = true;
            getListMoments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUpdateItem(MomentsListBean.ListBean.CommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        commentAdapter.setUpdateItemComment(Integer.valueOf(commentBean.getId()), commentBean);
        commentAdapter.setUpdateItemCommentNum(commentAdapter, Integer.valueOf(commentBean.getId()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        if (null != commentAdapter) {
            commentAdapter.setClearMap();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Cursor paging: a refresh always sends "0" whatever _request_id holds, and a load-more sends
     * the _request_id of the last item from the previous page. onResume, block and delete reloads
     * set isRefresh first, so they always reload from the first page.
     */
    private void getListMoments() {
        HashMap<String, String> maps = new HashMap<>();
        if (isRefresh) {
            maps.put("_request_id", "0");
        } else {
            maps.put("_request_id", _request_id);
        }
        // The page size is sent on every request, whether first page or next page.
        maps.put("_rows", _rows);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object response) {
                // Both callbacks call finishRefresh, so the pull or load-more spinner stops
                // whether the request fails or succeeds.
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<MomentsListBean>>() {
                }.getType();
                BaseBean<MomentsListBean> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    // The page replaces the adapter data when isRefresh is set and is appended
                    // otherwise; an empty page on refresh therefore empties the list.
                    list = baseBean.getData().getList();
                    List<MomentsListBean.ListBean> list1 = list;
                    if (isRefresh) {
                        commentAdapter.setNewData(list);
                    } else {
                        commentAdapter.addData(list);
                    }
                    // Only the last index assigns the cursor; with 20 items the cursor becomes
                    // item 19's _request_id. An empty or null page leaves the cursor unchanged, so
                    // the next load-more repeats the same request.
                    if (null != list && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                MomentFragment.this._request_id = list.get(i).get_request_id();
                            }
                        }
                    }
                }
            }

            ;
        }, "post", maps, "api/Third.Moments/listMoments");
    }


    /**
     * Unlikes a moment and, on code "0", sets that adapter position to not liked with the like
     * count the server returns.
     */
    private void setUnLoveChange(String moments_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object response) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    // The position is the one captured at tap time; the adapter's row there
                    // receives the new state and count.
                    commentAdapter.setIsLoveChange(commentAdapter, position, "0", baseBean.getData().getLove_count());
                }
            }
        }, "post", map, "api/Third.Moments/cancellove");
    }

    /**
     * Likes a moment and, on code "0", marks that adapter position as liked with the server's new
     * like count; failures leave the row unchanged.
     */
    private void setLoveChange(String moments_id, int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("moments_id", moments_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object response) {
                finishRefresh();
            }

            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> baseBean = jsonParser.fromJson((String) response, type);
                if (baseBean.getCode().equals("0")) {
                    // "1" marks the row as liked, the same value the tap handler checks against
                    // "0" to choose between liking and unliking.
                    commentAdapter.setIsLoveChange(commentAdapter, position, "1", baseBean.getData().getLove_count());
                }
            }


        }, "post", map, "api/Third.Moments/love");
    }
}
