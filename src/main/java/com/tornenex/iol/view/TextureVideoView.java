/*
 * Couples a MediaPlayer to this TextureView's surface. openVideo creates and prepares a player
 * whenever a URI is set. onSurfaceTextureAvailable either gives the new surface to that player or,
 * if there is no player, opens the video. mPrepared and mWantPlay let start be called at any time:
 * before preparation it only records the wish, and the prepared callback starts playback.
 * Destroying the surface releases the player, and the next available surface reopens the same URI.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Video player drawn on a TextureView, so it can sit in scrolling lists. start before the video is
 * ready makes it play as soon as it is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private Uri mUri;
    private Surface mSurface;
    private MediaPlayer mPlayer;
    /**
     * True only between the prepared callback and the next release. It guards calls that are not
     * allowed on an unprepared player.
     */
    private boolean mPrepared;
    /**
     * Survives release, so a video whose surface was destroyed while playing starts again once
     * reopened. Only pause and stopPlayback clear it.
     */
    private boolean mWantPlay;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        openVideo();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /** The player prepares as soon as there is a video; the picture goes to the surface once there is one. */
    private void openVideo() {
        if (mUri == null || mUri.toString().isEmpty()) {
            return;
        }
        // Any earlier player is released first, so a new URI replaces the old video and resets
        // mPrepared.
        release();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(getContext(), mUri);
            // Without a surface the player still prepares. onSurfaceTextureAvailable attaches the
            // surface later.
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.setOnPreparedListener(mp -> {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // The outside listener runs first and may call start itself. The isPlaying check
                // keeps playback from being started twice.
                if (mWantPlay && !mp.isPlaying()) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    public void start() {
        mWantPlay = true;
        if (mPrepared) {
            mPlayer.start();
        }
    }

    public void pause() {
        mWantPlay = false;
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    public boolean isPlaying() {
        // mPrepared is checked first, so an unprepared or released player is never queried.
        return mPrepared && mPlayer.isPlaying();
    }

    public void stopPlayback() {
        mWantPlay = false;
        release();
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        } else {
            openVideo();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        mSurface.release();
        mSurface = null;
        // Returning true tells TextureView it may release the SurfaceTexture, since nothing here
        // draws to it any more.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
