// Stand-in for the Umeng push SDK's PushAgent (the served push 6.0.1 lacks UPushAliasCallback and bundles native
// libraries). Plain: no push service is reached, so binding an alias answers failure; the message handler is kept for
// the messages that the Meizu channel stand-in hands on.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushAliasCallback;

public class PushAgent {
    private static PushAgent sInstance;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    private UmengMessageHandler mMessageHandler;

    /** Kept for the pushes that arrive (none from a service; the Meizu channel's receiver hands its messages on). */
    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return mMessageHandler;
    }

    public void setAlias(String alias, String type, UPushAliasCallback callback) {
        callback.onMessage(false, "push service not available");
    }
}
