/*
 * Lets the user bind a bank card number and account holder name for withdrawals, or shows an
 * already bound card masked and read-only. Each onResume posts to api/Wallet.Withdraw/getInfoV2,
 * and the response switches the screen between editable mode, with the confirm button, and locked
 * mode, with the change-bind icon. Confirming checks that both fields are non-empty and posts them
 * to api/Wallet.Withdraw/withdraw. A "0" response code re-fetches the info so the screen locks.
 * The change-bind icon opens a dialog whose positive action opens the customer chat screen.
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

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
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

public class WithdrawCrashBindCardActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;
    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;
    @BindView(R.id.et_bank)
    EditText etNumber;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.comfirm_btn)
    Button btnConfirm;
    @BindView(R.id.iv_change_bind)
    ImageView iv_change_bind;

    /**
     * Created once in initView and reused for every tap on the change-bind icon.
     */
    private BaseDialog dialog;
    /**
     * Holds the data of the last getInfoV2 response whose code was "0"; it is only written.
     */
    private WithdrawInfo withdrawInfo;

    /**
     * Not compiled as a pattern: the name filter rejects an input chunk when this string contains
     * it as a plain substring.
     */
    public static final String CHINESE_RADICAL_DIGISTS = "[\u72ad\u51f5\u5ddb\u5196\u6c35\u5ef4\u7e9f\u8ba0\u793b\u4ebb\u9485\u5b80\u4ea0\u5fc4\u8fb6\u5f0b\u9963\u5202\u961d\u51ab\u5369\u7592\u8279\u758b\u8c78\u5182\u5338\u624c\u4e2c\u5c6e\u8864\u52f9\u5f73\u5f61]";
    /**
     * These three are refreshed on each successful getInfoV2 response; a non-empty bankNo is what
     * puts the screen into locked mode.
     */
    private String showBank;
    private String bankName;
    private String bankNo;

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("提现账号绑定");
        etNumber.addTextChangedListener(new NumSpaceTextWatcher(etNumber, 4, null));
        // Every insertion into the name field passes through getInputFilter, including pasted
        // text.
        etName.setFilters(new InputFilter[]{getInputFilter()});
        dialog = new BaseDialog(this);
        iv_change_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive action is handled here: it opens the customer chat and then
                // dismisses the dialog.
                dialog.showCommonDialog("温馨提示", "如需换绑银行卡账号请联系客服~", "联系客服", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(WithdrawCrashBindCardActivity.this, CustomeChatActivity.class));
                        dialog.dismissDialog();
                    }
                });
            }
        });

    }

    /**
     * Returning "" drops the inserted chunk and returning null keeps it. Typing "A" is dropped
     * because it holds a non-Han character. Typing a single Han character is kept unless the
     * radical string contains it. A chunk holding a non-Han character is kept only if it also has
     * "。" or "，".
     */
    public InputFilter getInputFilter() {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Deletions arrive with an empty source, and replacing them with "" still deletes.
                if (TextUtils.isEmpty(source)) {
                    return "";
                }
                // Each pass tests the whole source, not the character at i, so the first pass
                // settles the result.
                for (int i = start; i < end; i++) {
                    // "。" and "，" are non-Han under the pattern themselves, so "张，" passes here
                    // while "A" or "张a" is dropped.
                    if (stringFilterChinese(source)
                            && !source.toString().contains("。")
                            && !source.toString().contains("，")
                            ) {
                        return "";
                    }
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
     * 是否含有非汉字字符
     */
    public boolean stringFilterChinese(CharSequence str) {
        // Matches any character outside U+4E00–U+9FA5, so find() is true if at least one is
        // present and false for empty input.
        Pattern pattern = Pattern.compile("[^\\u4E00-\\u9FA5]");//不属于汉字的字符
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }

    @Override
    public int initContentView() {
        return R.layout.withdraw_crash_card_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading here refreshes the bound state each time the screen returns to the front, for
        // example after the customer chat.
        getWithdrawInfo();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.comfirm_btn)
    public void confirmWithdraw() {
        // Both checks trim first, so input made only of whitespace counts as empty.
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

    /**
     * A response code other than "0", or a failed request, leaves the fields, flags and visibility
     * as they were.
     */
    private void getWithdrawInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    withdrawInfo = baseBean.getData();

                    showBank = baseBean.getData().getInputbankNo();
                    bankName = baseBean.getData().getBankAccountName();
                    bankNo = baseBean.getData().getBankAccountNo();
                    // Locked mode shows the stored values masked as hints and makes both fields
                    // unfocusable, so they cannot be edited.
                    if (!TextUtils.isEmpty(bankNo)) {
                        btnConfirm.setVisibility(View.GONE);
                        iv_change_bind.setVisibility(View.VISIBLE);
                        etNumber.setCursorVisible(false);
                        etNumber.setFocusableInTouchMode(false);
                        etNumber.setFocusable(false);
                        etName.setCursorVisible(false);
                        etName.setFocusableInTouchMode(false);
                        etName.setFocusable(false);
                        // The range runs from 0 to length - 4, so for a 16-digit number
                        // getStarString2 gets 0 to 12 and the last four digits lie outside it.
                        etNumber.setHint(StringUtils.getStarString2(bankNo, 0, bankNo.length() - 4));
                        // The masked range depends on the name length. For three characters it is
                        // 1 to 2, for two characters it is 0 to 1, and any other length is shown
                        // as is.
                        if (bankName.length() == 3) {
                            etName.setHint(StringUtils.getStarString(bankName, 1, bankName.length() - 1));
                        } else if (bankName.length() == 2) {
                            etName.setHint(StringUtils.getStarString(bankName, 0, bankName.length() - 1));
                        } else {
                            etName.setHint(bankName);
                        }
                    } else {
                        // Unbound mode restores editing and the confirm button, undoing any
                        // earlier locked state.
                        btnConfirm.setVisibility(View.VISIBLE);
                        iv_change_bind.setVisibility(View.GONE);
                        etNumber.setCursorVisible(true);
                        etNumber.setFocusableInTouchMode(true);
                        etNumber.setFocusable(true);
                        etName.setCursorVisible(true);
                        etName.setFocusableInTouchMode(true);
                        etName.setFocusable(true);
                    }
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParams(), "api/Wallet.Withdraw/getInfoV2");
    }

    /**
     * getInfoV2 is posted with an empty parameter map.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        return map;
    }

    /**
     * A key is added only when its trimmed field is non-empty. confirmWithdraw has already ensured
     * that both are.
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
     * The loading dialog shown here is hidden in both callbacks before any toast appears.
     */
    private void withDraw() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                // The response is parsed as BaseBean<CommissionBean>, but only its code and msg
                // are read.
                BaseBean<CommissionBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    // On success the info is re-fetched so the screen switches to locked mode. The
                    // server message is shown whether the code is "0" or not.
                    getWithdrawInfo();
                    ToastUtils.showToast(WithdrawCrashBindCardActivity.this, baseBean.getMsg());
                } else {
                    ToastUtils.showToast(WithdrawCrashBindCardActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                // A failed request shows a fixed retry message instead of a server message.
                ToastUtils.showToast(WithdrawCrashBindCardActivity.this, "绑定失败，请稍后重试");
            }
        }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdraw");
    }
}
