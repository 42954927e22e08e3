/*
 * Static, stateless helpers for a Camera preview. They read the sensor's mounting angle and set
 * the display orientation so the preview matches the screen rotation. They also turn on continuous
 * video focus when it is supported, set the recording hint, and pick the supported preview size
 * nearest the requested one. The caller owns the Camera and its Parameters and must apply the
 * edited Parameters itself.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera set-up for the beauty preview: orientation, default parameters and preview size.
 */
public class CameraHelper {

    public static int getOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info.orientation;
    }

    /** Turns the preview to match the screen's rotation, mirrored for the front camera. */
    public static void configureCamera(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // For the front camera the angles are added and the sum negated to undo the mirroring, so
        // orientation 270 with rotation 90 gives (360 - 0) % 360 = 0. For the back camera they are
        // subtracted, so orientation 90 with rotation 0 gives 90.
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public static void setDefaultParameters(Camera.Parameters params) {
        List<String> focusModes = params.getSupportedFocusModes();
        // When the supported list is null or lacks continuous video, the focus mode is left
        // unchanged.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        params.setRecordingHint(true);
    }

    /** Sets and returns {width, height} of the supported preview size nearest to the wanted one. */
    public static int[] chooseBestPreviewSize(Camera.Parameters params, int width, int height) {
        Camera.Size best = null;
        for (Camera.Size size : params.getSupportedPreviewSizes()) {
            // The distance is |dw| + |dh|, and the strict < keeps the first of equally near sizes;
            // for a wanted 1280x720, 1280x960 (distance 240) beats 1920x1080 (distance 1000).
            if (best == null || Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(best.width - width) + Math.abs(best.height - height)) {
                best = size;
            }
        }
        if (best != null) {
            params.setPreviewSize(best.width, best.height);
            return new int[]{best.width, best.height};
        }
        // With no supported size found, the wanted size is returned and no preview size is set.
        return new int[]{width, height};
    }
}
