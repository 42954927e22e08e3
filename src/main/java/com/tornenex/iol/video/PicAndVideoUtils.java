package com.tornenex.iol.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.MediaResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The app's way to the picker: images or videos from the device, the camera, and crops to a given
 * size. Picks come back as MediaResult (several) or CallbackResult (one); a crop as its file.
 */
public class PicAndVideoUtils {
    private static final PicAndVideoUtils INSTANCE = new PicAndVideoUtils();

    public static PicAndVideoUtils getInstatce() {
        return INSTANCE;
    }

    public void openImageMultiSelect(Activity activity, final MultiCallBack callBack, int maxSize) {
        openMultiSelect(activity, false, maxSize, callBack);
    }

    public void customMultiSelectPic(Activity activity, int maxSize, MultiCallBack callBack) {
        openMultiSelect(activity, false, maxSize, callBack);
    }

    public void openVideoMultiSelect(Activity activity, int maxSize, MultiCallBack callBack, int type) {
        openMultiSelect(activity, true, maxSize, callBack);
    }

    public void openImageSingleSelect(Activity activity, SingleCallBack callBack, int type) {
        openSingleSelect(activity, false, callBack);
    }

    public void openVideoSingleSelect(Activity activity, SingleCallBack callBack) {
        openSingleSelect(activity, true, callBack);
    }

    /**
     * The photo comes back to the activity's onActivityResult (RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE).
     */
    public void openCamera(Activity activity) {
        RxGalleryFinalApi.openZKCamera(activity);
    }

    /**
     * One image, cropped to cropX x cropY; crop() gets the path of the cropped file.
     */
    public void openAndCropByCustomXY(final Activity activity, final SingleCallBack callBack, final float cropX, final float cropY) {
        RxGalleryFinalApi.openMultiSelect(activity, false, 1, new RxGalleryFinalApi.MediaCallback() {
            @Override
            public void onPicked(List<MediaBean> list) {
                File file = crop(activity, list.get(0).getPath(), (int) cropX, (int) cropY);
                if (file != null) {
                    callBack.crop(file.getPath());
                }
            }
        });
    }

    /**
     * A photo from the camera, cropped to cropX x cropY; the activity hands its result to
     * SimpleRxGalleryFinal, which tells the listener.
     */
    public void openCameraAndcCustomCropByXy(Activity activity, SimpleRxGalleryFinal.RxGalleryFinalCropListener listener, float cropX, float cropY) {
        SimpleRxGalleryFinal.get().init(listener, (int) cropX, (int) cropY);
        RxGalleryFinalApi.openZKCamera(activity);
    }

    /**
     * Writes the image at path, shrunk to fit width x height, to outPath (PNG for a .png name).
     */
    public static void sizeCompress(String path, String outPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width || options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        save(BitmapFactory.decodeFile(path, options), new File(outPath));
    }

    /**
     * The middle of the image at the cropX:cropY ratio, scaled to cropX x cropY, as a new cache
     * file; null when the image can't be read.
     */
    static File crop(Activity activity, String path, int cropX, int cropY) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int width = Math.min(source.getWidth(), source.getHeight() * cropX / cropY);
        int height = width * cropY / cropX;
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        File file = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        return save(Bitmap.createScaledBitmap(cropped, cropX, cropY, true), file) ? file : null;
    }

    private static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void openMultiSelect(Activity activity, boolean video, int maxSize, final MultiCallBack callBack) {
        RxGalleryFinalApi.openMultiSelect(activity, video, maxSize, new RxGalleryFinalApi.MediaCallback() {
            @Override
            public void onPicked(List<MediaBean> list) {
                callBack.callBack(new MediaResult(list, false));
            }
        });
    }

    private void openSingleSelect(Activity activity, boolean video, final SingleCallBack callBack) {
        RxGalleryFinalApi.openMultiSelect(activity, video, 1, new RxGalleryFinalApi.MediaCallback() {
            @Override
            public void onPicked(List<MediaBean> list) {
                MediaBean bean = list.get(0);
                ImageCropBean media = new ImageCropBean();
                media.setPath(bean.getPath());
                media.setThumbnailBigPath(bean.getThumbnailBigPath());
                media.setMimeType(bean.getMimeType());
                media.setWidth(bean.getWidth());
                media.setHeight(bean.getHeight());
                media.setDuration(bean.getDuration());
                callBack.callBack(new CallbackResult(media, false, false));
            }
        });
    }

    public interface MultiCallBack {
        void callBack(MediaResult result);
    }

    public interface SingleCallBack {
        void callBack(CallbackResult result);

        /**
         * The path of the cropped image.
         */
        void crop(Object result);
    }
}
