/*
 * Builds a full-width bottom dialog with three actions. Take-photo and select-photo each dismiss
 * the dialog, then start a PicAndVideoUtils flow using the crop size stored by setCropSize. Both
 * flows report through the one CallBack stored by setCallBack, so it must be set before the user
 * taps or the result is dropped. cropX and cropY stay 0 until setCropSize is called.
 */
package com.tornenex.iol.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.WindowManager;

import cn.tornenex.login.CallbackResult;

import com.tornenex.iol.R;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;

/**
 * Bottom sheet: take a photo or pick one from the album, cropped to the given size; the callback
 * gets the cropped picture's path or file URI. The camera's photo comes back through the
 * activity's onActivityResult, which hands it to SimpleRxGalleryFinal.
 */
public class SelectPhotoDialog extends Dialog {

    private final Activity activity;
    private float cropX;
    private float cropY;
    private CallBack callBack;

    public interface CallBack {
        void callBack(String url);
    }

    public SelectPhotoDialog(Activity activity) {
        super(activity, R.style.BottomDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_select_photo);
        // Window settings come after setContentView. They pin the dialog to the bottom edge at
        // full screen width, with its height taken from the content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // dismiss runs before the flow starts. The callbacks keep using the stored activity after
        // the dialog is gone.
        findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            takePhoto();
        });
        findViewById(R.id.tv_select_photo).setOnClickListener(v -> {
            dismiss();
            selectPhoto();
        });
    }

    public void setCropSize(float cropX, float cropY) {
        this.cropX = cropX;
        this.cropY = cropY;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void selectPhoto() {
        // Only the crop callback is used. Its result is passed on through toString, so whatever
        // object the album flow returns reaches the caller as text. The other callback is empty,
        // so nothing is reported through it.
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(activity, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void crop(Object crop) {
                if (callBack != null) {
                    callBack.callBack(crop.toString());
                }
            }

            @Override
            public void callBack(CallbackResult result) {
            }
        }, cropX, cropY);
    }

    private void takePhoto() {
        // The listener hands back the activity that will receive the camera result. Cancel and
        // error are left empty, so the caller hears nothing in those cases.
        PicAndVideoUtils.getInstatce().openCameraAndcCustomCropByXy(activity, new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return activity;
            }

            @Override
            public void onCropCancel() {
            }

            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                if (callBack != null) {
                    callBack.callBack(uri.toString());
                }
            }

            @Override
            public void onCropError(@NonNull String errorMessage) {
            }
        }, cropX, cropY);
    }
}
