/*
 * Each start creates a MediaRecorder that writes AMR-NB from the microphone into a new file, then
 * posts mProgress on the main looper. mProgress reports level and elapsed time and reposts itself
 * until the recorder is gone. stop and cancel both go through release, which removes the progress
 * callback, stops and frees the recorder, and notes in mStopError whether MediaRecorder.stop
 * threw. stop then either reports the file, or, if stopping failed, deletes it and reports the
 * error. cancel always deletes the file. start does not end a recording in progress, so each start
 * is paired with stop or cancel.
 */
package com.tornenex.iol.voice;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/**
 * Records voice messages as AMR files in one folder. While recording the listener hears the level
 * and the elapsed time every 100 ms; stop hands over the file, cancel deletes it.
 */
public class AudioRecorderUtil {
    private final String mFolder;
    /**
     * Main-looper handler, so onProgress runs on the UI thread whichever thread called start.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private OnAudioStatusUpdateListener mListener;
    /**
     * Set by release when MediaRecorder.stop threw, and read by stop right after release.
     */
    private RuntimeException mStopError;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mRecorder == null) {
                return;
            }
            if (mListener != null) {
                int amplitude = mRecorder.getMaxAmplitude();
                // Turns the peak amplitude since the previous call into decibels: 1000 gives 20 ×
                // log10(1000) = 60. Values 0 and 1 give 0, which keeps log10(0) out.
                double db = amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
                mListener.onProgress(db, getSumTime());
            }
            // Reposts every 100 ms. If a run was already queued, the null check above ends the
            // loop once release has cleared mRecorder.
            mHandler.postDelayed(this, 100);
        }
    };

    public AudioRecorderUtil(String folder) {
        mFolder = folder;
        new File(folder).mkdirs();
    }

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener listener) {
        mListener = listener;
    }

    public void start() {
        // Naming the file by the current time in ms gives recordings started in different
        // milliseconds distinct files.
        start(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Records to folder/name.amr.
     */
    public void start(String name) {
        mFilePath = mFolder + File.separator + name + ".amr";
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            // MediaRecorder requires this order: source, format, encoder and output file, then
            // prepare, then start.
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // release also calls stop on a recorder that never started. The exception is caught
            // and only sets mStopError, which the next release clears.
            release();
            if (mListener != null) {
                mListener.onError(e);
            }
            return;
        }
        // The start time is taken only after start succeeded, so getSumTime counts from the real
        // beginning of the recording.
        mStartTime = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onStart();
        }
        mHandler.post(mProgress);
    }

    /**
     * Ends the recording and hands over the file; does nothing when not recording.
     */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        release();
        // When stopping failed, the file is removed and the listener gets onError instead of
        // onStop.
        if (mStopError != null) {
            new File(mFilePath).delete();
            if (mListener != null) {
                mListener.onError(mStopError);
            }
            return;
        }
        if (mListener != null) {
            mListener.onStop(mFilePath);
        }
    }

    public void cancel() {
        if (mRecorder == null) {
            return;
        }
        release();
        new File(mFilePath).delete();
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    /**
     * Milliseconds since the recording started.
     */
    public long getSumTime() {
        // Only meaningful after a successful start. mStartTime keeps the last start's value after
        // the recording ends.
        return SystemClock.uptimeMillis() - mStartTime;
    }

    private void release() {
        // The callback is removed first, so no progress report reaches a recorder that is being
        // freed.
        mHandler.removeCallbacks(mProgress);
        mStopError = null;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped right after start: no audio was written.
            mStopError = e;
        }
        // The recorder is released whether or not stop threw, so the native recorder is always
        // freed.
        mRecorder.release();
        mRecorder = null;
    }

    public interface OnAudioStatusUpdateListener {
        void onStart();

        void onProgress(double db, long time);

        void onStop(String filePath);

        void onError(Exception e);

        void onCancel();
    }
}
