/*
 * Receives push SDK broadcast intents and branches on the action string. Registration,
 * custom-message, notification, rich-push and connection events are mostly logged. An opened
 * notification is the case that leads to navigation: its extra JSON is parsed into a PushMessage,
 * its type picks a target activity, and that activity is started. Any exception during dispatch or
 * navigation is caught and printed, so a bad payload never escapes the receiver.
 */
package com.tornenex.iol.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.SystemMessageV2Activity;
import com.tornenex.iol.bean.PushMessage;
import com.tornenex.iol.utils.LogUtil;

import java.util.List;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras is null for an intent without extras; the bundle reads below would then throw,
        // and the catch at the end absorbs it.
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.debug(TAG, "[JPushReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 接收到推送下来的通知, id为： " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
                receiveNotifaction(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[MyReceiver] 用户点击打开了通知");
                //跳转
                onNotifactionClick(context, bundle);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.debug(TAG, "[JPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing connection extra is read as disconnected (false).
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.warn(TAG, "[JPushReceiver]" + intent.getAction() + " connected state change to " + connected);

            } else {
                LogUtil.debug(TAG, "[JPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void receiveNotifaction(Context context, Bundle bundle) {

    }

    /**
     * Parses the EXTRA JSON and opens the screen that matches the push type. Parsing, navigation
     * and startActivity failures are all caught here.
     */
    private void onNotifactionClick(Context context, Bundle bundle) {

        try {
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Gson jsonParser = new Gson();
            // The anonymous TypeToken subclass captures the target type; for the non-generic
            // PushMessage this has the same effect as passing the class.
            PushMessage pushMessage = jsonParser.fromJson(extras, new TypeToken<PushMessage>() {
            }.getType());

            String type = pushMessage.getPushData().getType();
            Intent intents = new Intent();
            // NEW_TASK is required because a receiver context is not an activity; CLEAR_TOP reuses
            // an existing instance of the target and removes activities above it.
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            boolean appRun = isAppRun(context);
            if (!appRun) {
                // Lets the opened screen know the app process had no task of its own when the
                // notification was tapped.
                intents.putExtra("isStartByPush", true);
            }
            // Any type other than the two cases leaves the intent with no target class.
            switch (type) {
                case "system.msg":
                    intents.setClass(context, SystemMessageV2Activity.class);
                    break;
                case "message.send":
                    String uid = pushMessage.getPushData().getData().getFromUser().getUid();
                    String nick_name = pushMessage.getPushData().getData().getFromUser().getNickname();
                    pushMessage.getPushData().getData().getFromUser().getLevel();

                    intents.setClass(context, FriendChatActivity.class);
                    // The chat screen reads the peer uid and nickname from these extras.
                    intents.putExtra("toUid", uid);
                    intents.putExtra("to_nickname", nick_name);

                    break;
            }
            context.startActivity(intents);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when any of up to 100 running tasks has both its top and base activity from
     * this app's package; a task with only one of them from this package does not count.
     */
    private boolean isAppRun(Context context) {
        String pkgName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> appTasks = activityManager
                .getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo taskInfo : appTasks) {
            if (taskInfo.topActivity.getPackageName().equals(pkgName)
                    && taskInfo.baseActivity.getPackageName().equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }
}
