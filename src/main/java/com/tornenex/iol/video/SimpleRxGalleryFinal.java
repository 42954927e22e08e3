/*
 * Holds one pending camera crop request. init stores the listener and the target size. The
 * activity must forward its results to onActivityResult, which crops the photo the library saved
 * and reports success, cancel or error. The listener is cleared before reporting, so each init
 * gets at most one answer, and later results are ignored until the next init.
 */
package com.tornenex.iol.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;

import java.io.File;

/**
 * Crops the camera's photo for PicAndVideoUtils.openCameraAndcCustomCropByXy: the activity passes
 * its results here and the listener hears the cropped file.
 */
public class SimpleRxGalleryFinal {
    private static final SimpleRxGalleryFinal INSTANCE = new SimpleRxGalleryFinal();
    private RxGalleryFinalCropListener mListener;
    private int mCropX;
    private int mCropY;

    public static SimpleRxGalleryFinal get() {
        return INSTANCE;
    }

    void init(RxGalleryFinalCropListener listener, int cropX, int cropY) {
        mListener = listener;
        mCropX = cropX;
        mCropY = cropY;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, or results with no pending request, are ignored, so the activity
        // can forward every result here.
        if (requestCode != RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE || mListener == null) {
            return;
        }
        RxGalleryFinalCropListener listener = mListener;
        mListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCropCancel();
            return;
        }
        // fileImagePath is the library's path for the photo the camera wrote; crop cuts its middle
        // at the mCropX:mCropY ratio, scales it to that size into the activity's cache and returns
        // null if the image can't be decoded.
        File file = PicAndVideoUtils.crop(listener.getSimpleActivity(), RxGalleryFinalApi.fileImagePath.getPath(), mCropX, mCropY);
        if (file == null) {
            listener.onCropError("无法读取照片");
        } else {
            listener.onCropSuccess(Uri.fromFile(file));
        }
    }

    public interface RxGalleryFinalCropListener {
        @NonNull
        Activity getSimpleActivity();

        void onCropCancel();

        void onCropSuccess(@Nullable Uri uri);

        void onCropError(@NonNull String errorMessage);
    }
}
