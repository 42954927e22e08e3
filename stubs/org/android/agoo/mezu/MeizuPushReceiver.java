// Stand-in for the Umeng push Meizu channel's receiver (not served). Plain: a Meizu push message broadcast (its
// "message" extra, a Umeng message {"display_type":"notification"|"custom","body":{"custom":...}}) goes to the
// message handler set on PushAgent, as the channel hands it to Umeng push; other broadcasts are ignored.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        UmengMessageHandler handler = PushAgent.getInstance(context).getMessageHandler();
        String json = intent.getStringExtra("message");
        if (!"com.meizu.flyme.push.intent.MESSAGE".equals(intent.getAction()) || handler == null || json == null) {
            return;
        }
        try {
            JSONObject message = new JSONObject(json);
            UMessage uMessage = new UMessage();
            uMessage.custom = message.getJSONObject("body").optString("custom");
            if ("custom".equals(message.optString("display_type"))) {
                handler.dealWithCustomMessage(context, uMessage);
            } else {
                handler.dealWithNotificationMessage(context, uMessage);
            }
        } catch (JSONException e) {
            // not a Umeng message
        }
    }
}
