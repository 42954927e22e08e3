// Stand-in for the FaceUnity Nama beauty renderer (the JNI wrapper class; its native libraries are not served).
// Plain: it renders nothing. Its licence check stays: fuSetup refuses without an auth pack, and until a setup has
// succeeded every call refuses (returns 0, leaves the output arrays untouched).
package com.faceunity.wrapper;

public class faceunity {
    private static boolean sAuthorized;

    public static String fuGetVersion() {
        return "stand-in";
    }

    /** Returns 1 when set up, 0 when refused (no auth pack). */
    public static int fuSetup(byte[] v3Data, byte[] ardata, byte[] authpack) {
        sAuthorized = authpack != null && authpack.length > 0;
        return sAuthorized ? 1 : 0;
    }

    public static int fuCreateItemFromPackage(byte[] data) {
        return 0;
    }

    public static int fuItemSetParam(int item, String name, double value) {
        return 0;
    }

    /** Without a successful setup nothing is drawn (0); with one, the frame is passed on as it came. */
    public static int fuDualInputToTexture(byte[] img, int texIn, int flags, int w, int h, int frameId, int[] items) {
        return sAuthorized ? texIn : 0;
    }

    public static int fuTrackFace(byte[] img, int flags, int w, int h) {
        return 0;
    }

    public static int fuGetFaceInfo(int faceId, String name, float[] ret) {
        return 0;
    }

    public static int fuIsTracking() {
        return 0;
    }

    public static int fuAvatarToTexture(float[] pupilPos, float[] expression, float[] rotation, float[] rotationMode,
                                        int flags, int w, int h, int frameId, int[] items, int isTracking) {
        return 0;
    }

    public static void fuOnCameraChange() {
    }
}
