package com.tornenex.iol.utils;

import android.app.Activity;

/**
 * The "meiliao" bridge object that the in-app pages see.
 */
public class JSUtils {

    public JSUtils(Activity activity) {
    }
}
