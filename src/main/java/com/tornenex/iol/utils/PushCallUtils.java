/*
 * Keeps one process-wide object that adds a tappable incoming-call banner at the top of the screen
 * through the WindowManager and removes it again. showPushMsg builds the view, adds it and sets
 * isShow; stopWindow removes it and clears that state. stopWindow runs when the banner is tapped,
 * before the answer screen opens, and from Clean, which also drops the instance so the next
 * getInstance builds a fresh one. canDrawOverlays checks the overlay permission that adding this
 * window type requires.
 */
package com.tornenex.iol.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tornenex.iol.activity.LiveCallAnswerActivity;
import com.tornenex.iol.bean.LiveCallBean;

/**
 * The floating incoming-call bar shown over other screens. Tapping it opens the answer screen.
 */
public class PushCallUtils {

    private static PushCallUtils instance;

    private Context context;
    private WindowManager windowManager;
    private View windowView;
    public boolean isShow;

    private PushCallUtils(Context context) {
        // The application context is kept because the instance outlives any one activity, and
        // holding an activity here would keep it alive.
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized PushCallUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PushCallUtils(context);
        }
        return instance;
    }

    /** On sign-out: the bar goes and the next use starts afresh. */
    public static synchronized void Clean() {
        if (instance != null) {
            instance.stopWindow();
            instance = null;
        }
    }

    public static boolean canDrawOverlays(Context context) {
        // Below Android 6.0 the overlay permission is granted at install, so only later versions
        // need the runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** 0: no bar shown, 1: shown. */
    public int getWindowState() {
        return isShow ? 1 : 0;
    }

    public void showPushMsg(final LiveCallBean liveCallBean) {
        TextView tv = new TextView(context);
        // liveCallBean and its getFromUser() must be non-null; the caller's nickname fills the
        // banner text.
        tv.setText(liveCallBean.getFromUser().getNickname() + " 邀请你视频通话");
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xCC000000);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(30, 40, 30, 40);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner goes before the answer screen starts so it does not stay on top of
                // it.
                stopWindow();
                Intent intent = new Intent(context, LiveCallAnswerActivity.class);
                intent.putExtra("liveCallBean", liveCallBean);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        // Full width and wrapped height at the top make a bar. TYPE_PHONE is refused for apps from
        // Android 8.0, which must use TYPE_APPLICATION_OVERLAY. FLAG_NOT_FOCUSABLE leaves key
        // input with the screen below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP;
        windowView = tv;
        windowManager.addView(windowView, lp);
        isShow = true;
    }

    public void stopWindow() {
        // removeView is only called for a view that was added, so calling stopWindow again, or
        // before any banner, does nothing but reset the fields.
        if (isShow && windowView != null) {
            windowManager.removeView(windowView);
        }
        windowView = null;
        isShow = false;
    }
}
