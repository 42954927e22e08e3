/*
 * Shows one other user's profile, chosen by the "square_to_uid" intent extra: avatar, nickname,
 * follow and fan counts, a follow toggle, a chat button and a three-column grid of that user's
 * videos. initView binds the views, and initData reads toUid, wires the clicks, builds the grid
 * and requests the video list once. getUserInfo runs from both onStart and onResume, so each time
 * the screen comes up it refreshes the header and sets isFollow. A click on the follow icon reads
 * isFollow to choose between the add and delete requests, and their success callbacks update the
 * icon and isFollow together. Every response is a JSON string parsed with Gson into BaseBean, and
 * it changes the screen only when its code is "0".
 */
package com.tornenex.majiabao.nearby.activity;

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
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.common.adapter.ExmineVideoAdapter;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.tornenex.majiabao.common.bean.ExmineVideoBean;
import com.tornenex.majiabao.common.bean.UserInfoBean;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.majiabao.nearby.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class VestPersonDataActivity extends BaseActivity implements View.OnClickListener{

    ImageView backImg;
    ImageView ivSettings;
    CircleImageView ivHead;
    TextView tvName;
    ImageView madifyNameTv;
    TextView tvFollowCount;
    TextView tvFansCount;
    LinearLayout llFollowContain;
    RecyclerView recyclerView;
    private ExmineVideoAdapter adapter;
    private ArrayList<ExmineVideoBean.ListBean> videoList;
    /**
     * Id of the profile being shown, taken from the "square_to_uid" extra in initData and sent as
     * to_uid in every request, so it is null for any request made before initData runs.
     */
    private String toUid;
    /**
     * Mirrors the follow icon; getUserInfo and the two follow requests write it, and onClick reads
     * it to pick the request, so a second tap before the reply arrives sends the same request
     * again.
     */
    private boolean isFollow;


    ImageView iv_chat;
    TextView tvTitle;
    ImageView ivFollowStatus;


    @Override
    public int initContentView() {
        return R.layout.activity_person_data_vest;
    }

    @Override
    public void initView() {
        // Every view must be bound here before initData registers listeners and before any
        // callback writes to a view.
        super.initView();
        backImg = (ImageView) findViewById(R.id.back_img);
        ivSettings = (ImageView) findViewById(R.id.iv_settings);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvName = (TextView) findViewById(R.id.tv_name);
        madifyNameTv = (ImageView) findViewById(R.id.madify_name_tv);
        tvFollowCount = (TextView) findViewById(R.id.tv_follow_count);
        tvFansCount = (TextView) findViewById(R.id.tv_fans_count);
        llFollowContain = (LinearLayout) findViewById(R.id.ll_follow_contain);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivFollowStatus = (ImageView) findViewById(R.id.iv_follow_status);
        iv_chat = (ImageView) findViewById(R.id.iv_chat);

    }

    @Override
    protected void onStart() {
        // Together with onResume this sends two profile requests each time the activity comes into
        // view; both write the same views, so the later reply wins.
        super.onStart();
        getUserInfo();
    }

    @Override
    public void initData() {
        super.initData();
        iv_chat.setOnClickListener(this);
        backImg.setOnClickListener(this);
        ivFollowStatus.setOnClickListener(this);
        // Read before any request is built, because the video request below and every later call
        // send this value.
        toUid = getIntent().getStringExtra("square_to_uid");

        adapter = new ExmineVideoAdapter();
        // Three columns; the two decorations below share one drawable, so lines appear both
        // between rows and between columns.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration dv = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        DividerItemDecoration dv1 = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_recyclerview);
        dv.setDrawable(drawable);
        dv1.setDrawable(drawable);
        recyclerView.addItemDecoration(dv);
        recyclerView.addItemDecoration(dv1);
        recyclerView.setAdapter(adapter);
        //设置点击事件
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                ExmineVideoBean.ListBean item = (ExmineVideoBean.ListBean) baseAdapter.getItem(position);
                // The player is opened by class name in this app's package, and it must read the
                // exact extra keys below, including "video_cober_url" as spelled.
                ComponentName componentName = new ComponentName(VestPersonDataActivity.this, "com.tornenex.iol.activity.AddPlayVideoActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("video_select_url", item.getVideo_url());
                intent.putExtra("video_cober_url", item.getImage_url());
                startActivity(intent);
            }
        });





        // Loads the user's videos once per creation; only code "0" fills the grid, while other
        // codes and failures leave it empty with no message.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ExmineVideoBean>>() {
                }.getType();
                BaseBean<ExmineVideoBean> baseBean = jsonParser.fromJson((String) o, type);
                if (baseBean.getCode().equals("0")) {
                    videoList = (ArrayList<ExmineVideoBean.ListBean>) baseBean.getData().getList();
                    adapter.setNewData(baseBean.getData().getList());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParms(), "api/home.Cityvideo/myvideo");
    }

    /**
     * Posts to_uid to the follow endpoint; on code "0" it shows the followed icon and sets
     * isFollow, any other code shows the server's msg, and a network failure shows a failure
     * toast.
     */
    private void addAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                Toast.makeText(VestPersonDataActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(VestPersonDataActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    ivFollowStatus.setImageResource(R.mipmap.other_follow_icon);
                    isFollow = true;
                } else {
                    Toast.makeText(VestPersonDataActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    /**
     * Posts the same to_uid map to the delete endpoint; success shows the unfollowed icon and
     * clears isFollow, a non-zero code shows the server's msg, and a network failure is silent.
     */
    private void setCancelAttention() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) o, type);
                if (baseBean.getCode().equals("0")) {
                    Toast.makeText(VestPersonDataActivity.this, "取消关注成功", Toast.LENGTH_SHORT).show();
                    ivFollowStatus.setImageResource(R.mipmap.other_unfollow_icon);
                    isFollow = false;
                } else {
                    Toast.makeText(VestPersonDataActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParms(), "api/User.Attention/del");
    }

    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;

    }

    @Override
    protected void onResume() {
        super.onResume();
        getUserInfo();
    }

    private HashMap initParms() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }


    /**
     * Fetches the profile for to_uid and, on code "0", loads the avatar, fills name, title and
     * counts, and sets the follow icon and isFollow from relation_attention.
     */
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) o, type);

                if ("0".equals(baseBean.getCode())) {
                    UserInfoBean data = baseBean.getData();
                    ImageLoader.with(VestPersonDataActivity.this).load(data.getAvatar()).into(ivHead);
                    // Only "1" counts as followed; every other value shows the unfollowed icon and
                    // clears isFollow.
                    if(data.getRelation_attention().equals("1")){
                        ivFollowStatus.setImageResource(R.mipmap.other_follow_icon);
                        isFollow = true;
                    }else{
                        ivFollowStatus.setImageResource(R.mipmap.other_unfollow_icon);
                        isFollow = false;
                    }

                    tvName.setText(data.getNickname());
                    tvFansCount.setText(data.getFans_count());
                    tvFollowCount.setText(data.getAttention_count());
                    // The title copies the nickname, and the chat button later reads its text as
                    // the chat partner's name.
                    tvTitle.setText(data.getNickname());
                }
            }

            @Override
            public void onFail(Object o) {

            }

        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        HashMap<String,String>params = new HashMap<>();
        params.put("to_uid",toUid);
        return params;
    }

    /**
     * Dispatches on the view id for the chat, back and follow buttons registered in initData.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_chat) {
            ComponentName componentName = new ComponentName(this, "com.tornenex.iol.activity.VestFriendChatActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("toUid", toUid);
            // Uses the nickname last shown in the title, so before the profile loads it sends
            // whatever text the layout gives the title.
            intent.putExtra("to_nickname", tvTitle.getText().toString());
            startActivity(intent);

        } else if (v.getId() == R.id.back_img) {
            finish();
        }else if(v.getId()==R.id.iv_follow_status){
            if(isFollow){
                setCancelAttention();
            }else{
                addAttention();
            }
        }
    }
}
