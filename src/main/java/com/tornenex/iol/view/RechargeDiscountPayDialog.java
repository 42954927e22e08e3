/*
 * Centered recharge-offer dialog that lists charge packages in a three-column grid, keeps one
 * package selected, and hands the choice to a web payment dialog. onCreate preselects the first
 * package, picks either a first-recharge adapter or a regular one, and starts a 60-second timer
 * that counts down on the pay button and closes the dialog when it runs out. Tapping a package
 * moves the check mark and updates packageId and money. pay closes this dialog and opens a
 * WebViewPayDialog on a recharge URL built from those values, the install channel and common
 * request parameters. The more link opens ChargeActivity instead.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.DensityUtils;

import com.common.sns.BaseApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.adapter.RechargeDiscountAdapter;
import com.tornenex.iol.adapter.RechargeDiscountFirstAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.MyBrowserClient;
import com.tornenex.iol.utils.MyWebViewClient;
import com.tornenex.iol.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.util.List;

public class RechargeDiscountPayDialog extends Dialog {
    @BindView(R.id.iv_cancel)
    ImageView ivCancel;
    @BindView(R.id.iv_tip)
    ImageView iv_tip;
    @BindView(R.id.ll_pay_type_wx)
    LinearLayout ll_pay_type_wx;
    @BindView(R.id.ll_pay_type_alipay)
    LinearLayout ll_pay_type_alipay;
    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.tv_charge_pay)
    TextView tvChargePay;
    @BindView(R.id.tv_more)
    TextView tv_more;

    /**
     * Sent as the type query value in the payment URL.
     */
    private String payType = "0";
    private MyWebViewClient myWebViewClient;
    private MyBrowserClient myBrowserClient;
    private WebViewPayDialog webViewDialog;
    private List<ChargePackageBean.ListBean> chargePackageData;
    private String packageId = "";
    private String money;

    private String wxpayReferer;

    private String url;
    /**
     * Seconds left on the offer; each timer tick lowers it by one before it is shown.
     */
    private int count = 60;
    private BaseItemAdapter myAdapter;
    private BaseActivity context;

    public RechargeDiscountPayDialog(@NonNull BaseActivity context, int themeResId, String wxpayReferer, List<ChargePackageBean.ListBean> chargePackageData) {
        super(context, themeResId);
        this.context = context;
        this.wxpayReferer = wxpayReferer;
        this.chargePackageData = chargePackageData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recharge_discount);
        ButterKnife.bind(this);
        if (AppConfig.isFirstRecharge) {
            iv_tip.setImageResource(R.mipmap.icon_first_recharge_top2);
        } else {
            iv_tip.setImageResource(R.mipmap.icon_dialog_recharge_discount_tip);
        }
        // Requires a non-empty package list; the first entry starts checked so pay works without a
        // tap.
        ChargePackageBean.ListBean listBean0 = chargePackageData.get(0);
        listBean0.setChecked(true);
        packageId = listBean0.getId();
        money = listBean0.getMoney();
        if (AppConfig.isFirstRecharge) {
            myAdapter = new RechargeDiscountFirstAdapter();
        } else {
            myAdapter = new RechargeDiscountAdapter();
            iv_tip.setImageResource(R.mipmap.icon_dialog_recharge_discount_tip);
        }
        myAdapter.setNewData(chargePackageData);
        myAdapter.bindToRecyclerView(rvAmount);
        ((SimpleItemAnimator) rvAmount.getItemAnimator()).setSupportsChangeAnimations(false);
        rvAmount.setLayoutManager(new GridLayoutManager(context, 3));
        rvAmount.addItemDecoration(
                new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(context, 9.0F), false));
        rvAmount.setAdapter(myAdapter);
        // Clears every check first so exactly one package stays checked, then redraws the whole
        // grid because the previously checked cell is not tracked. For example, tapping position 2
        // after the default leaves only entry 2 checked and sets packageId and money to its
        // values.
        myAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (ChargePackageBean.ListBean listBean : chargePackageData) {
                listBean.setChecked(false);
            }
            ChargePackageBean.ListBean item = chargePackageData.get(position);
            item.setChecked(true);
            adapter.notifyDataSetChanged();
            packageId = item.getId();
            money = item.getMoney();
        });
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips opening ChargeActivity when the host activity is finishing or destroyed.
                if (isValid()) {
                    context.startActivity(new Intent(context, ChargeActivity.class));
                    dismiss();
                }


            }
        });
        // Offer countdown shown on the pay button; the dialog closes when it runs out
        CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick comes as soon as the timer starts, so the label first reads 59.
                count--;
                tvChargePay.setText("立享优惠（" + count + "秒）");
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stops the countdown on every dismiss path, including pay and the close icon, so
                // onTick no longer writes to the label after the dialog closes.
                countDownTimer.cancel();
            }
        });
        setWindow();
    }

    public boolean isValid() {
        return context != null && !context.isDestroyed() && !context.isFinishing();
    }

    @Override
    public void show() {
        super.show();
        // Resets the web client's click-to-pay flag on each show; with no client, nothing changes.
        if (myWebViewClient != null) {
            myWebViewClient.setClickToPay(false);
        }
    }

    public boolean isClickToPay() {
        if (myWebViewClient != null) {
            return myWebViewClient.isClickToPay();
        }
        return false;
    }

    private void setWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        // Leaves 52dp of side margin in total; for example, a 1080px-wide screen at 3x density
        // gives 1080 - 156 = 924px.
        params.width = windowWidth - DensityUtils.dp2px(52f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @OnClick(R.id.tv_charge_pay)
    public void pay() {
        // Dismisses first, which also cancels the countdown, then opens the payment page; an empty
        // packageId shows a prompt instead.
        if (!packageId.isEmpty()) {
            dismiss();
            showWebPayDialog();
        } else {
            ToastUtils.showToast(context, "请选择充值金额~");
        }
    }

    @OnClick(R.id.iv_cancel)
    public void closeDialog() {
        dismiss();
    }


    private void showWebPayDialog() {
        String oaid = AppPrefs.getInstance().getString("oaid", "");
        String channelName = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(channelName)) {
            // Keeps only the part before the first underscore, so a channel of abc_x becomes abc;
            // a missing channel is sent as an empty string.
            if (channelName.contains("_")) {
                String[] split = channelName.split("_");
                channelName = split[0];
            }
        } else {
            channelName = "";
        }
        String bundle_id = BaseApplication.getInstance().getPackageName();
        // The base domain comes from preferences, falling back to a fixed backup host. The
        // selected package id and money go in as query values, followed by the shared parameters
        // from CommonParams.
        String mUrl = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.backup.example")
                + "/recharge/?type=" + payType
                + "&package_id=" + packageId
                + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227"
                + "&package_name=" + channelName + "&bundle_id=" + bundle_id + "&oaid=" + oaid;
        String params = CommonParams.getParams();
        mUrl += "&" + params;

        // The payment dialog is created once and reused; later calls only swap in the new URL
        // before showing it again.
        if (webViewDialog == null) {
            webViewDialog = new WebViewPayDialog(context, R.style.MyDialogStyle, mUrl, wxpayReferer);
        } else {
            webViewDialog.setUrl(mUrl);
        }
        webViewDialog.show();
    }
}
