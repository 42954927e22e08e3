// Stand-in for the FaceUnity integration's auth-pack holder. The licence (auth pack) is issued by the vendor to the
// app and is not part of the project; none is made here, so there is none to give and the renderer refuses.
package com.faceunity.fulive.view;

public class FaceUnityAuth {
    public static byte[] getAuthPack() {
        return null;
    }
}
