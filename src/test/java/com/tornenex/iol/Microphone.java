package com.tornenex.iol;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's microphone for the app's recorder: Robolectric's MediaRecorder writes nothing, so on stop this one
 * writes the recording (silent AMR frames, as long as it ran) to the recorder's output file. A test class that
 * records voice takes it with @Config(shadows = Microphone.class).
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    private long mStart;

    @Implementation
    @Override
    protected void start() {
        super.start();
        mStart = android.os.SystemClock.uptimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(Gallery.amr(android.os.SystemClock.uptimeMillis() - mStart));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
