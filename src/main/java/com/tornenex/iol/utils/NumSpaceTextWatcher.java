/*
 * Rewrites an EditText's text into space-separated digit groups after each edit and forwards every
 * callback to an optional next watcher, so it can sit in front of another watcher. When this
 * watcher is attached to editText, the setText call inside afterTextChanged fires it again. The
 * formatting flag makes that nested pass skip grouping and only forward to next. The outer pass
 * then returns without forwarding a second time.
 */
package com.tornenex.iol.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of a card number as it is typed: with 4, "6222021234" shows "6222 0212 34".
 */
public class NumSpaceTextWatcher implements TextWatcher {

    private EditText editText;
    private int groupSize;
    private TextWatcher next;
    private boolean formatting;

    public NumSpaceTextWatcher(EditText editText, int groupSize, TextWatcher next) {
        this.editText = editText;
        this.groupSize = groupSize;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (next != null) {
            next.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (next != null) {
            next.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replace(" ", "");
        // only digits are grouped; other text (e.g. an e-mail account) is left as typed
        if (!formatting && digits.matches("\\d*")) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                // A space goes before every groupSize-th digit except the first: with 4, indices 4
                // and 8 of "6222021234" get one, giving "6222 0212 34"; groupSize must be
                // positive, as 0 would make the modulus throw.
                if (i > 0 && i % groupSize == 0) {
                    sb.append(' ');
                }
                sb.append(digits.charAt(i));
            }
            // Rewriting only when grouping changed the text stops the nested pass from setting the
            // same text again.
            if (!sb.toString().equals(s.toString())) {
                formatting = true;
                editText.setText(sb);
                // setText puts the cursor at the start, so it is moved to the end of the grouped
                // text.
                editText.setSelection(sb.length());
                formatting = false;
                return;
            }
        }
        if (next != null) {
            next.afterTextChanged(s);
        }
    }
}
