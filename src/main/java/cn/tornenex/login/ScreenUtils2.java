/*
 * Static helpers that read facts from the Android system for a given Context or Activity: display
 * size in pixels, network and call state, whether an activity can still be used, the app's package
 * and version, the device maker and a device id. Each method is a standalone call into a system
 * service, resource or the package manager and keeps no state, so they can be called in any order.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Screen, device, app and network facts.
 */
public class ScreenUtils2 {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads the size from the activity's default display through the window manager, while the
     * Context overload below reads the resources' display metrics.
     */
    public static Point getScreenSize(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point;
    }

    /**
     * {width, height} in pixels.
     */
    public static int[] getScreenSize(Context context) {
        // Index 0 holds the width and index 1 the height.
        return new int[]{getScreenWidth(context), getScreenHeight(context)};
    }

    /**
     * Full screen without a title, called before the layout is set.
     */
    public static void applyScreenLayout(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo() gives null when no network is active, and the null check turns
        // that case into false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A phone or voice/video call holds the audio.
     */
    public static boolean isInCall(Context context) {
        int mode = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode();
        // Both modes count as a call: MODE_IN_CALL for a telephony call and MODE_IN_COMMUNICATION
        // for a voice or video chat.
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    public static boolean isActivityAlive(Activity activity) {
        // A null activity, one that is finishing and one already destroyed all give false.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package fields, which is enough for the version name
            // and code.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package name is looked up, so a missing package is turned into an
            // unchecked exception instead of a checked one that every caller would have to handle.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static long getVersionCode(Context context) {
        // PackageInfo.versionCode is an int, widened here to long.
        return packageInfo(context).versionCode;
    }

    /**
     * Lower case, e.g. "oppo", "vivo".
     */
    public static String getManufacturer(Context context) {
        return Build.MANUFACTURER.toLowerCase();
    }

    /**
     * ANDROID_ID, or a new random id where the device has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null or empty, a new random UUID is made on each call, so in that
        // case two calls return different ids.
        return TextUtils.isEmpty(id) ? UUID.randomUUID().toString() : id;
    }
}
