/*
 * Lets the user bind a withdrawal account, either a bank card or an Alipay account, and shows an
 * already bound account as read-only. Each screen load fetches the bind info, and the response's
 * show type decides which of the two selector icons appear. The int field type records the chosen
 * kind, and a preference stored under key "0" keeps that choice between fetches. Confirming posts
 * the entered number and name to a bank or an Alipay endpoint. When an account is already bound,
 * the change-bind icon sends the user to the customer chat screen instead.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CommissionBean;
import com.tornenex.iol.bean.WithdrawInfo;
import com.tornenex.iol.utils.NumSpaceTextWatcher;
import com.tornenex.iol.utils.StringUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现账号绑定
 */
public class WithdrawCrashBindCardV2Activity extends BaseActivity {

    /**
     * 不允许输入的字符
     */
    public static final String CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]";

    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;

    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;

    @BindView(R.id.back_img)
    ImageView imgBack;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    /**
     * Real-name input shared by both account kinds; initView attaches the character filter built
     * by getInputFilter to it.
     */
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Account input shared by both kinds: it holds the card number when type is 0 and the Alipay
     * account when type is 1.
     */
    @BindView(R.id.et_bank)
    EditText etNumber;

    /**
     * Together with iv_bank this forms a two-way selector: each click swaps the pair's drawables
     * so that only the chosen one shows its active icon.
     */
    @BindView(R.id.iv_alipay)
    ImageView iv_alipay;
    @BindView(R.id.iv_bank)
    ImageView iv_bank;

    /**
     * Package id read from the launching intent; initParams() sends it to the bind-info request
     * only when it is non-empty.
     */
    private String id;

    /**
     * Wires the inputs, the dialog and the three click listeners. The dialog must exist before
     * iv_change_bind can be clicked, because that listener uses it.
     */
    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("提现账号绑定");

        etNumber.addTextChangedListener(new NumSpaceTextWatcher(etNumber, 4, null));
        etName.setFilters(new InputFilter[]{getInputFilter()});
        // A single dialog is reused by both change-bind prompts and by their confirm buttons,
        // which call dismissDialog on it.
        dialog = new BaseDialog(this);
        // Only shown once an account is bound (see getWithdrawInfo). The message it shows depends
        // on the current type, and its confirm button opens CustomeChatActivity, so rebinding is
        // not done on this screen.
        iv_change_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    dialog.showCommonDialog("温馨提示",
                            "如需换绑银行卡账号请联系客服~", "联系客服", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(WithdrawCrashBindCardV2Activity.this, CustomeChatActivity.class));
                                    dialog.dismissDialog();
                                }
                            });
                }
                if (type == 1) {
                    dialog.showCommonDialog("温馨提示",
                            "如需换绑支付宝账号请联系客服~", "联系客服", "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(WithdrawCrashBindCardV2Activity.this, CustomeChatActivity.class));
                                    dialog.dismissDialog();
                                }
                            });
                }
            }
        });
        // Selecting Alipay sets type to 1 and saves "1" under preference key "0". When both icons
        // are visible, getWithdrawInfo reads that key back to choose which icon looks active.
        iv_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 1;
                AppPrefs.getInstance().put("0",""+type);
                iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay);
                iv_bank.setImageResource(R.mipmap.icon_withdraw_bank_no);
                // The new type is passed as state, so the fetch lays out the fields for Alipay,
                // either locked with the bound account or editable.
                getWithdrawInfo(type);
            }
        });
        // Mirror of the Alipay listener: it sets type to 0, saves "0" and refetches in bank mode.
        iv_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 0;
                AppPrefs.getInstance().put("0",""+type);
                iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay_no);
                iv_bank.setImageResource(R.mipmap.icon_withdraw_bank);
                getWithdrawInfo(type);
            }
        });
    }

    /**
     * 不允许输入的字符
     */
    public InputFilter getInputFilter() {
        // Android calls filter with the inserted text in source[start, end). Returning "" drops
        // the insertion and returning null keeps it as typed.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, and returning "" for them still lets the
                // deletion go through.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                for (int i = start; i < end; i++) {
                    // Each check looks at the whole inserted text, not at character i. Any
                    // character outside the basic CJK range rejects it unless the text also
                    // contains either of the two full-width punctuation marks. Typing "a" is
                    // rejected; typing a single CJK ideograph is accepted.
                    if (stringFilterChinese(source) && !(source.toString().contains("。") || source.toString().contains("，")))
                        return "";
                    // Also rejects the insertion when it appears as a substring of the bracketed
                    // constant string.
                    if (CHINESE_RADICAL_DIGISTS.contains(source)) {
                        return "";
                    }
                }
                return null;
            }
        };
        return filter;
    }

    /**
     * 是否包含非汉字字符
     */
    public boolean stringFilterChinese(CharSequence str) {
        // The character class matches one character outside U+4E00 to U+9FA5, so find() succeeds
        // on the first such character. A string mixing an ideograph and "a" gives true, two
        // ideographs give false, and an empty string gives false.
        String regEx = "[^\u4e00-\u9fa5]";
        Pattern pat = Pattern.compile(regEx);
        Matcher matcher = pat.matcher(str);
        if (matcher.find()) {
            return true;
        }
        return false;
    }

    /**
     * Refetches whenever the screen returns to the foreground, which also covers the first
     * display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Always lays out the bank state (state 0); the type field is not reset here, so confirm
        // still acts on the last selection.
        getWithdrawInfo(0);
    }

    @OnClick({R.id.back_img})
    public void back() {
        finish();
    }

    @BindView(R.id.comfirm_btn)
    Button btnConfirm;

    /**
     * realName and aliAccount are filled only by the Alipay branch of confirmWithdraw, which runs
     * just before initParams(boolean) reads them.
     */
    private String realName;
    private String aliAccount;

    private String mOldAliAccount;

    /**
     * Validates the inputs that belong to the current type, showing a toast and returning at the
     * first empty one, then sends the matching request. Exactly one branch runs, because type is
     * either 0 or 1.
     */
    @OnClick({R.id.comfirm_btn})
    public void confirmWithdraw() {
        // Bank path: the number is checked first, then the name; the values are read again later
        // by initWithdrawParams.
        if (type == 0) {
            if (TextUtils.isEmpty(etNumber.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                ToastUtils.showToast(this, "请输入姓名");
                return;
            }
            withDraw();
        }
        if (type == 1) {
            // Both values are trimmed and saved into fields before they are checked, because
            // bindAliAccount builds its parameters from these fields, not from the views.
            realName = etName.getText().toString().trim();
            aliAccount = etNumber.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.showToast(this, R.string.please_input_your_name);
                return;
            }
            if (TextUtils.isEmpty(aliAccount)) {
                ToastUtils.showToast(this, R.string.please_input_you_ali_account);
                return;
            }
            // With isChange false, the request carries only real_name and account.
            bindAliAccount("api/User.Info/bindAlipay", false);
        }
    }


    /**
     * Bound account details copied from the last successful bind-info response and used to fill
     * the locked fields' hints.
     */
    private String bankName;
    private String bankNo;
    private String aliName;
    private String aliNo;

    /**
     * Selected account kind: 0 is bank and 1 is Alipay. It starts at 0, and inside the callbacks
     * it is hidden by a local variable also named type.
     */
    private int type;

    private WithdrawInfo withdrawInfo;
    /**
     * Server-sent display mode: "0" shows both selectors, "1" only bank, "2" only Alipay. Any
     * other value leaves the selectors untouched.
     */
    private String showType;
    private BaseDialog dialog;
    private boolean isAlipayStatus;
    @BindView(R.id.iv_change_bind)
    ImageView iv_change_bind;

    /**
     * Fetches the bind info and rebuilds the screen for the given state (0 bank, 1 Alipay). A
     * bound account locks both inputs, hides the confirm button and shows the change-bind icon; an
     * unbound one does the reverse.
     */
    private void getWithdrawInfo(final int state) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                // This local Type hides the int field type, which is why the method relies on its
                // state parameter and never reads the field.
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) data, type);
                // Only code "0" updates anything; any other code leaves the screen exactly as it
                // was.
                if ("0".equals(baseBean.getCode())) {
                    withdrawInfo = baseBean.getData();
                    bankName = baseBean.getData().getBankRealname();
                    bankNo = baseBean.getData().getBankAccount();
                    aliName = baseBean.getData().getAlipayRealname();
                    aliNo = baseBean.getData().getAlipayAccount();
                    showType = baseBean.getData().getShow_type();
                    if (showType.equals("0")) {
                        iv_bank.setVisibility(View.VISIBLE);
                        iv_alipay.setVisibility(View.VISIBLE);
                        // A missing preference defaults to "0", so the bank icon looks active
                        // until the user picks Alipay.
                        String preType = AppPrefs.getInstance().get("0", "0");
                        if (preType.equals("0")) {
                            iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay_no);
                            iv_bank.setImageResource(R.mipmap.icon_withdraw_bank);
                        } else {
                            iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay);
                            iv_bank.setImageResource(R.mipmap.icon_withdraw_bank_no);

                        }
                        // An empty or null bankNo counts as unbound.
                        if (state == 0) {
                            if (!TextUtils.isEmpty(bankNo)) {
                                // Turning off the cursor, touch focus and focus together keeps the
                                // fields from being edited while the bound account is shown.
                                btnConfirm.setVisibility(View.GONE);
                                iv_change_bind.setVisibility(View.VISIBLE);
                                etNumber.setCursorVisible(false);
                                etNumber.setFocusableInTouchMode(false);
                                etNumber.setFocusable(false);
                                etName.setCursorVisible(false);
                                etName.setFocusableInTouchMode(false);
                                etName.setFocusable(false);
                                etNumber.setHint(bankNo);
                                // Names are passed to StringUtils.getStarString with index ranges
                                // by length: 3 characters give indexes 1 to 2, and 2 characters
                                // give 0 to 1. Any other length is shown as is.
                                if (bankName.length() == 3) {
                                    etName.setHint(StringUtils.getStarString(bankName, 1, bankName.length() - 1));
                                } else if (bankName.length() == 2) {
                                    etName.setHint(StringUtils.getStarString(bankName, 0, bankName.length() - 1));

                                } else {
                                    etName.setHint(bankName);
                                }
                            } else {
                                // Unbound: the fields are re-enabled and their hints reset. This
                                // matters when the user switches from a bound kind to an unbound
                                // one, because the lock from the earlier layout would otherwise
                                // stay.
                                btnConfirm.setVisibility(View.VISIBLE);
                                iv_change_bind.setVisibility(View.GONE);
                                etNumber.setCursorVisible(true);
                                etNumber.setFocusableInTouchMode(true);
                                etNumber.setFocusable(true);
                                etName.setCursorVisible(true);
                                etName.setFocusableInTouchMode(true);
                                etName.setFocusable(true);
                                etNumber.setHint("请输入银行卡号");
                                etName.setHint("请输入银行卡对应姓名");
                            }
                        }
                        if (state == 1) {
                            if (!TextUtils.isEmpty(aliNo)) {
                                btnConfirm.setVisibility(View.GONE);
                                iv_change_bind.setVisibility(View.VISIBLE);
                                etNumber.setCursorVisible(false);
                                etNumber.setFocusableInTouchMode(false);
                                etNumber.setFocusable(false);
                                etName.setCursorVisible(false);
                                etName.setFocusableInTouchMode(false);
                                etName.setFocusable(false);
                                // The range runs from 0 to length minus 4, so an 11-character
                                // account passes indexes 0 to 7 to getStarString2.
                                etNumber.setHint(StringUtils.getStarString2(aliNo, 0, aliNo.length() - 4));
                                if (aliName.length() == 3) {
                                    etName.setHint(StringUtils.getStarString(aliName, 1, aliName.length() - 1));
                                } else if (aliName.length() == 2) {
                                    etName.setHint(StringUtils.getStarString(aliName, 0, aliName.length() - 1));

                                } else {
                                    etName.setHint(aliName);
                                }
                            } else {
                                btnConfirm.setVisibility(View.VISIBLE);
                                iv_change_bind.setVisibility(View.GONE);
                                etNumber.setCursorVisible(true);
                                etNumber.setFocusableInTouchMode(true);
                                etNumber.setFocusable(true);
                                etName.setCursorVisible(true);
                                etName.setFocusableInTouchMode(true);
                                etName.setFocusable(true);
                                etNumber.setHint("请输入支付宝账号");
                                etName.setHint("请输入支付宝对应姓名");
                            }
                        }
                    }
                    // Bank only: the Alipay icon is hidden and the bank icon is forced active.
                    // Only state 0 is laid out in this branch.
                    if (showType.equals("1")) {
                        iv_bank.setVisibility(View.VISIBLE);
                        iv_alipay.setVisibility(View.GONE);
                        iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay_no);
                        iv_bank.setImageResource(R.mipmap.icon_withdraw_bank);
                        // Saves the show type as the stored selection, so a later "0" response
                        // starts with the icon that matches this mode.
                        AppPrefs.getInstance().put("0", showType);
                        if (state == 0) {
                            if (!TextUtils.isEmpty(bankNo)) {
                                btnConfirm.setVisibility(View.GONE);
                                iv_change_bind.setVisibility(View.VISIBLE);
                                etNumber.setCursorVisible(false);
                                etNumber.setFocusableInTouchMode(false);
                                etNumber.setFocusable(false);
                                etName.setCursorVisible(false);
                                etName.setFocusableInTouchMode(false);
                                etName.setFocusable(false);
                                etNumber.setHint(bankNo);
                                if (bankName.length() == 3) {
                                    etName.setHint(StringUtils.getStarString(bankName, 1, bankName.length() - 1));
                                } else if (bankName.length() == 2) {
                                    etName.setHint(StringUtils.getStarString(bankName, 0, bankName.length() - 1));

                                } else {
                                    etName.setHint(bankName);
                                }
                            } else {
                                btnConfirm.setVisibility(View.VISIBLE);
                                iv_change_bind.setVisibility(View.GONE);
                                etNumber.setCursorVisible(true);
                                etNumber.setFocusableInTouchMode(true);
                                etNumber.setFocusable(true);
                                etName.setCursorVisible(true);
                                etName.setFocusableInTouchMode(true);
                                etName.setFocusable(true);
                                etNumber.setHint("请输入银行卡号");
                                etName.setHint("请输入银行卡对应姓名");
                            }
                        }
                    }
                    // Alipay only: the mirror of the bank-only branch. Only state 1 is laid out,
                    // so the state 0 fetch from onResume skips the field layout here.
                    if (showType.equals("2")) {
                        iv_bank.setVisibility(View.GONE);
                        iv_alipay.setVisibility(View.VISIBLE);
                        iv_alipay.setImageResource(R.mipmap.icon_withdraw_alipay);
                        iv_bank.setImageResource(R.mipmap.icon_withdraw_bank_no);
                        AppPrefs.getInstance().put("0", showType);
                        if (state == 1) {
                            if (!TextUtils.isEmpty(aliNo)) {
                                btnConfirm.setVisibility(View.GONE);
                                iv_change_bind.setVisibility(View.VISIBLE);
                                etNumber.setCursorVisible(false);
                                etNumber.setFocusableInTouchMode(false);
                                etNumber.setFocusable(false);
                                etName.setCursorVisible(false);
                                etName.setFocusableInTouchMode(false);
                                etName.setFocusable(false);
                                etNumber.setHint(StringUtils.getStarString2(aliNo, 0, aliNo.length() - 4));
                                if (aliName.length() == 3) {
                                    etName.setHint(StringUtils.getStarString(aliName, 1, aliName.length() - 1));
                                } else if (aliName.length() == 2) {
                                    etName.setHint(StringUtils.getStarString(aliName, 0, aliName.length() - 1));

                                } else {
                                    etName.setHint(aliName);
                                }
                            }else {
                                btnConfirm.setVisibility(View.VISIBLE);
                                iv_change_bind.setVisibility(View.GONE);
                                etNumber.setCursorVisible(true);
                                etNumber.setFocusableInTouchMode(true);
                                etNumber.setFocusable(true);
                                etName.setCursorVisible(true);
                                etName.setFocusableInTouchMode(true);
                                etName.setFocusable(true);
                                etNumber.setHint("请输入支付宝账号");
                                etName.setHint("请输入支付宝对应姓名");
                            }
                        }
                    }

                }
            }

            // Network failures are ignored, so the screen keeps its previous layout.
            @Override
            public void onFail(Object data) {

            }
        }, "get", initParams(), "api/wallet.withdraw/getAccountBindInfo");
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Read once when the activity starts; initParams() uses it for every bind-info request.
        id = getIntent().getStringExtra("integral_id");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(id)) {
            map.put("package_id", id);
        }
        return map;
    }

    /**
     * Bank bind parameters are taken straight from the views, trimmed, and an empty value is left
     * out of the map rather than sent blank.
     */
    private HashMap<String, String> initWithdrawParams() {
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(etNumber.getText().toString().trim())) {
            map.put("bankAccountNo", etNumber.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
            map.put("bankAccountName", etName.getText().toString().trim());
        }
        return map;
    }

    /**
     * Posts the bank card binding with a loading dialog that is hidden on both success and
     * failure. A successful bind triggers a refetch, which locks the fields once the server
     * reports the card.
     */
    private void withDraw() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                BaseBean<CommissionBean> baseBean = jsonParser.fromJson((String) data, type);
                if ("0".equals(baseBean.getCode())) {
                    // The outer field has to be named explicitly here, because the local variable
                    // type declared above hides it.
                    getWithdrawInfo(WithdrawCrashBindCardV2Activity.this.type);
                    ToastUtils.showToast(WithdrawCrashBindCardV2Activity.this, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(WithdrawCrashBindCardV2Activity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                ToastUtils.showToast(WithdrawCrashBindCardV2Activity.this, "绑定失败，请稍后重试");
            }
        }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdraw");
    }

    /**
     * Posts the Alipay binding to the given url. Unlike withDraw it shows no loading dialog and
     * does not refetch on success; it only shows a toast.
     */
    private void bindAliAccount(String url, boolean isChange) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {

                BaseBean baseBean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(WithdrawCrashBindCardV2Activity.this, R.string.bind_ali_account_success);
                } else {
                    ToastUtils.showToast(WithdrawCrashBindCardV2Activity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", initParams(isChange), url);
    }

    /**
     * Overload of initParams() used for Alipay. With isChange it sends old_account, new_account
     * and real_name; without it, real_name and account, for example real_name set to the entered
     * name and account set to the entered account.
     */
    private HashMap<String, String> initParams(boolean isChange) {
        HashMap<String, String> map = new HashMap<>();
        if (isChange) {
            map.put("old_account", mOldAliAccount);
            map.put("new_account", aliAccount);
            map.put("real_name", realName);
        } else {
            map.put("real_name", realName);
            map.put("account", aliAccount);
        }
        return map;
    }


    @Override
    public int initContentView() {
        return R.layout.withdraw_crash_card_v2_activity;
    }

}
