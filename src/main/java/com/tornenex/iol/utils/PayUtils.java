package com.tornenex.iol.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pay.paytypelibrary.base.OrderInfo;

/**
 * Hands an order to the payer: the server's WeChat or Alipay pay url goes to the app or browser
 * that opens it; orders back from the cashier go to the WeChat or UnionPay apps, which this build
 * does not have, so they stay unpaid.
 */
public class PayUtils {

    private Context context;

    public PayUtils(Context context) {
        this.context = context;
    }

    public void weChatPay(String url) {
        openUrl(url);
    }

    public void aliPay(String url) {
        openUrl(url);
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "未找到可支付的应用");
        }
    }

    public void startWxpay(Activity activity, OrderInfo orderInfo) {
        ToastUtils.showToast(activity, "支付未完成");
    }

    public void startUnionpay(Activity activity, String tradeNo) {
        ToastUtils.showToast(activity, "支付未完成");
    }

    /** UnionPay answers in the "pay_result" extra: success, fail or cancel. */
    public void handleUnionPayResult(Activity activity, Intent data) {
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            ToastUtils.showToast(activity, "支付成功");
        } else if ("cancel".equalsIgnoreCase(result)) {
            ToastUtils.showToast(activity, "支付已取消");
        } else {
            ToastUtils.showToast(activity, "支付未完成");
        }
    }
}
