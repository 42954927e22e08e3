/*
 * Shows the signed-in user's profile header and a three-column grid of that user's videos, both
 * loaded from the server for the uid stored in UserPrefs. initView inflates the layout and binds
 * the views, and initData then wires the click handlers, builds the grid and sends two POST
 * requests: one for the profile and one for the video list. Each reply is parsed with Gson into a
 * BaseBean wrapper and applied to the views only when its code is "0". onResume sends both
 * requests again, so the header and grid reflect edits made on the settings or profile screens
 * this fragment opens.
 */
package com.tornenex.majiabao.mine.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.common.adapter.ExmineVideoAdapter;
import com.tornenex.majiabao.common.base.BaseFragment;
import com.tornenex.majiabao.common.bean.ExmineVideoBean;
import com.tornenex.majiabao.common.bean.UserInfoBean;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.majiabao.mine.R;
import com.tornenex.majiabao.mine.activity.FansAndFollowActivity;
import com.tornenex.iol.activity.SettingActivity;
import com.tornenex.iol.activity.EditPersonDataActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class VestMineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The user id sent as "to_uid" in both requests; it is empty when UserPrefs holds no
     * "user_uid" value, and it is reloaded from UserPrefs by initParams before each profile
     * request.
     */
    private String uid;
    private View view;
    private ExmineVideoAdapter adapter;
    /**
     * Holds the last video list returned with code "0"; the adapter is given the same list object.
     */
    private ArrayList<ExmineVideoBean.ListBean> videoList;
    ImageView ivSettings;
    CircleImageView ivHead;
    TextView tvName;
    ImageView madifyNameTv;
    TextView tvFollowCount;
    TextView tvFansCount;
    LinearLayout llFollowContain;
    RecyclerView recyclerView;

    @Override
    protected View initView() {
        // The view fields below stay null until this runs, so initData and onResume rely on it
        // having run first.
        view = View.inflate(getActivity(), R.layout.fragment_mine_vest, null);
        ivSettings = (ImageView) view.findViewById(R.id.iv_settings);
        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        madifyNameTv = (ImageView) view.findViewById(R.id.madify_name_tv);
        tvFollowCount = (TextView) view.findViewById(R.id.tv_follow_count);
        tvFansCount = (TextView) view.findViewById(R.id.tv_fans_count);
        llFollowContain = (LinearLayout) view.findViewById(R.id.ll_follow_contain);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void initData() {
        ivSettings.setOnClickListener(this);
        madifyNameTv.setOnClickListener(this);
        llFollowContain.setOnClickListener(this);
        uid = UserPrefs.getInstance().getString("user_uid", "");
        adapter = new ExmineVideoAdapter();
        adapter.setNewData(null);
        // The span count of 3 puts three video cells in each row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        // A vertical and a horizontal decoration share one divider drawable, so lines are drawn
        // between rows and also between columns of the grid.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        DividerItemDecoration decoration1 = new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_recyclerview);
        decoration.setDrawable(drawable);
        decoration1.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration1);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // The tapped item is read from the adapter's own data, so it matches whatever list
                // setNewData last supplied.
                ExmineVideoBean.ListBean data = (ExmineVideoBean.ListBean) adapter.getData().get(position);
                // The player screen is named by its fully qualified class name, so it is resolved
                // when the intent is started rather than at compile time; the extra keys must
                // match the ones that activity reads, spelled exactly as here.
                ComponentName componentName = new ComponentName(getActivity(), "com.tornenex.iol.activity.AddPlayVideoActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("video_select_url", data.getVideo_url());
                intent.putExtra("video_cober_url", data.getImage_url());
                startActivity(intent);
            }
        });
        getUserInfo();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ExmineVideoBean>>() {
                }.getType();
                BaseBean<ExmineVideoBean> bean = jsonParser.fromJson((String) data, type);
                // Any code other than "0" leaves the grid showing its previous contents.
                if (bean.getCode().equals("0")){
                    // The cast holds because Gson builds an ArrayList when a field is declared as
                    // a List.
                    videoList = (ArrayList<ExmineVideoBean.ListBean>) bean.getData().getList();
                    adapter.setNewData(bean.getData().getList());
                }

            }

            // A failed request is ignored, so the grid keeps its previous contents.
            @Override
            public void onFail(Object error) {

            }
        }, "post", initParms(), "api/home.Cityvideo/myvideo");
    }

    /**
     * Reads the uid field as last set and does not refresh it. In onResume, getUserInfo runs first
     * and its initParams call reloads uid, so this map carries the current value.
     */
    private HashMap initParms() {
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        return map;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Must come before the video request below, because it refreshes uid, which initParms then
        // reads.
        getUserInfo();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ExmineVideoBean>>() {
                }.getType();
                BaseBean<ExmineVideoBean> bean = jsonParser.fromJson((String) data, type);
                if (bean.getCode().equals("0")){
                    videoList = (ArrayList<ExmineVideoBean.ListBean>) bean.getData().getList();
                    adapter.setNewData(bean.getData().getList());
                }

            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParms(), "api/home.Cityvideo/myvideo");
    }

    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = jsonParser.fromJson((String) data, type);
                String code = bean.getCode();
                if ("0".equals(code)) {
                    UserInfoBean userInfoBean = bean.getData();
                    // The profile is stored through UserInfoUtils before any view is updated, so
                    // the saved copy is kept even if a later view update fails.
                    UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
                    // Both the avatar image and the text fields come from the same parsed
                    // UserInfoBean. With a code other than "0", none of them change.
                    ImageLoader.with(getActivity()).load(userInfoBean.getAvatar()).into(ivHead);
                    tvName.setText(userInfoBean.getNickname());
                    tvFansCount.setText(userInfoBean.getFans_count());
                    tvFollowCount.setText(userInfoBean.getAttention_count());

                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");

    }

    /**
     * Reloads uid from UserPrefs each time it is called, so the profile request follows a user
     * change without a new initData call.
     */
    private HashMap<String, String> initParams() {
        uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("to_uid", uid);
        return map;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_settings) {
           startActivity(new Intent(getActivity(), SettingActivity.class));

        } else if (v.getId() == R.id.madify_name_tv) {
            startActivity(new Intent(getActivity(), EditPersonDataActivity.class));
        } else if (v.getId() == R.id.ll_follow_contain) {
            startActivity(new Intent(getActivity(), FansAndFollowActivity.class));
        }
    }
}
