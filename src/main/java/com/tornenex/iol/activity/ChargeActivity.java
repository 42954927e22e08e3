/*
 * Runs the coin recharge screen. On start it requests a notice list, a scrolling recharge record
 * feed and a banner list from ApiClient, and parses each JSON reply with Gson in its callback.
 * Each time the screen resumes it fetches the default recharge coupon, and that reply loads the
 * package grid with the coupon's id. Picking a package or pressing the charge button branches on
 * the stored "payType": "1" opens the native pay dialog, which posts rechargeCoin and passes the
 * returned URL to PayUtils, and any other value loads a built recharge URL in a WebViewPayDialog.
 * The fields packageId, money, coupon_id, wxpayReferer and isPayByWechat carry state between these
 * steps, so the package list must load and a package must be chosen before paying.
 */
package com.tornenex.iol.activity;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.BaseApplication;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.BannerBaseViewHolder;
import com.tornenex.iol.adapter.ChargeItemAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AliPayResultBean;
import com.tornenex.iol.bean.BannerBean;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.ChargeNoticeBean;
import com.tornenex.iol.bean.ChargePackageBean;
import com.tornenex.iol.bean.NoticeBean;
import com.tornenex.iol.bean.RechargeCouponBean;
import com.tornenex.iol.bean.WeChatPayResultBean;
import com.tornenex.iol.utils.CustomEventUtils;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PayUtils;
import com.tornenex.iol.utils.ShareUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.FollowWechatDialog;
import com.tornenex.iol.view.NativePayDialog;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.tornenex.iol.view.WebViewPayDialog;
import com.ms.banner.Banner;
import com.ms.banner.BannerStyle;
import com.pay.paytypelibrary.base.OrderInfo;
import com.sunfusheng.marqueeview.MarqueeView;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * ButterKnife binds the fields marked BindView and sends clicks on the given view ids to the
 * methods marked OnClick.
 */
public class ChargeActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.gold_num_tv)
    TextView tvCurrentGold;
    @BindView(R.id.charge_tv)
    TextView tvCharge;
    @BindView(R.id.contact_cs_tv)
    TextView tvContactCs;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_winning_entry)
    TextView tvWinEntry;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.recycler_view)
    RecyclerView rvCharge;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.right_img)
    ImageView imgContactCs;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.marqueeView1)
    MarqueeView marqueeView1;
    @BindView(R.id.circleIndicator)
    LinearLayout circleIndicator;
    @BindView(R.id.ll_copy_contain)
    LinearLayout llCopyContain;
    @BindView(R.id.view_fillper_layout)
    NoticeViewFlipperLayout viewFlipperLayout;
    @BindView(R.id.tv_open_vip)
    TextView tvOpenVip;
    /**
     * Not annotated for binding, so initView looks it up with findViewById before initBannerView
     * and getHomeBanner use it; onResume and onPause start and stop its autoplay.
     */
    Banner mBanner;
    public String CTAG = "ChargeActivity0";
    private ChargeItemAdapter adapter;
    /**
     * packageId and money come from the last tapped grid item. packageId goes into the native
     * recharge request and the web URL; money is shown in the native dialog and added to the URL.
     */
    private String packageId;
    private String money;
    /**
     * Read from AppPrefs in initView, shown highlighted in tvNumber, and copied to the clipboard
     * by onViewClicked.
     */
    private String officialAccounts;
    /**
     * Set by the native dialog's pay callback just before rechargeCoin. It picks both the pay_type
     * code and the type used to parse the reply.
     */
    private boolean isPayByWechat;
    private NativePayDialog nativePayDialog;
    private PayUtils payUtils;
    /**
     * Taken from the package list reply, and passed to WebViewPayDialog only when the dialog is
     * first built.
     */
    private String wxpayReferer;
    private WebViewPayDialog webViewDialog;
    //腾讯公众号二维码
    private FollowWechatDialog followWechat;
    /**
     * Set by the coupon list result or by the default coupon reply. An empty value leaves
     * coupon_id out of the package request and the web URL.
     */
    private String coupon_id;
    /**
     * Makes only the first package list request show the loading dialog; later reloads from
     * onResume or a coupon pick show none.
     */
    private boolean isFirstLoad = true;  //记录是否第一次加载
    /**
     * Holds the current banner pages, so a banner view's integer tag can index the clicked entry.
     */
    private ArrayList<BannerBean> bannerBeanList = new ArrayList<>();
    private BannerBaseViewHolder bannerViewHolder;
    private ShareUtils shareUtils;
    private String uid = "";
    /**
     * "1" selects the native pay dialog and any other value selects the web pay dialog. initData
     * falls back to "1" when the preference is unset.
     */
    private String payType;

    @Override
    public int initContentView() {
        return R.layout.my_gold_coin;
    }


    @Override
    public void initData() {
        super.initData();
        // With the default "1", payment goes through the native dialog unless the preference says
        // otherwise.
        payType = AppPrefs.getInstance().getString("payType", "1");
        uid = UserPrefs.getInstance().getString("user_uid", "");
        payUtils = new PayUtils(this);
        // These three requests run independently. The package grid is not loaded here; onResume
        // loads it through getRechargeCoupon.
        getNoticeList();
        getChargeNoticeList();
        getHomeBanner();
        // Reports a "charge_coin" event each time the screen's data is initialised.
        ApiClient.getInstance().reportEvent("charge_coin");
    }


    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("充值");
        mBanner = findViewById(R.id.banner);
        shareUtils = new ShareUtils(ChargeActivity.this);
        initBannerView();
        imgContactCs.setVisibility(View.VISIBLE);
        imgContactCs.setImageResource(R.mipmap.icon_charge_custome_service);
        // Underlines the customer service link; the next line turns on anti-aliasing for the same
        // paint.
        tvContactCs.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvContactCs.getPaint().setAntiAlias(true);
        //获取官方公众号
        officialAccounts = AppPrefs.getInstance().getString("official_accounts", "official_demo");
        // Must run after officialAccounts is read on the line above, because it formats that value
        // into tvNumber.
        getOfficialAccounts();
        adapter = new ChargeItemAdapter();
        // The grid starts empty until getChargePackageList supplies items.
        adapter.setNewData(null);
        rvCharge.setLayoutManager(new GridLayoutManager(this, 3));
        rvCharge.setAdapter(adapter);
        // Adds item spacing computed from 9dp for the three-column grid.
        rvCharge.addItemDecoration(new GridSpacingItemDecoration(3,
                DpPxConversion.getInstance().dp2px(this, 9), false));

        //选择需要充值的金贝套餐
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //代表未选择状态
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Clears every item's checked flag first, so exactly one item is checked after the
                // click; isSelectChargePackage relies on these flags.
                ChargePackageBean.ListBean listBean = ((com.tornenex.iol.bean.ChargePackageBean.ListBean) adapter.getItem(i));
                listBean.setChecked(false);
            }

            ChargePackageBean.ListBean chargeDiamondBean = (ChargePackageBean.ListBean) adapter.getItem(position);
            chargeDiamondBean.setChecked(true);

            // this.adapter is the activity's ChargeItemAdapter; inside the lambda, the parameter
            // named adapter hides it.
            this.adapter.setSelectIndex(position);
            this.adapter.notifyDataSetChanged();
            packageId = chargeDiamondBean.getId();
            money = chargeDiamondBean.getMoney();

            // Logs the chosen package's money as a custom analytics event before any payment
            // starts.
            CustomEventUtils.selectChargePackage(getApplicationContext(), money);

            // The tapped item was just checked, so this test passes and a tap on a package opens
            // the payment dialog at once.
            if (isSelectChargePackage()) {
                if ("1".equals(payType)) {
                    showNativePayDialog();
                } else {
                    showWebPayDialog();
                }
            } else {
                ToastUtils.showToast(ChargeActivity.this, R.string.please_select_charge_package);
            }
        });
    }


    /**
     * 打开优惠券列表
     */
    @OnClick(R.id.tv_coupon)
    public void onClick(View view) {

        // onActivityResult checks the result code rather than this request code, so the coupon
        // list must finish with result code 101 and a "coupon_id" extra.
        Intent intent = new Intent(ChargeActivity.this, CouponListActivity.class);
        startActivityForResult(intent, 101);
    }

    /**
     * 点击复制 - 公众号
     */
    @OnClick(2131298162)
    public void onViewClicked() {
        // Copies the account name first, then shows the follow dialog. The dialog is built once
        // and reused on later taps.
        ClipboardManager cm = (ClipboardManager) MyApplication.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(officialAccounts);
        if (followWechat == null) {
            followWechat = new FollowWechatDialog(ChargeActivity.this);
        }
        followWechat.setTitle(getString(R.string.follow_tencent_number_text), 7);
        followWechat.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 marks a coupon pick. coupon_id is overwritten even when the returned id
        // is empty; the grid then stays as it was, but later web URLs carry no coupon.
        if (resultCode == 101) {
            coupon_id = data.getStringExtra("coupon_id");
            if (!TextUtils.isEmpty(coupon_id)) {
                getChargePackageList(coupon_id);
            }
        }
        if (resultCode == RESULT_OK) {
            // Only request codes 100 and 10 that end with RESULT_OK reach the payment SDK handling
            // below.
            if (requestCode == 100 || requestCode == 10) {
                System.out.println("hhhhhhhhhhhhhhh");
                //银联支付状态返回
                OrderInfo orderInfo = (OrderInfo) data.getSerializableExtra("orderInfo");
                // When the result has no "orderInfo" extra, the raw intent is passed to PayUtils
                // as a native UnionPay result.
                if (orderInfo != null) {
                    // The branch is picked by the first non-empty field: a token id starts WeChat
                    // pay, a trade number starts UnionPay, and an H5 action comes last.
                    if (!TextUtils.isEmpty(orderInfo.getTokenId())) {
                        //微信支付 原生跳转微信支付
                        new PayUtils(ChargeActivity.this).startWxpay(this, orderInfo);
                    } else if (!TextUtils.isEmpty(orderInfo.getTradeNo())) {
                        //银联支付
                        new PayUtils(ChargeActivity.this).startUnionpay(this, orderInfo.getTradeNo());
                    } else if (!TextUtils.isEmpty(orderInfo.getH5PayResAction())) {
                        orderInfo.getH5PayResAction();
                    }
                } else {
                    //原生银联处理
                    new PayUtils(ChargeActivity.this).handleUnionPayResult(this, data);
                }

            }
        }

    }

    /**
     * 点击开通会员
     */
    @OnClick(R.id.tv_open_vip)
    public void onOpenClicked() {
        startActivity(new Intent(this, OpenVipV2Activity.class));
    }


    /**
     * 打开分享页
     */
    @OnClick(2131298479)
    public void onShareClicked() {
        ShareUtils mShareUtils = new ShareUtils(ChargeActivity.this);
        mShareUtils.startShareWebView();
    }

    private void getOfficialAccounts() {
        String numberText = getString(R.string.follow_number_text);
        // The highlighted part is drawn at the pixel size of enrollment_sp14 in colour #FF2E6A.
        int textSizeDimen = getResources().getDimensionPixelSize(R.dimen.enrollment_sp14);
        if (!TextUtils.isEmpty(officialAccounts)) {
            String str = String.format(numberText, officialAccounts);
            // Finds where the account name starts inside the formatted text; the span runs from
            // there to the end. For example, if the text becomes "Follow: abc", the span covers
            // "abc" from index 8. When officialAccounts is empty, tvNumber keeps its layout text.
            int textSize = str.indexOf(String.valueOf(officialAccounts));
            ColorStateList csl = ColorStateList.valueOf(Color.parseColor("#FF2E6A"));
            TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, textSizeDimen, csl, null);
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            ssb.setSpan(tas, textSize, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvNumber.setText(ssb);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //页面回显数据时候需要去刷新
        getRechargeCoupon();
        if (webViewDialog != null) {
            // Closes any web pay dialog left over from a payment that sent the user to another
            // app.
            webViewDialog.closeDialog();
        }
        if (adapter != null) {
            // -1 clears the adapter's highlighted index. The package list that getRechargeCoupon
            // reloads then replaces the items.
            adapter.setSelectIndex(-1);
        }
        //页面恢复时开启自动播放
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //页面暂停时停止自动播放
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }


    /**
     * 充值公告
     */
    private void getNoticeList() {
        HashMap<String, Object> maps = new HashMap<>();
        // Asks for up to 20 notices of category "2".
        maps.put("cate", "2");
        maps.put("_request_id", "0");
        maps.put("_rows", 20);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<NoticeBean>>() {
                }.getType();
                BaseBean<NoticeBean> baseBean = jsonParser.fromJson((String) o, type);
                NoticeBean bean = baseBean.getData();
                if ("0".equals(baseBean.getCode())) {
                    if (bean != null) {
                        List<NoticeBean.ItemBean> list = bean.getList();
                        String can_off = bean.getCan_off();
                        if (list != null && !list.isEmpty()) {
                            // The flipper's second argument is true only when can_off is "1". An
                            // empty list hides the flipper. A non-"0" code or null data leaves its
                            // visibility unchanged.
                            viewFlipperLayout.setData(list, "1".equals(can_off));
                            viewFlipperLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewFlipperLayout.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFail(Object o) {
            }
        };
        ApiClient.getInstance().request(callback, "post", maps, "api/Home.notice/lists");
    }

    private void getRechargeCoupon() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("_request_id", "0");
        maps.put("_rows", "100");
        // "default" set to "1" asks for the default coupon list; only its first entry is used.
        maps.put("default", "1");
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<RechargeCouponBean>>() {
                }.getType();
                BaseListBean<RechargeCouponBean> bean = jsonParser.fromJson((String) o, type);

                // When the code is not "0" or the data or list is null, the package list is not
                // requested at all on this resume.
                if ("0".equals(bean.getCode())) {
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        if (bean.getData().getList().size() > 0) {
                            // The first coupon's note becomes the coupon text, the text turns
                            // clickable, and its id is both stored and used for the package list.
                            RechargeCouponBean couponBean = bean.getData().getList().get(0);
                            tv_coupon.setText(couponBean.getNote());
                            tv_coupon.setTextColor(getResources().getColor(R.color.color_C572FF));
                            tv_coupon.setClickable(true);
                            coupon_id = couponBean.getCoupon_id();
                            getChargePackageList(couponBean.getCoupon_id());
                        } else {
                            // With no coupons, the text shows "无" in grey and cannot be clicked,
                            // and the grid loads without a coupon.
                            tv_coupon.setText("无");
                            tv_coupon.setTextColor(getResources().getColor(R.color.color_c999999));
                            tv_coupon.setClickable(false);
                            coupon_id = "";
                            getChargePackageList("");
                        }
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        ApiClient.getInstance().request(callback, "post", maps, "api/Wallet.Recharge/rechargeCoupon");
    }


    private void getChargePackageList(String id) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("_request_id", "0");
        maps.put("_rows", "20");
        // An empty id leaves out the coupon_id key, so the server returns plain package prices.
        if (!TextUtils.isEmpty(id)) {
            maps.put("coupon_id", id);
        }
        if (isFirstLoad) {
            showLoadingDialog();
            isFirstLoad = false;
        }
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The loading dialog is hidden on both success and failure, including calls that
                // never showed it.
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargePackageBean>>() {
                }.getType();
                BaseBean<ChargePackageBean> bean = jsonParser.fromJson((String) o, type);
                if ("0".equals(bean.getCode())) {
                    // The current coin balance from this reply is shown and also saved to
                    // UserPrefs under "coinNum".
                    String coin = bean.getData().getCoin();
                    tvCurrentGold.setText(coin);
                    UserPrefs.getInstance().putString("coinNum", coin);
                    adapter.setNewData(bean.getData().getList());
                    // Kept for the web pay dialog; it only takes effect if the dialog has not been
                    // built yet.
                    wxpayReferer = bean.getData().getWxpayReferer();
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }
        };
        ApiClient.getInstance().request(callback, "post", maps, "api/Wallet.Recharge/package_pd");
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.tv_winning_entry)
    public void entry() {
        ShareUtils mShareUtils = new ShareUtils(ChargeActivity.this);
        mShareUtils.startWinningWeb();
    }

    @OnClick(R.id.charge_tv)
    public void charge() {
        // Uses the same selection check and the same payType branch as a tap on a grid item.
        if (isSelectChargePackage()) {
            // 混合方式
            if ("1".equals(payType)) {
                showNativePayDialog();
            } else {
                // 网页方式
                showWebPayDialog();
            }

        } else {
            ToastUtils.showToast(this, R.string.please_select_charge_package);
        }
    }

    @OnClick({R.id.contact_cs_tv, R.id.right_img})
    public void contactCustomerService() {
        startActivity(new Intent(this, CustomerServiceAssistantActivity.class));
    }


    private void showWebPayDialog() {
        // The base domain comes from AppPrefs; every web pay URL starts with it.
        String webImBackUpDomain = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.example");
        String oaid = AppPrefs.getInstance().getString("oaid", "");
        //取渠道号
        String channel = AnalyticsConfig.getChannel(BaseApplication.getContext());
        if (!TextUtils.isEmpty(channel)) {
            // Keeps only the text before the first underscore. For example, a channel "abc_02"
            // becomes "abc"; a missing channel becomes an empty string.
            if (channel.contains("_")) {
                String[] split = channel.split("_");
                channel = split[0];
            }
        } else {
            //渠道号
            channel = "";
        }
        //包名
        String bundleId = BaseApplication.getContext().getPackageName();
        String url;
        // The two URLs differ only in the coupon_id parameter. CommonParams.getParams() is
        // appended last in both.
        if (TextUtils.isEmpty(coupon_id)) {
            url = webImBackUpDomain + "/recharge/?type=0&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227" +
                    "&package_name=" + channel + "&bundle_id=" + bundleId + "&oaid=" + oaid + "&" + CommonParams.getParams();
        } else {
            url = webImBackUpDomain + "/recharge/?type=0&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1" + "&deeplink=1&version=230227" +
                    "&package_name=" + channel + "&bundle_id=" + bundleId + "&oaid=" + oaid + "&coupon_id=" + coupon_id + "&" + CommonParams.getParams();
        }
        CustomEventUtils.chargeBean(getApplicationContext(), money);
        // The dialog is built once with the URL and wxpayReferer. Later calls only swap the URL,
        // so the referer from the first build stays in use.
        if (webViewDialog == null) {
            webViewDialog = new WebViewPayDialog(this, R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            webViewDialog.setUrl(url);
        }
        webViewDialog.show();
    }

    private void initBannerView() {
        // Moves the custom indicator 12dp from the right and 10dp from the bottom of its
        // RelativeLayout parent.
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) circleIndicator.getLayoutParams());
        params.rightMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(this), 12);
        params.bottomMargin = DpPxConversion.getInstance().dp2px(Objects.requireNonNull(this), 10);
        circleIndicator.setLayoutParams(params);

        // 轮播图点击事件
        bannerViewHolder = new BannerBaseViewHolder(view -> {
            // The tag is the index of the clicked page in bannerBeanList. Type "0" does nothing,
            // "1" opens the URL in a web page, "2" routes by URL prefix, and any other type opens
            // WeChat.
            int tag = (int) view.getTag();//0:不可跳转，1：外链可跳转，2：应用内跳转
            String bannerType = bannerBeanList.get(tag).getBannerType();
            if (!bannerType.equals("0")) {  //不可点击
                if (bannerType.equals("1")) {
                    shareUtils.startBannerWeb(bannerBeanList.get(tag).getUrl());
                } else if (bannerType.equals("2")) {
                    if (!TextUtils.isEmpty(bannerBeanList.get(tag).getUrl()) && bannerBeanList.get(tag).getUrl().trim().startsWith("goto_duorenliaotian")) {
                        // Posts a plain string event on the default EventBus; this class does
                        // nothing else for that case.
                        EventBus.getDefault().post("goto_duorenliaotian");//多人聊天
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(tag).getUrl()) && bannerBeanList.get(tag).getUrl().trim().startsWith("goto_vip")) { //开通vip
                        startActivity(new Intent(this, OpenVipV2Activity.class));
                    } else if (!TextUtils.isEmpty(bannerBeanList.get(tag).getUrl()) && bannerBeanList.get(tag).getUrl().trim().startsWith("goto_coin")) { //充值
                        // Starts a new ChargeActivity on top of this one.
                        startActivity(new Intent(this, ChargeActivity.class));
                    }
                } else {
                    //关注公众号
                    getWechatApi();

                }
            }
        });
    }

    /**
     * 获取微信首页
     */
    private void getWechatApi() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // Starts an explicit launcher component. If that package is missing, startActivity
            // throws, and the catch shows an install prompt instead.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets the other app's launcher open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(MyApplication.getAppContext(), "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

    private void getHomeBanner() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("_request_id", "0");
        maps.put("_rows", "20");
        // Requests up to 20 banners for position "3".
        maps.put("position", "3");
        ApiCallback callback = new ApiCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<BannerBean>>() {
                }.getType();
                BaseListBean<BannerBean> baseListBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseListBean.getCode())) {
                    List<BannerBean> bannerBeans = baseListBean.getData().getList();
                    if (bannerBeans != null && bannerBeans.size() > 0) {
                        // Refills bannerBeanList before the pages are set, so click tags index the
                        // same list that is on screen.
                        bannerBeanList.clear();
                        bannerBeanList.addAll(bannerBeans);
                        //设置轮播属性和数据
                        mBanner.setAutoPlay(true)
                                .setPages(bannerBeans, bannerViewHolder)
                                .setCurrentPage(1)  //开始的位置
                                .setBannerStyle(BannerStyle.CUSTOM_INDICATOR)
                                .setIndicatorGravity(7)
                                .setIndicatorRes(R.drawable.banner_charge_indicator_sel, R.drawable.banner_charge_indicator_sel_un)
                                .setDelayTime(3000)
                                .start();
                    } else {
                        // An empty list, a non-"0" code or a failed request hides the banner.
                        mBanner.setVisibility(View.GONE);
                    }
                } else {
                    mBanner.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(Object o) {
                mBanner.setVisibility(View.GONE);
            }
        };
        ApiClient.getInstance().request(callback, "post", maps, "api/user.Anchor/anchorBanner");
    }

    private boolean isSelectChargePackage() {
        // Checks items' flags rather than the adapter's select index; with no items it returns
        // false.
        if (adapter.getItemCount() > 0) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 原生充值弹窗
     */
    public void showNativePayDialog() {
        // The dialog and its listener are built once. The listener stores the WeChat choice before
        // dismissing, because rechargeCoin and initRechargeParams read that field.
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(this);
            nativePayDialog.setTitleText("充值金币");
            nativePayDialog.setOnPayClickListener(isPayByWechat -> {
                ChargeActivity.this.isPayByWechat = isPayByWechat;
                nativePayDialog.dismiss();
                rechargeCoin();
            });
        }
        // Refreshes the amount on every show, since money changes with each selection.
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    /**
     * 充值金币
     */
    private void rechargeCoin() {
        showLoadingDialog();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                // The reply is parsed as a WeChat or an Alipay result according to the choice just
                // stored. Both kinds pass their URL to PayUtils when the code is "0", and
                // otherwise show the server message.
                if (isPayByWechat) {
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> baseBean = jsonParser.fromJson((String) o, type);
                    if ("0".equals(baseBean.getCode())) {
                        WeChatPayResultBean bean = baseBean.getData();
                        payUtils.weChatPay(bean.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                } else {
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> baseBean = jsonParser.fromJson((String) o, type);
                    if ("0".equals(baseBean.getCode())) {
                        AliPayResultBean bean = baseBean.getData();
                        String url = bean.getUrl();
                        payUtils.aliPay(url);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }

            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
                // A failed request shows the failure object's text as a toast.
                ToastUtils.showToast(getApplicationContext(), String.valueOf(o));
            }
        };
        ApiClient.getInstance().request(callback, "post", initRechargeParams(), "api/Wallet.Recharge/rechargeCoin");
    }

    /**
     * 充值金币请求参数
     * package_id	金币套餐ID
     * pay_type	支付类型（2=wx 3=zfb）
     */
    private HashMap<String, String> initRechargeParams() {
        HashMap<String, String> maps = new HashMap<>();
        // packageId is the last selected item's id; both callers check a selection before reaching
        // this point.
        maps.put("package_id", packageId);
        // 支付类型码 ( 2 微信 3 支付宝)
        maps.put("pay_type", isPayByWechat ? "2" : "3");

        return maps;
    }

    /**
     * Takes a View so it can serve as a click handler. It opens the recharge protocol page at the
     * preference domain with the app name as a parameter.
     */
    public void openVipProtocal(View view) {
        String webImBackUpDomain = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.example");
        String url = webImBackUpDomain + "/protocol/android_recharge.php?appName=" + getString(R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "充值协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web dialog is dismissed whenever it is
        // showing. The follow dialog is dismissed whenever it is showing, before its window goes
        // away with the activity.
        if (webViewDialog != null) {
            if (webViewDialog.isShowing()) {
                webViewDialog.dismiss();
            }
        }
        if (followWechat!=null&&followWechat.isShowing()){
            followWechat.dismiss();
        }
    }

    private void getChargeNoticeList() {
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> baseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        ChargeNoticeBean bean = baseBean.getData();
                        List<Spanned> spannedList = new ArrayList<>();
                        List<String> lollipopList = new ArrayList<>();
                        // Flattens the nested lists into two lists of equal length, so line i of
                        // each marquee belongs to the same record. For example, [[a, b], [c]]
                        // gives three lines in each.
                        for (List<ChargeNoticeBean.ListBean> list : bean.getList()) {
                            for (ChargeNoticeBean.ListBean listBean : list) {
                                // Fills the charge_notice_text template with the nickname and
                                // description, then parses the result as HTML so it can be styled.
                                spannedList.add(Html.fromHtml(getResources().getString(R.string.charge_notice_text, listBean.getNickname(), listBean.getDesc())));
                                lollipopList.add(listBean.getCreate_at());
                            }
                        }
                        marqueeView.startWithList(spannedList, R.anim.anim_bottom_in, R.anim.anim_top_out);
                        // The second marquee shows each record's create_at value, in step with the
                        // text marquee.
                        marqueeView1.startWithList(lollipopList, R.anim.anim_bottom_in, R.anim.anim_top_out);
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        };
        ApiClient.getInstance().request(callback, "post", initParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("_request_id", "0");
        maps.put("_rows", "20");
        // Requests 20 rows with the fixed privileges value.
        maps.put("privileges", "202204");

        return maps;
    }


}
