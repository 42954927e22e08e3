package cn.tornenex.login;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

/**
 * What a multi-pick of images or videos hands back: the picked media and whether the originals
 * (rather than the smaller copies) were asked for.
 */
public class MediaResult {
    private final List<MediaBean> mMediaList;
    private final boolean mOriginal;

    public MediaResult(List<MediaBean> mediaList, boolean original) {
        mMediaList = mediaList;
        mOriginal = original;
    }

    public List<MediaBean> getMediaList() {
        return mMediaList;
    }

    public boolean isOriginal() {
        return mOriginal;
    }
}
