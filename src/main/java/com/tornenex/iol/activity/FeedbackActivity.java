/*
 * Collects a feedback text, an optional contact and up to three photos, then posts them to the
 * feedback endpoint. Photos live in myPhotoList, which the PicAddAdapter shows in a three-column
 * grid; type-0 items are uploaded photos, and one type-1 item, kept last, is the add button,
 * present only while fewer than three photos exist. Picking images uploads each file to OSS, and
 * every success inserts the resulting URL just before the add button on the UI thread. A
 * pending-upload counter keeps the loading dialog up until every upload has either succeeded or
 * failed. Submitting joins the photo URLs into one comma-separated string.
 */
package com.tornenex.iol.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.MediaResult;
import com.google.gson.Gson;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.PicAddAdapter;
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

public class FeedbackActivity extends BaseActivity {
    public String CTAG = "FeedbackActivity0";
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.feed_back_edt)
    EditText edtFeedBack;
    @BindView(R.id.tv_content_count)
    TextView tv_content_count;
    @BindView(R.id.contact_edt)
    EditText edtContact;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.pic_rv)
    RecyclerView pic_rv;

    private OssUtil ossUtil;

    private PermissionUtils permissionUtils;
    /**
     * Photo limit; while the add button is shown, the list therefore holds at most MAX_SIZE + 1
     * items.
     */
    private static final int MAX_SIZE = 3;
    private PicAddAdapter adapter;
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();
    /**
     * Uploads not yet finished across every selection batch; the loading dialog hides when it
     * reaches zero.
     */
    private int pendingUploads = 0;
    @Override
    public void initView() {
        super.initView();
        setShowDanmu(false);

        ossUtil = new OssUtil();

        permissionUtils = new PermissionUtils(FeedbackActivity.this);

        edtFeedBack.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The counter text is built from the current length, for example 57 characters
                // shows "57/200"; no limit is enforced here.
                tv_content_count.setText(charSequence.length() + "/200");
                // Submit is enabled only while the feedback text is non-empty; the contact field
                // has no effect on it.
                if (!TextUtils.isEmpty(charSequence)) {
                    btnSubmit.setEnabled(true);
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn);
                } else {
                    btnSubmit.setEnabled(false);
                    btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        pic_rv.setLayoutManager(new GridLayoutManager(FeedbackActivity.this, 3));
        adapter = new PicAddAdapter(myPhotoList);
        pic_rv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 6.0F), false));
        adapter.bindToRecyclerView(pic_rv);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // item type 1 is the "add photo" button
                if (1 == ((PhotoItemBean) (adapter.getItem(position))).getItemType()) {
                    selectPhoto();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {

                //点击图片本身
                if (((PhotoItemBean) adapter.getItem(position)).getItemType() == 0 && view.getId() == R.id.iv_select) {
                    // Removes the tapped photo; if the list was full, the last item is now a
                    // photo, so the add button is appended again.
                    myPhotoList.remove(position);
                    adapter.notifyDataSetChanged();
                    //如果添加照片按钮没有显示，则添加
                    if (myPhotoList.get(myPhotoList.size() - 1).getItemType() != 1) {
                        addPicAddItem();
                    }
                }
            }
        });

        addPicAddItem();
    }

    /**
     * 向List里添加照片添加按钮
     */
    private void addPicAddItem() {
        PhotoItemBean addItem = new PhotoItemBean();
        addItem.setItemType(1);
        // Appending at size keeps the add button last, which the selection and upload code rely
        // on.
        myPhotoList.add(myPhotoList.size(), addItem);

    }

    /**
     * 添加图片
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Selection is offered only while the add button is last. The count allowed is
                // MAX_SIZE + 1 minus the list size, for example one photo plus the button gives 3
                // + 1 - 2 = 2 more.
                if (1 == myPhotoList.get(myPhotoList.size() - 1).getItemType()) {
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(FeedbackActivity.this, MAX_SIZE + 1 - myPhotoList.size(), picAddCallBack);
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.submit_btn)
    public void submit() {
        submitFeedbackToServer();
    }

    private void submitFeedbackToServer() {
        showLoadingDialog();
        // The loading dialog shown here is hidden by callBack on both success and failure.
        ApiClient.getInstance().request(callBack, "post", initParams(), "api/User.Info/feedback");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("content", edtFeedBack.getText().toString());
        params.put("images", getImgIds());
        params.put("contact", edtContact.getText().toString().trim());
        return params;
    }

    /**
     * Joins the URLs of type-0 items with commas and skips the add button; for example, URLs a and
     * b give "a,b,", which is trimmed to "a,b", and no photos give an empty string.
     */
    private String getImgIds(){
        String imgIds="";
        if(myPhotoList != null && !myPhotoList.isEmpty()){
            for (int i = 0; i < myPhotoList.size(); i++) {
                if (myPhotoList.get(i).getItemType() == 0) {
                    imgIds += myPhotoList.get(i).getImage_url() + ",";
                }
            }
        }
        if (!TextUtils.isEmpty(imgIds)) {
            imgIds= imgIds.substring(0, imgIds.length() - 1);
        }
        return imgIds;
    }

    private ApiCallback callBack = new ApiCallback() {
        @Override
        public void onFail(Object o) {
            hideLoadingDialog();
        }

        @Override
        public void onSuccess(Object o) {
            hideLoadingDialog();

            String res = (String) o;
            Gson gson = new Gson();
            BaseBean baseBean = gson.fromJson(res, BaseBean.class);
            // Code "0" counts as success and closes the screen; any other code shows the server's
            // message and keeps the form open.
            if ("0".equals(baseBean.getCode())) {
                ToastUtils.showToast(FeedbackActivity.this, R.string.submit_success_toast);
                finish();
            } else {
                ToastUtils.showToast(FeedbackActivity.this, baseBean.getMsg());
            }
        }
    };

    @Override
    public int initContentView() {
        return R.layout.activity_opinion_feedback;
    }

    private void onUploadFinished() {
        // Called once per upload, whether it succeeded or failed; clamping at zero keeps the
        // counter from going negative, and the dialog hides as soon as nothing is pending.
        pendingUploads--;
        if (pendingUploads <= 0) {
            pendingUploads = 0;
            hideLoadingDialog();
        }
    }

    private PicAndVideoUtils.MultiCallBack picAddCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult result) {

            List<MediaBean> mediaBeanList = result.getMediaList();
            showLoadingDialog();
            // The pending count is raised for the whole batch before any upload starts, so an
            // early completion cannot bring it to zero while other uploads are still running.
            pendingUploads += mediaBeanList.size();
            for (MediaBean bean : mediaBeanList) {
                String cropPath = bean.getPath();
                ossUtil.upload(cropPath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String clientFilePath) {
                        // Upload callbacks may arrive off the main thread, so the list and adapter
                        // are changed only inside runOnUiThread.
                        String filePath = ossUtil.getFileUrl(clientFilePath);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoItemBean item = new PhotoItemBean();
                                item.setImage_url(filePath);

                                // Inserting at size - 1 places the photo just before the add
                                // button. When the list reaches MAX_SIZE + 1, for example three
                                // photos plus the button, the last item, the button, is removed.
                                myPhotoList.add(myPhotoList.size() - 1, item);
                                //随着每次添加，如果满了MAX_SIZE，立刻把添加图片的那个按钮移除
                                if (myPhotoList.size() == MAX_SIZE + 1) {
                                    myPhotoList.remove(myPhotoList.size() - 1);
                                }
                                adapter.notifyDataSetChanged();
                                onUploadFinished();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed upload shows a toast but still counts as finished, so
                                // the loading dialog cannot stay up indefinitely.
                                ToastUtils.showToast(FeedbackActivity.this, R.string.picture_upload_fail);
                                onUploadFinished();
                            }
                        });
                    }
                });
            }
            adapter.notifyDataSetChanged();
        }
    };
}
