/*
 * Collects a complaint against a user (one reason from four check boxes, free text and up to three
 * pictures) and posts it to the complaint endpoint. Picked pictures are uploaded one by one
 * through OssUtil. Each finished upload is inserted into myPhotoList ahead of the trailing add
 * tile, and a shared countdown hides the loading dialog when the last upload reports. The submit
 * button is enabled only while both the text and the chosen reason are non-empty. Both the text
 * watcher and the check box callback recompute this. On submit, initParams builds the request map
 * and joins the uploaded picture URLs with commas.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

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

public class ComplainActivity extends BaseActivity {
    public String CTAG = "ComplainActivity0";
    /**
     * Serves both as the grid's column count and as the limit on attached pictures.
     */
    private static final int MAX_SIZE = 3;

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.pornographic_cb)
    CheckBox cbPornographic;
    @BindView(R.id.info_error_cb)
    CheckBox cbInfoError;
    @BindView(R.id.kite_cb)
    CheckBox cbKnite;
    @BindView(R.id.bad_attitude_cb)
    CheckBox cbBadAttitude;
    @BindView(R.id.input_edt)
    EditText edtInput;//反馈信息

    @BindView(R.id.picture_rv)
    RecyclerView picture_rv;

    @BindView(R.id.submit_btn)
    Button btnSubmit;//提交按钮

    @BindView(R.id.tv_content_count)
    TextView tv_content_count;

    private PicAddAdapter adapter;
    /**
     * Holds the uploaded pictures (item type 0) followed by one add tile (item type 1) while fewer
     * than three are attached; the adapter displays this same list.
     */
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();
    private PicAndVideoUtils.MultiCallBack picAddCallBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult mediaResult) {
            List<MediaBean> list = mediaResult.getMediaList();
            // Single-element arrays let the inner callbacks share and change a countdown and a
            // failure flag; pending starts at the number of picked files, and each upload, success
            // or failure, takes one off.
            final int[] pending = {list.size()};
            final boolean[] failed = {false};
            showLoadingDialog();
            for (MediaBean data : list) {
                String path = data.getPath();
                ossUtil.upload(path, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object myRequest, Object myResult, String key) {
                        String filePath = ossUtil.getFileUrl(key);
                        // The loading dialog is hidden once all uploads have finished.
                        // The list and adapter are only changed on the UI thread.
                        ComplainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PhotoItemBean pic_add_item = new PhotoItemBean();
                                pic_add_item.setImage_url(filePath);
                                // Inserts just before the last entry, which is the add tile. With
                                // two pictures plus the tile, size 3 becomes 4 after the insert,
                                // so the tile at the end is removed and the grid shows three
                                // pictures and no tile.
                                myPhotoList.add(myPhotoList.size() - 1, pic_add_item);
                                if (myPhotoList.size() == 4) {
                                    myPhotoList.remove(myPhotoList.size() - 1);
                                }
                                adapter.notifyDataSetChanged();
                                onUploadFinished(pending, failed);
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object myRequest,
                                          ClientException clientExcepion,
                                          ServiceException serviceException) {
                        ComplainActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                failed[0] = true;
                                onUploadFinished(pending, failed);
                            }
                        });
                    }
                });
            }
            // Runs right after the uploads are started, before any of them returns; the list
            // itself changes only in the UI-thread callbacks.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Counts one upload down. When the last upload of a batch reports, it hides the dialog and
     * shows a single failure toast if any upload in that batch failed. Both callers run it on the
     * UI thread, so the shared arrays are only touched there.
     */
    private void onUploadFinished(int[] pending, boolean[] failed) {
        pending[0]--;
        if (pending[0] == 0) {
            hideLoadingDialog();
            if (failed[0]) {
                ToastUtils.showToast(ComplainActivity.this, R.string.upload_fail);
            }
        }
    }

    private PermissionUtils permissionUtils;
    private OssUtil ossUtil;
    /**
     * These are filled from the intent in getBundleData, and a missing extra leaves null;
     * initParams treats null as empty for room_id and room_type.
     */
    private String roomType = "";
    private String roomId = "";
    private String toUid = "";
    private String complainType = "";//举报类型
    private String complainContent = "";//举报内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ossUtil = new OssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");
        roomType = getIntent().getStringExtra("roomType");
    }

    @Override
    public void initView() {
        super.initView();
        // A grid of MAX_SIZE columns with 6 dp spacing between cells.
        picture_rv.setLayoutManager(new GridLayoutManager(this, MAX_SIZE));
        adapter = new PicAddAdapter(myPhotoList);
        picture_rv.addItemDecoration(new GridSpacingItemDecoration(MAX_SIZE, DpPxConversion.getInstance().dp2px(getApplicationContext(), 6), false));
        adapter.bindToRecyclerView(picture_rv);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean photoList = (PhotoItemBean) adapter.getItem(position);
                // Only the add tile opens the picker; tapping a picture does nothing here.
                if (1 == photoList.getItemType()) {
                    selectPhoto();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean photoList = (PhotoItemBean) adapter.getItem(position);
                // A picture is removed only when its iv_select child is tapped. If three pictures
                // and no tile were shown, removing one leaves a picture last, so a fresh add tile
                // is appended.
                if (photoList.getItemType() == 0 && view.getId() == R.id.iv_select) {
                    myPhotoList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (myPhotoList.get(myPhotoList.size() - 1).getItemType() != 1) {
                        addPicAddItem();
                    }
                }
            }
        });
        // Seeds the list with the add tile, so the empty grid shows a single add cell.
        addPicAddItem();
    }

    /**
     * 添加 +
     */
    private void addPicAddItem() {
        // Appends at the end, the position every other method expects the tile to hold.
        PhotoItemBean pic_add_item = new PhotoItemBean();
        pic_add_item.setItemType(1);
        myPhotoList.add(myPhotoList.size(), pic_add_item);
    }

    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Opens the picker only while the tile is present and asks for MAX_SIZE + 1 - size
                // pictures. With one picture plus the tile, size is 2, so up to 2 more can be
                // picked.
                if (myPhotoList.get(myPhotoList.size() - 1).getItemType() == 1) {
                    PicAndVideoUtils.getInstatce().customMultiSelectPic(ComplainActivity.this, MAX_SIZE + 1 - myPhotoList.size(), picAddCallBack);
                }
            }

            // A denied permission leaves the screen unchanged.
            @Override
            public void fail() {
            }
        });
    }

    @OnTextChanged(value = R.id.input_edt, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 200, e.g. "12/200".
        tv_content_count.setText(s.length() + "/200");
        complainContent = s.toString();
        // Uses the same rule as onCheckedChanged: submit is enabled only when both the text and
        // the complaint type are non-empty.
        if (TextUtils.isEmpty(s) || TextUtils.isEmpty(complainType)) {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn);
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.complain_report_activity;
    }


    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    //单选框的回调方法
    @OnCheckedChanged({R.id.pornographic_cb, R.id.info_error_cb, R.id.kite_cb, R.id.bad_attitude_cb})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Clears every box and then re-checks only the one just checked, so at most one reason
        // stays selected. Unchecking the selected box leaves none checked and complainType empty.
        complainType = "";
        cbPornographic.setChecked(false);
        cbInfoError.setChecked(false);
        cbKnite.setChecked(false);
        cbBadAttitude.setChecked(false);

        if (isChecked) {
            button.setChecked(true);
        }

        // The reason sent as title is the displayed label of the checked box.
        if (cbPornographic.isChecked()) {
            complainType = cbPornographic.getText().toString();
        }
        if (cbInfoError.isChecked()) {
            complainType = cbInfoError.getText().toString();
        }
        if (cbKnite.isChecked()) {
            complainType = cbKnite.getText().toString();
        }
        if (cbBadAttitude.isChecked()) {
            complainType = cbBadAttitude.getText().toString();
        }
        // Here the button state depends on both the text and the complaint type.
        if (!TextUtils.isEmpty(edtInput.getText().toString()) && !TextUtils.isEmpty(complainType)) {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn);
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.bg_btn_un);
            btnSubmit.setEnabled(false);
        }
    }

    //提交按钮
    @OnClick(R.id.submit_btn)
    public void submitComplain() {
        submitFeedbackToServer();
    }

    private void submitFeedbackToServer() {
        // The dialog is hidden on both outcomes. If the server returns a code other than "0", its
        // msg is shown and the screen stays open.
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                ToastUtils.showToast(ComplainActivity.this, R.string.submit_fail_toast);
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                // Parses the string form of the response into the common code/msg bean.
                BaseBean baseBean = new Gson().fromJson(result.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(ComplainActivity.this, R.string.submit_success_toast);
                    finish();
                } else {
                    ToastUtils.showToast(ComplainActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initParams(), "api/Room.Live/complain");
    }

    private HashMap<String, String> initParams() {
        // Derives the title again from the check boxes at submit time. If several boxes were
        // checked, the last one tested would win, but onCheckedChanged keeps at most one checked.
        if (cbPornographic.isChecked()) {
            complainType = cbPornographic.getText().toString();
        }
        if (cbInfoError.isChecked()) {
            complainType = cbInfoError.getText().toString();
        }
        if (cbKnite.isChecked()) {
            complainType = cbKnite.getText().toString();
        }
        if (cbBadAttitude.isChecked()) {
            complainType = cbBadAttitude.getText().toString();
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        // room_id and room_type are sent only when non-empty, while to_uid, title, content and
        // images are always put.
        if (!TextUtils.isEmpty(roomId)) {
            paramsMap.put("room_id", roomId);
        }//举报的房间号，可以不传
        if (!TextUtils.isEmpty(roomType)) {
            paramsMap.put("room_type", roomType);
        }
        paramsMap.put("to_uid", toUid);//被举报的用户id
        paramsMap.put("title", complainType);//举报类型
        paramsMap.put("content", complainContent);//举报理由
        paramsMap.put("images", getImgIds());//举报截图
        return paramsMap;
    }

    /**
     * Joins the URLs of picture entries (type 0) with commas and skips the add tile. Two pictures
     * a and b give "a,b", and no pictures give an empty string.
     */
    private String getImgIds() {
        String imgIds = "";
        if (null == myPhotoList || myPhotoList.isEmpty()) {
            return imgIds;
        }
        for (int i = 0; i < myPhotoList.size(); i++) {
            if (myPhotoList.get(i).getItemType() == 0) {
                imgIds += myPhotoList.get(i).getImage_url() + ",";
            }
        }
        if (!TextUtils.isEmpty(imgIds)) {
            imgIds = imgIds.substring(0, imgIds.length() - 1);//去掉最后一个逗号
        }
        return imgIds;
    }
}
