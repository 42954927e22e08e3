/*
 * Shows a settings page whose only bound control is a logout button; tapping it posts a request
 * with no parameters to the logout endpoint through the shared API client.
 */
package com.tornenex.iol.activity;

import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

import java.util.HashMap;

public class SettingPageActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.log_out)
    Button btnLogout;

    @Override
    public int initContentView() {
        return R.layout.activity_setting_page;
    }

    @Override
    public void initView() {
        super.initView();
        btnLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the logout id is handled; any other id falls through the switch with no effect.
        switch (v.getId()){
            case R.id.log_out:
                //退出登录
                logOut();
                break;
        }
    }

    private void logOut() {
        // The request carries an empty parameter map.
        HashMap hashMap = new HashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(Object data) {

            }
        },"post",hashMap,"api/User.Account/logout");
    }

}
