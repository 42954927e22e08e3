// Stand-in for the Agora RTC 4.x engine (the served 4.2.6 jar needs native libraries a JVM can't load). Plain: there
// is no media engine, so nothing is captured, sent or shown; the local settings calls are accepted (0), joining a
// channel fails (ERR_FAILED, no event follows) and the connection state stays disconnected.
package io.agora.rtc2;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

public class RtcEngine {
    /** Connection state "disconnected". */
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    /** General failure. */
    public static final int ERR_FAILED = -1;

    private static RtcEngine sInstance;

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (sInstance == null) {
            sInstance = new RtcEngine();
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        sInstance = null;
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        return ERR_FAILED;
    }

    public int leaveChannel() {
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int getConnectionState() {
        return CONNECTION_STATE_DISCONNECTED;
    }
}
