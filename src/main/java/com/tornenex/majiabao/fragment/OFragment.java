/*
 * Shows the user's own avatar and, when the start button is tapped, runs a ripple animation for
 * five seconds and then opens a chat screen with a user picked at random from a nearby list. The
 * list comes from "api/Home.Citywide/lists" and the avatar from "api/User.Info/getInfo", and both
 * are fetched in initData and again on each onStart. Each successful list response is stored in a
 * field that the handler reads when its delayed message fires. If no list has arrived or it is
 * empty, the tips text is shown instead of opening a chat.
 */
package com.tornenex.majiabao.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.R;
import com.tornenex.majiabao.activity.MainActivity;
import com.tornenex.majiabao.common.base.BaseFragment;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.majiabao.common.bean.UserInfoBean;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.majiabao.nearby.bean.NearbyBean;
import com.skyfishjy.library.RippleBackground;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class OFragment extends BaseFragment {

    RippleBackground content;

    Button btn_start_meet;

    CircleImageView iv_head;

    TextView tv_meet_tips;

    private View view;
    /**
     * Stays null until the first successful list response, then is replaced by each one with code
     * "0"; the handler checks both null and empty before picking.
     */
    private List<NearbyBean> list;
    /**
     * Set in initData and used by getSameCityAnchorList to show and hide the loading dialog.
     */
    private MainActivity activity;

    @Override
    protected View initView() {
        view = View.inflate(getActivity(), R.layout.fragment_o, null);
        btn_start_meet = (Button) view.findViewById(R.id.btn_start_meet);
        content = (RippleBackground) view.findViewById(R.id.content);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        tv_meet_tips = (TextView) view.findViewById(R.id.tv_meet_tips);
        return view;
    }

    @Override
    protected void initData() {
        activity = (MainActivity) getActivity();
        btn_start_meet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_meet_tips.setVisibility(View.GONE);
                content.startRippleAnimation();
                btn_start_meet.setText("偶遇中");
                // Removing any pending message 0 first means repeated taps restart the five-second
                // countdown instead of queuing several picks; taps at 0 s and 3 s give a single
                // pick at 8 s.
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 5000);
            }
        });

        getUserInfo();

        getSameCityAnchorList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching again on each start means the handler picks from the latest successful list
        // response, not the one from first setup.
        getUserInfo();

        getSameCityAnchorList();
    }

    // Fired 5 seconds after the search starts: opens a chat with a random nearby user
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The idle state is restored first, whether or not a user is then found.
            content.stopRippleAnimation();
            btn_start_meet.setText("开始偶遇");
            Random random = new Random();
            if (list != null && list.size() > 0) {
                // nextInt(size) returns 0 to size-1, so for a list of 3 the index is 0, 1 or 2 and
                // get(i) stays in range.
                int i = random.nextInt(list.size());
                // The chat screen is named by a class-name string in a ComponentName, so it is
                // resolved when the intent starts rather than through a compiled class reference.
                ComponentName componentName = new ComponentName(getActivity(), "com.tornenex.iol.activity.VestFriendChatActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("toUid", list.get(i).getUid());
                intent.putExtra("to_nickname",list.get(i).getNickname());
                startActivity(intent);
            } else {
                tv_meet_tips.setVisibility(View.VISIBLE);
            }

        }
    };

    private void getSameCityAnchorList(){
        // The dialog is hidden in both onFail and onSuccess, so every completed request closes it.
        activity.showLoadingDialog();
        HashMap<String, String> map = getStringHashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                activity.hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                activity.hideLoadingDialog();
                if (result != null){
                    Gson jsonParser = new Gson();
                    Type type = new TypeToken<BaseListBean<NearbyBean>>() {}.getType();
                    BaseListBean<NearbyBean> baseResult = jsonParser.fromJson((String) result, type);
                    String code = baseResult.getCode();
                    // Any other code leaves the previous list in place for the handler.
                    if ("0".equals(code)) {
                        list = baseResult.getData().getList();
                    }
                }
            }
        },"post",map, "api/Home.Citywide/lists");
    }

    private HashMap<String, String> getStringHashMap() {
        HashMap<String, String> map = new HashMap<>();
        // Always asks for the first page with up to 100 rows; this screen does no paging.
        map.put("_request_id", "0");
        map.put("_rows", "100");
        return map;
    }

    @Override
    public void onDestroy() {
        // Clearing every pending message stops handleMessage from touching views or starting an
        // activity after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getUserInfo(){
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The response is parsed without a null check on result; on failure the avatar is
                // left as it was.
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {}.getType();
                BaseBean<UserInfoBean> baseResult = jsonParser.fromJson((String) result, type);
                String code = baseResult.getCode();
                if ("0".equals(code)) {
                    UserInfoBean userInfoBean = (UserInfoBean) baseResult.getData();
                    ImageLoader.with(OFragment.this.getContext()).load(userInfoBean.getAvatar()).into(iv_head);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        },"post",initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        // The uid is read from saved preferences, with an empty string when none is stored.
        String uid = UserPrefs.getInstance().getString("user_uid","");
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid",uid);
        return map;
    }
}
