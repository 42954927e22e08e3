/*
 * User match tab. It registers on the event bus for its whole life, feeds the nearby-user list
 * into MatchLayout and starts the animation. It reacts to the "ineten_tag" string event by opening
 * MatchingActivity at most once until resumeClick. The host calls resume, pause, resumeClick and
 * updateSystemRedDot from outside. The nearby list arrives asynchronously, after the animation has
 * already started.
 */
package com.tornenex.iol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.lxj.xpopup.XPopup;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.MatchingActivity;
import com.tornenex.iol.activity.SystemMessageV2Activity;
import com.tornenex.iol.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.NearbyBean;
import com.tornenex.iol.popup.MatchTypePopup;
import com.tornenex.iol.view.MatchLayout;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Match tab of a user: heads of users nearby pop up over the page; the match button opens the
 * match type popup, whose "ineten_tag" (also sent by the free match offer and the match
 * notification) starts matching. The system message entry carries a red dot while there are
 * unread system messages.
 */
public class MatchFragment extends BaseFragment {

    private MatchLayout matchLayout;
    private View systemRedDot;

    /**
     * Set when matching starts, so a second "ineten_tag" does not open another match screen;
     * cleared by resumeClick when the tab shows again.
     */
    private boolean isClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events also arrive while the
        // view is being rebuilt; onEvent checks isAdded for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    protected View initView() {
        View view = View.inflate(getActivity(), R.layout.fragment_match, null);
        matchLayout = view.findViewById(R.id.match_layout);
        systemRedDot = view.findViewById(R.id.system_red_dot);
        view.findViewById(R.id.tv_match).setOnClickListener(v -> new XPopup.Builder(getActivity()).asCustom(new MatchTypePopup(getActivity())).show());
        view.findViewById(R.id.rl_system_msg).setOnClickListener(v -> startActivity(new Intent(getActivity(), SystemMessageV2Activity.class)));
        return view;
    }

    @Override
    protected void initData() {
        // The type must be set before start so the animation uses the inland mode.
        matchLayout.setType(MatchLayout.TAPE_INLAND);
        getUserList();
        // Starts right after the request is sent; the heads are added later by addChinaList when
        // the reply arrives.
        matchLayout.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (matchLayout != null) {
            // matchLayout is null if the view was never created, hence the check.
            matchLayout.destory();
        }
    }

    /**
     * Called by the host when the tab becomes visible again, to restart the animation stopped by
     * pause.
     */
    public void resume() {
        if (matchLayout != null) {
            matchLayout.start();
        }
    }

    public void pause() {
        if (matchLayout != null) {
            matchLayout.stop();
        }
    }

    public void resumeClick() {
        // Lets the next "ineten_tag" open the match screen again.
        isClick = false;
    }

    public void updateSystemRedDot(int count) {
        if (systemRedDot != null) {
            // Example: a count of 3 shows the dot, while 0 or a negative count hides it. The view
            // check covers calls made before initView.
            systemRedDot.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Three guards: the right tag, no match started since the last resumeClick, and the
        // fragment attached, so getActivity is usable.
        if ("ineten_tag".equals(event) && !isClick && isAdded()) {
            isClick = true;
            Intent intent = new Intent(getActivity(), MatchingActivity.class);
            // roomType is an int extra, while isOverseaAnchor is a String "0".
            intent.putExtra("roomType", 0);
            intent.putExtra("isOverseaAnchor", "0");
            startActivity(intent);
        }
    }

    private void getUserList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object success) {
                BaseListBean<NearbyBean> bean = new Gson().fromJson((String) success, new TypeToken<BaseListBean<NearbyBean>>() {
                }.getType());
                // matchLayout is checked because the reply may come after the view is gone;
                // failures are ignored and the layout keeps whatever it had.
                if (bean != null && "0".equals(bean.getCode()) && matchLayout != null) {
                    matchLayout.addChinaList(bean.getData().getList());
                }
            }

            @Override
            public void onFail(Object fail) {
            }
        }, "post", map, "api/Home.Citywide/lists");
    }
}
