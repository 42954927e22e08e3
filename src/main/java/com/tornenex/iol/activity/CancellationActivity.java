/*
 * Notice screen whose OK button opens the login screen in a fresh task.
 */
package com.tornenex.iol.activity;

import android.content.Intent;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.majiabao.login.activity.VestLoginPhoneActivity;

/**
 * 账号已注销: the session is already cleared, so OK leads to the login screen only.
 */
public class CancellationActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_cancellation;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.tv_ok).setOnClickListener(v -> {
            Intent intent = new Intent(this, VestLoginPhoneActivity.class);
            // NEW_TASK with CLEAR_TASK removes every activity of the task, this one included, so
            // pressing back on the login screen cannot return to any earlier screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
    }
}
