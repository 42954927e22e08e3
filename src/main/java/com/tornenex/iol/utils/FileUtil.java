package com.tornenex.iol.utils;

import com.tornenex.iol.MyApplication;

import java.io.File;

/**
 * Where a downloaded gift effect lives: gift/<id>/ for its files and gift/<id>.zip for the
 * archive, under the app's files folder.
 */
public class FileUtil {

    public static String getFileFoldByDownloadUrl(String requestId, String downloadUrl) {
        return new File(giftDir(), requestId).getAbsolutePath();
    }

    public static String getZipFileByDownloadUrl(String requestId, String downloadUrl) {
        return new File(giftDir(), requestId + ".zip").getAbsolutePath();
    }

    private static File giftDir() {
        return new File(MyApplication.getAppContext().getFilesDir(), "gift");
    }
}
