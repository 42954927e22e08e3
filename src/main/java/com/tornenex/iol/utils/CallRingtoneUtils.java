package com.tornenex.iol.utils;

import android.media.MediaPlayer;

import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;

/**
 * The call sounds: the looping ring while a call waits, and the one-shot hang-up, turn-on and
 * match tones. One player at a time; a new sound stops the last.
 */
public class CallRingtoneUtils {

    private static final CallRingtoneUtils instance = new CallRingtoneUtils();
    private MediaPlayer mediaPlayer;

    public static CallRingtoneUtils getInstance() {
        return instance;
    }

    public void playCallRingtone() {
        play(R.raw.call_ringtone, true, null);
    }

    public void playHangUp() {
        play(R.raw.hang_up, false, null);
    }

    /** The listener runs when the tone ends, e.g. to close the call screen. */
    public void playHangUp(MediaPlayer.OnCompletionListener listener) {
        play(R.raw.hang_up, false, listener);
    }

    public void playTurnOn() {
        play(R.raw.turn_on, false, null);
    }

    public void playMatchSuccessTip() {
        play(R.raw.match_success, false, null);
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void play(int resId, boolean loop, MediaPlayer.OnCompletionListener listener) {
        releaseMediaPlayer();
        mediaPlayer = MediaPlayer.create(MyApplication.getAppContext(), resId);
        if (mediaPlayer == null) {
            // sound can't be opened: the caller still goes on
            if (listener != null) {
                listener.onCompletion(null);
            }
            return;
        }
        mediaPlayer.setLooping(loop);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.start();
    }
}
