/*
 * Shows and edits a chat group's details: avatar, name, notice, the caller's nickname in the
 * group, a preview grid of members, and the mute and do-not-disturb switches. The group id comes
 * from the launching intent, and each server call posts it as room_id. Every onResume calls
 * getGroupInfo, which refills the text, the images, both switches, the caller's member type
 * (groupMeType) and the preview list. Clicks then read that stored state to choose which screen or
 * request comes next. The avatar path runs through a photo dialog, then an OSS upload, then a
 * server update. Disbanding or leaving the group returns to MainActivity.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.GroupUserAvatorAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.FansBean;
import com.tornenex.iol.bean.GroupInfo;
import com.tornenex.iol.bean.GroupInfoBean;
import com.tornenex.iol.bean.GroupUserInfo;
import com.tornenex.iol.bean.ListBean;
import com.tornenex.iol.bean.UserInfoBean;
import cn.tornenex.login.BlurTransformation2;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.SelectPhotoDialog;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class is its own click and checked-change listener, so one onClick and one onCheckedChanged,
 * each switching on the view id, serve every row, button and switch wired in initView.
 */
public class ChatGroupInfoActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.tv_user_nums)
    TextView tvUserNums;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_group_nickname)
    TextView tvGroupNickname;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.rlly_group_nickname)
    RelativeLayout rllyGroupNickname;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.tv_group_user_nickname)
    TextView tvGroupUserNickname;
    @BindView(R.id.tv_clear_group)
    TextView tvClearGroup;
    @BindView(R.id.tv_exit_group)
    TextView tvExitGroup;
    @BindView(R.id.rlly_group_notice)
    RelativeLayout rllyGroupNotice;
    @BindView(R.id.rlly_group_user)
    RelativeLayout rllyGroupUser;
    @BindView(R.id.rcy_group_user)
    RecyclerView rcyGroupUser;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.rlly_group_username)
    RelativeLayout rllyGroupUsername;
    @BindView(R.id.imgV_bg)
    ImageView imgVBg;
    @BindView(R.id.switch_mute)
    Switch switch_mute;
    @BindView(R.id.switch_nodisturb)
    Switch switch_nodisturb;
    @BindView(R.id.tv_mute_tip)
    TextView tvMuteTip;
    @BindView(R.id.rlly_group_mute_list)
    RelativeLayout rllyGroupMuteList;

    /**
     * One dialog instance serves the clear, exit and disband confirmations; each request's success
     * callback dismisses it.
     */
    private BaseDialog dialog;

    /**
     * Created on the first avatar tap and reused afterwards, so its crop size and callback are set
     * only once.
     */
    private SelectPhotoDialog selectPhotoDialog;

    private OssUtil ossUtil;

    /**
     * Both values are set to the screen width in initData, so the avatar crop is always square.
     */
    private float imgWidth;
    private float imgHeight;

    /**
     * Last picked image path, or the raw picker result; updateUserInformation reloads the header
     * from it after the server accepts the new avatar.
     */
    private String imageUrl = "";

    /**
     * Read from the "groupId" intent extra and sent as room_id in every request and in every
     * intent this screen starts.
     */
    String groupId;
    /**
     * Starts as "2" until the first getGroupInfo response replaces it. Until then, every branch
     * runs its non-"0"/"1" path: the read-only notice screen, the plain exit dialog and mute-list
     * type "5".
     */
    String groupMeType = "2";

    GroupUserAvatorAdapter groupUserAvatorAdapter;

    /**
     * Full member list from the last getGroupInfo response. It is an empty list before that, so
     * tapping the member row early opens an empty list.
     */
    List<GroupUserInfo> groupUserList = new ArrayList<>();

    private int loadType = 0;
    /**
     * Read from UserPrefs keys "user_uid" and "gender". They are compared with member uids and
     * sexes in the grid click handler and in modifyGroupUserInfoList.
     */
    String myUid = "";
    String mySex = "";

    @Override
    public int initContentView() {
        return R.layout.activity_chat_group_info;
    }

    @Override
    public void initView() {
        super.initView();
        ivBack.setOnClickListener(this);
        headImg.setOnClickListener(this);
        rllyGroupNotice.setOnClickListener(this);
        rllyGroupMuteList.setOnClickListener(this);
        rllyGroupNickname.setOnClickListener(this);
        rllyGroupUsername.setOnClickListener(this);
        rllyGroupUser.setOnClickListener(this);
        tvClearGroup.setOnClickListener(this);
        tvExitGroup.setOnClickListener(this);
        switch_nodisturb.setOnCheckedChangeListener(this);
        switch_mute.setOnCheckedChangeListener(this);
        tvMuteTip.setOnClickListener(this);

        // Five columns; getGroupInfo fills at most ten items, so the grid shows no more than two
        // rows.
        rcyGroupUser.setLayoutManager(new GridLayoutManager(this, 5));
        groupUserAvatorAdapter = new GroupUserAvatorAdapter();
        rcyGroupUser.setAdapter(groupUserAvatorAdapter);
        groupUserAvatorAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // The position indexes groupUserListInfoShow, the list handed to setNewData, not
                // the full groupUserList, so it also covers the two appended placeholder items.
                GroupUserInfo groupUserInfo = groupUserListInfoShow.get(position);
                String uid = groupUserInfo.getUid();
                // Tapping your own avatar does nothing. Placeholders carry uid "0", so they pass
                // this check unless the stored uid is also "0".
                if (uid.equals(myUid))
                    return;

                // Member type "100" marks the placeholder getGroupInfo always appends; tapping it
                // fetches the invitation list before opening the user list.
                if (groupUserInfo.getMember_type().equals("100")) {
                    getFriendsList();
                } else if (groupUserInfo.getMember_type().equals("101")) {
                    Intent intent = new Intent(ChatGroupInfoActivity.this, ChatGroupUserListActivity.class);
                    intent.putExtra("userList", (Serializable) modifyGroupUserInfoList("2", groupUserList));
                    intent.putExtra("type", "2");
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                } else {
                    // Opening a profile is blocked when the tapped member's sex is "1" or "2" and
                    // equals your stored gender. Any other value, including an empty one, falls
                    // through to the profile screen.
                    if (TextUtils.equals(groupUserInfo.getSex(), "1") && groupUserInfo.getSex().equals(mySex)) {
                        return;
                    }
                    if (TextUtils.equals(groupUserInfo.getSex(), "2") && groupUserInfo.getSex().equals(mySex)) {
                        return;
                    }

                    Intent intent = new Intent(ChatGroupInfoActivity.this, PersonalCenterActivity.class);
                    intent.putExtra("toUid", uid);
                    startActivity(intent);
                    // Passing 0 for both animations makes the profile screen appear without a
                    // transition.
                    overridePendingTransition(0,0);
                }
            }
        });

        // The title fade spans the first 80dp of scroll, converted to pixels for the current
        // screen density.
        int maxDistance = DpPxConversion.getInstance().dp2px(this, 80);
        // View.setOnScrollChangeListener exists only from API 23, so on older devices the title
        // keeps its layout colors and never fades.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //标题栏随滚动距离渐变
            nestedScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY <= maxDistance) {
                        // The alpha grows with scroll. For example, with maxDistance 240px and
                        // scrollY 120, 255 × 0.5 = 127.5 truncates to 127, giving a
                        // half-transparent white bar. The same alpha is then used for black text
                        // and the back-icon tint.
                        ChatGroupInfoActivity.this.rllyTitle.setBackgroundColor(Color.argb((int) (255 * ((float) scrollY / maxDistance)), 255, 255, 255));
                        int alpha = (int) (255 * ((float) scrollY / maxDistance));
                        int color = Color.argb(alpha, 0, 0, 0);
                        tvTitle.setTextColor(color);
                        Drawable drawable = ivBack.getDrawable();
                        //通过tint按原有的alpha百分比作用到颜色上
                        DrawableCompat.setTint(drawable, color);
                        ivBack.setImageDrawable(drawable);
                    } else {
                        // Past the fade range, the bar is opaque white and the text and icon use
                        // the fixed dark color, so they no longer change with further scrolling.
                        ChatGroupInfoActivity.this.rllyTitle.setBackgroundColor(Color.WHITE);
                        tvTitle.setTextColor(getResources().getColor(R.color.color_c333333));
                        Drawable drawable = ivBack.getDrawable();
                        //通过tint按原有的alpha百分比作用到颜色上
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.color_c333333));
                        ivBack.setImageDrawable(drawable);
                    }
                    // This runs after the branches above, so within 5px of the top it overrides
                    // the near-transparent black with white text and icon over the blurred header
                    // image.
                    if (scrollY <= 5) {
                        tvTitle.setTextColor(getResources().getColor(R.color.white));
                        Drawable drawable = ivBack.getDrawable();
                        //通过tint按原有的alpha百分比作用到颜色上
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.white));
                        ivBack.setImageDrawable(drawable);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        super.initData();
        ossUtil = new OssUtil();
        imgWidth = ScreenUtils2.getScreenWidth(this);
        imgHeight = imgWidth;
        // Every request and child screen depends on this extra; it must be supplied by whoever
        // starts this activity.
        groupId = getIntent().getStringExtra("groupId");
        myUid = UserPrefs.getInstance().getString("user_uid", "");
        mySex = UserPrefs.getInstance().getString("gender", "");
        dialog = new BaseDialog(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes edits made in the nickname, notice and member screens
        // show up when the user comes back.
        getGroupInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.head_img:
                showSelectPhotoDialog();
                break;
            case R.id.rlly_group_nickname:
                // Type "0" edits the group name, seeded with the name currently shown.
                Intent groupUserNameIntent = new Intent(this, GroupEditNickNameActivity.class);
                groupUserNameIntent.putExtra("groupId", groupId);
                groupUserNameIntent.putExtra("nick_name_extra", tvGroupNickname.getText().toString());
                groupUserNameIntent.putExtra("type", "0");
                startActivity(groupUserNameIntent);
                break;
            case R.id.rlly_group_username:
                // Type "1" edits the caller's own nickname in the group, seeded from its row.
                Intent groupNickNameIntent = new Intent(this, GroupEditNickNameActivity.class);
                groupNickNameIntent.putExtra("groupId", groupId);
                groupNickNameIntent.putExtra("nick_name_extra", tvGroupUserNickname.getText().toString());
                groupNickNameIntent.putExtra("type", "1");
                startActivity(groupNickNameIntent);
                break;
            case R.id.rlly_group_user:
                Intent intent = new Intent(this, ChatGroupUserListActivity.class);
                // Type "0" keeps your own entry in the list and drops only uid "0" items; compare
                // type "2" in the grid handler.
                intent.putExtra("userList", (Serializable) modifyGroupUserInfoList("0", groupUserList));
                intent.putExtra("type", "0");
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            case R.id.rlly_group_notice:
                System.out.println("ggggggggg----->" + groupMeType);
                // Member types "0" and "1" get the editor. The current notice is passed only when
                // non-empty, so the editor starts blank otherwise.
                if (groupMeType.equals("0") || groupMeType.equals("1")) {
                    Intent grInfoIntent = new Intent(this, GroupEditNoticeActivity.class);
                    grInfoIntent.putExtra("groupId", groupId);
                    if (!TextUtils.isEmpty(notice_content)) {
                        grInfoIntent.putExtra("upload_pft_signature", notice_content);
                    }
                    startActivity(grInfoIntent);
                } else {
                    // Everyone else gets the read-only notice view, built from the notice_* fields
                    // saved by getGroupInfo. These are null before the first response arrives.
                    Intent noticeIntent = new Intent(this, ChatGroupNoticeActivity.class);
                    noticeIntent.putExtra("nickname", notice_nickname);
                    noticeIntent.putExtra("avatar", notice_avator);
                    noticeIntent.putExtra("member_type", notice_usertype);
                    noticeIntent.putExtra("time", notice_time);
                    noticeIntent.putExtra("content", notice_content);
                    startActivity(noticeIntent);
                }
                break;
            case R.id.rlly_group_mute_list:
                getUserStopInputList();
                break;
            case R.id.tv_clear_group:
                showClearGroupDialog();
                break;
            case R.id.tv_exit_group:
                showExitGroupDialog();
                break;
            case R.id.tv_mute_tip:
                // The tip row is visible only when groupMeType is neither "0" nor "1"; tapping it
                // just shows a toast.
                ToastUtils.showToast(this, "只有群主及管理员可以开启群禁言");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // getGroupInfo calls setChecked on both switches. Only a user's touch leaves the button
        // pressed, so this filter keeps the loaded state from being posted back to the server.
        if (!compoundButton.isPressed()) {
            return;
        }
        switch (compoundButton.getId()) {
            case R.id.switch_nodisturb:
                updateGroupUserDisturb(isChecked);
                break;
            case R.id.switch_mute:
                updateGroupStopInput(isChecked);
                break;
        }
    }

    /**
     * Builds a new list and leaves the input untouched. Entries with uid "0" are always dropped.
     * For type "0" everything else is kept; for any other type your own uid is dropped too.
     * Example: with uids [0, A, me], type "0" gives [A, me] and type "2" gives [A].
     */
    private List<GroupUserInfo> modifyGroupUserInfoList(String type, List<GroupUserInfo> groupUserList) {
        List<GroupUserInfo> groupUserLists = new ArrayList<>();
        for (int i = 0; i < groupUserList.size(); i++) {
            if (!groupUserList.get(i).getUid().equals("0")) {
                if (type.equals("0")) {
                    groupUserLists.add(groupUserList.get(i));
                } else {
                    if (!groupUserList.get(i).getUid().equals(myUid)) {
                        groupUserLists.add(groupUserList.get(i));
                    }
                }
            }
        }
        return groupUserLists;
    }

    /**
     * A fresh map per call, because the shared params are handed to the request each time.
     */
    private HashMap<String, String> initGroupParams() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("room_id", groupId);
        return maps;
    }

    /**
     * Items shown in the avatar grid: a capped prefix of the member list plus one or two
     * placeholder entries. The same list object is cleared and refilled on each load.
     */
    List<GroupUserInfo> groupUserListInfoShow = new ArrayList<>();

    /**
     * Posts room_id to roomMemberList and parses a BaseBean<GroupInfoBean>. The UI and stored
     * state change only when the code is "0". Any other code, or a failure, leaves the previous
     * screen state in place.
     */
    private void getGroupInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<GroupInfoBean>>() {
                }.getType();
                BaseBean<GroupInfoBean> baseBean = parser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    GroupInfoBean data = baseBean.getData();
                    // The list is reused across resumes, so it must be emptied first or
                    // placeholders and members would pile up on every return.
                    if (groupUserListInfoShow != null && groupUserListInfoShow.size() > 0) {
                        groupUserListInfoShow.clear();
                    }
                    groupUserList = baseBean.getData().getList();
                    GroupInfo groupInfo = data.getInfo();
                    ImageLoader.with(ChatGroupInfoActivity.this).load(groupInfo.getRoom_avatar()).into(headImg);
                    // The same avatar is blurred with radius 20 to fill the header background
                    // behind the round avatar.
                    ImageLoader.with(ChatGroupInfoActivity.this).load(groupInfo.getRoom_avatar()).transform(new BlurTransformation2(ChatGroupInfoActivity.this, 20)).into(imgVBg);
                    tvGroupNickname.setText(groupInfo.getRoom_name());
                    tvGroupName.setText(groupInfo.getRoom_name());
                    tvUserNums.setText(groupInfo.getMember_num() + "人");
                    tvNotice.setText(groupInfo.getNotice());
                    tvGroupUserNickname.setText(groupInfo.getMember_nickname());

                    // These values drive later clicks: groupMeType picks the notice screen, the
                    // exit or disband dialog and the mute-list type, and the notice_* fields feed
                    // the read-only notice screen.
                    groupMeType = groupInfo.getMember_type();
                    notice_nickname = groupInfo.getNotice_nickname();
                    notice_content = groupInfo.getNotice();
                    notice_avator = groupInfo.getNotice_avatar();
                    notice_time = groupInfo.getNotice_at();
                    notice_usertype = groupInfo.getNotice_member_type();
                    // The member prefix is capped so that members plus placeholders total at most
                    // ten. For types "0" and "1", indexes 0–7 give 8 members plus two
                    // placeholders. For any other type, indexes 0–8 give 9 members plus one. With
                    // 12 members, both cases fill ten cells.
                    if ("0".equals(groupMeType) || "1".equals(groupMeType)) {
                        for (int i = 0; i < baseBean.getData().getList().size(); i++) {
                            if (i <= 7)
                                groupUserListInfoShow.add(baseBean.getData().getList().get(i));
                        }
                    } else {
                        for (int i = 0; i < baseBean.getData().getList().size(); i++) {
                            if (i <= 8)
                                groupUserListInfoShow.add(baseBean.getData().getList().get(i));
                        }
                    }
                    // This "100" placeholder is appended for every member type; the grid click
                    // handler turns it into the invite flow.
                    GroupUserInfo groupUserInfo = new GroupUserInfo();
                    groupUserInfo.setUid("0");
                    groupUserInfo.setMember_type("100");
                    groupUserListInfoShow.add(groupUserInfo);

                    // The label is reset on every load before the "0" type switches it to the
                    // disband text, so a label left from an earlier load cannot carry over.
                    tvExitGroup.setText("退出该群");
                    if ("0".equals(groupMeType) || "1".equals(groupMeType)) {
                        if("0".equals(groupMeType)){
                            tvExitGroup.setText("解散该群");
                        }
                        GroupUserInfo groupNoticeInfo = new GroupUserInfo();
                        groupNoticeInfo.setUid("0");
                        groupNoticeInfo.setMember_type("101");
                        groupUserListInfoShow.add(groupNoticeInfo);
                        tvNotice.setVisibility(View.VISIBLE);
                    } else {
                        tvNotice.setVisibility(View.GONE);
                    }

                    // These programmatic changes fire onCheckedChanged, which ignores them because
                    // the switch is not pressed.
                    if (groupInfo.getBanned_post().equals("1")) {
                        switch_mute.setChecked(true);
                    } else {
                        switch_mute.setChecked(false);
                    }
                    switch_nodisturb.setChecked(groupInfo.getDont_disturb().equals("1") ? true : false);

                    System.out.println("ggggggggggggggg" + groupUserListInfoShow.size());
                    // The adapter gets the same list object each time, already refilled above.
                    groupUserAvatorAdapter.setNewData(groupUserListInfoShow);
                    // Types "0" and "1" hide the tip; others see it over the mute switch and can
                    // tap it for an explanation.
                    if (groupMeType.equals("0") || groupMeType.equals("1")) {
                        tvMuteTip.setVisibility(View.GONE);
                    } else {
                        tvMuteTip.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, "post", initGroupParams(), "api/multichat.Message/roomMemberList");
    }

    private void showClearGroupDialog() {
        // The request is sent only if the positive button is tapped.
        dialog.showCommonDialog("清空聊天记录", "一旦清空所有消息和图片都不见了噢", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearGroup();
            }
        });
    }

    private void showExitGroupDialog() {
        // Type "0" confirms and posts disbandGroup; every other value, including the default "2",
        // confirms and posts exitGroup.
        if ("0".equals(groupMeType)) {
            dialog.showCommonDialog("解散该群", "确定解散该群吗？", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteGroup();
                }
            });
        } else {
            dialog.showCommonDialog("退出该群", "确定要离开吗？", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    exitGroup();
                }
            });
        }
    }

    private void deleteGroup() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // On any server reply, the code is not checked: the dialog is dismissed and the
                // server message is shown. The app then returns to MainActivity and this screen
                // finishes.
                dialog.dismissDialog();
                /**
                 * 解散该群
                 */
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                Intent intent = new Intent();
                intent.setClass(ChatGroupInfoActivity.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are closed, so the user does not come back to this group's
                // screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(Object errorMessage) {
            }
        }, "post", initGroupParams(), "api/multichat.Message/disbandGroup");
    }

    private void exitGroup() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                dialog.dismissDialog();

                /**
                 * 退出该群
                 */
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                Intent intent = new Intent();
                // Same navigation as after disbanding: CLEAR_TOP drops the screens above
                // MainActivity, and finish() closes this one.
                intent.setClass(ChatGroupInfoActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(Object errorMessage) {
            }
        }, "post", initGroupParams(), "api/multichat.Message/exitGroup");
    }


    private void clearGroup() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Clearing history keeps the user on this screen; only the dialog is dismissed and
                // the server message shown.
                dialog.dismissDialog();
                /**
                 * 清空聊天记录
                 */
                BaseBean baseBean = new Gson().fromJson((String) result, BaseBean.class);
                ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
            }

            @Override
            public void onFail(Object errorMessage) {
            }
        }, "post", initGroupParams(), "api/multichat.Message/clearChat");
    }


    private void showSelectPhotoDialog() {
        // Crop size and callback are attached only when the dialog is first built, so later
        // changes to imgWidth/imgHeight would not reach it.
        if (null == selectPhotoDialog) {
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setCropSize(imgWidth, imgHeight);
            selectPhotoDialog.setCallBack(new SelectPhotoDialog.CallBack() {
                @Override
                public void callBack(String result) {
                    // A result starting with "file" is parsed as a file: URI and turned into an
                    // absolute path. Any other result is used as the path directly.
                    if (result.startsWith("file")) {
                        URI uri = null;
                        try {
                            uri = new URI(result.toString());
                            //直接转成File对象
                            File file = new File(uri);
                            imageUrl = file.getAbsolutePath();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else {
                        imageUrl = result;
                    }
                    // The upload runs on every pick; the server update follows only when the
                    // upload succeeds.
                    UploadOSS(imageUrl);
                }
            });
        }
        selectPhotoDialog.show();
    }

    private void UploadOSS(String url) {
        ossUtil.upload(url, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String key) {
                //上传头像
                String imgUrl = ossUtil.getFileUrl(key);
                updateUserInformation(imgUrl);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {

            }
        });
    }

    private void updateUserInformation(String imgUrl) {
        // Posts room_id and room_avatar to multiInfo. Code "0" reloads the header from the locally
        // picked image; any other code shows the server message.
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        map.put("room_avatar", imgUrl);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ImageLoader.with(ChatGroupInfoActivity.this).load(imageUrl).into(headImg);
                } else {
                    ToastUtils.showToast(ChatGroupInfoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, "post", map, "api/multichat.Message/multiInfo");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also forwarded to the gallery helper, so picks or captures started
        // through it reach their callbacks.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    private void updateGroupUserDisturb(boolean isChecked) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        // The switch state is sent as "1" for checked and "0" for unchecked, the same encoding
        // getGroupInfo reads from dont_disturb.
        map.put("dont_disturb", isChecked ? "1" : "0");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    // Both branches show the server message, so success and failure look the same
                    // to the user apart from its text.
                    ToastUtils.showToast(ChatGroupInfoActivity.this, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(ChatGroupInfoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, "post", map, "api/multichat.Message/editMemberUser");
    }

    private void updateGroupStopInput(boolean isChecked) {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        // Uses the same "1"/"0" encoding as getGroupInfo's banned_post check; the switch is not
        // reverted if the server refuses.
        map.put("banned_post", isChecked ? "1" : "0");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) result, type);
                ToastUtils.showToast(ChatGroupInfoActivity.this, baseBean.getMsg());
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, "post", map, "api/multichat.Message/estoppelGroup");
    }


    /**
     * Requests up to 500 invitation candidates in one page, starting at request id "0".
     */
    private void getFriendsList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        map.put("_request_id", "0");
        map.put("_rows", "500");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<FansBean>>() {
                }.getType();
                BaseListBean<FansBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    // The list is emptied before each fill, so tapping the invite placeholder
                    // again does not duplicate entries.
                    if (myFriendList != null)
                        myFriendList.clear();
                    ListBean<FansBean> data = baseBean.getData();
                    if (null != data) {
                        if (data.getList().size() > 0) {
                            for (int i = 0; i < data.getList().size(); i++) {
                                FansBean friendNumBean = data.getList().get(i);
                                GroupUserInfo groupUserInfo = new GroupUserInfo();
                                groupUserInfo.setRoom_id(groupId);
                                groupUserInfo.setUid(friendNumBean.getUid());
                                groupUserInfo.setAvatar(friendNumBean.getAvatar());
                                groupUserInfo.setMember_nickname(friendNumBean.getNickname());
                                groupUserInfo.setText_signature(friendNumBean.getText_signature());
                                groupUserInfo.setAge(friendNumBean.getAge());
                                groupUserInfo.setLevel(friendNumBean.getLevel());
                                // Each candidate's member_id is stored as is_inroom, so the list
                                // screen receives the same GroupUserInfo type it gets for members.
                                groupUserInfo.setIs_inroom(friendNumBean.getMember_id());
                                myFriendList.add(groupUserInfo);
                            }
                        }
                    }
                    Intent intent = new Intent(ChatGroupInfoActivity.this, ChatGroupUserListActivity.class);
                    intent.putExtra("userList", (Serializable) myFriendList);
                    // Type "1" tells the list screen it holds invitation candidates, not members.
                    intent.putExtra("type", "1");
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, "post", map, "api/multichat.room/invitation_list");
    }

    /**
     * Invite candidates built by getFriendsList; the same list object is cleared and refilled on
     * each tap.
     */
    List<GroupUserInfo> myFriendList = new ArrayList<>();

    /**
     * Notice details saved by getGroupInfo for the read-only notice screen; null until the first
     * successful load.
     */
    String notice_nickname, notice_avator, notice_content, notice_time, notice_usertype;

    /**
     * Posts room_id with a 100-row limit to estoppelList. On code "0" it opens the user list with
     * the returned entries; otherwise it shows the server message.
     */
    private void getUserStopInputList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("room_id", groupId);
        map.put("_rows", "100");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<GroupUserInfo>>() {
                }.getType();
                BaseListBean<GroupUserInfo> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    Intent intent = new Intent(ChatGroupInfoActivity.this, ChatGroupUserListActivity.class);
                    intent.putExtra("userList", (Serializable) baseBean.getData().getList());
                    // Type "5" is used when groupMeType is "2" and type "3" for every other value,
                    // so the list screen can offer different actions per member type.
                    if (groupMeType.equals("2")) {
                        intent.putExtra("type", "5");
                    } else {
                        intent.putExtra("type", "3");
                    }
                    intent.putExtra("groupId", groupId);
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(ChatGroupInfoActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errorMessage) {

            }
        }, "post", map, "api/multichat.Message/estoppelList");
    }
}
