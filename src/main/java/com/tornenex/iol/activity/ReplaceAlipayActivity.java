/*
 * Asks the user to re-enter the Alipay account stored under the pasd_key preference before it can
 * be replaced. On a match, it sets isreplace_key to true, sends the incoming intent with its
 * extras on to BindAlipayActivity, and finishes. On a mismatch it shows a toast and stays.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;

public class ReplaceAlipayActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.ali_account_edt)
    EditText edtAliAccount;
    private String aliAccount;
    @Override
    public int initContentView() {
        return R.layout.replace_alipay_layout;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("更换支付宝");
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick(R.id.back_img)
    public void back(){
        this.finish();
    }

    @OnClick(R.id.btn_replace_next)
    public void onClickReplaceNext(){
        // Input is trimmed so surrounding spaces do not cause a mismatch; empty input shows a
        // prompt and stops.
        aliAccount = edtAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(aliAccount)) {
            ToastUtils.showToast(this, R.string.please_input_you_ali_account);
            return;
        }
        String originAccount = AppPrefs.getInstance().getString("pasd_key", "");
        // With no stored account, the click returns without any message.
        if(TextUtils.isEmpty(originAccount)){
            return;
        }

        // The comparison is exact and case-sensitive; only the typed input is trimmed.
        if( originAccount.equals(aliAccount)){
            // Reusing getIntent() retargets the same Intent, so any extras passed to this screen
            // reach BindAlipayActivity.
            Intent intent= getIntent();
            intent.setClass(ReplaceAlipayActivity.this,BindAlipayActivity.class);
            // The flag is written before the next screen starts, so that screen can already read
            // it.
            AppPrefs.getInstance().put("isreplace_key",true);
            startActivity(intent);
            finish();
        }else{
            ToastUtils.showToast(ReplaceAlipayActivity.this,"账户不一致");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //Request the params
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("account", aliAccount);
        return params;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
