/*
 * Runs a withdrawal screen where the user enters an amount to take out of their balance. Each
 * `onResume` posts to `getInfoV2` and stores the reply in fields: balance, tips, account, the
 * bound bank number and the whole `WithdrawInfo`. The views are then filled from those fields. As
 * the user types, the watcher checks the amount against the stored balance and asks `calcWithdraw`
 * for the computed figure, which is shown only if the input has not changed since. Confirm needs a
 * non-empty `bankNo`, otherwise it offers card binding. A successful withdrawal clears the inputs,
 * stores the new balance, posts an EventBus message and reloads the info.
 */
package com.tornenex.iol.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.CommissionBean;
import com.tornenex.iol.bean.EventBusBean;
import com.tornenex.iol.bean.WithdrawInfo;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.WithdrawWechatDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class WithdrawCrashActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;

    @BindView(R.id.iv_tip)
    ImageView iv_tip;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.sum_edit)
    EditText edtSum;

    @BindView(R.id.right_tv)
    TextView tvRight;

    @BindView(R.id.pick_all_tv)
    TextView tvAllSum;

    @BindView(R.id.error_tips)
    TextView tvInputErrorTips;

    @BindView(R.id.pick_tips_tv)
    TextView tvPickTips;

    @BindView(R.id.tv_state_tips)
    TextView tv_state_tips;

    @BindView(R.id.ll_state_tips)
    LinearLayout ll_state_tips;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.commission_layout)
    LinearLayout commission_layout;

    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    @BindView(R.id.ll_bank_num)
    RelativeLayout llBankNum;

    @BindView(R.id.ll_bank_name)
    RelativeLayout llBankName;

    @BindView(R.id.rl_card_manager)
    RelativeLayout rl_card_manager;

    @BindView(R.id.meizuan_amount_tv)
    TextView tvCommission;

    @BindView(R.id.commission_amount_tv)
    TextView tvMeiZuanAmount;

    @BindView(R.id.et_bank)
    TextView etNumber;

    @BindView(R.id.comfirm_btn)
    Button btnConfirm;
    /**
     * Copy of the input text taken in `confirmWithdraw` and sent as "money" by
     * `initWithdrawParams`.
     */
    private String withDrawSum;

    private String minWithdraw;

    private String aliAccount;

    /**
     * Balance string from the server. The text watcher parses it as the upper limit, and the "all"
     * button copies it into the input. It is null until the first successful info response.
     */
    private String commission;
    /**
     * Last successful `getInfoV2` payload. It is null before that, which is why `tipsTo` and the
     * `iv_tip` click check it first.
     */
    private WithdrawInfo withdrawInfo;
    /**
     * Built on the first `tipsTo` and reused afterwards, so it keeps the account it was created
     * with.
     */
    private WithdrawWechatDialog followWechat;
    private BaseDialog dialog;
    private String pickTips;

    private String pickTips2;
    private String showBank;
    /**
     * Bound bank account number from the server. Null or empty makes `confirmWithdraw` show the
     * bind-card dialog instead of submitting.
     */
    private String bankNo;

    @Override
    public int initContentView() {
        return R.layout.withdraw_crash_activity;
    }

    @Override
    public void initView () {
        super.initView();
        // Created here, before any click can reach `confirmWithdraw`, which uses it.
        dialog = new BaseDialog(this);
        tvTitle.setText("我的收益");
        edtSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A parse failure lands in the catch and leaves the tip's visibility as it was.
                // This includes input such as "." or `commission` still being null before info
                // loads.
                try {
                    if (!s.toString().isEmpty()) {
                        float currentSum = Float.parseFloat(s.toString());
                        float totalSum = Float.parseFloat(commission);

                        // Float comparison. With balance "10.5", input "12" shows the max tip,
                        // while "10.5" or "3" hides it.
                        if (currentSum > totalSum) {
                            tvInputErrorTips.setVisibility(View.VISIBLE);
                            tvInputErrorTips.setText(R.string.draw_crash_max_tips);
                        }
                        else {
                            tvInputErrorTips.setVisibility(View.GONE);
                        }
                    }
                    else {
                        tvInputErrorTips.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself, trimmed, rather than the callback argument.
                String sum = edtSum.getText().toString().trim();

                if(TextUtils.isEmpty(sum)){
                    etNumber.setText("");
                    return;
                }
                double value;
                try {
                    value = Double.parseDouble(sum);
                } catch (NumberFormatException e) {
                    value = 0;
                }
                // Example: "5" parses to 5 and triggers a calc request. "0.00" or unparsable text
                // gives 0 and clears the result view instead.
                if(!sum.equals("0")&&value>0){
                    // One request per qualifying edit; `getCalc` discards replies that no longer
                    // match the current input.
                    getCalc(sum);
                }
                else{
                    etNumber.setText("");
                }
            }
        });

        // This screen always shows the commission panel and hides the radio group.
        commission_layout.setVisibility(View.VISIBLE);
        radio_group.setVisibility(View.GONE);

        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("明细");
        tvRight.setTextColor(getResources().getColor(R.color.color_FF2E6A));
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawCrashActivity.this, CommissionDetailActivity.class));
            }
        });

        rl_card_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawCrashActivity.this, WithdrawCrashBindCardActivity.class));
            }
        });

        iv_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The service-charge note is toasted only after info has loaded and when the note
                // is non-empty.
                if(null!=withdrawInfo&&!TextUtils.isEmpty(withdrawInfo.getNote_service_charge())){
                    ToastUtils.showToast(WithdrawCrashActivity.this,withdrawInfo.getNote_service_charge());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means data changed on screens opened from here, such as card
        // binding, is picked up when the user returns.
        getWithdrawInfo();
    }

    @OnClick(R.id.back_img)
    public void back () {
        finish();
    }

    @OnClick(R.id.pick_all_tv)
    public void setAllCommission () {
        // `setText` fires the `TextWatcher`, so the max check and calc request run as if the user
        // had typed the balance. The cursor is then moved to the end.
        edtSum.setText(commission);
        edtSum.setSelection(edtSum.getText().length());
    }

    /**
     * 复制微信号并弹出关注微信对话框
     */
    @OnClick(R.id.tv_state_tips)
    public void tipsTo () {

        // Taps before the first info response do nothing.
        if (withdrawInfo == null) return;

        // Status "1" or "0" ends here. Any other value, including null, copies the account and
        // shows the dialog.
        if (TextUtils.equals(withdrawInfo.getIdcard_status(), "1")||TextUtils.equals(withdrawInfo.getIdcard_status(), "0")) return;

        // Uses the application context to get the clipboard service.
        ClipboardManager cm = (ClipboardManager) MyApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(withdrawInfo.getIdcard_wechat_account());

        // Only the first tap passes the current account into the dialog; later taps reuse that
        // instance.
        if (followWechat == null) {
            followWechat = new WithdrawWechatDialog(WithdrawCrashActivity.this, withdrawInfo.getIdcard_wechat_account());
        }
        followWechat.setTitle(getString(R.string.withdraw_dialog_text), 4);
        followWechat.show();
    }

    @OnClick(R.id.comfirm_btn)
    public void confirmWithdraw () {

        // `bankNo` is also null before the info response arrives, so an early tap shows this
        // dialog too.
        if (TextUtils.isEmpty(bankNo)){
            dialog.showCommonDialog("温馨提示", "您还未绑定银行卡，请添加银行卡~", "去绑定", "取消",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(WithdrawCrashActivity.this, WithdrawCrashBindCardActivity.class));
                    dialog.dismissDialog();
                }
            });
        }else {
            // Only emptiness is checked here. The text is sent as typed, and the server's code and
            // message decide the outcome.
            withDrawSum = edtSum.getText().toString();

            if (TextUtils.isEmpty(withDrawSum)) {
                ToastUtils.showToast(this, R.string.please_input_sum);
                return;
            }

            withDraw();
        }
    }

    private void getWithdrawInfo () {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess (Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                // The response is cast to String and parsed into `BaseBean<WithdrawInfo>`. Code
                // "0" means success; any other code is ignored here without a message.
                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    withdrawInfo = baseBean.getData();

                    aliAccount  = baseBean.getData().getAp();
                    commission  = baseBean.getData().getCommission();
                    String meiZuan  = baseBean.getData().getTotal_withdraw();
                    String jinBi  = baseBean.getData().getDiamond();
                    minWithdraw = baseBean.getData().getMinWithdraw();
                    pickTips    = baseBean.getData().getNote();
                    pickTips2   = baseBean.getData().getNote2();
                    showBank    = baseBean.getData().getInputbankNo();
                    bankNo      = baseBean.getData().getBankAccountNo();

                    // Empty values leave whatever these views showed before.
                    if (!TextUtils.isEmpty(jinBi)) {
                        tvCommission.setText(jinBi);
                    }
                    if (!TextUtils.isEmpty(meiZuan)) {
                        tvMeiZuanAmount.setText(meiZuan);
                    }

                    tv_money.setText(baseBean.getData().getCommission());

                    edtSum.setHint(pickTips);
                    tvPickTips.setText(pickTips2);

                    // Persists the account and balance under the keys "aliAccount" and
                    // "commission".
                    UserPrefs.getInstance().put("aliAccount", aliAccount);
                    UserPrefs.getInstance().put("commission", commission);

                }
            }

            @Override
            public void onFail (Object response) {

            }
        }, "post", initParams(), "api/Wallet.Withdraw/getInfoV2");
    }

    /**
     * Sends GET `calcWithdraw` with money=`sum` and puts the returned money value into `etNumber`.
     */
    private void getCalc(final String sum){
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess (Object response) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<WithdrawInfo>>() {
                }.getType();
                BaseBean<WithdrawInfo> baseBean = jsonParser.fromJson((String) response, type);
                // The reply is applied only if the input still equals `sum`. Example: the user
                // types "1" then "12"; the reply for "1" arriving later is dropped.
                if ("0".equals(baseBean.getCode()) && sum.equals(edtSum.getText().toString().trim())) {
                    String  getMoney  = baseBean.getData().getMoney();

                    etNumber.setText(getMoney);
                }
            }

            @Override
            public void onFail (Object response) {

            }
        }, "get", initParams(sum), "api/Wallet.Withdraw/calcWithdraw");
    }

    /**
     * Parameter map for `getCalc`, holding only "money".
     */
    private HashMap<String, String> initParams (String sum) {
        HashMap<String, String> params = new HashMap<>();
        params.put("money", sum);
        return params;
    }

    private HashMap<String, String> initParams () {
        HashMap<String, String> params = new HashMap<>();
        return params;
    }

    /**
     * Reads `withDrawSum`, so `confirmWithdraw` must set it before `withDraw` runs.
     */
    private HashMap<String, String> initWithdrawParams () {
        HashMap<String, String> params = new HashMap<>();
        params.put("money", withDrawSum);
        return params;
    }

    /**
     * 提现申请
     *
     */
    private void withDraw () {

        // Both callbacks hide this dialog again.
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess (Object response) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<CommissionBean>>() {
                }.getType();
                BaseBean<CommissionBean> baseBean = jsonParser.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(WithdrawCrashActivity.this, "提现申请已提交，请耐心等待");
                    // Clearing the input also fires the watcher, which empties `etNumber` as well.
                    edtSum.setText("");
                    etNumber.setText("");
                    // Stores the balance from the withdrawal reply, notifies subscribers with
                    // "refreshCommissionDetail", then refetches the info so the fields and views
                    // match the server.
                    UserPrefs.getInstance().put("commission", baseBean.getData().getCommission());
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.setMessage("refreshCommissionDetail");
                    EventBus.getDefault().post(eventBusBean);
                    getWithdrawInfo();
                }
                else {
                    // On a non-"0" code, the server's own message is shown.
                    ToastUtils.showToast(WithdrawCrashActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail (Object response) {
                // On transport failure the dialog is hidden and nothing else happens.
                hideLoadingDialog();
            }
        }, "post", initWithdrawParams(), "api/Wallet.Withdraw/withdraw");
    }

}
