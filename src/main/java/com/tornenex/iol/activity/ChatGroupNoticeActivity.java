/*
 * Shows one group notice. onCreate reads the author's nickname, avatar, time and member type, plus
 * the notice text, from the launching intent and fills the bound views. The member type picks
 * which badge, if any, appears beside the name, and the back button closes the screen.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.view.CircleImageView;

public class ChatGroupNoticeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values copied from the launching intent in onCreate; avator is read from the extra named
     * avatar.
     */
    String nickname, avator,content,time,usertype;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rlly_title)
    RelativeLayout rllyTitle;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_notice_content)
    TextView tvNoticeContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // The bound views are used right after super.onCreate, so they must already be bound by
        // then.
        ivBack.setOnClickListener(this);
        Intent intent = getIntent();
        nickname = intent.getStringExtra("nickname");
        avator = intent.getStringExtra("avatar");
        content= intent.getStringExtra("content");
        time = intent.getStringExtra("time");
        usertype= intent.getStringExtra("member_type");
        ImageLoader.with(this).load(avator).placeholder(R.mipmap.default_head).into(headImg);
        tvUserName.setText(nickname);
        tvTime.setText(time);
        tvUserType.setVisibility(View.VISIBLE);
        // Worked case: member_type 0 shows the first label on the admin background, 1 shows the
        // second label on the manager background, and any other value such as 2 hides the badge
        // again after it was made visible.
        if(usertype.equals("0")){
            tvUserType.setText("群主");
            tvUserType.setBackgroundResource(R.drawable.bg_group_user_admin);
        }else if(usertype.equals("1")){
            tvUserType.setText("管理");
            tvUserType.setBackgroundResource(R.drawable.bg_group_user_manager);
        }else{
            tvUserType.setVisibility(View.GONE);
        }
        tvNoticeContent.setText(content);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_chat_group_notice;
    }


    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so any other id falls to default
        // and does nothing.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;

            default:
                break;
        }
    }

}
