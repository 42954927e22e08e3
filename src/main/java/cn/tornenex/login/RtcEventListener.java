/*
 * Lets a call screen receive the RTC engine's channel, user, media, quality, streaming and error
 * events through one interface. An implementer must supply every method, as none has a default.
 * The stats callbacks take the engine's own IRtcEngineEventHandler types, while the rest carry
 * plain ids, codes and flags.
 */
package cn.tornenex.login;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * The RTC engine's channel events, forwarded to a call screen.
 */
public interface RtcEventListener {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onReJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * onLeaveChannel and onRtcStats take the same RtcStats type, so one handler can show either.
     */
    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onUserMuteVideo(int uid, boolean muted);

    void onUserMuteAudio(int uid, boolean muted);

    void onClientRoleChanged(int oldRole, int newRole);

    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onLastmileQuality(int quality);

    void onStreamPublished(String url, int error);

    void onRtmpStreamingState(String url, int state, int errCode);

    void onConnectionLost();

    void onError(int err);
}
