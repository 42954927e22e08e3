// Stand-in for the FaceUnity integration's renderer set-up at app start. Plain: sets the renderer up with the
// app's auth pack; without one the renderer refuses.
package com.faceunity.fulive;

import android.content.Context;

import com.faceunity.fulive.view.FaceUnityAuth;
import com.faceunity.wrapper.faceunity;

public class FURenderer {
    public static void initFURenderer(Context context) {
        faceunity.fuSetup(null, null, FaceUnityAuth.getAuthPack());
    }
}
