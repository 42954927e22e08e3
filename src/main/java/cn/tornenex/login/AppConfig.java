package cn.tornenex.login;

/**
 * App-wide state shared between screens while the process lives.
 */
public class AppConfig {
    public static String deviceId = "";
    /** 1 avatar, 3 cover: what the picked image is for. */
    public static int uploadType;
    public static String pushTag = "";
    public static String notificationTag = "";
    public static boolean isFirstRecharge;
    public static boolean firstChargeShowing;
    /** Blocks the call popups on the nearby page. */
    public static boolean callSuppressed;

    // A hidden screen resumes its video on "hidden_onresume" while its page is the current one.
    public static final String HIDDEN_ON_RESUME_TAG = "hidden_onresume";
    public static final String ON_RESUME_VALUE = "hidden_onresume";
    public static String liveRoomFlag = "live_room";
    public static String currentRoomFlag = "live_room";
    public static String videoTabTag = "video";
    public static String currentTabTag = "video";
    public static String foregroundState = "foreground";
    public static String appState = "foreground";
    public static String burnPage = "burn";
    public static String currentPage = "burn";
    public static String hiddenOnResumeState = "hidden_onresume";
    public static String currentState = "hidden_onresume";
}
