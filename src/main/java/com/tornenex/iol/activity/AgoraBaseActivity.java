/*
 * Base for call screens: it keeps an Agora RtcEngine and a dispatcher that passes every engine
 * event on to any number of RtcEventListener objects. Subclasses reach the engine through worker()
 * or rtcEngine() and join and leave channels through the Worker, which records the current channel
 * name in the EngineConfig returned by config(). Listeners register through event() and can be
 * added or removed at any time, since the same handler object is given to the engine when it is
 * built. Subclasses supply initUIandEvent and deInitUIandEvent.
 */
package com.tornenex.iol.activity;

import cn.tornenex.login.RtcEventListener;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the call screens: the RTC engine, its channel and the engine events, which go to the
 * listeners registered through event().
 */
public abstract class AgoraBaseActivity extends BaseActivity {

    /**
     * Written by the Worker on join and leave and read by callers through config().
     */
    private final EngineConfig mConfig = new EngineConfig();
    /**
     * Built with the activity and handed to the engine on creation, so listeners registered before
     * or after the engine exists receive the same events.
     */
    private final EngineEventHandler mEventHandler = new EngineEventHandler();
    private Worker mWorker;

    /**
     * Sets up the channel and the views, after onCreate.
     */
    protected abstract void initUIandEvent();

    /**
     * Leaves the channel, when the screen is destroyed.
     */
    protected abstract void deInitUIandEvent();

    public RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    public Worker worker() {
        // The first call creates the Worker and later calls return the same one.
        if (mWorker == null) {
            mWorker = new Worker();
        }
        return mWorker;
    }

    public EngineConfig config() {
        return mConfig;
    }

    public EngineEventHandler event() {
        return mEventHandler;
    }

    /**
     * The channel this screen is in.
     */
    public static class EngineConfig {
        public String channelName;
    }

    public class Worker {
        private RtcEngine mRtcEngine;

        public RtcEngine getRtcEngine() {
            // The engine is built on the first call only and kept; later calls return it
            // unchanged.
            if (mRtcEngine == null) {
                RtcEngineConfig config = new RtcEngineConfig();
                // The application context is passed rather than this activity.
                config.mContext = getApplicationContext();
                config.mAppId = getString(R.string.agora_app_id);
                // Every engine callback then goes through EngineEventHandler, which fans it out to
                // the listeners.
                config.mEventHandler = mEventHandler;
                mRtcEngine = RtcEngine.create(config);
            }
            return mRtcEngine;
        }

        /**
         * roomType "0" is a video call, any other a voice call.
         */
        public void setupChannel(String roomType, int clientRole, int channelProfile) {
            // getRtcEngine() is called first so the engine exists; the two mRtcEngine uses below
            // rely on that order.
            getRtcEngine().setChannelProfile(channelProfile);
            mRtcEngine.setClientRole(clientRole);
            // "0".equals also copes with a null roomType: "0" turns on video, while "1" or null
            // leaves the call audio only.
            if ("0".equals(roomType)) {
                mRtcEngine.enableVideo();
            }
        }

        public void joinChannel(String channel, int uid) {
            getRtcEngine().joinChannel(null, channel, "", uid);
            // The channel name is recorded as soon as joinChannel returns, before
            // onJoinChannelSuccess reports that the join worked.
            mConfig.channelName = channel;
        }

        public void leaveChannel(String channel) {
            getRtcEngine().leaveChannel();
            // Clearing the name after leaving means config().channelName is null whenever no
            // channel is joined through this Worker.
            mConfig.channelName = null;
        }
    }

    /**
     * Passes each engine event on to the registered listeners.
     */
    public static class EngineEventHandler extends IRtcEngineEventHandler {
        /**
         * A copy-on-write list lets listeners register or unregister from any thread, even from
         * inside a callback, while dispatch loops over a snapshot without a
         * ConcurrentModificationException.
         */
        private final List<RtcEventListener> mListeners = new CopyOnWriteArrayList<>();

        public void register(RtcEventListener listener) {
            // Duplicates are allowed: a listener registered twice gets each event twice, and one
            // unregister removes only one copy.
            mListeners.add(listener);
        }

        public void unregister(RtcEventListener listener) {
            mListeners.remove(listener);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Listeners are called one after another in the order they registered.
            for (RtcEventListener l : mListeners) l.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // The engine's onRejoinChannelSuccess goes to the listener's onReJoinChannelSuccess.
            for (RtcEventListener l : mListeners) l.onReJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            for (RtcEventListener l : mListeners) l.onLeaveChannel(stats);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (RtcEventListener l : mListeners) l.onUserJoined(uid, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (RtcEventListener l : mListeners) l.onUserOffline(uid, reason);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (RtcEventListener l : mListeners) l.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            for (RtcEventListener l : mListeners) l.onUserMuteVideo(uid, muted);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            for (RtcEventListener l : mListeners) l.onUserMuteAudio(uid, muted);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            for (RtcEventListener l : mListeners) l.onClientRoleChanged(oldRole, newRole);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            for (RtcEventListener l : mListeners) l.onRtcStats(stats);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            for (RtcEventListener l : mListeners) l.onLocalVideoStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            for (RtcEventListener l : mListeners) l.onRemoteVideoStats(stats);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            for (RtcEventListener l : mListeners) l.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onLastmileQuality(int quality) {
            for (RtcEventListener l : mListeners) l.onLastmileQuality(quality);
        }

        @Override
        public void onConnectionLost() {
            for (RtcEventListener l : mListeners) l.onConnectionLost();
        }

        @Override
        public void onError(int err) {
            for (RtcEventListener l : mListeners) l.onError(err);
        }
    }
}
