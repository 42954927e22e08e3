/*
 * Extends the comment input dialog with two optional callbacks, which can be set at any time. A
 * global layout listener on the window's decor view measures how far the visible frame's bottom
 * sits above the root view's bottom and reports each change to the keyboard listener. The dialog's
 * dismissal is forwarded to the dismiss listener.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.tornenex.iol.R;

/**
 * Message input of the live rooms: the comment input, and the room also hears the keyboard height
 * (to lift its message list) and the closing of the dialog.
 */
public class InputTextDialog extends CommentTextMsgDialog {

    private OnDialogDisMissListener mOnDialogDisMissListener;
    private OnKeyBordListener mOnKeyBordListener;
    /**
     * Last height reported, so only changes are passed on; it starts at 0, so a first measurement
     * of 0 is not reported.
     */
    private int mLastKeyBordHeight;

    public interface OnDialogDisMissListener {
        void setDialogDiss();
    }

    public interface OnKeyBordListener {
        void setKeyBordHeight(int height);
    }

    public InputTextDialog(Context context) {
        super(context, R.style.InputDialog2);
        View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect rect = new Rect();
            root.getWindowVisibleDisplayFrame(rect);
            // Example: a root view 2000 px tall with the visible frame ending at 1200 gives 800
            // px; with nothing covering the bottom it is 0.
            int height = root.getRootView().getHeight() - rect.bottom;
            if (height != mLastKeyBordHeight) {
                mLastKeyBordHeight = height;
                if (mOnKeyBordListener != null) {
                    mOnKeyBordListener.setKeyBordHeight(height);
                }
            }
        });
        // Uses the dialog's single dismiss listener slot, so a later setOnDismissListener on this
        // dialog replaces this forwarding.
        setOnDismissListener(dialog -> {
            if (mOnDialogDisMissListener != null) {
                mOnDialogDisMissListener.setDialogDiss();
            }
        });
    }

    public void clearEditText() {
        clearText();
    }

    public void setOnDialogDisMissListener(OnDialogDisMissListener listener) {
        mOnDialogDisMissListener = listener;
    }

    public void setOnKeyBordListener(OnKeyBordListener listener) {
        mOnKeyBordListener = listener;
    }
}
