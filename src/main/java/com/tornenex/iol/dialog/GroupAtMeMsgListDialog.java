/*
 * Builds a bottom sheet holding a plain list, one row per message. showInviteDialog turns each
 * bean into one line of text, puts the lines in an ArrayAdapter and shows a new Dialog on every
 * call. No reference to the dialog is kept.
 */
package com.tornenex.iol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.MessageSocketBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the group messages that mention me, as "sender: text".
 */
public class GroupAtMeMsgListDialog {

    private final Context context;

    public GroupAtMeMsgListDialog(Context context) {
        this.context = context;
    }

    public void showInviteDialog(List<MessageSocketBean> list) {
        List<String> lines = new ArrayList<>();
        for (MessageSocketBean bean : list) {
            // Both getFromUser() and getData() must be non-null for every bean, or building the
            // lines throws. The separator is a full-width colon.
            lines.add(bean.getFromUser().getNickname() + "：" + bean.getData().getMsg());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, lines));
        Dialog dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(listView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Height is half the screen's pixel height; for example, a 1920-pixel-high display gives a
        // 960-pixel sheet.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2);
        dialog.show();
    }
}
