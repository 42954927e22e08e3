/*
 * Reads the device's memory state from ActivityManager and the size of the app's Java heap, logs
 * them at debug level and sends them with type and room id as one analytics event.
 */
package com.tornenex.iol.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Reports the memory left on the device when a call starts, to the analytics SDK.
 */
public class MemoryStatisticsUtils {

    private Context context;

    public MemoryStatisticsUtils(Context context) {
        this.context = context;
    }

    /** type: "call" or "create"; sizes in MB. */
    public void memoryAStatistics(String type, String roomId) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("room_id", roomId);
        // Shifting right by 20 divides bytes by 1,048,576 and truncates to whole MB: 3,221,225,472
        // bytes gives 3072.
        map.put("avail_mem", String.valueOf(info.availMem >> 20));
        map.put("total_mem", String.valueOf(info.totalMem >> 20));
        map.put("low_memory", String.valueOf(info.lowMemory));
        // The heap the app's runtime has reserved so far, not the whole process memory.
        map.put("app_mem", String.valueOf(Runtime.getRuntime().totalMemory() >> 20));
        LogUtil.debug("memoryAStatistics", map.toString());
        MobclickAgent.onEvent(context, "memory_statistics", map);
    }
}
