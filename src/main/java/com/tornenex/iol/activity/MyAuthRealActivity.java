/*
 * Runs the real-person verification screen. The user picks a profile photo through a selection
 * dialog and takes a camera photo. Each crop is uploaded to OSS, and a tap on the start button
 * sends both image values to the compare endpoint. imageUrl and cameraUrl are the shared state:
 * upload callbacks, the profile fetch and the tap handler all write or read them. Each resume
 * fetches the user profile, and a successful avatar upload saves the URL to the profile and
 * re-runs onResume so that fetch redraws it. The verification outcome drives the progress markers,
 * a result icon and either a success dialog or a toast.
 */
package com.tornenex.iol.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.CacheStrategy;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.ScreenUtils2;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.SelectPhotoDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

//真人认证
public class MyAuthRealActivity extends BaseActivity {
    /**
     * Evaluates to the simple class name with a 0 appended, "MyAuthRealActivity0".
     */
    public String CTAG = MyAuthRealActivity.class.getSimpleName() + 0;

    @BindView(R.id.iv_header)
    CircleImageView img_update_head;
    @BindView(R.id.iv_camera)
    CircleImageView img_update_camera;
    @BindView(R.id.iv_auth_begin)
    ImageView iv_auth_begin;
    @BindView(R.id.tv_progress2)
    TextView tvProgress2;
    @BindView(R.id.tv_progress3)
    TextView tvProgress3;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_auth)
    ImageView iv_auth;


    /**
     * Set to 0 by a tap on the header view and to 1 by a tap on the camera view, before that photo
     * flow starts.
     */
    private int type;//0 头像 1 摄像头拍照
    private PermissionUtils permissionUtils;
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Crop target size. initView sets both values to the screen width, so every crop requested
     * here is square.
     */
    private float imgWidth;
    private float imgHeight;
    /**
     * Avatar value sent for verification: a local path after selection, the OSS URL after upload,
     * empty after a failed upload, or the profile avatar after a resume fetch.
     */
    private String imageUrl = "";
    /**
     * Selfie value sent for verification. It follows the same path, URL or empty cycle as
     * imageUrl, but is never filled from the profile.
     */
    private String cameraUrl = "";
    private OssUtil ossUtil;
    private BaseDialog dialog;

    @Override
    public int initContentView() {
        return R.layout.activity_auth_ereal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These helpers are reached only from click handlers, callbacks and onDestroy, so creating
        // them after super.onCreate covers those paths.
        ossUtil = new OssUtil();
        permissionUtils = new PermissionUtils(this);
        dialog = new BaseDialog(this);
    }

    @Override
    public void initView() {
        super.initView();
        imgWidth = ScreenUtils2.getScreenWidth(this);
        imgHeight = imgWidth;

        ivBack.setOnClickListener(view -> finish());

        img_update_head.setOnClickListener((view) -> {
            type = 0;
            showSelectPhotoDialog();
        });

        img_update_camera.setOnClickListener((view -> {
            type = 1;
            // The camera opens only after the storage permission callback reports success; a
            // denial does nothing.
            permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                @Override
                public void success() {
                    goTakePhoto();
                }

                @Override
                public void fail() {

                }
            });
        }));

        // Verification is blocked only when both URLs are empty; either one alone is enough to
        // proceed. Each value is sent as it stands at the tap: a local path until its upload
        // callback swaps in the remote URL, or empty after a failed upload.
        iv_auth_begin.setOnClickListener((view -> {
            if (TextUtils.isEmpty(imageUrl) && TextUtils.isEmpty(cameraUrl)) {
                ToastUtils.showToast(this, "请选择认证照片");
                return;
            }
            // Marks step two before the request. certCompare resets it only when the server
            // answers with a non-zero code.
            tvProgress2.setBackgroundResource(R.mipmap.icon_auth_progress);
            iv_auth.setVisibility(View.GONE);
            showLoadingDialog();
            certCompare(imageUrl, cameraUrl);
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the profile on every resume, including the one updateUserInformation triggers,
        // and may overwrite imageUrl with the stored avatar.
        getUserInformation();
    }

    /**
     * 摄像头拍照
     */
    final void goTakePhoto() {
        // The upload starts from inside the crop callback, so cameraUrl holds the local path until
        // that upload succeeds; a failed upload clears it.
        PicAndVideoUtils.getInstatce()
                .openCameraAndcCustomCropByXy(this, new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {

                    @NonNull
                    @Override
                    public Activity getSimpleActivity() {
                        return MyAuthRealActivity.this;
                    }

                    @Override
                    public void onCropSuccess(@Nullable Uri uri) {
                        if (uri != null) {
                            String uriPath = uri.toString();
                            if (uriPath.startsWith("file")) {//判断是否是 "file" 开头
                                try {
                                    File imgFile = new File(new URI(uriPath));
                                    cameraUrl = imgFile.getAbsolutePath();
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                cameraUrl = uriPath;
                            }

                            UploadOSSCamera(cameraUrl);
                            // Shows the new crop while keeping the current drawable as
                            // placeholder. Memory and disk caching are turned off, so a reused
                            // path is read again.
                            ImageLoader.with(MyAuthRealActivity.this)
                                    .load(cameraUrl)
                                    .placeholder(img_update_camera.getDrawable())
                                    .error(R.mipmap.icon_auth_uoplad_camrea)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(CacheStrategy.NONE)
                                    .into(img_update_camera);
                        }
                    }

                    // Cancelling or a crop error leaves cameraUrl and the camera view as they
                    // were.
                    @Override
                    public void onCropCancel() {

                    }

                    @Override
                    public void onCropError(@NonNull String errorMsg) {
                    }
                }, imgWidth, imgHeight);
    }

    //上传头像图片到OSS
    private void UploadOSS(String filepath) {
        // On success the avatar URL is stored and also saved to the profile; a failure clears it.
        ossUtil.upload(filepath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object response, Object result, String key) {
                // The object key returned by the upload is turned into the stored URL through
                // ossUtil.getFileUrl.
                String imgurl = ossUtil.getFileUrl(key);
                imageUrl = imgurl;
                updateUserInformation(imgurl);
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    imageUrl = "";
                    ToastUtils.showToast(MyAuthRealActivity.this, "上传失败");
                });
            }

        });
    }

    //上传摄像头拍照的图片到OSS
    private void UploadOSSCamera(String filepath) {
        // Unlike the avatar upload, success only stores the remote URL and sends nothing to the
        // profile.
        ossUtil.upload(filepath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object response, Object result, String key) {
                String imgurl = ossUtil.getFileUrl(key);
                cameraUrl = imgurl;
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(() -> {
                    cameraUrl = "";
                    ToastUtils.showToast(MyAuthRealActivity.this, "上传失败");
                });
            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded regardless of request code or result code; the
        // SimpleRxGalleryFinal singleton decides what to do with it.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }

    private void showSelectPhotoDialog() {
        // The dialog and its callback are built on the first tap and reused afterwards, so the
        // crop size stays at the values initView set.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(this);
            selectPhotoDialog.setCropSize(imgWidth, imgHeight);
            selectPhotoDialog.setCallBack(url -> {
                // Same conversion as the camera path: file URIs become absolute paths, other
                // strings are kept, and a parse error leaves the previous imageUrl to be uploaded.
                if (url.startsWith("file")) {//判断是否是 "file" 开头
                    try {
                        File imgFile = new File(new URI(url));
                        imageUrl = imgFile.getAbsolutePath();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else {
                    imageUrl = url;
                }
                UploadOSS(imageUrl);

            });
        }
        selectPhotoDialog.show();
    }

    /**
     * @Describe 真人认证
     */
    private void certCompare(String avatar, String selfie) {
        // Both keys are always sent, so either one may be an empty string, or a local path when
        // its upload has not finished.
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", avatar);
        map.put("selfie", selfie);
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                // Parsed against the raw BaseBean class, so only the code and message are relied
                // on; the string code "0" means success.
                BaseBean<String> bean = parser.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    hideLoadingDialog();
                    tvProgress3.setBackgroundResource(R.mipmap.icon_auth_progress);
                    iv_auth.setVisibility(View.VISIBLE);
                    iv_auth.setImageResource(R.mipmap.icon_auth_ok);
                    // The confirm button closes the dialog and ends the activity.
                    dialog.showAuthDialog("真人认证成功", "恭喜您真人认证成功!", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismissDialog();
                            finish();
                        }
                    });
                } else {
                    hideLoadingDialog();
                    // Undoes the step-two marker set at the tap and shows the error icon next to
                    // the server message.
                    tvProgress2.setBackgroundResource(R.mipmap.icon_auth_progress_un);
                    iv_auth.setVisibility(View.VISIBLE);
                    iv_auth.setImageResource(R.mipmap.icon_auth_error);
                    ToastUtils.showToast(MyAuthRealActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
                // On a request failure only the loading dialog is hidden: the step-two marker
                // stays set and iv_auth stays hidden.
                hideLoadingDialog();
            }
        }, "get", map, "api/User.Anchor/compareAvatar");
    }


    /**
     * @Describe设置用户信息接口(头像更换)
     */
    private void updateUserInformation(String imgUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("avatar", imgUrl);
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                Gson parser = new Gson();
                BaseBean<String> bean = parser.fromJson(result.toString(), BaseBean.class);
                if ("0".equals(bean.getCode())) {
                    // Calls onResume directly so getUserInformation re-reads the profile and
                    // redraws the new avatar.
                    onResume();
                } else {
                    ToastUtils.showToast(MyAuthRealActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/User.Info/update");
    }

    /**
     * @Describe 获取用户信息
     */
    private void getUserInformation() {
        // An unset uid is sent as an empty to_uid.
        String uid = UserPrefs.getInstance().getString("user_uid", "");
        Map<String, Object> map = new HashMap<>();
        map.put("to_uid", uid);
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onSuccess(Object result) {
                Log.e("TAG", "userinfo=" + result);
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson parser = new Gson();
                // Casts result to String, so any other result type throws ClassCastException. The
                // TypeToken keeps UserInfoBean as the data type.
                BaseBean<UserInfoBean> bean = parser.fromJson((String) result, type);
                if ("0".equals(bean.getCode())) {
                    // An empty avatar leaves imageUrl and the header view unchanged.
                    if (!TextUtils.isEmpty(bean.getData().getAvatar())) {
                        imageUrl = bean.getData().getAvatar();
                        ImageLoader.with(MyAuthRealActivity.this)
                                .load(imageUrl)
                                .placeholder(img_update_head.getDrawable())
                                .error(R.mipmap.icon_auth_upload_header)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(CacheStrategy.NONE)
                                .into(img_update_head);
                    }
                } else {
                    ToastUtils.showToast(MyAuthRealActivity.this, bean.getMsg());
                }
            }

            @Override
            public void onFail(Object error) {
            }
        }, "post", map, "api/User.Info/getInfo");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a result dialog that is still showing when the activity is destroyed, then drops
        // the reference.
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }
    }

}
