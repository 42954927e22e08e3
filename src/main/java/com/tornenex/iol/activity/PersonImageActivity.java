/*
 * Shows the user's current avatar and lets the user replace it: a picked image is displayed at
 * once, uploaded through OssUtil to Alibaba Cloud OSS, and the resulting file URL is posted to the
 * user-profile update endpoint. Control runs from the replace button to a photo dialog built on
 * first use. Its callback resolves a local path, starts the upload and loads the preview, and the
 * upload's success callback then sends the profile request. Gallery and crop results are forwarded
 * to SimpleRxGalleryFinal, and the back button returns the last picked local path to the caller.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;
import com.tornenex.iol.view.SelectPhotoDialog;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

/**
 * 查看头像或者更换头像页面
 * 1.头像上传
 * 2.头像保存到用户资料接口
 */
public class PersonImageActivity extends BaseActivity implements View.OnClickListener {
    public String CTAG = "PersonImageActivity0";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_replace_picture)
    TextView tvReplacePicture;
    @BindView(R.id.person_image_portrait)
    ImageView personImagePortrait;
    @BindView(R.id.iv_image_bj)
    ImageView ivImageBj;
    @BindView(R.id.rl)
    RelativeLayout rl;
    //头像地址
    String strAvatar;
    /**
     * Crop size for the photo dialog; initView sets both to the screen width, giving a square
     * crop.
     */
    private float imgWidth;
    private float imgHeight;
    private SelectPhotoDialog selectPhotoDialog;
    //上传头像到阿里云的工具
    private OssUtil ossUtil;
    /**
     * Local path of the last picked image; it stays "" until a pick succeeds, and back returns
     * that empty string then.
     */
    private String imageUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化阿里云oss
        ossUtil = new OssUtil();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_person_image;
    }



    @Override
    public void initView() {
        super.initView();
        //得到头像地址
        strAvatar = getIntent().getStringExtra("user_avator");
        // With no avatar extra the placeholder background stays visible and the portrait stays
        // hidden.
        if (!TextUtils.isEmpty(strAvatar)) {
            ivImageBj.setVisibility(View.GONE);
            personImagePortrait.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(strAvatar).into(personImagePortrait);
        }
        ivBack.setOnClickListener(this);
        tvReplacePicture.setOnClickListener(this);
        //设置头像裁剪的尺寸
        imgWidth = ScreenUtils2.getScreenWidth(this);
        // Example: on a 1080-pixel-wide screen the crop is 1080 by 1080.
        imgHeight = imgWidth;
    }

    private void UploadOSS(String fpath) {
        // On success the returned key is turned into a URL and sent to the profile endpoint; on
        // failure only a toast shows and the profile is not updated.
        ossUtil.upload(fpath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object o, Object o2, String fileKey) {
                String url = ossUtil.getFileUrl(fileKey);
                updateUserInformation(url);
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e2) {
                // Posted through runOnUiThread so the toast is shown on the UI thread whatever
                // thread delivers the failure.
                runOnUiThread(() -> ToastUtils.showToast(PersonImageActivity.this, "头像上传失败"));
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets SimpleRxGalleryFinal receive results from the gallery and crop screens
        // launched through this activity.
        SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回 带数据返回
                Intent intent = new Intent();
                // The result carries the local path, not the uploaded URL, and is sent with
                // RESULT_OK even when nothing was picked.
                intent.putExtra("imageUrl", imageUrl);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_replace_picture:
                //选择照片
                showSelectPhotoDialog();
                break;
        }
    }

    //选择照片
    private void showSelectPhotoDialog() {
        // Built on first use only, so the crop size and callback are set once and later taps
        // reopen the same dialog.
        if (selectPhotoDialog == null) {
            selectPhotoDialog = new SelectPhotoDialog(this);//Activity 对象
            selectPhotoDialog.setCropSize(imgWidth, imgHeight);
            //选择照片后的回调
            selectPhotoDialog.setCallBack(new SelectPhotoDialog.CallBack() {
                @Override
                public void callBack(String string) {
                    ivImageBj.setVisibility(View.GONE);
                    personImagePortrait.setVisibility(View.VISIBLE);

                    if (string.startsWith("file")) {
                        File file = null;
                        try {
                            file = new File(new URI(string.toString()));
                            imageUrl = file.getAbsolutePath();
                        } catch (URISyntaxException e) {
                            // On a malformed URI imageUrl keeps its earlier value, which is then
                            // uploaded and shown.
                            e.printStackTrace();
                        }
                    } else {
                        imageUrl = string;
                    }
                    //使用本地图片当做头像地址上传成功返回url地址
                    //然后上传头像数据给用户数据接口
                    UploadOSS(imageUrl);

                    // The preview loads from the local path straight away, without waiting for the
                    // upload or the profile request.
                    ImageLoader.with(PersonImageActivity.this)
                            .load(imageUrl)
                            .into(personImagePortrait);
                }
            });
        }
        selectPhotoDialog.show();
    }


    //修改用户资料接口
    private void updateUserInformation(String imageUrl) {

        // The parameter shadows the imageUrl field: here it is the OSS URL, while the field still
        // holds the local path.
        HashMap<String, String> map = new HashMap<>();

        map.put("avatar", imageUrl);

        // After the callback come the HTTP method, the form fields and the endpoint path; only the
        // avatar field is sent.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson jsonParser = new Gson();
                BaseBean jBase = jsonParser.fromJson(o.toString(), BaseBean.class);

                String code = jBase.getCode();

                // Any code other than "0" shows the server message, and a network failure says so.
                // Success shows nothing.
                if (!"0".equals(code)) {
                    ToastUtils.showToast(PersonImageActivity.this, jBase.getMsg());
                }
            }
            @Override
            public void onFail(Object o) {
                ToastUtils.showToast(PersonImageActivity.this, getString(R.string.network_error));
            }
        }, "post", map, "api/User.Info/update");

    }

}
