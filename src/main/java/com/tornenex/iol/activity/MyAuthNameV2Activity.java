/*
 * Runs a real-name check by ID card photos instead of a face scan. The user picks a photo for each
 * of two card slots, and each photo is uploaded to OSS as soon as it is picked. Tapping the start
 * image then sends the name, ID number, both uploaded URLs and the stored uid to the server. type
 * records which slot the picker is serving, and UploadOSS keeps a copy of it so each reply updates
 * the slot it was started for. Submission goes ahead only when both slots hold successfully
 * uploaded URLs.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AuthFTBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.SelectPhotoDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class MyAuthNameV2Activity extends BaseActivity {
    public String CTAG = "MyAuthNameV2Activity0";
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
    @BindView(R.id.iv_card_right)
    ImageView iv_card_right;
    @BindView(R.id.rl_man_card)
    RelativeLayout rl_man_card;
    @BindView(R.id.tv_anchor_auth)
    TextView tv_anchor_auth;
    @BindView(R.id.iv_card_left)
    ImageView iv_card_left;
    @BindView(R.id.rl_card_left)
    RelativeLayout rl_card_left;
    @BindView(R.id.rl_card_right)
    RelativeLayout rl_card_right;
    BaseDialog baseDialog;
    private BaseDialog dialog;
    private OssUtil ossUtil;
    /**
     * Crop size handed to the photo dialog; the height is set equal to the width, both taken from
     * ScreenUtils2's screen width, so crops are square.
     */
    private float imgHeight;
    private float imgWidth;
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Left slot's photo: empty at first, then a local path while it uploads, then the remote URL
     * after a successful upload. cameraUrl does the same for the right slot.
     */
    private String imageUrl = "";
    private String cameraUrl = "";
    /**
     * Set to false when a new photo is chosen for the slot, and to true only when that same
     * photo's upload succeeds.
     */
    private boolean imageUploaded;
    private boolean cameraUploaded;
    private int type;
    @Override
    public int initContentView() {
        return R.layout.activity_auth_ename;
    }
    @Override
    public void initData() {
        super.initData();
        ossUtil = new OssUtil();
        imgWidth = ScreenUtils2.getScreenWidth(this);
        imgHeight = imgWidth ;
        // Shows the card-photo area and hides tv_anchor_auth; this screen uses the same layout,
        // activity_auth_ename, as MyAuthNameActivity.
        rl_man_card.setVisibility(View.VISIBLE);
        tv_anchor_auth.setVisibility(View.GONE);

        baseDialog = new BaseDialog(this);
        ivBack.setOnClickListener(v -> finish());
        iv_auth_begin.setOnClickListener(v -> {
            getFaceCert();
        });
        rl_card_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // type marks which slot was tapped: 1 is the left card, 2 is the right. The picker
                // callback reads it when it fires; an upload keeps the slot it was started for.
                type = 1;
                showSelectPhotoDialog();
            }
        });
        rl_card_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = 2;
                showSelectPhotoDialog();
            }
        });


    }

    /**
     * The dialog and its callback are built once and then reused. The callback reads type when it
     * fires, so it serves whichever slot was tapped last.
     */
    private void showSelectPhotoDialog() {
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setCropSize(imgWidth, imgHeight);
            selectPhotoDialog.setCallBack(new SelectPhotoDialog.CallBack() {
                @Override
                public void callBack(String path) {
                    if (path.startsWith("file")){
                        try {
                            File filePath = new File(new URI(path));
                            if (type==1){
                                imageUrl = filePath.getAbsolutePath();
                            }else {
                                cameraUrl = filePath.getAbsolutePath();
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }else {
                        if (type==1){
                            imageUrl = path;
                        }else {
                            cameraUrl = path;
                        }
                    }
                    if (type==1){
                        ImageLoader.with(MyAuthNameV2Activity.this).load(imageUrl).into(iv_card_left);
                    }else {
                        ImageLoader.with(MyAuthNameV2Activity.this).load(cameraUrl).into(iv_card_right);
                    }
                    // The uploaded flag is cleared before the upload starts, so a submit made
                    // before the reply arrives is refused.
                    if (type==1){
                        imageUploaded = false;
                        UploadOSS(imageUrl);
                    }else {
                        cameraUploaded = false;
                        UploadOSS(cameraUrl);
                    }
                }
            });
        }
        selectPhotoDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the SimpleRxGalleryFinal singleton.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }


    private void UploadOSS(String mFileUri){
        // type is copied now because the user may tap the other slot before this upload replies.
        final int slot = type;
        ossUtil.upload(mFileUri, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result,String key) {
                // getFileUrl turns the returned object key into the URL stored in place of the
                // local path.
                String imageUrl = ossUtil.getFileUrl(key);
                if (slot==1){
                    // The reply is applied only if the slot still holds the path that was
                    // uploaded. For example, if the user picks A and then B on the left, A's reply
                    // finds imageUrl equal to B and changes nothing.
                    if (mFileUri.equals(MyAuthNameV2Activity.this.imageUrl)) {
                        MyAuthNameV2Activity.this.imageUrl = imageUrl;
                        imageUploaded = true;
                    }
                }else {
                    if (mFileUri.equals(MyAuthNameV2Activity.this.cameraUrl)) {
                        MyAuthNameV2Activity.this.cameraUrl = imageUrl;
                        cameraUploaded = true;
                    }
                }
            }

            // A failed upload clears the field, so the photo must be chosen again.
            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                if (slot==1){
                    // Uses the same stale check as onSuccess, so a newer pick for this slot is
                    // kept.
                    if (mFileUri.equals(MyAuthNameV2Activity.this.imageUrl)) {
                        MyAuthNameV2Activity.this.imageUrl = "";
                    }
                }else {
                    if (mFileUri.equals(MyAuthNameV2Activity.this.cameraUrl)) {
                        MyAuthNameV2Activity.this.cameraUrl = "";
                    }
                }
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Checks run in this order: agreement, ID number, both photos uploaded, then name; each
     * failure shows a toast and returns. A slot whose upload is still pending, or was cleared
     * after failing, fails the photo check.
     */
    public void getFaceCert() {
        if (!check_login.isChecked()){
            Toast.makeText(this, "请阅读并勾选认证协议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_number.getText().toString().trim())){
            Toast.makeText(this, "请填写身份证号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(cameraUrl) || !imageUploaded || !cameraUploaded){
            Toast.makeText(this, "请上传身份证照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(et_name.getText().toString().trim())){
            Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoadingDialog();
        HashMap params = new HashMap<>();
        params.put("realname",et_name.getText().toString().trim());
        params.put("idcard",et_number.getText().toString().trim());
        params.put("front_url",imageUrl);
        params.put("reverse_url",cameraUrl);
        // uid is read from UserPrefs under "user_uid", with an empty string if it is unset.
        params.put("uid", UserPrefs.getInstance().getString("user_uid",""));

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                // The loading dialog is hidden first; the method then stops if onDestroy has
                // already cleared baseDialog.
                if (baseDialog == null) {
                    return;
                }
                Type type = new TypeToken<BaseBean<AuthFTBean>>() {
                }.getType();
                BaseBean<AuthFTBean> baseBean = new Gson().fromJson((String) obj, type);
                // Here code "0" alone counts as success, with no status field checked; any other
                // code shows the server's message.
                if ("0".equals(baseBean.getCode())){
                    baseDialog.showAuthDialog("认证成功", "恭喜您认证成功!", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismissDialog();
                            finish();
                        }
                    });
                }else {
                    ToastUtils.showToast(MyAuthNameV2Activity.this,baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Object obj) {
                // On failure only the loading dialog is hidden; the uploaded URLs stay in place,
                // so the user can submit again.
                hideLoadingDialog();
            }
        }, "get", params, "api/Activity.publicaccount/authV2");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog; the submit callback checks for null after this point.
        if (baseDialog!=null){
            baseDialog.dismissDialog();
            baseDialog = null;
        }
    }
}
