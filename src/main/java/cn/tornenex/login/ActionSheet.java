/*
 * Builds a dialog anchored to the bottom of the screen with two stacked, centered text rows. The
 * first row runs the caller's click listener, and the second row closes the dialog through
 * close(). Each show() creates a fresh Dialog and keeps it in mDialog, which close() dismisses.
 * Calling close() before any show() does nothing.
 */
package cn.tornenex.login;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Sheet at the bottom of the screen that asks before a login action: the action runs only when
 * its item is tapped; cancel closes the sheet.
 */
public class ActionSheet {
    private final Activity mActivity;
    private Dialog mDialog;

    public ActionSheet(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param theme dialog theme, 0 for the default one
     */
    public void show(int theme, View.OnClickListener onItemClick) {
        mDialog = new Dialog(mActivity, theme);
        LinearLayout layout = new LinearLayout(mActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The confirm row only runs the caller's listener and does not dismiss the dialog, so the
        // sheet stays open unless that listener calls close().
        layout.addView(item("确定", onItemClick));
        layout.addView(item("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }));
        mDialog.setContentView(layout);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The window spans the full screen width, and its height wraps the two rows.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.show();
    }

    private TextView item(String text, View.OnClickListener listener) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        // 14dp is converted to pixels, so the padding around each row has the same physical size
        // on every screen density.
        int padding = DensityUtils.dp2px(mActivity, 14);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(listener);
        return view;
    }

    public void close() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
