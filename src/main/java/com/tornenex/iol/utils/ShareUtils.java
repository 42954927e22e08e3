package com.tornenex.iol.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.CommonParams;

import com.tornenex.iol.activity.WebViewActivity;

/**
 * Opens the web pages of the share-to-earn, winning and lottery events, and banner links, in the
 * in-app browser. The event pages live on the web domain from the server's config.
 */
public class ShareUtils {

    private Context context;

    public ShareUtils(Context context) {
        this.context = context;
    }

    public void startShareWebView() {
        startEventWeb("/activity/share/index.html", "分享赚钱");
    }

    public void startWinningWeb() {
        startEventWeb("/activity/winning/index.html", "中奖名单");
    }

    public void startLotteryWeb() {
        startEventWeb("/activity/lottery/index.html", "幸运抽奖");
    }

    public void startBannerWeb(String url) {
        if (!TextUtils.isEmpty(url)) {
            open(url, "");
        }
    }

    private void startEventWeb(String path, String title) {
        String domain = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.example");
        open(domain + path + "?" + CommonParams.getParams(), title);
    }

    private void open(String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
