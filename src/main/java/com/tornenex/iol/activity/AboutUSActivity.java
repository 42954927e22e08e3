/*
 * Shows the app's about screen: a tagline and a version line built from the app name and installed
 * version name, plus actions that open the customer-service, feedback and web-page screens. The
 * binding class wires the back, contact and feedback clicks to the matching methods here. Both
 * web-page methods build a URL and pass it to WebViewActivity under the "url" extra.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

public class AboutUSActivity extends BaseActivity {

    @BindView(R.id.feed_back_tv)
    TextView tvFeedBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.version_name_tv)
    TextView tvVersionName;

    @Override
    public void initView() {
        super.initView();
        setShowDanmu(false);
        tvTag.setText(String.format("期待邂逅  尽在%s", getString(R.string.app_name)));
        String versionName = ScreenUtils2.getVersionName(this);
        // The version line nests two formats: the version_name resource is formatted with the
        // installed version name, then prefixed with the app name and a space.
        tvVersionName.setText(String.format("%s %s", getString(R.string.app_name), getString(R.string.version_name, versionName)));
    }

    @OnClick(R.id.contact_us_tv)
    public void contactUs() {
        startActivity(new Intent(this, CustomerServiceAssistantActivity.class));
    }

    @OnClick(R.id.feed_back_tv)
    public void feedBack() {
        startActivity(new Intent(this, FeedbackActivity.class));
    }

    @Override
    public int initContentView() {
        return R.layout.activity_about_us;
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * The View argument is not read; the base domain is read from stored preferences under
     * "webImBackUpDomain", with a built-in default passed as the fallback.
     */
    public void openRegisterProtocal(View view) {
        String webBaseUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://backup-domain.example");
        String url = webBaseUrl + "/protocol/android_register.php?appName=" + getString(R.string.app_name);

        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void openPrivacyPolicy(View view){
        String webBaseUrl = "http://privacy-host.example";
        // Unlike the register page, the host here is fixed rather than read from preferences, and
        // the query also carries this app's package name.
        String url = webBaseUrl + "/protocol/android_privacy.php?appName=" + getString(R.string.app_name) + "&package_name=" + ScreenUtils2.getPackageName(this);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

}
