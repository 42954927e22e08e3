package com.tornenex.iol.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.activity.OpenVipV2Activity;

/**
 * Tells that only VIPs may see this and offers the VIP screen. Made when its screen is made; the
 * window is built only when shown.
 */
public class VipDialog {

    private final Context context;

    public VipDialog(Context context) {
        this.context = context;
    }

    public void showVipDialog() {
        Dialog dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.dialog_tips);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText("开通VIP后即可查看");
        ((TextView) dialog.findViewById(R.id.tv_ok)).setText(R.string.become_vip);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent(context, OpenVipV2Activity.class));
        });
        dialog.show();
    }
}
