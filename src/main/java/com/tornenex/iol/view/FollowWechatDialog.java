package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.utils.ToastUtils;

/**
 * Shown after the official account's name was copied: tells the user to follow it in WeChat and
 * opens WeChat on OK.
 */
public class FollowWechatDialog extends Dialog {

    protected final TextView tvTitle, tvMessage;

    public FollowWechatDialog(Context context) {
        super(context, R.style.custom_dialog);
        setContentView(R.layout.dialog_tips);
        tvTitle = findViewById(R.id.tv_title);
        tvMessage = findViewById(R.id.tv_message);
        tvMessage.setText("公众号名称已复制，打开微信搜索并关注");
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setText("打开微信");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        tvOk.setOnClickListener(v -> {
            dismiss();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (intent == null) {
                ToastUtils.showToast(context, "未安装微信");
            } else {
                context.startActivity(intent);
            }
        });
    }

    /** The title, as wide as ems characters. */
    public void setTitle(String title, int ems) {
        tvTitle.setVisibility(TextView.VISIBLE);
        tvTitle.setText(title);
        tvTitle.setEms(ems);
    }
}
