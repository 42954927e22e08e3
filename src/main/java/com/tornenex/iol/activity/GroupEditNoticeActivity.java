/*
 * Edits a group chat's notice and posts it to the server. getBundleData reads up to two starting
 * texts from the intent, initView puts them into the field, and initData attaches the click
 * handlers and a watcher. The watcher keeps mEdText and the "n/50" counter in step with the field.
 * Tapping the right title button sends mEdText if it is not empty.
 */
package com.tornenex.iol.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class GroupEditNoticeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.right_tv)
    TextView tvTitleRight;
    @BindView(R.id.back_img)
    ImageView ivBack;
    @BindView(R.id.et_person_signature)
    EditText etPersonText;
    @BindView(R.id.tv_count)
    TextView tv_count;
    /**
     * Starting text from the "signature" extra. It only fills the field and counter and does not
     * seed mEdText.
     */
    private String textSignature;
    /**
     * Starting text from the "upload_pft_signature" extra. It also seeds mEdText, so an unchanged
     * notice can be resubmitted.
     */
    private String tvPftSignature;
    /**
     * Text to submit. It holds the last value seen by the watcher, or the pre-fill, and is not
     * trimmed.
     */
    private String mEdText;

    @Override
    public void initView() {
        super.initView();
        if (!TextUtils.isEmpty(textSignature)) {
            etPersonText.setText(textSignature);
            tv_count.setText(textSignature.length() + "/50");
            etPersonText.setSelection(textSignature.length());
        }
        // When both extras are present, this second setText replaces the first, and the cursor
        // moves to the end of the new text.
        if (!TextUtils.isEmpty(tvPftSignature)) {
            etPersonText.setText(tvPftSignature);
            etPersonText.setSelection(tvPftSignature.length());
            mEdText = tvPftSignature;
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_group_notice_edit;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        textSignature = getIntent().getStringExtra("signature");
        tvPftSignature = getIntent().getStringExtra("upload_pft_signature");
    }

    @Override
    public void initData() {
        super.initData();
        ivBack.setOnClickListener(this);
        tvTitleRight.setOnClickListener(this);
        etPersonText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mEdText = String.valueOf(s);
                // The 50 appears only in this label. This code sets no length filter on the field.
                tv_count.setText(s.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;

            case R.id.right_tv:
                // Whitespace-only text has non-zero length, so it passes this check and is sent.
                if (!TextUtils.isEmpty(mEdText)) {
                    updateUserInformation(mEdText);
                } else {

                    Toast.makeText(this, "请输入群公告内容", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }




    /**
     * 更新群公告
     */
    private void updateUserInformation(String content) {

        Map<String, String> paramsMap = new HashMap<>();
        // Shares the multiInfo endpoint with the group-name update and differs only by sending
        // "notice" instead of room_name.
        paramsMap.put("room_id",getIntent().getStringExtra("groupId"));
        paramsMap.put("notice", content);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {

                BaseBean baseResponse = new Gson().fromJson(result.toString(), BaseBean.class);
                // Only code "0" closes the screen. Other codes show the server's msg, and network
                // failure shows a fixed toast.
                if ("0".equals(baseResponse.getCode())) {
                    ToastUtils.showToast(GroupEditNoticeActivity.this, "发布成功");
                    finish();
                } else {
                    ToastUtils.showToast(GroupEditNoticeActivity.this, baseResponse.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(GroupEditNoticeActivity.this, "发布失败");
            }
        }, "post", paramsMap, "api/multichat.Message/multiInfo");


    }

}
