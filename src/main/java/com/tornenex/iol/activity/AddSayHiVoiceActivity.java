/*
 * Lists the saved voice greetings from the server and lets the user select one row or play one
 * row's audio. In a popup, the user records a new clip of 4 to 60 whole seconds, plays it back,
 * uploads it to OSS and registers it with addVoice, after which the list reloads. The Status value
 * drives the popup's views through setViewByStatus. The handler ticks once a second to count
 * recordTime, and updateProgressRunnable ticks every 100 ms against totalTime to end playback.
 * popupOfVoice exists only after addPopup, and every recording and playback method touches its
 * views.
 */
package com.tornenex.iol.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.OftenVoiceCustomAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CyyEvent;
import com.tornenex.iol.bean.OftenLanguageBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.MediaPlayerUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.SoftInputUtil;
import cn.tornenex.login.ThreadPoolManager;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleWaveView;
import com.tornenex.iol.voice.AudioPlayerUtil;
import com.tornenex.iol.voice.AudioRecorderUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The three top-bar views use this activity as their click listener, and onClick dispatches on
 * their ids.
 */
public class AddSayHiVoiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;

    /**
     * Created on the first addPopup call and reused on every later one.
     */
    PopupWindow oftenLanguagePopup;
    /**
     * The adapter reads this same list, so each row's selected and selectedPlay flags are the
     * list's selection and playback state.
     */
    List<OftenLanguageBean> oftenLanguagelist = new ArrayList<>();
    Gson gson = new Gson();
    OftenVoiceCustomAdapter oftenLanguageRvAdapter;
    private AudioRecorderUtil recorderUtil;
    private AudioPlayerUtil playerUtil;
    private MediaPlayerUtil mediaPlayerUtil;
    private PermissionUtils permissionUtils;
    private OssUtil ossUtil;//aliyunOss上传工具类
    /**
     * Measured in seconds and compared with updateTime / 1000. record sets it to 60, and stopping
     * a recording sets it to the whole seconds recorded.
     */
    private float totalTime;//总录音时间
    /**
     * Measured in milliseconds; it grows by UPDATE_INTERVAL on each progress tick.
     */
    private float updateTime;//累计已经录了多长时间
    /**
     * Holds only a millisecond timestamp, with no directory or extension. play and send rebuild
     * the path as cacheDir + "/" + name + ".amr". An empty value makes send refuse to upload.
     */
    String localFilePath;//本地文件保存的路径
    private String ossFilePath;//阿里云文件保存的路径
    /**
     * Id of the row chosen last in the list. delSayHi sends it, and it is cleared after a
     * successful delete.
     */
    String id;

    private static final int UPDATE_INTERVAL = 100;// 更新间隔
    private static final int MESSAGE_WHAT = 1;
    private static final int MAX_RECORD_TIME = 60;//最长录音时长
    private static final int MIN_RECORD_TIME = 3;//最短录音时长
    /**
     * Whole seconds since recording started, raised once per handler tick. It is shown in tv_time
     * and sent as "time" by addSayHi.
     */
    int recordTime;
    private String timeLength;
    private String voiceStatus;
    /**
     * Row whose audio was played last. It starts at 0, so the first tap on row 0 takes the
     * playUrl2 branch.
     */
    private int playIndex;
    Status status = Status.UNRECORD;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            recordTime++;

            // From the 4th second on, tapping iv_record stops the take and send is accepted,
            // because neither now sees RECORDING_TOO_SHORT.
            if (recordTime > MIN_RECORD_TIME) {
                status = Status.RECORDING_NORMA;
            }
            if (recordTime>MIN_RECORD_TIME) {
                status = Status.RECORDING_NORMA;
            }

            // The hard limit: the take is stopped here and totalTime is pinned to 60, so playback
            // covers the full minute.
            if (recordTime >= 60) {
                status = Status.RECORDE_COMPLETE;

                popupOfVoice.tv_time.setText(String.valueOf(MAX_RECORD_TIME));
                totalTime = MAX_RECORD_TIME;
                recorderUtil.stop();

                handler.removeCallbacks(updateProgressRunnable);
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "语音录制到60秒直接断录");
            }

            // Rescheduling only below 60 ends the chain by itself. pauseRecord ends it earlier by
            // removing the pending message.
            if (recordTime < MAX_RECORD_TIME) {
                handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
            }

            // Redraws on every tick, so tv_time counts up one second at a time.
            setViewByStatus();

        }
    };
    /**
     * Copied into playIndex by playVoice.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtil = new OssUtil();
        permissionUtils = new PermissionUtils(this);
        recorderUtil = new AudioRecorderUtil(getCacheDir().getAbsolutePath());
        playerUtil = new AudioPlayerUtil();
        mediaPlayerUtil = new MediaPlayerUtil(new ProgressBar(this));
        // Whenever MediaPlayerUtil invokes this callback, every row's play flag is cleared.
        mediaPlayerUtil.setCallBack(this::setPlayState);
        status = Status.UNRECORD;
        totalTime = 0;
        updateTime = 0;
        recordTime = 0;
        recorderUtil.stop();
        playerUtil.stop();
        // Posted to the default EventBus each time the activity is created.
        CyyEvent event = new CyyEvent();
        event.setRefresh(3);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void bindViews() {
        iv_add.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void initView() {
        super.initView();
        bindViews();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_say_hi_voice;
    }

    /**
     * initoftenLanguageRv runs after the request is issued, so the adapter must exist by the time
     * onSuccess calls notifyDataSetChanged. A successful add or delete calls this again, which
     * reloads the list and builds a new adapter over the same list.
     */
    @Override
    public void initData() {
        super.initData();
        getOftenLanguageData();
        initoftenLanguageRv();
    }

    private  void  getOftenLanguageData() {
        // Asks for up to 20 rows, with _request_id fixed at 0.
        HashMap map = new HashMap();
        map.put("_request_id", 0);
        map.put("_rows", 20);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
            }
            @Override
            public void onSuccess(Object message) {
                Type type = new TypeToken<BaseListBean<OftenLanguageBean>>() {
                }.getType();
                BaseListBean<OftenLanguageBean> baseBean = gson.fromJson(message.toString(), type);
                // Code "0" means success; any other code shows the server's msg and leaves the
                // list untouched.
                if ("0".equals(baseBean.getCode())) {
                    // Cleared before refilling so that a reload does not append duplicates. Both
                    // row flags are reset, so any earlier selection is lost.
                    oftenLanguagelist.clear();
                    List<OftenLanguageBean> list = baseBean.getData().getList();

                    for (int i = 0; i < list.size(); i++) {
                        OftenLanguageBean groupListBean = list.get(i);
                        groupListBean.setSelected(false);
                        groupListBean.setSelectedPlay(false);
                        oftenLanguagelist.add(groupListBean);

                        // Once 5 rows are loaded the add button hides, which caps the list at five
                        // greetings. An empty list never enters the loop, so the button keeps its
                        // current visibility.
                        if (oftenLanguagelist.size() >= 5) {
                            iv_add.setVisibility(View.GONE);
                        } else {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "get", map, "api/room.greet/listsVoice");
    }

    private void initoftenLanguageRv() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        oftenLanguageRvAdapter = new OftenVoiceCustomAdapter(oftenLanguagelist, AddSayHiVoiceActivity.this);
        recyclerView.setAdapter(oftenLanguageRvAdapter);

        oftenLanguageRvAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // Any exception, for example a position outside the list, is swallowed and the
                // click is ignored.
                try {
                    // Tapping the row that is already selected does nothing. Otherwise only this
                    // row is marked and its id is kept.
                    if (!oftenLanguagelist.get(position).isSelected()) {

                        for (int i = 0; i < oftenLanguagelist.size(); i++) {
                            OftenLanguageBean bean = oftenLanguagelist.get(i);
                            if (position == i) {
                                id = bean.getId();
                                bean.setSelected(true);
                            } else {
                                bean.setSelected(false);
                            }
                        }
                        oftenLanguageRvAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {

                }

            }
        });
        // iv_select does the same single selection and restyles the publish button. iv_play
        // toggles playback for a row.
        oftenLanguageRvAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // The publish button takes its active style on every iv_select tap, even when the
                // row was already selected.
                if (view.getId() == R.id.iv_select) {
                    try {
                        tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                        tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                        if (!oftenLanguagelist.get(position).isSelected()) {

                            for (int i = 0; i < oftenLanguagelist.size(); i++) {
                                OftenLanguageBean bean = oftenLanguagelist.get(i);

                                if (position == i) {
                                    id = bean.getId();
                                    bean.setSelected(true);
                                } else {
                                    bean.setSelected(false);
                                }
                            }
                            oftenLanguageRvAdapter.notifyDataSetChanged();
                        }

                    } catch (Exception e) {

                    }

                }
                if (view.getId() == R.id.iv_play) {
                    OftenLanguageBean bean = oftenLanguagelist.get(position);

                    // A row other than the last one played goes through playUrl; a repeat tap on
                    // the same row goes through playUrl2.
                    if (position != playIndex) {
                        mediaPlayerUtil.playUrl(bean.getUrl());
                    } else {
                        mediaPlayerUtil.playUrl2(bean.getUrl());
                    }

                    playVoice(position, bean.getUrl());

                    // Flips the tapped row's play flag and clears all the others, so at most one
                    // row shows a playing icon.
                    for (int i = 0; i < oftenLanguagelist.size(); i++) {
                        OftenLanguageBean bean2 = oftenLanguagelist.get(i);
                        if (position == i) {
                            if (bean2.isSelectedPlay()) {
                                bean2.setSelectedPlay(false);
                            } else {
                                bean2.setSelectedPlay(true);
                            }
                        } else {
                            bean2.setSelectedPlay(false);
                        }

                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * An empty URL returns before playIndex is updated, so the next tap on that row still counts
     * as a new row.
     */
    private void playVoice(int position, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Pauses or resumes according to whether the player is currently playing.
        if (mediaPlayerUtil.mediaPlayer.isPlaying()) {
            mediaPlayerUtil.pause();
        } else {
            mediaPlayerUtil.play();
        }

        this.position = position;
        playIndex = this.position;
    }

    /**
     * Clears every row's play icon in one pass.
     */
    public void setPlayState() {
        for (int i = 0; i < oftenLanguagelist.size(); i++) {
            oftenLanguagelist.get(i).setSelectedPlay(false);
        }
        oftenLanguageRvAdapter.notifyDataSetChanged();
    }

    private void addPopup() {
        if (oftenLanguagePopup == null) {
            View inflate = View.inflate(MyApplication.getAppContext(), R.layout.popup_often_say_hi_voice, null);
            popupOfVoice = new PopupOfVoice(inflate);
            // The popup is 280 dp wide and focusable with outside touch enabled, so a tap outside
            // it dismisses it and runs the reset below.
            oftenLanguagePopup = new PopupWindow(inflate, DpPxConversion.getInstance().dp2px(MyApplication.getAppContext(), 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            oftenLanguagePopup.setFocusable(true);
            oftenLanguagePopup.setOutsideTouchable(true);
        }
        // The window is dimmed to half alpha on each show, and the dismiss listener restores it to
        // full.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        oftenLanguagePopup.showAtLocation(relativeLayout, Gravity.CENTER, 0, 0);
        // These listeners are set on every addPopup call. The click, dismiss and editor listeners
        // replace the earlier ones, while the text watcher is added again each time.
        popupOfVoice.tv_send.setOnClickListener(oftenUserLanguageTvSendClick);

        // Dismissing resets everything: the dimming, the recorder and player, the counters, the
        // take name and all handler work. The popup then redraws as UNRECORD, so reopening it
        // starts a fresh take.
        oftenLanguagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                status = Status.UNRECORD;
                totalTime = 0;
                updateTime = 0;
                recordTime = 0;
                recorderUtil.stop();
                playerUtil.stop();
                localFilePath = "";
                handler.removeCallbacks(updateProgressRunnable);
                // Passing null drops every pending message and runnable, including the one-second
                // tick.
                handler.removeCallbacksAndMessages(null);
                setViewByStatus();
            }
        });


        popupOfVoice.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The send button is greyed while the note is empty. setViewByStatus enables it
                // again on every status change, whatever the text.
                if (TextUtils.isEmpty(charSequence.toString())) {
                    popupOfVoice.tv_send.setEnabled(false);
                    popupOfVoice.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom_un);
                } else {
                    popupOfVoice.tv_send.setEnabled(true);
                    popupOfVoice.tv_send.setBackgroundResource(R.drawable.bg_hi_bottom);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Audio permission is requested on each tap, and the action then depends on the status. A
        // denial does nothing.
        popupOfVoice.iv_record.setOnClickListener(view -> permissionUtils.applyAudioPermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // During RECORDING_TOO_SHORT a tap only shows a toast. For example, a tap 2 s in
                // does not stop the take, so no take shorter than 4 seconds can be stopped by
                // hand.
                if (Status.RECORDING_NORMA == status) {//正在录,结束录音
                    pauseRecord();
                } else if (Status.RECORDE_COMPLETE == status) {//录完了,点击播放
                    if (isPlay) {//正在播放,立即暂停
                        pausePlay();
                    } else {//开始播放
                        play();
                    }
                } else if (Status.RECORDING_TOO_SHORT == status) {//录音时长太短
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, "至少录制3秒音频哦~");
                } else if (Status.PLAY == status) {//结束播放
                    pausePlay();
                } else if (Status.PAUSE == status) {// 开始播放
                    play();
                } else {
                    record();
                }
            }

            @Override
            public void fail() {
            }
        }));
        // Sends delVoice with no parameters. The local take is stopped and reset only when the code
        // is "0" and data is non-null.
        popupOfVoice.iv_del.setOnClickListener(view -> {
            HashMap params = new HashMap();
            showLoadingDialog();
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onFail(Object error) {
                    hideLoadingDialog();
                }

                @Override
                public void onSuccess(Object message) {
                    hideLoadingDialog();

                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson((String) message, BaseBean.class);
                    if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                        ToastUtils.showToast(AddSayHiVoiceActivity.this, "删除成功");
                        // pausePlay briefly sets PAUSE; the lines below overwrite it with UNRECORD
                        // and redraw.
                        pausePlay();
                        status = Status.UNRECORD;
                        recordTime = 0;
                        localFilePath = "";
                        setViewByStatus();

                    }
                }
            }, "post", params, "api/room.greet/delVoice");
        });
        // Done hides the keyboard. Returning true consumes every editor action, not only Done.
        popupOfVoice.editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    SoftInputUtil.hideSoftInput(textView);
                }
                return true;
            }
        });
    }

    /**
     * UNRECORD is the start state and also follows a dismiss or delete. RECORDING_TOO_SHORT covers
     * ticks 0 to 3 and RECORDING_NORMA covers tick 4 up to a stop. RECORDE_COMPLETE follows a
     * stop, and PLAY and PAUSE follow playback.
     */
    enum Status {
        UNRECORD,
        RECORDING_TOO_SHORT,
        RECORDING_NORMA,
        RECORDE_COMPLETE,
        PLAY,
        PAUSE
    }

    /**
     * Resets the counters and sets totalTime to 60. It then starts the progress runnable, draws
     * the recording view, schedules the first one-second tick, and finally names the file and
     * starts the recorder.
     */
    final void record() {
        updateTime = 0;
        totalTime = MAX_RECORD_TIME;
        // While recording, isPlay is false, so this runnable only counts up to 60 s and then stops
        // rescheduling itself.
        handler.post(updateProgressRunnable);
        recordTime = 0;
        status = Status.RECORDING_TOO_SHORT;
        setViewByStatus();
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, 1000);
        // From here localFilePath is non-empty, which is what send checks first.
        localFilePath = System.currentTimeMillis() + "";
        recorderUtil.start(localFilePath);

        popupOfVoice.iv_record_waiting.setVisibility(View.VISIBLE);
        // Shows the waiting image for 300 ms on a fresh main-thread Handler.
        new Handler().postDelayed(() -> popupOfVoice.iv_record_waiting.setVisibility(View.GONE), 300);
    }

    /**
     * Ends a take. The tick message and the runnable are removed so that neither keeps counting.
     */
    final void pauseRecord() {
        handler.removeCallbacks(updateProgressRunnable);
        handler.removeMessages(MESSAGE_WHAT);
        recorderUtil.stop();
        status = Status.RECORDE_COMPLETE;
        // Playback length becomes the whole seconds counted. For example, a stop at 7.6 s leaves
        // recordTime at 7, so totalTime is 7 and playback ends after 7000 ms.
        totalTime = recordTime;
        setViewByStatus();

    }

    /**
     * setViewByStatus with PAUSE also sets isPlay to false.
     */
    final void pausePlay() {
        handler.removeCallbacks(updateProgressRunnable);
        status = Status.PAUSE;
        setViewByStatus();
        playerUtil.stop();
    }

    /**
     * Prefers the local .amr file and falls back to the uploaded URL. If neither is present, the
     * status still becomes PLAY and the runnable still runs until totalTime.
     */
    final void play() {
        File file = new File(getCacheDir() + "/" + localFilePath + ".amr");
        if (file.exists()) {
            playerUtil.startPlay(file);
        } else if (!TextUtils.isEmpty(ossFilePath)) {
            playerUtil.startPlay(ossFilePath);
        }
        status = Status.PLAY;
        updateTime = 0;
        handler.post(updateProgressRunnable);
        setViewByStatus();
    }

    private Runnable updateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            // Float seconds against totalTime. With totalTime 7, the 71st run sees 7000 / 1000 >=
            // 7 and moves a playing clip to PAUSE. With totalTime 0, the first run stops at once.
            if (updateTime / 1000 >= (totalTime)) {//播放完毕
                if (isPlay) {
                    handler.removeCallbacks(this);
                    status = Status.PAUSE;
                    setViewByStatus();

                    isPlay = false;
                }

            } else {

                handler.postDelayed(this, UPDATE_INTERVAL);
                updateTime += UPDATE_INTERVAL;
            }
        }
    };

    /**
     * Each branch sets the label, icon, delete visibility, wave animation and send enabling, and
     * shows recordTime. Only PLAY and PAUSE change isPlay, which the iv_record handler and the
     * runnable read.
     */
    final void setViewByStatus() {
        switch (status) {
            case UNRECORD:
                popupOfVoice.tv_record.setText("点击录音");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record);
                popupOfVoice.iv_del.setVisibility(View.GONE);
                popupOfVoice.iv_record_wave.stop();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case RECORDING_TOO_SHORT:
            case RECORDING_NORMA:
                popupOfVoice.tv_record.setText("点击结束");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_recording);
                popupOfVoice.iv_del.setVisibility(View.GONE);
                popupOfVoice.iv_record_wave.start();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case RECORDE_COMPLETE:
                popupOfVoice.tv_record.setText("点击播放");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.stop();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case PLAY:
                isPlay = true;
                popupOfVoice.tv_record.setText("点击暂停");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_stop);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.start();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
            case PAUSE:
                isPlay = false;
                popupOfVoice.tv_record.setText("点击播放");
                popupOfVoice.iv_record.setImageResource(R.mipmap.icon_say_hi_voice_record_pause);
                popupOfVoice.iv_del.setVisibility(View.VISIBLE);
                popupOfVoice.iv_record_wave.stop();
                popupOfVoice.tv_send.setEnabled(true);
                setSecondsSpanText(popupOfVoice.tv_time, String.valueOf(recordTime));
                break;
        }
    }

    /**
     * Formats the seconds with record_time_v2 and gives two 18 dp size spans: one over every
     * character but the last, and one over the last character.
     */
    private void setSecondsSpanText(TextView tv_single_time, String seconds) {
        Spannable span = new SpannableString(getString(R.string.record_time_v2, seconds));
        span.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(AddSayHiVoiceActivity.this, 18)), 0, span.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(DpPxConversion.getInstance().dp2px(AddSayHiVoiceActivity.this, 18)), span.length() - 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_single_time.setText(span);
    }

    /**
     * Refuses when there is no take or while the take is still under 4 seconds.
     */
    View.OnClickListener oftenUserLanguageTvSendClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(localFilePath)) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "请先录制音频哦~");

                return;
            }
            if (Status.RECORDING_TOO_SHORT == status) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "至少录制3秒音频哦~");
                return;
            }
            // A take still recording is stopped first, so the recorder has finished the file and
            // totalTime is set before the upload.
            if (Status.RECORDING_NORMA == status) {
                pauseRecord();
            }
            uploadToOss(getCacheDir() + "/" + localFilePath + ".amr");
        }
    };

    /**
     * Shows the loading dialog and runs the upload on the pool thread. Failure switches to the UI
     * thread to toast and hide the dialog, while success calls addSayHi directly from the
     * callback.
     */
    private void uploadToOss(final String filePath) {
        showLoadingDialog();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ossUtil.upload(filePath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String objectKey) {
                        // Kept as ossFilePath, which play uses when the local file is gone.
                        ossFilePath = ossUtil.getFileUrl(objectKey);

                        // The note is trimmed and may be empty; only the URL is required.
                        addSayHi(ossFilePath, popupOfVoice.editText.getText().toString().trim());

                    }

                    @Override
                    public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(AddSayHiVoiceActivity.this, "上传失败");
                                hideLoadingDialog();
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * An empty URL shows a toast and sends nothing. Otherwise the URL, the note and recordTime in
     * whole seconds go to addVoice.
     */
    private void addSayHi(String url, String note) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(AddSayHiVoiceActivity.this, "语音内容不能为空!");
            return;
        }

        HashMap params = new HashMap();
        params.put("url", url);
        params.put("note", note);
        // Whole seconds only. A take stopped at 7.6 s is sent as 7.
        params.put("time", recordTime);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(AddSayHiVoiceActivity.this, "上传失败!");

                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object message) {
                hideLoadingDialog();
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean baseBean = gson.fromJson((String) message, type);
                // On code "0" the list reloads and the popup is dismissed, and that dismiss resets
                // the recording state. Any other code only hides the dialog.
                if ("0".equals(baseBean.getCode())) {
                    initData();
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, baseBean.getMsg());
                    oftenLanguagePopup.dismiss();
                }
            }
        }, "get", params, "api/room.greet/addVoice");
    }

    /**
     * Holds the popup's views. ButterKnife.bind fills them from the inflated layout, and the
     * returned Unbinder is not kept, so they stay bound for the popup's lifetime.
     */
    class PopupOfVoice {
        public PopupOfVoice(View inflate) {
            ButterKnife.bind(this, inflate);
        }

        @BindView(R.id.et_hint)
        EditText editText;
        @BindView(R.id.tv_send)
        Button tv_send;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_record)
        TextView tv_record;
        @BindView(R.id.iv_record_waiting)
        ImageView iv_record_waiting;
        @BindView(R.id.iv_record_wave)
        CircleWaveView iv_record_wave;
        @BindView(R.id.iv_del)
        ImageView iv_del;
        @BindView(R.id.iv_record)
        ImageView iv_record;
    }


    /**
     * id is the last row selected and is cleared after a successful delete, when the list
     * reloads.
     */
    private void delSayHi(String id) {
        // With nothing selected yet, a toast is shown and no request is sent. A failed request is
        // ignored silently.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(this, "ID不能为空!");
            return;
        }
        HashMap params = new HashMap();
        params.put("id", id);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
            }

            @Override
            public void onSuccess(Object message) {
                Gson gson = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean baseBean = gson.fromJson((String) message, type);
                // On success the list reloads, and clearing id forces a new selection before the
                // next delete.
                if ("0".equals(baseBean.getCode())) {
                    initData();
                    AddSayHiVoiceActivity.this.id = null;
                    ToastUtils.showToast(AddSayHiVoiceActivity.this, baseBean.getMsg());
                }

            }
        }, "get", params, "api/room.greet/delVoice");
    }

    /**
     * Null until the first addPopup call.
     */
    PopupOfVoice popupOfVoice;
    /**
     * True only after setViewByStatus has drawn PLAY. It is cleared by the PAUSE branch and by the
     * runnable.
     */
    boolean isPlay;

    /**
     * tv_fabu sends the selected row's id to delSayHi, tv_cancel closes the screen, and iv_add
     * opens the recording popup.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_fabu) {
            delSayHi(id);
        } else if (view.getId() == R.id.tv_cancel) {
            finish();
        } else if (view.getId() == R.id.iv_add) {
            addPopup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing runs the reset listener, which uses the handler, recorder and player, so it
        // has to happen before the handler is set to null below.
        if (oftenLanguagePopup != null && oftenLanguagePopup.isShowing()) {
            oftenLanguagePopup.dismiss();
        }
        if (playerUtil != null) {
            playerUtil.playEndOrFail(false);
        }
        if (recorderUtil != null) {
            recorderUtil.cancel();
        }
        if (mediaPlayerUtil != null) {
            mediaPlayerUtil.release();
        }
        if (handler != null) {
            handler.removeCallbacks(updateProgressRunnable);
            // drop every pending message so the per-second tick cannot run after the handler is cleared
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
