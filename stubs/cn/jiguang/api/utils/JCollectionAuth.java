// Stand-in for JCore's JCollectionAuth (consent to collect device data). Plain: nothing is collected.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
