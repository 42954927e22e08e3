/*
 * Full-width bottom dialog with two actions. Report starts ComplainActivity with the user id under
 * the "toUid" extra and then dismisses; cancel only dismisses.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.ComplainActivity;

/**
 * Bottom sheet with "report" and "cancel"; report opens the complaint page for the given user.
 */
public class ExReportDialog extends Dialog {

    /**
     * Id handed unchanged to the complaint page.
     */
    private final String toUid;

    public ExReportDialog(Context context, String toUid) {
        super(context, R.style.BottomDialog);
        this.toUid = toUid;
        setContentView(R.layout.dialog_ex_report);
        ButterKnife.bind(this);
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after setContentView, so the window spans the screen width and is as tall as its
        // content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Overrides Dialog.cancel, so the back key, which calls cancel, also just dismisses and no
     * cancel listener is notified.
     */
    @Override
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.tv_report)
    public void report() {
        // The complaint page is started before the dialog goes away.
        getContext().startActivity(new Intent(getContext(), ComplainActivity.class).putExtra("toUid", toUid));
        dismiss();
    }
}
