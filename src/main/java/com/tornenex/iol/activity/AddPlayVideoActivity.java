/*
 * Plays one video in a JCVideoPlayerStandard view, taking the video URL and cover URL from the
 * launching intent and loading the cover as the thumbnail.
 */
package com.tornenex.iol.activity;

import butterknife.BindView;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AddPlayVideoActivity extends BaseActivity {

    @BindView(R.id.video_player)
    JCVideoPlayerStandard videoPlayer;

    private String videoSelect;
    private String videoCoberUrl;

    @Override
    protected void getBundleData() {
        super.getBundleData();
        videoSelect = getIntent().getStringExtra("video_select_url");
        videoCoberUrl = getIntent().getStringExtra("video_cober_url");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_play_video;
    }

    @Override
    public void initData() {
        super.initData();
        // Uses the normal screen layout, with an empty title as the extra argument.
        videoPlayer.setUp(videoSelect, JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, new Object[]{""});
        ImageLoader.with(this)
                .load(videoCoberUrl)
                .into(videoPlayer.thumbImageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player and drops the reference when the screen is destroyed.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
    }
}
