package com.tornenex.majiabao.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tornenex.majiabao.common.R;

/**
 * Popups of the vest screens; the window is built when a popup is shown.
 */
public class VestBaseDialog {

    private final Context context;

    public VestBaseDialog(Context context) {
        this.context = context;
    }

    /**
     * Result of a chess game: type 1 is a win, 2 a loss.
     */
    public void showWinOrLossDialog(int type) {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_tips);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(type == 1 ? "恭喜你，赢得了本局！" : "很遗憾，本局输了，再接再厉！");
        dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_ok)).setText("知道了");
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
