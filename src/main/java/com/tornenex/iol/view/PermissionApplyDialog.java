/*
 * Asks the user to grant runtime permissions from a single dialog button, and reports its closing
 * to the rest of the app. Tapping the button first dismisses the dialog and then starts the
 * request through RxPermissions, with a shorter list for one manufacturer. Because dismiss() posts
 * the completion event, listeners hear of the closing as soon as the button is tapped, before the
 * user answers the system prompts.
 */
package com.tornenex.iol.view;

import android.Manifest;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import io.reactivex.functions.Consumer;

import com.tornenex.iol.R;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionApplyDialog extends Dialog {
    //6.0权限
    private RxPermissions rxPermissions;

    /**
     * Takes a FragmentActivity because RxPermissions is created from it here, before the dialog is
     * shown.
     */
    public PermissionApplyDialog(@NonNull FragmentActivity context) {
        super(context, R.style.MyDialogStyle);
        //6.0权限
        rxPermissions = new RxPermissions(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_apply_dialog);
        ButterKnife.bind(this);
        // Touches outside the dialog do not close it, so the user must use the button or the back
        // key.
        setCanceledOnTouchOutside(false);
    }

    @OnClick(R.id.permission_all_tv)
    public void pemissionAll() {
        dismiss();
        // Devices whose manufacturer matches this string, ignoring case, are asked for camera,
        // microphone and storage only. All other devices are also asked for fine and coarse
        // location.
        if (!"Gionee".equalsIgnoreCase(Build.MANUFACTURER)){
            //6.0权限申请
            rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            // requestEachCombined emits one Permission that sums up the whole
                            // group, so granted is false when any listed permission is denied.
                            if (!permission.granted) {
                                boolean showTip = permission.shouldShowRequestPermissionRationale;
                            }
                        }
                    });
        }else {
            //6.0权限申请
            rxPermissions.requestEachCombined(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Permission>() {
                        @Override
                        public void accept(Permission permission) throws Exception {
                            if (!permission.granted) {
                                boolean showTip = permission.shouldShowRequestPermissionRationale;
                            }
                        }
                    });
        }

    }

    @Override
    public void dismiss() {
        // Every call posts permissionComplete through ApiClient, even if the dialog was already
        // closed, because the post does not depend on what super.dismiss() did.
        super.dismiss();
        System.out.println("弹窗关闭1");
        //通知弹窗已关闭
        ApiClient.getInstance().postEvent("permissionComplete");
    }

}
