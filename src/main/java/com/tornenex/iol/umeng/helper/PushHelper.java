package com.tornenex.iol.umeng.helper;

import android.content.Context;

import com.tornenex.iol.receiver.UmengPushReceiver;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;

/**
 * Umeng start-up in two steps: preInit before the user has accepted the privacy terms, init after.
 * The app key and channel come from the manifest's Umeng meta-data.
 */
public class PushHelper {

    public static void preInit(Context context) {
        UMConfigure.preInit(context, null, null);
    }

    /**
     * Starts Umeng and hands the pushes that arrive to UmengPushReceiver.
     */
    public static void init(Context context) {
        UMConfigure.init(context, null, null, UMConfigure.DEVICE_TYPE_PHONE, null);
        PushAgent.getInstance(context).setMessageHandler(new UmengPushReceiver());
    }
}
