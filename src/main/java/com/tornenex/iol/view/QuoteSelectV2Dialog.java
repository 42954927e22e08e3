/*
 * Bottom-anchored, full-width dialog that shows a wheel of quote notes and reports the chosen
 * quote's coin value to a listener. onCreate binds the views, fills the wheel with each entry's
 * note in list order, and sizes the window, so wheel index i maps to list entry i. Each selection
 * change goes to onQuoteSelect as it happens, and confirm then calls onConfirm and closes, so the
 * caller acts on the last coin it received. Cancel only closes.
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

import com.common.sns.bean.SystemConfigurationBean;
import com.tornenex.iol.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class QuoteSelectV2Dialog extends Dialog {

    private Context context;
    private int max;
    private int min;
    private int interval;
    private String isCheck;
    /**
     * Entries that supply both the wheel labels and the coin reported for each index; a null or
     * empty list leaves the wheel empty.
     */
    List<SystemConfigurationBean.AnchorQuote> list;

    @BindView(R.id.cancel_tv)
    TextView tvCancel;
    @BindView(R.id.confirm_tv)
    TextView tvConfirm;
    @BindView(R.id.loop_view)
    LoopView loopView;

    private OnDialogOperateListener onDialogOperateListener;

    public QuoteSelectV2Dialog(@NonNull Context context, int themeResId, List<SystemConfigurationBean.AnchorQuote> list) {
        super(context, themeResId);
        this.list = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quote_select_dialog);
        ButterKnife.bind(this);
        ArrayList<String> data = new ArrayList<String>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                data.add(list.get(i).getNote());
            }
        }
        loopView.setItems(data);
        loopView.setInitPosition(0);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

                if (onDialogOperateListener != null) {
                    // Looks up the entry at the wheel index and passes on its coin; the index
                    // lines up with the list because data was filled from list in the same order.
                    onDialogOperateListener.onQuoteSelect(list.get(index).getCoin());
                }
            }
        });
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // These sizes only take effect once the params are written back through setAttributes
        // below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

    }

    public void setOnDialogOperateListener(OnDialogOperateListener onDialogOperateListener) {
        this.onDialogOperateListener = onDialogOperateListener;
    }

    public interface OnDialogOperateListener {
        void onQuoteSelect(String index);

        void onConfirm();
    }

    /**
     * Overrides Dialog.cancel, so a back press also just dismisses, without calling onConfirm.
     */
    @Override
    @OnClick(R.id.cancel_tv)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.confirm_tv)
    public void confirm() {
        if (onDialogOperateListener != null) {
            onDialogOperateListener.onConfirm();
        }
        dismiss();
    }

}
