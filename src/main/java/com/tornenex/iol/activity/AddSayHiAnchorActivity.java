/*
 * Menu screen with three taps: back closes it, and the other two open the greeting-picture screen
 * and the greeting-voice screen.
 */
package com.tornenex.iol.activity;

import android.content.Intent;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

/**
 * 我的招呼: leads to the greeting pictures and the greeting voices.
 */
public class AddSayHiAnchorActivity extends BaseActivity {

    @Override
    public int initContentView() {
        return R.layout.activity_add_say_hi_anchor;
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // Each tap starts a new screen on top, while this one stays on the back stack beneath it.
        findViewById(R.id.tv_say_hi_pic).setOnClickListener(v -> startActivity(new Intent(this, AddSayHiPicActivity.class)));
        findViewById(R.id.tv_say_hi_voice).setOnClickListener(v -> startActivity(new Intent(this, AddSayHiVoiceActivity.class)));
    }
}
