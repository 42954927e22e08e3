/*
 * Lets the user write a text post with up to nine pictures and publish it. Picked pictures are
 * uploaded one by one through OssUtil. Each finished upload adds its URL to ossPicList and a photo
 * item to myPhotoList, just before the trailing "add picture" item. pendingUploadCount tracks
 * uploads still running, so the loading dialog hides only when it reaches zero. The release button
 * is enabled whenever the text or the URL list is non-empty, and publishing posts the text plus
 * the comma-joined URLs, then closes the screen on a "0" reply code.
 */
package com.tornenex.iol.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import cn.tornenex.login.MediaResult;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.AddMomentPhotoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.PhotoItemBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditMomentActivity extends BaseActivity {


    @BindView(R.id.tv_release)
    TextView tv_release;

    @BindView(R.id.circle_edt)
    EditText circle_edt;

    @BindView(R.id.moment_photo_rv)
    RecyclerView moment_photo_rv;
    private AddMomentPhotoAdapter imageAdapter;
    /**
     * Grid items: uploaded photos in upload order, followed by one add item of type 1.
     * addPicAddItem puts that item in during initView, and it always stays last.
     */
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();

    private OssUtil ossUtils;

    private PermissionUtils permissionUtils;
    /**
     * Number of uploaded URLs, set to ossPicList.size() after each add or remove. It is used to
     * size the next picker request.
     */
    private int myPhotoListConut;
    /**
     * Pictures handed to the uploader that have not yet succeeded or failed.
     */
    private int pendingUploadCount;
    /**
     * Uploaded picture URLs, null until the first upload succeeds. Index i matches photo i in
     * myPhotoList.
     */
    private List<String> ossPicList;
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {

        @Override
        public void callBack(MediaResult result) {
            List<MediaBean> picList = result.getMediaList();
            // The new pictures are counted before any upload starts, so selectPhoto already treats
            // them as taken while they are still uploading.
            pendingUploadCount += picList.size();
            showLoadingDialog();
            boolean isOriginal = result.isOriginal();
            for (MediaBean picBean : picList) {
                // Uses the full file when the picker returned originals, otherwise the large
                // thumbnail.
                String string = isOriginal ? picBean.getPath() : picBean.getThumbnailBigPath();
                ossUtils.upload(string, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String objectKey) {
                        final String url = ossUtils.getFileUrl(objectKey);
                        // The counter, both lists, the adapter and the views are changed inside a
                        // runnable on the main thread, as Android requires for view updates.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (--pendingUploadCount == 0) {
                                    hideLoadingDialog();
                                }
                                if (ossPicList == null) {
                                    ossPicList = new ArrayList<>();
                                }
                                ossPicList.add(url);
                                myPhotoListConut = ossPicList.size();
                                PhotoItemBean photoItemBean = new PhotoItemBean();
                                photoItemBean.setImage_url(url);
                                // Inserting at size() - 1 keeps the add item last. For example,
                                // with two photos and the add item (size 3), the new photo goes to
                                // index 2 and the add item moves to 3.
                                myPhotoList.add(myPhotoList.size() - 1, photoItemBean);
                                imageAdapter.notifyDataSetChanged();
                                // Same enable rule as the text watcher, checked again here because
                                // a new URL can enable a post that has no text.
                                if (TextUtils.isEmpty(circle_edt.getText()) && TextUtils.isEmpty(getImgIds())) {
                                    tv_release.setEnabled(false);
                                    tv_release.setBackgroundResource(R.drawable.bg_moment_un_release);
                                } else {
                                    tv_release.setBackgroundResource(R.drawable.bg_moment_release);
                                    tv_release.setEnabled(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed picture still counts down the pending uploads so the
                                // dialog can close, and nothing is added to either list.
                                if (--pendingUploadCount == 0) {
                                    hideLoadingDialog();
                                }
                                ToastUtils.showToast(EditMomentActivity.this, "图片上传失败");
                            }
                        });
                    }
                });


            }
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_edit_moment;
    }

    @Override
    public void initView() {
        super.initView();
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUtil();
        moment_photo_rv.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new AddMomentPhotoAdapter(myPhotoList);
        // Three columns with 10 dp spacing converted to pixels; the last argument is passed to the
        // decoration as true.
        moment_photo_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10.0f), true));
        imageAdapter.bindToRecyclerView(moment_photo_rv);

        imageAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean editMomentBean = (PhotoItemBean) adapter.getItem(position);
                // Only the add item (type 1) opens the picker; tapping a photo does nothing.
                if (1 == editMomentBean.getItemType()) {
                    //添加照片
                    selectPhoto();
                }
            }
        });

        imageAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean editMomentBean = (PhotoItemBean) adapter.getItem(position);
                if (editMomentBean.getItemType() == 0) {
                    if (view.getId() == R.id.iv_select) {
                        // Removing the same index from both lists keeps them aligned, since photos
                        // were inserted in the same order as their URLs.
                        myPhotoList.remove(position);
                        ossPicList.remove(position);
                        myPhotoListConut = ossPicList.size();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        addPicAddItem();
        circle_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence content, int start, int s1, int s2) {
                // content is the new text. The button stays off only when both the text and the
                // uploaded URLs are empty.
                if (TextUtils.isEmpty(content) && TextUtils.isEmpty(getImgIds())) {
                    tv_release.setEnabled(false);
                    tv_release.setBackgroundResource(R.drawable.bg_moment_un_release);
                } else {
                    tv_release.setBackgroundResource(R.drawable.bg_moment_release);
                    tv_release.setEnabled(true);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.tv_release, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_release:
                // Blocks publishing when there is neither text nor a picture.
                if (TextUtils.isEmpty(circle_edt.getText()) && TextUtils.isEmpty(getImgIds())) {
                    ToastUtils.showToast(EditMomentActivity.this, "请输入内容");
                    return;
                }
                setfriendsCirc();

                break;
            case R.id.tv_cancel:
                finish();

                break;

        }
    }

    /**
     * 添加“添加图片”的item
     */

    private void addPicAddItem() {
        PhotoItemBean objectEditMomentBean = new PhotoItemBean();
        objectEditMomentBean.setItemType(1);
        myPhotoList.add(myPhotoList.size(), objectEditMomentBean);
    }

    /**
     * 照片选择
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // myPhotoList counts the add item, so this check allows at most nine photos that
                // are done or still uploading. For example, 3 done and 1 pending gives 4 + 1 = 5 <
                // 10, and the picker may return 9 - 3 - 1 = 5 more.
                if (myPhotoList.size() + pendingUploadCount < 10) {
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(EditMomentActivity.this, (9 - myPhotoListConut - pendingUploadCount), callBack);
                }

            }

            @Override
            public void fail() {

            }
        });
    }

    private void setfriendsCirc() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson parse = new Gson();
                // The reply is read as a plain BaseBean, and only its code and message are used.
                BaseBean baseBean = parse.fromJson((String) response, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    Toast.makeText(EditMomentActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(EditMomentActivity.this, baseBean.getMsg(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFail(Object response) {
                // onFail only reports the failure; the screen stays open so the user can try
                // again.
                Toast.makeText(EditMomentActivity.this, "发布失败", Toast.LENGTH_LONG).show();
            }
        }, "post", initParams(), "api/Third.Moments/addMoments");


    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("content", circle_edt.getText().toString());
        hashMap.put("imgs", getImgIds());
        return hashMap;
    }

    /**
     * Joins the URLs with commas and no trailing comma, so [a, b, c] gives "a,b,c". With no URLs
     * it returns an empty string, which the enable checks treat as no pictures.
     */
    private String getImgIds() {
        String url = "";
        if (ossPicList != null && !ossPicList.isEmpty()) {
            for (int i = 0; i < ossPicList.size(); i++) {
                if (i == ossPicList.size() - 1) {
                    url += ossPicList.get(i);
                } else {
                    url += (ossPicList.get(i)) + ",";
                }

            }
        }
        return url;

    }
}
