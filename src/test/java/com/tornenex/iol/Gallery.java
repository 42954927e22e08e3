package com.tornenex.iol;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The phone's media: files in its external storage, indexed in MediaStore as the media scanner does, for the pickers
 * (cn.finalteam.rxgalleryfinal and net.tn.selector stand-ins read MediaStore). Robolectric has no media provider, so
 * this one stands in for it under the "media" authority and answers their queries from the files put here.
 */
public class Gallery extends ContentProvider {
    private static Object sApp;
    private final List<ContentValues> mRows = new ArrayList<>();

    /** A JPEG of width x height pixels in one colour (0xRRGGBB), in the camera folder. */
    public static File putImage(String name, int width, int height, int rgb) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        ImageIO.write(image, "jpg", file);
        return put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/jpeg", 1, width, height, 0);
    }

    /** An MP4 of the given length in the camera folder (a file header only: nothing decodes video here). */
    public static File putVideo(String name, int seconds) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        write(file, new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
        return put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4", 3, 720, 1280, seconds * 1000);
    }

    /** An AMR voice recording of the given length (silent frames) in the recordings folder. */
    public static File putVoice(String name, int seconds) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RECORDINGS), name);
        write(file, amr(seconds * 1000L));
        return put(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, file, "audio/amr", 2, 0, 0, seconds * 1000);
    }

    /** AMR-NB: the magic, then one 32-byte 12.2 kbit/s frame per 20 ms. */
    static byte[] amr(long millis) {
        byte[] data = new byte[6 + (int) (millis / 20) * 32];
        System.arraycopy("#!AMR\n".getBytes(), 0, data, 0, 6);
        for (int i = 6; i < data.length; i += 32) data[i] = 0x3C;
        return data;
    }

    private static void write(File file, byte[] data) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    private static File put(Uri uri, File file, String mime, int type, int width, int height, int duration) {
        if (sApp != RuntimeEnvironment.getApplication()) {
            sApp = RuntimeEnvironment.getApplication();
            Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        row.put(MediaStore.MediaColumns.WIDTH, width);
        row.put(MediaStore.MediaColumns.HEIGHT, height);
        row.put(MediaStore.MediaColumns.DURATION, duration);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
        return file;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, mRows.size() + 1);
        row.put(MediaStore.MediaColumns.DATE_ADDED, mRows.size() + 1);
        mRows.add(row);
        return ContentUris.withAppendedId(uri, mRows.size());
    }

    /** The rows of the uri's kind (images, video, audio, or all files) that meet the selection, newest first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String kind = uri.getPathSegments().get(1);
        MatrixCursor cursor = new MatrixCursor(projection);
        List<ContentValues> rows = new ArrayList<>(mRows);
        rows.sort(Comparator.comparing((ContentValues r) -> r.getAsInteger(MediaStore.MediaColumns.DATE_ADDED)).reversed());
        for (ContentValues row : rows) {
            int type = row.getAsInteger(MediaStore.Files.FileColumns.MEDIA_TYPE);
            if (kind.equals("file") ? meets(row, selection) : kind.equals(new String[]{"", "images", "audio", "video"}[type])) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
        }
        return cursor;
    }

    /** The selections the pickers make: terms joined by AND, each "column = v", "column != 'v'" or "column IN (a, b)". */
    private static boolean meets(ContentValues row, String selection) {
        if (selection == null) return true;
        for (String term : selection.split(" AND ")) {
            String[] p = term.trim().split(" ", 3);
            String value = String.valueOf(row.get(p[0]));
            List<String> operand = new ArrayList<>();
            for (String v : p[2].replaceAll("[()']", "").split(",")) operand.add(v.trim());
            boolean in = operand.contains(value);
            if (p[1].equals("!=") == in) return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
