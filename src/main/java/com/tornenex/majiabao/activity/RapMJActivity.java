package com.tornenex.majiabao.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.R;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.tornenex.majiabao.common.view.VestBaseDialog;

import java.util.HashMap;

public class RapMJActivity extends BaseActivity implements View.OnClickListener {
    WebView wv_game_vest;
    TextView title_tv;
    ImageView back_img;
    private VestBaseDialog dialog;

    @Override
    public int initContentView() {
        return R.layout.fragment_home_vest;
    }

    @Override
    public void initView() {
        super.initView();
        dialog = new VestBaseDialog(this);
        wv_game_vest = (WebView) findViewById(R.id.wv_game_vest);
        title_tv = (TextView) findViewById(R.id.title_tv);
        back_img = (ImageView) findViewById(R.id.back_img);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wv_game_vest.destroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        back_img.setOnClickListener(this);
        title_tv.setText("中国象棋");
        // JavaScript is enabled for the game page. Caching is turned off, so each load fetches the
        // page fresh.
        wv_game_vest.getSettings().setJavaScriptEnabled(true);
        wv_game_vest.getSettings().setUseWideViewPort(false);
        wv_game_vest.getSettings().setLoadsImagesAutomatically(true);
        wv_game_vest.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv_game_vest.getSettings().setAppCacheEnabled(false);
        // An empty URL is loaded when the preference is unset.
        wv_game_vest.loadUrl(AppPrefs.getInstance().getString("home_game_url", ""));

        // game result is reported through custom scheme links
        WebViewClient webViewClient = new WebViewClient() {
            // Matches by substring anywhere in the URL. It always returns true, so the WebView
            // never navigates on its own. Result links load nothing, and any other link is loaded
            // into this same view by loadUrl.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("meiliao://game/chess/win")) {
                    dialog.showWinOrLossDialog(1);
                    // Reloading restarts the game after the result dialog appears.
                    wv_game_vest.reload();
                    getwin();
                } else if (url.contains("meiliao://game/chess/lost")) {
                    dialog.showWinOrLossDialog(2);
                    wv_game_vest.reload();
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        };
        wv_game_vest.setWebViewClient(webViewClient);
    }

    /**
     * Posts an empty form to the chess win endpoint. A "0" response code triggers nothing further,
     * and a failure is only logged.
     */
    private void getwin() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) object, BaseBean.class);
                String code = baseBean.getCode();
                if ("0".equals(code)) {

                }
            }

            @Override
            public void onFail(Object object) {
                Log.e("TAG", "WIN_ERROR");
            }
        }, "post", new HashMap<String, String>(), "api/Third.Chess/win");
    }
}
