/*
 * Runs a real-name check by face scan. Once the agreement box is ticked and an ID number and name
 * are filled in, it reads device meta info from the face SDK and asks the server for a certify id.
 * It then runs the SDK's verify step with that id and finally asks the server for the result.
 * Control passes from getFaceCert to its server callback, then to beginFaceCert, then to the SDK
 * callback, then to getFaceResult; each step starts the next only when it succeeds.
 * ZIMFacade.install runs in onCreate, ahead of the later SDK calls. The loading dialog shown
 * before each request is hidden in both its success and failure callbacks.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AuthAliFaceBean;
import com.tornenex.iol.bean.AuthFTBean;
import com.tornenex.iol.bean.AuthStateBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MyAuthNameActivity extends BaseActivity {
    public String CTAG = "MyAuthNameActivity0";
    @BindView(R.id.et_number)
    EditText et_number;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.check_login)
    CheckBox check_login;
    @BindView(R.id.iv_auth_begin)
    ImageView iv_auth_begin;
    /**
     * Built in initData and set to null in onDestroy; the result callback checks it for null
     * before showing the success dialog, since a server reply can arrive after the activity is
     * destroyed.
     */
    BaseDialog baseDialog;
    @Override
    public int initContentView() {
        return R.layout.activity_auth_ename;
    }
    @Override
    public void initData() {
        super.initData();
        baseDialog = new BaseDialog(this);
        ivBack.setOnClickListener(v -> finish());
        iv_auth_begin.setOnClickListener(v -> {
            getFaceCert();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the face SDK for this activity; getMetaInfos and verify are reached only later,
        // from taps on the start image.
        ZIMFacade.install(this);
    }

    public void getFaceCert() {
        // Checks run in this order: agreement, ID number, name. The first failure shows a toast
        // and returns before any loading dialog or request. Text that is blank after trimming,
        // such as "  ", counts as empty.
        if (!check_login.isChecked()){
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())){
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())){
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        // getMetaInfos returns a JSON string, which is parsed into AuthAliFaceBean so that its
        // fields can be sent as separate request parameters.
        String metaInfo = ZIMFacade.getMetaInfos(this);

        Type type = new TypeToken<AuthAliFaceBean>() {
        }.getType();
        AuthAliFaceBean bean = new Gson().fromJson(metaInfo, type);
        // The eight meta fields plus the trimmed ID number make up the init request; the name is
        // not sent at this step.
        HashMap params = new HashMap<>();
        params.put("zimVer", bean.getZimVer());
        params.put("appVersion", bean.getAppVersion());
        params.put("bioMetaInfo", bean.getBioMetaInfo());
        params.put("appName", bean.getAppName());
        params.put("deviceType", bean.getDeviceType());
        params.put("osVersion", bean.getOsVersion());
        params.put("apdidToken",bean.getApdidToken());
        params.put("deviceModel",bean.getDeviceModel());
        params.put("certNo",et_number.getText().toString().trim());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                // obj is cast to String and parsed as BaseBean<AuthFTBean>. Code "0" passes the
                // certify id on to beginFaceCert; any other code shows the server's message.
                hideLoadingDialog();
                Type type = new TypeToken<BaseBean<AuthFTBean>>() {
                }.getType();
                BaseBean<AuthFTBean> baseBean = new Gson().fromJson((String) obj, type);
                if ("0".equals(baseBean.getCode())){
                    beginFaceCert(baseBean.getData().getCertifyId());
                }else {
                    ToastUtils.showToast(MyAuthNameActivity.this,baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Object obj) {
                // On failure only the loading dialog is hidden; no message is shown and the chain
                // stops here.
                hideLoadingDialog();
            }
        }, "get", params, "api/User.Anchor/initFaceVerifyId");
    }
    /**
     * Passes certifyId to the SDK's verify, whose callback always returns true. Code 1000 goes to
     * getFaceResult and a null response does nothing. Code 1003 shows nothing. Code 2003, and 1001
     * or 2002 with one of the listed reasons, each get a fixed toast. Code 2006 also goes to
     * getFaceResult, and any other code toasts response.reason.
     */
    public void beginFaceCert(String certifyId){
        ZIMFacadeBuilder.create(this).verify(certifyId, true, response -> {
            if (response != null && 1000 == response.code) {
                //刷脸成功，根据自身需求进行是否调用服务端接口查询刷脸结果
                getFaceResult();
            } else if (response != null && response.code != 1003) {
                if (response.code == 2003) {
                    com.blankj.utilcode.util.ToastUtils.showShort("客户端设备时间错误");
                } else if (response.code == 1001 && response.reason.equals("Z6004")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("人脸照片处理失败");
                } else if (response.code == 1001 && response.reason.equals("Z6003")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("OSS Token过期");
                } else if (response.code == 1001 && response.reason.equals("Z1012")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("客户端网络访问异常");
                } else if (response.code == 2002 && response.reason.equals("Z1011")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("客户端初始化网络错误");
                } else if (response.code == 2002 && response.reason.equals("Z1026")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("信息上传网络错误");
                } else if (response.code == 2002 && response.reason.equals("Z1027")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("服务端认证接口网络错误");
                } else if (response.code == 2002 && response.reason.equals("Z1025")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("客户端初始化接口返回网络错误");
                } else if (response.code == 1001 && response.reason.equals("Z1034")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("本地存储空间过小（手机可用存储小于100M）");
                } else if (response.code == 1001 && response.reason.equals("Z1020")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("打开摄像头失败");
                } else if (response.code == 1001 && response.reason.equals("Z1019")) {
                    com.blankj.utilcode.util.ToastUtils.showShort(" 摄像头权限未赋予");
                } else if (response.code == 1001 && response.reason.equals("Z1032")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("麦克风打开失败");
                } else if (response.code == 1001 && response.reason.equals("Z1030")) {
                    com.blankj.utilcode.util.ToastUtils.showShort("录音权限未赋予");
                } else if (response.code == 2006) {
                    getFaceResult();
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(response.reason);
                }

            }
            return true;
        });
    }
    /**
     * The fields are read again here, so the ID number and name sent are the ones shown now, which
     * may differ from the number sent to initFaceVerifyId.
     */
    public void getFaceResult(){
        if (!check_login.isChecked()){
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())){
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())){
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        HashMap params = new HashMap<>();
        params.put("certNo",et_number.getText().toString().trim());
        params.put("certName",et_name.getText().toString().trim());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                Type type = new TypeToken<BaseBean<AuthStateBean>>() {
                }.getType();
                BaseBean<AuthStateBean> baseBean = new Gson().fromJson((String) obj, type);
                // Only code "0" together with status "1" shows the success dialog, whose button
                // dismisses it and closes the activity. Code "0" with any other status shows
                // nothing.
                if ("0".equals(baseBean.getCode())){
                    if (baseBean.getData().getStatus().equals("1") && baseDialog != null){
                        baseDialog.showAuthDialog("认证成功", "恭喜您认证成功!", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                baseDialog.dismissDialog();
                                finish();
                            }
                        });
                    }
                }else {
                    com.blankj.utilcode.util.ToastUtils.showShort(baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }
        }, "get", params, "api/User.Anchor/idcardVerify");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog so that a result reply arriving later finds null and
        // skips the success dialog.
        if (baseDialog!=null){
            baseDialog.dismissDialog();
            baseDialog = null;
        }
    }
}
