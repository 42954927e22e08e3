/*
 * An EditText that reports each release of the back key to an optional listener, passing itself,
 * before the input method handles the key.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class BackEditText extends EditText {

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Both the down and the up event of one back press reach here, so only the up event
        // calls the listener.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.back(this);
            }
        }
        // Returning false leaves the event unconsumed, so the input method and the window still
        // handle back as usual, for example by closing the soft keyboard.
        return false;
    }

    public void setBackListener(BackListener listener) {
        this.listener = listener;
    }

    private BackListener listener;

    public interface BackListener {
        void back(TextView textView);
    }
}
