/*
 * Shows a membership purchase screen. It loads the avatar and nickname from UserPrefs and fetches
 * the scrolling recharge-record list once in initData. The package list is fetched again on every
 * onResume, and that response fills the horizontal package list, the privilege grid, the note and
 * the confirm button text. The package chosen by a tap or by the response is held in
 * currentClickItem, and its type decides whether the title background and privilege grid use the
 * type "1" set or the other set. Confirming copies that package's id and money into fields, then
 * payType picks either a native dialog or a web dialog. The native dialog posts a recharge request
 * and hands the returned url to PayUtils; the web dialog loads a query-string url built from those
 * fields.
 */
package com.tornenex.iol.activity;

import android.content.DialogInterface;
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

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.CommonParams;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.BaseApplication;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.VipAuthorityAdapter;
import com.tornenex.iol.adapter.VipPackageAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AliPayResultBean;
import com.tornenex.iol.bean.ChargeNoticeBean;
import com.tornenex.iol.bean.VIPPackageBean;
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
import java.util.HashMap;
import java.util.List;

public class OpenVipActivity extends BaseActivity {

    private static final int SCROLL_Y_TITLE_BAR_VISIBLE = 50;
    private static final int SCROLL_Y_TITLE_TEXT_VISIBLE = 30;
    private static final int ALPHA_MAX = 255;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @BindView(R.id.title_tv)
    TextView tvTitle;

    @BindView(R.id.head_img)
    ImageView imgHead;

    @BindView(R.id.nick_name_tv)
    TextView tvNickName;

    @BindView(R.id.vip_info_tv)
    TextView tvVipInfo;

    @BindView(R.id.view_flipper)
    MyViewFlipper viewFlipper;

    @BindView(R.id.vip_package_rv)
    RecyclerView rvVipPackage;

    @BindView(R.id.vip_authority_rv)
    RecyclerView rvVipAuthority;

    @BindView(R.id.note_tv)
    TextView tvNote;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.vip_authority_tv)
    TextView vip_authority_tv;
    @BindView(R.id.view_speed)
    View view_speed;

    private String uid = "";
    /**
     * packageId and money are copied from currentClickItem in onConfirm and read by both dialogs
     * and initRechargeParams. They hold the last confirmed package, not merely the highlighted
     * one.
     */
    private String packageId;
    private String money;
    private boolean isVip;
    private boolean isSuperVip;
    /**
     * Created on the first native payment and then reused, so its pay-click listener is attached
     * once.
     */
    private NativePayDialog nativePayDialog;
    private String payType;
    /**
     * Set by the native dialog callback just before rechargeVip runs. Both initRechargeParams and
     * the response parsing read it, so the request and its parsing follow the same choice.
     */
    private boolean isPayByWechat;
    private PayUtils payUtils;
    /**
     * Filled from the package response. It reaches WebViewPayDialog only through the constructor,
     * so later web payments that reuse the dialog change just the url.
     */
    private String wxpayReferer;
    private WebViewPayDialog webViewDialog;
    private VipPackageAdapter packageAdapter;
    private VipAuthorityAdapter authorityAdapter;
    /**
     * Stays null until a tap or a successful package response sets it; onConfirm does nothing
     * while it is null.
     */
    private VIPPackageBean.ListBean currentClickItem;

    /**
     * The privilege lists and counts are replaced by each package response. Until then the counts
     * are the defaults "9" and "10", used as the format argument of vip_privilege_number_text.
     */
    private List<VIPPackageBean.VipPrivilegesBean> vip_privileges;
    private List<VIPPackageBean.VipPrivilegesBean> svip_privileges;
    private String vip_privileges_number="9";
    private String svip_privileges_number="10";
    @Override
    public int initContentView() {
        return R.layout.becom_vip_activity;
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to "1", so a missing preference selects the native payment dialog.
        payType = AppPrefs.getInstance().getString("payType", "1");
        uid = UserPrefs.getInstance().getString("user_uid", "");
        payUtils = new PayUtils(this);
        // The notice list is requested once per creation, while the package list is requested on
        // every resume.
        getChargeNoticeList();
        ApiClient.getInstance().reportEvent("charge_vip");
    }

    @Override
    public void initView() {
        super.initView();

        String avatar = UserPrefs.getInstance().getString("user_avator", "");
        String nickName = UserPrefs.getInstance().getString("nickName", "");
        ImageLoader.with(this).load(avatar).placeholder(R.mipmap.default_head).into(imgHead);
        tvNickName.setText(nickName);

        packageAdapter = new VipPackageAdapter();
        // A tapped package of type "1" switches to the svip background, privileges and count.
        // Every other type, including null, uses the vip set. The button text always shows the
        // tapped package's money.
        packageAdapter.setOnItemClickListener((adapter, view, position) -> {
            currentClickItem=  packageAdapter.getItem(position);
            packageAdapter.setSelectIndex(position);
            if ("1".equals(currentClickItem.getType())){
                rl_title.setBackgroundResource(R.mipmap.bg_open_svip_title);
                authorityAdapter.setNewData(svip_privileges);
                vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,svip_privileges_number));
            }else{
                authorityAdapter.setNewData(vip_privileges);
                rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title);
                vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,vip_privileges_number));
            }
            btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text,currentClickItem.getMoney()));
        });
        // Both lists start empty and are filled by getVipPackageList.
        packageAdapter.setNewData(null);
        rvVipPackage.setHasFixedSize(true);
        rvVipPackage.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvVipPackage.setLayoutManager(linearLayoutManager);
        rvVipPackage.setAdapter(packageAdapter);

        authorityAdapter = new VipAuthorityAdapter();
        authorityAdapter.setNewData(null);
        rvVipAuthority.setHasFixedSize(true);
        rvVipAuthority.setNestedScrollingEnabled(false);
        // Privileges are laid out four per row.
        rvVipAuthority.setLayoutManager(new GridLayoutManager(this, 4));
        rvVipAuthority.setAdapter(authorityAdapter);

        // This LayoutParams object is captured once; the scroll listener edits its margins and
        // sets it back on view_speed each time.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view_speed.getLayoutParams();
        // Margins change only in onScrollStateChanged, so they update when the scroll state
        // changes, not on each pixel scrolled.
        rvVipPackage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    //获取第一个可见view的位置
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                    Log.e("TAG","firstItemPosition="+firstItemPosition);
                    Log.e("TAG","lastItemPosition="+lastItemPosition);


                    // Margin rule: when the first item is visible, both margins are 0 dp. When the
                    // last item is visible instead, the margins are left 40 dp and right 0.
                    // Otherwise both are 20 dp. For example, with 5 packages and items 2 to 4
                    // visible, lastItemPosition 4 equals size-1, giving left 40 and right 0.
                    if (firstItemPosition==0){
                        layoutParams.leftMargin= DpPxConversion.getInstance().dp2px(OpenVipActivity.this,0);
                        layoutParams.rightMargin= DpPxConversion.getInstance().dp2px(OpenVipActivity.this,0);
                    }else{
                        if (lastItemPosition==(packageAdapter.getData().size()-1)){
                            layoutParams.leftMargin= DpPxConversion.getInstance().dp2px(OpenVipActivity.this,40);
                            layoutParams.rightMargin= DpPxConversion.getInstance().dp2px(OpenVipActivity.this,0);
                        }else{
                            layoutParams.leftMargin= DpPxConversion.getInstance().dp2px(OpenVipActivity.this,20);
                            layoutParams.rightMargin= DpPxConversion.getInstance().dp2px(OpenVipActivity.this,20);
                        }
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

        if (currentClickItem==null) {
            return;
        }

        packageId = currentClickItem.getId();
        money = currentClickItem.getMoney();
        // The event is reported with the money before any dialog opens, so it counts confirm taps,
        // not finished payments.
        CustomEventUtils.openVipClick(getApplicationContext(), money);
        //支付方式  1=原生支付，其余为H5支付

        if ("1".equals(payType)) {
            showNativePayDialog();
        } else {
            showWebPayDialog();
        }
    }

    public void showNativePayDialog() {
        // Only the sum text is refreshed on later calls; the title and listener set here persist
        // with the reused dialog.
        if (nativePayDialog == null) {
            nativePayDialog = new NativePayDialog(this);
            nativePayDialog.setTitleText("开通会员");
            nativePayDialog.setOnPayClickListener(isPayByWechat -> {
                // Stored before rechargeVip because the request parameters and the response branch
                // both read this field.
                this.isPayByWechat = isPayByWechat;
                nativePayDialog.dismiss();
                rechargeVip();
            });

        }
        // Refreshed on each show because the confirmed package, and so its money, can differ
        // between confirms.
        nativePayDialog.setSumText(money);
        nativePayDialog.show();
    }

    /**
     * Posts the package id and pay type, then parses the response string with Gson into a BaseBean
     * whose data type follows isPayByWechat. Code "0" passes the data's url to the matching
     * PayUtils method; any other code toasts the server message. A failure only hides the loading
     * dialog.
     */
    private void rechargeVip() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                if (isPayByWechat) {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson builds the data as WeChatPayResultBean instead of a generic map.
                    Type type = new TypeToken<BaseBean<WeChatPayResultBean>>() {
                    }.getType();
                    BaseBean<WeChatPayResultBean> baseBean = jsonParser.fromJson((String) o, type);
                    if ("0".equals(baseBean.getCode())) {
                        WeChatPayResultBean weChatPayResultBean = baseBean.getData();
                        payUtils.weChatPay(weChatPayResultBean.getUrl());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                } else {
                    Type type = new TypeToken<BaseBean<AliPayResultBean>>() {
                    }.getType();
                    BaseBean<AliPayResultBean> baseBean = jsonParser.fromJson((String) o, type);
                    if ("0".equals(baseBean.getCode())) {
                        String url = baseBean.getData().getUrl();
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
        // pay_type is "2" when isPayByWechat is true and "3" otherwise.
        params.put("pay_type", isPayByWechat ? "2" : "3");
        return params;
    }


    private void showWebPayDialog() {
        String oaid = AppPrefs.getInstance().getString("oaid", "");
        String package_name = AnalyticsConfig.getChannel(BaseApplication.getInstance());
        if (!TextUtils.isEmpty(package_name)) {
            // The channel is cut at its first underscore, so "abc_xyz" becomes "abc"; a channel
            // with no underscore is kept whole, and an empty or null one becomes "".
            if (package_name.contains("_")) {
                String[] arr = package_name.split("_");
                package_name = arr[0];
            }
        } else {
            package_name = "";
        }
        String bundle_id = BaseApplication.getInstance().getPackageName();

        String webImBackUpDomain = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.streamhub.example");
        // The query carries the last confirmed package id and money, the trimmed channel, the app
        // package name and the stored oaid, with CommonParams.getParams() appended last.
        String url = webImBackUpDomain + "/recharge/?type=1" + "&package_id=" + packageId + "&money=" + money + "&canclose=1&cantovip=1&deeplink=1&version=230227&package_name=" + package_name + "&bundle_id=" + bundle_id + "&oaid=" + oaid + "&" + CommonParams.getParams();
        // The dialog is built once and reused; later calls only swap its url.
        if (webViewDialog == null) {
            webViewDialog = new WebViewPayDialog(this, R.style.MyDialogStyle, url, wxpayReferer);
        } else {
            webViewDialog.setUrl(url);
        }
        // Setting the listener on every show replaces the previous one. When the dialog closes,
        // every package is marked unselected and the list redrawn, so none appears highlighted.
        webViewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                unSelectVipPackage();
                packageAdapter.notifyDataSetChanged();
            }
        });
        webViewDialog.show();
    }

    /**
     * Only clears each item's selected flag; callers must notify the adapter to redraw.
     */
    private void unSelectVipPackage() {
        for (int i = 0; i < packageAdapter.getItemCount(); i++) {
            VIPPackageBean.ListBean listBean = packageAdapter.getItem(i);
            listBean.setSelected(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on each resume, for example after returning from a payment, so VIP status,
        // expiry text and packages reflect the latest server state.
        getVipPackageList();
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    /**
     * The flipper is made visible and filled only when the code is "0" and data is present. A
     * failure, or any other response, leaves it as laid out.
     */
    private void getChargeNoticeList() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<ChargeNoticeBean>>() {
                }.getType();
                BaseBean<ChargeNoticeBean> baseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        ChargeNoticeBean chargeNoticeBean = baseBean.getData();
                        viewFlipper.setVisibility(View.VISIBLE);
                        viewFlipper.setData(chargeNoticeBean.getList());
                    }
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", initParams(), "api/wallet.recharge/scrollRechargeRecord");
    }

    /**
     * The loading dialog is shown here and hidden on failure or at the end of onSuccess, whatever
     * the response code.
     */
    private void getVipPackageList() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object o) {

                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<VIPPackageBean>>() {
                }.getType();
                BaseBean<VIPPackageBean> baseBean = jsonParser.fromJson((String) o, type);
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        wxpayReferer = baseBean.getData().getWxpayReferer();
                        // The flags are true only for the exact string "1". The raw isVip string
                        // is also saved to UserPrefs for other screens.
                        isVip = "1".equals(baseBean.getData().getIsVip());
                        isSuperVip = "1".equals(baseBean.getData().getIs_svip());
                        UserPrefs.getInstance().putString("isVip", baseBean.getData().getIsVip());
                        if (isVip) {
                            tvVipInfo.setText(getString(R.string.vip_expire_date, baseBean.getData().getVipExpireDate()));
                        } else {
                            tvVipInfo.setText(R.string.vip_unopen);
                        }

                        vip_privileges=baseBean.getData().getVip_privileges();
                        svip_privileges=baseBean.getData().getSvip_privileges();
                        packageAdapter.setNewData(baseBean.getData().getList());
                        // Preselecting here means a successful load always sets currentClickItem,
                        // so confirm works without a tap. Each resume resets the selection to this
                        // package.
                        currentClickItem = baseBean.getData().getList().get(2);
                        //默认选中第三个套餐
                        packageAdapter.setSelectIndex(2);
                        // The counts are replaced before the branch below, so the privilege header
                        // shows the server's numbers.
                        vip_privileges_number=baseBean.getData().getVip_privileges_number();
                        svip_privileges_number=baseBean.getData().getSvip_privileges_number();
                        if (baseBean.getData()!=null){
                            if (baseBean.getData().getList()!=null &&baseBean.getData().getList().size()>0) {
                               btn_confirm.setText(getResources().getString(R.string.open_vip_confirm_text,currentClickItem.getMoney()));
                               // The same type "1" rule as the tap listener, applied to the
                               // preselected package.
                               if ("1".equals(currentClickItem.getType())){
                                   authorityAdapter.setNewData(svip_privileges);
                                   rl_title.setBackgroundResource(R.mipmap.bg_open_svip_title);
                                   vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,svip_privileges_number));
                               }else{
                                   authorityAdapter.setNewData(vip_privileges);
                                   rl_title.setBackgroundResource(R.mipmap.bg_open_vip_title);
                                   vip_authority_tv.setText(getResources().getString(R.string.vip_privilege_number_text,vip_privileges_number));
                               }
                            }
                        }

                        String privileges = baseBean.getData().getNote();
                        // The note is replaced only by non-empty text, otherwise the text already
                        // shown stays.
                        if (!TextUtils.isEmpty(privileges)) {
                            tvNote.setText(privileges);
                        }
                    }
                }
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/Wallet.Recharge/vipPackage");
    }

    /**
     * Shared by both list requests; every value is a fixed string.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "20");
        params.put("privileges", "202204");
        return params;
    }

    /**
     * Builds the protocol url from the stored web domain, falling back to a default, and the
     * app_name resource. It then opens WebViewActivity with that url and a fixed title as extras.
     */
    public void openVipProtocal(View view) {
        String webImBackUpDomain = AppPrefs.getInstance().getString("webImBackUpDomain", "http://web.streamhub.example");
        String url = webImBackUpDomain + "/protocol/android_vip.php?appName=" + getString(R.string.app_name);
        Intent intent = new Intent(OpenVipActivity.this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", "会员协议");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web dialog is dismissed only when it is showing and the activity is finishing; a
        // destroy without finishing leaves it alone.
        if (webViewDialog != null) {
            if (webViewDialog.isShowing()) {
                if (isFinishing()) {
                    webViewDialog.dismiss();
                }
            }
        }
    }
}
