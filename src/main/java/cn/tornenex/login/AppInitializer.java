/*
 * Registers one activity lifecycle callback on the application so that CurrentPageTag follows the
 * page in front. Resuming an activity records it, and stopping an activity passes it to
 * clearCurrentPage. All the other callbacks are empty. Every call to init registers another
 * callback, and an activity that resumed before init is not recorded until it resumes again.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * App-wide setup at start: marks the page in front in CurrentPageTag.
 */
public class AppInitializer {

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                CurrentPageTag.getInstance().setCurrentPage(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clearing is tied to onStop rather than onPause, so a page that is paused but not
                // yet stopped stays recorded.
                CurrentPageTag.getInstance().clearCurrentPage(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
