/*
 * Lets the user write a moment of up to 200 characters, attach up to nine images or one video, and
 * post it. Picked media goes through an image picker and is uploaded to OSS. The returned URLs are
 * kept in ossPicList, while myPhotoList drives the grid, whose last entry is an add tile while
 * there is room. The static UpLoadType records what is attached; it decides what the picker offers
 * and which parameters initParams sends. A picked video first passes through VideoCoverActivity
 * for a cover. The cover and video are then uploaded together and registered once both URLs exist.
 */
package com.tornenex.iol.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageEngine;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.ImagePicker;
import com.google.gson.Gson;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.AddMomentPhotoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AddMomentBean;
import com.tornenex.iol.bean.PhotoItemBean;
import com.tornenex.iol.bean.ReadPckBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;

import org.greenrobot.eventbus.EventBus;

public class AddMomentActivity extends BaseActivity implements View.OnClickListener {

    TextView tvCancel;
    TextView ivFabu;
    EditText cirCleEdt;
    RecyclerView myPhotoRv;
    private String sendContent;
    /**
     * Grid items: uploaded media entries followed by one add tile (item type 1) while fewer than
     * nine media are attached.
     */
    private List<PhotoItemBean> myPhotoList = new ArrayList<>();
    private AddMomentPhotoAdapter adapter;
    TextView tv_content_count;
    TextView tv_moment_tip;

    private PermissionUtils permissionUtils;

    private OssUtil ossUtils;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_PIC = 2;
    /**
     * Count of uploaded URLs, copied from ossPicList after each change; the picker limit is nine
     * minus this value.
     */
    private int myPhotoListConut;
    /**
     * Remote URLs of attached media, in the order their uploads finished. It is created on the
     * first upload, so it stays null until then; for a video it holds only the cover URL.
     */
    private List<String> ossPicList;
    private BaseDialog dialog;
    /**
     * Uploads still outstanding in the current image batch; the loading dialog is hidden when this
     * reaches zero.
     */
    private final AtomicInteger pendingImageUploads = new AtomicInteger();

    private MyVideoItemBean selectVideoBean;
    private String videoOssUrl;
    private String picOssUrl;
    private int totalTime;
    private String videoCoverUrl;
    private String selectVideoUrl;
    private ImageEngine imageEngine;

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * 0 while nothing is attached, 1 after images were added and 2 after a video was added; it is
     * static, so every instance of this screen shares the value.
     */
    private static int UpLoadType = 0;
    /**
     * Request code for VideoCoverActivity; the picker itself uses 1001.
     */
    private static final int REQUEST_CODE = 1002;

    private void bindViews() {
        dialog = new BaseDialog(this);
        tvCancel = findViewById(R.id.tv_cancel);
        ivFabu = findViewById(R.id.iv_fabu);
        cirCleEdt = findViewById(R.id.circle_edt);
        myPhotoRv = findViewById(R.id.pic_rv);
        tv_content_count = findViewById(R.id.tv_content_count);
        tv_moment_tip = findViewById(R.id.tv_moment_tip);
        // Extra tip text from preferences is appended to the layout's own tip text, defaulting to
        // nothing.
        String str_tips = AppPrefs.getInstance().getString("moment_fabu_tips", "");
        tv_moment_tip.setText(tv_moment_tip.getText().toString() + str_tips);
        tvCancel.setOnClickListener(this);
        ivFabu.setOnClickListener(this);
        cirCleEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter, e.g. 37 characters shows 37/200, and enables the publish
                // button only while text is present, swapping its background to match.
                tv_content_count.setText(s.length() + "/200");
                if (TextUtils.isEmpty(s.toString())) {
                    ivFabu.setEnabled(false);
                    ivFabu.setBackgroundResource(R.drawable.bg_send_un);
                } else {
                    ivFabu.setEnabled(true);
                    ivFabu.setBackgroundResource(R.drawable.bg_send);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_moment;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        super.initView();
        bindViews();
        initImageEngine();
        // Three-column grid with 10dp spacing, converted to pixels.
        myPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AddMomentPhotoAdapter(myPhotoList);
        myPhotoRv.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(getApplicationContext(), 10), false));
        adapter.bindToRecyclerView(myPhotoRv);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                PhotoItemBean photoItem = (PhotoItemBean) adapter.getItem(position);
                Log.d("onItemClick()", "onItemClick()=" + myPhotoList.size());
                // Only the add tile (type 1) opens the picker; taps on media entries do nothing
                // here.
                if (1 == photoItem.getItemType()) {
                    selectPhoto();
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // Child clicks on media entries only: the select icon removes the entry, and the
                // play icon plays the uploaded video.
                if (((PhotoItemBean) adapter.getItem(position)).getItemType() == 0) {
                    if (view.getId() == R.id.iv_select) {
                        // Removes the same index from both lists, which relies on grid entries and
                        // ossPicList staying in step. Once no URL remains, UpLoadType resets so
                        // the picker offers all media again.
                        myPhotoList.remove(position);
                        ossPicList.remove(position);
                        myPhotoListConut = ossPicList.size();
                        if (ossPicList.isEmpty()) {
                            UpLoadType = 0;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    if (view.getId() == R.id.play_img) {
                        playVideo(0,videoOssUrl,videoCoverUrl,totalTime+"");
                    }
                }
                // A full grid of nine media has no add tile, so after a removal it is appended
                // again; e.g. 9 media minus 1 leaves 8 entries whose last is not type 1, so the
                // tile returns.
                if (myPhotoList.size() < 9) {
                    if (myPhotoList.get(myPhotoList.size() - 1).getItemType() != 1) {
                        addPicAddItem();
                    }
                }
            }
        });
        // Starts the grid with just the add tile.
        addPicAddItem();
    }

    private void playVideo(int i, String videoUrl, String coverUrl, String videoTime) {
        // Without an uploaded URL there is nothing to play, so a toast is shown instead.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(this, "视频无法播放!");
            return;
        }
        Intent intent = new Intent(this, VideoPlayActivity.class);
        // The player takes a list plus a start position, so the single video is wrapped in a
        // one-item list at position 0.
        ArrayList<MyVideoItemBean> urls = new ArrayList<>();
        MyVideoItemBean itemBean = new MyVideoItemBean();
        itemBean.setImageUrl(coverUrl);
        itemBean.setVideoUrl(videoUrl);
        itemBean.setVideoTime(videoTime);
        urls.add(itemBean);
        intent.putExtra("urls", urls);
        intent.putExtra("position", i);
        startActivity(intent);
    }

    private void initImageEngine() {
        // Sets the picker's image engine so thumbnails load through ImageLoader with the
        // application context.
        imageEngine = new ImageEngine() {
            @Override
            public void loadImage(ImageView imageView, Uri imageUri) {
                ImageLoader.with(getApplicationContext()).load(imageUri).into(imageView);
            }
        };
        ImagePicker.setImageEngine(imageEngine);
    }

    private void addPicAddItem() {
        // Item type 1 marks the add tile, appended at the end of the grid.
        PhotoItemBean photoItem = new PhotoItemBean();
        photoItem.setItemType(1);
        myPhotoList.add(myPhotoList.size(), photoItem);
    }

    private void selectPhoto() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // Runs only after storage permission is granted; fewer than ten entries means the
                // grid still has room.
                if (myPhotoList.size() < 10) {
                    Log.e("ddddddddd", myPhotoList.size() + "");
                    // A grid holding only the add tile has nothing attached, so the media kind is
                    // reset.
                    if (myPhotoList.size() == 1) {
                        UpLoadType = 0;
                    }
                    // The attached kind limits the picker. With images it offers only non-GIF
                    // images, up to 9 minus the uploaded count, e.g. 3 uploaded allows 6. With a
                    // video it offers one video, and with nothing attached it offers any media.
                    // Each result returns with request code 1001.
                    if (UpLoadType == 1) {
                        new ImagePicker.Builder()
                                .setMaxCount(9 - myPhotoListConut)
                                .setMediaType(MediaType.IMAGE_NO_GIF)
                                .setTheme(R.style.PS_Customer)
                                .build()
                                .start(AddMomentActivity.this, 1001);
                    }
                    if (UpLoadType == 2) {
                        new ImagePicker.Builder()
                                .setMaxCount(1)
                                .setMediaType(MediaType.VIDEO)
                                .setTheme(R.style.PS_Customer)
                                .build()
                                .start(AddMomentActivity.this, 1001);
                    }

                    if (UpLoadType == 0) {
                        new ImagePicker.Builder()
                                .setMaxCount(9 - myPhotoListConut)
                                .setMediaType(MediaType.ALL)
                                .setTheme(R.style.PS_Customer)
                                .build()
                                .start(AddMomentActivity.this, 1001);
                    }
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    private void setfriendsCirc() {
        // Posts the moment. The publish button was disabled in onClick and is re-enabled on any
        // failure so the user can retry.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<AddMomentBean>>() {
                }.getType();
                BaseBean<AddMomentBean> familyBean = jsonParser.fromJson((String) obj, type);
                // Code "0" means success, and the screen closes. A reward id that is neither empty
                // nor "0" is then broadcast as a ReadPckBean over EventBus.
                if ("0".equals(familyBean.getCode())) {
                    AddMomentActivity.this.finish();
                    Toast.makeText(AddMomentActivity.this, "发布成功", Toast.LENGTH_LONG).show();
                    if (!TextUtils.isEmpty(familyBean.getData().getReward_id()) && !TextUtils.equals("0", familyBean.getData().getReward_id())) {
                        ReadPckBean readPckBean = new ReadPckBean();
                        readPckBean.setReward_id(familyBean.getData().getReward_id());
                        EventBus.getDefault().post(readPckBean);
                    }
                } else {
                    Toast.makeText(AddMomentActivity.this, familyBean.getMsg(), Toast.LENGTH_LONG).show();
                    ivFabu.setEnabled(true);
                }
            }

            @Override
            public void onFail(Object obj) {
                ivFabu.setEnabled(true);
            }
        }, "post", initParams(), "api/Third.Moments/addMoments");
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        // Images, or nothing, are sent as a comma-joined imgs value; a video adds its cover, URL
        // and duration instead.
        params.put("content", cirCleEdt.getText().toString());
        if (UpLoadType == 1 || UpLoadType == 0) {
            params.put("imgs", getImgIds());
        }
        Log.e("sssssssss0000", UpLoadType + " v ");
        if (UpLoadType == 2) {
            Log.e("sssssssss1111", picOssUrl);
            params.putAll(initAddParams());
        }
        return params;
    }

    private HashMap<String, String> initAddParams() {
        HashMap<String, String> params = new HashMap<>();
        Log.e("sssssssss2222", picOssUrl);
        // Video fields shared by the moment post and the video registration; totalTime is in
        // seconds.
        params.put("video_cover_url", picOssUrl);
        params.put("video_url", videoOssUrl);
        params.put("video_time", String.valueOf(totalTime));
        return params;
    }

    private String getImgIds() {
        String ossUrl = "";
        // Joins URLs with commas, e.g. [a, b, c] gives "a,b,c"; a null or empty list gives an
        // empty string.
        if (ossPicList == null || ossPicList.isEmpty()) {
            return "";
        }
        for (int i = 0; i < ossPicList.size(); i++) {
            if (i == ossPicList.size() - 1)
                ossUrl += ossPicList.get(i);
            else
                ossUrl += ossPicList.get(i) + ",";
        }
        return ossUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the upload type is static, so each new screen starts with no media selected
        UpLoadType = 0;
        // selectPhoto uses this helper to request storage permission before opening the picker.
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUtil();
    }

    /**
     * Uploads one file of a video pair. The callback that finds both videoOssUrl and picOssUrl
     * non-empty registers the video through submitToServer.
     */
    private void uploadToOss(final String path, final int type) {
        System.out.println("oooooosssss------->"+path);

        ossUtils.upload(path, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String objectKey) {
                // Locks on the activity so that setting the URL and checking for both URLs happen
                // as one step. The two uploads finish in either order, and the second to finish
                // sees both URLs.
                synchronized (AddMomentActivity.this) {
                if (TYPE_VIDEO == type) {
                    videoOssUrl = ossUtils.getFileUrl(objectKey);
                } else {
                    picOssUrl = ossUtils.getFileUrl(objectKey);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On the UI thread the cover replaces any earlier URL, leaving
                            // ossPicList with one entry, and becomes the grid's media entry.
                            if (ossPicList == null) {
                                ossPicList = new ArrayList<>();
                            }
                            ossPicList.clear();
                            ossPicList.add(picOssUrl);
                            myPhotoListConut = ossPicList.size();
                            PhotoItemBean photoItem = new PhotoItemBean();
                            photoItem.setImage_url(picOssUrl);
                            photoItem.setCover_bg(picOssUrl);
                            if (myPhotoList.size() > 1) {
                                // replace the previous video, keeping the add item last
                                myPhotoList.clear();
                                addPicAddItem();
                            }

                            myPhotoList.add(myPhotoList.size() - 1, photoItem);
                            // A tenth entry means nine media plus the add tile, so the tile is
                            // dropped; e.g. 8 media and the tile, plus one, give 10 entries.
                            if (myPhotoList.size() == 10) {
                                if (myPhotoList.get(myPhotoList.size() - 1).getItemType() == 1) {
                                    myPhotoList.remove(myPhotoList.size() - 1);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Marks a video as attached, which restricts the next pick to one
                            // video.
                            UpLoadType = TYPE_PIC;
                        }
                    });

                }
                if (!TextUtils.isEmpty(videoOssUrl) && !TextUtils.isEmpty(picOssUrl)) {
                    submitToServer();
                }
                }
            }


            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                // A failed upload closes the loading dialog and shows a failure toast. Its URL
                // stays empty, so the pair is not registered.
                hideLoadingDialog();
                ToastUtils.showToast(AddMomentActivity.this, R.string.upload_fail);
            }
        });

    }

    private void submitToServer() {
        // Registers the uploaded video with its cover and duration; either outcome only closes the
        // loading dialog.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
            }

            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }
        }, "post", initAddParams(), "api/User.Video/add");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_fabu) {
            // Disabled before the request so further taps do nothing until setfriendsCirc
            // re-enables it or the screen closes; empty text re-enables it at once.
            ivFabu.setEnabled(false);
            if (TextUtils.isEmpty(cirCleEdt.getText())) {
                Toast.makeText(AddMomentActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                ivFabu.setEnabled(true);
            } else {
                setfriendsCirc();
            }
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of the cover screen leaves no upload to wait for, so the loading dialog
        // shown for the pick is closed.
        if (requestCode == REQUEST_CODE && resultCode != RESULT_OK) {
            hideLoadingDialog();
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (data != null) {
                    List<Media> selectMedia = ImagePicker.getResultList(data);
                    boolean isOriginalImage = ImagePicker.isOriginalImage(data);

                    System.out.println("ossResult >>>" + "isOriginalImage: " + isOriginalImage);


                    if (selectMedia != null && selectMedia.size() > 0) {
                        showLoadingDialog();

                        // is video
                        if (MediaType.isVideo(selectMedia.get(0).getMimeType())) {
                            if (selectMedia != null) {
                                // Only the first item decides the kind. A video goes to
                                // VideoCoverActivity to choose a cover, and the result returns
                                // with REQUEST_CODE.
                                selectVideoUrl = selectMedia.get(0).getPath();
                                Intent intent = new Intent(this, VideoCoverActivity.class);
                                intent.putExtra("url", selectVideoUrl);
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } else {

                            // The counter is set to the batch size before any upload starts, e.g.
                            // 3 images count down 3, 2, 1, 0, with failures counting as well.
                            pendingImageUploads.set(selectMedia.size());
                            for (Media next : selectMedia) {
                                System.out.println("ossResult >>>" + "onActivityResult: " + next.getUri());

                                String getPath = next.getPath();
                                System.out.println("ossResult >>>" + "onActivityResultgetPath: " + getPath);

                                // Each image uploads on its own, and the grid and ossPicList
                                // change only on the UI thread, so entries appear in completion
                                // order.
                                ossUtils.upload(getPath, new OssUploadCallback() {
                                    @Override
                                    public void onSuccess(Object request, Object result, String objectKey) {
                                        String url = ossUtils.getFileUrl(objectKey);

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (ossPicList == null) {
                                                    ossPicList = new ArrayList<>();
                                                }
                                                ossPicList.add(url);
                                                myPhotoListConut = ossPicList.size();
                                                PhotoItemBean photoItem = new PhotoItemBean();
                                                photoItem.setImage_url(url);
                                                photoItem.setCover_bg("");
                                                myPhotoList.add(myPhotoList.size() - 1, photoItem);
                                                if (myPhotoList.size() == 10) {
                                                    if (myPhotoList.get(myPhotoList.size() - 1).getItemType() == 1) {
                                                        myPhotoList.remove(myPhotoList.size() - 1);
                                                    }
                                                }
                                                adapter.notifyDataSetChanged();
                                                // Marks images as attached, so later picks offer
                                                // only non-GIF images.
                                                UpLoadType = TYPE_VIDEO;
                                                // Hidden once every image of the batch has finished.
                                                if (pendingImageUploads.decrementAndGet() == 0) {
                                                    hideLoadingDialog();
                                                }
                                            }
                                        });

                                    }

                                    @Override
                                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                                        if (pendingImageUploads.decrementAndGet() == 0) {
                                            hideLoadingDialog();
                                        }
                                    }
                                });


                            }
                        }
                    }

                }
            }

            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    videoCoverUrl = data.getStringExtra("url");
                    // The cover screen returns the duration in milliseconds; integer division
                    // gives whole seconds, e.g. 15300 becomes 15.
                    totalTime = data.getIntExtra("time", 0) / 1000;

                    selectVideoBean = new MyVideoItemBean();
                    selectVideoBean.setImageUrl(videoCoverUrl);
                    selectVideoBean.setVideoUrl(selectVideoUrl);
                    selectVideoBean.setVideoTime(String.valueOf(totalTime));

                    // Both URLs are cleared before the two uploads start, so the pair check in
                    // uploadToOss waits for the new cover and video.
                    videoOssUrl = "";
                    picOssUrl = "";
                    uploadToOss(videoCoverUrl, TYPE_PIC);
                    uploadToOss(selectVideoUrl, TYPE_VIDEO);
                }
            }

        }
    }
}
