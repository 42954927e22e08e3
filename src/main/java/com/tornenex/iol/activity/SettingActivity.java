/*
 * Drives the account settings screen: on setup it fills the labels from the stored user type,
 * phone number, version code and cache size, and routes every row's taps to one click handler.
 * Plain rows open other screens. Clearing the cache, logging out and cancelling the account first
 * ask for confirmation through one shared dialog object. Logout and cancellation post to the
 * server and, on success, clear the stored user preferences, sign the analytics profile off and
 * restart the task at a login or cancellation screen. Phone binding returns its result through
 * request code 102, which onActivityResult handles.
 */
package com.tornenex.iol.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.CacheManager;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.PushCallUtils;
import com.tornenex.iol.view.BaseDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    public String CTAG = "SettingActivity0";

    PopupWindow mPopup;
    @BindView(R.id.rl_bind_telephone_number)
    RelativeLayout rlBindTelephoneNumber;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_black_list)
    RelativeLayout rlBlackList;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;
    @BindView(R.id.tv_log_out)
    TextView tvLogOut;
    private String userType;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_cancellation_account)
    RelativeLayout rlCancellationAccount;
    @BindView(R.id.rl_call_cost)
    RelativeLayout rlCallCost;

    /**
     * Starts empty so that, if reading the cache size throws, the label shows an empty string
     * rather than anything stale.
     */
    String totalCacheSize = "";
    /**
     * Created once in initView and reused by all three confirmation dialogs; each confirm path
     * dismisses it itself.
     */
    private BaseDialog baseDialog;

    @Override
    public int initContentView() {
        return R.layout.activity_settting;
    }

    @Override
    public void initView() {
        setShowDanmu(false);
        //设置页面
        userType = UserPrefs.getInstance().getString("userType", "1");
        // A missing userType defaults to "1", which hides the call-quote row; any other stored
        // value shows it.
        if (userType.equals("1")){
            rlCallCost.setVisibility(View.GONE);
        } else {
            rlCallCost.setVisibility(View.VISIBLE);
        }
        baseDialog = new BaseDialog(this);
        int versionCode = CacheManager.getInstance().getVersionCode(this);
        tvVersionCode.setText(versionCode + "");
        // Size calculation may throw; the error is only printed and the label keeps the initial
        // empty string.
        try {
            totalCacheSize = CacheManager.getInstance().getTotalCacheSize(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvCacheSize.setText(totalCacheSize);
        super.initView();
        String user_telephone = UserPrefs.getInstance().getString("user_telephone", "");
        // An empty or missing stored number shows the unbound placeholder text instead.
        if (TextUtils.isEmpty(user_telephone)) {
            tvTelephone.setText(getString(R.string.un_bind_text));
        } else {
            tvTelephone.setText(user_telephone);
        }

        // Every listed view shares this activity as its listener, and onClick tells them apart by
        // view id.
        rlAboutUs.setOnClickListener(this);
        rlClearCache.setOnClickListener(this);
        rlBlackList.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlCancellationAccount.setOnClickListener(this);
        rlCallCost.setOnClickListener(this);
        rlBindTelephoneNumber.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The is_in_live_room flag is true while this screen is resumed and set back to false when
        // it pauses, so these two overrides must stay paired.
        AppPrefs.getInstance().putBoolean("is_in_live_room",true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppPrefs.getInstance().putBoolean("is_in_live_room",false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bind_telephone_number:
                //绑定手机号
                Intent intent = new Intent(this, BindTelephoneNumberActivity.class);
                // Request code 102 must match the case in onActivityResult, which copies the
                // returned number into the phone label.
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_about_us:
                //关于我们
                Intent about = new Intent(this, AboutUSActivity.class);
                startActivity(about);
                break;
            case R.id.rl_black_list:
                //黑名单
                Intent black = new Intent(this, BlackListActivity.class);
                startActivity(black);
                break;
            case R.id.rl_call_cost:
                //通话报价
                Intent call = new Intent(this, MyQuoteV2Activity.class);
                startActivity(call);
                break;
            case R.id.rl_clear_cache:
                //清理缓存
                baseDialog.showCommonDialog("清除缓存", "一旦清除不可恢复哟~", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearMyCache();
                        baseDialog.dismissDialog();
                    }
                });
                break;
            case R.id.rl_cancellation_account:
                //注销账号
                PushCallUtils.getInstance(this).stopWindow();
                baseDialog.showCommonDialog("注销账号", "注销后，您的所有聊天记录将会被删除！", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        // Push state is cleaned before the cancellation request is sent, so it is
                        // already gone even if the request fails.
                        PushCallUtils.Clean();
                        ApiClient.getInstance().request(new ApiCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                baseDialog.dismissDialog();
                                hideLoadingDialog();
                                // On success the stored user data is cleared and the task restarts
                                // at the cancellation screen; NEW_TASK with CLEAR_TASK removes
                                // this and every earlier activity from the back stack.
                                UserPrefs.getInstance().clear(SettingActivity.this);
                                MobclickAgent.onProfileSignOff();
                                Intent intent = new Intent(SettingActivity.this, CancellationActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onFail(Object data) {
                                // On failure only the dialogs close; nothing is cleared and the
                                // user stays on this screen.
                                baseDialog.dismissDialog();
                                hideLoadingDialog();
                            }
                        }, "post", new HashMap(), "api/user.account/cancellation");
                    }
                });
                break;
            case R.id.tv_log_out:
                //退出登录
                String userType = UserPrefs.getInstance().getString("userType", "1");
                baseDialog.showCommonDialog("退出登录", userType.equals("1") ? "确定要和小姐姐们告别吗?" : "确定要和小伙伴们告别吗?", "是", "否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logOut();
                        baseDialog.dismissDialog();
                    }
                });
                break;
        }
    }

    private void logOut() {
        // The push window is stopped and the loading dialog shown before the request; push state
        // and stored user data are cleared only when the server reports success.
        PushCallUtils.getInstance(this).stopWindow();
        showLoadingDialog();
        HashMap hashMap = new HashMap();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                PushCallUtils.Clean();
                UserPrefs.getInstance().clear(SettingActivity.this);
                MobclickAgent.onProfileSignOff();
                Intent loginIntent = new Intent();
                // The login screen is named by a class-name string through ComponentName, so an
                // activity with exactly that name must exist in the installed package or
                // startActivity fails.
                loginIntent.setComponent(new ComponentName(SettingActivity.this, "com.tornenex.majiabao.login.activity.VestLoginPhoneActivity"));
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
            }

            @Override
            public void onFail(Object data) {
                // Failure only hides the loading indicator; stored user data stays, so the user
                // remains logged in locally.
                hideLoadingDialog();
            }
        }, "post", hashMap, "api/User.Account/logout");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled binding screen leaves the label
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 102:
                    String telephone_number = data.getStringExtra("telephone_number");

                    // An empty returned number is ignored and the previous label text stays.
                    if (!TextUtils.isEmpty(telephone_number)) {
                        tvTelephone.setText(telephone_number);
                    }

                    break;
            }
        }
    }

    private void clearMyCache() {
        // The label is set to "0k" before the clear call and is not recalculated afterwards.
        tvCacheSize.setText("0k");
        CacheManager.getInstance().clearCache(this);
    }
}
