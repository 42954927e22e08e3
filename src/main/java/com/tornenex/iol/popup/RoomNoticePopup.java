/*
 * Shows a centered popup that loads a notice page into a WebView, using the URL stored in AppPrefs
 * under group_chat_notice_url. onCreate binds the views, then initView sets up the WebView and
 * starts the load. A progress bar follows the load through the chrome client, and the close image
 * dismisses the popup.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class RoomNoticePopup extends CenterPopupView {

    @BindView(R.id.web_progress)
    ProgressBar webProgress;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.web_view)
    WebView webView;

    private Context mContext;

    public RoomNoticePopup(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.room_notice_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }

    private void initView() {
        String url = AppPrefs.getInstance().getString("group_chat_notice_url","");

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is made visible on every update and hidden once progress reaches 100, so
                // a later load shows it again.
                webProgress.setVisibility(View.VISIBLE);
                webProgress.setProgress(newProgress);

                if (newProgress == 100) {
                    webProgress.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        final WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the page; wide viewport together with
        // overview mode (below) scales the page to fit the popup's width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        webSettings.setLoadWithOverviewMode(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
