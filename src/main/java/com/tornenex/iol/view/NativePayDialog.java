/*
 * Full-width bottom payment dialog whose title and amount are set by the caller. The pay button
 * reports whether the WeChat radio button is checked, so any other choice, or none, reports false.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tornenex.iol.R;

/**
 * Bottom sheet of the in-app payment: title, amount and a choice of WeChat or Alipay; the pay
 * button tells the listener which wallet was chosen.
 */
public class NativePayDialog extends Dialog {

    private final TextView tvTitle, tvSum;

    public interface OnPayClickListener {
        void onPayClick(boolean isPayByWechat);
    }

    public NativePayDialog(Context context) {
        super(context, R.style.BottomDialog);
        setContentView(R.layout.dialog_native_pay);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tvTitle = findViewById(R.id.tv_title);
        tvSum = findViewById(R.id.tv_sum);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    public void setSumText(String sum) {
        // The amount is shown as given after the yuan sign, for example "30" becomes "¥30".
        tvSum.setText("¥" + sum);
    }

    public void setOnPayClickListener(OnPayClickListener listener) {
        // Each call installs a new click listener on the pay button, replacing the previous one.
        // The group is read when the button is tapped, so the choice made by then is reported.
        RadioGroup rgPay = findViewById(R.id.rg_pay);
        findViewById(R.id.tv_pay).setOnClickListener(v -> listener.onPayClick(rgPay.getCheckedRadioButtonId() == R.id.rb_wechat));
    }
}
