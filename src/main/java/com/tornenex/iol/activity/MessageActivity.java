/*
 * Hosts a MessageListFragment in the container view, calling showAsFrament(false) on it before it
 * is added.
 */
package com.tornenex.iol.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.fragment.MessageListFragment;

public class MessageActivity extends BaseActivity {
    public String CTAG = "MessageActivity0";
    @Override
    public int initContentView() {
        return R.layout.message_activity;
    }

    @Override
    public void initView() {
        super.initView();

        FragmentManager fragmentmanager = getSupportFragmentManager();
        FragmentTransaction fragtran = fragmentmanager .beginTransaction();
        MessageListFragment messageListFragment = new MessageListFragment();
        messageListFragment.showAsFrament(false);
        fragtran.add(R.id.container, messageListFragment);
        // commitAllowingStateLoss lets the add go through even after state has been saved, where
        // commit would throw, at the cost of the change possibly not being restored.
        fragtran.commitAllowingStateLoss();

    }
}
