package cn.tornenex.login;

import android.content.Context;

/**
 * The signed-in user's values (uid, token, profile, wallet), dropped on logout.
 */
public class UserPrefs extends AppPrefs {
    private static UserPrefs sInstance;

    private UserPrefs() {
        super("user_prefs");
    }

    public static synchronized UserPrefs getInstance() {
        if (sInstance == null) {
            sInstance = new UserPrefs();
        }
        return sInstance;
    }

    public void clear(Context context) {
        prefs().edit().clear().apply();
    }
}
