/*
 * initData builds two NearbyClasssAdapter lists with their refresh layouts and shows the message
 * page. onResume then reloads the talked-with count, the first message page and the video list
 * each time the fragment comes back, so nothing is fetched in initData itself. The message list
 * pages by requestId, the _request_id of its last row, in the order held by sort, which onSort
 * sets. The video list is a single page of up to 100 rows. Both replies go through parseList,
 * which shows a server error and yields null so the lists stay unchanged. The event bus is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.SearchActivity;
import com.tornenex.iol.adapter.NearbyClasssAdapter;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.bean.PopupEvent;
import com.tornenex.iol.bean.UnReadMsgCount;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.MediumBoldTextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message list. The "消息" page holds the row of people I talked with (last avatar and unread
 * count) above the users who wrote to me; the "视频" page holds the video call records. The sort
 * popup of the message tab arrives as a PopupEvent. Its own title bar (delete and search) shows
 * only when showAsFrament(true) asks for it.
 */
public class MessageListFragment extends BaseFragment {

    // Bound by the _ViewBinding class of this fragment.
    RelativeLayout titleBarAsFragment;
    ImageView ivDelete;
    CircleImageView ivImg;
    TextView tvNickNameConcat;
    TextView tvChatTime;
    TextView tvChatNum;
    RelativeLayout rlTalkWithPeopleContain;
    SwipeMenuRecyclerView greeterRv;
    SmartRefreshLayout refreshLayout;
    ImageView img_no_data;
    MediumBoldTextView tvTitleMessage;
    RelativeLayout rllyMessage;
    MediumBoldTextView tvTitleVideo;
    RelativeLayout rllyVideo;
    LinearLayout llDataTypeOne;
    SwipeMenuRecyclerView recyclerViewTwo;
    SmartRefreshLayout swipeLayoutTwo;
    LinearLayout llDataTypeTwo;
    ImageView imgVideoNoData;

    /**
     * Kept because showAsFrament may be called before the view exists; initData applies the stored
     * value once the title bar is bound.
     */
    private boolean asFragment;
    private NearbyClasssAdapter messageAdapter;
    private NearbyClasssAdapter videoAdapter;
    private BaseDialog dialog;
    /**
     * Load-more cursor of the message list only; the video list always asks from "0".
     */
    private String requestId = "0";
    /**
     * Sort order from the popup: time, heat, replay or replay_to.
     */
    private String sort = "time";

    public void showAsFrament(boolean asFragment) {
        this.asFragment = asFragment;
        // The title bar is null until binding, so an early call only stores the flag.
        if (titleBarAsFragment != null) {
            titleBarAsFragment.setVisibility(asFragment ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView() {
        return View.inflate(getActivity(), R.layout.fragment_message_list, null);
    }

    @Override
    protected void initData() {
        dialog = new BaseDialog(getActivity());
        // Applies a choice made before the view existed.
        showAsFrament(asFragment);
        messageAdapter = initList(greeterRv);
        // Both pages share one builder, so rows on either page open the chat the same way.
        videoAdapter = initList(recyclerViewTwo);
        refreshLayout.setOnRefreshListener(layout -> getMessageList(true));
        refreshLayout.setOnLoadMoreListener(layout -> getMessageList(false));
        swipeLayoutTwo.setOnRefreshListener(layout -> getVideoList());
        // The video page has no cursor, so only pull-to-refresh is allowed.
        swipeLayoutTwo.setEnableLoadMore(false);
        rllyMessage.setOnClickListener(v -> showPage(true));
        rllyVideo.setOnClickListener(v -> showPage(false));
        // The message page is the default; the video page shows only after its title is tapped.
        showPage(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The three requests run independently, so their replies can arrive in any order.
        getTalkedCount();
        getMessageList(true);
        getVideoList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSort(PopupEvent event) {
        // Example: a tag of "message_sort_heat_tag" loses its prefix and suffix and becomes
        // "heat".
        sort = event.getPOPUP_SELECT_TAG().replace("message_sort_", "").replace("_tag", "");
        // Before initData the sort is only stored; the first load in onResume then uses it.
        if (messageAdapter != null) {
            getMessageList(true);
        }
    }

    public void deletGreetPeople() {
        // The records are cleared only after the user confirms; the dialog closes at once, without
        // waiting for the server.
        dialog.showCommonDialog("一键清空记录", "删除后，你的聊天记录将会被清空~", "删除", "取消", v -> {
            delList();
            dialog.dismissDialog();
        });
    }

    public void searchOnClick() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    /**
     * Clears the message records on the server, then the list.
     */
    public void delList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean bean = new Gson().fromJson((String) o, BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // The list is emptied only after the server reports "0", and the empty picture
                    // shows.
                    messageAdapter.setNewData(null);
                    img_no_data.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showToast(getActivity(), bean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", new HashMap<>(), "api/Room.Message/clearChat");
    }

    private void showPage(boolean message) {
        // Exactly one page is visible, and the selected title follows it.
        llDataTypeOne.setVisibility(message ? View.VISIBLE : View.GONE);
        llDataTypeTwo.setVisibility(message ? View.GONE : View.VISIBLE);
        tvTitleMessage.setSelected(message);
        tvTitleVideo.setSelected(!message);
    }

    private NearbyClasssAdapter initList(SwipeMenuRecyclerView recyclerView) {
        NearbyClasssAdapter adapter = new NearbyClasssAdapter();
        // A row and its chat button both open the chat with that user.
        adapter.setOnItemClickListener((a, view, position) -> openChat(a, position));
        adapter.setOnItemChildClickListener((a, view, position) -> openChat(a, position));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    /** The chat's "next" arrow goes on down the list: "toNext" holds this row's uid and those below it. */
    private void openChat(BaseItemAdapter adapter, int position) {
        NearbyBean bean = (NearbyBean) adapter.getItem(position);
        ArrayList<String> next = new ArrayList<>();
        // Example: tapping row 2 of 5 rows sends the uids of rows 2, 3 and 4, with the tapped user
        // first.
        for (int i = position; i < adapter.getData().size(); i++) {
            next.add(((NearbyBean) adapter.getItem(i)).getUid());
        }
        Intent intent = new Intent(getActivity(), FriendChatActivity.class);
        intent.putExtra("toUid", bean.getUid());
        intent.putExtra("to_nickname", bean.getNickname());
        intent.putStringArrayListExtra("toNext", next);
        startActivity(intent);
    }

    /**
     * The talked-with row: the last sender's avatar and the unread count of those chats, the
     * same counts the home badges use.
     */
    private void getTalkedCount() {
        HashMap<String, String> params = new HashMap<>();
        // msg_version "2" picks the reply format that this code reads for UnReadMsgCount.
        params.put("msg_version", "2");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                BaseBean<UnReadMsgCount> bean = new Gson().fromJson((String) o, new TypeToken<BaseBean<UnReadMsgCount>>() {
                }.getType());
                if (bean != null && "0".equals(bean.getCode()) && bean.getData() != null) {
                    UnReadMsgCount data = bean.getData();
                    // With an empty avatar the old picture stays, rather than being cleared.
                    if (!TextUtils.isEmpty(data.getChatted_msg_count_avatar())) {
                        ImageLoader.with(getActivity()).load(data.getChatted_msg_count_avatar()).into(ivImg);
                    }
                    tvChatNum.setText(data.getChatted_msg_count());
                    // Any count other than the exact string "0" shows the badge.
                    tvChatNum.setVisibility("0".equals(data.getChatted_msg_count()) ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", params, "api/System.Msg/msg_count");
    }

    private void getMessageList(boolean isRefresh) {
        HashMap<String, String> map = new HashMap<>();
        // A refresh starts from "0"; load-more continues from the last row's _request_id.
        map.put("_request_id", isRefresh ? "0" : requestId);
        map.put("_rows", "20");
        map.put("sort", sort);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
                List<NearbyBean> list = parseList((String) o);
                // On a null result the rows stay and the empty picture is not changed.
                if (list == null) return;
                if (isRefresh) {
                    messageAdapter.setNewData(list);
                } else {
                    messageAdapter.addData(list);
                }
                if (list.size() > 0) {
                    // Example: if the last row carries _request_id "731", the next load-more asks
                    // from "731". An empty page keeps the old cursor.
                    requestId = list.get(list.size() - 1).get_request_id();
                }
                // The check is made on the adapter after adding, so an empty load-more page leaves
                // the picture hidden while earlier rows remain.
                img_no_data.setVisibility(messageAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(Object o) {
                refreshLayout.finishRefresh(1000);
                refreshLayout.finishLoadMore();
            }
        }, "post", map, "api/Room.Message/greetList");
    }

    /**
     * The video page lists the video call records, one page as the call records screen asks.
     */
    private void getVideoList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        // A single page of up to 100 rows, because this list has no load-more.
        map.put("_rows", "100");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                swipeLayoutTwo.finishRefresh(1000);
                List<NearbyBean> list = parseList((String) o);
                if (list == null) return;
                // Each reload replaces the whole video list.
                videoAdapter.setNewData(list);
                imgVideoNoData.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(Object o) {
                swipeLayoutTwo.finishRefresh(1000);
            }
        }, "post", map, "api/Room.Live/lists");
    }

    /**
     * The rows of a "0" reply; otherwise shows the server message and gives null.
     */
    private List<NearbyBean> parseList(String json) {
        // Each call parses the whole reply anew; a reply with no body parses to null.
        BaseListBean<NearbyBean> bean = new Gson().fromJson(json, new TypeToken<BaseListBean<NearbyBean>>() {
        }.getType());
        if (bean == null) return null;
        if (!"0".equals(bean.getCode())) {
            ToastUtils.showToast(getActivity(), bean.getMsg());
            return null;
        }
        // Gives the server's list as is, which may itself be empty.
        return bean.getData().getList();
    }
}
