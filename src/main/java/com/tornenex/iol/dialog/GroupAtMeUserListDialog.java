/*
 * Builds a bottom sheet listing member nicknames and hands the tapped member's nickname and uid to
 * the caller's OnSelListener. The dialog is kept in a field so that disMissDialgo can close it
 * later. The list does not close itself on a tap.
 */
package com.tornenex.iol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.GroupUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom list of the group members to mention after "@"; a tap hands the member to the listener,
 * which closes the list.
 */
public class GroupAtMeUserListDialog {

    private final Context context;
    /**
     * Replaced on each showInviteDialog, so disMissDialgo reaches only the most recently shown
     * sheet.
     */
    private Dialog dialog;

    public interface OnSelListener {
        void doSel(String nickname, String uid);
    }

    public GroupAtMeUserListDialog(Context context) {
        this.context = context;
    }

    public void showInviteDialog(List<GroupUserInfo> list, OnSelListener listener) {
        List<String> names = new ArrayList<>();
        for (GroupUserInfo user : list) {
            names.add(user.getNickname());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        // The row position indexes both names and list, which were filled in the same order, so
        // the tapped row maps to the right member.
        listView.setOnItemClickListener((parent, view, position, id) -> listener.doSel(list.get(position).getNickname(), list.get(position).getUid()));
        dialog = new Dialog(context, R.style.BottomDialog);
        dialog.setContentView(listView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, context.getResources().getDisplayMetrics().heightPixels / 2);
        dialog.show();
    }

    /**
     * Does nothing when no sheet was shown or it is already closed.
     */
    public void disMissDialgo() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
