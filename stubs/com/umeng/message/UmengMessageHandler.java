// Stand-in for the Umeng push SDK's message handler, which the app extends. Plain: without the push service no
// message arrives; the defaults leave notification building to the subclass.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage message) {
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
    }

    /** Null means no notification of the SDK's own. */
    public Notification getNotification(Context context, UMessage message) {
        return null;
    }
}
