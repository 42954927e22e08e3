/*
 * Mirrors an asset folder tree into a directory on disk. copyAssets lists a path. An entry with
 * children is treated as a folder and recursed into; any other entry is streamed to a file unless
 * that file already exists. copyDefaultAssets applies this to bg_seg_green under the app's
 * external files directory.
 */
package cn.tornenex.login;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies asset folders to local files, where the beauty renderer reads them.
 */
public class AssetCopier {

    /**
     * Copies the files and subfolders of assetPath into dir; existing files are kept.
     */
    public static void copyAssets(Context context, File dir, String assetPath) {
        AssetManager assets = context.getAssets();
        try {
            String[] names = assets.list(assetPath);
            // An empty or unknown asset path returns before mkdirs, so no empty target folder is
            // created.
            if (names == null || names.length == 0) {
                return;
            }
            dir.mkdirs();
            for (String name : names) {
                String path = assetPath + "/" + name;
                File out = new File(dir, name);
                String[] children = assets.list(path);
                // Asset listing cannot tell an empty folder from a file, so only entries that have
                // children recurse, and everything else is opened as a file.
                if (children != null && children.length > 0) {
                    copyAssets(context, out, path);
                } else if (!out.exists()) {
                    // try-with-resources closes both streams even when a read or write fails
                    // partway through the file.
                    try (InputStream in = assets.open(path); OutputStream os = new FileOutputStream(out)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            os.write(buffer, 0, n);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // Errors are only printed and the caller gets no signal; the remaining entries at this
            // level are not copied.
            e.printStackTrace();
        }
    }

    /**
     * The green-screen backgrounds beside the samples.
     */
    public static void copyDefaultAssets(Context context) {
        copyAssets(context, new File(context.getExternalFilesDir(null), "bg_seg_green"), "bg_seg_green");
    }
}
