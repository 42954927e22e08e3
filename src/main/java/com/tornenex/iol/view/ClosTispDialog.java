/*
 * Shows a title and message with an OK button and, when hasTwoButton is true, a cancel button with
 * a divider line. The layout and button visibility are fixed in initView during construction, so
 * hasTwoButton must be stored before initView runs. The message is centered when it fits on one
 * line and left-aligned otherwise.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.LogUtil;

public class ClosTispDialog extends AppCompatDialog {

    private TextView tvOk, tvCancel, tvMessage, tvTitle;
    private String message;
    private String title;
    private boolean hasTwoButton;
    private View line;
    /**
     * When set, it replaces the default dismiss on the cancel button.
     */
    private View.OnClickListener cancelListener;

    public ClosTispDialog(Context context, String title, String message, boolean hasTwoButton) {
        super(context, R.style.custom_dialog);
        this.message = message;
        this.title = title;
        this.hasTwoButton = hasTwoButton;
        initView();
        setMessage(message, title);
    }

    public ClosTispDialog(Context context, boolean hasTwoButton) {
        super(context, R.style.custom_dialog);
        this.hasTwoButton = hasTwoButton;
        initView();
        // message and title are still null here, so both text views start empty until setMessage
        // is called.
        setMessage(message, title);
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.close_tisp_dialog);
        tvOk = findViewById(R.id.tv_ok);
        tvCancel = findViewById(R.id.tv_cancel);
        // The handler checks cancelListener at click time, so setCancelListener may be called
        // before or after this.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onClick(view);
                } else {
                    dismiss();
                }
            }
        });
        tvMessage = findViewById(R.id.tv_message);
        tvTitle = findViewById(R.id.tv_title);
        // Runs before every draw, once lines are laid out, so the alignment follows the current
        // message; returning true lets the draw go ahead.
        tvMessage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (message != null && !message.isEmpty()) {
                    if (1 == tvMessage.getLineCount()) {
                        tvMessage.setGravity(Gravity.CENTER);
                    } else {
                        tvMessage.setGravity(Gravity.LEFT);
                    }
                }
                return true;
            }
        });
        line = findViewById(R.id.line);

        LogUtil.debug("initView()", hasTwoButton + "=hasTwoButton");
        if (!hasTwoButton) {
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }


    /**
     * Updating the message field also changes what the pre-draw alignment check sees.
     */
    public void setMessage(String message, String title) {
        this.message = message;
        this.title = title;
        tvMessage.setText(message);
        tvTitle.setText(title);
    }

    /**
     * OK has no listener until this is called, so by default tapping it does nothing.
     */
    public void setOnClickOkListener(View.OnClickListener listener) {
        tvOk.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkText(CharSequence s) {
        tvOk.setText(s);
    }

    public void setCancelText(CharSequence s) {
        tvCancel.setText(s);
    }
}
