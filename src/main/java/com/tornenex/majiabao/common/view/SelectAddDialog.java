/*
 * Shows a bottom sheet dialog with a cancel action and a send-video action, and hides the
 * send-photo action. Tapping send video hands the decision to the registered listener without
 * closing the dialog. Two private helpers wrap the gallery-and-crop and camera-and-crop flows, and
 * each passes the resulting location as a string to the registered CallBack.
 */
package com.tornenex.majiabao.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.tornenex.login.CallbackResult;

import com.tornenex.majiabao.common.R;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;

public class SelectAddDialog extends Dialog {
    private FragmentActivity activity;
    private PermissionUtils permissionUtils;
    private OnSendCircleListener circleListener;
    private OnSendVideoListener sendVideoListener;
    private float cropX;
    private float cropY;
    private CallBack callBack;

    public SelectAddDialog(@NonNull FragmentActivity context) {
        // The host must be a FragmentActivity, since the media helpers and permission utility are
        // given that activity.
        super(context, R.style.custom_dialog);
        activity = context;
        permissionUtils = new PermissionUtils(activity);
        // Taps outside the sheet do not close it. Only the cancel action or a back press closes
        // it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_add_view);
        Window win = this.getWindow();
        // Pins the window to the bottom of the screen, and the 0.2 dim below darkens the content
        // behind only lightly.
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.2f;
        win.setAttributes(params);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_send_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens without a listener, and the dialog stays open either way, so the
                // listener must dismiss it if needed.
                if (sendVideoListener != null) {
                    sendVideoListener.setSendVideo();
                }
            }
        });
        // The photo action shares this layout but is removed here, so only cancel and send video
        // are shown.
        findViewById(R.id.tv_send_photo).setVisibility(View.GONE);
    }

    private void openSelectPhoto() {
        // The crop shape comes from cropX and cropY. The cropped result reaches the CallBack
        // through its toString form.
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

    private void goTakePhoto() {
        // Opens the camera and crops with the same cropX and cropY. Cancel and error are ignored,
        // so the CallBack fires only on success.
        PicAndVideoUtils.getInstatce().openCameraAndcCustomCropByXy(activity, new SimpleRxGalleryFinal.RxGalleryFinalCropListener() {
            @Override
            public void onCropSuccess(@Nullable Uri uri) {
                if (callBack != null) {
                    callBack.callBack(uri.toString());
                }
            }

            @Override
            public void onCropCancel() {

            }

            @Override
            public void onCropError(@NonNull String errorMessage) {

            }

            @NonNull
            @Override
            public Activity getSimpleActivity() {
                return activity;
            }
        }, cropX, cropY);
    }

    public void setOnSendCircleListener(OnSendCircleListener circleListener) {
        this.circleListener = circleListener;
    }

    public void setOnSendVideoListener(OnSendVideoListener sendVideoListener) {
        this.sendVideoListener = sendVideoListener;
    }

    /**
     * Receives the string form of whichever crop result arrives. If no CallBack is set, results
     * are dropped.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnSendCircleListener {
        void setFriendCircle();
    }

    public interface OnSendVideoListener {
        void setSendVideo();
    }

    public interface CallBack {
        void callBack(String url);
    }
}
