package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Group members: avatar, group nickname (else nickname), role (member type "0" owner, "1" admin)
 * and, while picking, a check mark for the uids in the select list. In the invite list (type "1")
 * members already in the group are marked instead.
 */
public class GroupUserAdapter extends BaseItemAdapter<GroupUserInfo, BaseViewHolder> {
    private final List<String> mSelectList = new ArrayList<>();
    private String mType;
    private boolean mIsShowCheck = true;

    public GroupUserAdapter() {
        super(R.layout.item_group_user);
    }

    public void setType(String type) {
        mType = type;
    }

    public void setIsShowCheck(boolean isShowCheck) {
        mIsShowCheck = isShowCheck;
    }

    public List<String> getSelectList() {
        return mSelectList;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupUserInfo item) {
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, TextUtils.isEmpty(item.getMember_nickname()) ? item.getNickname() : item.getMember_nickname());
        boolean joined = "1".equals(mType) && !"0".equals(item.getIs_inroom());
        helper.setText(R.id.tv_role, joined ? "已在群" : "0".equals(item.getMember_type()) ? "群主" : "1".equals(item.getMember_type()) ? "管理员" : "");
        ImageView check = helper.getView(R.id.iv_check);
        check.setVisibility(mIsShowCheck && !joined ? View.VISIBLE : View.GONE);
        check.setImageResource(mSelectList.contains(item.getUid()) ? R.mipmap.icon_group_checked : R.mipmap.icon_group_check);
    }
}
