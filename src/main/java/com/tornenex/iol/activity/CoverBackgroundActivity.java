/*
 * Shows the user's current page cover, lets them pick a new image, uploads it to OSS and then
 * posts the uploaded file's URL as page_cover to the user info endpoint. initData loads the cover
 * from the "user_cover" extra and sizes the image view to screen width, keeping the image's aspect
 * ratio. It then opens the photo picker straight away. A picked path flows from the dialog
 * callback to UploadOSS and, on success, to updateUserInformation, while the local file is
 * previewed at once. Back returns the local path in "backgroundUrl" with result code -1.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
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

public class CoverBackgroundActivity extends BaseActivity implements View.OnClickListener {


  @BindView(R.id.rl)
  RelativeLayout rl;
  @BindView(R.id.tv_replace_cover)
  TextView tvReplaceCover;
  @BindView(R.id.iv_cover_background)
  ImageView ivCoverBackground;
  @BindView(R.id.iv_back)
  ImageView ivBack;

  private SelectPhotoDialog selectPhotoDialog;
  private OssUtil ossUtil;

  /**
   * Cover URL handed in by the caller; when it is null or empty, no initial image is loaded.
   */
  String pagerCover;

  //封面图的宽和高
  private float coverWidth, coverHeight;

  /**
   * Holds the local path of the last picked image, not the uploaded URL; it stays empty when
   * nothing was picked and is returned to the caller on back.
   */
  private String backgroundUrl = "";

  @Override
  public int initContentView() {
    return R.layout.activity_cover_background;
  }

  @Override
  public void initData() {
    super.initData();
    ossUtil = new OssUtil();
    pagerCover = getIntent().getStringExtra("user_cover");
    if (!TextUtils.isEmpty(pagerCover)) {
      ImageLoader.with(this)
              .asBitmap().load(pagerCover)
              .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                  int w = resource.getWidth();
                  int h = resource.getHeight();
                  ViewGroup.LayoutParams layoutParams = ivCoverBackground.getLayoutParams();
                  // Multiplying before dividing keeps integer precision; for example, a 1080 px
                  // screen and an 800x600 image give 1080*600/800 = 810 px height.
                  layoutParams.height = ScreenUtils2.getScreenWidth(CoverBackgroundActivity.this) * h / w;
                  layoutParams.width = ScreenUtils2.getScreenWidth(CoverBackgroundActivity.this);
                  ivCoverBackground.setImageBitmap(resource);
                }
              });
    }

    tvReplaceCover.setOnClickListener(this);
    ivBack.setOnClickListener(this);
    // The crop area is a square the width of the screen; it must be set before
    // showSelectPhotoDialog, which passes it to the dialog only when creating it.
    coverWidth = ScreenUtils2.getScreenWidth(this);
    coverHeight = coverWidth;
    showSelectPhotoDialog();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result is forwarded unfiltered to SimpleRxGalleryFinal, whatever the request code.
    SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
  }

  private void showSelectPhotoDialog() {
    // The dialog is built once and reused, so its crop size and callback are fixed at first
    // creation.
    if (selectPhotoDialog == null) {
      selectPhotoDialog = new SelectPhotoDialog(this);
      selectPhotoDialog.setCropSize(coverWidth, coverHeight);
      selectPhotoDialog.setCallBack(new SelectPhotoDialog.CallBack() {
        @Override
        public void callBack(String path) {

          // A file URI is turned into a plain absolute path. If the URI cannot be parsed,
          // nothing is uploaded and backgroundUrl keeps its previous value.
          if (path.startsWith("file")) {
            try {
              URI uri = new URI(path.toString());
              File file = new File(uri);
              backgroundUrl = file.getAbsolutePath();
            } catch (URISyntaxException e) {
              e.printStackTrace();
              return;
            }
          } else {
            backgroundUrl = path;
          }
          // The upload runs asynchronously; the preview below uses the local path and appears even
          // if the upload later fails.
          UploadOSS(backgroundUrl);

          ImageLoader.with(CoverBackgroundActivity.this).load(backgroundUrl).into(ivCoverBackground);
        }
      });
    }

    selectPhotoDialog.show();
  }

  private void UploadOSS(String path) {
    ossUtil.upload(path, new OssUploadCallback() {
      @Override
      public void onSuccess(Object request, Object result, String resultStr) {
        // ossUtil turns the upload's result string into a file URL, which is what the server
        // stores as page_cover.
        String imgUrl = ossUtil.getFileUrl(resultStr);
        updateUserInformation(imgUrl);
      }

      @Override
      public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
        clientExcepion.printStackTrace();
        serviceException.printStackTrace();
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        Intent intent = new Intent();
        intent.putExtra("backgroundUrl", backgroundUrl);
        // -1 is Activity.RESULT_OK, sent even when no new image was chosen.
        setResult(-1, intent);
        finish();
        break;
      case R.id.tv_replace_cover:
        showSelectPhotoDialog();
        break;
      default:
        break;
    }

  }


  private void updateUserInformation(String imgUrl) {
    // Only page_cover is sent, so other profile fields are left out of this update request.
    HashMap hashMap = new HashMap<>();
    hashMap.put("page_cover", imgUrl);
    ApiClient.getInstance().request(new ApiCallback() {
      @Override
      public void onSuccess(Object response) {
        Gson jsonParser = new Gson();
        BaseBean baseBean = jsonParser.fromJson(response.toString(), BaseBean.class);
        // Comparing from the literal also treats a null code as an error and shows its message
        // instead of throwing.
        if (!"0".equals(baseBean.getCode())) {
          ToastUtils.showToast(CoverBackgroundActivity.this, baseBean.getMsg());
        }
      }

      @Override
      public void onFail(Object error) {

      }
    }, "post", hashMap, "api/User.Info/update");
  }
}
