/*
 * Shows the user's phone, identity-document and selfie verification rows and sends taps to the
 * matching verification screens. Each onResume fetches the list from the server, keeps it in
 * dataBean and repaints titles, hints, state labels and action buttons from each item's status and
 * need codes. The tap handlers read dataBean and do nothing until a fetch has succeeded. Selfie
 * display depends on the gender value in UserPrefs, read in initView, in the list callback and in
 * doVerifySelfie. The document row opens a screen only after a second server check returns status
 * "1".
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AuthDataBean;
import com.tornenex.iol.bean.AuthStateBean;
import com.tornenex.iol.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MyAuthCenterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView imgBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.tv_ebind_phone)
    TextView mTvEBandPhone;
    @BindView(R.id.tv_ereal_auth)
    TextView mTvERealAuth;
    @BindView(R.id.tv_ename_auth)
    TextView mTvENameAuth;
    @BindView(R.id.tv_ebind_phone_state)
    TextView mTvEBandPhoneState;
    @BindView(R.id.tv_ereal_auth_state)
    TextView mTvERealAuthState;
    @BindView(R.id.tv_ename_auth_state)
    TextView mTvENameAuthState;
    @BindView(R.id.tv_ebind_phone_hint)
    TextView mTvEBandPhoneHint;
    @BindView(R.id.tv_ereal_auth_hint)
    TextView mTvERealAuthHint;
    @BindView(R.id.tv_ename_auth_hint)
    TextView mTvENameAuthHint;
    @BindView(R.id.tv_ebind_phone_go)
    TextView mTvEBandPhoneGo;
    @BindView(R.id.tv_ereal_auth_go)
    TextView mTvERealAuthGo;
    @BindView(R.id.tv_ename_auth_go)
    TextView mTvENameAuthGo;
    @BindView(R.id.ll_real)
    LinearLayout ll_real;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    public String CTAG = "MyAuthCenterActivity" + 0;
    /**
     * Null until the first list response with code "0"; a later response with another code leaves
     * the previous value in place, so the tap handlers keep acting on the last good data.
     */
    private AuthDataBean dataBean;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than once at creation repaints the rows each time the user comes
        // back from a binding or verification screen opened by this activity.
        initCertIfiList();
    }

    /**
     * @功能描述 请求服务器签名认证列表信息的数据
     */
    private void initCertIfiList() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // BaseBean holding an AuthDataBean instead of a raw map.
                Type type = new TypeToken<BaseBean<AuthDataBean>>() {
                }.getType();
                BaseBean<AuthDataBean> request = (BaseBean<AuthDataBean>) new Gson().fromJson((String) o, type);
                // Code "0" marks success; any other code only shows the server message and leaves
                // every row as it was.
                if ("0".equals(request.getCode())) {
                    dataBean = request.getData();
                    mTvEBandPhone.setText(dataBean.getList().getPhone().getTitle());
                    mTvENameAuth.setText(dataBean.getList().getIdcard().getTitle());
                    mTvERealAuth.setText(dataBean.getList().getSelfie().getTitle());
                    mTvEBandPhoneHint.setText(dataBean.getList().getPhone().getSubtitle());
                    mTvENameAuthHint.setText(dataBean.getList().getIdcard().getSubtitle());
                    mTvERealAuthHint.setText(dataBean.getList().getSelfie().getSubtitle());
                    // Status "1" greys the button and clears the state label; any other status
                    // shows the pink action button, and the starred state text is set only when
                    // need is "1". For example status "0" with need "0" shows the action button
                    // but leaves the state label with whatever text it already had.
                    if (dataBean.getList().getPhone().getStatus().equals("1")) {//手机号认证状态 已认证
                        mTvEBandPhoneGo.setText("已绑定");
                        mTvEBandPhoneGo.setTextColor(getResources().getColor(R.color.color_898989));
                        mTvEBandPhoneGo.setBackgroundResource(R.drawable.bg_transprent);
                        mTvEBandPhoneState.setText("");
                    } else {//手机号认证状态 未认证
                        mTvEBandPhoneGo.setText("去绑定");
                        mTvEBandPhoneGo.setBackgroundResource(R.drawable.bg_day_task);
                        mTvEBandPhoneGo.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        if (dataBean.getList().getPhone().getNeed().equals("1")) {//一定要绑定手机号
                            mTvEBandPhoneState.setText("*   未绑定");
                        }
                    }
                    // The selfie row is repainted only when the stored gender is "2"; for any
                    // other value, including the empty default, its views keep their current text
                    // and style.
                    String gender = UserPrefs.getInstance().getString("gender", "");//主播的性别
                    if (TextUtils.equals("2", gender)) {
                        // Statuses "1" and "2" both grey the button and clear the state label,
                        // differing only in the button text; a status outside "0" to "2" leaves
                        // the row untouched.
                        if (dataBean.getList().getSelfie().getStatus().equals("0")) {//真人认证 未认证
                            mTvERealAuthGo.setText("去认证");
                            mTvERealAuthGo.setBackgroundResource(R.drawable.bg_day_task);
                            mTvERealAuthGo.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                            if (dataBean.getList().getSelfie().getNeed().equals("1")) {//必须真人认证
                                mTvERealAuthState.setText("*   未认证");
                            }
                        } else if (dataBean.getList().getSelfie().getStatus().equals("1")) {//真人认证 已认证
                            mTvERealAuthGo.setText("已通过");
                            mTvERealAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                            mTvERealAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                            mTvERealAuthState.setText("");
                        } else if (dataBean.getList().getSelfie().getStatus().equals("2")) {//真人认证 未通过
                            mTvERealAuthGo.setText("未通过");
                            mTvERealAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                            mTvERealAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                            mTvERealAuthState.setText("");
                        }
                    }
                    // Same three-way branching as the selfie row, but applied whatever the stored
                    // gender is.
                    if (dataBean.getList().getIdcard().getStatus().equals("0")) {//证件认证 未认证
                        mTvENameAuthGo.setText("去认证");
                        mTvENameAuthGo.setBackgroundResource(R.drawable.bg_day_task);
                        mTvENameAuthGo.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        if (dataBean.getList().getIdcard().getNeed().equals("1")) {//必须证件认证
                            mTvENameAuthState.setText("*   未认证");
                        }
                    } else if (dataBean.getList().getIdcard().getStatus().equals("1")) {//证件认证 已认证
                        mTvENameAuthGo.setText("已通过");
                        mTvENameAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                        mTvENameAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                        mTvENameAuthState.setText("");
                    } else if (dataBean.getList().getIdcard().getStatus().equals("2")) {//证件认证 未通过
                        mTvENameAuthGo.setText("未通过");
                        mTvENameAuthGo.setTextColor(getResources().getColor(R.color.color_898989));
                        mTvENameAuthGo.setBackgroundResource(R.drawable.bg_transprent);
                        mTvENameAuthState.setText("");
                    }
                } else {
                    ToastUtils.showToast(MyAuthCenterActivity.this, request.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", params, "api/User.Anchor/certificationListV2");
    }

    /**
     * @功能描述 去绑定手机号
     */
    public void onEBindPhone(View view) {
        // Ignored before the first successful load, and also when the phone status is already "1",
        // so a bound number opens nothing.
        if (dataBean != null) {
            if (!dataBean.getList().getPhone().getStatus().equals("1")) {
                startActivity(new Intent(MyAuthCenterActivity.this, BindTelephoneNumberActivity.class));
            }
        }
    }

    /**
     * @功能描述 去做真人认证
     */
    public void onERealAuth(View view) {
        if (dataBean != null) {
            if (!dataBean.getList().getSelfie().getStatus().equals("1")) {
                startActivity(new Intent(MyAuthCenterActivity.this, MyAuthRealActivity.class));
            }
        }

    }

    public void onENameAuth(View view) {
        if (dataBean != null) {
            // Unlike the other two rows this opens no screen directly; doVerifySelfie decides from
            // a further server response.
            if (!dataBean.getList().getIdcard().getStatus().equals("1")) {
                doVerifySelfie();
            }
        }
    }

    /***
     * 进行真人认证的判断
     */
    public void doVerifySelfie() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Type type = new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType();
                BaseBean<AuthStateBean> baseBean = (BaseBean<AuthStateBean>) new Gson().fromJson((String) o, type);
                // Two checks must pass before any screen opens: response code "0" and returned
                // status "1"; failing either shows the server message instead.
                if ("0".equals(baseBean.getCode())) {
                    AuthStateBean data = baseBean.getData();
                    if (data.getStatus().equals("1")) {
                        String gender = UserPrefs.getInstance().getString("gender", "");
                        // Gender "1" opens MyAuthNameV2Activity and gender "2" opens
                        // MyAuthNameActivity; any other stored value, including the empty default,
                        // opens nothing and shows no message.
                        if (TextUtils.equals("1", gender)) {
                            startActivity(new Intent(MyAuthCenterActivity.this, MyAuthNameV2Activity.class));
                        } else if (TextUtils.equals("2", gender)) {
                            startActivity(new Intent(MyAuthCenterActivity.this, MyAuthNameActivity.class));
                        }
                    } else {
                        ToastUtils.showToast(MyAuthCenterActivity.this, baseBean.getMsg());
                    }
                } else {
                    ToastUtils.showToast(MyAuthCenterActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "get", params, "api/User.Anchor/verifySelfieV2");
    }

    @Override
    public void initView() {
        super.initView();
        imgBack.setOnClickListener(this);
        // Reads the same gender key as the list callback: "1" hides ll_real and tv_hint, "2" shows
        // them, and any other value leaves the visibility they already have.
        String gender = UserPrefs.getInstance().getString("gender", "");
        if (TextUtils.equals(gender, "1")) {
            ll_real.setVisibility(View.GONE);
            tv_hint.setVisibility(View.GONE);
        } else if (TextUtils.equals(gender, "2")) {
            ll_real.setVisibility(View.VISIBLE);
            tv_hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, in initView, so iv_back is the one
        // id handled here.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int initContentView() {
        // The returned layout must contain every id named in the BindView annotations above.
        return R.layout.activity_auth_center;
    }
}
