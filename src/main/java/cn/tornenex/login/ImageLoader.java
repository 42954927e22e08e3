/*
 * Thin entry point to Glide: each overload returns its RequestManager for the given context,
 * activity or fragment, so callers chain load and into.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into views through Glide: ImageLoader.with(context).load(url).into(view).
 */
public class ImageLoader {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    /**
     * A fragment's RequestManager follows the fragment's lifecycle rather than the activity's.
     */
    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}
