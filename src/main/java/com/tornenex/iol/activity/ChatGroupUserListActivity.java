/*
 * Shows a chat group's members, passed in as a serializable list, and lets the user pick some of
 * them for one group action. The "type" extra sets the mode: initData picks the title, button
 * label, list margins and whether check marks and the bottom bar show, then wires the adapter and
 * the search box. Row taps and the check-all image change the adapter's list of selected uids, and
 * resetBtnUI mirrors its size on the confirm button. On confirm the selected uids are joined and
 * posted with the "groupId" extra to invite, remove or unmute them, or, in mode "4", handed back
 * as the activity result.
 */
package com.tornenex.iol.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.GroupUserAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.GroupUserInfo;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatGroupUserListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.edt_search_text)
    EditText edtSearchText;
    @BindView(R.id.lnly_search)
    LinearLayout lnlySearch;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.imgV_check)
    ImageView imgVCheck;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_userCount)
    TextView tvUserCount;
    @BindView(R.id.rlly_checkUser_bottom)
    RelativeLayout rllyCheckUserBottom;
    @BindView(R.id.imgV_list_empty)
    ImageView imgVEmpty;
    @BindView(R.id.imgV_close_edit)
    ImageView imgVCloseEdit;

    GroupUserAdapter groupUserAdapter;
    /**
     * Full member list from the intent; searches show filtered lists in the adapter but never
     * replace this field, so restoring the list, select-all and getSelectableCount all work on
     * every member.
     */
    List<GroupUserInfo> userInfoList;
    /**
     * Tracks whether the check-all image shows checked; flipped by the check-all image and
     * recomputed after each row tap.
     */
    boolean isAllSel = false;
    private BaseDialog dialog;
    private String mType = "0";
    private String roomId = "0";
    /**
     * Label prefix for the confirm button; resetBtnUI appends the selection count to it.
     */
    private String btnText = "确认";

    @Override
    public int initContentView() {
        return R.layout.activity_chat_group_user_list;
    }

    /**
     * Own uid and sex value from stored preferences; in mode "0" they stop taps from opening one's
     * own profile or a profile with the same sex value "1" or "2".
     */
    String myUid = "";
    String mySex = "";

    @Override
    public void initView() {
        super.initView();
        // Keeps the keyboard closed when the screen opens, even though it has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ivBack.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        imgVCheck.setOnClickListener(this);
        imgVCloseEdit.setOnClickListener(this);
        // Reused by the mode "3" confirmation on the confirm button.
        dialog = new BaseDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        mType = getIntent().getStringExtra("type");  //0全部用户，1邀请群成员, 2移除群成员, 3禁言用户列表
        roomId = getIntent().getStringExtra("groupId");
        // Modes "0" and "5" need this extra, because its size is read below before any null check.
        userInfoList = (List<GroupUserInfo>) getIntent().getSerializableExtra("userList");

        myUid = UserPrefs.getInstance().getString("user_uid", "");
        mySex = UserPrefs.getInstance().getString("gender", "");

        groupUserAdapter = new GroupUserAdapter();
        groupUserAdapter.setType(mType);

        // The margins are edited on the existing params and applied to the list further down.
        ViewGroup.MarginLayoutParams rcyListLp = (ViewGroup.MarginLayoutParams) rcyList.getLayoutParams();

        // Modes "0" and "5" hide the check marks and the bottom bar and drop the list's bottom
        // margin to 0; other modes keep 50 dp free below the list, where the bottom bar stays
        // visible.
        if ("0".equals(mType) || "5".equals(mType)) {
            groupUserAdapter.setIsShowCheck(false);
            rllyCheckUserBottom.setVisibility(View.GONE);
            tvUserCount.setVisibility(View.VISIBLE);
            // For example, 12 members shows "12人".
            tvUserCount.setText(userInfoList.size() + "人");
            tvTitle.setText("群聊成员");
            rcyListLp.setMargins(DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 10), DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 0));
        } else {
            rcyListLp.setMargins(DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 10), DpPxConversion.getInstance().dp2px(this, 15), DpPxConversion.getInstance().dp2px(this, 50));
        }

        // Mode "5" also reaches the "3"/"5" branch, so its title set above is overwritten and the
        // member count shown above is hidden again.
        if ("1".equals(mType)) {
            tvTitle.setText("邀请群成员");
            btnText = "邀请";
        } else if ("2".equals(mType)) {
            tvTitle.setText("移除群成员");
            btnText = "移除";
        } else if ("3".equals(mType)||"5".equals(mType)) {
            tvTitle.setText("禁言成员");
            btnText = "解除";
            tvUserCount.setVisibility(View.GONE);
        }else if("4".equals(mType)){
            tvTitle.setText("成员成员");
            btnText = "确认";
        }
        // A null list leaves the adapter with no data instead of failing here.
        if (userInfoList != null) {
            groupUserAdapter.setNewData(userInfoList);
        }
        rcyList.setLayoutParams(rcyListLp);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(groupUserAdapter);

        groupUserAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {

                // getData is the list the adapter shows, which may be a search result, so position
                // indexes that list rather than userInfoList.
                GroupUserInfo info = (GroupUserInfo) adapter.getData().get(position);
                String uid = info.getUid();
                // Mode "0" only opens profiles. A tap on one's own row does nothing, and so does a
                // tap where both sex values are "1" or both are "2". For example, mySex "1" and a
                // member with sex "1" returns early, while mySex "1" and a member with "2" opens
                // the profile.
                if ("0".equals(mType)) {
                    if (!myUid.equals(uid)) {
                        if (TextUtils.equals(info.getSex(), "1") && info.getSex().equals(mySex)) {
                            return;
                        }
                        if (TextUtils.equals(info.getSex(), "2") && info.getSex().equals(mySex)) {
                            return;
                        }

                        Intent intent = new Intent(ChatGroupUserListActivity.this, PersonalCenterActivity.class);
                        intent.putExtra("toUid", uid);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                    }
                } else if (mType.equals("1") && !info.getIs_inroom().equals("0")) {
                    return;

                } else if (mType.equals("2") && info.getMember_type().equals("0")) {
                    return;

                } else {
                    // The selection holds uids, not rows, so a pick survives searching and
                    // restoring the list; a tap removes a uid already present and adds a missing
                    // one.
                    if (groupUserAdapter.getSelectList().contains(info.getUid())) {
                        groupUserAdapter.getSelectList().remove(info.getUid());
                    } else {
                        groupUserAdapter.getSelectList().add(info.getUid());
                    }

                    // Only this row is redrawn, to update its check mark.
                    groupUserAdapter.notifyItemChanged(position);

                    resetBtnUI(groupUserAdapter.getSelectList().size());

                    // The count is compared with the selectable members of the full list, not the filtered one.
                    if (groupUserAdapter.getSelectList().size() == getSelectableCount()) {
                        isAllSel = true;
                        imgVCheck.setImageResource(R.mipmap.icon_group_checked);
                    } else {
                        isAllSel = false;
                        imgVCheck.setImageResource(R.mipmap.icon_group_check);
                    }
                }
            }
        });

        // Filtering happens only on the keyboard's search action with non-empty text; emptying the
        // box by hand does not restore the full list.
        edtSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edtSearchText.getText().toString())) {
                        searchResult(edtSearchText.getText().toString());
                    }
                }
                // Returning false leaves the action to the default handling as well.
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.imgV_check:
                // An active search is cleared first, so select-all acts on, and shows, the full
                // list.
                if (!TextUtils.isEmpty(edtSearchText.getText().toString())) {
                    edtSearchText.setText("");
                    groupUserAdapter.setNewData(userInfoList);
                    imgVEmpty.setVisibility(View.GONE);
                    rcyList.setVisibility(View.VISIBLE);
                }
                isAllSel = !isAllSel;
                // The selection is rebuilt from scratch, so turning select-all off leaves nothing
                // picked, including rows picked one by one.
                groupUserAdapter.getSelectList().clear();
                imgVCheck.setImageResource(R.mipmap.icon_group_check);
                if (isAllSel) {
                    // The same skip rules as row taps and getSelectableCount, so a full selection
                    // here equals getSelectableCount and the check at a row tap stays in step.
                    for (int i = 0; i < userInfoList.size(); i++) {

                        if (mType.equals("1") && !userInfoList.get(i).getIs_inroom().equals("0")) {
                            continue; // 0 不在群里
                        } else if (mType.equals("2") && userInfoList.get(i).getMember_type().equals("0")){

                        } else {
                            groupUserAdapter.getSelectList().add(userInfoList.get(i).getUid());
                        }
                    }
                    imgVCheck.setImageResource(R.mipmap.icon_group_checked);
                }
                groupUserAdapter.notifyDataSetChanged();
                resetBtnUI(groupUserAdapter.getSelectList().size());
                break;
            case R.id.tv_ok:
                if (mType.equals("1")) {
                    if (groupUserAdapter.getSelectList().size() > 0) {
                        // Uids are joined with a comma after each one; a selection of "11" and
                        // "22" sends "11,22,".
                        String uidGroup = "";
                        for (int i = 0; i < groupUserAdapter.getSelectList().size(); i++) {
                            uidGroup = uidGroup + groupUserAdapter.getSelectList().get(i) + ",";
                        }
                        sendInviteUserGroup(uidGroup);
                    }
                } else if (mType.equals("2")) {
                    if (groupUserAdapter.getSelectList().size() > 0) {
                        String uidGroup = "";
                        for (int i = 0; i < groupUserAdapter.getSelectList().size(); i++) {
                            uidGroup = uidGroup + groupUserAdapter.getSelectList().get(i) + ",";
                        }
                        sendDelUserGroup(uidGroup);
                    }
                } else if (mType.equals("3")) {
                    // Unmuting asks first; the selection is read only when the dialog's confirm is
                    // pressed, and the dialog closes even if nothing is picked.
                    dialog.showCommonDialog("温馨提示", "是否解除该成员群内禁言功能", "确定", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (groupUserAdapter.getSelectList().size() > 0) {
                                String uidGroup = "";
                                for (int i = 0; i < groupUserAdapter.getSelectList().size(); i++) {
                                    uidGroup = uidGroup + groupUserAdapter.getSelectList().get(i) + ",";
                                }
                                sendRemoveUserStopInput(uidGroup);
                            }
                            dialog.dismissDialog();
                        }
                    });
                }
                else if(mType.equals("4")){
                    // Mode "4" posts nothing and returns the selected uid list under "selList" to
                    // the caller.
                    Intent intent = new Intent();
                    intent.putExtra("selList", (Serializable) groupUserAdapter.getSelectList());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.imgV_close_edit:
                // Restores the full list; the selection is kept.
                edtSearchText.setText("");
                groupUserAdapter.setNewData(userInfoList);
                imgVEmpty.setVisibility(View.GONE);
                rcyList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * For example, "移除" with 3 picked gives "移除(3)" and an active button; 0 picked shows the
     * inactive background and turns off clicks.
     */
    private void resetBtnUI(int selCount) {
        tvOk.setText(btnText + "(" + selCount + ")");
        if (selCount > 0) {
            tvOk.setBackgroundResource(R.mipmap.icon_group_btn);
            tvOk.setClickable(true);
        } else {
            tvOk.setBackgroundResource(R.mipmap.icon_group_btn_un);
            tvOk.setClickable(false);
        }
    }

    /**
     * Counts members of the full list that may be picked under the current mode. For example, mode
     * "1" with 5 members, 2 of them with is_inroom other than "0", gives 3.
     */
    private int getSelectableCount() {
        int count = 0;
        for (GroupUserInfo info : userInfoList) {
            if (mType.equals("1") && !info.getIs_inroom().equals("0")) {
                continue;
            }
            if (mType.equals("2") && info.getMember_type().equals("0")) {
                continue;
            }
            count++;
        }
        return count;
    }

    /**
     * Does nothing on a null list or empty text, leaving the current rows shown.
     */
    public void searchResult(String text) {
        if (userInfoList == null || TextUtils.isEmpty(text)) {
            return;
        }
        List<GroupUserInfo> tempList = new ArrayList<>();
        for (int i = 0; i < userInfoList.size(); i++) {
            // A member matches on an exact uid or when its group nickname or nickname contains the
            // text; the match is case-sensitive.
            if (text.equals(userInfoList.get(i).getUid()) ||
                    (!TextUtils.isEmpty(userInfoList.get(i).getMember_nickname()) && userInfoList.get(i).getMember_nickname().contains(text)) ||
                    (!TextUtils.isEmpty(userInfoList.get(i).getNickname()) && userInfoList.get(i).getNickname().contains(text))) {
                tempList.add(userInfoList.get(i));
            }
        }
        if (tempList.size() > 0) {
            groupUserAdapter.setNewData(tempList);
            imgVEmpty.setVisibility(View.GONE);
            rcyList.setVisibility(View.VISIBLE);
        } else {
            // With no match the adapter keeps its previous rows, but the list is hidden behind the
            // empty image.
            imgVEmpty.setVisibility(View.VISIBLE);
            rcyList.setVisibility(View.GONE);
        }
    }

    /**
     * On code "0" the server message is shown and the screen closes. Any other code shows the
     * message and keeps the selection. A failed request shows a short notice.
     */
    private void sendInviteUserGroup(String uids) {
        // room_id is the "groupId" extra and to_uid the comma-joined uids from the confirm button.
        HashMap<String, String> mapPathParameter = new HashMap<>();
        mapPathParameter.put("room_id", roomId);
        mapPathParameter.put("to_uid", uids);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The TypeToken keeps the generic type so Gson can build BaseBean<UserInfoBean>
                // from the JSON string.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBean = new Gson().fromJson((String) data, type);
                // The code is compared as the string "0"; only that value closes the screen.
                if ("0".equals(userInfoBean.getCode())) {
                    ToastUtils.showToast(ChatGroupUserListActivity.this, userInfoBean.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(ChatGroupUserListActivity.this, userInfoBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(ChatGroupUserListActivity.this, "请求失败");
            }
        }, "post", mapPathParameter, "api/multichat.Message/inviteGroupMember");
    }

    /**
     * Same request and reply handling as sendInviteUserGroup, posted to the member removal
     * endpoint.
     */
    private void sendDelUserGroup(String uids) {
        HashMap<String, String> mapPathParameter = new HashMap<>();
        mapPathParameter.put("room_id", roomId);
        mapPathParameter.put("to_uid", uids);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBean = new Gson().fromJson((String) data, type);
                if ("0".equals(userInfoBean.getCode())) {
                    ToastUtils.showToast(ChatGroupUserListActivity.this, userInfoBean.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(ChatGroupUserListActivity.this, userInfoBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(ChatGroupUserListActivity.this, "请求失败");
            }
        }, "post", mapPathParameter, "api/multichat.Message/removeMember");
    }

    /**
     * Same request and reply handling as sendInviteUserGroup, posted to the endpoint that lifts
     * the selected members' mute; called only from the mode "3" dialog.
     */
    private void sendRemoveUserStopInput(String uids) {
        HashMap<String, String> mapPathParameter = new HashMap<>();
        mapPathParameter.put("room_id", roomId);
        mapPathParameter.put("to_uid", uids);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> userInfoBean = new Gson().fromJson((String) data, type);
                if ("0".equals(userInfoBean.getCode())) {
                    ToastUtils.showToast(ChatGroupUserListActivity.this, userInfoBean.getMsg());
                    finish();
                } else {
                    ToastUtils.showToast(ChatGroupUserListActivity.this, userInfoBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(ChatGroupUserListActivity.this, "请求失败");
            }
        }, "post", mapPathParameter, "api/multichat.Message/removeEstoppel");
    }
}
