/*
 * Singleton that measures and empties the app's internal and external cache directories by walking
 * them recursively. getTotalCacheSize sums the file lengths and formats the total in the largest
 * unit that keeps the value under 1024. clearCache deletes the contents of both directories but
 * keeps the directories themselves.
 */
package cn.tornenex.login;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external): their size, and clearing them.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public int getVersionCode(Context context) {
        return (int) ScreenUtils2.getVersionCode(context);
    }

    /**
     * E.g. "0.0B", "12.3KB", "4.5MB".
     */
    public String getTotalCacheSize(Context context) {
        // A missing external cache directory counts as 0 through the null check in size().
        double size = size(context.getCacheDir()) + size(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // The value is divided while it is at least 1024 and a larger unit remains: 5,000,000
        // bytes becomes 4882.8 KB, then 4.77 MB, printed as "4.8MB". Totals beyond that stay in
        // GB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    public void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // The directory entry's own length is counted too; listFiles returns null for plain files,
        // which ends the recursion.
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    private void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child is emptied before it is deleted because File.delete fails on a
                // non-empty directory; failed deletes are ignored.
                delete(child);
                child.delete();
            }
        }
    }
}
