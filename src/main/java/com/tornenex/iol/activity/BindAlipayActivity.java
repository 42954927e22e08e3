/*
 * Form that either binds an Alipay account or, when the stored "isreplace_key" flag is true,
 * replaces the account stored under "pasd_key" with a new one. initView reads both prefs and sets
 * the title and hints. submit checks that both fields are filled, then bindAliAccount posts the
 * map from initParams to the endpoint for the current mode. On response code "0" it forwards the
 * launching intent to the next screen and finishes; any other code shows the server message.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;

public class BindAlipayActivity extends BaseActivity{
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.name_edt)
    EditText edtName;
    @BindView(R.id.ali_account_edt)
    EditText edtAliAccount;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tv_bind_message)
    TextView tvMessage;

    /**
     * True means replace mode, which decides the title, the endpoint and the parameter set.
     */
    private boolean isAlipayStatus;
    private String realName;
    private String aliAccount;
    private String mOldAliAccount;//原支付宝账号

    @Override
    public void initView() {
        super.initView();
        // Defaults to false, so bind mode applies when the flag was never saved.
        isAlipayStatus = AppPrefs.getInstance().getBoolean("isreplace_key",false);

        // Defaults to an empty string, which is sent as old_account in replace mode.
        mOldAliAccount = AppPrefs.getInstance().getString("pasd_key","");
        if(isAlipayStatus) {
            tvTitle.setText("更换支付宝");
            // Replace mode hides the bind message and rewords both hints.
            tvMessage.setVisibility(View.GONE);
            edtName.setHint("请输入您的名字");
            edtAliAccount.setHint("请输入您的新支付宝账号");
        }else {
            tvTitle.setText("绑定支付宝");
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        // Both values are trimmed, so whitespace-only input counts as empty and is rejected.
        realName = edtName.getText().toString().trim();
        aliAccount = edtAliAccount.getText().toString().trim();
        if(TextUtils.isEmpty(realName)) {
            ToastUtils.showToast(BindAlipayActivity.this,R.string.please_input_your_name);
            return;
        }

        if(TextUtils.isEmpty(aliAccount)) {
            ToastUtils.showToast(BindAlipayActivity.this,R.string.please_input_you_ali_account);
            return;
        }
        // The mode picks between the update endpoint and the bind endpoint.
        if(isAlipayStatus) {
            bindAliAccount("api/User.Info/updateAp",isAlipayStatus);
        }else {
            bindAliAccount("api/User.Info/bindAlipay",isAlipayStatus);
        }

    }

    /**
     * Sends a POST through ApiClient; the callback handles both a server-accepted response and a
     * transport failure.
     */
    private void bindAliAccount(String url,final boolean isAlipay) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to String and parsed as JSON; the code is compared as the
                // string "0".
                BaseBean baseBean = new Gson().fromJson((String) response, BaseBean.class);
                if("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(BindAlipayActivity.this,R.string.bind_ali_account_success);
                    // Reuses the launching intent so its extras carry over to whichever screen
                    // opens next.
                    Intent data = getIntent();
                    String actionType = data.getStringExtra("commission_type");
                    // Only the exact value "share_commission" leads to CommissionPickActivity;
                    // null or any other value goes to WithdrawCrashActivity.
                    if(!TextUtils.isEmpty(actionType)&&actionType.equals("share_commission")) {
                        data.setClass(BindAlipayActivity.this, CommissionPickActivity.class);
                        /**
                         * finish掉前面的界面包括自己
                         */
                        data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(data);
                    }else{
                        data.setClass(BindAlipayActivity.this, WithdrawCrashActivity.class);
                        startActivity(data);
                    }
                    // Finishes in both branches after the next screen starts.
                    finish();
                }else {
                    ToastUtils.showToast(BindAlipayActivity.this,baseBean.getMsg());
                }
            }

            // On failure a message is shown and the user stays on the form.
            @Override
            public void onFail(Object response) {
                ToastUtils.showToast(BindAlipayActivity.this,"提交失败，请稍后重试");
            }
        },"post",initParams(isAlipay),url);
    }

    /**
     * Replace mode with old "a", new "b" and name "c" sends old_account=a, new_account=b and
     * real_name=c; bind mode sends only real_name and account.
     */
    private HashMap<String, String> initParams(boolean isAlipay) {
        HashMap<String,String> params = new HashMap<>();
        if(isAlipay) {
            params.put("old_account",mOldAliAccount);
            params.put("new_account",aliAccount);
            params.put("real_name",realName);
        }else {
            params.put("real_name",realName);
            params.put("account",aliAccount);
        }
        return  params;
    }

    @Override
    public int initContentView() {
        return R.layout.bind_alipay_layout;
    }
}
