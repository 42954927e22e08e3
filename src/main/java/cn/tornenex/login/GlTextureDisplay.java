/*
 * Draws a 2D or external camera texture over the full viewport with one shader program built from
 * the type's fragment shader. createTextureId makes a texture of that target for a producer to
 * fill, and draw(textureId, texMatrix) renders it as a triangle strip, transforming texture
 * coordinates by the given matrix. floatBuffer and createProgram also serve FaceLandmarkPoints.
 */
package cn.tornenex.login;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole viewport (GL thread only).
 */
public class GlTextureDisplay {
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;attribute vec4 aPosition;attribute vec4 aTexCoord;"
            + "varying vec2 vTexCoord;void main(){gl_Position=aPosition;vTexCoord=(uTexMatrix*aTexCoord).xy;}";
    /**
     * Corners in triangle-strip order (bottom-left, bottom-right, top-left, top-right), covering
     * clip space from -1 to 1.
     */
    private static final FloatBuffer VERTICES = floatBuffer(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
    /**
     * Texture coordinates for the same corners, 0..1, before uTexMatrix is applied.
     */
    private static final FloatBuffer TEX_COORDS = floatBuffer(new float[]{0, 0, 1, 0, 0, 1, 1, 1});

    private final int mTarget;
    private final int mProgram;

    public GlTextureDisplay(DisplayTextureType type) {
        mTarget = type.target;
        mProgram = createProgram(VERTEX_SHADER, type.fragmentShader);
    }

    public int createTextureId() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(mTarget, textures[0]);
        // Linear filtering with no mipmaps and clamp-to-edge wrapping are also what external OES
        // textures allow.
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Unbinds so later GL calls on this target do not change the new texture.
        GLES20.glBindTexture(mTarget, 0);
        return textures[0];
    }

    public void draw(int textureId, float[] texMatrix) {
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(mTarget, textureId);
        // The matrix is applied to every texture coordinate in the vertex shader, e.g. the
        // transform a camera surface texture reports for its frame.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Stride 8 bytes is two floats of 4 bytes per vertex.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, VERTICES);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, TEX_COORDS);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
        GLES20.glBindTexture(mTarget, 0);
        GLES20.glUseProgram(0);
    }

    static FloatBuffer floatBuffer(float[] values) {
        // GL reads vertex data from native memory, so the buffer must be direct and in native byte
        // order; each float takes 4 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // Rewinds to 0 after put, since GL reads from the buffer's current position.
        buffer.put(values).position(0);
        return buffer;
    }

    static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
