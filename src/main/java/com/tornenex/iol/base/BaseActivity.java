package com.tornenex.iol.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.common.sns.BaseApplication;
import com.tornenex.iol.bean.VideoCallBroadCast;
import com.tornenex.iol.presenter.DanmuPresenter;
import com.tornenex.iol.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: layoutBefore, content view, ButterKnife, getBundleData, initView and
 * initData run in that order in onCreate. Every screen is registered on EventBus until it is
 * destroyed; the one in front shows the call broadcasts as floating banners.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected final String TAG = getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    private DanmuPresenter danmuPresenter;
    /**
     * Pages that set this to false don't want the floating broadcast banners.
     */
    protected boolean isShowDanmu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutBefore();
        setContentView(initContentView());
        ButterKnife.bind(this);
        getBundleData();
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        initStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoadingDialog();
        if (danmuPresenter != null) {
            danmuPresenter.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        initDestroy();
    }

    /**
     * Runs before the content view is set (window flags, soft input mode).
     */
    public void layoutBefore() {
    }

    public abstract int initContentView();

    /**
     * Reads the intent extras, before initView.
     */
    protected void getBundleData() {
    }

    public void initView() {
    }

    public void initData() {
    }

    public void initStart() {
    }

    public void initDestroy() {
    }

    /**
     * Called on the open screens when the websocket has connected again.
     */
    public void onSocketReConnect() {
    }

    public boolean isValid() {
        return !isDestroyed() && !isFinishing();
    }

    public void setShowDanmu(boolean showDanmu) {
        isShowDanmu = showDanmu;
    }

    /**
     * "A called B" from the websocket, shown over the page in front unless it turned banners off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDanmu(VideoCallBroadCast broadCast) {
        if (!isShowDanmu || BaseApplication.getCurrentActivityRef().get() != this) {
            return;
        }
        if (danmuPresenter == null) {
            danmuPresenter = new DanmuPresenter(this, (ViewGroup) findViewById(android.R.id.content));
        }
        danmuPresenter.showDanmu(broadCast);
    }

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

    /**
     * Called by MainActivity when the caller cancelled; the floating call window is already closed
     * by then (PushCallUtils), and no page keeps anything else of the call.
     */
    public void stopCallVideo() {
    }
}
