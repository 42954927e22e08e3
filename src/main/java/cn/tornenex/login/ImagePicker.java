/*
 * Collects picker options in a Builder, and start() sends them as extras when opening
 * SelectorActivity for a result. getResultList reads the picked Media list from the result Intent
 * under the same activity's result key. The image engine is held statically, one for the whole
 * process.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import net.tn.selector.SelectorActivity;
import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;

/**
 * Opens the media picker for a result; getResultList reads the picked media back from that result.
 */
public class ImagePicker {
    private static ImageEngine sImageEngine;

    private final Builder mBuilder;

    private ImagePicker(Builder builder) {
        mBuilder = builder;
    }

    /** The engine the picker loads its pictures with. */
    public static void setImageEngine(ImageEngine imageEngine) {
        sImageEngine = imageEngine;
    }

    @SuppressWarnings("unchecked")
    public static List<Media> getResultList(Intent data) {
        return (List<Media>) data.getSerializableExtra(SelectorActivity.EXTRA_RESULT);
    }

    /** The picker hands back the files themselves, never smaller copies. */
    public static boolean isOriginalImage(Intent data) {
        return true;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectorActivity.class)
                .putExtra(SelectorActivity.EXTRA_COUNT, mBuilder.maxCount)
                .putExtra(SelectorActivity.EXTRA_MEDIA_TYPE, mBuilder.mediaType)
                .putExtra("theme", mBuilder.theme), requestCode);
    }

    public static class Builder {
        /**
         * Defaults: one item, every media type, theme 0.
         */
        private int maxCount = 1;
        private MediaType mediaType = MediaType.ALL;
        private int theme;

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }
}
