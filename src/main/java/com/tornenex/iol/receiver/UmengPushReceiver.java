/*
 * Turns push SDK payloads into system notifications whose tap opens a screen chosen from the
 * payload's type field. Custom messages go to PushNotification. It parses the JSON as a
 * SystemBean, or as a UmengBean when the text contains "message.send", builds an intent and
 * PendingIntent, and posts on a channel on Android O and later or with the compat builder before
 * that. If any step throws, it posts a generic fallback notification that opens MainActivity
 * instead. Notification messages are first handled by the SDK default, and then showNotifaction
 * posts its own notification under a fixed id. The manager and builder fields are overwritten on
 * each call rather than kept between pushes.
 */
package com.tornenex.iol.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.VestConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.ChargeActivity;
import com.tornenex.iol.activity.CustomeChatActivity;
import com.tornenex.iol.activity.CustomerServiceAssistantActivity;
import com.tornenex.iol.activity.FriendChatActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.PersonalCenterActivity;
import com.tornenex.iol.activity.SystemMessageV2Activity;
import com.tornenex.iol.activity.WebViewActivity;
import com.tornenex.iol.bean.SystemBean;
import com.tornenex.iol.bean.UmengBean;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

public class UmengPushReceiver extends UmengMessageHandler {

    /**
     * Channel used by PushNotification and its fallback; re-creating a channel with an existing id
     * does not add a second channel.
     */
    private static final String PUSH_CHANNEL_ID = "0x111";
    private static final String PUSH_CHANNEL_NAME = "GSB";
    /**
     * Assigned from the system service at the start of each PushNotification path before it is
     * used.
     */
    private NotificationManager manager;

    private int progress = 0;

    /**
     * Holds the builder from the latest showNotifaction call.
     */
    private Notification.Builder builder;
    /**
     * Fixed id, so each showNotifaction call replaces the notification posted by the previous one.
     */
    private int notificationId = 8532;

    @Override
    public void dealWithCustomMessage(Context context, UMessage uMessage) {

        Log.e("UmengPushReceiver", uMessage.custom);
        PushNotification(context, uMessage.custom);
    }

    @Override
    public Notification getNotification(Context context, UMessage uMessage) {
        return super.getNotification(context, uMessage);
    }

    @Override
    public void dealWithNotificationMessage(Context context, UMessage msg) {
        // The SDK's own handling runs first; showNotifaction then posts a further notification
        // built from the same message's custom JSON.
        super.dealWithNotificationMessage(context, msg);
        showNotifaction(context, msg.custom);
    }

    /**
     * Same test as the one in JPushReceiver: true as soon as one task has both its top and base
     * activity in this package, and the loop stops at that first match.
     */
    private boolean isAppRun(Context context) {
        String pkgName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> appTasks = activityManager
                .getRunningTasks(100);
        boolean isInMax = false;
        for (ActivityManager.RunningTaskInfo taskInfo : appTasks) {
            if (taskInfo.topActivity.getPackageName().equals(pkgName)
                    && taskInfo.baseActivity.getPackageName().equals(pkgName)) {
                isInMax = true;
                break;
            }
        }
        return isInMax;
    }

    /**
     * Combines the app-wide notification switch with the channel's importance. Before Android O,
     * only the app-wide switch counts. On O and later, a missing channel is created with high
     * importance as a side effect, and a channel the user has set to IMPORTANCE_NONE makes the
     * result false even when app notifications are on.
     */
    public static boolean isNotificationEnabled(Context context, String channelId) {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();

        if (notificationManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            if (notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, "我的推送类别", NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);

                // Reads the channel back as the system stored it, so the importance check below
                // uses the registered object.
                notificationChannel = notificationManager.getNotificationChannel(channelId);

            }
            isEnabled = isEnabled && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        }

        return isEnabled;
    }



    /**
     * Parses the notification message's custom JSON and posts a notification that opens the screen
     * for its type. There is no try block here, so a payload that fails to parse or lacks a field
     * throws to dealWithNotificationMessage after the SDK's own handling has already run.
     */
    private void showNotifaction(Context context, String custom) {
        Gson jsonParser = new Gson();
        UmengBean umengBean = jsonParser.fromJson(custom, new TypeToken<UmengBean>() {
        }.getType());

        String type = umengBean.getType();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent();

        // Marks launches where the app had no task of its own, as JPushReceiver does.
        boolean appRun = isAppRun(context);
        if (!appRun) {
            intent.putExtra("isStartByPush", true);
        }

        switch (type) {
            case "message.send":
                String uid = umengBean.getData().getFromUser().getUid();
                String nick_name = umengBean.getData().getFromUser().getNickname();
                umengBean.getData().getFromUser().getLevel();
                // A message from the uid stored under the customeService preference opens the
                // assistant screen instead of the friend chat. With the "" default, a message
                // whose uid is null does not match, because TextUtils.equals(null, "") is false.
                if (TextUtils.equals(uid, AppPrefs.getInstance().getString("customeService", "")))
                    intent.setClass(context, CustomerServiceAssistantActivity.class);
                else
                    intent.setClass(context, FriendChatActivity.class);
                intent.putExtra("toUid", uid);
                intent.putExtra("to_nickname", nick_name);

                break;
            case "system.msg":
                intent.setClass(context, SystemMessageV2Activity.class);
                break;
            default:
                // Any other type, including "system.msg" variants not listed, opens MainActivity.
                intent.setClass(context, MainActivity.class);
                break;
        }
        // Request code 1 with FLAG_UPDATE_CURRENT: a later call whose intent has the same target
        // class reuses this PendingIntent and replaces its extras, because PendingIntent matching
        // ignores extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String appName = context.getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android O and later require a channel; "default_push" is created at low importance,
            // and re-creating it on each call keeps one channel.
            NotificationChannel notificationChannel = new NotificationChannel("default_push", appName, NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(context, "default_push")
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(umengBean.getData().getData().getMsg())
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.logo);

        } else {
            // Before Android O there are no channels; this builder also sets auto-cancel so a tap
            // removes the notification.
            builder = new Notification.Builder(context)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(umengBean.getData().getData().getMsg())
                    .setSmallIcon(R.mipmap.logo)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent);
        }
        // Posts under notificationId, replacing any earlier notification from this method.
        manager.notify(notificationId, builder.build());
    }

    public void push(Context context) {
        // Starts MainActivity directly from the given context.
        context.startActivity(new Intent(context, MainActivity.class));
    }


    /**
     * Builds and posts the notification for a custom message. The whole body sits in one try
     * block: a parse error, a missing field or a null intent in either branch ends in the catch,
     * which posts the fallback notification instead.
     */
    public void PushNotification(Context context, String pushMessage) {

        try {
            Notification notification = null;
            // The branch is chosen by a substring search of the raw JSON, not by a parsed field.
            // For example, a system payload whose content text merely contains "message.send" is
            // parsed as a UmengBean in the second branch.
            if (!pushMessage.contains("message.send")) {
                Gson jsonParser = new Gson();
                SystemBean systemBean = jsonParser.fromJson(pushMessage, new TypeToken<SystemBean>() {
                }.getType());

                String type = systemBean.getType();
                // The manager field is set here because the notify call after both branches uses
                // it.
                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                PendingIntent pendingIntent = null;

                // type 区分不同类型的推送
                Intent intent = new Intent();

                // Maps each system type to its target screen; an unknown type opens MainActivity.
                switch (type) {
                    case "system.msg":
                        intent.setClass(context, SystemMessageV2Activity.class);
                        break;
                    case "system.coin":
                        intent.setClass(context, ChargeActivity.class);
                        break;
                    case "system.vip":
                        intent.setClass(context, OpenVipV2Activity.class);
                        break;
                    case "system.h5":
                        // The token is appended to the link only when the link's host passes
                        // VestConfig.isOwnHost.
                        String token = UserPrefs.getInstance().getString("user_token", "");
                        String url = systemBean.getData().getUri();
                        if (!VestConfig.isOwnHost(url)) {
                            // Another site gets the link as it stands, without the uid and token.
                        } else if (systemBean.getData().getUri().contains("?")) {
                            // Picks the separator from whether a query already exists. With uid 42
                            // and token abc, "page?a=1" becomes "page?a=1&uid=42&token=abc", and
                            // "page" becomes "page?uid=42&token=abc". An unset uid is sent as "0".
                            url = systemBean.getData().getUri() + "&uid=" + UserPrefs.getInstance().getString("user_uid", "0") + "&token=" + token;
                        } else {
                            url = systemBean.getData().getUri() + "?uid=" + UserPrefs.getInstance().getString("user_uid", "0") + "&token=" + token;
                        }
                        // The check runs on the final URL, so the marker may sit in the original
                        // query. When present, the link opens in an external browser; otherwise it
                        // opens in WebViewActivity with an empty title.
                        if (url.contains("goto_browser=1")) {
                            // Replaces the intent built so far; getBrowserAppIntent returns null
                            // when no browser activity resolves.
                            intent = getBrowserAppIntent(context, url);

                        } else {
                            intent.setClass(context, WebViewActivity.class);
                            intent.putExtra("url", url);
                            intent.putExtra("title", "");

                        }

                        break;
                    case "user.info":
                        intent.setClass(context, PersonalCenterActivity.class);
                        // The profile screen reads the target user from the toUid extra.
                        intent.putExtra("toUid", systemBean.getData().getTo_uid());
                        break;
                    case "system.customer_service":
                        intent.setClass(context, CustomeChatActivity.class);
                        break;
                    case "app.home":
                        intent.setClass(context, MainActivity.class);
                        break;
                    case "user.match":
                        intent.setClass(context, MainActivity.class);
                        intent.putExtra("Match_Type", "1");
                    default:
                        intent.setClass(context, MainActivity.class);
                        break;
                }

                // Request code 0 with FLAG_UPDATE_CURRENT: a later push whose intent targets the
                // same class reuses this PendingIntent with the newer extras. For example, two
                // chat pushes to FriendChatActivity end up sharing the latest toUid.
                pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);


                // On Android O and later the notification is posted on PUSH_CHANNEL_ID at low
                // importance; before that, the compat builder is used, and it takes no channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel =
                            new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(notificationChannel);


                    // The expanded text is the payload's content, and its title is the app name.
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                    bigTextStyle.bigText(systemBean.getData().getContent());
                    bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));

                    notification = new Notification.Builder(context, PUSH_CHANNEL_ID)
                            .setStyle(bigTextStyle)
                            .setAutoCancel(true)
                            .setLights(Color.GREEN, 1000, 2000)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.mipmap.logo)
                            .build();
                } else {
                    // Same content and styling as the channel branch, built for pre-O devices
                    // through the support-library builder.
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(systemBean.getData().getContent());
                    bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));
                    notification = new NotificationCompat.Builder(context)
                            .setStyle(bigTextStyle)
                            .setSmallIcon(R.mipmap.logo)
                            .setVibrate(new long[]{1000})
                            .setLights(Color.GREEN, 1000, 2000)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build();
                }

            } else if (pushMessage.contains("message.send")) {
                Gson jsonParser = new Gson();
                // Chat payloads are parsed as a UmengBean, whose data holds the sender and the
                // message text.
                UmengBean umengBean = jsonParser.fromJson(pushMessage, new TypeToken<UmengBean>() {
                }.getType());

                manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


                PendingIntent pendingIntent = null;
                Intent intent = new Intent();
                String type = umengBean.getType();
                // Only "message.send" opens the chat screen; "app.home" and any other type open
                // MainActivity. Unlike showNotifaction, this branch does not check the
                // customer-service uid.
                switch (type) {
                    case "message.send":
                        String uid = umengBean.getData().getFromUser().getUid();
                        String nick_name = umengBean.getData().getFromUser().getNickname();
                        umengBean.getData().getFromUser().getLevel();

                        intent.setClass(context, FriendChatActivity.class);
                        intent.putExtra("toUid", uid);
                        intent.putExtra("to_nickname", nick_name);
                        break;
                    case "app.home":
                    default:
                        intent.setClass(context, MainActivity.class);
                        break;
                }

                pendingIntent = PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel =
                            new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    manager.createNotificationChannel(notificationChannel);
                    Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                    bigTextStyle.bigText(umengBean.getData().getData().getMsg());
                    // The expanded title is the sender's nickname, and the text is the message
                    // body.
                    bigTextStyle.setBigContentTitle(umengBean.getData().getFromUser().getNickname());

                    notification = new Notification.Builder(context, PUSH_CHANNEL_ID)
                            .setStyle(bigTextStyle)
                            .setAutoCancel(true)
                            .setLights(Color.GREEN, 1000, 2000)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent)
                            .setSmallIcon(R.mipmap.logo)
                            .build();
                } else {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(umengBean.getData().getData().getMsg());
                    bigTextStyle.setBigContentTitle(umengBean.getData().getFromUser().getNickname());

                    notification = new NotificationCompat.Builder(context)
                            .setStyle(bigTextStyle)
                            .setSmallIcon(R.mipmap.logo)
                            .setVibrate(new long[]{1000})
                            .setLights(Color.GREEN, 1000, 2000)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build();
                }
            }
            // Both branches post under id 0, so each new custom push replaces the previous one.
            manager.notify(0, notification);
        } catch (Exception e) {
            // The fallback ignores the payload entirely: it always shows fixed text and opens
            // MainActivity on tap.
            PendingIntent pendingIntent = null;
            Notification notification = null;

            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(context, MainActivity.class);

            // Uses the same request code 0 as the main path; because the intent targets
            // MainActivity, it can share a PendingIntent with a main-path push that also targets
            // MainActivity.
            pendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel =
                        new NotificationChannel(PUSH_CHANNEL_ID, PUSH_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(notificationChannel);

                Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
                bigTextStyle.bigText("偶遇就来美聊！");
                bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));

                notification = new Notification.Builder(context, PUSH_CHANNEL_ID)
                        .setStyle(bigTextStyle)
                        .setAutoCancel(true)
                        .setLights(Color.GREEN, 1000, 2000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.mipmap.logo)
                        .build();
            } else {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText("偶遇就来美聊！");
                bigTextStyle.setBigContentTitle(context.getString(R.string.app_name));

                notification = new NotificationCompat.Builder(context)
                        .setStyle(bigTextStyle)
                        .setSmallIcon(R.mipmap.logo)
                        .setVibrate(new long[]{1000})
                        .setLights(Color.GREEN, 1000, 2000)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build();
            }
            // Uses id 1 so the fallback does not replace a normal push posted under id 0.
            manager.notify(1, notification);
            e.printStackTrace();
        }
    }

    /**
     * Builds an explicit VIEW intent for the URL aimed at the browser activity found by
     * getBrowserApp, with NEW_TASK set. Returns null when no browser is found.
     */
    private static Intent getBrowserAppIntent(Context context, String url) {
        ActivityInfo activityInfo = getBrowserApp(context);
        if (activityInfo != null) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setClassName(activityInfo.packageName, activityInfo.name);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } else {
            return null;
        }
    }

    /**
     * Asks the package manager for activities that handle VIEW on a bare http URI with the DEFAULT
     * and BROWSABLE categories. Returns the first one in the order the package manager lists them,
     * or null when the list is empty.
     */
    private static ActivityInfo getBrowserApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        Uri uri = Uri.parse("http://");
        intent.setDataAndType(uri, null);
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_INTENT_FILTERS);
        if (resolveInfos.size() > 0) {
            return resolveInfos.get(0).activityInfo;
        } else {
            return null;
        }
    }
}
