/*
 * Shows a centered two-button popup. Cancel only closes it. OK closes it and then calls the
 * registered OnClickMatchListener, if one was set.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class SayHiPopup extends CenterPopupView {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Stays null until setOnClickMatchListener is called. A null listener makes OK behave like
     * Cancel.
     */
    private OnClickMatchListener mlistener;

    public SayHiPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.say_hi_popup;
    }


    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The popup is dismissed before the callback runs, so a listener that opens
                // another screen does not leave this popup on top of it.
                dismiss();
                if (mlistener != null) {
                    mlistener.clickMatch();
                }
                break;
        }
    }

    /**
     * Callback fired only from the OK button. It carries no data.
     */
    public interface OnClickMatchListener {
        void clickMatch();
    }

    public void setOnClickMatchListener(OnClickMatchListener listener) {
        this.mlistener = listener;
    }
}
