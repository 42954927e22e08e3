package com.tornenex.iol;

import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone's web engine for the app's WebViews: Robolectric's WebView loads nothing, so this one fetches each page
 * (from this machine only: the tests reach no outside host, so any other fails as offline), tells the page's clients
 * what a WebView tells them (started, title, progress, finished, or the error), keeps the history, and follows the
 * page's links as a tap on them would. A test class takes it with @Config(shadows = Browser.class).
 */
@Implements(WebView.class)
public class Browser extends ShadowWebView {
    /** The phone's network: while off, every page fails to load. */
    public static boolean offline;

    @RealObject
    private WebView mView;
    private String mHtml = "";

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loadUrl(url, null);
    }

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> headers) {
        // Loading the page in front again reloads it; anything else is a new history entry.
        String current = getOriginalUrl();
        super.loadUrl(url, headers);
        if (!url.equals(current)) pushEntryToHistory(url);
        show(url);
    }

    @Implementation
    @Override
    protected void goBack() {
        super.goBack();
        show(getOriginalUrl());
    }

    /** The text of the page in front, tags left out. */
    public String text() {
        return mHtml.replaceAll("<title>.*?</title>", "").replaceAll("<[^>]*>", " ").trim();
    }

    /** Taps the page's link that shows this text: the app's client may take it, else the page goes there. */
    public void click(String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(mHtml);
        if (!m.find()) throw new AssertionError("no link " + text + " in " + mHtml);
        String url = URI.create(getOriginalUrl()).resolve(m.group(1)).toString();
        if (!getWebViewClient().shouldOverrideUrlLoading(mView, request(url))) mView.loadUrl(url);
    }

    private void show(String url) {
        // A WebView without a client of its own loads with the default one.
        WebViewClient client = getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
        WebChromeClient chrome = getWebChromeClient();
        client.onPageStarted(mView, url, null);
        try {
            URI uri = URI.create(url);
            if (offline || !"127.0.0.1".equals(uri.getHost())) throw new IOException("net::ERR_NAME_NOT_RESOLVED");
            HttpURLConnection c = (HttpURLConnection) uri.toURL().openConnection();
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                mHtml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(mHtml);
            if (chrome != null) chrome.onReceivedTitle(mView, title.find() ? title.group(1) : url);
        } catch (IOException e) {
            mHtml = "";
            client.onReceivedError(mView, request(url), new WebResourceError() {
                @Override
                public int getErrorCode() {
                    return WebViewClient.ERROR_HOST_LOOKUP;
                }

                @Override
                public CharSequence getDescription() {
                    return e.getMessage();
                }
            });
        }
        if (chrome != null) chrome.onProgressChanged(mView, 100);
        client.onPageFinished(mView, url);
    }

    /** The main-frame request for a URL, as the WebView hands it to its client. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
