/*
 * Runs a two-step phone login: the user types a phone number, asks for an SMS code, then enters
 * the code in a PIN view, which starts the login on its own. The state field picks the panel (0
 * phone entry, 1 code entry), and endTime tracks the resend countdown that gates the get-code
 * button. A successful loginByPhone stores the token and uid, then requests the server config;
 * only once that succeeds does SaveInfoTask persist config and user info and open the next screen,
 * so the order login → getSystemConfiguration → SaveInfoTask must hold. When the server answers
 * code "1028", a dialog asks the user to choose "new" or "old", and setLogin resends the login
 * using the stored phoneNumber and code.
 */
package com.tornenex.majiabao.login.activity;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.VestConfig;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;
import cn.tornenex.login.ThirdPartyLogin;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.common.sns.bean.SystemConfigurationBean;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.common.bean.UserInfoBean;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.MsgDialog;
import com.tornenex.majiabao.login.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

//登录页面
public class VestLoginPhoneActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_hint, tv_get_code,tv_getCode;
    private ImageView img_back;
    private LinearLayout llPhone,llCode;
    private TextView tv_code_hint;
    private Gson gson = new Gson();
    private EditText edt_phone_number, edt_phone_code;
    private View view_phone_line;
    private PinEntryEditText inputcode_editlinear;
    /**
     * Assigned from the config response just before SaveInfoTask runs; doInBackground reads it, so
     * the task must not start before this is set.
     */
    private SystemConfigurationBean systemConfigurationBean;
    private SaveInfoTask saveInfoTask;
    /**
     * Filled by a successful login response and later saved by SaveInfoTask.
     */
    private UserInfoBean userInfoBean;
    /**
     * Stays "1" unless the config response gives a non-empty sex status; in non-custom builds "1"
     * leads to the main screen and any other value to sex selection.
     */
    private String mSexStatus = "1";
    /**
     * Holds the plain typed number after a code request, but login() overwrites it with its Base64
     * form, which the 1028 dialog then resends unchanged.
     */
    String phoneNumber;
    /**
     * PIN digits with spaces removed, kept so the 1028 dialog can resend them.
     */
    String code;
    private MsgDialog messageDialog;
    /**
     * Read from the "mType" intent extra in initView, default 0; the value 1 makes back navigation
     * build the third-party auth UI instead of finishing.
     */
    private int mType;

    @Override
    public void onBackPressed() {
        // super runs first, so the default back handling happens before the branch below,
        // including when mType is 1.
        super.onBackPressed();
        if (mType==1){
            new ThirdPartyLogin(VestLoginPhoneActivity.this).buildAuthUiConfig();
        }
        else {
            finish();
        }
    }

    /**
     * 布局id
     */
    @Override
    public int initContentView() {
        return R.layout.activity_login_phone_vest;
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        super.initView();
        mType=getIntent().getIntExtra("mType",0);
        bindViews();
    }

    private void bindViews() {
        tv_hint = findViewById(R.id.tv_hint);
        tv_get_code = findViewById(R.id.tv_get_code);
        tv_getCode = findViewById(R.id.tv_getCode);
        img_back = findViewById(R.id.img_back);
        tv_code_hint = findViewById(R.id.tv_code_hint);
        llPhone = findViewById(R.id.ll_phone);
        llCode = findViewById(R.id.ll_code);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mType==1){
                    new ThirdPartyLogin(VestLoginPhoneActivity.this).buildAuthUiConfig();
                }
                else {
                    // On the code panel (state 1), back returns to the phone panel through
                    // changeState(1) instead of closing; state 0 means the phone panel is already
                    // showing.
                    if (state==0){
                        finish();
                    }else {
                        changeState(state);
                    }
                }
            }
        });
        edt_phone_number = findViewById(R.id.edt_phone_number);
        edt_phone_code = findViewById(R.id.edt_phone_code);
        view_phone_line = findViewById(R.id.view_phone_line);
        inputcode_editlinear = findViewById(R.id.inputcode_editlinear);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();

        tv_get_code.setOnClickListener(this);
        tv_getCode.setOnClickListener(this);
        // One watcher serves both fields, so an edit in either one re-runs the size, button and
        // spacing logic below.
        edt_phone_code.addTextChangedListener(this.textWatcher);
        edt_phone_number.addTextChangedListener(this.textWatcher);
        // Login starts as soon as the PIN view reports a complete entry; there is no separate
        // submit step.
        inputcode_editlinear.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {

            @Override
            public void onPinEntered(CharSequence str) {
                login();
            }
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 这个方法是根据相应的start和count，知道哪些文本内容变化了，变化后的文本内容是多少
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed phone text sets the font size: 20sp when it has content, 14sp when
            // empty.
            String number = edt_phone_number.getText().toString().trim();
            if (!TextUtils.isEmpty(number)) {
                edt_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            } else {
                edt_phone_number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            if (!TextUtils.isEmpty(number)) {
                // Only an exact 11-character number shows the get-code button; 10 or 12 characters
                // keep it hidden.
                if (number.length() == 11) {
                    tv_getCode.setVisibility(View.VISIBLE);
                } else {
                    tv_getCode.setVisibility(View.GONE);
                }
            } else {
                tv_getCode.setVisibility(View.GONE);
            }
            // Spacing applies only on the code panel and always writes into edt_phone_code,
            // whichever field raised the change.
            if (state==1){
                String str = s.toString(); //输入框输入的文本
                // The growth check stops recursion: setText below fires this method again with an
                // equal length, which falls to the else branch. Example: "12" becomes "1    2",
                // lastLength is set to 6, and the nested call sees 6, not more than 6, so it only
                // records the length.
                if (lastLength < str.length()) { //做判断，这样子退格的时候才不会陷入死循环
                    String str1 = clearSpace(str); //过滤出来不含空格的字符串

                    String str2 = insertSpace(str1); //获取插入空格后的字符串

                    lastLength = str2.length(); //更新记录文本的长度，如此循环(前提是空格不会自己消失）
                    edt_phone_code.setText(str2);
                    edt_phone_code.setSelection(str2.length()); //光标定位到最后位置
                } else {
                    lastLength = str.length(); //如果在有空格前提下删除了内容，则更新记录字符长度
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /*清除所有空格*/
    private String clearSpace(String s) {
        // Removes only runs of exactly four spaces, the separator insertSpace adds; single spaces
        // are left in place.
        String s2 = s.replace("    ", "");
        return s2;
    }
    /*插入空格*/
    private String insertSpace(String str){
        // Recursively puts four spaces after every character but the last, so "123" becomes "1
        // 2    3"; strings of length 0 or 1 come back unchanged.
        if(str.length() > 1){ //保证字符串长度大于1

            return (str.substring(0, 1) + "    " + insertSpace(str.substring(1, str.length())));
        }else{
            return str;
        }
    }

    /**
     * Length of the code field after the last reformat; onTextChanged compares the new length with
     * it to tell typing from deletion.
     */
    int lastLength = 0;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The key goes to the focused view first, so the trimming below works on the text after
        // that view has handled the delete.
        boolean handled = super.dispatchKeyEvent(event);
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            if(event.getKeyCode()==KeyEvent.KEYCODE_DEL){
                String s= edt_phone_code.getText().toString();
                System.out.println("l------>"+s.length());
                // On each delete key press, drops the last two characters of edt_phone_code when
                // it holds more than one; e.g. text of length 6 is cut to its first 4. The shorter
                // setText reaches the watcher's else branch, which updates lastLength.
                if (s.length()>1){
                    String str = s.substring(0,s.length()-2);

                    edt_phone_code.setText(str);
                    edt_phone_code.setSelection(str.length()); //光标定位到最后位置
                }
            }

        }
        return handled;
    }
    private void getSystemConfiguration() {
        HashMap<String, Object> params = new HashMap<>();
        // Sent with empty params right after a successful login; onFail only hides the loading
        // dialog that has stayed open since the login call.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object message) {
                Type getConfigurationType = new TypeToken<BaseBean<SystemConfigurationBean>>() {
                }.getType();
                BaseBean<SystemConfigurationBean> systemConfig = gson.fromJson((String) message, getConfigurationType);
                // Code "0" means success; lists are stored only when non-empty and strings only
                // when non-empty, so earlier stored values remain otherwise.
                if ("0".equals(systemConfig.getCode())) {
                    systemConfigurationBean = systemConfig.getData();
                    if (systemConfigurationBean.getProfessions() != null && systemConfigurationBean.getProfessions().size() > 0) {
                        AppPrefs.getInstance().put("professions_data", systemConfig.getData().getProfessions());
                    }

                    if (systemConfig.getData().getHobbys() != null && systemConfig.getData().getHobbys().size() > 0) {
                        AppPrefs.getInstance().put("hobby_data", systemConfig.getData().getHobbys());
                    }

                    if (!TextUtils.isEmpty(systemConfig.getData().getReply_time_limit())) {
                        AppPrefs.getInstance().putString("reply_time_limit", systemConfig.getData().getReply_time_limit());
                    }

                    if (!TextUtils.isEmpty(systemConfig.getData().getGift_download_delay())) {
                        AppPrefs.getInstance().putString("gift_doneload_delay", systemConfig.getData().getGift_download_delay());
                    }

                    if (!TextUtils.isEmpty(systemConfig.getData().getUser_sex_status())) {
                        mSexStatus = systemConfig.getData().getUser_sex_status();
                    }


                    // The task is created once and kept in the field; it reads
                    // systemConfigurationBean, userInfoBean and mSexStatus, all set before this
                    // point.
                    if (saveInfoTask == null) {
                        saveInfoTask = new SaveInfoTask();
                    }
                    saveInfoTask.execute();
                } else {
                    hideLoadingDialog();
                    Toast.makeText(getApplicationContext(), systemConfig.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }, "post", params, "api/User.Info/getConfig");
    }

    private void getVerificationCode(final String telephone) {
        HashMap<String, Object> params = new HashMap<>();
        // The number is sent Base64-encoded, while the hint on success shows the plain number.
        params.put("phone", Base64.encodeToString(telephone.getBytes(), Base64.DEFAULT));
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object err) {
                hideLoadingDialog();
                Toast.makeText(getApplicationContext(), "获取验证码失败，请重试！", Toast.LENGTH_LONG).show();
                // Re-enables the button that onClick disabled and relabels it as a retry.
                tv_get_code.setEnabled(true);
                tv_get_code.setText("重新获取");
            }

            @Override
            public void onSuccess(Object message) {
                hideLoadingDialog();
                BaseBean baseBean = gson.fromJson((String) message, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // On success the code panel is readied: hint text, keyboard, a 60-second
                    // countdown and focus on the code field.
                    tv_get_code.setEnabled(true);
                    tv_code_hint.setText("验证码已通过短信发送至：" + telephone);
                    showKeyboard();
                    startTimer();
                    requestFocus();
                } else {
                    Toast.makeText(VestLoginPhoneActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                    tv_get_code.setEnabled(true);
                    tv_get_code.setText("重新获取");
                }
            }
        }, "post", params, "api/User.Account/getphonecode");
    }

    /**
     * EditText获取焦点
     */
    private void requestFocus() {
        edt_phone_code.setFocusable(true);
        edt_phone_code.setFocusableInTouchMode(true);
        edt_phone_code.requestFocus();
        edt_phone_code.findFocus();
    }

    /**
     * 显示软件盘
     */
    private void showKeyboard() {
        // Shows the keyboard 300 ms after scheduling, by which time requestFocus has run; the task
        // runs on a java.util.Timer thread, not the UI thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(edt_phone_code, 0);
                }
            }
        }, 300);
    }

    private CountDownTimer timer;
    private int senconds;
    private long exitTime = 0;
    /**
     * Countdown phase read by onClick: 0 after changeState(1), 1 while ticking, 2 after finishing;
     * only 1 blocks a resend.
     */
    int  endTime;

    private void startTimer() {
        // Reset on every start so that a reused timer counts down again from 60 on the label.
        senconds = 60;
        // A single 60 s timer with 1 s ticks is created once and reused; start() restarts it for
        // each new request.
        if(timer==null) {
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    senconds--;
                    tv_get_code.setText("重新获取 ("+ senconds + ")");
                    endTime = 1;
                }
                @Override
                public void onFinish() {
                    endTime =2;
                    tv_get_code.setEnabled(true);
                    tv_get_code.setText("重新获取");
                }
            };
        }
        timer.start();
    }

    /**
     * 显示手机注销提示
     */
    private void showCancellationPhoneDialog() {
        // The dialog is built once; its listeners are set again on every show.
        if (messageDialog == null) {
            messageDialog = new MsgDialog(this, getString(R.string.recall_title), getString(R.string.recall_message), true);
        }
        messageDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();

                //新用户操作
                HashMap<String, Object> params = new HashMap<>();
                // phoneNumber here is the Base64 form set by login(), matching the first login
                // request.
                params.put("phone", phoneNumber);
                params.put("code", code);
                // Cancel sends handle "new" and OK sends "old"; both resend loginByPhone with
                // need_select_sex "1".
                params.put("handle", "new");
                params.put("need_select_sex", "1");
                setLogin(params);
            }
        });

        messageDialog.setOnClickOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();

                //老用户操作
                HashMap<String, Object> params = new HashMap<>();
                params.put("phone", phoneNumber);
                params.put("code", code);
                params.put("handle", "old");
                params.put("need_select_sex", "1");
                setLogin(params);
            }
        });
        messageDialog.show();
    }

    /**
     * 手机登陆
     */
    private void setLogin(HashMap<String, Object> params) {

        // Handles the response exactly as login() does, but sends params built by the caller.
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                Toast.makeText(VestLoginPhoneActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object message) {
                hideLoadingDialog();
                if (message != null) {
                    Gson parser = new Gson();
                    Type loginType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> baseBean = parser.fromJson((String) message, loginType);
                    // Code "0" stores token and uid and chains to the config request; "1028" opens
                    // the dialog, which calls back into this method; any other code shows the
                    // server message.
                    if ("0".equals(baseBean.getCode())) {
                        userInfoBean = baseBean.getData();

                        UserPrefs.getInstance().putString("user_token", userInfoBean.getToken());
                        UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());

                        getSystemConfiguration();
                    } else if (baseBean.getCode().equals("1028")) {
                        showCancellationPhoneDialog();
                    } else {
                        Toast.makeText(VestLoginPhoneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideLoadingDialog();
                }
            }
        }, "post", params, "api/User.Account/loginByPhone");
    }

    private void login() {
        // Spaces from the PIN view are stripped, e.g. "1 2 3 4" becomes "1234".
        code = inputcode_editlinear.getText().toString().replace(" ","");
        phoneNumber = edt_phone_number.getText().toString();
        // Encoded before it is stored in phoneNumber, so a resend from the dialog uses the same
        // encoding.
        phoneNumber = Base64.encodeToString(phoneNumber.getBytes(), Base64.DEFAULT);
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("code", code);
        params.put("need_select_sex", "1");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object msg) {
                hideLoadingDialog();
                Toast.makeText(VestLoginPhoneActivity.this, "登录失败，请重试！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object message) {
                hideLoadingDialog();
                if (message != null) {
                    Gson parser = new Gson();
                    Type loginType = new TypeToken<BaseBean<UserInfoBean>>() {
                    }.getType();
                    BaseBean<UserInfoBean> baseBean = parser.fromJson((String) message, loginType);
                    if ("0".equals(baseBean.getCode())) {
                        userInfoBean = baseBean.getData();

                        UserPrefs.getInstance().putString("user_token", userInfoBean.getToken());
                        UserPrefs.getInstance().putString("user_uid", userInfoBean.getUid());

                        getSystemConfiguration();
                    } else if (baseBean.getCode().equals("1028")) {
                        showCancellationPhoneDialog();
                    } else {
                        Toast.makeText(VestLoginPhoneActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    hideLoadingDialog();
                }
            }
        }, "post", params, "api/User.Account/loginByPhone");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_code) {
            // tv_get_code is the resend control on the code panel; taps are ignored while the
            // countdown runs (endTime 1).
            if (endTime!=1){
                phoneNumber = edt_phone_number.getText().toString();
                tv_get_code.setEnabled(false);
                changeState(0);
                getVerificationCode(phoneNumber);
            }

        }
        else if (v.getId() == R.id.tv_getCode) {
            // tv_getCode is the phone-panel button, shown only for 11-character numbers, so it has
            // no countdown check.
            phoneNumber = edt_phone_number.getText().toString();
            tv_get_code.setEnabled(false);
            changeState(0);
            getVerificationCode(phoneNumber);
        }
    }

    /**
     * changeState(0) shows the code panel and sets this to 1; changeState(1) shows the phone panel
     * and sets it to 0.
     */
    int state;//0 输入手机号，1 输入验证码
    public void changeState(int s){
        if (s==0){
            tv_hint.setText("请输入验证码");
            tv_code_hint.setVisibility(View.VISIBLE);
            llCode.setVisibility(View.VISIBLE);
            llPhone.setVisibility(View.GONE);
            tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP,30);
            state=1;
            tv_getCode.setVisibility(View.GONE);
            tv_get_code.setVisibility(View.VISIBLE);
            view_phone_line.setVisibility(View.GONE);
        }
        if (s==1){
            tv_hint.setText("手机登录");
            tv_code_hint.setVisibility(View.GONE);
            llCode.setVisibility(View.GONE);
            llPhone.setVisibility(View.VISIBLE);
            tv_hint.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            tv_get_code.setText("获取验证码");
            // Leaving the code panel clears the code text, stops the countdown and resets endTime,
            // so a new code request is allowed at once.
            edt_phone_code.setText("");
            if(timer!=null){
                timer.cancel();
            }
            state=0;
            endTime =0;
            tv_getCode.setVisibility(View.VISIBLE);
            tv_get_code.setVisibility(View.GONE);
            view_phone_line.setVisibility(View.VISIBLE);
        }
    }



    /**
     * Persists the login result and config off the UI thread, then opens the next screen;
     * onPostExecute adds nothing.
     */
    private class SaveInfoTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void... params) {
            //是否需要升级
            final SystemConfigurationBean.UpgradeBean bean = systemConfigurationBean.getUpgrade();
            // Upgrade info is saved only when the config contains it; config, user info and the
            // auto_login flag are saved in every case.
            if (bean != null) {
                AppConfig2.getInstance().saveUpgrade(bean);
            }

            AppConfig2.getInstance().saveConfig(systemConfigurationBean);
            UserInfoUtils.getInstance().saveUserInfo(userInfoBean);
            UserPrefs.getInstance().putBoolean("auto_login", true);

            Intent intent = new Intent();
            // Custom builds always open their own main activity; other builds choose main or sex
            // selection from mSexStatus.
            if (VestConfig.isCustomBuild()) {
                intent.setComponent(new ComponentName(VestLoginPhoneActivity.this, "com.tornenex.majiabao.activity.MainActivity"));
            } else {
                String activityClassName = "1".equals(mSexStatus) ? "com.tornenex.iol.activity.MainActivity" : "com.tornenex.iol.activity.SexSelectionActivity";
                intent.setComponent(new ComponentName(VestLoginPhoneActivity.this, activityClassName));
            }
            startActivity(intent);
            // Closes the login screen so that going back from the next screen does not return
            // here.
            finish();
            return null;
        }
    }
}
