package cn.tornenex.login;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

/**
 * What a single pick hands back: the picked image, whether the original was asked for and
 * whether it went through the crop.
 */
public class CallbackResult {
    private final ImageCropBean mMedia;
    private final boolean mOriginal;
    private final boolean mCropped;

    public CallbackResult(ImageCropBean media, boolean original, boolean cropped) {
        mMedia = media;
        mOriginal = original;
        mCropped = cropped;
    }

    public ImageCropBean getMedia() {
        return mMedia;
    }

    public boolean isOriginal() {
        return mOriginal;
    }

    public boolean isCropped() {
        return mCropped;
    }
}
