/*
 * Shows a centered popup that counts down nine seconds, then closes itself and stores false under
 * is_free_show in AppPrefs. onCreate binds the views and starts an RxJava interval whose ticks
 * update tvTime on the main thread. The close icon also stores that flag, dismisses and notifies
 * the optional OnClickMatchListener. The match button only dismisses and posts "ineten_tag" on
 * EventBus. setDestroy disposes the countdown so it no longer ticks or dismisses.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import cn.tornenex.login.AppPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.LogUtil;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class FreeVideoCallPopup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private OnClickMatchListener mListener;

    /**
     * Set only in initView, so it stays null until onCreate runs; setDestroy checks for that.
     */
    private Disposable disposable;

    public FreeVideoCallPopup(@NonNull Context context) {
        super(context);

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come before initView, because the first tick writes to tvTime at once.
        ButterKnife.bind(this);
        initView();

    }


    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        // The flag is stored before dismissing; unlike setClickMatch, this path also calls the
        // listener when one is set.
        AppPrefs.getInstance().putBoolean("is_free_show", false);
        dismiss();
        if (null != mListener) {
            mListener.onClickMatch();
        }
    }

    @OnClick(R.id.btn_free_match)
    public void setClickMatch(View view) {
        dismiss();
        EventBus.getDefault().post("ineten_tag");
    }


    // Counts down 9 seconds on screen, then closes the popup
    private void initView() {
        // intervalRange(0, 9, 0, 1 s) emits 0 through 8 one second apart, starting immediately.
        // Ticks are observed on the main thread, so the views can be touched.
        disposable = Observable.intervalRange(0L, 9L, 0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(along -> {
            LogUtil.debug("initView()", "along=" + along);
            // Example: along 0 shows 9S and along 8 shows 1S; completion follows that last tick,
            // about eight seconds in.
            tvTime.setText((9 - along) + "S");
        }).doOnComplete(() -> {
            AppPrefs.getInstance().putBoolean("is_free_show", false);
            dismiss();
        }).subscribe();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.free_video_call_popup;
    }

    public void setDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public interface OnClickMatchListener {
        void onClickMatch();
    }

    public void setOnClickMatchListener(OnClickMatchListener listener) {
        this.mListener = listener;
    }

}
