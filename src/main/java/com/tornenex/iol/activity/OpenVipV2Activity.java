/*
 * Shows the VIP purchase screen: the user's avatar and nickname, a scrolling ticker of recharge
 * records, a horizontal strip of VIP packages and the privileges of the selected package. initData
 * reads the payment mode and starts the ticker request, and onResume loads the package list each
 * time, preselecting the second package. Tapping a package updates the privilege lists, title
 * background and confirm text, and these share state through currentClickItem and vip_privileges.
 * Confirm copies the package id and price into fields. With payType "1" it opens a native pay
 * dialog that leads to rechargeVip; otherwise it opens a web pay dialog built from a recharge URL.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.BaseApplication;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.VipAuthorityV2Adapter;
import com.tornenex.iol.adapter.VipPackageV2Adapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AliPayResultBean;
import com.tornenex.iol.bean.ChargeNoticeBean;
import com.tornenex.iol.bean.VIPPackageV2Bean;
import com.tornenex.iol.bean.WeChatPayResultBean;
import com.tornenex.iol.utils.CustomEventUtils;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.PayUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.MyViewFlipper;
import com.tornenex.iol.view.NativePayDialog;
import com.tornenex.iol.view.WebViewPayDialog;
import com.umeng.analytics.AnalyticsConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenVipV2Activity extends BaseActivity {

    /**
     * The class simple name with "0" appended, giving "OpenVipV2Activity0".
     */
    public String CTAG = OpenVipV2Activity.class.getSimpleName() + "0";

    @BindView(R.id.btn_confirm)
    Button btn_confirm;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.head_img)
    ImageView imgHead;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.vip_info_tv)
    TextView tvVipInfo;

    @BindView(R.id.vip_package_rv)
    RecyclerView rvVipPackage;

    @BindView(R.id.vip_authority_rv)
    RecyclerView rvVipAuthority;

    @BindView(R.id.vip_authority_rv2)
    RecyclerView rvVipAuthority2;

    @BindView(R.id.view_flipper)
    MyViewFlipper viewFlipper;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.note_tv)
    TextView tvNote;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    @BindView(R.id.view_speed)
    View view_speed;

    private VipPackageV2Adapter packageAdapter;

    private VipAuthorityV2Adapter authorityAdapter;
    private VipAuthorityV2Adapter authorityAdapter2;

    /**
     * Price of the chosen package, set in onConfirm and read by the native dialog sum and the web
     * recharge URL.
     */
    private String money;
    /**
     * Built lazily on first use and reused afterwards.
     */
    private NativePayDialog nativePayDialog;
    /**
     * Set by the native dialog callback just before rechargeVip runs; it picks the pay_type sent
     * and the response type parsed.
     */
    private boolean isPayByWechat;
    /**
     * Stays null until a package is tapped or a loaded list has at least two entries; onConfirm
     * does nothing while it is null.
     */
    private VIPPackageV2Bean.ListBean currentClickItem;

    private static final int SCROLL_Y_TITLE_BAR_VISIBLE = 50;
    private static final int SCROLL_Y_TITLE_TEXT_VISIBLE = 30;
    private static final int ALPHA_MAX = 255;

    /**
     * Copied from currentClickItem in onConfirm; sent by initRechargeParams and placed in the web
     * recharge URL.
     */
    private String packageId;
    private WebViewPayDialog webViewDialog;
    /**
     * Taken from the package list response, but only passed to WebViewPayDialog when that dialog
     * is first created.
     */
    private String wxpayReferer;
    private boolean isVip;
    /**
     * Read in initData with a default of "1"; "1" selects the native dialog, any other value the
     * web dialog.
     */
    private String payType;
    private String uid = "";

    /**
     * Privilege count of the selected package as a string, formatted into vip_authority_tv.
     */
    private String vip_privileges_number = "0";//VIP特权个数
    private String svip_privileges_number = "0";//SVIP特权个数
    private PayUtils payUtils;
    /**
     * Package list from the server; its indexes match packageAdapter positions, so a click
     * position indexes both.
     */
    private List<VIPPackageV2Bean.ListBean> vip_privileges;

    /**
     * Privileges from the seventh onward of the selected package, as a subList view shown in the
     * second list.
     */
    List<VIPPackageV2Bean.ListBean.VipPrivilegesBean> privilegesBean = null;

    @Override
    public int initContentView() {
        return R.layout.becom_vip_v2_activity;
    }

    @Override
    public void initData() {
        // Payment mode and uid are read before the ticker request starts.
        super.initData();
        payType = AppPrefs.getInstance().getString("payType", "1");
        uid = UserPrefs.getInstance().getString("user_uid", "");
        payUtils = new PayUtils(this);
        getChargeNoticeList();
        ApiClient.getInstance().reportEvent("charge_vip");
    }

    @Override
    public void initView() {
        super.initView();
        final String avatar = UserPrefs.getInstance().getString("user_avator", "");
        final String nickName = UserPrefs.getInstance().getString("nickName", "");
        ImageLoader.with(this)
                .load(avatar)
                .placeholder(R.mipmap.default_head)
                .into(imgHead);
        tvNickName.setText(nickName);
        packageAdapter = new VipPackageV2Adapter();
        // Selection drives every dependent view: adapter highlight, both privilege lists, title
        // background, count text and button text.
        packageAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentClickItem = packageAdapter.getItem(position);
            packageAdapter.setSelectIndex(position);
            // The first list gets all privileges; the second gets only those past index 5. With 9
            // privileges the second list gets indexes 6 to 8, three items; with 6 or fewer it is
            // cleared.
            authorityAdapter.setNewData(vip_privileges.get(position).getVip_privileges());
            if (privilegesBean == null) {
                privilegesBean = new ArrayList<>();
            }
            if(vip_privileges.get(position).getVip_privileges().size() > 6){
                privilegesBean = vip_privileges.get(position).getVip_privileges().subList(6,vip_privileges.get(position).getVip_privileges().size());
                authorityAdapter2.setNewData(privilegesBean);
            }else {
                authorityAdapter2.setNewData(null);
            }

            // Positions 0 to 3 map to title6 to title9; any later position falls back to title6.
            if (position == 0) {
                rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title6);
            } else if (position == 1) {
                rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title7);
            } else if (position == 2) {
                rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title8);
            } else if (position == 3) {
                rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title9);
            } else {
                rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title6);
            }
            // For 9 privileges this stores "9".
            vip_privileges_number = ""+vip_privileges.get(position).getVip_privileges().size();
            vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,vip_privileges_number));
            // The button shows the selected package's price through the open_vip_confirm_text
            // format.
            btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text, currentClickItem.getMoney()));
        });
        // Empty until the request made in onResume succeeds.
        packageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView handles vertical scrolling.
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipPackage.setLayoutManager(layoutManager);
        rvVipPackage.setAdapter(packageAdapter);

        authorityAdapter = new VipAuthorityV2Adapter();
        // State 1 marks the adapter shown in the two-column grid; state 2 marks the one in the
        // vertical list below it.
        authorityAdapter.setState(1);
        authorityAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this,2));
        rvVipAuthority.setAdapter(authorityAdapter);

        authorityAdapter2 = new VipAuthorityV2Adapter();
        authorityAdapter2.setState(2);
        authorityAdapter2.setNewData(null);
        rvVipAuthority2.setHasFixedSize(true);
        rvVipAuthority2.setNestedScrollingEnabled(false);
        rvVipAuthority2.setLayoutManager(new LinearLayoutManager(this));
        rvVipAuthority2.setAdapter(authorityAdapter2);

        // These params are fetched once and then changed in place on every scroll-state change
        // before being set again.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_speed.getLayoutParams();
        //设置RecyclerView滚动监听
        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取RecyclerView的LayoutManager
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Margins of view_speed follow the visible range. If the first visible position is
                // 0, both margins are 0 dp. Otherwise, if the last package is visible, the left
                // margin is 40 dp and the right 0. Otherwise both are 20 dp. With 5 packages and
                // positions 2 to 4 visible, 4 equals size-1, giving 40/0. When both ends are
                // visible, the first case wins.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.e("TAG", "firstItemPosition=" + firstItemPosition);
                    Log.e("TAG", "lastItemPosition=" + lastItemPosition);
                    // dp2px converts these dp values for the current screen density before they
                    // are stored as pixel margins.
                    if(firstItemPosition == 0){
                        layoutParams.leftMargin = DpPxConversion.getInstance().dp2px(OpenVipV2Activity.this,0);
                        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(OpenVipV2Activity.this,0);
                    }else if(lastItemPosition == packageAdapter.getData().size()-1){
                        layoutParams.leftMargin = DpPxConversion.getInstance().dp2px(OpenVipV2Activity.this,40);
                        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(OpenVipV2Activity.this,0);
                    }else {
                        layoutParams.leftMargin = DpPxConversion.getInstance().dp2px(OpenVipV2Activity.this,20);
                        layoutParams.rightMargin = DpPxConversion.getInstance().dp2px(OpenVipV2Activity.this,20);
                    }
                    view_speed.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Id and price are copied here so both payment paths read the same values.
        if (null != currentClickItem) {
            packageId = currentClickItem.getId();
            money = currentClickItem.getMoney();
            CustomEventUtils.openVipClick(getApplicationContext(),money);
            if ("1".equals(payType)) {
                showNativePayDialog();
            } else {
                showWebPayDialog();
            }
        }
    }

    public void showNativePayDialog() {
        // The pay listener closes the dialog before starting the recharge request; the sum is
        // refreshed on every show.
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(this);
            nativePayDialog.setTitleText("开通会员");
            nativePayDialog.setOnPayClickListener(payByWechat -> {
                isPayByWechat = payByWechat;
                nativePayDialog.dismiss();
                rechargeVip();
            });
        }
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    /**
     * Posts package_id and pay_type. On success it parses the string response as BaseBean of the
     * result type matching isPayByWechat. Code "0" passes the returned url to PayUtils; any other
     * code shows the server msg. On failure the loading dialog is only hidden.
     */
    private void rechargeVip() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                hideLoadingDialog();
                Gson parser = new Gson();
                Type type;
                // isPayByWechat is read when the response arrives, not when the request was sent.
                if (isPayByWechat) {
                    type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> baseBean = parser.fromJson((String) object, type);
                    if ("0".equals(baseBean.getCode())) {
                        WeChatPayResultBean httpResponse = baseBean.getData();
                        payUtils.weChatPay(httpResponse.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                } else {
                    type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> baseBean = parser.fromJson((String) object, type);
                    if ("0".equals(baseBean.getCode())) {
                        AliPayResultBean aliPayResultBean = baseBean.getData();
                        String url = aliPayResultBean.getUrl();
                        payUtils.aliPay(url);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", initRechargeParams(), "api/Wallet.Recharge/rechargeVip");
    }

    private HashMap<String, String> initRechargeParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("package_id", packageId);
        // "2" when isPayByWechat is true, "3" otherwise.
        params.put("pay_type", isPayByWechat ? "2" : "3");
        return params;
    }

    private void showWebPayDialog() {
        String oaid = AppPrefs.getInstance().getString("oaid", "");
        String packageChannel = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        String packageName = "";
        String bundleId = "";
        // The package name is the channel text before the first underscore: "abc_01" gives "abc",
        // "abc" stays "abc", and an empty channel leaves "".
        if (!TextUtils.isEmpty(packageChannel)) {
            if (packageChannel.contains("_")) {
                packageName = packageChannel.split("_")[0];
            } else {
                packageName = packageChannel;
            }
        }
        // A fixed value sent as the version query parameter.
        String versionCode = "230227";
        bundleId = BaseApplication.getInstance().getPackageName();
        // The domain comes from preferences, falling back to the default prefix when none is
        // stored.
        String urlPrefix = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.app.example");
        // Query values are joined as they are, then CommonParams output is appended after a final
        // "&".
        String url = urlPrefix + "/recharge/?type=1&package_id="
                + packageId + "&money=" + money + "&canclose=1" + "&cantovip=1" + "&deeplink=1" + "&version=" + versionCode + "&package_name=" + packageName + "&bundle_id=" + bundleId + "&oaid=" + oaid + "&" + CommonParams.getParams();
        // A later call keeps the existing dialog and only swaps its URL.
        if (webViewDialog == null) {
            webViewDialog = new WebViewPayDialog(this, R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            webViewDialog.setUrl(url);
        }

        // Dismissal clears the selected flag on every package and redraws the strip;
        // currentClickItem is left as it was.
        webViewDialog.setOnDismissListener(dialog -> {
            unSelectVipPackage();
            packageAdapter.notifyDataSetChanged();
        });
        webViewDialog.show();
    }

    private void unSelectVipPackage() {
        for (int i = 0; i < packageAdapter.getItemCount(); i++) {
            VIPPackageV2Bean.ListBean vipPackageItemBean = packageAdapter.getItem(i);
            vipPackageItemBean.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the activity comes to the foreground, so VIP status, expiry text and
        // packages reload; a successful load reselects index 1.
        getVipPackageList();
    }

    @OnClick(R.id.back_tv)
    public void back() {
        finish();
    }

    /**
     * ButterKnife binds this field like the others regardless of where it is declared.
     */
    @BindView(R.id.vip_authority_tv)
    TextView vip_authority_tv;


    /**
     * Failures are ignored, so the flipper keeps its layout visibility until a success with
     * non-null data makes it visible.
     */
    private void getChargeNoticeList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object object) {

            }

            @Override
            public void onSuccess(Object object) {
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> baseBean = parser.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    ChargeNoticeBean httpResponse = baseBean.getData();
                    viewFlipper.setVisibility(View.VISIBLE);
                    viewFlipper.setData(httpResponse.getList());
                }
            }
        }, "post", initParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    /**
     * Loads the packages and VIP status; most screen text is filled from this response.
     */
    private void getVipPackageList() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object object) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                Gson parser = new Gson();
                java.lang.reflect.Type type;
                type = new TypeToken<BaseBean<VIPPackageV2Bean>>() {
                }.getType();
                BaseBean<VIPPackageV2Bean> baseBean = parser.fromJson((String) object, type);
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    wxpayReferer = baseBean.getData().getWp_referer();
                    // Only the string "1" counts as VIP; the raw value is also saved in UserPrefs.
                    isVip = "1".equals(baseBean.getData().getIs_vip());
                    UserPrefs.getInstance().putString("isVip", baseBean.getData().getIs_vip());
                    if (isVip) {
                        tvVipInfo.setText(getString(R.string.vip_expire_date, baseBean.getData().getVip_expire_date()));
                    } else {
                        tvVipInfo.setText(R.string.vip_unopen);
                    }
                    // Stored before the adapter is filled so click positions map onto this list.
                    vip_privileges = baseBean.getData().getList();
                    packageAdapter.setNewData(baseBean.getData().getList());
                    // Preselection needs at least two packages. With zero or one, currentClickItem
                    // keeps its earlier value (null on first load) and the privilege lists stay as
                    // they were.
                    if (baseBean.getData() != null && null != baseBean.getData().getList() && baseBean.getData().getList().size() > 1) {
                        // Index 1 gets the same title7 background the click listener uses for
                        // position 1.
                        currentClickItem = baseBean.getData().getList().get(1);//默认选中第二个
                        packageAdapter.setSelectIndex(1);
                        vip_privileges_number =""+vip_privileges.get(1).getVip_privileges().size();
                        btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text, currentClickItem.getMoney()));
                        authorityAdapter.setNewData(vip_privileges.get(1).getVip_privileges());
                        if (privilegesBean == null) {
                            privilegesBean = new ArrayList<>();
                        }
                        // Same split as the click listener: for the second package, only
                        // privileges past index 5 go to the second list.
                        if(null != vip_privileges  && vip_privileges.size() >0 && vip_privileges.get(1).getVip_privileges().size() > 6 ){
                            privilegesBean = vip_privileges.get(1).getVip_privileges().subList(6,vip_privileges.get(1).getVip_privileges().size());
                            authorityAdapter2.setNewData(privilegesBean);
                                } else {
                            authorityAdapter2.setNewData(null);
                        }

                        rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title7);
                        vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,vip_privileges_number));

                    }
                    String note = baseBean.getData().getNote();
                    // An empty note leaves the previous or layout text in place.
                    if (!TextUtils.isEmpty(note)) {
                        tvNote.setText(note);
                    }
                }
                // The loading dialog is hidden only after the whole success path has run.
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/Wallet.Recharge/vipPackagev2");
    }

    /**
     * Fixed paging values shared by the ticker and package requests: _request_id "0" and _rows
     * "20".
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * The View parameter is not used. It opens WebViewActivity with the protocol URL, which
     * carries the app name, and a fixed title.
     */
    public void openVipProtocal(View view) {
        String urlPrefix = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.app.example");
        String url = urlPrefix + "/protocol/android_vip.php?appName=" + getString(R.string.app_name);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The web dialog is dismissed only when it is showing and the activity is finishing, so
        // its window is not left attached to a destroyed activity.
        super.onDestroy();
        if (webViewDialog != null) {
            if (webViewDialog.isShowing() && isFinishing()) {
                webViewDialog.dismiss();
            }
        }
    }
}
