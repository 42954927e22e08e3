package cn.tornenex.login;

import android.net.Uri;
import android.widget.ImageView;

/**
 * How the media picker loads a picture into a view.
 */
public interface ImageEngine {
    void loadImage(ImageView imageView, Uri imageUri);
}
