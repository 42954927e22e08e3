/*
 * Reuses the add-sheet layout as a per-user actions sheet and relabels its two buttons as report
 * and block. The target user id is fixed at construction. Report opens the complaint screen with
 * that id and closes the sheet. Block posts the id to the blacklist endpoint, and the shared
 * ApiCallback closes the sheet only when the server answers with code "0". Otherwise it shows the
 * server's message or a failure toast, and the sheet stays open for a retry. The photo and camera
 * crop helpers follow the same pattern as the add dialog.
 */
package com.tornenex.majiabao.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.majiabao.common.R;
import com.tornenex.majiabao.common.activity.VestComplainActivity;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;

import java.util.HashMap;

public class SelectMoreDialog extends Dialog {
    TextView tvCancel;
    TextView tvSendPhoto;
    TextView tvSendVideo;
    private String toUid;
    private FragmentActivity activity;
    private PermissionUtils permissionUtils;
    private OnSendCircleListener circleListener;
    private OnSendVideoListener sendVideoListener;
    private float cropX;
    private float cropY;
    private CallBack callBack;
    /**
     * Built once per dialog and reused for every block tap, so repeated taps each send a request
     * and share this handling.
     */
    private ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object result) {
            Gson jsonParser = new Gson();
            // Expects the raw response to arrive as a JSON String. Any other type would fail the
            // cast.
            BaseBean bean = jsonParser.fromJson((String) result, BaseBean.class);
            // Comparing from the literal side keeps a missing code out of the success branch
            // instead of throwing.
            if ("0".equals(bean.getCode())) {
                Toast.makeText(activity, "已拉黑", Toast.LENGTH_SHORT).show();
                dismiss();
            }else {
              Toast.makeText(activity,bean.getMsg(),Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFail(Object result) {
            // Network or request failure leaves the sheet open, so the user can tap block again.
            Toast.makeText(activity, "拉黑失败", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The uid is captured here and used both as the complaint extra and as the block request
     * parameter.
     */
    public SelectMoreDialog(@NonNull FragmentActivity context, String uid) {
        super(context, R.style.custom_dialog);
        activity = context;
        toUid = uid;

        permissionUtils = new PermissionUtils(activity);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as the add dialog. The button labels are overwritten at the end of
        // onCreate.
        setContentView(R.layout.select_add_view);
        Window win = this.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = win.getAttributes();
        params.dimAmount = 0.2f;
        win.setAttributes(params);
        tvSendVideo = findViewById(R.id.tv_send_video);
        tvSendPhoto = findViewById(R.id.tv_send_photo);
        tvCancel = findViewById(R.id.tv_cancel);
        tvSendVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the target under the "toUid" extra, which the complaint screen reads.
                Intent intent = new Intent(activity, VestComplainActivity.class);
                intent.putExtra("toUid", toUid);
                activity.startActivity(intent);
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvSendPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a POST with the single to_uid parameter. The dialog is dismissed only from
                // the success callback.
                ApiClient.getInstance().request(addBlackCallBack, "post", initBlackParams(), "api/User.Black/add");
            }
        });
        // The labels are set after the listeners, so the video button now reports and the photo
        // button blocks.
        tvSendVideo.setText("举报");
        tvSendPhoto.setText("拉黑");
    }

    private void openSelectPhoto() {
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

    /**
     * A new map per request, holding only the target id under "to_uid".
     */
    private HashMap<String, String> initBlackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }

    public void setOnSendCircleListener(OnSendCircleListener circleListener) {
        this.circleListener = circleListener;
    }

    public void setOnSendVideoListener(OnSendVideoListener sendVideoListener) {
        this.sendVideoListener = sendVideoListener;
    }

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
