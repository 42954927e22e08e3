/*
 * Shows a beauty-settings dialog over a local video preview from RtcEngine, and passes the
 * dialog's slider values into the engine's beauty options until the dialog is dismissed, which
 * finishes the activity. onCreate loads the saved levels, shows the dialog, then creates the
 * engine, starts its preview and attaches it to a new SurfaceView. The class also holds a camera
 * opener and a GLSurfaceView renderer that run NV21 camera frames through faceunity, pushing the
 * beauty parameter fields into the beauty item on every frame. An effect item can be loaded on a
 * handler thread, and its handle is passed to the GL thread through queueEvent. onDestroy stops
 * the preview, leaves the channel and destroys the engine.
 */
package com.tornenex.iol.activity;

import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.GlTextureDisplay;
import cn.tornenex.login.FaceLandmarkPoints;
import cn.tornenex.login.DisplayTextureType;
import cn.tornenex.login.CameraHelper;
import cn.tornenex.login.FrameTracer;

import com.faceunity.fulive.view.FaceUnityAuth;
import com.faceunity.wrapper.faceunity;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.IBeautyFaceUnity;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.FaceUBaseDialog;

import io.agora.base.TextureBufferHelper;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.BeautyOptions;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * localWindowLayout must be bound before initializeAndJoinChannel runs in onCreate, because that
 * method adds the preview SurfaceView to it.
 */
public class BeautySetActivityV2 extends BaseActivity {

    private static final String TAG = "BeautySetActivity";
    @BindView(R.id.local_video_layout)
    FrameLayout localWindowLayout;
    private RtcEngine mRtcEngine;

    private static final int PREVIEW_BUFFER_COUNT = 3;//三重缓冲
    private Camera mCamera;
    /**
     * openCamera overwrites this with the facing it actually opened, and draw adds flag 32 to the
     * faceunity flags whenever the value is not 1.
     */
    private int mCurrentCameraType = 1;  //Android Camera.CameraInfo.CAMERA_FACING_FRONT
    /**
     * These are only defaults; openCamera replaces them with the preview size the helper picks,
     * and draw and drawAvatar pass them on as the frame width and height.
     */
    private int mCameraWidth = 1280;
    private int mCameraHeight = 720;
    private byte[][] previewCallbackBuffer;
    private int mCameraOrientation;
    GLSurfaceView mGLSurfaceView;
    private HandlerThread mCreateItemThread;
    private Handler mCreateItemHandler;
    private GLRenderer mGLRenderer;

    private int mViewWidth;
    private int mViewHeight;
    /**
     * This holds the latest camera frame in NV21. While it is null or empty, onDrawFrame sets the
     * item parameters, requests another render and returns without drawing.
     */
    private byte[] mCameraNV21Byte;
    /**
     * The caller passes this as draw's output buffer. When it is null, draw allocates a new array
     * of the frame's length on that call.
     */
    private byte[] mFuImgNV21Bytes;
    private byte[] myFuImgNV21Bytes;
    private byte[] nv21ByteArray;
    private ByteBuffer nv21ByteBuffer;
    private String mVideoFileName;
    private TextureBufferHelper mTextureBufferHelper;
    private IVideoFrameObserver mVideoFrameObserver;
    private boolean mVideoFrameConsumerReady;

    /**
     * The faceunity frame counter; the draw and drawAvatar call sites post-increment it once per
     * processed frame.
     */
    private int mFrameId = 0;
    /**
     * A value of 0 means no beauty item is loaded. It stays 0 if reading the bundle in
     * onSurfaceCreated throws IOException.
     */
    private int mFaceBeautyItem = 0;//美颜和滤镜的道具句柄
    /**
     * It is written only inside queueEvent tasks, so the GL thread never sees it change in the
     * middle of a frame.
     */
    private int mEffectItem = 0;//特效道具句柄
    private float mFilterLevel = 1.0f;//滤镜强度
    private float mFaceBeautyALLBlurLevel = 1.0f;
    private float mFaceBeautyCheekThin = 0.0f;
    private float mFaceBeautyEnlargeEye = 0.0f;
    private int mFaceShape = 3;//脸型
    private float mFaceShapeLevel = 0.0f;
    private boolean isNeedEffectItem = true;
    /**
     * While this is true, onDrawFrame redraws the last fuTex and skips the camera update and
     * faceunity processing.
     */
    private boolean isInPause = true;
    private boolean isInAvatarMode = false;
    private int mFrameRotation;

    private int cameraAngle = 270;
    private FaceUBaseDialog beautyDialog;
    /**
     * The fields below have initializers, but those run when the object is constructed, so the
     * values read here in onCreate replace them. The defaults given here match those initializers,
     * so a missing preference changes nothing.
     */
    private void initFaceUParams(){
        mFaceBeautyRedLevel = AppPrefs.getInstance().getFloat("red_level",0.1f);
        mFaceBeautyBlurLevel = AppPrefs.getInstance().getFloat("blur_level",0.5f);
        mFaceBeautyColorLevel = AppPrefs.getInstance().getFloat("color_level",0.5f);
    }

    // 美白
    private float mFaceBeautyColorLevel = 0.5f;
    // 磨皮
    private float mFaceBeautyBlurLevel = 0.5f;
    // 红润
    private float mFaceBeautyRedLevel = 0.1f;
    private IBeautyFaceUnity iBeautyFaceUnity;

    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };


    /**
     * The dialog's beauty callback dereferences mRtcEngine, so it relies on
     * initializeAndJoinChannel having created the engine by the time a slider value arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFaceUParams();
        showBeautyDialog();
        initializeAndJoinChannel();
    }

    @Override
    public void onResume() {
        LogUtil.error(TAG, "onResume");
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.error(TAG, "onPause");

    }

    /**
     * The dismiss listener is cleared first so that dismissing the dialog here does not call
     * finish() a second time. RtcEngine.destroy() releases the engine after the preview is stopped
     * and the channel is left.
     */
    @Override
    public void onDestroy() {
        if (beautyDialog != null) {
            beautyDialog.setOnDismissListener(null);
            beautyDialog.dismiss();
        }
        super.onDestroy();
        isDestroyed = true;

        mRtcEngine.stopPreview();
        mRtcEngine.leaveChannel();
        RtcEngine.destroy();
    }

    /**
     * It is volatile so that the write made on the UI thread in onDestroy is visible to other
     * threads that read it.
     */
    private volatile boolean isDestroyed = false;

    /**
     * Any failure in RtcEngine.create is rethrown as a RuntimeException without its cause, which
     * ends onCreate. Video is enabled and the preview started before beauty options are applied
     * and before the view is attached with setupLocalVideo.
     */
    private void initializeAndJoinChannel() {
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = getBaseContext();
            config.mAppId = getResources().getString(R.string.agora_app_id);
            config.mEventHandler = mRtcEventHandler;
            mRtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            throw new RuntimeException("Check the error.");
        }
        mRtcEngine.enableVideo();

        mRtcEngine.startPreview();

        //美颜
        BeautyOptions options = new BeautyOptions();
        // s is the engine's return code for enabling default BeautyOptions, and it is only logged.
        int s = mRtcEngine.setBeautyEffectOptions(true, options);
        Log.e("dev", "美颜成功：" + s);

        // Create a SurfaceView object and add it as a child to the FrameLayout.
        SurfaceView surfaceView = new SurfaceView(getBaseContext());
        localWindowLayout.addView(surfaceView);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surfaceView, 1, 0));
    }
    /**
     * The dialog is built only once and reused on later calls. Its callback rebuilds BeautyOptions
     * from each change, with whitening in the second slot, blur in the third and saturation in the
     * fourth, and fixed values 1 and 0.3f around them.
     */
    private void showBeautyDialog(){
        if (beautyDialog == null) {
            beautyDialog = new FaceUBaseDialog(this);
            beautyDialog.setBackground(R.color.beauty_set_bg);
            beautyDialog.showCloseImg();
            beautyDialog.setOnBeautyChangeListener(new FaceUBaseDialog.onBeautyChangeListener() {
                @Override
                public void beauty(float blurStrength, float whiteningStrength, float saturation) {
                    Log.e("dev", "blur:" + blurStrength + "," + whiteningStrength + "," + saturation);
                    mRtcEngine.setBeautyEffectOptions(true, new BeautyOptions(1, whiteningStrength, blurStrength, saturation, 0.3f));
                }
            });
            beautyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            // Touching outside does not cancel the dialog, so only an explicit close reaches the
            // dismiss listener that finishes the activity.
            beautyDialog.setCanceledOnTouchOutside(false);
        }
        beautyDialog.show();
    }
    
    // Open camera
    private void openCamera(int cameraType, int expectHeight, int expectWidth) {
        try {
            LogUtil.error(TAG, "openCamera");
            if (mCamera != null)
                throw new RuntimeException("camera already initialized");

            Camera.CameraInfo info = new Camera.CameraInfo();
            int numCameras = Camera.getNumberOfCameras();
            int defaultCameraId = 0;
            for (int i = 0; i < numCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == cameraType) {
                    defaultCameraId = i;
                    mCamera = Camera.open(i);
                    this.mCurrentCameraType = cameraType;
                    break;
                }
            }

            if (mCamera == null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(getApplicationContext(), "打开摄像头失败");
                    }
                });
                throw new RuntimeException("unable to open camera");
            }
            mCameraOrientation = CameraHelper.getOrientation(defaultCameraId);
            CameraHelper.configureCamera(this, defaultCameraId, mCamera);
            Camera.Parameters params = mCamera.getParameters();
            CameraHelper.setDefaultParameters(params);
            // The helper gets expectHeight before expectWidth, and its result is read as width in
            // index 0 and height in index 1. setParameters then commits the params that
            // setDefaultParameters and the helper changed.
            int[] previewSize = CameraHelper.chooseBestPreviewSize(params, expectHeight, expectWidth);
            mCameraWidth = previewSize[0];
            mCameraHeight = previewSize[1];
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The method copies frame into outputImg, so a non-null outputImg must be at least
     * frame.length long or arraycopy throws. It returns the texture id from fuDualInputToTexture.
     * For example, cameraType 1 gives flags 3 and cameraType 0 gives 3 | 32 = 35. The reassigned
     * outputImg does not reach the caller's field, only myFuImgNV21Bytes.
     */
    protected int draw(byte[] frame, byte[] outputImg, int tex, int w, int h, int frameId, int[] items, int cameraType) {
        if (outputImg == null) outputImg = new byte[frame.length];

        System.arraycopy(frame, 0, outputImg, 0, frame.length);

        // fuDualInputToTexture flags; an extra flag is set for cameras other than the front one
        int flags = 3 | (cameraType != 1 ? 32 : 0);
        myFuImgNV21Bytes = outputImg;
        return faceunity.fuDualInputToTexture(outputImg, tex, flags, w, h, frameId, items);
    }

    /**
     * All of its methods run on the GLSurfaceView's render thread, and the fields it owns are
     * touched only there.
     */
    class GLRenderer implements GLSurfaceView.Renderer {
        /**
         * The last texture that faceunity produced. onDrawFrame draws it again while paused.
         */
        int fuTex;

        // display self camera
        SurfaceTexture mCameraSurfaceTexture;
        GlTextureDisplay mFullScreenFUDisplay;
        GlTextureDisplay mCameraDisplay;
        int mCameraTextureId;

        int faceTrackingStatus = 0;
        int systemErrorStatus = 0;


        // avatar parameters
        FaceLandmarkPoints landmarksPoints;
        float[] isCalibrating = new float[1];
        /**
         * These are output buffers for fuGetFaceInfo, with 75 x,y landmark pairs here. drawAvatar
         * zeroes each one before its query, so a key that writes nothing leaves zeros rather than
         * the previous frame's values.
         */
        float[] landmarksData = new float[75 * 2];
        float[] expressionData = new float[46];
        float[] rotationData = new float[4];
        float[] pupilPosData = new float[2];
        float[] rotationModeData = new float[1];

        /**
         * getTransformMatrix refills this on each active frame. When paused, or when
         * updateTexImage throws, the previous matrix is used again.
         */
        final float[] mtx = new float[16]; // 纹理转换矩阵

        /**
         * The order matters. The texture id must exist before switchCameraSurfaceTexture binds a
         * SurfaceTexture to it, and fuSetup must run before fuCreateItemFromPackage. If an asset
         * fails to load, mFaceBeautyItem stays 0.
         */
        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            LogUtil.error(TAG, "onSurfaceCreated fu version " + faceunity.fuGetVersion());
            mFullScreenFUDisplay = new GlTextureDisplay(new DisplayTextureType(DisplayTextureType.Type.TEXTURE_2D));
            mCameraDisplay = new GlTextureDisplay(new DisplayTextureType(DisplayTextureType.Type.TEXTURE_EXT));
            mCameraTextureId = mCameraDisplay.createTextureId();
            landmarksPoints = new FaceLandmarkPoints();
            switchCameraSurfaceTexture();

            try {
                InputStream v3 = getAssets().open("v3.bundle");
                byte[] v3Data = new byte[v3.available()];
                int len = v3.read(v3Data);
                v3.close();

                faceunity.fuSetup(v3Data, null, FaceUnityAuth.getAuthPack());//设置参数
                LogUtil.error(TAG, "fuSetup v3 len " + len);

                InputStream beauty = getAssets().open("face_beautification.bundle");
                byte[] beautyData = new byte[beauty.available()];
                len = beauty.read(beautyData);
                LogUtil.error(TAG, "beautification len " + len);
                beauty.close();
                mFaceBeautyItem = faceunity.fuCreateItemFromPackage(beautyData);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        /**
         * The size is stored so that the avatar-mode inset in onDrawFrame can work out its
         * viewport.
         */
        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            LogUtil.error(TAG, "onSurfaceChanged " + width + " " + height);
            GLES20.glViewport(0, 0, width, height);
            mViewWidth = width;
            mViewHeight = height;
        }

        /**
         * Every path ends in requestRender, so frames keep coming whatever the render mode is.
         * Parameters are pushed into the beauty item on every frame, so changes to the level
         * fields take effect on the next frame.
         */
        @Override
        public void onDrawFrame(GL10 gl) {
            FrameTracer.trace(TAG);

            if (isInPause) {
                mFullScreenFUDisplay.draw(fuTex, mtx);
                mGLSurfaceView.requestRender();
                return;
            }

            try {
                // A failed texture update is only printed, and drawing goes on with the last
                // transform matrix.
                mCameraSurfaceTexture.updateTexImage();
                mCameraSurfaceTexture.getTransformMatrix(mtx);
            } catch (Exception e) {
                e.printStackTrace();
            }
            faceunity.fuItemSetParam(mFaceBeautyItem, "filter_level", mFilterLevel); //滤镜强度
            faceunity.fuItemSetParam(mFaceBeautyItem, "skin_detect", mFaceBeautyALLBlurLevel); // 全脸皮肤精准磨皮强度
            faceunity.fuItemSetParam(mFaceBeautyItem, "cheek_thinning", mFaceBeautyCheekThin); //瘦脸强度
            faceunity.fuItemSetParam(mFaceBeautyItem, "eye_enlarging", mFaceBeautyEnlargeEye); //大眼强度
            faceunity.fuItemSetParam(mFaceBeautyItem, "face_shape", mFaceShape); //脸型
            faceunity.fuItemSetParam(mFaceBeautyItem, "face_shape_level", mFaceShapeLevel); //程度

            faceunity.fuItemSetParam(mFaceBeautyItem, "color_level", mFaceBeautyColorLevel); // 美白
            faceunity.fuItemSetParam(mFaceBeautyItem, "blur_level", mFaceBeautyBlurLevel);
            faceunity.fuItemSetParam(mFaceBeautyItem, "red_level", mFaceBeautyRedLevel);

            if (mCameraNV21Byte == null || mCameraNV21Byte.length == 0) {
                LogUtil.error(TAG, "camera nv21 bytes null");
                mGLSurfaceView.requestRender();
                return;
            }

            if (isInAvatarMode) {
                fuTex = drawAvatar();
            } else {
                fuTex = draw(mCameraNV21Byte, mFuImgNV21Bytes, mCameraTextureId, mCameraWidth, mCameraHeight, mFrameId++, new int[]{mFaceBeautyItem, mEffectItem}, mCurrentCameraType);
            }

            //绘制x纹理的图像数据到默认的FrameBuffer(FBO)
            mFullScreenFUDisplay.draw(fuTex, mtx);


            // The camera image and landmarks are drawn into a third-size inset with its origin at
            // two thirds of the height. For a 1080x1920 view that is x 0, y 1280, 360 wide and 640
            // high, the top-left corner in GL's bottom-left origin. The saved viewport is restored
            // afterwards.
            if (isInAvatarMode) {
                int[] viewport = new int[4];
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
                GLES20.glViewport(0, mViewHeight * 2 / 3, mViewWidth / 3, mViewHeight / 3);
                mCameraDisplay.draw(mCameraTextureId, mtx);
                landmarksPoints.draw();
                GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
            }

            mGLSurfaceView.requestRender();

            float[] result = {
                    1.0f, 0.0f, 0.0f, 0.0f,
                    0.0f, 1.0f, 0.0f, 0.0f,
                    0.0f, 0.0f, 1.0f, 0.0f,
                    0.0f, 0.0f, 0.0f, 1.0f
            };

            boolean videoFrameConsumerReady = mVideoFrameConsumerReady;
        }

        /**
         * The method tracks the face on the raw NV21 frame and reads landmarks, rotation,
         * expression, pupil position and rotation mode. It then renders the avatar with only
         * mEffectItem, not the beauty item. When nothing is tracked, it sets the fourth rotation
         * value to 1 and derives the mode by integer division. For example, orientation 270 gives
         * (360-270)/90 = 1 and orientation 90 gives 3.
         */
        int drawAvatar() {
            faceunity.fuTrackFace(mCameraNV21Byte, 0, mCameraWidth, mCameraHeight);

            Arrays.fill(landmarksData, 0.0f);
            faceunity.fuGetFaceInfo(0, "landmarks", landmarksData);
            if (landmarksPoints != null) {
                landmarksPoints.update(landmarksData, mCameraWidth, mCameraHeight, mCameraOrientation, mCurrentCameraType);
            }

            Arrays.fill(rotationData, 0.0f);
            faceunity.fuGetFaceInfo(0, "rotation", rotationData);

            Arrays.fill(expressionData, 0.0f);
            faceunity.fuGetFaceInfo(0, "expression", expressionData);

            Arrays.fill(pupilPosData, 0.0f);
            faceunity.fuGetFaceInfo(0, "pupil_pos", pupilPosData);

            Arrays.fill(rotationModeData, 0.0f);
            faceunity.fuGetFaceInfo(0, "rotation_mode", rotationModeData);

            int isTracking = faceunity.fuIsTracking();

            if (isTracking <= 0) rotationData[3] = 1.0f;
            if (isTracking <= 0) rotationModeData[0] = (360 - mCameraOrientation) / 90;

            return faceunity.fuAvatarToTexture(pupilPosData, expressionData, rotationData, rotationModeData, 0, mCameraWidth, mCameraHeight, mFrameId++, new int[]{mEffectItem}, isTracking);
        }

        /**
         * This must run on the GL thread after mCameraTextureId exists. When a texture is being
         * replaced, faceunity is told of the camera change before the old one is released.
         */
        public void switchCameraSurfaceTexture() {
            LogUtil.error(TAG, "switchCameraSurfaceTexture");
            if (mCameraSurfaceTexture != null) {
                faceunity.fuOnCameraChange();
                destroySurfaceTexture();
            }
            mCameraSurfaceTexture = new SurfaceTexture(mCameraTextureId);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        /**
         * The null check and reset make a repeated call do nothing.
         */
        public void destroySurfaceTexture() {
            if (mCameraSurfaceTexture != null) {
                mCameraSurfaceTexture.release();
                mCameraSurfaceTexture = null;
            }
        }
    }

    /**
     * msg.obj must be a String asset path, or "none" to clear the effect to 0. The bundle is read
     * and the item created on this handler's looper. Two queueEvent tasks then run on the GL
     * thread in the order they were queued, so the new item's parameters are set before
     * mEffectItem starts passing it to drawing.
     */
    class CreateItemHandler extends Handler {
        static final int HANDLE_CREATE_ITEM = 1;

        CreateItemHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HANDLE_CREATE_ITEM) {
                try {
                    int temEffectItem;
                    String path = (String) msg.obj;
                    if (path.equals("none")) {
                        temEffectItem = 0;
                    } else {
                        InputStream is = getApplicationContext().getAssets().open(path);
                        byte[] itemData = new byte[is.available()];
                        int len = is.read(itemData);
                        LogUtil.error(TAG, "effect len " + len);
                        is.close();
                        temEffectItem = faceunity.fuCreateItemFromPackage(itemData);
                        final int finalTemEffectItem = temEffectItem;
                        mGLSurfaceView.queueEvent(new Runnable() {
                            @Override
                            public void run() {
                                faceunity.fuItemSetParam(finalTemEffectItem, "isAndroid", 1.0);//人脸朝向 参数
                                // For example, a camera orientation of 270 gives a rotationAngle
                                // of 90.
                                faceunity.fuItemSetParam(finalTemEffectItem, "rotationAngle", 360 - mCameraOrientation);//人脸朝向 参数
                            }
                        });
                    }
                    final int finalTemEffectItem1 = temEffectItem;
                    mGLSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mEffectItem = finalTemEffectItem1;
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * BaseActivity inflates this layout as the activity's content.
     */
    @Override
    public int initContentView() {
        return R.layout.beauty_set_v2_activity;
    }
}
