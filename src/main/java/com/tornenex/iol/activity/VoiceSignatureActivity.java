/*
 * Lets the user record a voice clip of three to ten seconds, play it back, upload it to OSS object
 * storage and register its URL with the server, or delete the stored one. A single Status value is
 * the shared state: each action changes it and then calls setViewByStatus, which sets the
 * visibility, text, colors and icons of the bound views for that state. One Handler carries two
 * timers: a one-second message that counts recordTime and ends recording at the limit, and a 100
 * ms runnable that advances the circular progress bar during both recording and playback.
 * Uploading sends the file to OSS on a pool thread, and only its success callback posts the
 * resulting URL and duration to the add endpoint.
 */
package com.tornenex.iol.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.CircleTransform;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import cn.tornenex.login.ThreadPoolManager;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleProgressBar;
import com.tornenex.iol.voice.AudioPlayerUtil;
import com.tornenex.iol.voice.AudioRecorderUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *         个人语音签名
 */

public class VoiceSignatureActivity extends BaseActivity {
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.back_img)
    ImageView imgBack;

    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    /**
     * The title bar's right-hand text view, relabelled in initView and used as the delete button.
     */
    @BindView(R.id.right_tv)
    TextView tvDelete;

    @BindView(R.id.record_tv)
    TextView tvRecord;
    @BindView(R.id.record_time_tv)
    TextView tvRecordTime;

    @BindView(R.id.play_img)
    ImageView imgPlay;
    @BindView(R.id.time_tv)
    TextView tvPlayTime;

    /**
     * Circular progress bar filled from updateTime and totalTime; shown only while recording or
     * playing.
     */
    @BindView(R.id.time_progress_bar)
    CircleProgressBar pbTime;
    @BindView(R.id.upload_tv)
    TextView tvUpload;

    /**
     * Step of the progress runnable in milliseconds; updateTime grows by this amount on each
     * repost.
     */
    private static final int UPDATE_INTERVAL = 100;

    /**
     * The what value of the one-second recording tick handled in handleMessage.
     */
    private static final int MESSAGE_WHAT = 1;
    /**
     * Limits in seconds compared against recordTime in handleMessage.
     */
    private static final int MIN_RECORD_TIME = 3;
    private static final int MAX_RECORD_TIME = 10;

    /**
     * Current UI and workflow state; every branch of setViewByStatus reads it, so assign it before
     * calling that method.
     */
    private Status status = Status.UNRECORD;

    private AudioRecorderUtil recorderUtil;

    private AudioPlayerUtil playerUtil;

    /**
     * Whole seconds counted by the handler's ticks since record() reset it; it is also what gets
     * uploaded as the duration.
     */
    private int recordTime;//单位秒

    /**
     * Base name of the current recording, without directory or extension; play and send add the
     * cache directory and ".amr" to it.
     */
    private String localFilePath;
    /**
     * URL of the signature on OSS, first from preferences and then replaced by the URL of a fresh
     * upload; play falls back to it when the local file is absent.
     */
    private String ossFilePath;
    private OssUtil ossUtil;

    /**
     * Raw review state from preferences, mapped to a Status in initView.
     */
    private String voiceStatus;

    /**
     * Duration of the server-side signature as a string of seconds, shown by the CHECKING and
     * CHECK_SUCCESS views.
     */
    private String timeLength;

    /**
     * Intent extra; when non-empty, delete is hidden while under review, the record button stays
     * disabled after playback, and a successful upload posts an EventBus event.
     */
    private String strVoiceStatus;
    /**
     * PLAY and PAUSE only change the play icon, record button and progress bar, so the other views
     * keep whatever the previous state set.
     */
    private enum Status{
        UNRECORD, CHECKING, CHECK_SUCCESS, RECORDING_TOO_SHORT, RECORDING_NORMA, RECORDE_COMPLETE, PLAY, PAUSE
    }

    /**
     * Elapsed milliseconds of the running progress; totalTime is the span in seconds that counts
     * as 100 percent.
     */
    private float updateTime;
    private float totalTime;

    private PermissionUtils permissionUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ossUtil = new OssUtil();

        permissionUtils = new PermissionUtils(this);
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();

        // Read before initView, since setViewByStatus checks it for the CHECKING and PAUSE cases.
        strVoiceStatus = getIntent().getStringExtra("upload_voice_signature");
    }

    @Override
    public void initView() {
        super.initView();

        String avatarUrl = UserPrefs.getInstance().getString("user_avator", "");
        ImageLoader.with(this).load(avatarUrl).placeholder(R.mipmap.default_head).transform(new CircleTransform(this)).into(imgHead);

        tvTitle.setText("编辑语音签名");

        tvDelete.setText("删除");
        tvDelete.setTextColor(ContextCompat.getColor(this, R.color.cFF4636));
        tvDelete.setVisibility(View.VISIBLE);

        // The recorder is given the cache directory, which is where play and send look for the
        // recorded .amr file.
        recorderUtil = new AudioRecorderUtil(getCacheDir().getAbsolutePath());

        playerUtil = new AudioPlayerUtil();

        voiceStatus = UserPrefs.getInstance().getString("voiceStatus", "0");

        ossFilePath = UserPrefs.getInstance().getString("voiceSignature", "");

        timeLength = UserPrefs.getInstance().getString("voiceSignatureTime", "");

        // With no stored duration totalTime stays 0 until a recording sets it; a stored value that
        // is not a number makes Float.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(timeLength)) {
            totalTime = Float.valueOf(timeLength);
        }

        //1待审核，2审核通过，其余视为未录制
        if ("1".equals(voiceStatus)) {
            status = Status.CHECKING;
        } else if ("2".equals(voiceStatus)) {
            status = Status.CHECK_SUCCESS;
        } else {
            status = Status.UNRECORD;
        }
        setViewByStatus();
    }

    /**
     * True while playback is shown; playOrPause uses it to choose between pausing and playing, and
     * the progress runnable only leaves PLAY when it is set.
     */
    private boolean isPlay;

    /**
     * Posted every 100 ms on the same handler; Android runs posted runnables directly, so
     * handleMessage only sees the one-second ticks.
     */
    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Percentage of the span: with totalTime 10 s and updateTime 2500 ms the bar shows 100
            // * 2500 / 10000 = 25.
            pbTime.setProgress(100 * updateTime / (totalTime * 1000));

            pbTime.invalidate();

            // Once the span is reached the runnable is not reposted; during playback it also
            // switches the view to PAUSE, while during recording it simply stops.
            if (updateTime / 1000 >= totalTime) {
                if (isPlay) {
                    handler.removeCallbacks(this);

                    status = Status.PAUSE;

                    setViewByStatus();

                    isPlay = false;
                }

            } else {
                // Repost before adding the step, so the bar drawn on the next run shows the time
                // that step reaches, e.g. 0, 100, 200 ms.
                handler.postDelayed(this, UPDATE_INTERVAL);
                updateTime += UPDATE_INTERVAL;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One call per second while recording; the count only passes MIN_RECORD_TIME on the
            // fourth tick, so the stop button becomes usable once recordTime is 4.
            recordTime++;
            if (recordTime > MIN_RECORD_TIME) {
                status = Status.RECORDING_NORMA;
            }

            // At 10 seconds recording ends here: the recorder stops, the progress runnable is
            // removed and totalTime is set so playback progress spans the full 10 seconds.
            if (recordTime >= MAX_RECORD_TIME) {
                status = Status.RECORDE_COMPLETE;

                tvRecordTime.setText(String.valueOf(MAX_RECORD_TIME));

                totalTime = MAX_RECORD_TIME;

                recorderUtil.stop();

                handler.removeCallbacks(updateProgressRunnable);
            }

            // Reschedules itself, which keeps exactly one tick pending until the limit or
            // pauseRecord removes it.
            if (recordTime < MAX_RECORD_TIME) {
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
            }

            setViewByStatus();
        }
    };

    /**
     * Maps the current status to the look of every bound view; call it after each change of
     * status.
     */
    private void setViewByStatus() {
        switch (status) {
            //待审核
            case CHECKING:
                // When opened with the intent extra the delete button stays hidden while the
                // signature is under review.
                if (!TextUtils.isEmpty(strVoiceStatus)) {
                    tvDelete.setVisibility(View.GONE);
                } else {
                    tvDelete.setVisibility(View.VISIBLE);
                }

                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.cFF4636));
                tvTips.setText("审核中");

                tvPlayTime.setVisibility(View.VISIBLE);
                tvPlayTime.setText(getString(R.string.time_length, timeLength));
                LogUtil.debug("setViewByStatus", "timeLength=" + timeLength);

                tvRecordTime.setVisibility(View.GONE);

                tvRecord.setText("审核中...");
                tvRecord.setEnabled(false);
                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);

                tvUpload.setVisibility(View.GONE);

                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);

                pbTime.setVisibility(View.GONE);

                break;
            //审核通过
            case CHECK_SUCCESS:
                tvDelete.setVisibility(View.VISIBLE);

                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.cFF4636));
                tvTips.setText("审核通过");

                tvPlayTime.setVisibility(View.VISIBLE);
                tvPlayTime.setText(getString(R.string.time_length, timeLength));

                tvRecordTime.setVisibility(View.GONE);

                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.cFF4636));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);

                tvUpload.setVisibility(View.GONE);

                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);

                pbTime.setVisibility(View.GONE);

                break;
            //未录制
            case UNRECORD:
                tvDelete.setVisibility(View.GONE);

                tvUpload.setVisibility(View.GONE);

                tvPlayTime.setVisibility(View.GONE);

                imgPlay.setVisibility(View.GONE);

                tvRecordTime.setVisibility(View.VISIBLE);
                tvRecordTime.setText("请录制");
                tvRecordTime.setTextSize(16);

                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");

                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.cFF4636));
                tvRecord.setText("点击录制");
                tvRecord.setEnabled(true);
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);

                pbTime.setVisibility(View.GONE);

                break;

            case RECORDING_TOO_SHORT:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");

                tvDelete.setVisibility(View.GONE);

                tvUpload.setVisibility(View.GONE);

                tvPlayTime.setVisibility(View.GONE);

                tvRecordTime.setVisibility(View.VISIBLE);
               // Recording view before the minimum is reached: the record button is disabled, so
               // recording cannot be stopped yet.
               setSecondsSpanText(tvRecordTime, String.valueOf(recordTime));

                tvRecord.setText("录制中...");

                imgPlay.setVisibility(View.GONE);

                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_recording_gray);
                tvRecord.setEnabled(false);

                pbTime.setVisibility(View.VISIBLE);

                break;
            //正在录制
            case RECORDING_NORMA:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");

                tvDelete.setVisibility(View.GONE);

                tvUpload.setVisibility(View.GONE);

                tvRecordTime.setVisibility(View.VISIBLE);
                setSecondsSpanText(tvRecordTime, String.valueOf(recordTime));

                tvRecord.setText("录制中...");

                imgPlay.setVisibility(View.GONE);

                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                // Past the minimum the record button is enabled and shows the pause icon;
                // onRecordBtnClick then stops recording instead of restarting it.
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_record_pause);
                tvRecord.setEnabled(true);

                pbTime.setVisibility(View.VISIBLE);

                break;
            //录制完成
            case RECORDE_COMPLETE:
                tvTips.setVisibility(View.VISIBLE);
                tvTips.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                tvTips.setText("可录制3-10秒");

                tvDelete.setVisibility(View.GONE);

                tvPlayTime.setVisibility(View.VISIBLE);
                // Shows the freshly recorded length, not the stored timeLength, and reveals the
                // upload button.
                tvPlayTime.setText(getString(R.string.time_length, String.valueOf(recordTime)));

                tvUpload.setVisibility(View.VISIBLE);

                tvRecordTime.setVisibility(View.GONE);

                imgPlay.setVisibility(View.VISIBLE);
                imgPlay.setImageResource(R.mipmap.voice_record_play);

                tvRecord.setText("点击重录");
                tvRecord.setEnabled(true);
                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.cFF4636));
                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);

                pbTime.setVisibility(View.GONE);

                break;
            //正在播放
            case PLAY:
                // Setting isPlay here is what lets the progress runnable end playback and lets
                // playOrPause pause it.
                isPlay = true;
                imgPlay.setImageResource(R.mipmap.voice_play_pause);

                tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                tvRecord.setEnabled(false);
                tvRecord.setText("播放中...");

                setSecondsSpanText(tvRecordTime, String.valueOf(recordTime));

                setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);

                pbTime.setVisibility(View.VISIBLE);

                break;

            case PAUSE:
                isPlay = false;
                imgPlay.setImageResource(R.mipmap.voice_record_play);

                // After playback with the intent extra present the record button stays locked
                // under review instead of offering a re-record.
                if (!TextUtils.isEmpty(strVoiceStatus)) {
                    tvRecord.setText("审核中...");
                    tvRecord.setEnabled(false);
                    tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.color_FFB6B6B6));
                    setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec_gray);
                } else {
                    tvRecord.setText("点击重录");
                    tvRecord.setEnabled(true);
                    tvRecord.setTextColor(ContextCompat.getColor(VoiceSignatureActivity.this, R.color.cFF4636));
                    setTopCompoundDrawable(tvRecord, R.mipmap.voice_signature_rec);
                }

                pbTime.setVisibility(View.GONE);
                break;
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.record_tv)
    public void onRecordBtnClick() {
        // Both actions run only after audio permission is granted; on refusal the click does
        // nothing.
        permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // While recording past the minimum the button stops recording; in every other
                // enabled state it starts a new one.
                if (Status.RECORDING_NORMA == status) {
                    pauseRecord();
                } else {
                    record();
                }
            }

            @Override
            public void fail() {

            }
        });
    }

    @OnClick(R.id.play_img)
    public void playOrPause() {
        if (isPlay) {
            pausePlay();
        } else {
            play();
        }
    }

    @OnClick(R.id.upload_tv)
    public void upload() {
        send();
    }

    @OnClick(R.id.right_tv)
    public void delete() {
        showLoadingDialog();

        // Sends an empty parameter map to the delete endpoint; only a response with code "0" and
        // non-null data resets the screen to UNRECORD, other responses just close the loading
        // dialog.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();

                Gson jsonParser = new Gson();

                BaseBean baseBean = jsonParser.fromJson((String) obj, BaseBean.class);

                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        ToastUtils.showToast(VoiceSignatureActivity.this, "删除成功");

                        status = Status.UNRECORD;
                        setViewByStatus();
                    }
                }
            }
        }, "post", initDeleteParams(), "api/User.Info/delVoiceSignature");
    }

    private HashMap<String, String> initDeleteParams() {
        HashMap<String, String> params = new HashMap<>();

        return params;
    }

    /**
     * Order matters: totalTime is set to the maximum before the runnable starts so the bar fills
     * over 10 seconds, and recordTime is zeroed before the first tick is scheduled one second
     * later.
     */
    private void record() {
        updateTime = 0;
        totalTime = MAX_RECORD_TIME;

        pbTime.setProgress(0);
        handler.post(updateProgressRunnable);

        recordTime = 0;

        status = Status.RECORDING_TOO_SHORT;
        setViewByStatus();

        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);

        // The file name is the current time in milliseconds, so each recording gets a new base
        // name.
        localFilePath = "" + System.currentTimeMillis();
        recorderUtil.start(localFilePath);
    }

    /**
     * Removing both the runnable and the pending tick freezes recordTime at the recorded length,
     * which then becomes the playback span.
     */
    private void pauseRecord() {
        handler.removeCallbacks(updateProgressRunnable);
        handler.removeMessages(MESSAGE_WHAT);
        recorderUtil.stop();
        status = Status.RECORDE_COMPLETE;

        totalTime = recordTime;

        setViewByStatus();
    }

    private void pausePlay() {
        handler.removeCallbacks(updateProgressRunnable);

        status = Status.PAUSE;

        setViewByStatus();

        playerUtil.stop();
    }

    private void play() {
        // Prefers the local recording of this session and otherwise streams the stored OSS URL;
        // the status still changes to PLAY when neither is available.
        File file = new File(getCacheDir() + "/" + localFilePath + ".amr");
        if (file.exists()) {
            playerUtil.startPlay(file);
        } else if (!TextUtils.isEmpty(ossFilePath)) {
            playerUtil.startPlay(ossFilePath);
        }

        status = Status.PLAY;

        // Progress restarts from zero on each play and uses totalTime as set by recording or read
        // from preferences.
        updateTime = 0;
        pbTime.setProgress(0);
        handler.post(updateProgressRunnable);

        setViewByStatus();
    }

    private void send() {
        uploadToOss(getCacheDir() + "/" + localFilePath + ".amr");
    }

    /**
     * The upload runs on a pool thread and the loading dialog stays up until a callback ends the
     * flow.
     */
    private void uploadToOss(final String filePath) {
        showLoadingDialog();

        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                ossUtil.upload(filePath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object o, String objectKey) {

                        // The object key returned by OSS is turned into a URL, which initAddParams
                        // then sends with the duration.
                        ossFilePath = ossUtil.getFileUrl(objectKey);

                        addVoiceSignature();
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        ToastUtils.showToast(VoiceSignatureActivity.this, "上传失败");
                        hideLoadingDialog();
                    }
                });

            }
        });
    }

    private void addVoiceSignature() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object obj) {
                hideLoadingDialog();
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void onSuccess(Object obj) {
                hideLoadingDialog();

                Gson jsonParser = new Gson();

                BaseBean baseBean = jsonParser.fromJson((String) obj, BaseBean.class);

                // Success needs code "0" and non-null data; another code shows the server's
                // message, while code "0" with null data changes nothing beyond closing the
                // dialog.
                if ("0".equals(baseBean.getCode())) {
                    if (baseBean.getData() != null) {
                        ToastUtils.showToast(VoiceSignatureActivity.this, "上传成功");

                        // The uploaded length becomes the stored duration and the screen switches
                        // to review.
                        timeLength = String.valueOf(recordTime);
                        status = Status.CHECKING;
                        setViewByStatus();

                        if (!TextUtils.isEmpty(strVoiceStatus)) {
                            EventBus.getDefault().post("voice_stauts_event");

                            // Overwrites the play-time text set by setViewByStatus with totalTime
                            // as whole seconds.
                            tvPlayTime.setText(getString(R.string.time_length, (int) totalTime));
                        }
                    }
                } else {
                    ToastUtils.showToast(VoiceSignatureActivity.this, baseBean.getMsg());
                }
            }
        }, "post", initAddParams(), "api/User.Info/addvoicesignature");
    }

    private HashMap<String, String> initAddParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("voice_signature", ossFilePath);
        // The duration sent is recordTime, in whole seconds, as a string.
        params.put("voice_signature_time", String.valueOf(recordTime));

        return params;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Passing null drops both the pending ticks and the progress runnable, so no callback
        // updates views after destroy.
        handler.removeCallbacksAndMessages(null);

        if(playerUtil != null) {
            playerUtil.playEndOrFail(false);
        }

        if (recorderUtil != null) {
            recorderUtil.cancel();
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_voice_signature_record;
    }

    /**
     * setCompoundDrawables draws only drawables whose bounds are already set, hence the explicit
     * setBounds with the drawable's own size.
     */
    private void setTopCompoundDrawable(TextView tv, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());

        tv.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * The formatted string's last character is drawn at 20 dp and everything before it at 35 dp; a
     * four-character result gets characters 0 to 2 large and character 3 small.
     */
    private void setSecondsSpanText(TextView tv, String seconds) {
        Spannable span = new SpannableString(getString(R.string.record_time, seconds));
        span.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(VoiceSignatureActivity.this, 35)), 0, span.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        span.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(VoiceSignatureActivity.this, 20)), span.length() - 1,
                span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(span);
    }
}
