/*
 * Lets the user rename a group chat or change their own nickname inside it, depending on the
 * "type" intent extra, and posts the new name to the server. initData reads the extras, pre-fills
 * the field and picks the title, hint and length filter for the mode. The text watcher updates the
 * counter and enables submit while typing. onViewClicked sends the text through
 * updateGroupNickName or updateGroupUserNickName. Both share mType, so the limit and the endpoint
 * always match the chosen mode.
 */
package com.tornenex.iol.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 群聊编辑昵称
 */
public class GroupEditNickNameActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_word_limit)
    TextView tvWordLimitName;
    private Gson gson = new Gson();
    /**
     * Trimmed copy of the field, kept by the watcher and used only to decide whether submit is
     * enabled.
     */
    private String textNums = "";
    private String nickName;
    /**
     * "0" selects group-name mode. Any other value selects member-nickname mode, including null
     * when the intent has no "type" extra.
     */
    private String mType = "0";
    /**
     * Each limit is used twice: as the field's LengthFilter and as the counter's denominator.
     */
    private int groupMaxLength = 15;//"群聊最多可输入15个字"
    private int groupUserMaxLength = 6;//"群聊最多可输入6个字"
    private int limitMaxLength = 15;



    @Override
    protected void getBundleData() {
        super.getBundleData();

    }

    @Override
    public void initView() {
        super.initView();
        etNickName.addTextChangedListener(textWatcher);
        etNickName.setFocusable(true);
        etNickName.setFocusableInTouchMode(true);
    }

    @Override
    public void initData() {
        super.initData();
        nickName = getIntent().getStringExtra("nick_name_extra");
        mType = getIntent().getStringExtra("type");
        if (!TextUtils.isEmpty(nickName)) {
            etNickName.setText(nickName);
            // Moves the cursor to the end of the pre-filled name so typing appends instead of
            // inserting at the start.
            Selection.setSelection(etNickName.getText(), etNickName.length());
        }
        // The filter is set after the pre-fill, so an incoming name longer than the limit stays in
        // the field whole. Only new input is capped.
        if ("0".equals(mType)) { //昵称
            tvTitle.setText("修改群聊昵称");
            InputFilter[] filters = {new InputFilter.LengthFilter(groupMaxLength)};
            etNickName.setFilters(filters);
            etNickName.setHint("请输入群聊昵称");
        } else {//群用户昵称
            tvTitle.setText("修改本群昵称");
            InputFilter[] filters = {new InputFilter.LengthFilter(groupUserMaxLength)};
            etNickName.setFilters(filters);
            etNickName.setHint("请输入本群昵称");
        }

    }

    @Override
    public int initContentView() {
        return R.layout.activity_set_name;
    }

    @OnClick({R.id.tv_fabu, R.id.iv_clear, R.id.back_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fabu:
                String s = String.valueOf(etNickName.getText());
                // Checks the untrimmed text, so a name of only spaces passes here and is sent.
                if (!TextUtils.isEmpty(s)) {
                    if ("0".equals(mType)) {
                        updateGroupNickName(s);
                    } else {
                        updateGroupUserNickName(s);
                    }
                } else {
                    ToastUtils.showToast(getApplicationContext(), "不能为空");
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.iv_clear:
                // Clearing the field fires the watcher, which shows "0/limit" and disables submit.
                etNickName.setText("");
                break;
        }
    }

    /**
     * 群聊用户昵称
     */
    private void updateGroupUserNickName(String s) {
        Map<String, String> paramsMap = new HashMap<>();
        // Both update calls send the "groupId" extra as room_id. The name goes under
        // member_nickname here and under room_name in updateGroupNickName.
        paramsMap.put("room_id", getIntent().getStringExtra("groupId"));
        paramsMap.put("member_nickname", s);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // Casts result to String directly, so the callback must deliver the raw JSON
                // string. The sibling method calls toString() instead.
                BaseBean<UserInfoBean> baseResponse = gson.fromJson((String) result, type);
                // Code "0" counts as success: the screen closes. Any other code shows the server's
                // msg and keeps the screen open for another try.
                if ("0".equals(baseResponse.getCode())) {
                    ToastUtils.showToast(GroupEditNickNameActivity.this, "保存成功");
                    finish();
                } else {
                    ToastUtils.showToast(GroupEditNickNameActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(GroupEditNickNameActivity.this, "保存失败");
            }
        }, "post", paramsMap, "api/multichat.Message/editMemberUser");
    }

    /**
     * 群聊昵称
     */
    private void updateGroupNickName(String s) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("room_id", getIntent().getStringExtra("groupId"));
        paramsMap.put("room_name", s);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseBean baseResponse = new Gson().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseResponse.getCode())) {
                    ToastUtils.showToast(GroupEditNickNameActivity.this, "保存成功");
                    finish();
                } else {
                    ToastUtils.showToast(GroupEditNickNameActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(GroupEditNickNameActivity.this, "保存失败");
            }
        }, "post", paramsMap, "api/multichat.Message/multiInfo");

    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Enabling uses the trimmed text, but the counter uses the raw length. For example, "
            // " shows "2/15" and disables submit.
            textNums = etNickName.getText().toString().trim();
            if ("0".equals(mType)) {
                tvWordLimitName.setText(s.length() + "/" + groupMaxLength);//"群聊最多可输入15个字"
            } else {
                tvWordLimitName.setText(s.length() + "/" + groupUserMaxLength);//"群聊最多可输入6个字"
            }
            if (TextUtils.isEmpty(textNums)) {
                tvFabu.setEnabled(false);
            } else {
                tvFabu.setEnabled(true);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
