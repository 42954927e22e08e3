/*
 * Shows the signed-in user's photo album as a three-column grid, and lets the user view, upload
 * and delete photos. getPhotoList posts to the album list endpoint and refills myPhotoList, the
 * same list the adapter holds, so one notifyDataSetChanged redraws the grid. Uploads pass through
 * the storage permission, the picker, an OSS upload per file, then addPicToServer; the handler
 * counts finished files and reloads once the whole batch is in. Delete mode lives in the adapter's
 * showSelect flag and its id list, which the click handlers, the back key and the delete request
 * all read and reset.
 */
package com.tornenex.iol.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.MediaResult;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.MinePhotoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.PhotoItemBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MinePhotoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_cancel;//关闭
    private TextView tv_del;//底部的删除按钮
    private RecyclerView rcy_photo;//照片列表
    private ImageView imgV_upload;//  上传相册
    private ImageView imgV_empty;//空状态

    /**
     * Backing list shared with photoAdapter; it is only ever cleared and refilled in place, so the
     * adapter never needs a new list.
     */
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();
    private MinePhotoAdapter photoAdapter;//相册的适配器

    private PermissionUtils permissionUtils;//权限申请的工具类

    private OssUtil ossUtils;//上传到阿里云服务的工具类
    /**
     * Number of upload results received in the current batch, successes and failures alike;
     * selectPhoto resets it before each batch.
     */
    private int tempCount = 0;
    public boolean isDelet = false;

    String uid;

    @Override
    public void initView() {
        super.initView();
        img_cancel = findViewById(R.id.img_cancel);
        tv_del = findViewById(R.id.tv_del);
        rcy_photo = findViewById(R.id.rcy_photo);
        imgV_upload = findViewById(R.id.imgV_upload);
        imgV_empty = findViewById(R.id.imgV_album_empty);
    }

    @Override
    public void initData() {
        super.initData();
        uid = getIntent().getStringExtra("user_uid");
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUtil();

        img_cancel.setOnClickListener(this);
        tv_del.setOnClickListener(this);
        imgV_upload.setOnClickListener(this);

        // Three columns here must match the span count passed to GridSpacingItemDecoration below,
        // or the 10 dp spacing is worked out for the wrong grid.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new MinePhotoAdapter(myPhotoList);
        photoAdapter.setMine(true);
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 10), false));
        photoAdapter.bindToRecyclerView(rcy_photo);
        rcy_photo.setAdapter(photoAdapter);

        photoAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean itemBean = (PhotoItemBean) adapter.getItem(position);
                // In selection mode a tap toggles the photo's id in the adapter's selection, then
                // redraws only that cell; outside it the tap opens the full-screen viewer at the
                // tapped position.
                if (photoAdapter.isShowSelect()) {
                    if (!photoAdapter.getSelectId().contains(itemBean.getId())) {
                        photoAdapter.getSelectId().add(itemBean.getId());
                    } else {
                        for (int i = 0; i < photoAdapter.getSelectId().size(); i++) {

                            if (TextUtils.equals(photoAdapter.getSelectId().get(i), itemBean.getId())) {
                                photoAdapter.getSelectId().remove(i);
                            }
                        }

                    }
                    photoAdapter.notifyItemChanged(position);
                } else {
                    photoAdapter.setShowSelect(false);
                    photoAdapter.getSelectId().clear();
                    photoAdapter.notifyDataSetChanged();
                    browserPhoto(position, adapter.getData());
                }
            }
        });

        photoAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean itemBean = (PhotoItemBean) adapter.getItem(position);
                // Only items of type 0 react, and only to their select icon; this toggles the id
                // the same way a whole-item tap does in selection mode.
                if (itemBean.getItemType() == 0) {
                    if (view.getId() == R.id.img_select) {
                        //选择图片
                        if (!photoAdapter.getSelectId().contains(itemBean.getId())) {
                            photoAdapter.getSelectId().add(itemBean.getId());
                        } else {
                            for (int i = 0; i < photoAdapter.getSelectId().size(); i++) {
                                if (TextUtils.equals(photoAdapter.getSelectId().get(i), itemBean.getId())) {
                                    photoAdapter.getSelectId().remove(i);
                                }
                            }
                        }
                        photoAdapter.notifyItemChanged(position);
                    }
                }
            }
        });

        // The first load runs after the adapter is attached, so the result has a grid to show in.
        getPhotoList();
    }

    private void selectPhoto() {
        // Starting an upload puts the button back in its edit state and zeroes tempCount, so the
        // handler counts only this batch's results.
        tv_del.setText("编辑");
        tv_del.setBackgroundResource(R.drawable.bg_send);
        isDelet = false;
        tempCount = 0;

        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Opens the multi-picker with a limit of 9 images, and callBack gets the result;
                // if permission is denied nothing happens.
                PicAndVideoUtils.getInstatce().customMultiSelectPic(MinePhotoActivity.this, 9,callBack);
            }

            @Override
            public void fail() {
            }
        });


    }

    /**
     * Receives the picked files and starts one OSS upload per file, all in parallel; each upload
     * ends in exactly one handler message, either through addPicToServer or directly on failure.
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult result) {
            List<MediaBean> mediaList = result.getMediaList();
            showLoadingDialog();

            boolean isCompress = result.isOriginal();
            for(MediaBean bean : mediaList){
                String path;
                // When the result is marked original, the full file path is uploaded; otherwise
                // the picker's large thumbnail path is.
                if(isCompress){
                    path = bean.getPath();
                }else{
                    path = bean.getThumbnailBigPath();
                }
                ossUtils.upload(path, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object o, Object result, String path) {
                        String url = ossUtils.getFileUrl(path);
                        // The batch size goes along with the URL so the handler can tell when the
                        // last file is done.
                        addPicToServer(url,mediaList.size());
                    }

                    @Override
                    public void onFailure(Object o, ClientException clientException, ServiceException serviceException) {
                        // A failed upload still sends a what=0 message, so it counts toward the
                        // batch total; if it didn't, the handler would never reach the total and
                        // never reload the list.
                        hideLoadingDialog();
                        Message message = new Message();
                        message.what=0;
                        message.arg1 = mediaList.size();
                        handler.sendMessage(message);
                    }
                });
            }

        }

    };


    /**
     * 添加到服务器的地址
     *
     * @param url
     */
    private void addPicToServer(String url, int count) {
        // Registers one uploaded image URL with the album add endpoint; whether the call succeeds
        // or fails, it reports exactly one completion to the handler, carrying the batch size in
        // arg1.
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", url);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The loading dialog is hidden on the first response of the batch, not the last.
                hideLoadingDialog();
                Gson parser = new Gson();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> bean = parser.fromJson((String) result, type);

                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);


                // A non-"0" code only shows the server message; the file still counts as finished.
                if (!"0".equals(bean.getCode())) {
                    Toast.makeText(MinePhotoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
            }
        }, "post", params, "api/User.Album/add");
    }

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity; it
     * serialises the upload completions into tempCount. Example: with 3 files, messages arrive
     * with arg1=3, and tempCount goes 1, 2, 3, and only at 3 does the list reload.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if(message.what==0){// 添加到服务器
                tempCount++;
                Log.e("TAG", "tempCount=" + tempCount + ",count=" + message.arg1);

                if(tempCount==message.arg1){
                    getPhotoList();
                }

            }
        }
    };

    /**
     * 查看照片
     *
     * @param position
     */
    private void browserPhoto(int position, List<PhotoItemBean> list) {
        // The viewer is started by class name, with the images in the "urls" extra and the start
        // index in "position".
        ComponentName componentName = new ComponentName(this, "com.tornenex.iol.activity.PhotoViewActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        ArrayList<MyPhotoItemBean> photoList = new ArrayList<>();

        // Only image_url is copied into each MyPhotoItemBean, so ids and status fields do not
        // reach the viewer.
        for (int i = 0; i < list.size(); i++) {
            MyPhotoItemBean bean = new MyPhotoItemBean();
            bean.setImage_url(list.get(i).getImage_url());
            photoList.add(bean);
        }
        intent.putExtra("urls", photoList);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_cancel) {
            // In selection mode the close icon works as cancel: it drops the selection and puts
            // the button back to its edit state. Otherwise it closes the screen.
            if (photoAdapter.isShowSelect()) {
                photoAdapter.setShowSelect(false);
                photoAdapter.getSelectId().clear();
                photoAdapter.notifyDataSetChanged();
                tv_del.setText("编辑");
                tv_del.setBackgroundResource(R.drawable.bg_send);
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tv_del) {
            // The bottom button has two roles: in selection mode it sends a delete, and nothing
            // happens if no photo is selected; otherwise it turns selection mode on and becomes
            // the delete button.
            if (photoAdapter.isShowSelect()) {
                // This early return is what keeps initDeleteParams from running with an empty
                // selection.
                if (photoAdapter.getSelectId() == null || photoAdapter.getSelectId().size() <= 0) {
                    return;
                }
                deletePhoto();

            } else {
                //如果状态不是处于可删除
                if (!photoAdapter.isShowSelect()) {
                    photoAdapter.setShowSelect(true);
                    tv_del.setText("删除");
                    tv_del.setBackgroundResource(R.drawable.bg_del);

                }
                photoAdapter.notifyDataSetChanged();
            }
        }else if(view.getId()==R.id.imgV_upload){
            // Starting an upload leaves selection mode first, so stale selected ids are not kept
            // while the list reloads.
            photoAdapter.setShowSelect(false);
            photoAdapter.getSelectId().clear();
            photoAdapter.notifyDataSetChanged();
            selectPhoto();
        }
    }


    private void getPhotoList() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson parser = new Gson();

                Type type = new TypeToken<BaseListBean<PhotoItemBean>>() {
                }.getType();
                BaseListBean<PhotoItemBean> bean = parser.fromJson((String) result, type);

                // Code "0" means success; only then is the list replaced. On any other code the
                // old contents stay and the server message is shown.
                if ("0".equals(bean.getCode())) {

                    myPhotoList.clear();
                    // The empty-state image and the edit button only change when a list object is
                    // present: an empty list shows the placeholder and hides the button.
                    if (bean.getData() != null && bean.getData().getList() != null) {

                        List<PhotoItemBean> photoList = bean.getData().getList();
                        if(photoList.size()>0){
                            imgV_empty.setVisibility(View.GONE);
                            tv_del.setVisibility(View.VISIBLE);
                        }else{
                            imgV_empty.setVisibility(View.VISIBLE);
                            tv_del.setVisibility(View.GONE);
                        }
                        // Each entry is copied field by field into a new PhotoItemBean, and only
                        // id, image_url, check status and album status are kept.
                        for (int i = 0; i < photoList.size(); i++) {
                            PhotoItemBean itemBean = new PhotoItemBean();
                            itemBean.setId(photoList.get(i).getId());
                            itemBean.setImage_url(photoList.get(i).getImage_url());
                            itemBean.setCheckStatus(photoList.get(i).getCheckStatus());
                            itemBean.setAlbum_status(photoList.get(i).getAlbum_status());
                            myPhotoList.add(itemBean);
                        }
                    }
                } else {
                    Toast.makeText(MinePhotoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs on every successful response, whatever the code, so the grid always matches
                // myPhotoList after the call.
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/User.Album/lists");
    }

    /**
     * Fixed paging values: every reload asks with request id "0" and 100 rows, so the same first
     * page is fetched each time.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("_request_id", "0");
        params.put("_rows", "100");
        return params;
    }

    /**
     删除一张图片
     */
    private void deleteOnePhoto(String id) {
        // Deletes the single given id through the same endpoint as deletePhoto; on success it
        // reloads after 200 ms but does not touch selection mode.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson parser = new Gson();

                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                // Success needs both a "0" code and a non-null data field; anything else shows the
                // server message and changes nothing.
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    photoAdapter.notifyDataSetChanged();

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPhotoList();
                        }
                    }, 200);

                } else {
                    Toast.makeText(MinePhotoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }
        }, "post", params, "api/User.Album/del");
    }

    /**
     * Sends every selected id in one request; on success it leaves selection mode, clears the ids
     * and resets the button before the delayed reload.
     */
    private void deletePhoto() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson parser = new Gson();

                BaseBean bean = parser.fromJson((String) result, BaseBean.class);
                if ("0".equals(bean.getCode()) && bean.getData() != null) {
                    photoAdapter.setShowSelect(false);
                    tv_del.setText("编辑");
                    tv_del.setBackgroundResource(R.drawable.bg_send);
                    photoAdapter.getSelectId().clear();
                    photoAdapter.notifyDataSetChanged();

                    // A new Handler is made here, on the thread running this callback, and the
                    // list reload is posted to it 200 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPhotoList();
                        }
                    }, 200);

                } else {
                    Toast.makeText(MinePhotoActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }
        }, "post", initDeleteParams(), "api/User.Album/del");
    }

    /**
     * Joins the selected ids with commas and then drops the trailing comma. Example: ids "12" and
     * "15" build "12,15," and the request sends "12,15". The selection must be non-empty, or
     * substring(0, -1) throws; onClick checks this before calling.
     */
    private HashMap<String, String> initDeleteParams() {
        String id = "";
        for (String aSelectId : photoAdapter.getSelectId()) {
            id += aSelectId + ",";
        }

        id = id.substring(0, id.length() - 1);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        return params;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my_album;
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In selection mode, Back only leaves that mode and resets the button, the same as the
            // close icon does; otherwise it finishes the screen.
            if (photoAdapter.isShowSelect()) {
                photoAdapter.setShowSelect(false);
                photoAdapter.getSelectId().clear();
                photoAdapter.notifyDataSetChanged();
                isDelet = false;
                tv_del.setText("编辑");
                tv_del.setBackgroundResource(R.drawable.bg_send);
                return false;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
