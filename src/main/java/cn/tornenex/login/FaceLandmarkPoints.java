package cn.tornenex.login;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Draws the tracked face landmarks as points over the camera image (GL thread only).
 */
public class FaceLandmarkPoints {
    private static final String VERTEX_SHADER = "attribute vec4 aPosition;void main(){gl_Position=aPosition;gl_PointSize=6.0;}";
    private static final String FRAGMENT_SHADER = "precision mediump float;void main(){gl_FragColor=vec4(1.0,0.0,0.0,1.0);}";

    private final int mProgram = GlTextureDisplay.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
    private float[] mPoints = new float[0];

    /**
     * Takes landmark pixel coordinates (x, y pairs) of a width x height camera frame into screen
     * coordinates: turned by the camera's orientation, mirrored for the front camera (type 1).
     */
    public void update(float[] landmarks, int width, int height, int orientation, int cameraType) {
        float[] points = new float[landmarks.length];
        double angle = Math.toRadians(orientation);
        float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
        for (int i = 0; i + 1 < landmarks.length; i += 2) {
            float x = landmarks[i] / width * 2 - 1;
            float y = 1 - landmarks[i + 1] / height * 2;
            float rx = x * cos + y * sin;
            points[i] = cameraType == 1 ? -rx : rx;
            points[i + 1] = y * cos - x * sin;
        }
        mPoints = points;
    }

    public void draw() {
        float[] points = mPoints;
        if (points.length == 0) {
            return;
        }
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        FloatBuffer buffer = GlTextureDisplay.floatBuffer(points);
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, buffer);
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, points.length / 2);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glUseProgram(0);
    }
}
