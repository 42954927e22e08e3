package cn.tornenex.login;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/**
 * The kind of texture a GlTextureDisplay draws: a plain 2D texture or a camera (external) one.
 */
public class DisplayTextureType {
    public enum Type {TEXTURE_2D, TEXTURE_EXT}

    final int target;
    final String fragmentShader;

    public DisplayTextureType(Type type) {
        boolean ext = type == Type.TEXTURE_EXT;
        target = ext ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        fragmentShader = (ext ? "#extension GL_OES_EGL_image_external : require\n" : "")
                + "precision mediump float;varying vec2 vTexCoord;uniform "
                + (ext ? "samplerExternalOES" : "sampler2D")
                + " sTexture;void main(){gl_FragColor=texture2D(sTexture,vTexCoord);}";
    }
}
