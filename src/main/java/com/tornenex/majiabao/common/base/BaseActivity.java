/*
 * Base for the vest screens that fixes the startup order and owns two resources: an EventBus
 * registration and one lazily made loading dialog. onCreate sets the layout from initContentView,
 * then runs getBundleData, initView and initData, and only afterwards registers with EventBus if
 * any public method, inherited ones included, carries @Subscribe. onDestroy dismisses the dialog
 * and unregisters.
 */
package com.tornenex.majiabao.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tornenex.iol.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the vest screens: content view, getBundleData, initView and initData run in that order
 * in onCreate. A screen with @Subscribe methods is registered on EventBus until it is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        getBundleData();
        initView();
        initData();
        // Registration comes after initData, so non-sticky events posted during the init hooks are
        // not delivered to this screen.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                // The isRegistered check avoids the EventBus exception thrown when the same
                // subscriber registers twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a shown dialog from outliving its activity's window.
        hideLoadingDialog();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public abstract int initContentView();

    protected void getBundleData() {
    }

    public void initView() {
    }

    public void initData() {
    }

    /**
     * One dialog is reused per screen; calling this again while it is showing does nothing more.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
