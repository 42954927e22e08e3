/*
 * A small menu dialog anchored to the top right of the screen, with a report item and a
 * block/unblock item whose taps go to an OnBlackTvClickListener. The isBlack flag decides both
 * that item's label and which listener method a tap calls. setIsBlack keeps the two in step after
 * creation.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.DpPxConversion;

public class PersonalCenterMoreDialog extends Dialog {
    @BindView(R.id.report_tv)
    TextView tvReport;
    @BindView(R.id.blacklist_tv)
    TextView tvPutBlack;

    private OnBlackTvClickListener listener;

    private boolean isBlack;

    public PersonalCenterMoreDialog(@NonNull Context context, boolean isBlack) {
        super(context, R.style.normal_transparent_dialog);
        this.isBlack = isBlack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_center_more);
        ButterKnife.bind(this);
        // The label is set here because setIsBlack, when called before onCreate, only stores the
        // flag, since its view is not yet bound.
        if (isBlack){
            tvPutBlack.setText("解除拉黑");
        } else {
            tvPutBlack.setText("拉黑");
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Top-right gravity makes x and y offsets from that corner: 0 px in from the right edge
        // and 40dp down from the top, with a fixed width of 130dp.
        window.setGravity(Gravity.RIGHT | Gravity.TOP);
        params.width = DpPxConversion.getInstance().dp2px(getContext(), 130);
        int x = 0;
        params.x = x;
        int y = DpPxConversion.getInstance().dp2px(getContext(), 40);
        params.y = y;
        window.setAttributes(params);
    }

    public void setIsBlack(boolean isBlack) {
        this.isBlack = isBlack;
        // Null before onCreate binds the views, and the stored flag is applied there instead.
        if (tvPutBlack != null) {
            if (isBlack){
                tvPutBlack.setText("解除拉黑");
            } else {
                tvPutBlack.setText("拉黑");
            }
        }
    }

    @OnClick(R.id.report_tv)
    public void report() {
        // The listener must be set before either item is tapped, because it is called without a
        // null check.
        listener.report();
    }

    @OnClick(R.id.blacklist_tv)
    public void onBlackListTvClick() {
        // When already blocked a tap calls deleteBlack, otherwise addBlack. The dialog does not
        // flip isBlack itself, so the caller must call setIsBlack once the change takes effect.
        if (isBlack) {
            listener.deleteBlack();
        } else {
            listener.addBlack();
        }
    }

    public void setListener(OnBlackTvClickListener listener) {
        this.listener = listener;
    }

    public interface OnBlackTvClickListener {
        void report();
        void addBlack();
        void deleteBlack();
    }
}
