/*
 * Eight-column grid listing 56 emoji built from consecutive code points plus one delete key, 57
 * items in all. A tap looks up the item's code by its position and passes it to the listener.
 */
package com.common.sns.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of emoji under the chat input; a tap hands the emoji's characters, or "/DEL" for the
 * delete key at the end, to the listener.
 */
public class EmojiBoard extends GridView {
    public static final String DELETE = "/DEL";
    private final List<String> mCodes = new ArrayList<>();
    private OnEmojiItemClickListener mListener;

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> labels = new ArrayList<>();
        // 0x1F600 to 0x1F637 inclusive is 0x38 = 56 code points; each lies above U+FFFF, so
        // toChars gives a surrogate pair of two chars.
        for (int codePoint = 0x1F600; codePoint <= 0x1F637; codePoint++) {
            mCodes.add(new String(Character.toChars(codePoint)));
        }
        labels.addAll(mCodes);
        // mCodes and labels stay index-aligned: both hold the 56 emoji, then one delete entry at
        // position 56, so a tap's position indexes mCodes directly.
        mCodes.add(DELETE);
        // The label shown for the last cell differs from the code sent, which is DELETE.
        labels.add("\u232B");
        setNumColumns(8);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are dropped.
                if (mListener != null) {
                    mListener.onClick(mCodes.get(position));
                }
            }
        });
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        mListener = listener;
    }

    public interface OnEmojiItemClickListener {
        void onClick(String code);
    }
}
