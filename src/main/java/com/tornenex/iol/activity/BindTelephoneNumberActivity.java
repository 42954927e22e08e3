/*
 * Lets the user bind a phone number to the account in two server steps: first request a
 * verification code for the number, then submit the number with the typed code. Text watchers
 * control which buttons can be used. The code button shows only for an 11-character number, and
 * the bind button is enabled only once a code is typed. A successful code request starts a
 * 59-second countdown on a pool thread, which posts each tick back to the UI thread and re-enables
 * the button at the end. A successful bind returns the number to the caller as an activity result,
 * stores it in user preferences and closes the screen.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import cn.tornenex.login.ThreadPoolManager;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;

/**
 * @className: BindTelephoneNumberActivity
 * @packageName: com.tornenex.iol.activity
 * @description: 绑定手机号码
 */
public class BindTelephoneNumberActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_telephone)EditText etTelephone;
    @BindView(R.id.tv_get_verification_code)TextView tvGetVerificationCode;
    @BindView(R.id.tv_bind)TextView tvBind;
    @BindView(R.id.et_input_content)EditText etInputContent;
    @BindView(R.id.iv_back)ImageView ivBack;

    @Override
    public int initContentView() {
        return R.layout.activity_bind_telephone_number;
    }

    @Override
    public void initData() {
        super.initData();
        setShowDanmu(false);

        tvBind.setOnClickListener(this);
        tvGetVerificationCode.setOnClickListener(this);

        // Runs on every edit of the number. A 10-character entry keeps the text centered and hides
        // the code button. Exactly 11 characters switches to vertical-only centering and shows the
        // button, and a 12th character hides it again.
        etTelephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (TextUtils.isEmpty(content) || content.length() != 11) {
                    etTelephone.setGravity(Gravity.CENTER);
                    tvGetVerificationCode.setVisibility(View.INVISIBLE);
                } else {
                    etTelephone.setGravity(Gravity.CENTER_VERTICAL);
                    tvGetVerificationCode.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The bind button follows the code field. Any non-empty text enables it with the active
        // background, and clearing the field disables it again with the inactive one.
        etInputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    tvBind.setEnabled(true);
                    tvBind.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    tvBind.setEnabled(false);
                    tvBind.setBackgroundResource(R.drawable.bg_btn_un);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code :
                // Sends the trimmed number. The button is only visible while the watcher above saw
                // exactly 11 characters.
                getVerificationCode(etTelephone.getText().toString().trim());
                break;
            case R.id.tv_bind:
                String telephone = etTelephone.getText().toString().trim();
                String verificationText = etInputContent.getText().toString().trim();
                // Both values must be non-empty after trimming; otherwise the tap does nothing and
                // shows no message.
                if (!TextUtils.isEmpty(telephone) && !TextUtils.isEmpty(verificationText)) {
                    bindPhone(telephone, verificationText);
                }
                break;
            case R.id.iv_back :
                finish();
                break;
        }
    }

    /**
     * 绑定手机号码
     * @param telephone telephone
     * @param verifyText verifyText
     */
    private void bindPhone(String telephone, String verifyText) {
        if (TextUtils.isEmpty(telephone)) {
            Toast.makeText(this, getString(R.string.telephone_not_empty_text), Toast.LENGTH_SHORT).show();
            return;
        }
        // The number is sent Base64-encoded under "phone", while the code is sent exactly as
        // typed.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", Base64.encodeToString(telephone.getBytes(), Base64.DEFAULT));
        params.put("code", verifyText);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // A null response is ignored without feedback. Otherwise code "0" in the parsed
                // body counts as success, and any other code shows the server's message.
                if (data != null) {
                    Gson jsonParser = new Gson();
                    BaseBean result = jsonParser.fromJson((String) data, BaseBean.class);
                    if ("0".equals(result.getCode())) {
                        Intent intent = new Intent();
                        // The same number goes under two extra keys so a caller reading either
                        // name receives it. The result must be set before finish for the caller to
                        // get it.
                        intent.putExtra("phone", telephone);
                        intent.putExtra("telephone_number", telephone);
                        setResult(RESULT_OK, intent);
                        // Persists the bound number under the "user_telephone" preference key
                        // before closing.
                        UserPrefs.getInstance().putString("user_telephone", telephone);
                        BindTelephoneNumberActivity.this.finish();
                    } else {
                        ToastUtils.showToast(BindTelephoneNumberActivity.this, result.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object e) {
                // Any request failure shows the generic network error through the application
                // context.
                ToastUtils.showToast(BindTelephoneNumberActivity.this.getApplicationContext(), getString(R.string.network_error));
            }
        }, "post", params, "api/User.Account/bindPhone");
    }

    /**
     * 获取验证码
     * @param telephone telephone
     */
    private void getVerificationCode(String telephone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", Base64.encodeToString(telephone.getBytes(), Base64.DEFAULT));
        ApiClient.getInstance().request(new GetVerificationCodeCallback(), "post", params, "api/User.Account/getphonecode");
    }

    /**
     * Handles the reply to a code request. A code other than "0" shows the server's message and
     * returns early, which leaves the button enabled for another try.
     */
    private class GetVerificationCodeCallback implements ApiCallback {

        @Override
        public void onSuccess(Object data) {
            Gson jsonParser = new Gson();
            BaseBean result = jsonParser.fromJson((String) data, BaseBean.class);
            if (!"0".equals(result.getCode())) {
                ToastUtils.showToast(BindTelephoneNumberActivity.this.getApplicationContext(), result.getMsg());
                return;
            }
            // Disabling the button first blocks repeat requests during the countdown. Focus then
            // moves to the code field so the user can type straight away.
            tvGetVerificationCode.setEnabled(false);
            etInputContent.setFocusable(true);
            etInputContent.setFocusableInTouchMode(true);
            etInputContent.requestFocus();
            // The countdown runs off the UI thread: each loop sleeps one second, then posts the
            // current value. Starting at 59, the label reads 59s after one second and counts down
            // to 1s. The final post at 0, about 60 seconds after the request, restores the plain
            // label, re-enables the button and swaps in the active background.
            ThreadPoolManager.getInstance().execute(() -> {
                int count = 59;
                while (count >= 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A per-loop copy is needed because the lambda may only capture effectively
                    // final locals, and count keeps changing.
                    int finalCount = count;
                    runOnUiThread(() -> {
                        if (finalCount == 0) {
                            tvGetVerificationCode.setText("重新获取");

                            tvGetVerificationCode.setEnabled(true);
                            tvGetVerificationCode.setBackgroundResource(R.drawable.bg_btn);
                        } else {
                            tvGetVerificationCode.setText("重新获取" + finalCount + "s");

                            tvGetVerificationCode.setBackgroundResource(R.drawable.bg_btn_un);
                        }
                    });
                    count--;
                }
            });
        }

        @Override
        public void onFail(Object e) {
            // On failure the countdown never starts, so the button stays enabled.
            ToastUtils.showToast(BindTelephoneNumberActivity.this.getApplicationContext(), getString(R.string.error_note_code_text));
        }
    }
}
