/*
 * Shows a MatchFragment in the content frame with a back button that finishes the activity.
 * initView sets up the fragment and the back handler. It reuses a MatchFragment already attached
 * to the frame instead of adding a second one.
 */
package com.tornenex.iol.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.fragment.MatchFragment;

public class MatchActivity extends BaseActivity {


    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    private FragmentManager manager;
    private FragmentTransaction transaction;
    private MatchFragment matchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills content and ivBack; both stay null until this call.
        ButterKnife.bind(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_match;
    }

    @Override
    public void initView() {
        super.initView();
        initFragment();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFragment(){
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        // A MatchFragment restored into R.id.content is reused; otherwise a new one is added.
        Fragment existing = manager.findFragmentById(R.id.content);
        if (existing instanceof MatchFragment) {
            matchFragment = (MatchFragment) existing;
            return;
        }
        matchFragment = new MatchFragment();

        transaction.add(R.id.content, matchFragment).show(matchFragment);
        // commitAllowingStateLoss lets the add go through even after the activity's state has been
        // saved. In that case the add is not part of the saved state and can be lost on
        // recreation.
        transaction.commitAllowingStateLoss();
    }
}
