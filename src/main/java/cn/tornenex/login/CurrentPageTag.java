package cn.tornenex.login;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Which page is in front, under the key "CTAG": the page's class name + "0", "noneActivity" when
 * the page went away, "" before any page.
 */
public class CurrentPageTag {
    private static final CurrentPageTag INSTANCE = new CurrentPageTag();
    private final Map<String, String> mTags = new HashMap<>();

    public static CurrentPageTag getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        String tag = mTags.get(key);
        return tag == null ? "" : tag;
    }

    public void setCurrentPage(Activity activity) {
        mTags.put("CTAG", activity.getClass().getSimpleName() + "0");
    }

    /**
     * Only while this page is the one marked: the next page may be marked already.
     */
    public void clearCurrentPage(Activity activity) {
        if (get("CTAG").equals(activity.getClass().getSimpleName() + "0")) {
            mTags.put("CTAG", "noneActivity");
        }
    }
}
