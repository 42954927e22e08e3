// Stand-in for RxGalleryFinal's entry point (not served): takes a photo with the camera app, or lists the images or
// videos in the device's storage (MediaStore), lets the user tick some and hands them back. Working replacement.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class RxGalleryFinalApi {
    /** Request code of the camera; the photo is written to fileImagePath. */
    public static final int TAKE_IMAGE_REQUEST_CODE = 19001;
    /** Longest side of the smaller copy made of each picked image. */
    private static final int THUMBNAIL_SIZE = 1280;

    /** The file of the last photo asked of the camera. */
    public static File fileImagePath;

    public interface MediaCallback {
        void onPicked(List<MediaBean> list);
    }

    /** Opens the camera app; the result comes to the activity's onActivityResult with TAKE_IMAGE_REQUEST_CODE. */
    public static void openZKCamera(Activity activity) {
        fileImagePath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileImagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_IMAGE_REQUEST_CODE);
    }

    /** Lists the device's images (or videos), newest first, for up to maxSize to be ticked; OK hands them back. */
    public static void openMultiSelect(Activity activity, boolean video, int maxSize, MediaCallback callback) {
        List<MediaBean> all = query(activity, video);
        String[] names = new String[all.size()];
        boolean[] checked = new boolean[all.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = new File(all.get(i).getPath()).getName();
        }
        new AlertDialog.Builder(activity)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                    int count = 0;
                    for (boolean b : checked) {
                        count += b ? 1 : 0;
                    }
                    if (isChecked && count > maxSize) {
                        checked[which] = false;
                        ((AlertDialog) dialog).getListView().setItemChecked(which, false);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    List<MediaBean> picked = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            picked.add(video ? all.get(i) : thumbnail(activity, all.get(i)));
                        }
                    }
                    if (!picked.isEmpty()) {
                        callback.onPicked(picked);
                    }
                })
                .show();
    }

    private static List<MediaBean> query(Activity activity, boolean video) {
        List<MediaBean> list = new ArrayList<>();
        Uri uri = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                video ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns.SIZE};
        try (Cursor c = activity.getContentResolver().query(uri, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                MediaBean bean = new MediaBean();
                bean.setPath(c.getString(0));
                bean.setThumbnailBigPath(c.getString(0));
                bean.setMimeType(c.getString(1));
                bean.setWidth(c.getInt(2));
                bean.setHeight(c.getInt(3));
                if (video) {
                    bean.setDuration(c.getInt(4));
                }
                list.add(bean);
            }
        }
        return list;
    }

    /** Writes a copy no larger than THUMBNAIL_SIZE into the cache; a small or unreadable image stays as it is. */
    private static MediaBean thumbnail(Activity activity, MediaBean bean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bean.getWidth(), bean.getHeight()) / options.inSampleSize > THUMBNAIL_SIZE) {
            options.inSampleSize *= 2;
        }
        if (options.inSampleSize == 1) {
            return bean;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(bean.getPath(), options);
        if (bitmap == null) {
            return bean;
        }
        File file = new File(activity.getCacheDir(), "thumb_" + new File(bean.getPath()).getName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            bean.setThumbnailBigPath(file.getPath());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bitmap.recycle();
        }
        return bean;
    }
}
