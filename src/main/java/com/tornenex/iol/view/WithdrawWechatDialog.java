package com.tornenex.iol.view;

import android.content.Context;

/**
 * The follow prompt of the withdraw screens: names the copied account to follow before
 * withdrawing.
 */
public class WithdrawWechatDialog extends FollowWechatDialog {

    public WithdrawWechatDialog(Context context, String account) {
        super(context);
        tvMessage.setText("公众号" + account + "已复制，打开微信搜索并关注后提现");
    }
}
