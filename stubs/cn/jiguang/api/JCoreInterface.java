// Stand-in for JCore (JiGuang's shared core of JPush/JVerification). Plain: there is no JiGuang service to wake.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
