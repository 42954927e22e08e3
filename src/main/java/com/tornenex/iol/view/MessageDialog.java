/*
 * Shows a message from the item_dialog_message layout in the custom_dialog style, with an OK
 * button and, on request, a cancel button with a divider. Each constructor stores the message and
 * the two-button flag before calling initView, because initView reads the flag once to hide the
 * cancel button and divider. The single-argument constructor leaves both at their defaults, giving
 * one button and no text. Cancel calls the listener from setCancelListener, or dismisses the
 * dialog when none is set; OK does nothing until setOnClickOkListener supplies a listener.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.tornenex.iol.R;

public class MessageDialog extends Dialog {


  private TextView tvTitle;
  private TextView tvMessage;
  private TextView tvOk;
  private TextView tvCancel;
  private View line;
  private Context context;
  private String message;
  private boolean hasTwoButton;
  private View.OnClickListener cancelListener;

  public MessageDialog(Context context, String message) {
    super(context, R.style.custom_dialog);
    this.message = message;
    this.context = context;
    initView();
    setMessage(message);
  }

  public MessageDialog(Context context, String message, boolean hasTwoButton) {
    super(context, R.style.custom_dialog);
    this.message = message;
    this.hasTwoButton = hasTwoButton;
    initView();
    setMessage(message);
  }

  public MessageDialog(Context context) {
    super(context, R.style.custom_dialog);
    this.context = context;
    initView();
    setMessage(message);
  }

  private void initView() {
    setContentView(R.layout.item_dialog_message);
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
      // Runs before every draw, so alignment follows the current line count after each setMessage.
      // One line is centred and more lines are left-aligned, while a null or empty message keeps
      // the layout's gravity; returning true lets the frame draw.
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
    if (!hasTwoButton) {
      tvCancel.setVisibility(View.GONE);
      line.setVisibility(View.GONE);
    }
  }

  public void setMessage(String message) {
    // The text is also stored so the pre-draw check tests the same message that is shown.
    this.message = message;
    tvMessage.setText(message);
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
