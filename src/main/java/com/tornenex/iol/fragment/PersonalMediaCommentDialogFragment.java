/*
 * Shows a bottom dialog that lists the comments on one resource, with pull-to-refresh, load-more
 * paging, like toggling and a box for posting a new comment. Callers must call setParams and
 * setMediaType before showing it, because every request reads resources_id and mediaType. Each
 * onStart sizes the window to half the screen height, builds the adapter and loads the first page.
 * Paging state is shared through isRefresh, refreshType and mRequest_id. mRequest_id holds the
 * _request_id of the last item of the latest non-empty page and is sent as the cursor on
 * load-more. A successful post publishes the server's data on the default EventBus and reloads the
 * first page.
 */
package com.tornenex.iol.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.adapter.CommentAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CommentBean;
import com.tornenex.iol.bean.UserMediaCommentSuccessInfo;
import com.tornenex.majiabao.common.OnRefreshListener;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态或小视频评论列表弹窗
 */
public class PersonalMediaCommentDialogFragment extends DialogFragment {


    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_input_message)
    EditText et_input_message;
    @BindView(R.id.confrim_btn)
    Button confirmBtn;
    private int refreshType = 0;
    private boolean isRefresh = true;
    private String resources_id;
    private String mediaType;

    private View rootView;
    private CommentAdapter commentAdapter;
    private View emptyView;
    private ImageView imgV_empty;
    private TextView tvTips;
    private Button btnRetry;

    private BaseActivity activity;
    private List<CommentBean> commentBeanList;
    private String mRequest_id;

    private OnRefreshListener mOnRefreshListener;
    private BaseDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to BaseActivity, so the dialog can only be shown from a BaseActivity;
        // otherwise this throws ClassCastException. The reference is used later for the network
        // check in setEmptyView.
        activity = (BaseActivity) getActivity();
        // A single BaseDialog, created once here, is reused for every VIP prompt.
        dialog = new BaseDialog(getActivity());
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window pans rather than resizes when the keyboard opens, and the keyboard starts
        // hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.fragment_dialog_comment_personal_media, null);
        // The @BindView fields and @OnClick handlers are filled only from this point, so they are
        // null in onCreate.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is half the screen height; for example, a 1920-pixel screen gives a 960-pixel
        // dialog.
        params.height = (int) (ScreenUtils2.getScreenHeight(getActivity()) * 0.5);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This runs on every start, so each showing builds a fresh adapter and requests the first
        // page again. initData must come before initListener, which dereferences commentAdapter.
        initData();
        initListener();
        initEmptyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the input on dismiss so the next showing starts with an empty box.
        et_input_message.getText().clear();
    }

    private void initListener() {
        // A tap on a row's like area toggles its like. If isIs_comment is true, it sends type "2"
        // with the count lowered but clamped at zero; otherwise it sends "1" with the count plus
        // one. For example, "5" already liked gives 4, and "0" already liked stays 0. A
        // non-numeric count makes Integer.valueOf throw NumberFormatException.
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentBean commentBean = (CommentBean) adapter.getData().get(position);
            if (view.getId() == R.id.lnly_comment_star) {
                int thumpNum = Integer.valueOf(commentBean.getLikesnumber());
                if (commentBean.isIs_comment()) {
                    addLove(position, commentBean.getId(), "2", thumpNum > 0 ? thumpNum - 1 : 0);
                } else {
                    addLove(position, commentBean.getId(), "1", thumpNum + 1);
                }
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout1 -> refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout12 -> loadMore());

    }

    /**
     * Sends the like change by GET to setFabulous. Only when the code is "0" does it update the
     * row at position, marking it liked when type is "1" and showing the count computed by the
     * caller rather than one returned by the server. Failures leave the row unchanged.
     */
    private void addLove(int position, String comment_id, String type, int lovenums) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("comment_id", comment_id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                BaseBean baseList = jsonParser.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseList.getCode())) {
                    commentAdapter.setLoveChange(position, type.equals("1"), lovenums + "");
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "get", map, "api/User.Video/setFabulous");
    }

    /**
     * Resets the cursor to "0" and sets refreshType to 1 so that finishRefresh closes the
     * pull-down header.
     */
    private void refresh() {
        isRefresh = true;
        refreshType = 1;
        mRequest_id = "0";
        initCommentList();
    }

    /**
     * Keeps mRequest_id as it is, so the next page starts after the last item already loaded.
     */
    private void loadMore() {
        isRefresh = false;
        refreshType = 2;
        initCommentList();
    }

    /**
     * The mRequest_id passed here is used only by a load-more that runs before any non-empty page
     * arrives, because the first load sends "0" and a successful page overwrites the cursor.
     */
    public void setParams(String resources_id, String mRequest_id) {
        this.resources_id = resources_id;
        this.mRequest_id = mRequest_id;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    private void initData() {
        // Marks the first load as a refresh so the cursor sent is "0". refreshType stays 0, so
        // finishRefresh does nothing for this load.
        isRefresh = true;
        initCommentList();

        commentAdapter = new CommentAdapter();
        recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter.setNewData(null);
        recyclerList.setAdapter(commentAdapter);
        et_input_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled, with the active background, only while the box holds
                // text.
                if (TextUtils.isEmpty(s)) {
                    confirmBtn.setEnabled(false);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn_un);
                } else {
                    confirmBtn.setEnabled(true);
                    confirmBtn.setBackgroundResource(R.drawable.bg_live_chat_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initEmptyView() {
        // The empty view is inflated on each start. The tips text stays GONE even though
        // setEmptyView later sets its text.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        imgV_empty = (ImageView) emptyView.findViewById(R.id.imgV_empty);
        imgV_empty.setImageResource(R.mipmap.icon_empty_video_comments);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        tvTips.setVisibility(View.GONE);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
    }

    /**
     * On success it ends the header or footer animation, then parses the page. With code "0", a
     * refresh replaces the rows and a load-more appends them. Every outcome, including failure and
     * a non-zero code, ends by checking whether the empty view should be shown.
     */
    private void initCommentList() {
        HashMap<String, String> map = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<CommentBean>>() {
                }.getType();
                BaseListBean baseList = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseList.getCode())) {
                    commentBeanList = baseList.getData().getList();
                    if (isRefresh) {
                        commentAdapter.setNewData(commentBeanList);
                        if (commentBeanList != null) {
                            // The title counts only the rows of the page just loaded: a full page
                            // of 40 shows "40条评论", not the total number of comments.
                            tvTitle.setText(commentBeanList.size() + "条评论");
                        }
                    } else {
                        commentAdapter.addData(commentBeanList);
                    }

                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.refresh();
                    }
                    // The loop assigns only at the last index, so the cursor becomes the last
                    // item's _request_id. A null or empty page leaves the previous cursor in
                    // place.
                    if (commentBeanList != null && commentBeanList.size() > 0) {
                        for (int i = 0; i < commentBeanList.size(); i++) {
                            if (i == commentBeanList.size() - 1) {
                                mRequest_id = commentBeanList.get(i).get_request_id();
                            }
                        }
                    }
                }
                setEmptyView();
            }

            @SuppressLint("ResourceType")
            @Override
            public void onFail(Object error) {
                finishRefresh();
                setEmptyView();
            }
        }, "get", map, "api/User.Video/commentlist");
    }

    @SuppressLint("ResourceType")
    private void setEmptyView() {
        // Acts only when the adapter exists and holds zero rows. When offline it shows the retry
        // button with the network-error text; otherwise it hides the button and sets the
        // no-comments text.
        if (commentAdapter != null && commentAdapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable((Context) activity)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText(R.string.network_error);
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText(MyApplication.getAppContext().getResources().getString(R.string.tv_no_comments));
            }
            commentAdapter.setEmptyView(emptyView);
        }
    }


    /**
     * 完成刷新
     */
    private void finishRefresh() {
        // refreshType 0, used by the initial load, matches neither branch, so nothing is finished.
        if (1 == refreshType) {
            // Closes the pull-down header after a 1000 ms delay.
            refreshLayout.finishRefresh(1000);
        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * 查询条件
     */
    private HashMap<String, String> getStringHashMap() {
        // The query sends the resource, mediaType as type, the cursor and a page size of 40. A
        // refresh always sends "0" whatever mRequest_id holds.
        HashMap<String, String> map = new HashMap<>();
        map.put("resources_id", resources_id);
        map.put("type", mediaType);

        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", mRequest_id);
        }
        map.put("_rows", "40");

        return map;
    }

    @OnClick({R.id.confrim_btn})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.confrim_btn:
                // The handler still checks for empty text even though the button is disabled
                // whenever the box is empty.
                if (et_input_message.getText().length() == 0) {
                    return;
                } else {
                    sendCommentMsg(mediaType, et_input_message.getText().toString());
                }

                break;
        }
    }

    /**
     * Posts the text by GET to comment. Code "0" publishes the returned data on EventBus, reloads
     * the first page and clears the box. Code "1010" opens the VIP prompt with the server's
     * message, any other code shows that message as a toast, and a network failure shows a toast
     * asking the user to retry.
     */
    private void sendCommentMsg(String type, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("resources_id", resources_id);
        map.put("type", type);
        map.put("content", content);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserMediaCommentSuccessInfo>>() {
                }.getType();
                BaseBean<UserMediaCommentSuccessInfo> baseList = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseList.getCode())) {
                    EventBus.getDefault().post(baseList.getData());
                    // Only isRefresh is set here, so the reload's finishRefresh repeats whichever
                    // branch refreshType last selected.
                    isRefresh = true;
                    initCommentList();
                    et_input_message.getText().clear();
                } else if ("1010".equals(baseList.getCode())) {
                    showOpenVipDialog(baseList.getMsg());
                } else {
                    ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), baseList.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "发送失败，请重试！");
            }
        }, "get", map, "api/User.Video/comment");
    }

    private void showOpenVipDialog(String msg) {
        // The confirm button opens OpenVipV2Activity and then closes the prompt.
        dialog.showCommonDialog("温馨提示", msg, "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OpenVipV2Activity.class);
                startActivity(intent);
                dialog.dismissDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Also clears the box when the view is destroyed.
        et_input_message.getText().clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentNumChange(String msg) {
    }

    /**
     * The listener is called after each list load that returns code "0", whether it was a refresh
     * or a load-more.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.mOnRefreshListener = onRefreshListener;
    }


    @OnClick(R.id.tv_close)
    public void onViewClicked() {
        // Dismisses only while the fragment is visible.
        if (isVisible()) {
            dismiss();
        }
    }
}
