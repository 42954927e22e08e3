/*
 * Holds at most one MediaPlayer. start first stops and releases any current player, then prepares
 * the new source asynchronously and starts it in the prepared callback. Completion, an error, and
 * a failure in setDataSource all end in playEndOrFail. playEndOrFail releases the player and
 * clears the field, so a later stop finds nothing to release.
 */
package com.tornenex.iol.voice;

import android.media.MediaPlayer;

import java.io.File;

/**
 * Plays one voice message at a time, from a local file or a URL.
 */
public class AudioPlayerUtil {
    private MediaPlayer mPlayer;

    public void start(String path, final MediaPlayer.OnCompletionListener listener) {
        stop();
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                // The caller's listener runs before the release, so it sees the player before it
                // is freed.
                playEndOrFail(true);
            }
        });
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playEndOrFail(false);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            playEndOrFail(false);
        }
    }

    public void startPlay(File file) {
        start(file.getAbsolutePath(), null);
    }

    public void startPlay(String url) {
        start(url, null);
    }

    public void stop() {
        // stop is skipped for a player that is still preparing or already finished; release alone
        // ends those.
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        playEndOrFail(false);
    }

    /**
     * Playback ended (true) or was stopped or failed (false): the player is released.
     */
    public void playEndOrFail(boolean isEnd) {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
