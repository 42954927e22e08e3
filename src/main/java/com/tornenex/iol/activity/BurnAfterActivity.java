/*
 * Lets the user preview picked media and send it to the user in the "toUid" extra, with a price,
 * through the app's API. getBundleData reads the media list, the target uid and the start page
 * from the Intent. initView then branches on the first item's MIME type: a looping
 * TextureVideoView for "video", otherwise a ViewPager of PhotoViews. Pressing send uploads each
 * file to OSS first, passes the returned URL to a server request, and closes the screen once that
 * request succeeds. getUserInfo fills the price ranges, steps and defaults that the label and both
 * price dialogs read, so a dialog opened before that response arrives cannot parse its range and
 * is not shown.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.BorderTextView;
import com.tornenex.iol.view.PhotoViewPager;
import com.tornenex.iol.view.QuoteSelectDialog;
import com.tornenex.iol.view.TextureVideoView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.senab.photoview.PhotoView;

/**
 * Screen for sending the picked media to the user in "toUid", either burn-after-reading or as a
 * plain image. Which mode it uses is decided only by picUrls.get(0).getMimeType() equalling "video".
 */
public class BurnAfterActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView imgBack;

    @BindView(R.id.iv_start)
    ImageView iv_start;

    @BindView(R.id.tv_send)
    TextView tv_send;

    @BindView(R.id.check_burn)
    CheckBox check_burn;

    @BindView(R.id.burn_price_tv)
    BorderTextView burn_price_tv;

    @BindView(R.id.photo_view_pager)
    PhotoViewPager mViewPager;

    @BindView(R.id.ll_support_burn)
    LinearLayout ll_support_burn;

    @BindView(R.id.texture_view)
    TextureVideoView texture_view;

    @BindView(R.id.img_thumb)
    ImageView img_thumb;


    /**
     * Comes from the "urls" extra. Every branch reads item 0, so the list must hold at least one
     * item or initView throws.
     */
    private List<MediaBean> picUrls;
    private String otherUid;
    private String videoOssUrl;
    /**
     * Prices as strings, sent as the coin parameter. Each starts as the server default and is
     * overwritten by every value the dialog reports.
     */
    private String videoQuote;
    private String imageQuote;
    /**
     * Video length in whole seconds, sent as video_time. It is set only when a video is sent.
     */
    private int totalTime;
    private OssUtil ossUtil;
    /**
     * The interval fields hold the dialog step and the range fields hold "min-max" text. All four
     * stay null until getUserInfo succeeds.
     */
    private String burn_image_interval;
    private String burn_image_range;
    private String burn_video_interval;
    private String burn_video_range;
    private int type;
    private BaseDialog dialog;
    private String selectVideoUrl;
    /**
     * Built lazily on first open and reused afterwards, so the range and step are read only once.
     */
    private QuoteSelectDialog quoteDialog;
    private MyImageAdapter adapter;
    /**
     * Start page from the Intent, kept in step with swipes by the page listener.
     */
    private int currentPosition;

    /**
     * Extra key used both for the incoming start page and for the page handed to
     * VideoPlayV2Activity.
     */
    public static final String POSTTION = "position";

    @Override
    public int initContentView() {
        return R.layout.activity_burn_after;
    }

    @Override
    protected void getBundleData() {
        // Unchecked cast: the extra must really be a List of MediaBean.
        picUrls = (List<MediaBean>) getIntent().getSerializableExtra("urls");
        otherUid = getIntent().getStringExtra("toUid");
        // Defaults to page 0 when the extra is absent.
        currentPosition = getIntent().getIntExtra(POSTTION, 0);
    }

    @Override
    public void initView() {
        ossUtil = new OssUtil();
        dialog = new BaseDialog(this);

        // Video is locked to burn mode: the box is ticked and cannot be changed, and the send
        // handler refuses an unticked box.
        if(picUrls.get(0).getMimeType().equals("video")){
            check_burn.setChecked(true);
            check_burn.setClickable(false);
            iv_start.setVisibility(View.VISIBLE);
            texture_view.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.GONE);
            setPlay(picUrls.get(0).getPath());
        }else {
            check_burn.setChecked(true);
            // Images start ticked, but the user may untick the box to send a plain image through
            // sendImage without a price.
            check_burn.setClickable(true);
            mViewPager.setVisibility(View.VISIBLE);
            iv_start.setVisibility(View.GONE);
            texture_view.setVisibility(View.GONE);
            adapter = new MyImageAdapter();
            mViewPager.setAdapter(adapter);

            // Keeps currentPosition equal to the visible page as the user swipes.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    currentPosition = position;
                }
            });
            mViewPager.setCurrentItem(currentPosition);
        }

        //点击视频播放按钮
        img_thumb.setOnClickListener(v -> {
            // Tapping the thumbnail toggles playback. The play icon fades out while playing and
            // fades back in on pause.
            if(texture_view.isPlaying()){
                iv_start.animate().alpha(1.0F).start();
                texture_view.pause();
                isPlaying = false;
            }else {
                iv_start.animate().alpha(0.0F).start();
                texture_view.start();
                isPlaying = true;
            }
        });



        //发送视频或图片
        tv_send.setOnClickListener(v -> {
            if(picUrls.get(0).getMimeType().equals("video")){
                if(!check_burn.isChecked()){
                    Toast.makeText(this, "请勾选阅后即焚", Toast.LENGTH_SHORT).show();
                    return;
                }

                selectVideoUrl = picUrls.get(0).getPath();
                // Duration is in milliseconds and integer division truncates, e.g. 12500 gives 12.
                totalTime = picUrls.get(0).getDuration() / 1000;
                showLoadingDialog();
                uploadToOss(selectVideoUrl);
            }else {
                // Each picture is uploaded and posted on its own, and each one shows the loading
                // dialog.
                for(MediaBean pic : picUrls){
                    uploadBurnAfterReadPictureToOss(pic, true);
                }
            }
        });

        //设置价格
        burn_price_tv.setOnClickListener(v -> {
            if(picUrls.get(0).getMimeType().equals("video")){
                showVideoPriceSelectDialog();
            }else {
                showImgPriceSelectDialog();
            }
        });

        // Runs after the views are set up, because its success handler writes the price label for
        // the active media type.
        getUserInfo();
    }

    boolean isPlaying = true;

    public void setPlay(String path){
        texture_view.setVideoURI(Uri.parse(path));
        // Playback begins only once the player is prepared, and looping keeps the preview running.
        texture_view.setOnPreparedListener(mp -> {
            texture_view.start();
            mp.setLooping(true);
            isPlaying = true;
            iv_start.animate().alpha(0.0F).start();
        });
    }

    //上传阅后即焚图片到oss
    private void uploadBurnAfterReadPictureToOss(MediaBean mediaBean, boolean needSend) {
        showLoadingDialog();
        String filePath = mediaBean.getPath();
        // Both callbacks are posted with runOnUiThread, because the request reads check_burn and
        // the failure path touches the dialog and a toast.
        ossUtil.upload(filePath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object putObjectRequest, Object putObjectResult, String fileName) {
                runOnUiThread(() -> {
                    String imageUrl = ossUtil.getFileUrl(fileName);
                    addBurnAfterReadPictureToServer(imageUrl,  mediaBean.getWidth(), mediaBean.getHeight());
                });

            }


            @Override
            public void onFailure(Object putObjectRequest, ClientException e, ServiceException e1) {
                runOnUiThread(() -> {
                    hideLoadingDialog();
                    ToastUtils.showToast(BurnAfterActivity.this, R.string.upload_fail);
                });
            }


        });
    }

    //上传视频
    private void uploadToOss(String filePath) {
        ossUtil.upload(filePath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object putObjectRequest, Object putObjectResult, String fileName) {
                // Only a non-empty URL goes on to the server request.
                videoOssUrl = ossUtil.getFileUrl(fileName);
                System.out.println("ggggggggggzzz" + videoOssUrl);
                if (!TextUtils.isEmpty(videoOssUrl)) {
                    System.out.println("bbbbbbbbbb1111");
                    addBurnAfterVideoServer();
                }
            }


            @Override
            public void onFailure(Object putObjectRequest, ClientException e, ServiceException e1) {
                hideLoadingDialog();
                ToastUtils.showToast(BurnAfterActivity.this, R.string.upload_fail);
            }


        });
    }


    //请求接口发送阅后即焚视频
    private void addBurnAfterVideoServer() {
        // coin is whatever videoQuote holds at send time: the server default, or the last value
        // the dialog reported.
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", otherUid);
        params.put("video_url", videoOssUrl);
        params.put("video_time", totalTime);
        params.put("coin", videoQuote);

        // On success the server message is shown and the screen closes. On failure only the dialog
        // is hidden, so the user can press send again.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                BaseBean bean = new Gson().fromJson(obj.toString(), BaseBean.class);
                ToastUtils.showToast(BurnAfterActivity.this, bean.getMsg());
                finishActivity();
            }
        }, "get", params, "api/Room.Message/sendBurnVideo");
    }

    //请求接口发送图片（勾选阅后即焚时发送阅后即焚图片）
    private void addBurnAfterReadPictureToServer(String imageUrl, int imageWidth, int imageHeight) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", otherUid);
        params.put("image_url", imageUrl);
        params.put("image_width", imageWidth);
        params.put("image_height", imageHeight);
        // A price is attached only in burn mode. Both the price and the endpoint below are chosen
        // by the box's state when the request is built.
        if (check_burn.isChecked()) {
            params.put("coin", imageQuote);
        }
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                BaseBean bean = new Gson().fromJson(obj.toString(), BaseBean.class);
                ToastUtils.showToast(BurnAfterActivity.this, bean.getMsg());
                finishActivity();

            }
        }, "get", params, check_burn.isChecked() ? "api/Room.Message/sendBurnImageV2" : "api/Room.message/sendImage");

    }


    //获取用户信息
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();
                Gson mJsonConverter = new Gson();
                Type mType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The response is cast to String. Only code "0" fills the fields; any other code
                // leaves the prices and ranges null.
                BaseBean<UserInfoBean> bean = (BaseBean<UserInfoBean>) mJsonConverter.fromJson((String) obj, mType);
                if ("0".equals(bean.getCode())) {
                    UserInfoBean userInfoBean = bean.getData();
                    burn_image_interval = userInfoBean.getBurn_image_interval();
                    burn_video_interval = userInfoBean.getBurn_video_interval();
                    burn_image_range = userInfoBean.getBurn_image_range();
                    burn_video_range = userInfoBean.getBurn_video_range();

                    videoQuote = userInfoBean.getBurn_video_default();
                    imageQuote = userInfoBean.getBurn_image_default();

                    // The label shows the default price for the media type on screen.
                    if(picUrls.get(0).getMimeType().equals("video")){
                        burn_price_tv.setText(videoQuote);
                    }else {
                        burn_price_tv.setText(imageQuote);
                    }
                }
            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }


    /**
     * The info request carries only the target uid.
     */
    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", otherUid);
        return params;
    }

    //播放视频
    private void playVideo(int postion,String videoUrl, String videoTime) {
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(this, "视频无法播放!");
            return;
        }
        // The single video is wrapped in a one-item list, matching the "urls" plus position extras
        // that this screen itself reads.
        Intent intent = new Intent(this, VideoPlayV2Activity.class);
        ArrayList<MyVideoItemBean> urls = new ArrayList<>();
        MyVideoItemBean videoItemBean = new MyVideoItemBean();
        videoItemBean.setVideoUrl(videoUrl);
        videoItemBean.setVideoTime(videoTime);
        urls.add(videoItemBean);
        intent.putExtra("urls", urls);
        intent.putExtra(POSTTION, postion);
        startActivity(intent);
    }


    /**
     * Builds one zoomable PhotoView per item on demand, and removes it when the pager discards
     * that page.
     */
    public class MyImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The loaded URL is whatever getPath() returns for that item.
            String url = picUrls.get(position).getPath();
            PhotoView photoView = new PhotoView(BurnAfterActivity.this);
            ImageLoader.with(BurnAfterActivity.this).load(url).into(photoView);
            container.addView(photoView);
            // A tap only reacts on items whose getMimeType() equals "video".
            photoView.setOnClickListener(v -> {
                if(picUrls.get(position).getMimeType().equals("video")){
                    playVideo(position, picUrls.get(position).getPath(),
                            picUrls.get(position).getDuration()+"");
                }
            });
            return photoView;

        }


        @Override
        public int getCount() {
            // A null list yields an empty pager instead of an exception.
            return picUrls != null ? picUrls.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the view itself, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged is
            // called.
            return POSITION_NONE;
        }
    }


    /**
     * 显示图片价格选择弹框
     */
    private void showImgPriceSelectDialog() {
        try {
            if (quoteDialog == null) {
                // For a range like "10-100", min is 10 and max is 100. A null or malformed range
                // throws, the catch swallows it, and quoteDialog stays null, so the next tap tries
                // again.
                String[] imageRange = burn_image_range.split("-");
                int min = Integer.parseInt(imageRange[0]);
                int max = Integer.parseInt(imageRange[1]);
                int interval = Integer.parseInt(burn_image_interval);
                // The minimum is used only when no default price was loaded. Otherwise the price
                // shown on the label is kept until the user scrolls.
                if (imageQuote == null) imageQuote = String.valueOf(min);
                quoteDialog = new QuoteSelectDialog(BurnAfterActivity.this,
                        R.style.MyDialogStyle, min, max, interval);
                quoteDialog.setOnDialogOperateListener(new QuoteSelectDialog.OnDialogOperateListener() {
                    @Override
                    public void onQuoteSelect(String quote) {
                        // Every value the dialog reports becomes the price at once. Confirm only
                        // copies it to the label.
                        imageQuote = quote;
                    }


                    @Override
                    public void onConfirm() {
                        burn_price_tv.setText(imageQuote);
                    }
                });
            }
            // Reopening shows the same dialog instance each time.
            quoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示视频价格选择弹框
     */
    private void showVideoPriceSelectDialog() {
        try {
            if (quoteDialog == null) {
                // Same flow as the image dialog, but it reads the video range, step and price.
                // Only one of the two dialogs is ever built, because the media type is fixed for
                // the life of the screen.
                String[] videoRange = burn_video_range.split("-");
                int min = Integer.parseInt(videoRange[0]);
                int max = Integer.parseInt(videoRange[1]);

                int interval = Integer.parseInt(burn_video_interval);
                if (videoQuote == null) videoQuote = String.valueOf(min);
                quoteDialog = new QuoteSelectDialog(BurnAfterActivity.this,
                        R.style.MyDialogStyle, min, max, interval);
                quoteDialog.setOnDialogOperateListener(new QuoteSelectDialog.OnDialogOperateListener() {
                    @Override
                    public void onQuoteSelect(String quote) {
                        videoQuote = quote;
                    }


                    @Override
                    public void onConfirm() {
                        burn_price_tv.setText(videoQuote);
                    }
                });
            }
            quoteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @OnClick(R.id.iv_back)
    public void back() {
        finishActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // texture_view may be null once the view bindings have been cleared.
        if (texture_view != null)
            texture_view.stopPlayback();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground.
        setHiddenPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts on every resume, and the play icon is hidden again.
        if (texture_view != null&& iv_start!= null) {
            texture_view.start();
            isPlaying = true;
            iv_start.animate().alpha(0.0F).start();
            iv_start.animate().alpha(0.0F).start();
        }
    }

    private void setHiddenPause() {
        if (texture_view != null && iv_start != null) {
            texture_view.pause();
            isPlaying = false;
            iv_start.animate().alpha(1.0F).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildHiddenChanged(String message) {
        // "hidden_pause" always pauses. "hidden_onresume" restarts playback only while AppConfig
        // marks the burn page as the current one.
        if ("hidden_pause".equals(message)) {
            setHiddenPause();
        } else if ("hidden_onresume".equals(message)) {
            if (AppConfig.currentPage.equals(AppConfig.burnPage)) {
                setHiddenStart();
            }
        }
    }

    private void setHiddenStart() {
        if (texture_view != null && iv_start != null) {
            texture_view.start();
            isPlaying = true;
            iv_start.animate().alpha(0.0F).start();
        }
    }

    /**
     * Single exit point shared by back, a successful send and onBackPressed.
     */
    private void finishActivity() {
        finish();
    }

}
