/*
 * Shows a three-column photo album grid. With no toUid extra it is the user's own album; otherwise
 * it is another user's album. The list is loaded from the album list endpoint on the first resume
 * and again after returning from the VIP screen. In the own album a trailing add tile (item type
 * 1) leads to storage permission, then a multi-image picker, then one OSS upload per image, then
 * an add request whose result is inserted before that tile. The delete button toggles a delete
 * mode that removes the tile, lets items be selected and sends the selected ids in one request.
 * myPhotoList is shared with the adapter, so each change is followed by notifyDataSetChanged.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppConfig2;
import cn.tornenex.login.MediaResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.MyPhotoRvAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyPhotoActivity extends BaseActivity {

    @BindView(R.id.my_photo_rv)
    RecyclerView rvPhoto;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll)
    LinearLayout ll;
    /**
     * Backing list handed to the adapter. In the own album it ends with the add tile, except while
     * in delete mode, and several methods rely on that last position.
     */
    ArrayList<MyPhotoItemBean> myPhotoList = new ArrayList<>();
    private MyPhotoRvAdapter adapter;
    private OssUtil ossUtils;
    private boolean isFirstUploadPhoto;
    /**
     * True between the first and second taps of tvDelete; item clicks then toggle selection
     * instead of browsing.
     */
    private boolean isDeleteMode;
    private String toUid;
    private boolean isMyPhoto;
    /**
     * Set when the VIP screen is opened, so the next onResume reloads the list.
     */
    private boolean isGoToOpenVip;
    private PermissionUtils permissionUtils;
    /**
     * Picker result handler: it shows one loading dialog and then starts a separate upload for
     * each chosen image. Each upload success goes on to addPicToServer and each failure hides the
     * dialog, so hideLoadingDialog runs once per finished image.
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {

        @Override
        public void callBack(MediaResult result) {
            List<MediaBean> mediaList = result.getMediaList();
            showLoadingDialog();
            boolean isCompress = result.isOriginal();
            for (int i = 0; i < mediaList.size(); i++) {
                MediaBean mediaBean = mediaList.get(i);
                String url = "";
                // When the picker reports the original option, the full file path is uploaded;
                // otherwise the large thumbnail path is.
                if (isCompress) {
                    url = mediaBean.getPath();
                } else {
                    url = mediaBean.getThumbnailBigPath();
                }
                ossUtils.upload(url, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object o1, String url) {
                        // The callback's url is turned into the file address that is then stored
                        // on the server.
                        String ossPicUrl = ossUtils.getFileUrl(url);
                        addPicToServer(ossPicUrl);
                    }

                    @Override
                    public void onFailure(Object o, ClientException e, ServiceException e1) {
                        hideLoadingDialog();

                    }
                });
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtils = new OssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        toUid = getIntent().getStringExtra("toUid");
        // A missing or empty toUid means the user is viewing their own album.
        isMyPhoto = TextUtils.isEmpty(toUid);
        strStatus = getIntent().getStringExtra("upload_my_photo");
    }

    private String strStatus;

    @Override
    public int initContentView() {
        return R.layout.activity_my_photo;
    }

    @Override
    public void initView() {
        if (AppConfig2.isChinese()) {
            if (isMyPhoto) {
                tvTitle.setText("我的相册");
            } else {
                tvTitle.setText("Ta的相册");
            }
        } else {
            if (isMyPhoto) {
                tvTitle.setText(getString(R.string.edit_album_text));
            } else {
                tvTitle.setText(getString(R.string.browse_album_text));
            }
        }
        // tvStatus is shown only when the caller passed the extra with the exact value
        // "upload_my_photo".
        if (!TextUtils.isEmpty(strStatus)) {
            if (strStatus.equals("upload_my_photo")) {
                tvStatus.setVisibility(View.VISIBLE);
            }
        }
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives the same list instance, so later edits to myPhotoList appear after
        // a notify call.
        adapter = new MyPhotoRvAdapter(myPhotoList, isMyPhoto);
        rvPhoto.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), true));
        adapter.bindToRecyclerView(rvPhoto);
        // Item type 1 is the add tile. Other items toggle selection in delete mode, open the
        // viewer when album_status is "1", and otherwise offer the VIP dialog.
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                MyPhotoItemBean item = (MyPhotoItemBean) adapter.getItem(position);
                if (1 == item.getItemType()) {
                    selectPhoto();
                } else {
                    if (isDeleteMode) {
                        seletDeleteItem(adapter, item);
                    } else {
                        if ("1".equals(item.getAlbum_status())) {
                            browserPhoto(position);
                        } else {
                            showOpenVipDialog();
                        }
                    }
                }
            }
        });
    }

    /**
     * Flips the item's selection, then enables tvDelete if at least one item is selected and
     * disables it otherwise. This keeps the second tap of tvDelete from sending an empty id list.
     */
    private void seletDeleteItem(BaseItemAdapter adapter, MyPhotoItemBean item) {
        item.setSelect(!item.isSelect());
        adapter.notifyDataSetChanged();
        for (MyPhotoItemBean bean : myPhotoList) {
            if (bean.isSelect()) {
                tvDelete.setEnabled(true);
                return;
            }
        }
        tvDelete.setEnabled(false);
    }

    /**
     * The picker opens only after storage permission is granted; a refusal does nothing.
     */
    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {

            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().openImageMultiSelect(MyPhotoActivity.this, callBack, 1);
            }

            @Override
            public void fail() {

            }
        });

    }

    /**
     * Created with the activity as context when the instance is constructed, and reused for each
     * VIP prompt.
     */
    private BaseDialog dialog = new BaseDialog(this);

    private void showOpenVipDialog() {
        dialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVip();
                dialog.dismissDialog();
            }
        });
    }

    private void openVip() {
        startActivity(new Intent(this, OpenVipV2Activity.class));
        isGoToOpenVip = true;
    }

    /**
     * Builds the list passed to the viewer and a position within it. For the own album it keeps
     * every item except the last, which is the add tile, so position needs no change. For another
     * user's album it keeps only items with album_status "1" and remaps position: for [A("1"),
     * B("0"), C("1")] and a tap on C at 2, newList is [A, C] and position becomes 1.
     */
    private void browserPhoto(int position) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        ArrayList<MyPhotoItemBean> newList = new ArrayList<>();
        //如果是我的相册，需要减去底部加号
        if (isMyPhoto) {
            for (int i = 0; i < myPhotoList.size() - 1; i++) {
                newList.add(myPhotoList.get(i));
            }
        } else {
            for (int i = 0; i < myPhotoList.size(); i++) {
                MyPhotoItemBean bean = myPhotoList.get(i);
                if ("1".equals(bean.getAlbum_status())) {
                    if (i == position) {
                        position = newList.size();
                    }
                    newList.add(bean);
                }

            }
        }

        intent.putExtra("urls", newList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    private boolean isFirstGetPhotoList = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the list on the first resume and again on the resume after openVip; other resumes
        // keep the current list.
        if (isFirstGetPhotoList || isGoToOpenVip) {
            getPhotoList();
            isFirstGetPhotoList = false;
            isGoToOpenVip = false;
        }
    }

    /**
     * Appends the add tile unless the last item already is one, so repeated calls (after each load
     * and on cancel) leave at most one trailing tile.
     */
    private void addPicAddItem() {

        //选择图片最后一个实体
        if (!myPhotoList.isEmpty() && myPhotoList.get(myPhotoList.size() - 1).getItemType() == 1) {
            return;
        }
        MyPhotoItemBean itemBean = new MyPhotoItemBean();
        itemBean.setItemType(1);
        myPhotoList.add(myPhotoList.size(), itemBean);
    }

    /**
     * Fetches the album. On failure or a non-"0" code the existing items stay, and in the own
     * album the add tile is ensured either way so uploading still works.
     */
    private void getPhotoList() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();

                if (isMyPhoto) {
                    addPicAddItem();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> bean = gson.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    // A successful response replaces the whole list, which also drops any add tile
                    // until addPicAddItem runs below.
                    myPhotoList.clear();
                    if (bean.getData() != null && bean.getData().getList() != null) {
                        myPhotoList.addAll(0, bean.getData().getList());
                    }
                    // tvDelete appears only in the own album with at least one photo. The tile is
                    // not yet appended at this point, so it does not count.
                    if (isMyPhoto && myPhotoList != null && myPhotoList.size() > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, bean.getMsg());
                }

                if (isMyPhoto) {
                    addPicAddItem();
                }
                adapter.notifyDataSetChanged();
            }
        }, "post", initParams(), "api/User.Album/lists");
    }

    /**
     * The optional to_uid selects whose album is listed. "_request_id" and "_rows" are sent with
     * fixed values, and this class never requests another page.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(toUid)) {
            params.put("to_uid", toUid);
        }
        params.put("_request_id", "0");
        params.put("_rows", "20");
        return params;
    }

    /**
     * Registers one uploaded image URL with the server and hides the loading dialog on each
     * response.
     */
    private void addPicToServer(String ossPicUrl) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> bean = gson.fromJson((String) data, type);
                if ("0".equals(bean.getCode())) {
                    MyPhotoItemBean itemBean = bean.getData();
                    // The new item is marked locally as viewable ("1") with checkStatus "2",
                    // without refetching the list.
                    itemBean.setAlbum_status("1");
                    itemBean.setCheckStatus("2");
                    // Inserted at size - 1, in front of the trailing add tile; for [A, B, tile]
                    // the new item lands at index 2.
                    myPhotoList.add(myPhotoList.size() - 1, itemBean);
                    Intent intent = new Intent();
                    // RESULT_OK tells the caller that the album changed.
                    setResult(RESULT_OK, intent);
                    adapter.notifyDataSetChanged();
                    if (isMyPhoto && myPhotoList != null && myPhotoList.size() > 0) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, bean.getMsg());
                }
            }
        }, "post", initAddParams(ossPicUrl), "api/User.Album/add");
    }

    private HashMap<String, String> initAddParams(String ossPicUrl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", ossPicUrl);
        return params;
    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * Leaves delete mode: clears all selections, re-enables tvDelete for the next entry and
     * restores the add tile. Also called after a successful delete.
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        tvDelete.setEnabled(true);
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        isDeleteMode = false;
        for (MyPhotoItemBean bean : myPhotoList) {
            bean.setSelect(false);
        }
        addPicAddItem();
        adapter.notifyDataSetChanged();
    }

    /**
     * The first tap enters delete mode and disables tvDelete until something is selected. The
     * second tap, made in delete mode, sends the delete request.
     */
    @OnClick(R.id.tv_delete)
    public void delete() {
        if (!isDeleteMode) {
            tvDelete.setEnabled(false);
            imgBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            isDeleteMode = true;
            //删除模式，禁用添加照片
            myPhotoList.remove(myPhotoList.size() - 1);
            adapter.notifyDataSetChanged();
        } else {
            deletePhoto();
        }
    }

    private String deleteIds;

    /**
     * On success with code "0" and non-null data, every selected item is removed locally and
     * cancel() returns to normal mode. Any other reply keeps the list and the selections so the
     * user can retry.
     */
    private void deletePhoto() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
                ToastUtils.showToast(MyPhotoActivity.this, R.string.delete_fail);
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson((String) data, BaseBean.class);
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    // An Iterator is used so items can be removed while walking the list.
                    Iterator<MyPhotoItemBean> iterator = myPhotoList.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().isSelect()) {
                            iterator.remove();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyPhotoActivity.this, R.string.delete_success);
                    cancel();
                } else {
                    ToastUtils.showToast(MyPhotoActivity.this, bean.getMsg());
                }
            }
        }, "post", initDeleteParams(), "api/User.Album/del");
    }

    /**
     * Joins the ids of selected items with commas and drops the trailing comma, so ids 5 and 9
     * give "5,9". It needs at least one selected item, which the enabled state of tvDelete
     * ensures; with none, substring(0, -1) throws.
     */
    private HashMap<String, String> initDeleteParams() {
        deleteIds = "";
        for (MyPhotoItemBean bean : myPhotoList) {
            if (bean.isSelect()) {
                deleteIds = deleteIds + bean.getId() + ",";
            }

        }
        String ids = deleteIds.substring(0, deleteIds.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        return params;
    }
}
