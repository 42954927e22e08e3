package cn.tornenex.login;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Disk cache choices for ImageLoader requests.
 */
public class CacheStrategy {
    public static final DiskCacheStrategy ALL = DiskCacheStrategy.ALL;
    public static final DiskCacheStrategy NONE = DiskCacheStrategy.NONE;
    /** Only the original data. */
    public static final DiskCacheStrategy SOURCE = DiskCacheStrategy.DATA;
}
