/*
 * Lets the user caption and publish a video whose cover image URL and local file path arrive as
 * intent extras. getBundleData stores the two extras, initView binds the views, and initData shows
 * the cover and watches the caption, keeping its trimmed text in sendContent. Tapping publish
 * checks the caption, then sendVideo uploads the local file with OssUtil. Once the upload reports
 * a file name, it posts the file URL, cover URL and caption to the server. A server code of "0"
 * broadcasts an EventBus string and closes the screen; tapping the video area opens a player
 * screen with the same two extras.
 */
package com.tornenex.majiabao.common.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.majiabao.common.R;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddVideoActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Either extra may be absent, leaving its field null; initData then shows no cover and
        // does not make the play icon visible.
        videoCoberUrl = getIntent().getStringExtra("video_cober_url");
        videoSelect = getIntent().getStringExtra("video_select_url");
    }
    List<MyVideoItemBean> myVideoList=new ArrayList<>();
    ImageView backImg;
    TextView ivFabu;
    EditText circleEdt;
    TextView tvMaxlength;
     RelativeLayout rl_video_contain;
    CircleImageView ivImage;
    ImageView playImg;
    private String videoCoberUrl;
    private String videoSelect;
  /**
   * Created in onCreate and used only by sendVideo, both to upload the file and to turn the
   * uploaded name into a URL.
   */
  private OssUtil ossUtill;
    private PermissionUtils permissionUtils;

    @Override
    public void initView() {
        super.initView();
        backImg = (ImageView) findViewById(R.id.back_img);
        ivFabu = (TextView) findViewById(R.id.iv_fabu);
        circleEdt = (EditText) findViewById(R.id.circle_edt);
        tvMaxlength = (TextView) findViewById(R.id.tv_maxlength);
        ivImage = (CircleImageView) findViewById(R.id.iv_image);
        playImg = (ImageView) findViewById(R.id.play_img);
        backImg.setOnClickListener(this);
        ivFabu.setOnClickListener(this);
        rl_video_contain=(RelativeLayout)findViewById(R.id.rl_video_contain);
        rl_video_contain.setOnClickListener(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ossUtill = new OssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_video_mj;
    }
    @Override
    public void initData() {
        super.initData();
        // Relies on getBundleData having filled videoCoberUrl before this runs; with an empty URL
        // neither the cover nor the play icon is touched.
        if (!TextUtils.isEmpty(videoCoberUrl)){
            ImageLoader.with(this).load(videoCoberUrl).into(ivImage);
            playImg.setVisibility(View.VISIBLE);
        }
        circleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            @SuppressLint("StringFormatMatches")
            public void onTextChanged(CharSequence toString, int start, int before, int count) {
                // Blank or whitespace-only text makes the publish button unclickable and shows a
                // prompt toast on every such edit, e.g. after deleting the last character. The
                // counter uses the untrimmed length, so "ab " shows 3.
                if (!TextUtils.isEmpty(toString.toString().trim())) {
                    ivFabu.setClickable(true);
                    // sendContent keeps the last non-blank trimmed caption, and a later blank edit
                    // does not clear it; onClick checks the field itself, so publishing never
                    // starts with a blank field.
                    sendContent=toString.toString().trim();
                    tvMaxlength.setText(getString(R.string.edit_maxlength_text,
                            toString.toString().length()));
                } else {
                    ivFabu.setClickable(false);
                    Toast.makeText(AddVideoActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void sendVideo() {
        // The dialog opened here is closed on every outcome: upload failure, request failure, and
        // request success whatever the returned code.
        showLoadingDialog();
        ossUtill.upload(videoSelect, new OssUploadCallback() {
            @Override
            public void onSuccess(final Object request, final Object result, final String fileName) {
                // runOnUiThread moves the request building and the later toasts, dialog changes
                // and finish onto the main thread, whichever thread delivers the upload result.
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The uploaded object's name, not the local path, becomes
                                // video_url; image_url reuses the cover URL from the intent
                                // unchanged, and title is the stored caption.
                                String videoUrl = ossUtill.getFileUrl(fileName);
                                HashMap<String, String> params = new HashMap<>();
                                params.put("video_url", videoUrl);
                                params.put("image_url", videoCoberUrl);
                                params.put("title", sendContent);
                                ApiClient.getInstance().request(new ApiCallback() {
                                    @Override
                                    public void onFail(Object error) {
                                        hideLoadingDialog();
                                    }
                                    @Override
                                    public void onSuccess(Object result) {
                                        hideLoadingDialog();
                                        // The response is read as a JSON string and only code "0"
                                        // counts as success. Any other code shows the server's msg
                                        // and keeps the screen open, and tapping publish again
                                        // uploads the file again.
                                        String json = (String) result;
                                        BaseBean baseBean = new Gson().fromJson(json, BaseBean.class);
                                        if (baseBean.getCode().equals("0")) {
                                            Toast.makeText(AddVideoActivity.this,"发布成功",Toast.LENGTH_SHORT).show();
                                            // Posts the plain string exmine_home_tga on the
                                            // default bus before finishing, for any subscriber
                                            // listening for that string.
                                            EventBus.getDefault().post("exmine_home_tga");
                                            finish();
                                        }else {
                                            Toast.makeText(AddVideoActivity.this,baseBean.getMsg(),Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }, "post", params, "api/Home.cityvideo/add");
                            }
                        });
            }

            @Override
            public void onFailure(final Object request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An upload failure, whether client or service side, ends here without any
                        // call to the server.
                        hideLoadingDialog();
                        Toast.makeText(AddVideoActivity.this,"发布失败",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    private String sendContent;

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back_img){
              finish();
        }else if (v.getId()==R.id.iv_fabu){
            if (!TextUtils.isEmpty(circleEdt.getText().toString().trim())){
                sendVideo();
            }else {
                Toast.makeText(AddVideoActivity.this,"请输入内容",Toast.LENGTH_SHORT).show();
            }

        }else if (v.getId()==R.id.rl_video_contain){
            // The player screen is addressed by its class name string through ComponentName, so it
            // is resolved only at launch. It receives the same extra keys this screen reads in
            // getBundleData.
            String activity1 = "com.tornenex.iol.activity.AddPlayVideoActivity";
            ComponentName componentName = new ComponentName(this, activity1);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("video_select_url", videoSelect);
            intent.putExtra("video_cober_url", videoCoberUrl);
            startActivity(intent);
        }
    }
}
