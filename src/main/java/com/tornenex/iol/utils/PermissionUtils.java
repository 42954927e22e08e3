/*
 * Requests runtime permissions for one FragmentActivity and reports the outcome through a
 * PermissionCallBack. The covered permissions are camera, storage, location, audio, and camera
 * plus microphone, and each request method subscribes to RxPermissions and splits the result three
 * ways. A grant calls success. A denial that can still be asked again calls fail. A permanent
 * denial turns the permission names into readable labels and shows the shared settings dialog,
 * whose positive button opens the app's system settings page through AndPermission. A granted
 * location request also starts a one-shot location lookup that saves latitude and longitude to
 * AppPrefs, while overlay drawing is checked through app ops reflection and requested through
 * AndPermission.
 */
package com.tornenex.iol.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import cn.tornenex.login.AppPrefs;
import io.reactivex.functions.Consumer;
import cn.tornenex.login.LocationFinder;
import cn.tornenex.login.LocationOptions;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.view.BaseDialog;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Setting;

import java.lang.reflect.Method;
import java.util.List;

public class PermissionUtils {

    /**
     * For the runtime requests, success means granted and fail means refused but still askable; a
     * permanent refusal calls neither method and shows the settings dialog instead.
     */
    public interface PermissionCallBack{
        void success();
        void fail();
    }

    /**
     * RxPermissions needs a FragmentActivity because it attaches its own fragment to run the
     * request.
     */
    private RxPermissions rxPermissions;
    private FragmentActivity context;
    /**
     * One dialog instance per helper is reused by every showSettingDialog call.
     */
    private BaseDialog dialog;

    public PermissionUtils(FragmentActivity context){
        this.context = context;
        rxPermissions= new RxPermissions(context);
        dialog = new BaseDialog(context);
    }

    public void applyCameraPermission(final PermissionCallBack callBack){
        rxPermissions.requestEach(Manifest.permission.CAMERA)
                .subscribe(new Consumer< Permission >() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // requestEach emits one result per requested permission, so with only
                        // CAMERA this runs once per request.
                        if (permission.granted) {
                            if (callBack != null)
                                callBack.success();
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权但不勾选不再询问
                            if (callBack != null)
                                callBack.fail();
                        } else {//拒绝授权并勾选不再询问
                            List<String> permissions = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.CAMERA);
                            showSettingDialog(context,permissions);
                        }
                    }
                });
    }

    public void applyStoragePermission(final PermissionCallBack callBack){
        // requestEachCombined folds both permissions into one result: it is granted only if both
        // are, and takes the rationale branch if either may still be asked about, so read and
        // write succeed or fail together.
        rxPermissions.requestEachCombined(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer< Permission >() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (callBack != null)
                                callBack.success();
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权但不勾选不再询问
                            if (callBack != null)
                                callBack.fail();
                        } else {//拒绝授权并勾选不再询问
                            List<String> permissions = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            showSettingDialog(context,permissions);
                        }
                    }
                });
    }

    public void applyLocationPermission(final PermissionCallBack callBack){
        rxPermissions.requestEachCombined(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer< Permission >() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (callBack != null)
                                callBack.success();
                            // success has already run before the lookup starts, so callers cannot
                            // rely on saved coordinates being present yet.
                            getLocationInfo();
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权但不勾选不再询问
                            if (callBack != null)
                                callBack.fail();
                        } else {//拒绝授权并勾选不再询问
                            List<String> permissions = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
                            showSettingDialog(context,permissions);
                        }
                    }
                });
    }

    /**
     * The finder may use GPS, network and passive providers, and only the first fix it reports is
     * stored.
     */
    private void getLocationInfo() {
        LocationOptions locationOptions = new LocationOptions()
                .setUseGps(true)
                .setUseNetwork(true)
                .setUsePassive(true);

        LocationFinder locationFinder = new LocationFinder(context, locationOptions) {
            @Override
            public void onLocationFound(Location location) {
                double lat = location.getLatitude();    //纬度
                double lng = location.getLongitude();   //经度
                // Coordinates are narrowed from double to float to match putFloat; a float keeps
                // about seven significant digits, so a latitude like 31.23456 keeps roughly five
                // decimal places.
                float latitude = (float) lat;
                float longitude = (float) lng;
                AppPrefs.getInstance().putFloat("latitude",latitude);
                AppPrefs.getInstance().putFloat("longitude",longitude);
                // Stopping after the first fix keeps later updates from overwriting the saved pair
                // and ends provider use.
                stopListening();
            }

            // A timeout writes nothing, so any coordinates saved earlier stay in AppPrefs.
            @Override
            public void onTimeout() {

            }
        };

        // Listening is skipped only when both fine and coarse location are missing; holding either
        // one is enough.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locationFinder.startListening();
    }

    public void applyAudioPermission(final PermissionCallBack callBack){
        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer< Permission >() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (callBack != null)
                                callBack.success();
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权但不勾选不再询问
                            if (callBack != null)
                                callBack.fail();
                        } else {//拒绝授权并勾选不再询问
                            List<String> permissions = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.RECORD_AUDIO);
                            showSettingDialog(context,permissions);
                        }
                    }
                });
    }

    public void applyVideoPermission(final PermissionCallBack callBack){
        // The combined result is granted only when both camera and microphone are granted.
        rxPermissions.requestEachCombined(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer< Permission >() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (callBack != null)
                                callBack.success();
                        } else if (permission.shouldShowRequestPermissionRationale) {//拒绝授权但不勾选不再询问
                            if (callBack != null){
                                callBack.fail();
                                // The toast appears only when a callback was passed, and its text
                                // names the camera even if only the microphone was refused.
                                ToastUtils.showToast(context,"请先开启摄像头权限");
                            }
                        } else {//拒绝授权并勾选不再询问
                            List<String> permissions = com.yanzhenjie.permission.Permission.transformText(context, Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO);
                            showSettingDialog(context,permissions);
                        }
                    }
                });
    }

    /**
     * Reports whether overlay drawing is allowed by calling AppOpsManager.checkOp(int, int,
     * String) through reflection.
     */
    public static boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null) {
                return false;
            }
            Class localClass = object.getClass();
            Class[] arrayOfClass = new Class[3];
            arrayOfClass[0] = Integer.TYPE;
            arrayOfClass[1] = Integer.TYPE;
            arrayOfClass[2] = String.class;
            Method method = localClass.getMethod("checkOp", arrayOfClass);
            if (method == null) {
                return false;
            }

            // 24 = AppOpsManager.OP_SYSTEM_ALERT_WINDOW
            Object[] arrayOfObject1 = new Object[3];
            arrayOfObject1[0] = Integer.valueOf(24);
            // Outside a binder transaction, Binder.getCallingUid returns this process's own uid,
            // so the check is made for the app itself.
            arrayOfObject1[1] = Integer.valueOf(Binder.getCallingUid());
            arrayOfObject1[2] = context.getPackageName();
            int m = ((Integer) method.invoke(object, arrayOfObject1)).intValue();
            // Only 0, AppOpsManager.MODE_ALLOWED, counts as allowed; ignored, errored or default
            // modes all give false.
            return m == 0;
        } catch (Exception ex) {

        }

        // Any reflection failure, missing method or unexpected return type ends here and is read
        // as not allowed.
        return false;
    }

    /**
     * Overlay permission goes through AndPermission rather than RxPermissions; a denial here
     * always reaches fail, and no settings dialog is shown.
     */
    public void applyAlertPermission(final PermissionCallBack callBack){
        AndPermission.with(context)
                .overlay()
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        if (callBack != null)
                            callBack.success();
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        if (callBack != null)
                            callBack.fail();
                    }
                })
                .start();
    }

    public void showSettingDialog(Context context, List<String> permissions){
        // The tips string is formatted with the permission labels joined by newlines, so a
        // two-permission request fills the placeholder with two lines.
        String tips = context.getString(R.string.setting_permission_tips, TextUtils.join("\n", permissions));
        dialog.showCommonDialog("温馨提示",tips, "设置","取消",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings are opened before the dialog is dismissed; only the positive button
                // gets a listener here.
                setPermission();
                dialog.dismissDialog();
            }
        });
    }

    /**
     * Opens the app's permission settings page; the empty onComeback means returning from settings
     * triggers no recheck and no callback.
     */
    private void setPermission() {
        AndPermission.with(context)
                .runtime()
                .setting()
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                    }
                })
                .start();
    }

    /**
     * A non-null bundle means the activity is being recreated from saved state; in that case
     * MainActivity starts in a fresh task and CLEAR_TASK drops the existing back stack. A first,
     * non-restored start does nothing.
     */
    public void fixBugByChangePermissionInSettings(Context context, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    private void requestPermissionForAlertWindow() {
        AndPermission.with(context)
                .overlay()
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                    }
                })
                .start();
    }

}
