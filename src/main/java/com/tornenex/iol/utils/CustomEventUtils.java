/*
 * Each public method sends an analytics event under its own id, with one attribute, money, holding
 * the amount as given.
 */
package com.tornenex.iol.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Payment funnel events for the analytics SDK, each with the amount.
 */
public class CustomEventUtils {

    public static void selectChargePackage(Context context, String money) {
        onEvent(context, "select_charge_package", money);
    }

    public static void chargeBean(Context context, String money) {
        onEvent(context, "charge_bean", money);
    }

    public static void openVipClick(Context context, String money) {
        onEvent(context, "open_vip_click", money);
    }

    /**
     * The three events share this; only the event id differs.
     */
    private static void onEvent(Context context, String id, String money) {
        HashMap<String, String> map = new HashMap<>();
        map.put("money", money);
        MobclickAgent.onEvent(context, id, map);
    }
}
