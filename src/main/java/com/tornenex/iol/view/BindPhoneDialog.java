/*
 * A modal message dialog with a title, a message, an OK button and an optional cancel button;
 * touching outside it does not close it. initView finds and wires the views, then setMessage fills
 * in the text. Callers attach the OK action and may replace the default cancel action, which is to
 * dismiss. Before each draw, the message is centred when it fits on one line and left-aligned
 * otherwise.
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

public class BindPhoneDialog extends AppCompatDialog {

    private TextView tvOk,tvCancel,tvMessage,tvTitle;
    private String message;
    private String title;
    private View line;
    private View.OnClickListener cancelListener;
    /**
     * Read by initView, so each constructor assigns it before calling initView.
     */
    private boolean hasTwoButton;


    public BindPhoneDialog(Context context,String title,String message,boolean hasTwoButton) {
        super(context, R.style.custom_dialog);
        this.message = message;
        this.title = title;
        this.hasTwoButton = hasTwoButton;
        initView();
        setMessage(message,title);
    }



    public BindPhoneDialog(Context context,boolean hasTwoButton) {
        super(context, R.style.custom_dialog);
        this.hasTwoButton = hasTwoButton;
        initView();
        // title and message are still null here; setMessage can be called later to fill them in.
        setMessage(message,title);
    }

    private void initView() {
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.bind_phone_dialog);
        tvOk = findViewById(R.id.tv_ok);

        tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A cancel listener replaces the default dismiss, so the listener must close the
                // dialog itself if that is wanted.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                } else {
                    dismiss();
                }

            }
        });

        tvMessage = findViewById(R.id.tv_message);
        tvTitle = findViewById(R.id.tv_title);

        tvMessage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver
                .OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true lets the draw go on; with no message text, the gravity is left as
                // the layout sets it.
                if(message != null && !message.isEmpty()) {
                    if (1 == tvMessage.getLineCount()) {
                        tvMessage.setGravity(Gravity.CENTER);
                    }else{
                        tvMessage.setGravity(Gravity.LEFT);
                    }
                }
                return true;
            }
        });

        line = findViewById(R.id.line);
        LogUtil.debug("initView()", hasTwoButton + "=hasTwoButton");

        //如果是一个按钮，隐藏取消按钮和取消按钮的横线
        if(!hasTwoButton){
            tvCancel.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

    }

    public void setMessage(String message,String title) {
        // Stores the message as well as showing it, because the pre-draw listener reads this field
        // to choose the alignment.
        this.message = message;
        this.title = title;
        tvMessage.setText(message);
        tvTitle.setText(title);
    }

    public void setOnClickOkListener(View.OnClickListener okListener) {
        tvOk.setOnClickListener(okListener);
    }

    public void setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOkText(CharSequence okTxt) {
        tvOk.setText(okTxt);
    }

    public void setCancelText(CharSequence cancelText) {
        tvCancel.setText(cancelText);
    }



}
