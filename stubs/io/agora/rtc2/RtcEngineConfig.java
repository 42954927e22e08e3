// Stand-in for the Agora RTC 4.x engine configuration (the served 4.2.6 jar needs native libraries a JVM can't load).
// Plain value holder.
package io.agora.rtc2;

import android.content.Context;

public class RtcEngineConfig {
    public Context mContext;
    public String mAppId;
    public IRtcEngineEventHandler mEventHandler;
}
