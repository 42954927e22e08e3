/*
 * Updates an optional progress bar and title view as a WebView loads, and tells optional listeners
 * when loading reaches 100 and when a page's title looks like an error page. The one-argument
 * constructor passes both views as null, so each use checks them.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Chrome client of the in-app pages: loading progress, the page title in the title bar, and
 * error pages told by their title.
 */
public class MyBrowserClient extends WebChromeClient {

    public interface OnLoadError {
        void loadError();
    }

    public interface OnLoadFinish {
        void loadFinish();
    }

    private Context context;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private OnLoadError loadErrorListener;
    private OnLoadFinish loadFinishListener;

    public MyBrowserClient(Context context) {
        this(context, null, null);
    }

    public MyBrowserClient(Context context, ProgressBar progressBar, TextView tvTitle) {
        this.context = context;
        this.progressBar = progressBar;
        this.tvTitle = tvTitle;
    }

    public void setLoadErrorListener(OnLoadError loadErrorListener) {
        this.loadErrorListener = loadErrorListener;
    }

    public void setLoadFinishListener(OnLoadFinish loadFinishListener) {
        this.loadFinishListener = loadFinishListener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // The bar hides at 100 and shows again when a new load reports less.
            progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
        }
        // Runs whenever 100 is reported, with or without a progress bar.
        if (newProgress == 100 && loadFinishListener != null) {
            loadFinishListener.loadFinish();
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // A title containing "404", "Error" or the third phrase counts as an error page; the
        // return keeps it out of tvTitle even when no listener is set.
        if (title != null && (title.contains("404") || title.contains("Error")
                || title.contains("网页无法打开"))) {
            if (loadErrorListener != null) {
                loadErrorListener.loadError();
            }
            return;
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
