/*
 * Decides, for each link the WebView follows, whether it loads in the page or leaves for another
 * app, and reports finished pages and main-frame errors to listeners. http and https load in the
 * WebView, and tenpay links are reloaded with a Referer header when one was given. Any other
 * scheme is handed to the system as a view intent and sets clickToPay, which the screen can read
 * or reset.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Web client of the in-app pages and pay pages: http(s) stays in the page (WeChat's H5 pay with
 * the Referer it wants), other schemes (weixin://, alipays://) go to their app and count as a
 * click to pay.
 */
public class MyWebViewClient extends WebViewClient {

    public interface OnPageLoadListener {
        void onPageLoad(boolean isFirstPage);
    }

    public interface OnLoadError {
        void loadError();
    }

    private Context context;
    private String wxpayReferer;
    private boolean clickToPay;
    private OnPageLoadListener onPageLoadListener;
    private OnLoadError loadErrorListener;

    public MyWebViewClient(Context context) {
        this(context, null);
    }

    public MyWebViewClient(Context context, String wxpayReferer) {
        this.context = context;
        this.wxpayReferer = wxpayReferer;
    }

    public void setOnPageLoadListener(OnPageLoadListener onPageLoadListener) {
        this.onPageLoadListener = onPageLoadListener;
    }

    public void setLoadErrorListener(OnLoadError loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    public void setClickToPay(boolean clickToPay) {
        this.clickToPay = clickToPay;
    }

    public boolean isClickToPay() {
        return clickToPay;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load http(s) itself; returning true means this method
        // has handled the url.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            // The header can only be added by loading the url again with headers, so the WebView's
            // own load is cancelled by returning true.
            if (url.startsWith("https://wx.tenpay.com") && wxpayReferer != null) {
                Map<String, String> headers = new HashMap<>();
                headers.put("Referer", wxpayReferer);
                view.loadUrl(url, headers);
                return true;
            }
            return false;
        }
        // Set before the launch, so it stays true even when no app handles the scheme.
        clickToPay = true;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the launch work when context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "未安装相应的客户端");
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onPageLoadListener != null) {
            // isFirstPage is true when there is no history to go back to, that is, on the first
            // page loaded in this WebView.
            onPageLoadListener.onPageLoad(!view.canGoBack());
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This overload of onReceivedError exists only from API 23.
        super.onReceivedError(view, request, error);
        // only the page itself, not its images or scripts
        if (request.isForMainFrame() && loadErrorListener != null) {
            loadErrorListener.loadError();
        }
    }
}
