/*
 * Price wheel dialog. The constructor fills the values from min up to max. onCreate binds the
 * layout, loads the wheel at its first value and anchors the window to the bottom at full width.
 * Each value scrolled to is reported through onQuoteSelect. Confirm calls onConfirm and then
 * dismisses; cancel only dismisses. The listener is optional and is read when each event happens.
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
import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-anchored, full-width wheel of prices from min to max in steps of interval; reports the
 * price scrolled to and the confirm tap.
 */
public class QuoteSelectDialog extends Dialog {

    /**
     * Filled once in the constructor and read by index in the wheel callback.
     */
    private final List<String> data = new ArrayList<>();

    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    @BindView(R.id.loop_view)
    LoopView loopView;

    private OnDialogOperateListener onDialogOperateListener;

    public QuoteSelectDialog(@NonNull Context context, int themeResId, int min, int max, int interval) {
        super(context, themeResId);
        // interval must be positive. Example: min 100, max 500, interval 100 gives five values,
        // 100 to 500; with max 450 the list ends at 400. If min is above max, the list is empty.
        for (int i = min; i <= max; i += interval) {
            data.add(String.valueOf(i));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_quote_select);
        ButterKnife.bind(this);
        loopView.setItems(data);
        loopView.setInitPosition(0);
        loopView.setListener(index -> {
            if (onDialogOperateListener != null) {
                onDialogOperateListener.onQuoteSelect(data.get(index));
            }
        });
        // Window attributes are set after the content, so the sheet sits at the bottom,
        // screen-wide and as tall as its content.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public void setOnDialogOperateListener(OnDialogOperateListener onDialogOperateListener) {
        this.onDialogOperateListener = onDialogOperateListener;
    }

    public interface OnDialogOperateListener {
        void onQuoteSelect(String quote);

        void onConfirm();
    }

    /**
     * Overrides Dialog.cancel, so the back key also just dismisses without notifying a cancel
     * listener.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        // The listener hears confirm before the dialog is dismissed.
        if (onDialogOperateListener != null) {
            onDialogOperateListener.onConfirm();
        }
        dismiss();
    }
}
