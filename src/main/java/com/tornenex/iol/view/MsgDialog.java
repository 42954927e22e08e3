/*
 * Shows a title and a message from the msg_dialog_message layout, with an OK button and an
 * optional cancel button and divider. Constructors set the message, title and two-button flag
 * before initView, which logs the flag and hides cancel and divider when it is false. The
 * two-argument constructor shows a null title and message until setMessage is called. Cancel calls
 * the listener from setCancelListener or dismisses the dialog; OK has no listener until
 * setOnClickOkListener.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.LogUtil;

public class MsgDialog extends Dialog {


  private TextView tvTitle;
  private TextView tvMessage;
  private TextView tvOk;
  private TextView tvCancel;
  private View line;
  private String title;
  private String message;
  private boolean hasTwoButton;
  private View.OnClickListener cancelListener;

  public MsgDialog(Context context, String title, String message, boolean hasTwoButton) {
    super(context, R.style.custom_dialog);
    this.message = message;
    this.title = title;
    this.hasTwoButton = hasTwoButton;
    initView();
    setMessage(message, title);
  }

  public MsgDialog(Context context, boolean hasTwoButton) {
    super(context, R.style.custom_dialog);
    this.hasTwoButton = hasTwoButton;
    initView();
    setMessage(message, title);
  }

  private void initView() {
    setContentView(R.layout.msg_dialog_message);
    tvOk = (TextView) findViewById(R.id.tv_ok);
    tvCancel = (TextView) findViewById(R.id.tv_cancel);
    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (cancelListener != null) {
          cancelListener.onClick(v);
        } else {
          dismiss();
        }
      }
    });
    tvMessage = (TextView) findViewById(R.id.tv_message);
    tvTitle = (TextView) findViewById(R.id.tv_title);
    // Before each draw only the message is realigned: one line is centred and several are
    // left-aligned. The title keeps its layout gravity, and a null or empty message is left
    // unchanged.
    tvMessage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
      @Override public boolean onPreDraw() {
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
   * The message comes first and the title second; both are stored and shown, and the stored
   * message drives the pre-draw alignment.
   */
  public void setMessage(String message, String title) {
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

  /**
   * 设置ok按钮文字
   * @param text
   */
  public void setOkText(CharSequence text) {
    tvOk.setText(text);
  }

  /**
   * 设置取消按钮的文字
   * @param text
   */
  public void setCancelText(CharSequence text) {
    tvCancel.setText(text);
  }
}
