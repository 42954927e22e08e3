/*
 * Lets the user withdraw earned commission. On each resume it posts to the share-commission info
 * endpoint, parses the BaseBean<WithdrawShareInfo> reply, and fills in the available amount, the
 * amount hint and the bank name and number rows. The amount field is checked live against that
 * available amount, the name field passes through an input filter, and the bank number field uses
 * NumSpaceTextWatcher. Confirm sends the trimmed amount, plus any filled bank fields, to the
 * withdraw endpoint; a success reply clears the field and reloads the info. Fields set by the info
 * reply are read later by the amount watcher, pickAll and onPause.
 */
package com.tornenex.iol.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.WithdrawShareInfo;
import com.tornenex.iol.utils.NumSpaceTextWatcher;
import com.tornenex.iol.utils.ShareUtils;
import com.tornenex.iol.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommissionPickActivity extends BaseActivity {

    /**
     * Available amount as text from the last successful info reply; it stays null until that reply
     * arrives, which the amount watcher and pickAll both depend on.
     */
    private String commissionCanPick;

    private String mBankName;
    private String mBankNum;
    private String showBank;
    private String totalCommission;

    /**
     * Trimmed amount text captured on confirm and sent as the money parameter.
     */
    private String pickSum;
    private String note;
    private String minPickSum;
    private String inviteNum;

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.sum_edit)
    EditText edtCommissionPick;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.error_tips)
    TextView tvInputTips;
    @BindView(R.id.tv_money)
    TextView tvCommissonCanPick;
    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;
    @BindView(R.id.et_bank)
    EditText etNumber;
    @BindView(R.id.et_name)
    EditText etName;


    //汉字偏旁部首，姓名中不允许输入
    public static final String CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]";

    @Override
    public int initContentView() {
        return R.layout.activity_commission_pick;
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("收益提现");
        // Compares the typed amount with commissionCanPick on each change and shows the max-amount
        // tip only when it is larger; e.g. with 50.00 available, typing 60 shows the tip and 45
        // hides it.
        edtCommissionPick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().isEmpty()) {
                        if (Float.parseFloat(String.valueOf(s)) > Float.parseFloat(commissionCanPick)) {
                            tvInputTips.setVisibility(View.VISIBLE);
                            tvInputTips.setText(R.string.draw_crash_max_tips);
                        } else {
                            tvInputTips.setVisibility(View.GONE);

                        }
                    } else {
                        tvInputTips.setVisibility(View.GONE);

                    }
                } catch (Exception e) {
                    // Any parse failure ends here and just hides the tip, such as a lone "." or
                    // commissionCanPick still being null before the info reply.
                    tvInputTips.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etNumber.addTextChangedListener(new NumSpaceTextWatcher(etNumber, 4, null));
        etName.setFilters(new InputFilter[]{getInputFilter()});

    }

    @Override
    public void initData() {
        super.initData();
        // The dialog shown here is hidden by the callbacks of the info request that onResume
        // starts.
        showLoadingDialog();
    }

    /**
     * Returns a filter that drops inserted text by returning an empty string when it holds a
     * character outside the Han range and contains neither "。" nor "，", or when it occurs within
     * CHINESE_RADICAL_DIGISTS; returning null keeps the text. Each check looks at the whole
     * source, so typing "a" is dropped while a single Han character not in the constant is kept.
     */
    public InputFilter getInputFilter() {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, and an empty replacement lets them go
                // through.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                    if (stringFilterChinese(source) && !source.toString().contains("。") && !source.toString().contains("，")) {
                        return "";
                    } else if (CHINESE_RADICAL_DIGISTS.contains(source)) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

    /**
     * Returns true when Matcher.find meets at least one character outside U+4E00 to U+9FA5; e.g.
     * "x1" gives true, while text made only of characters in that range gives false.
     */
    public boolean stringFilterChinese(CharSequence source) {// 判断非中文的正则表达式
        String regEx = "[^\\u4E00-\\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(source);
        if (m.find()) {// 此时含有非汉字字符返回true,否则返回false
            return true;
        } else {
            return false;
        }
    }

    /**
     * The ap value from the last successful info reply; onPause copies it to AppPrefs when it is
     * non-empty.
     */
    private String account;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume reloads the amounts and bank rows each time the screen
        // returns to the foreground.
        getWithdrawShareInfo();
    }

    /**
     * Posts an empty parameter map; the TypeToken lets Gson fill the generic WithdrawShareInfo
     * data inside BaseBean.
     */
    private void getWithdrawShareInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                Gson jp = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawShareInfo>>() {
                }.getType();
                BaseBean<WithdrawShareInfo> commissionBean = jp.fromJson((String) obj, type);
                // Only code "0" updates fields and views; any other code leaves the previous
                // values, and the dialog is still hidden.
                if ("0".equals(commissionBean.getCode())) {
                    account = commissionBean.getData().getAp();
                    totalCommission = commissionBean.getData().getTotal_commission();
                    commissionCanPick = commissionBean.getData().getCommission();
                    minPickSum = commissionBean.getData().getMin_withdraw();
                    note = commissionBean.getData().getNote();
                    showBank = commissionBean.getData().getInputbankNo();
                    mBankName = commissionBean.getData().getBankAccountName();
                    mBankNum = commissionBean.getData().getBankAccountNo();
                    tvCommissonCanPick.setText(getString(R.string.withdraw_coin_sum, commissionCanPick));
                    edtCommissionPick.setHint(getString(R.string.commisson_can_pick_text) + commissionCanPick);
                    // An inputbankNo of "1" shows both bank rows; any other value hides them.
                    if (showBank.equals("1")) {
                        llBankName.setVisibility(View.VISIBLE);
                        llBankNum.setVisibility(View.VISIBLE);
                    } else {
                        llBankName.setVisibility(View.GONE);
                        llBankNum.setVisibility(View.GONE);

                    }
                    mBankName = commissionBean.getData().getBankAccountName();
                    mBankNum = commissionBean.getData().getBankAccountNo();
                    // A stored account name is shown read-only by removing cursor and focus; when
                    // it is empty, the field is cleared and made editable again.
                    if (!TextUtils.isEmpty(mBankName)) {
                        etName.setText(mBankName);
                        etName.setCursorVisible(false);
                        etName.setFocusableInTouchMode(false);
                        etName.setFocusable(false);
                    } else {
                        etName.setText("");
                        etName.setCursorVisible(true);
                        etName.setFocusableInTouchMode(true);
                        etName.setFocusable(true);
                    }
                    // The bank number follows the same read-only or editable rule as the name.
                    if (!TextUtils.isEmpty(mBankNum)) {
                        etNumber.setText(mBankNum);
                        etNumber.setCursorVisible(false);
                        etNumber.setFocusableInTouchMode(false);
                        etNumber.setFocusable(false);

                    } else {
                        etNumber.setText("");
                        etNumber.setCursorVisible(true);
                        etNumber.setFocusableInTouchMode(true);
                        etNumber.setFocusable(true);
                    }
                }
            }


            @Override
            public void onFail(Object obj) {
                // A failure only hides the dialog; the fields keep their previous values.
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/Wallet.Withdraw/getShareCommissionInfo");
    }

    @OnClick(R.id.back_img)
    public void back() {
        // When the withdrawcash_status flag is set, it is cleared before the share web view opens
        // through ShareUtils, so each set flag opens the web view once; the screen closes in both
        // cases.
        if (UserPrefs.getInstance().getBoolean("withdrawcash_status", false)) {
            UserPrefs.getInstance().putBoolean("withdrawcash_status", false);
            new ShareUtils(this).startShareWebView();
            finish();
        } else {
            finish();
        }
    }

    @OnClick(R.id.pick_all_tv)
    public void pickAll() {//全部提现
        // Fills the field with the full available amount and puts the cursor at its end; does
        // nothing while that amount is still unset or empty.
        if (!TextUtils.isEmpty(commissionCanPick)) {
            edtCommissionPick.setText(commissionCanPick);
            edtCommissionPick.setSelection(commissionCanPick.length());
        }
    }

    @OnClick(R.id.comfirm_btn)
    public void pickMoney() {
        // The trimmed text goes straight to setShareDraw; the watcher's tip does not block
        // sending.
        pickSum = edtCommissionPick.getText().toString().trim();
        setShareDraw();
    }

    private void setShareDraw() {
        try {
            showLoadingDialog();
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onSuccess(Object obj) {
                    hideLoadingDialog();
                    Gson jp = new Gson();
                    // Parsed as a raw BaseBean, since only code and msg are read.
                    BaseBean commissionBean = jp.fromJson((String) obj, BaseBean.class);
                    // On code "0" the server message is shown, the amount cleared and the info
                    // refetched so the available amount updates; other codes only show the
                    // message.
                    if ("0".equals(commissionBean.getCode())) {
                        ToastUtils.showToast(CommissionPickActivity.this, commissionBean.getMsg());
                        edtCommissionPick.setText("");
                        getWithdrawShareInfo();
                    } else {
                        ToastUtils.showToast(CommissionPickActivity.this, commissionBean.getMsg());
                    }
                }


                @Override
                public void onFail(Object obj) {
                    hideLoadingDialog();
                }
            }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdrawShare");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always sends money; the bank number and name are added only when their trimmed text is
     * non-empty, so read-only values filled from the info reply are sent as well.
     */
    private HashMap<String, String> initWithdrawParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("money", pickSum);
        if (!TextUtils.isEmpty(etNumber.getText().toString().trim())) {//输入
            params.put("bankAccountNo", etNumber.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {//输入
            params.put("bankAccountName", etName.getText().toString().trim());
        }
        return params;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Skips the write when no info reply has set account, leaving any stored value as it was.
        if (TextUtils.isEmpty(account)) return;
        AppPrefs.getInstance().putString("pasd_key", account);
    }


    /**
     * The info request carries no parameters.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        return params;
    }
}
