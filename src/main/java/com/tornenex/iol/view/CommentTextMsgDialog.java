/*
 * A comment-input dialog that is fully wired in its constructor: it inflates the layout, finds the
 * views and attaches every listener. Tapping the confirm button or the confirm area trims the
 * input and passes non-blank text to the OnTextSendListener, or shows a toast if the text is
 * blank. The listener is called without a null check, so setmOnTextSendListener has to run before
 * any confirm tap with text. The keyboard's done action hides the keyboard and dismisses without
 * sending. A layout listener also dismisses the dialog when the soft keyboard goes from shown to
 * hidden, and it tracks this in mLastDiff.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornenex.iol.R;

public class CommentTextMsgDialog extends Dialog {

    private EditText messageTextView;
    private TextView confirmBtn;

    private Context mContext;
    private InputMethodManager imm;
    private OnTextSendListener mOnTextSendListener;
    private LinearLayout mConfirmArea;
    private LinearLayout mBarrageArea;
    private RelativeLayout rlDlg;
    /**
     * Keyboard height in pixels from the previous layout pass; 0 means no keyboard was seen.
     */
    private int mLastDiff = 0;

    public CommentTextMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        setContentView(R.layout.comment_input_text);
        messageTextView = (EditText) findViewById(R.id.et_input_message);
        messageTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        // CLEAR mode erases the background drawable's pixels whatever the color, which hides the
        // field's underline.
        messageTextView.getBackground().setColorFilter(context.getResources().getColor(R.color.transparent), PorterDuff.Mode.CLEAR);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String content = messageTextView.getText().toString().trim();

                if (!TextUtils.isEmpty(content)) {
                    mOnTextSendListener.onTextSend(content);
                } else {
                    Toast.makeText(mContext, "不能发送空白消息!", Toast.LENGTH_LONG).show();
                }
            }
        });
        messageTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //按完成键盘会消失，并操作事件
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == KeyEvent.KEYCODE_ENTER) {
                    // This path checks the untrimmed length and only dismisses; the typed text is
                    // not passed to the listener.
                    if (messageTextView.getText().length() > 0) {
                        imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                        dismiss();
                    } else {
                        Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                    }

                    // Returning true consumes the action, so the IME's default handling does not
                    // also run.
                    return true;
                } else if (actionId == EditorInfo.IME_ACTION_SEND) {
                    dismiss();
                    // Returning false lets the default send handling run after the dismiss.
                    return false;
                } else {
                    return false;
                }
            }
        });
        mConfirmArea = (LinearLayout) findViewById(R.id.confirm_area);
        mConfirmArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = messageTextView.getText().toString().trim();

                if (!TextUtils.isEmpty(content)) {
                    mOnTextSendListener.onTextSend(content);
                } else {
                    Toast.makeText(mContext, "input can not be empty!", Toast.LENGTH_LONG).show();
                }
            }
        });
        messageTextView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only logs the key; returning false leaves the event to the field's normal
                // handling.
                Log.d("My test", "onKey " + event.getCharacters());
                return false;
            }
        });
        rlDlg = ((RelativeLayout) findViewById(R.id.rl_outside_view));
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is rlDlg itself, whose id is rl_outside_view, so any tap on the outer area
                // dismisses the dialog.
                if (v.getId() != R.id.rl_inputdlg_view) {
                    dismiss();
                }
            }
        });
        LinearLayout inputDlgView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        inputDlgView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect r = new Rect();
                //判断键盘高度
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // Root height minus the bottom of the visible frame gives the height hidden by the
                // keyboard. For example, a 1920 px root whose visible frame ends at 1100 gives
                // 820, and a frame reaching 1920 gives 0.
                int heightDiff = getWindow().getDecorView().getRootView().getHeight() - r.bottom;
                // Dismisses only on a change from shown (last diff > 0) to hidden. This way the
                // layout passes before the keyboard opens do not close the dialog.
                if (heightDiff <= 0 && mLastDiff > 0) {
                    dismiss();
                }
                mLastDiff = heightDiff;
            }
        });
        inputDlgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before dismissing so it does not stay up over the screen
                // underneath.
                imm.hideSoftInputFromWindow(messageTextView.getWindowToken(), 0);
                dismiss();
            }
        });
    }


    public void setmOnTextSendListener(OnTextSendListener onTextSendListener) {
        mOnTextSendListener = onTextSendListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resetting here makes the next showing start as if no keyboard had been seen. A stale
        // positive value could let its first layout pass read as a keyboard closing.
        mLastDiff = 0;

    }

    @Override
    public void show() {
        super.show();
    }

    public void clearText() {
        // Empties the field only; visibility and keyboard state are left as they are.
        messageTextView.setText("");
    }

    public interface OnTextSendListener {
        public void onTextSend(String msg);
    }
}
