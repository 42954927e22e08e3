/*
 * Shows a minimal about screen with a back button and the installed app's version name, filled in
 * initData once the bound view is available.
 */
package com.tornenex.iol.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

public class AboutUSExmineActivity extends BaseActivity {
    public String CTAG = "AboutUSExmineActivity0";
    @BindView(R.id.version_name_tv)
    TextView versionNameTv;

    @Override
    public void initData() {
        super.initData();

        String versionName = ScreenUtils2.getVersionName(this);
        // The version_name resource is used as a format string, with the version name as its
        // argument.
        versionNameTv.setText(getString(R.string.version_name, versionName));

    }

    @Override
    public int initContentView() {
        return R.layout.activity_about_usexmine;
    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        finish();
    }
}
