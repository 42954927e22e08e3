/*
 * Shows a web page in a WebView, using the intent's url extra as the page to load. Other extras
 * choose the title, a full-screen landscape game mode and an optional gift feature. initView sets
 * up the WebView clients and settings, and initData loads the url. Links of the send_gift form
 * open the gift dialog instead of navigating, and gift chat messages from the event bus start the
 * matching gift animation. A charge dialog needs a package list, which is fetched on demand and
 * kept in chargePackageBean.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.GiftBean;
import com.tornenex.iol.bean.GiftSocketBean;
import com.tornenex.iol.bean.MessageSocketBean;
import com.tornenex.iol.bean.MyCustomeChatBean;
import com.tornenex.iol.bean.SocketBaseBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.utils.GiftListUtils;
import com.tornenex.iol.utils.JSUtils;
import com.tornenex.iol.utils.MyBrowserClient;
import com.tornenex.iol.utils.MyWebViewClient;
import com.tornenex.iol.view.ChargeDialog;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.title_layout)
    RelativeLayout rlTitle;
    @BindView(R.id.title_tv)
    TextView tvTile;
    @BindView(R.id.refresh_img)
    ImageView imgRefresh;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.web_progress)
    ProgressBar progressBar;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.lottery_back_img)
    ImageView lotteryBack;
    @BindView(R.id.lottery_title_tv)
    TextView lotteryTitle;

    @BindView(R.id.gift_img)
    GiftSurfaceView giftImg;
    @BindView(R.id.gift_item)
    GiftItemView giftItem;

    /**
     * Created only when the init_gift extra is "1"; otherwise it stays null, which the link
     * handler and chat subscriber check.
     */
    private GiftListUtils weekStarGift;
    public String CTAG = "WebViewActivity0";
    private ChargeDialog chargeDialog;

    /**
     * Static, so the title from the most recent onCreate is shared by all instances.
     */
    public static String urlTitle="";
    /**
     * Replaced by each link the WebView client intercepts, so refresh reloads the last requested
     * page rather than the starting one.
     */
    private String url;
    private ChargePackageBean chargePackageBean;

    private MyWebViewClient myWebViewClient;
    private MyBrowserClient myBrowserClient;
    /**
     * Updated by the page-load listener; while true, both back handlers close the activity instead
     * of walking WebView history.
     */
    private boolean isFistPage = true;
    private String strTitleExtra;

    /**
     * Set when a charge dialog is asked for before the package list has arrived, so the fetch
     * callback knows to open it.
     */
    private boolean showChargeDialog;

    private String mGiftOk;
    private boolean isWebGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setShowDanmu(false);
        strTitleExtra = getIntent().getStringExtra("title");
        urlTitle=getIntent().getStringExtra("title");
        url= getIntent().getStringExtra("url");
        mGiftOk= getIntent().getStringExtra("init_gift");
        isWebGame = getIntent().getBooleanExtra("isWebGame", false);
        if (isWebGame) {//这些在super.onCreate(savedInstanceState)方法前设置
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
        // A missing extra or any value other than "1" leaves the gift helper unset.
        if (!TextUtils.isEmpty(mGiftOk) && mGiftOk.equals("1")) {
            // Binds the gift views, starts loading the gift list and routes charge requests from
            // the gift UI to showChargeDialog.
            weekStarGift = new GiftListUtils(this,"","");
            weekStarGift.bindGiftView(giftItem, giftImg);
            weekStarGift.getGiftListFromServer();
            weekStarGift.setGiftEventListener(giftEventListener);
        }
    }

    /**
     * Only charge requests get a reaction; dismissing the gift dialog needs none here.
     */
    private GiftListUtils.GiftEventListener giftEventListener = new GiftListUtils.GiftEventListener() {
        @Override
        public void charge() {
            showChargeDialog();
        }

        @Override
        public void giftDialogDismiss() {

        }
    };

    /**
     * With a cached package list the dialog is built once and reused. Otherwise the list is
     * fetched and the pending flag lets the callback show it. Example: a first call with no list
     * sets the flag and fetches, and the callback then builds the dialog, shows it and clears the
     * flag.
     */
    public void showChargeDialog(){
        showChargeDialog = true;
        if (chargePackageBean == null) {
            getChargePackageList();
        } else {
            if (chargeDialog == null) {
                chargeDialog = new ChargeDialog(this, chargePackageBean);
            }
            chargeDialog.show();
            showChargeDialog = false;
        }
    }

    //获取充值列表
    private void getChargePackageList() {
        // Posts the paging parameters to the recharge package endpoint; the response arrives as a
        // JSON string, and a failure changes nothing.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // ChargePackageBean inside the wrapper.
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> resultBean = (BaseBean<ChargePackageBean>) jsonParser.fromJson((String) data, type);
                // Only a code of "0" counts as success; any other code leaves the cached list
                // empty.
                if ("0".equals(resultBean.getCode())) {
                    chargePackageBean = resultBean.getData();
                    // The coin count is saved to user preferences, then updateColdNum is called on
                    // the gift helper.
                    UserPrefs.getInstance().put("coinNum", chargePackageBean.getCoin());
                    weekStarGift.updateColdNum();
                    // Opens the dialog only when a request is pending and none exists yet, so a
                    // late response never shows a second one.
                    if (showChargeDialog && chargeDialog == null) {
                        chargeDialog = new ChargeDialog(WebViewActivity.this,chargePackageBean);
                        chargeDialog.show();
                        showChargeDialog = false;
                    }
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", initPackageParams(), "api/Wallet.Recharge/package_pd");
    }

    /**
     * Every package request sends request id "0" and a row count of 20.
     */
    private HashMap<String, String> initPackageParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("_request_id", "0");
        map.put("_rows", "20");
        return map;
    }

    @Override
    public void initView() {
        super.initView();
        // In game mode the title bar is hidden so the page fills the screen.
        if (isWebGame){
            rlTitle.setVisibility(View.GONE);
        }
        // The default cache mode is set first; game mode overrides it below.
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        myWebViewClient = new MyWebViewClient(this){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records the intercepted link for refresh and hides the refresh button, since a
                // new load is starting.
                WebViewActivity.this.url = url;
                imgRefresh.setVisibility(View.GONE);
                // The recipient id is everything after "to_uid=", 7 being that marker's length; a
                // link ending in to_uid=42 gives "42". Returning true keeps the WebView from
                // loading the link, even when the gift helper is absent.
                if (url.startsWith("meiliao://send_gift/?to_uid=")){
                    int index = url.indexOf("to_uid=");
                    String toUid = url.substring(index+7,url.length());
                    if (weekStarGift != null) {
                        weekStarGift.setToUid(toUid);
                        weekStarGift.showGiftsDialog();
                    }
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        myWebViewClient.setOnPageLoadListener(new MyWebViewClient.OnPageLoadListener() {
            @Override
            public void onPageLoad(boolean isFirstPage) {
                // Stores whether the loaded page is the first one, which the back handlers read.
                isFistPage = isFirstPage;

                // Reapplies the title extra after each page load when one was given.
                if (!TextUtils.isEmpty(strTitleExtra)) {
                    tvTile.setText(strTitleExtra);
                }

            }
        });
        // A load error from either client shows the refresh button.
        myWebViewClient.setLoadErrorListener(new MyWebViewClient.OnLoadError() {
            @Override
            public void loadError() {
                imgRefresh.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebViewClient(myWebViewClient);

        myBrowserClient = new MyBrowserClient(this, progressBar, tvTile);
        myBrowserClient.setLoadErrorListener(new MyBrowserClient.OnLoadError() {
            @Override
            public void loadError() {
                imgRefresh.setVisibility(View.VISIBLE);
            }
        });
        myBrowserClient.setLoadFinishListener(()->{

        });
        webView.setWebChromeClient(myBrowserClient);
        // JavaScript must be on for the bridge object added at the end of this method to be
        // reachable.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // Game mode adds an app cache in the app's cache directory and loads with no HTTP cache;
        // other pages turn the app cache off. Both keep DOM storage on.
        if (isWebGame) {
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8); //缓存最多可以有8M
            String appCachePath = getCacheDir().getAbsolutePath();
            webView.getSettings().setAppCachePath(appCachePath);
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //缓存类型
        } else {
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setDomStorageEnabled(true);
        }
         // These settings hold for every page, game or not.
         webView.getSettings().setAllowFileAccess(false);
         webView.getSettings().setUseWideViewPort(false);
         webView.getSettings().setLoadsImagesAutomatically(true);
        // Page scripts can call the JSUtils bridge through the object name given here.
        webView.addJavascriptInterface(new JSUtils(this), "meiliao");

    }

    @Override
    public int initContentView() {
        return R.layout.web_view_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isWebGame) {
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//设置横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // For this title the normal title bar and progress bar are swapped for the separate back
        // image.
        if (!TextUtils.isEmpty(strTitleExtra) && strTitleExtra.equals("幸运大转盘")) {
            rlTitle.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            lotteryBack.setVisibility(View.VISIBLE);
        }

        // This title does the same swap with its own title text and also sets the is_in_live_room
        // flag, which onPause resets.
        if (!TextUtils.isEmpty(strTitleExtra) && strTitleExtra.equals("我的等级")) {
            AppPrefs.getInstance().put("is_in_live_room", true);
            lotteryTitle.setVisibility(View.VISIBLE);
            lotteryTitle.setText(strTitleExtra);
            rlTitle.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            lotteryBack.setVisibility(View.VISIBLE);
        }

        // Only sets the is_in_live_room flag, leaving the layout as it is.
        if (!TextUtils.isEmpty(strTitleExtra) && strTitleExtra.equals("排行榜")) {
            AppPrefs.getInstance().put("is_in_live_room",true);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Loads the starting url read from the intent in onCreate.
        webView.loadUrl(url);
    }

    /**
     * The title-bar back button always closes the activity and ignores WebView history.
     */
    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // On the first page the activity closes; on later pages it steps back through history and
        // closes once none is left.
        if (isFistPage) {
            finish();
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    /**
     * Follows the first-page rule, but on later pages it only calls goBack and does not check
     * canGoBack.
     */
    @OnClick(R.id.lottery_back_img)
    public void lotteryBack() {
        if (isFistPage) {
            finish();
        } else {
            webView.goBack();
        }
    }

    @OnClick(R.id.refresh_img)
    public void refreshWebView() {
        // Hides the refresh button and reloads the last url stored by the link handler.
        imgRefresh.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the flag that onResume sets for some titles, on every pause.
        AppPrefs.getInstance().put("is_in_live_room",false);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView after the base teardown and drops the reference.
        super.onDestroy();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread for each chat socket event; only gift messages are handled, and only
     * while the gift helper exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatMessage(SocketBaseBean<MessageSocketBean> socket){
        MessageSocketBean messageBean = socket.getData();

        MessageSocketBean.DataBean data = messageBean.getData();
        UserBaseBean fromUser = messageBean.getFromUser();
        if ("gift".equals(data.getType()) && weekStarGift != null) {
            // The message is serialised and parsed again with a gift-specific type, so its info
            // comes back as a GiftSocketBean.DataBean.
            Gson parser = new Gson();
            String json = parser.toJson(messageBean);
            Type type = new TypeToken<MessageSocketBean<GiftSocketBean.DataBean>>() {}.getType();
            MessageSocketBean giftMessage = (MessageSocketBean) parser.fromJson(json,type);

            // Builds a chat bean from the message's users, text, time, type and the re-parsed gift
            // info.
            MyCustomeChatBean customeChatBean = new MyCustomeChatBean<>();

            customeChatBean.setFromUser(messageBean.getFromUser());
            customeChatBean.setToUser(messageBean.getToUser());
            MyCustomeChatBean.MessageInfo messageInfo = new MyCustomeChatBean.MessageInfo<>();
            messageInfo.setMsg(messageBean.getData().getMsg());
            messageInfo.setCreate_at(messageBean.getData().getCreate_at());
            messageInfo.setType(messageBean.getData().getType());
            messageInfo.setInfo(giftMessage.getData().getInfo());
            customeChatBean.setData(messageInfo);

            GiftSocketBean.DataBean dataBean = (GiftSocketBean.DataBean) messageInfo.getInfo();

            // Animates the first gift whose request id matches the message's gift id as text, with
            // the sender attached. For example gift id 5 matches request id "5"; no match means no
            // animation.
            Iterator<GiftBean> iterator = weekStarGift.getGiftList().iterator();
            while (iterator.hasNext()){
                GiftBean item = iterator.next();
                if (item.getRequestId().equals(String.valueOf(dataBean.getGift_id()))){
                    weekStarGift.startGiftAnimation(item,fromUser);
                    break;
                }
            }
        }
    }
}
