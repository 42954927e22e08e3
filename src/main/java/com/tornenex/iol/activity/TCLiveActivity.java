/*
 * Calls finish directly in onCreate after the base setup, so this screen closes as soon as it is
 * created.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

public class TCLiveActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_tc_live;
    }
}
