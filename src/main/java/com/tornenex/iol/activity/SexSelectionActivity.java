/*
 * Runs the one-time gender choice: tapping a side stores it in flag and swaps the icons, and the
 * button opens a warning dialog whose confirmation posts the choice plus an optional channel to
 * the user-update endpoint. A config request runs once when the screen opens, to decide whether
 * the channel row is shown, and again after a successful update. Each successful config response
 * stores server settings in the app preferences and sets auto_login. After that, a female choice
 * goes through anchor certification, and a male choice opens the main screen except on the opening
 * load, which just returns.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.common.sns.bean.SystemConfigurationBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SexSelectionActivity extends BaseActivity implements View.OnClickListener {
    public String CTAG = "SexSelectionActivity0";
    Gson gson = new Gson();
    @BindView(R.id.rl_man)
    LinearLayout rlMan;
    @BindView(R.id.rl_woman)
    LinearLayout rlWoman;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.iv_hint)
    ImageView ivHint;
    @BindView(R.id.tv_channel)
    TextView tv_channel;
    @BindView(R.id.edt_channel)
    EditText edt_channel;
    @BindView(R.id.ll_channel)
    LinearLayout ll_channel;
    @BindView(R.id.view_line)
    View view_line;
    /**
     * Holds the chosen sex as a string, "1" by default (used if no side is tapped) or "2"; the
     * same value is sent to the server and stored as gender.
     */
    String flag = "1";
    private BaseDialog dialog;
    @BindView(R.id.divider)
    ImageView divider;
    Boolean notFirst;

    @Override
    public int initContentView() {
        return R.layout.activity_sex_selection;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
    }

    @Override
    public void initView() {
        super.initView();
        title_tv.setText("选择性别");
        UserPrefs.getInstance().getBoolean("auto_login", false);
        notFirst = UserPrefs.getInstance().getBoolean("first_select_sex",false);

        rlMan.setOnClickListener(this);
        rlWoman.setOnClickListener(this);
        btn.setOnClickListener(this);
        divider.setVisibility(View.GONE);
        back_img.setVisibility(View.GONE);
        dialog = new BaseDialog(this);
        edt_channel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The channel label turns grey when the field is empty and darker once it has
                // text, updated on every edit.
                if (TextUtils.isEmpty(s)) {
                    tv_channel.setTextColor(getResources().getColor(R.color.color_c999999));
                } else {
                    tv_channel.setTextColor(getResources().getColor(R.color.color_cff333333));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //渠道
        String app_channel = AppPrefs.getInstance().getString("app_channel", "");
        // The watcher is already attached, so this prefill from the stored app channel also sets
        // the label colour.
        edt_channel.setText(app_channel);

        // State 0 loads config only to set the channel row's visibility, without leaving the
        // screen.
        getSystemConfiguration(0);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_man:
                flag = "1";
                // Tapping either side also records first_select_sex; nothing is sent until the
                // choice is confirmed through the button.
                UserPrefs.getInstance().putBoolean("first_select_sex",true);
                notFirst = true;
                ivMan.setImageResource(R.mipmap.icon_man_select);
                ivWoman.setImageResource(R.mipmap.icon_woman_un_select);
                ivHint.setImageResource(R.mipmap.icon_bt_man);
                break;
            case R.id.rl_woman:
                notFirst = true;
                UserPrefs.getInstance().putBoolean("first_select_sex",true);
                flag = "2";
                ivWoman.setImageResource(R.mipmap.icon_woman_select);
                ivMan.setImageResource(R.mipmap.icon_man_un_select);
                ivHint.setImageResource(R.mipmap.icon_bt_woman);
                break;
            case R.id.btn:
                showPromptDialog();
                break;
            case R.id.back_img:
                finish();
                break;
        }
    }

    /**
     * 更新用户信息
     */
    private void updateUserInformation() {
        HashMap hashMap = new HashMap();
        // Sex is always sent; channel is added only when the field is non-empty, so a cleared
        // field leaves it out of the request.
        hashMap.put("sex", flag);

        if (!TextUtils.isEmpty(edt_channel.getText())) {
            hashMap.put("channel", edt_channel.getText().toString());
        }

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The response string is parsed as a wrapper in which code "0" means success; any
                // other code shows the server's message and the user stays here.
                BaseBean<UserInfoBean> bean = gson.fromJson((String) data, type);

                if ("0".equals(bean.getCode())) {
                    // User info is saved and auto_login set before the config reload with state 1,
                    // which moves the user on to the next screen.
                    UserInfoUtils.getInstance().saveUserInfo(bean.getData());
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    getSystemConfiguration(1);
                } else {
                    ToastUtils.showToast(SexSelectionActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(SexSelectionActivity.this, "网络异常,请重试");
            }
        }, "post", hashMap, "api/User.Info/update");
    }

    /**
     * 获取系统配置返回接口
     *
     * @param state 为 0 时不跳转首页
     */
    private void getSystemConfiguration(int state) {
        //获取配置
        HashMap hashMap = new HashMap();

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();

                BaseBean<SystemConfigurationBean> dataBean = gson.fromJson((String) data, type);

                if ("0".equals(dataBean.getCode())) { //业务层是0
                    SystemConfigurationBean dateBean = dataBean.getData();

                    SystemConfigurationBean.UpgradeBean upgrade = dateBean.getUpgrade();
                    // Each list or string is stored only when present and non-empty, so a missing
                    // field in a later response keeps the value stored earlier.
                    if (dateBean.getProfessions() != null && dateBean.getProfessions().size() > 0) {
                        AppPrefs.getInstance().put("professions_data", dataBean.getData().getProfessions());
                    }

                    if (dataBean.getData().getHobbys() != null && dataBean.getData().getHobbys().size() > 0) {
                        AppPrefs.getInstance().put("hobby_data", dataBean.getData().getHobbys());
                    }

                    if (!TextUtils.isEmpty(dataBean.getData().getReply_time_limit())) {

                        AppPrefs.getInstance().putString("reply_time_limit", dataBean.getData().getReply_time_limit());
                    }
                    if (!TextUtils.isEmpty(dataBean.getData().getGift_download_delay())){
                        // Stored under the key gift_doneload_delay, which differs from the field
                        // name, so readers must use exactly this key.
                        AppPrefs.getInstance().putString("gift_doneload_delay", dataBean.getData().getGift_download_delay());
                    }
                    if (upgrade != null) {

                        AppConfig2.getInstance().saveUpgrade(upgrade);
                    }
                    // The whole config is saved whether or not an upgrade part was present.
                    AppConfig2.getInstance().saveConfig(dateBean);

                    UserPrefs.getInstance().putBoolean("auto_login", true);

                    // Only the exact value "0" hides the channel input and its divider line; null
                    // or any other value shows them.
                    if (TextUtils.equals(dataBean.getData().getShow_input_channel(),"0")) {
                        ll_channel.setVisibility(View.GONE);
                        view_line.setVisibility(View.GONE);
                    } else {
                        ll_channel.setVisibility(View.VISIBLE);
                        view_line.setVisibility(View.VISIBLE);
                    }

                    // Flag is checked before state, so with flag "2" certification starts even on
                    // the state-0 load; that call opens the main screen on success.
                    if ("2".equals(flag)) {

                        initCertIfi();  //初始化认证
                        return;
                    }

                    // On the opening load (state 0) a male or untouched choice stops here; state 1
                    // opens the main screen and closes this one.
                    if (state == 0) {
                        return;
                    }
                    //跳转到首页
                    Intent intent = new Intent(SexSelectionActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // A non-zero code hides the loading dialog and shows the server's message as a
                    // long toast.
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(), dataBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }
        }, "post", hashMap, "api/User.Info/getConfig");

    }

    public void showPromptDialog() {
        // On confirm the update request is started and gender is stored right away, before the
        // server answers, so the stored value does not depend on the request succeeding.
        dialog.showCommonDialog("温馨提示", "请您慎重选择性别,选择后不可更改", "确定", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPrefs mUserpref = UserPrefs.getInstance();
                if ("1".equals(flag)) {

                    updateUserInformation();
                } else if ("2".equals(flag)) {

                    updateUserInformation();

                }
                ///记录用户选择的性别
                mUserpref.putString("gender", flag);
            }
        });
    }

    /**
     * 初始化主播认证
     */
    private void initCertIfi() {
        HashMap params = new HashMap();
        // Certification is a GET with no parameters; only the response code is read, where "0"
        // opens the main screen and finishes this one and any other code is shown as a toast.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> returnObj = new Gson().fromJson((String) data, type);

                if ("0".equals(returnObj.getCode())) {

                    Intent intent = new Intent(SexSelectionActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    ToastUtils.showToast(SexSelectionActivity.this, returnObj.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(SexSelectionActivity.this, "网络异常,请重试");
            }
        }, "get", params, "api/User.Anchor/initCertification");
    }
}
