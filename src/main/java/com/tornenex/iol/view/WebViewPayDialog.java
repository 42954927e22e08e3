/*
 * Bottom-anchored dialog that shows a payment page in a WebView and dismisses itself once the page
 * navigates elsewhere. onCreate binds the views, turns off caching, installs a page client and a
 * browser client, and then loads the stored url. Either client's error callback reveals the error
 * title bar, and the browser client's finish callback sets the title. The url field follows each
 * navigation, so the refresh button reloads the latest address.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.MyBrowserClient;
import com.tornenex.iol.utils.MyWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewPayDialog extends Dialog {
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.refresh_img)
    ImageView imgRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.load_error_title_bar)
    RelativeLayout rlLoadErrorTitle;
    private BaseActivity context;
    private String url;
    private String wxpayReferer;
    private MyWebViewClient myWebViewClient;

    private MyBrowserClient myBrowserClient;
    @Override
    public void show() {
        super.show();
        if (myWebViewClient != null) {
            myWebViewClient.setClickToPay(false);
        }
    }

    /**
     * Returns false until onCreate has created the page client.
     */
    public boolean isClickToPay() {
        if (myWebViewClient != null) {
            return myWebViewClient.isClickToPay();
        }
        return false;
    }

    public WebViewPayDialog(@NonNull BaseActivity context, int themeResId, String url, String wxpayReferer) {
        super(context, themeResId);
        this.context = context;
        this.url = url;
        this.wxpayReferer = wxpayReferer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view_dialog);
        ButterKnife.bind(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        // With both caches off, every load, refresh included, fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAppCacheEnabled(false);
        myWebViewClient = new MyWebViewClient(context, wxpayReferer) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Stores the new address for refreshWebView and closes the dialog if it is open.
                // It then leaves the loading decision to the base client.
                WebViewPayDialog.this.url = url;
                if (WebViewPayDialog.this.isShowing())
                    dismiss();
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        myWebViewClient.setLoadErrorListener(() -> rlLoadErrorTitle.setVisibility(View.VISIBLE));
        webView.setWebViewClient(myWebViewClient);
        myBrowserClient = new MyBrowserClient(context);
        myBrowserClient.setLoadErrorListener(() -> rlLoadErrorTitle.setVisibility(View.VISIBLE));
        myBrowserClient.setLoadFinishListener(() -> {
            try {
                // Falls back to the default payment title when the page has none. A null title
                // makes isEmpty throw, and the catch shows the same default.
                tvTitle.setText(webView.getTitle().isEmpty() ? "请选择支付方式" : webView.getTitle());
            } catch (Exception e) {
                tvTitle.setText("请选择支付方式");
            }
        });
        webView.setWebChromeClient(myBrowserClient);
        Map<String, String> headers = new HashMap<>();
        headers.put("Referer", "http://www.payment.example");
        webView.loadUrl(url);
        setWindow();
    }

    /**
     * webView is bound in onCreate, so this must not run before the dialog has been created.
     */
    public void setUrl(String url) {
        this.url = url;
        webView.loadUrl(url);
    }


    /**
     * Pins the window to the bottom of the screen at full width, with its height following the
     * content.
     */
    private void setWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams windowParam = window.getAttributes();
        windowParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParam);
    }

    @OnClick(R.id.refresh_img)
    public void refreshWebView() {
        setUrl(url);
    }

    @OnClick(R.id.back_img)
    public void closeDialog() {
        this.dismiss();
    }

}
