// Stand-in for the Agora RTC 4.x engine (the served 4.2.6 jar needs native libraries a JVM can't load). There is no
// media: nothing is captured, sent or rendered. Channels are kept among the engines of this process: a join answers
// onJoinChannelSuccess, and the engines in one channel are told of each other (onUserJoined, onFirstRemoteVideoDecoded
// for an engine with video on, onUserMuteVideo/onUserMuteAudio, onUserOffline on leave), each on the main looper, as
// the SDK raises them on its own thread. So a test can join a channel as the other side of a call, under its uid. It keeps
// the beauty options it is given.
package io.agora.rtc2;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    /** The engine is in a channel already. */
    public static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    /** onUserOffline reason: the user left. */
    public static final int USER_OFFLINE_QUIT = 0;

    private static final Map<String, List<RtcEngine>> sChannels = new HashMap<>();
    private static RtcEngine sLast;

    private final IRtcEngineEventHandler mHandler;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private String mChannel;
    private int mUid;
    private BeautyOptions mBeauty;
    private boolean mVideo, mVideoMuted, mAudioMuted, mSpeakerphone, mFrontCamera = true;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        sLast = new RtcEngine(config.mEventHandler);
        return sLast;
    }

    /** Releases the engine created last: it leaves its channel. */
    public static synchronized void destroy() {
        if (sLast != null) {
            sLast.leaveChannel();
            sLast = null;
        }
    }

    public int enableVideo() {
        mVideo = true;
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
        synchronized (RtcEngine.class) {
            if (mChannel != null) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            mChannel = channelName;
            mUid = uid;
            List<RtcEngine> others = peers();
            List<RtcEngine> members = sChannels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                sChannels.put(channelName, members);
            }
            members.add(this);
            raise(this, () -> mHandler.onJoinChannelSuccess(channelName, uid, 0));
            for (RtcEngine other : others) {
                meet(this, other);
                meet(other, this);
            }
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (mChannel == null) {
                return 0;
            }
            for (RtcEngine other : peers()) {
                raise(other, () -> other.mHandler.onUserOffline(mUid, USER_OFFLINE_QUIT));
            }
            sChannels.get(mChannel).remove(this);
            mChannel = null;
            raise(this, () -> mHandler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        }
        return 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        mBeauty = enabled ? options : null;
        return 0;
    }

    /** Stand-in only (the SDK has no such query): the beauty options in effect, null when off. */
    public BeautyOptions getBeautyEffectOptions() {
        return mBeauty;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int switchCamera() {
        mFrontCamera = !mFrontCamera;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        synchronized (RtcEngine.class) {
            mVideoMuted = muted;
            for (RtcEngine other : peers()) {
                raise(other, () -> other.mHandler.onUserMuteVideo(mUid, muted));
            }
        }
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (RtcEngine.class) {
            mAudioMuted = muted;
            for (RtcEngine other : peers()) {
                raise(other, () -> other.mHandler.onUserMuteAudio(mUid, muted));
            }
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        mSpeakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return mSpeakerphone;
    }

    /** Stand-in only (the SDK has no such query): which camera the engine would capture from. */
    public boolean isFrontCamera() {
        return mFrontCamera;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int getConnectionState() {
        return mChannel == null ? CONNECTION_STATE_DISCONNECTED : CONNECTION_STATE_CONNECTED;
    }

    /** The other engines in this engine's channel. */
    private List<RtcEngine> peers() {
        List<RtcEngine> list = new ArrayList<>();
        List<RtcEngine> members = mChannel == null ? null : sChannels.get(mChannel);
        if (members != null) {
            for (RtcEngine e : members) {
                if (e != this) list.add(e);
            }
        }
        return list;
    }

    /** Tells engine "to" that "from" is in the channel, with its video and mute state. */
    private static void meet(RtcEngine to, RtcEngine from) {
        int uid = from.mUid;
        boolean video = from.mVideo && !from.mVideoMuted, audioMuted = from.mAudioMuted;
        raise(to, () -> {
            to.mHandler.onUserJoined(uid, 0);
            if (video) to.mHandler.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
            if (audioMuted) to.mHandler.onUserMuteAudio(uid, true);
        });
    }

    private static void raise(RtcEngine to, Runnable event) {
        if (to.mHandler != null) to.mMain.post(event);
    }
}
