/*
 * Shows a three-column grid of videos: the user's own, which can be edited, or another user's for
 * browsing, chosen when a toUid extra is given. The list is fetched on the first resume and again
 * after returning from the VIP screen. For the own list a trailing add tile is kept; tapping it
 * requests storage permission, opens the picker, then VideoCoverActivity for a cover and duration.
 * onActivityResult uploads cover and video to OSS in parallel, and once both URLs are set
 * submitToServer posts them and inserts the new item before the add tile. Delete mode removes the
 * tile, lets items be toggled, posts the selected ids and restores the tile through cancel().
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.MyVideoRvAdapter;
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

/**
 * Receives picker results through callBack, passing itself to openVideoMultiSelect as the
 * callback.
 */
public class MyVideoActivity extends BaseActivity implements PicAndVideoUtils.MultiCallBack {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.video_rv)
    RecyclerView rvVideo;
    /**
     * True until the first onResume fetch; together with isGoToOpenVip it decides whether onResume
     * reloads the list.
     */
    private boolean isFirstGetVideoList = true;
    private PermissionUtils permissionUtils;
    private MyVideoRvAdapter adapter;
    private OssUtil ossUtill;
    /**
     * While true, the add tile is out of the list and taps toggle selection instead of playing.
     */
    private boolean isDeleteMode;
    /**
     * Local path of the picked video, set in callBack and read in onActivityResult when building
     * selectVideoBean.
     */
    private String selectVideoUrl;
    private String videoCoverUrl;
    /**
     * The item being uploaded; built in onActivityResult and added to myVideoList only after the
     * server returns its id.
     */
    private MyVideoItemBean selectVideoBean;
    /**
     * OSS URLs of the upload pair. Both are reset to empty before each upload, so submitToServer
     * runs only after both callbacks of the new upload have arrived.
     */
    private String videoOssUrl;
    private String picOssUrl;
    private BaseDialog dialog;
    /**
     * Set when the VIP screen is opened so the next onResume refetches the list.
     */
    private boolean isGoToOpenVip;
    private String strStatus;
    /**
     * True when no toUid was passed; selects the own-list behaviour of add tile, delete button,
     * hint and edit title.
     */
    private boolean isMyVideo;
    /**
     * Item type 1 marks the add tile built by addPicAddItem and is also the upload flag for the
     * video file; TYPE_PIC marks the cover upload.
     */
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_PIC = 2;
    /**
     * Request code for VideoCoverActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Duration in whole seconds, derived from the cover screen's millisecond result.
     */
    private int totalTime;
    private String deleteIds;
    private String toUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtill = new OssUtil();
        permissionUtils = new PermissionUtils(this);
        dialog = new BaseDialog(this);

    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
        toUid = getIntent().getStringExtra("toUid");
        strStatus = getIntent().getStringExtra("upload_my_video");
        // An absent or empty toUid means the user's own videos.
        isMyVideo = (TextUtils.isEmpty(toUid));
    }

    @Override
    public void initView() {
        super.initView();
        if (isMyVideo) {
            tvTips.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(strStatus)) {
                // The hint text is replaced only when the extra equals upload_my_video; otherwise
                // the layout's own text stays.
                if (strStatus.equals("upload_my_video")) {
                    tvTips.setText(getResources().getString(R.string.up_my_video_text));
                }
            }
            tvTitle.setText(getString(R.string.edit_video_text));
        } else {
            tvTitle.setText(getString(R.string.browse_video_text));
            tvTips.setVisibility(View.GONE);
        }

        adapter = new MyVideoRvAdapter(myVideoList, isMyVideo);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter baseAdapter, View view, int position) {
                MyVideoItemBean item = (MyVideoItemBean) baseAdapter.getItem(position);
                // The add tile opens the video picker once storage permission is granted; a
                // refused permission does nothing.
                if (TYPE_VIDEO == item.getItemType()) {
                    permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
                        @Override
                        public void success() {
                            PicAndVideoUtils.getInstatce().openVideoMultiSelect(MyVideoActivity.this, 1, MyVideoActivity.this, TYPE_VIDEO);

                        }

                        @Override
                        public void fail() {

                        }
                    });
                } else {
                    //点击的视频

                    if (isDeleteMode) {
                        //删除状态
                        item.setSelect(!item.isSelect());
                        // After toggling, the delete button is enabled as soon as any selected
                        // item is found, and the early return skips the disable below. With no
                        // selection left the loop falls through and the button is disabled.
                        baseAdapter.notifyDataSetChanged();
                        for (MyVideoItemBean bean : myVideoList) {
                            if (bean.isSelect()) {
                                tvDelete.setEnabled(true);
                                return;
                            }
                        }
                        tvDelete.setEnabled(false);
                    } else {
                        //非删除状态
                        if ("1".equals(item.getVideoStatus())) {
                            // Status "1" items play; any other status shows the VIP prompt
                            // instead.
                            playVideo(position);
                        } else {
                            showOpenVipDialog();
                        }
                    }
                }
            }
        });
        // Grid of three columns; the decoration gets the same column count and a 10 dp gap
        // converted to pixels.
        rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        rvVideo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), (float) 10), true));
        rvVideo.setAdapter(adapter);
    }

    /**
     * Builds the list handed to VideoPlayActivity and the start index into it.
     */
    private void playVideo(int position) {
        Intent intent = new Intent(MyVideoActivity.this, VideoPlayActivity.class);
        List<MyVideoItemBean> mVideoList = new ArrayList<>();
        //重新组合视频数据
        if (isMyVideo) {
            // Own list: every item except the last, which is the add tile whenever playback can be
            // reached, so the tapped index stays valid unchanged.
            for (int i = 0; i < myVideoList.size() - 1; i++) {
                mVideoList.add(myVideoList.get(i));
            }
        } else {
            // Other user's list: only status "1" items are kept and the tapped index is remapped.
            // Example: statuses [1, 0, 1] and a tap on index 2 give a two-item list with
            // playPosition 1.
            int playPosition = 0;
            for (int j = 0; j < myVideoList.size(); j++) {
                MyVideoItemBean myVideoItemBean = myVideoList.get(j);
                if ("1".equals(myVideoItemBean.getVideoStatus())) {
                    if (j == position) {
                        playPosition = mVideoList.size();
                    }
                    mVideoList.add(myVideoItemBean);
                }
            }
            position = playPosition;
        }

        // The raw ArrayList cast selects the Serializable overload of putExtra, so the items must
        // be serializable for the intent to be delivered.
        intent.putExtra("urls", (ArrayList) mVideoList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Confirming opens OpenVipV2Activity and sets isGoToOpenVip, so the list is refetched when
     * this screen resumes.
     */
    public void showOpenVipDialog() {
        dialog.showCommonDialog("温馨提示", getString(R.string.open_vip_toast), "去开通", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyVideoActivity.this, OpenVipV2Activity.class);
                startActivity(intent);
                isGoToOpenVip = true;
                dialog.dismissDialog();
            }
        });
    }

    private void openVip() {
        Intent intent = new Intent(MyVideoActivity.this, OpenVipV2Activity.class);
        startActivity(intent);
        isGoToOpenVip = true;
    }

    /**
     * Appends the add tile unless the last item already is one, so repeated calls from fetch and
     * cancel never stack tiles.
     */
    private void addPicAddItem() {
        if (!myVideoList.isEmpty() && myVideoList.get(myVideoList.size() - 1).getItemType() == TYPE_VIDEO) {
            return;
        }
        MyVideoItemBean bean = new MyVideoItemBean();
        bean.setItemType(TYPE_VIDEO);
        myVideoList.add(bean);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload on the first resume and after the VIP screen; other resumes keep the current
        // list, including items added or deleted locally.
        if (isFirstGetVideoList || isGoToOpenVip) {
            getVideoList();
            isFirstGetVideoList = false;
            isGoToOpenVip = false;
        }
    }

    List<MyVideoItemBean> myVideoList = new ArrayList<>();

    /**
     * Both callbacks end by re-adding the add tile for the own list and refreshing the adapter, so
     * the tile is present even when the request fails.
     */
    private void getVideoList() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object json) {
                hideLoadingDialog();
                if (isMyVideo) {
                    addPicAddItem();
                }

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(Object json) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<MyVideoItemBean>>() {
                }.getType();
                BaseListBean<MyVideoItemBean> baseBean = jsonParser.fromJson((String) json, type);
                // Only code "0" replaces the list; any other code leaves the old items and shows
                // the server's message.
                if ("0".equals(baseBean.getCode())) {
                    myVideoList.clear();
                    if (baseBean.getData() != null && baseBean.getData().getList() != null) {
                        myVideoList.addAll(baseBean.getData().getList());
                    }

                    // The delete button appears only for the own list with at least one video. The
                    // add tile is appended after this check, so it is not counted.
                    if (isMyVideo && (myVideoList != null && myVideoList.size() > 0)) {
                        tvDelete.setVisibility(View.VISIBLE);
                    } else {
                        tvDelete.setVisibility(View.GONE);
                    }
                } else {
                    //请求报错
                    ToastUtils.showToast(MyVideoActivity.this, baseBean.getMsg());
                }
                if (isMyVideo) {
                    addPicAddItem();
                }
                adapter.notifyDataSetChanged();
            }
        }, "post", initParams(), "api/User.Video/lists");
    }

    /**
     * to_uid is sent only when browsing another user; the other two keys are always sent with
     * fixed values.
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
     * type decides which URL field the success callback fills; that callback is where the two
     * parallel uploads meet.
     */
    private void uploadToOss(String filePath, int type) {
        ossUtill.upload(filePath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object key1, Object key2, String fileName) {
                // The two answers come on the upload threads: one at a time, so that only the second submits.
                synchronized (MyVideoActivity.this) {
                    if (TYPE_VIDEO == type) {
                        videoOssUrl = ossUtill.getFileUrl(fileName);
                    } else {
                        picOssUrl = ossUtill.getFileUrl(fileName);
                    }
                    if (!TextUtils.isEmpty(videoOssUrl) && !TextUtils.isEmpty(picOssUrl)) {
                        submitToServer();
                    }
                }
            }

            // A failing upload hides the loading dialog and shows a toast. The other URL may still
            // be filled, but submission waits for both, so nothing is posted.
            @Override
            public void onFailure(Object key1, ClientException clientExcepion, ServiceException serviceException) {
                hideLoadingDialog();
                ToastUtils.showToast(MyVideoActivity.this, R.string.upload_fail);
            }
        });
    }

    private void submitToServer() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object json) {
                hideLoadingDialog();
                ToastUtils.showToast(MyVideoActivity.this, R.string.upload_fail);
            }

            @Override
            public void onSuccess(Object json) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<IdBean>>(){}.getType();
                BaseBean<IdBean> baseBean = jsonParser.fromJson((String) json, type);
                // The new id and statuses are written onto selectVideoBean, which is inserted
                // before the last element, the add tile, so the tile stays last. RESULT_OK is set
                // for the calling screen.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    String id = baseBean.getData().getId();
                    selectVideoBean.setId(id);
                    // Status "1" makes the new item playable through the click handler.
                    selectVideoBean.setVideoStatus("1");
                    selectVideoBean.setCheckStatus("2");

                    myVideoList.add(myVideoList.size() - 1, selectVideoBean);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(MyVideoActivity.this, R.string.upload_success);
                } else {
                    //请求报错
                    ToastUtils.showToast(MyVideoActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initAddParams(), "api/User.Video/add");
    }

    /**
     * Sends the two OSS URLs and the duration in seconds captured in onActivityResult.
     */
    private HashMap<String, String> initAddParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("image_url", picOssUrl);
        params.put("video_url", videoOssUrl);
        params.put("video_time", String.valueOf(totalTime));
        return params;
    }

    @OnClick(R.id.tv_delete)
    public void delete() {
        // First press enters delete mode. The button stays disabled until something is selected,
        // the back icon is swapped for cancel, and the trailing add tile is removed so it cannot
        // be selected. Removing the last item relies on the tile being there, which holds because
        // the button is shown only for the own list.
        if (!isDeleteMode) {
            tvDelete.setEnabled(false);
            imgBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            isDeleteMode = true;
            adapter.setDeleteMode(isDeleteMode);
            myVideoList.remove(myVideoList.size() - 1);
            adapter.notifyDataSetChanged();
        } else {
            // Second press sends the delete request; the button is enabled in delete mode only
            // while an item is selected.
            deleteVideo();
        }

    }

    @OnClick(R.id.img_back)
    public void back() {
        finish();
    }

    /**
     * Leaves delete mode by clearing every selection and restoring the add tile; it also runs
     * after a successful delete to rebuild the normal view.
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        // Re-enabled because outside delete mode the button only switches into that mode.
        tvDelete.setEnabled(true);
        imgBack.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.GONE);
        isDeleteMode = false;
        adapter.setDeleteMode(isDeleteMode);
        for (MyVideoItemBean bean : myVideoList) {
            bean.setSelect(false);
        }
        addPicAddItem();
        adapter.notifyDataSetChanged();
    }

    private void deleteVideo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object json) {
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) json, BaseBean.class);
                // Selected items are removed locally instead of being refetched, then cancel()
                // clears the mode and re-adds the tile. A failed request does nothing, so delete
                // mode stays on.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    //删除后刷新页面
                    Iterator<MyVideoItemBean> iterator = myVideoList.iterator();
                    while (iterator.hasNext()) {
                        MyVideoItemBean next = iterator.next();
                        if (next.isSelect()) {
                            iterator.remove();
                        }
                    }
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    cancel();
                } else {
                    //请求报错
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object json) {

            }
        }, "post", initDeleteParams(), "api/User.Video/del");
    }

    /**
     * Joins selected ids with commas and cuts the trailing one, so ids 5 and 9 give "5,9". At
     * least one item must be selected, otherwise substring is called with -1; the enabled delete
     * button ensures a selection.
     */
    private HashMap<String, String> initDeleteParams() {
        deleteIds = "";
        for (MyVideoItemBean bean : myVideoList) {
            if (bean.isSelect()) {
                deleteIds = deleteIds + bean.getId() + ",";
            }
        }
        String ids = deleteIds.substring(0, deleteIds.length() - 1);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", ids);
        return params;
    }

    @Override
    public void callBack(MediaResult mediaResult) {
        // Only the first picked item is used. Its path goes to VideoCoverActivity, whose result
        // comes back in onActivityResult.
        MediaBean mediaBean = (MediaBean) mediaResult.getMediaList().get(0);
        if (mediaBean != null) {
            selectVideoUrl = mediaBean.getPath();
            Intent intent = new Intent(this, VideoCoverActivity.class);
            intent.putExtra("url", selectVideoUrl);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the cover screen's OK result; data is read without a null check, so an OK
        // result must carry an intent.
        if (REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            showLoadingDialog();
            videoCoverUrl = data.getStringExtra("url");
            totalTime = data.getIntExtra("time", 0);
            // Milliseconds to whole seconds by integer division: 12500 becomes 12.
            totalTime = totalTime / 1000;
            selectVideoBean = new MyVideoItemBean();
            selectVideoBean.setImageUrl(videoCoverUrl);
            selectVideoBean.setVideoUrl(selectVideoUrl);
            selectVideoBean.setVideoTime(String.valueOf(totalTime));
            // Cleared so a URL pair left from an earlier upload cannot trigger submitToServer for
            // this one.
            videoOssUrl = "";
            picOssUrl = "";
            //上传到Oss
            uploadToOss(videoCoverUrl, TYPE_PIC);
            uploadToOss(selectVideoUrl, TYPE_VIDEO);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my_video;
    }

    /**
     * Gson target for the add response, carrying the server id given to the new item.
     */
    class IdBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
