/*
 * Shows an incoming invite screen with the sender's name, avatar and either a still image or a
 * looping video, then lets the user refuse or accept it. initData creates the MediaPlayer and
 * registers the SurfaceHolder callback before initContain reads the intent extras, so the player
 * exists both when the data source is set and when surfaceCreated attaches the display. Refusing
 * sends the sender's uid to the server and closes at once. Accepting only opens a dialog that
 * leads to the charge screen. The isPrepared flag, set once asynchronous preparation completes,
 * gates every start, pause and stop call across the lifecycle methods.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.LogUtils;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.view.BaseDialog;

import java.io.IOException;
import java.util.HashMap;

public class FakeInviteActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    private MediaPlayer mediaPlayer;
    private String strVideoUrl;
    @BindView(R.id.ivinvite_bg)
    ImageView ivinviteBg;
    @BindView(R.id.rl_invite_contain)
    RelativeLayout rlInvite;
    @BindView(R.id.iv_fake_icon)
    ImageView ivFakeIcon;
    @BindView(R.id.tv_fake_name)
    TextView tvFakeName;
    private BaseDialog dialog;
    /**
     * Sender uid taken from the intent; it is the only parameter of the refuse request.
     */
    private String toFromUid;
    /**
     * Stays false until onPrepared runs, and it also stays false when there is no video, so the
     * lifecycle methods never drive a player that was not prepared.
     */
    private boolean isPrepared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent window format lets the SurfaceView's video show through the window.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    public int initContentView() {
        return R.layout.activity_fake_invite;
    }

    @Override
    public void initData() {
        super.initData();

        dialog = new BaseDialog(FakeInviteActivity.this);
        // Clears the stored "is_pslcenter" flag each time the screen opens.
        AppPrefs.getInstance().putBoolean("is_pslcenter", false);
        mediaPlayer = new MediaPlayer();
        surfaceView.getHolder().addCallback(this);
        initContain();
    }

    /**
     * 取消的回调
     */
    @OnClick(R.id.refuse_tv)
    protected void setCancelInvite() {
        LogUtils.d("setCancelInvite() ====== ");
        // The request runs asynchronously, and its result is only logged: the activity has already
        // finished by the time it returns.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object o) {
                hideLoadingDialog();

            }

            @Override
            public void onSuccess(Object o) {
                String res = (String) o;
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(res, BaseBean.class);
                LogUtils.d("setCancelInvite() baseBean.getCode()= " + baseBean.getCode());
            }
        }, "post", initParams(), "api/Room.Live/refuseRecommendVideo");

        // Finishes without waiting for the server, so the refusal does not depend on the network.
        finish();
    }

    private HashMap<String, String> initParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toFromUid);
        return params;
    }

    /**
     * 同意的回调
     */
    @OnClick(R.id.agree_tv)
    protected void setAgreeInvite() {
        // Accepting never contacts the server here; it always shows the recharge prompt.
        showGoldLackDialog();

    }

    private void showGoldLackDialog() {
        // Only the positive button gets a listener: it opens ChargeActivity and closes this
        // screen, while the other button is left to the dialog's default handling.
        dialog.showCommonDialog("温馨提示", getString(R.string.charge_tips_by_gold_lack), "去充值", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FakeInviteActivity.this, ChargeActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void initContain() {
        Intent intent = getIntent();

        String nickName = intent.getStringExtra("fromuser_nickname");
        String iconUrl = intent.getStringExtra("fromuser_avatar");
        strVideoUrl = intent.getStringExtra("fromuser_video_url");
        toFromUid = intent.getStringExtra("fromuser_invite_form_touid");
        String strImgUrl = intent.getStringExtra("fromuser_image_url");

        // Each extra is applied only when non-empty, so missing extras leave the layout's defaults
        // in place.
        if (!TextUtils.isEmpty(nickName)) {
            tvFakeName.setText(nickName);
        }

        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.with(this).load(iconUrl).placeholder(R.mipmap.default_head).into(ivFakeIcon);
        }

        if (!TextUtils.isEmpty(strImgUrl)) {
            // The image is shown first; a valid video URL then hides it again, so the video takes
            // priority when both are present.
            ivinviteBg.setVisibility(View.VISIBLE);
            ImageLoader.with(this).load(strImgUrl).into(ivinviteBg);
        }
        if (!TextUtils.isEmpty(strVideoUrl)) {

            Uri uri = Uri.parse(strVideoUrl);
            if (uri != null) {

                ivinviteBg.setVisibility(View.GONE);

                try {
                    mediaPlayer.setDataSource(String.valueOf(uri));
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepareAsync returns immediately, and playback starts only in onPrepared,
                    // which also turns on looping.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {

                            isPrepared = true;
                            mediaPlayer.start();
                            mediaPlayer.setLooping(true);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // If the data source cannot be set, the still image is shown again so the
                    // screen is not left blank.
                    ivinviteBg.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onPause() {
        // MediaPlayer rejects pause and start in states before preparation, hence the isPrepared
        // check.
        if (isPrepared) {
            mediaPlayer.pause();
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        if (isPrepared) {
            mediaPlayer.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            // stop is skipped when preparation never finished, but release always runs so the
            // player's resources are freed.
            if (isPrepared) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }


    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        // Attaches the video output once the surface exists; playback started before this has no
        // display yet.
        mediaPlayer.setDisplay(surfaceHolder);

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
