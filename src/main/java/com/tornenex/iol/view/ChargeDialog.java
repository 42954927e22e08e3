/*
 * Shows a bottom-anchored grid of charge packages and starts payment for the one tapped. A tap
 * marks that package as the only checked one and stores its id and money. It then opens either a
 * native pay dialog or a web pay dialog, depending on the stored pay type, and closes this grid.
 * On the native path the chosen payment method is stored in isPayByWechat before rechargeCoin
 * posts the request; the JSON reply is parsed into a WeChat or Alipay result and handed to
 * PayUtils. On the web path the same id and money go into the query string of the page that
 * WebViewPayDialog loads.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.BaseApplication;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.ChargeGridAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AliPayResultBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.WeChatPayResultBean;
import com.tornenex.iol.utils.PayUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ChargeDialog extends Dialog {

    @BindView(R.id.package_grid)
    GridView gridView;

    /**
     * Set by the native pay dialog's callback just before rechargeCoin runs. It picks both the
     * pay_type parameter and the result type the reply is parsed into.
     */
    private boolean isPayByWechat;

    /**
     * Set together with money on each item click, and read later by whichever pay path opens.
     */
    private String packageId;
    private ChargeGridAdapter adapter;
    private BaseActivity context;
    /**
     * Taken from the package bean and passed to WebViewPayDialog when that dialog is first
     * created.
     */
    private String wxpayReferer;
    private List<ChargePackageBean.ListBean> list;
    private PayUtils payUtils;
    /**
     * Read once in the constructor with a default of "1", so a later change to the stored value
     * only affects dialogs built afterwards.
     */
    private String payType;
    private String money;
    private NativePayDialog nativePayDialog;
    private WebViewPayDialog webViewPayDialog;


    /**
     * list is the list the bean returns. The grid adapter and the click listener both read this
     * same list, so the checked flags set on a tap are what the adapter draws.
     */
    public ChargeDialog(@NonNull BaseActivity context, ChargePackageBean bean) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        wxpayReferer = bean.getWxpayReferer();
        list = bean.getList();
        payType = AppPrefs.getInstance().getString("payType", "1");
        payUtils = new PayUtils(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_dialog);
        // Must follow setContentView, because the binding looks up package_grid and img_back under
        // the window's decor view, and they exist there only once the layout is set.
        ButterKnife.bind(this);

        adapter = new ChargeGridAdapter(context, list);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);

        // Anchors the window at the bottom, stretches it to the full width with content height,
        // and dims what lies behind it by half.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setDimAmount(0.5f);

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clears every checked flag first, so exactly one package shows as selected after
            // notifyDataSetChanged.
            for (ChargePackageBean.ListBean bean : list) {
                bean.setChecked(false);
            }
            ChargePackageBean.ListBean bean = list.get(position);
            bean.setChecked(true);
            adapter.notifyDataSetChanged();
            packageId = bean.getId();
            money = bean.getMoney();

            // With no stored value payType is "1", so the native dialog is the default; any other
            // value opens the web page.
            if ("1".equals(payType)) {
                // 原生支付
                showNativePayDialog();
            } else {
                // H5支付
                showWebPayDialog();
            }
            // This grid closes right after the pay dialog is shown, while the pay dialog stays up
            // as its own window.
            dismiss();
        }
    };

    @OnClick(R.id.img_back)
    public void closeDialog() {
        dismiss();
    }

    public void showNativePayDialog() {
        // Created once and then reused. The pay listener is attached only on creation, and later
        // calls just refresh the amount before showing the dialog again.
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(context);
            nativePayDialog.setTitleText("充值金币");
            nativePayDialog.setOnPayClickListener(isPayByWechat -> {
                // The flag is stored in the field before rechargeCoin runs, because
                // initRechargeParams and the reply parsing both read the field, not the lambda
                // argument.
                this.isPayByWechat = isPayByWechat;
                nativePayDialog.dismiss();
                rechargeCoin();
            });
        }
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    /**
     * Posts the chosen package and pay type. On code "0" the returned url is passed to the
     * matching SDK call. Any other code shows the server's msg. onFail shows the failure
     * message.
     */
    private void rechargeCoin() {
        // initRechargeParams runs when this call is made, so it captures packageId and
        // isPayByWechat as they are at that moment.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object json) {
                Gson praser = new Gson();
                // json is cast to String in both branches, so the callback must deliver the raw
                // body as a string wrapped in BaseBean; only the data type differs between the
                // branches.
                if (isPayByWechat) {
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> bean = praser.fromJson((String) json, type);
                    if ("0".equals(bean.getCode())) {
                        WeChatPayResultBean resultBean = bean.getData();
                        payUtils.weChatPay(resultBean.getUrl());
                    } else {
                        ToastUtils.showToast(context.getApplicationContext(), bean.getMsg());
                    }
                } else {
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> bean = praser.fromJson((String) json, type);
                    if ("0".equals(bean.getCode())) {
                        AliPayResultBean resultBean = bean.getData();
                        String orderStr = resultBean.getUrl();
                        payUtils.aliPay(orderStr);
                    } else {
                        ToastUtils.showToast(context.getApplicationContext(), bean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object message) {
                ToastUtils.showToast(context.getApplicationContext(), String.valueOf(message));
            }
        }, "post", initRechargeParams(), "api/Wallet.Recharge/rechargeCoin");

    }

    private HashMap<String, String> initRechargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        // WeChat maps to "2" and every other choice to "3".
        params.put("pay_type", isPayByWechat ? "2" : "3");
        return params;
    }

    private void showWebPayDialog() {
        // A missing oaid becomes an empty value in the URL rather than being left out.
        String oaid = AppPrefs.getInstance().getString("oaid", "");
        String channel = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        // Keeps only the part before the first underscore, e.g. "store_2" becomes "store". A null
        // or empty channel becomes an empty string, so the URL never contains "null".
        if (!TextUtils.isEmpty(channel)) {
            if(channel.contains("_")){
                channel = channel.split("_")[0];
            }
        }else {
            channel = "";
        }
        String bundle_id = BaseApplication.getInstance().getPackageName();
        // The base URL is the stored backup domain or a built-in default. The field values are
        // appended directly to the query, followed by the shared parameters from CommonParams.
        String url = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.example")
                + "/recharge/?type=0&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name="
                + channel + "&bundle_id=" + bundle_id + "&oaid=" + oaid + "&"
                + CommonParams.getParams();

        // The web dialog is built only once. On reuse only its URL is replaced, so the referer and
        // dismiss listener from the first creation remain.
        if (webViewPayDialog == null) {
            webViewPayDialog = new WebViewPayDialog(context, R.style.MyDialogStyle, url, wxpayReferer);

            webViewPayDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Closing the web page also dismisses this dialog, but only when the user went
                    // on to pay inside it.
                    if (webViewPayDialog.isClickToPay()) {
                        dismiss();
                    }
                }
            });
        } else {
            webViewPayDialog.setUrl(url);
        }
        webViewPayDialog.show();

    }

}
