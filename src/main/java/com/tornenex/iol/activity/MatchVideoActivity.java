/*
 * Shows a matched user's profile header and plays that user's video from a URL, closing the screen
 * when playback ends. getBundleData copies the serialized match bean from the intent into plain
 * string fields, and initView reads those fields, so it relies on getBundleData running first.
 * initView fills the header and starts asynchronous preparation of a MediaPlayer; once prepared,
 * playback starts and a coupon-use request is posted, and completion finishes the activity. The
 * follow click, its network callbacks and the event-bus subscriber all toggle the same follow
 * button, and finish and onDestroy both release the one shared player.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.AddAttentionEvent;
import com.tornenex.iol.bean.MatchVideoBean;
import com.tornenex.iol.bean.UserBaseBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.GradeView;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatchVideoActivity extends BaseActivity {

    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    @BindView(R.id.head_img)
    CircleImageView imgHead;
    @BindView(R.id.nick_name_tv)
    TextView tvNickName;
    @BindView(R.id.id_tv)
    TextView tvId;
    @BindView(R.id.grade_view)
    GradeView gradeView;
    @BindView(R.id.follow_btn)
    TextView tvFollow;
    @BindView(R.id.close_img)
    ImageView imgClose;
    /**
     * The string fields below stay null when the bean's toUser or data part is null; later code
     * guards level, nickName, toUid and videoUrl with TextUtils.isEmpty.
     */
    private MatchVideoBean matchVideoBean;
    private String toUid;
    private String avatar;
    private String level;
    private String nickName;
    private String videoUrl;
    /**
     * Only the exact string "1" hides the follow button in initView, so null or any other value
     * leaves it visible.
     */
    private String isAddAttention;
    /**
     * Created in initView and set back to null by releaseMediaPlayer, so after release this field
     * reads null.
     */
    private MediaPlayer mediaPlayer;
    @Override
    public int initContentView() {

        return R.layout.activity_match_video;
    }


    @Override
    protected void getBundleData() {
        super.getBundleData();
        // The bean under the "matchInfo" extra is dereferenced on the next line, so callers must
        // always put it in the intent.
        matchVideoBean=(MatchVideoBean)getIntent().getSerializableExtra("matchInfo");
        UserBaseBean toUser=matchVideoBean.getToUser();
        if (toUser!=null){
            toUid=toUser.getUid();
            avatar=toUser.getAvatar();
            level=toUser.getLevel();
            nickName=toUser.getNickname();
        }
        if (matchVideoBean.getData()!=null){
            videoUrl=matchVideoBean.getData().getVideo_url();
            isAddAttention=matchVideoBean.getData().getRelation_attention();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Appends an image-resize query to the avatar URL so a height-limited image is loaded; the
        // default head image shows while loading and on error.
        ImageLoader.with(this).load(avatar + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).error(R.mipmap.default_head).into(imgHead);
        if (!TextUtils.isEmpty(level)){
            gradeView.setVisibility(View.VISIBLE);
            // The grade view is made visible only when a level exists; otherwise it keeps the
            // visibility the layout gives it.
            gradeView.setGrade(true,level);
        }
        if (!TextUtils.isEmpty(nickName)){
            tvNickName.setText(nickName);
        }
        if (!TextUtils.isEmpty(toUid)){
            // The uid is formatted into the id_number string resource rather than shown raw.
            tvId.setText(getString(R.string.id_number,toUid));
        }

        if ("1".equals(isAddAttention)){
            tvFollow.setVisibility(View.GONE);
        }else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        //播放视频
        mediaPlayer = new MediaPlayer();//第1步：创建MediaPlayer对象
        // The surface may not exist yet while initView runs, so the display is attached in
        // surfaceCreated, separately from the data-source setup below.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(final SurfaceHolder holder) {

                mediaPlayer.setDisplay(holder);
            }
            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
        // With no URL the player is created but never given a source, so nothing plays and the
        // screen stays open until the close button is used.
        if (!TextUtils.isEmpty(videoUrl)){
            try {
                mediaPlayer.setDataSource(videoUrl);//第3步：指定播放的路径
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);//第4步：配置播放的模式
                // Preparation runs in the background; the prepared and completion listeners
                // registered next drive the rest of the flow.
                mediaPlayer.prepareAsync();//第5步：解码准备
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {//第6步：注册一个准备好了的监听器
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mediaPlayer.start();
                        // The coupon request is sent only from here, so it is posted only once a
                        // video has started playing.
                        setCouponUsed();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Goes through the overridden finish, which releases the player before
                        // closing.
                        MatchVideoActivity.this.finish();
                    }
                });
            } catch (IOException e) {
                // A setDataSource failure is only logged; the screen stays up with no playback.
                e.printStackTrace();
            }
        }

    }
    
    /**
     * Posts to the useCoupon endpoint with an empty parameter map, and both callbacks ignore the
     * result, so the screen shows nothing on success or failure.
     */
    private void setCouponUsed() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/Home.Novice/useCoupon");
    }

    @OnClick(R.id.follow_btn)
    public void addAttention(){
        // Sends the target uid from initAttentionParams; the button hides only when the parsed
        // code is the string "0", any other code shows the server's message, and onFail shows the
        // fixed failure text.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Gson jsonHelper = new Gson();
                // The callback data is cast to String and parsed as BaseBean JSON to read code and
                // msg.
                BaseBean baseBean = jsonHelper.fromJson((String) data, BaseBean.class);
                //成功
                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(MatchVideoActivity.this.getApplicationContext(), R.string.add_attention_success);
                    tvFollow.setVisibility(View.GONE);
                }else {
                    ToastUtils.showToast(MatchVideoActivity.this.getApplicationContext(), baseBean.getMsg());
                }
            }
            @Override
            public void onFail(Object data) {
                ToastUtils.showToast(MatchVideoActivity.this.getApplicationContext(), R.string.add_attention_fail);
            }
        }, "post", initAttentionParams(), "api/User.Attention/add");
    }

    @OnClick(R.id.head_img)
    public void onHeadClick(){
        // Opens the matched user's profile, passing toUid and a flag marking the start as coming
        // from a live room.
        Intent intent = new Intent(this, PersonalCenterActivity.class);
        intent.putExtra("toUid", toUid);
        intent.putExtra("isStartByLiveRoom", true);
        startActivity(intent);
    }

    @OnClick(R.id.close_img)
    public void exit(){
        this.finish();
    }

    /**
     * Overridden so every closing path, including the close button and playback completion,
     * releases the player first.
     */
    @Override
    public void finish() {
        releaseMediaPlayer();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Also releases here for destruction that skips finish; the null check in
        // releaseMediaPlayer makes a second call do nothing.
        releaseMediaPlayer();
        super.onDestroy();
    }

    /**
     * Releasing and then nulling the field makes repeated calls from finish and onDestroy
     * harmless.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private HashMap<String, String> initAttentionParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    /**
     * Runs on the main thread because it changes view visibility; keeps the follow button in step
     * with follow changes posted as AddAttentionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAddAttentionStatus(final AddAttentionEvent event) {
        if (event.isHasAttention()) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
        }
    }
}
