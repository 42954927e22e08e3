/*
 * Runs a two-step ID card upload screen. The user picks and crops a photo, the photo is uploaded
 * to OSS, and its URL is stored and previewed. The OK button first switches from the front side to
 * the back side. Once a back image exists, it posts the collected URLs to the server, and after
 * the server confirms, it closes the screen. The status field and ossPicList carry this progress
 * between the click handler, the upload callbacks and the request callback.
 */
package com.tornenex.iol.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.CallbackResult;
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
import com.tornenex.iol.popup.ApplyRulePopup;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpLoadIDCardAcitivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_doubt)
    ImageView ivDoubt;
    @BindView(R.id.btn_upload_first)
    TextView btnUploadFirst;
    @BindView(R.id.btn_upload_first_arrow)
    ImageView btnUploadFirstArrow;
    @BindView(R.id.btn_upload_sencond)
    TextView btnUploadSencond;
    @BindView(R.id.btn_upload_sencond_arrow)
    ImageView btnUploadSencondArrow;
    @BindView(R.id.btn_vip)
    TextView btnVip;
    @BindView(R.id.tv_upload_type)
    TextView tvUploadType;
    @BindView(R.id.rl_add_id_card)
    RelativeLayout rlAddIdCard;
    @BindView(R.id.ll_add_card_contain)
    LinearLayout llAddCardContain;
    @BindView(R.id.tv_upload_finish_status)
    TextView tvUploadFinishStatus;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_my_id_card)
    ImageView ivMyIdcard;

    private OssUtil ossUtil;
    /**
     * Both are set from the screen width in onCreate, so the crop box is square; a 1080-pixel-wide
     * screen gives a 1080 x 1080 crop.
     */
    private int coverHeight, coverWidth;
    private boolean isFirst;
    private PermissionUtils permissionUtils;
    /**
     * URLs of successful uploads, in upload order; only the latest front one is kept once the back
     * side is reached. getImgIds() joins them into the request sent when the second side is confirmed.
     */
    private List<String> ossPicList;
    /**
     * The URL of the most recent successful upload, set in the upload callback and then loaded
     * into the preview image.
     */
    private String imageUrl;
    /**
     * Starts at POSITIVE. The OK button moves it to NEGATIVE, and only a server reply with code
     * "0" moves it to FINISH.
     */
    private Status status = Status.POSITIVE;

    @Override
    public int initContentView() {
        return R.layout.upload_id_card_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtil = new OssUtil();
        permissionUtils = new PermissionUtils(this);
        coverWidth = ScreenUtils2.getScreenWidth(this);
        coverHeight = coverWidth;
    }

    @Override
    public void initView() {
        super.initView();
        // The list is created here; onViewClicked also null-checks it before reading.
        ossPicList = new ArrayList<>();
    }

    @Override
    public void initData() {
        super.initData();
        // Since status starts as POSITIVE, this sets up the front-side labels and the upload
        // button text for the first screen.
        if (status.equals(Status.POSITIVE)) {
            tvUploadType.setText(getString(R.string.id_card_positive_text));
            tvTips.setText(getString(R.string.upload_tips_text, "正面"));
            btnOk.setText(getString(R.string.upload_text));
        }
    }

    private enum Status {
        POSITIVE, NEGATIVE, FINISH
    }

    @OnClick({R.id.iv_back, R.id.iv_doubt, R.id.rl_add_id_card, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_doubt:
                new XPopup.Builder(this)
                        .autoOpenSoftInput(true)
                        .moveUpToKeyboard(false)
                        .asCustom(new ApplyRulePopup(this))
                        .show();
                break;
            case R.id.rl_add_id_card:
                // The photo picker opens only after storage permission is granted; on refusal the
                // tap does nothing.
                permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                    @Override
                    public void success() {
                        openSelectPhoto();
                    }

                    @Override
                    public void fail() {
                    }
                });
                break;
            case R.id.btn_ok:
                // OK is ignored in every state until at least one upload has succeeded and added a
                // URL.
                if (ossPicList != null && ossPicList.size() > 0) {
                    if (status.equals(Status.POSITIVE)) {
                        tvUploadType.setText(getString(R.string.id_card_negative_text));
                        tvTips.setText(getString(R.string.upload_tips_text, "反面"));
                        Drawable drawable = getResources().getDrawable(R.mipmap.upload_id_card_sencond_icon_p);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        btnUploadSencond.setCompoundDrawables(null, drawable, null, null);
                        btnUploadSencondArrow.setImageResource(R.mipmap.icon_arrow_p);
                        btnUploadSencond.setTextColor(getResources().getColor(R.color.color_cff218e));
                        // If the front was uploaded several times, for example [f1, f2], only the
                        // last entry survives, leaving [f2].
                        String front = ossPicList.get(ossPicList.size() - 1);
                        ossPicList.clear();
                        ossPicList.add(front);
                        status = Status.NEGATIVE;
                    } else if (status.equals(Status.NEGATIVE)) {
                        // More than one entry means at least one back image was added after the
                        // front. Every later upload is appended too, so [front, b1, b2] sends all
                        // three.
                        if (ossPicList.size() > 1)
                            setUploadIdCard(imageUrl);
                    } else if (status.equals(Status.FINISH)) {
                        finish();
                    }
                }
                break;
        }
    }

    private void openSelectPhoto() {
        // The crop size is passed last as width and height.
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(CallbackResult mCallBackResult) {

            }

            @Override
            public void crop(Object result) {
                // The crop result's string form is used as the local file path handed to the OSS
                // upload.
                String filePath = result.toString();
                ossUtil.upload(filePath, new OssUploadCallback() {

                    @Override
                    public void onSuccess(Object request, Object result, String key) {
                        // The public URL is derived from the object key that the upload reports.
                        final String url = ossUtil.getFileUrl(key);
                        imageUrl = url;
                        LogUtil.debug("openSelectPhoto()", imageUrl + "=imageUrl");
                        LogUtil.debug("openSelectPhoto()", status + "=status");
                        // The list change and the preview load run on the UI thread, the same
                        // thread on which onViewClicked reads the list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ossPicList.add(url);
                                ImageLoader.with(UpLoadIDCardAcitivity.this).load(imageUrl).into(ivMyIdcard);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        if (clientException != null) {
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            serviceException.printStackTrace();
                        }
                        // A failed upload leaves ossPicList unchanged, so the OK button behaves as
                        // it did before the attempt.
                        runOnUiThread(() -> ToastUtils.showToast(UpLoadIDCardAcitivity.this, "添加失败"));

                    }
                });
            }
        }, coverWidth, coverHeight);
    }

    /**
     * Posts the comma-joined URLs under the "images" key to the room auth endpoint. The loading
     * dialog is hidden in both callbacks.
     */
    private void setUploadIdCard(String imgUrl) {
        showLoadingDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("images", getImgIds());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object message) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson parser = new Gson();
                BaseBean baseBean = parser.fromJson(response.toString(), BaseBean.class);
                String code = baseBean.getCode();
                // Only code "0" counts as success, and only in the NEGATIVE state does it show the
                // finished view. Any other code shows the server message and leaves status at
                // NEGATIVE, so pressing OK again resends the request.
                if ("0".equals(code)) {
                    if (status.equals(Status.NEGATIVE)) {
                        llAddCardContain.setVisibility(View.GONE);
                        tvUploadFinishStatus.setVisibility(View.VISIBLE);
                        btnOk.setText(getString(R.string.go_to_party_text));
                        status = Status.FINISH;
                    }
                } else {
                    ToastUtils.showToast(UpLoadIDCardAcitivity.this, baseBean.getMsg());
                }
            }
        }, "post", map, "groupchat/room/auth");
    }

    /**
     * Joins the URLs with commas and adds no trailing comma, so [a, b, c] becomes "a,b,c". A null
     * or empty list returns an empty string.
     */
    private String getImgIds() {
        String s = "";
        if (this.ossPicList != null && !this.ossPicList.isEmpty()) {
            for (int i = 0; i < this.ossPicList.size(); i++) {
                if (i == this.ossPicList.size() - 1) {
                    s += this.ossPicList.get(i);
                } else {
                    s += this.ossPicList.get(i) + ",";
                }
            }
        }
        return s;
    }
}
