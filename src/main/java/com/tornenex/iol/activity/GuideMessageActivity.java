/*
 * An Activity subclass that adds no behaviour of its own.
 */
package com.tornenex.iol.activity;

import android.app.Activity;

public class GuideMessageActivity extends Activity{
}
