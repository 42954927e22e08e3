/*
 * Shows a guide image with the user's avatar for a fixed delay, then opens GuideMatchActivity and
 * closes itself. The jump is a delayed runnable posted in onCreate, and onDestroy drops it. The
 * back key is ignored while the guide is shown.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import butterknife.BindView;

import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.CacheStrategy;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.WeakHandler;
import com.tornenex.iol.view.CircleImageView;

public class NewGuideActivity extends BaseActivity implements WeakHandler.IHandler {
    @BindView(R.id.iv_new_user_guide)
    ImageView ivGift_;

    @BindView(R.id.head_img)
    CircleImageView circleImageView;

    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Delay passed to postDelayed before the jump.
     */
    private final long TIME_DELAY = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the new_guide_exare flag in AppPrefs as soon as this screen is created.
        AppPrefs.getInstance().putBoolean("new_guide_exare", false);
        // The avatar URL comes from UserPrefs, and an empty default is passed to the loader as it
        // is.
        ImageLoader.with(this).load(UserPrefs.getInstance().getString("user_avator",""))
                .into(circleImageView);
        ImageLoader.with(this).load(R.drawable.new_user_guide).centerCrop().diskCacheStrategy(CacheStrategy.SOURCE).into(ivGift_);

        // Calling finish() after startActivity removes this screen from the back stack, so
        // returning from the next screen does not show the guide again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent();
                intent.setClass(NewGuideActivity.this, GuideMatchActivity.class);

                startActivity(intent);

                finish();
            }
        }, TIME_DELAY);

    }


    @Override
    protected void onDestroy() {
        // Passing null asks the handler to drop all pending callbacks and messages, so the delayed
        // jump cannot run after this screen is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int initContentView() {
        return R.layout.new_guide_activity;
    }

    @Override
    public void handleMsg(Message msg) {

    }

    /**
     * An empty body means the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
