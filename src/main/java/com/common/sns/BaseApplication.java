package com.common.sns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import cn.tornenex.login.AppInitListener;

import com.tornenex.iol.MyApplication;
import com.tornenex.majiabao.MjApplication;

import java.lang.ref.WeakReference;

/**
 * The application that Android creates (named in the manifest). It keeps itself and the activity
 * in front, and hands itself to the app's listeners; the SDKs start later, from
 * MyApplication.init() once the user has accepted the privacy terms.
 */
public class BaseApplication extends Application {

    /**
     * Set by the hidden entry of the login tips dialog.
     */
    public static boolean debugMode = false;
    private static BaseApplication instance;
    private static WeakReference<Activity> currentActivityRef = new WeakReference<>(null);

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * The activity last resumed; empty before the first one.
     */
    public static WeakReference<Activity> getCurrentActivityRef() {
        return currentActivityRef;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        AppInitListener[] listeners = {new MyApplication(), new MjApplication()};
        for (AppInitListener listener : listeners) {
            listener.init(this);
        }
    }
}
