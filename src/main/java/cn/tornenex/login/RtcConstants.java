package cn.tornenex.login;

/**
 * RTC engine settings shared by the call screens.
 */
public class RtcConstants {
    // the engine's channel profiles: communication, live broadcasting, game, cloud gaming
    public static final int[] CHANNEL_PROFILES = {0, 1, 2, 3};
}
