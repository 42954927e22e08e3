/*
 * Shows a bottom sheet that pages through the comments of one video and lets the user post a new
 * one. Call setParams before the sheet starts. onStart then sizes the window and runs initData,
 * initListener and initEmptyView in that order. Each list load posts video_id, a _request_id
 * cursor and a page size to the commentlist endpoint. A refresh sends the cursor "0" and replaces
 * the rows; a load-more sends the last row's _request_id and appends. Sending a comment posts to
 * the comment endpoint, publishes the returned CountBean on EventBus, and reloads from the first
 * page.
 */
package com.tornenex.majiabao.moment.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;

import com.blankj.utilcode.util.ScreenUtils;
import com.common.sns.bean.BaseBean;
import com.common.sns.view.OpenVipDialog;
import com.tornenex.majiabao.common.OnRefreshListener;
import android.support.v4.app.FragmentActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CommentBean;
import com.tornenex.majiabao.common.bean.CountBean;
import com.tornenex.iol.view.CommentDelDialog;
import com.tornenex.iol.view.CommentTextMsgDialog;
import com.tornenex.majiabao.moment.R;
import com.tornenex.iol.adapter.CommentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 朋友圈评论列表
 */
public class CommentDialogFragment extends DialogFragment implements View.OnClickListener, CommentTextMsgDialog.OnTextSendListener {
    /**
     * The host, set in onCreate; majiabao and iol screens both show this sheet.
     */
    private FragmentActivity activity;

    RecyclerView recycler_list;
    private View rootView;
    private CommentAdapter commentAdapter;
    private View emptyView;
    Button btn_aite;
    Button btn_face;
    RelativeLayout rl_contain;
    TextView tv_close;
    private Button btnRetry;

    private OnRefreshListener mOnRefreshListener;
    private CommentTextMsgDialog mCommentDialog;

    private OpenVipDialog openVipDialog;
    private CommentDelDialog commentDelDialog;


    private TextView tvTips;

    /**
     * mVideo_id goes into every request. mRequest_id is the paging cursor, updated to the
     * _request_id of the last comment in each successful page.
     */
    private String mVideo_id, mRequest_id;
    /**
     * 0 means the first load, 1 a pull-to-refresh and 2 a load-more. finishRefresh uses it to stop
     * the matching indicator, and 0 stops neither.
     */
    private int refreshType = 0;
    /**
     * true replaces the rows and sends cursor "0"; false appends the rows and sends mRequest_id.
     */
    private boolean isRefresh = true;

    SmartRefreshLayout refreshLayout;

    /**
     * Holds only the most recently received page, not the whole list.
     */
    private List<CommentBean> commentBeanList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // The style is set here, before the dialog is built, so BottomDialog applies to its
        // window.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().setCanceledOnTouchOutside(true);

        // Inflated with no parent, so the sheet's size comes from the window attributes set in
        // onStart.
        rootView = inflater.inflate(R.layout.comment_dialog_fragment, null);
        recycler_list = (RecyclerView) rootView.findViewById(R.id.recycler_list);
        btn_aite = (Button) rootView.findViewById(R.id.btn_aite);
        btn_face = (Button) rootView.findViewById(R.id.btn_face);
        rl_contain = (RelativeLayout) rootView.findViewById(R.id.rl_contain);
        tv_close = (TextView) rootView.findViewById(R.id.tv_close);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);

        btn_aite.setOnClickListener(this);
        btn_face.setOnClickListener(this);
        rl_contain.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Sized to 65% of ScreenUtils.getScreenHeight(), so 2000 gives 1300.
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.65);
        window.setAttributes(params);
        int colorId = ContextCompat.getColor(getActivity(), android.R.color.white);
        window.setBackgroundDrawable(new ColorDrawable(colorId));
        // The order matters. initData creates commentAdapter, which initListener uses.
        // initEmptyView creates emptyView, tvTips and btnRetry, which setEmptyView reads when a
        // response arrives. Because onStart runs on every start, each start rebuilds the adapter
        // and requests the first page again.
        initData();
        initListener();
        initEmptyView();

    }

    private void initListener() {
        commentAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // Only taps on a comment's container are handled. Other child views that register
                // clicks are ignored here.
                if (view.getId() == R.id.rl_comment_item_contain) {
                    // A tap on a comment offers to delete it; the server deletes only my own.
                    commentDelDialog = new CommentDelDialog(getContext());
                    commentDelDialog.setParams(((CommentBean) adapter.getData().get(position)).getId());
                    // After a deletion, the list reloads from the first page.
                    commentDelDialog.setOnRefreshListener(() -> refresh());
                    commentDelDialog.show();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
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

    private void refresh() {
        // Resets the cursor to "0" so the reload starts at the first page.
        isRefresh = true;
        refreshType = 1;
        mRequest_id = "0";
        initCommentList();
    }

    private void loadMore() {
        // Keeps mRequest_id as it is, so the request continues after the last comment received.
        isRefresh = false;
        refreshType = 2;
        initCommentList();
    }

    /**
     * 定义设置属性的方法，这个方法在start前调用
     */
    public void setParams(String video_id, String request_id) {
        // request_id only seeds the cursor. The first load still sends "0", because initData sets
        // isRefresh to true.
        mVideo_id = video_id;
        mRequest_id = request_id;
    }

    private void initData() {
        // The request is sent before commentAdapter exists. Its callback reads the adapter only
        // when the response arrives, by which point the code below has set it. setNewData(null)
        // starts the list with no rows.
        isRefresh = true;
        initCommentList();
        commentAdapter = new CommentAdapter();
        recycler_list.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter.setNewData(null);
        recycler_list.setAdapter(commentAdapter);
    }

    private void initEmptyView() {
        // Inflated once and reused each time the list turns out empty.
        emptyView = getLayoutInflater().inflate(R.layout.common_empty_layout, null);
        tvTips = (TextView) emptyView.findViewById(R.id.empty_tips_tv);
        btnRetry = (Button) emptyView.findViewById(R.id.reload_tv);
    }

    private void initCommentList() {
        HashMap<String, String> stringHashMap = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @SuppressLint("ResourceType")
            @Override
            public void onFail(Object error) {
                // On failure the indicator stops and the empty view is shown if there are no rows
                // yet.
                finishRefresh();
                setEmptyView();
            }

            @Override
            public void onSuccess(Object data) {
                finishRefresh();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<CommentBean>>() {
                }.getType();
                BaseListBean<CommentBean> momentsBean = jsonParser.fromJson((String) data, type);
                // Rows and the cursor change only when code is "0". For any other code the list
                // stays as it was, but the empty view is still checked.
                if ("0".equals(momentsBean.getCode())) {
                    commentBeanList = momentsBean.getData().getList();
                    if (isRefresh) {
                        commentAdapter.setNewData(commentBeanList);
                    } else {
                        commentAdapter.addData(commentBeanList);
                    }
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.refresh();
                    }
                    // The loop acts only on its last index. For a page of 20 comments, the cursor
                    // becomes the _request_id of item 19. An empty or null page leaves the old
                    // cursor in place.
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
        }, "post", stringHashMap, "api/home.Cityvideo/commentlist");
    }

    @SuppressLint("ResourceType")
    private void setEmptyView() {
        // Acts only when the adapter has no rows. The network state chooses between the retry
        // message and the "no comments" message.
        if (null != commentAdapter && commentAdapter.getData().size() == 0) {
            if (!ScreenUtils2.isNetworkAvailable(activity)) {
                btnRetry.setVisibility(View.VISIBLE);
                tvTips.setText("网络连接失败");
            } else {
                btnRetry.setVisibility(View.GONE);
                tvTips.setText("暂无评论");
            }
            commentAdapter.setEmptyView(emptyView);
        }
    }

    private void finishRefresh() {
        if (1 == refreshType) {
            // A pull-to-refresh stops after a 1000 ms delay; a load-more stops at once.
            refreshLayout.finishRefresh(1000);

        } else if (2 == refreshType) {
            refreshLayout.finishLoadMore();
        }
    }

    private HashMap<String, String> getStringHashMap() {
        // Each page asks for 20 rows. The cursor is "0" on a refresh and otherwise the last
        // _request_id received.
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", mVideo_id);
        if (isRefresh) {
            map.put("_request_id", "0");
        } else {
            map.put("_request_id", mRequest_id);
        }
        map.put("_rows", "20");
        return map;
    }

    /**
     * 底部弹出d输入框
     */
    private void showInputMsgDialog() {
        mCommentDialog = new CommentTextMsgDialog(getContext(), R.style.InputDialog2);
        mCommentDialog.setmOnTextSendListener(this);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mCommentDialog.getWindow().getAttributes();
        // Stretches the input dialog to the full display width.
        lp.width = defaultDisplay.getWidth();
        mCommentDialog.getWindow().setAttributes(lp);
        mCommentDialog.setCancelable(true);
        //得到焦点的显示方式
        mCommentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mCommentDialog.show();
    }

    @Override
    public void onTextSend(String msg) {
        //1. 判断消息是否为空, 为空 return

        if (msg.length() == 0) {
            return;
        }
        try {
            // The limit counts UTF-8 bytes, not characters. That allows 160 ASCII characters, but
            // only 53 three-byte Chinese characters (53 × 3 = 159, while 54 × 3 = 162).
            if (msg.getBytes("utf8").length > 160) {
                Toast.makeText(getActivity(), "评论内容过长", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        sendCommentMsg(msg);
    }

    private void sendCommentMsg(String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put("video_id", mVideo_id);
        map.put("content", msg);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                Toast.makeText(getActivity(), "发送失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object data) {

                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CountBean>>() {
                }.getType();
                BaseBean<CountBean> countBeanBaseBean = jsonParser.fromJson((String) data, type);

                if ("0".equals(countBeanBaseBean.getCode())) {
                    //更新评论区数目
                    EventBus.getDefault().post(countBeanBaseBean.getData());
                    mCommentDialog.clearText();

                    // Reloads from the first page so the new comment appears.
                    isRefresh = true;
                    initCommentList();
                } else {
                    // On a non-zero code, the server's message is shown and the input text is
                    // kept.
                    Toast.makeText(getActivity(), countBeanBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, "post", map, "api/home.Cityvideo/comment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses an open delete dialog so it does not stay on screen after this fragment's view
        // is gone.
        if (commentDelDialog != null && commentDelDialog.isShowing()) {
            commentDelDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            // Dismisses only while the sheet is visible.
            if (this.isVisible()) {
                this.dismiss();
            }
        } else if (view.getId() == R.id.rl_contain) {
            // Tapping the input area opens the text dialog, whose send action calls back into
            // onTextSend.
            showInputMsgDialog();
        }
    }

    /**
     * Called after each successful page load, whatever the page holds.
     */
    public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
        this.mOnRefreshListener = mOnRefreshListener;
    }
}
