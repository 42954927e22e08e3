package com.tornenex.iol.receiver;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族receiver
 */
public class MeizuTestReceiver extends MeizuPushReceiver {
}
