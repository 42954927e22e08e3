/*
 * Keeps the BaseApplication passed to the AppInitListener init callback in a static field and
 * serves it as the app-wide context. getAppContext throws until init has run.
 */
package com.tornenex.majiabao;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.tornenex.login.AppInitListener;

import com.common.sns.BaseApplication;

public class MjApplication extends MultiDexApplication implements AppInitListener {
    private static BaseApplication myApplication;


    public static Context getAppContext() {
        if (myApplication == null) {
            throw new RuntimeException("Please AndroidManifest.XML configuration MyApplication");
        }
        return myApplication;
    }

    @Override
    public void init(BaseApplication application) {
        myApplication = application;
    }

    /**
     * Returns the stored instance without the null check, so the result is null until init has
     * run.
     */
    public Application getAppliaction() {
        return myApplication;
    }

}
