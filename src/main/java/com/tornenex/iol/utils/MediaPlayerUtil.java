package com.tornenex.iol.utils;

import android.media.MediaPlayer;
import android.widget.ProgressBar;

/**
 * Plays one voice url at a time; the callback runs when a playback ends.
 */
public class MediaPlayerUtil {

    public interface CallBack {
        void onComplete();
    }

    public MediaPlayer mediaPlayer = new MediaPlayer();
    private ProgressBar progressBar;
    private CallBack callBack;
    private String currentUrl;
    private boolean prepared;

    public MediaPlayerUtil(ProgressBar progressBar) {
        this.progressBar = progressBar;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (callBack != null) {
                    callBack.onComplete();
                }
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                progressBar.setMax(mp.getDuration());
                mp.start();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Loads url in the background; it starts once loaded. */
    public void playUrl(String url) {
        prepared = false;
        currentUrl = url;
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            currentUrl = null;
            e.printStackTrace();
        }
    }

    /** Same as playUrl, but keeps the position when url is already loaded. */
    public void playUrl2(String url) {
        if (!url.equals(currentUrl)) {
            playUrl(url);
        }
    }

    /** Resumes, once the url is loaded. */
    public void play() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    public void release() {
        mediaPlayer.release();
    }
}
