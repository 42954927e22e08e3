// Stand-in for the Umeng push Meizu channel's receiver (not served). Plain: no Meizu push reaches it; it ignores
// what it gets.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
