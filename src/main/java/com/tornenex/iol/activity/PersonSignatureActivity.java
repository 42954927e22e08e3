/*
 * Edits the user's text signature and saves it through the profile update endpoint, returning the
 * saved text to the caller on success. getBundleData reads two possible starting values from the
 * intent, and initView fills the editor from them. A TextWatcher added in initData keeps mEdText
 * and the length counter in step with typing. The right title button sends mEdText, and only a
 * response code of "0" closes the page with a result.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;

public class PersonSignatureActivity extends BaseActivity implements View.OnClickListener {
    public String CTAG = "PersonSignatureActivity0";

    @BindView(R.id.et_person_signature)
    EditText etPersonText;
    @BindView(R.id.right_tv)
    TextView tvTitleRight;
    @BindView(R.id.back_img)
    ImageView ivBack;
    @BindView(R.id.tv_count)
    TextView tv_count;

    /**
     * Starting values from the "signature" and "upload_pft_signature" extras; either may be null.
     */
    private String textSignature;
    /**
     * Latest editor text and the value the save button sends; null or empty blocks the request.
     */
    private String mEdText;
    private String tvPftSignature;

    @Override
    public int initContentView() {
        return R.layout.activity_person_signature;
    }

    @Override
    public void initView() {
        super.initView();
        // When both extras are set the second block runs last, so the upload_pft_signature text
        // ends up in the editor.
        if (!TextUtils.isEmpty(textSignature)) {
            etPersonText.setText(textSignature);
            // The counter reads length over 30, e.g. a 12-character signature shows "12/30".
            tv_count.setText(textSignature.length()+"/30");
            etPersonText.setSelection(textSignature.length());//将光标移至文字末尾
            mEdText = textSignature;
        }
        // This branch does not set the counter itself.
        if (!TextUtils.isEmpty(tvPftSignature)) {
            etPersonText.setText(tvPftSignature);
            etPersonText.setSelection(tvPftSignature.length());//将光标移至文字末尾
            mEdText = tvPftSignature;
        }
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
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Every edit refreshes both the value to send and the counter, so clearing the
                // field empties mEdText and the save button then shows a prompt.
                mEdText = String.valueOf(sequence);
                tv_count.setText(sequence.length()+"/30");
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
                //返回
                finish();
                break;
            case R.id.right_tv:
                // Empty or never-set text shows a prompt and sends nothing.
                if (!TextUtils.isEmpty(mEdText)) {
                    updateUserInformation(mEdText);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_input_sign_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    //修改用户资料接口
    private void updateUserInformation(String string) {
        // The signature is the only field sent, under the key text_signature.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("text_signature", string);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                BaseBean jBase = jsonParser.fromJson(o.toString(), BaseBean.class);

                String code = jBase.getCode();

                //保存成功后带着签名返回
                if ("0".equals(code)) {
                    Intent intent = new Intent();
                    // The same text goes under two keys, so a caller reading either one gets it.
                    intent.putExtra("signature", string);
                    intent.putExtra("text_signature", string);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Any other code keeps the page open and shows the server's message.
                    ToastUtils.showToast(PersonSignatureActivity.this, jBase.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
                // A failed request also keeps the page open, so the user can try again.
                ToastUtils.showToast(PersonSignatureActivity.this, R.string.submit_fail_toast);
            }
        }, "post", map, "api/User.Info/update");

    }

}
