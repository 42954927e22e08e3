package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.tornenex.iol.R;

/**
 * Centred prompt with an optional title, a message and cancel / OK buttons. An error prompt
 * shows its message in red. The OK listener decides whether the dialog closes.
 */
public class TipsDialog extends Dialog {

    private final TextView tvTitle, tvMessage, tvCancel, tvOk;

    public TipsDialog(Context context, String content, boolean isError) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_tips);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        tvMessage.setText(content);
        if (isError) {
            tvMessage.setTextColor(0xFFFF4444);
        }
        tvCancel.setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    /** Title of a VIP prompt, in bold. */
    public void setVipTitle(String title) {
        setTitle(title);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setOkText(String text) {
        tvOk.setText(text);
    }

    public void setOkTextColor(int color) {
        tvOk.setTextColor(color);
    }

    public void setOnClickOkListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }
}
