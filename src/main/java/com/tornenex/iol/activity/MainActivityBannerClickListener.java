/*
 * Routes a banner click in MainActivity: a page whose list value is 0 opens the red-pack dialog
 * when red-pack data exists, and any other page opens the first-charge dialog unless a dialog is
 * already showing.
 */
package com.tornenex.iol.activity;

import cn.tornenex.login.BannerClickListener;

import java.util.List;

class MainActivityBannerClickListener implements BannerClickListener {
    final MainActivity activity;

    MainActivityBannerClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onBannerClick(List list, int index) {
        // The list holds one Integer code per banner page and index selects the clicked page, so a
        // non-Integer element throws ClassCastException.
        if (((Integer) list.get(index)).intValue() == 0) {
            if (activity.mRedPackBean != null) {
                activity.dialog.showRedPackDialog(activity.mRedPackBean, (index1, needTime) -> {
                    MainActivityBannerClickListener.this.activity.getRedPack(index1, needTime);
                });
            }
        } else if (!activity.dialog.isShow()) {
            activity.dialog.showFirstChargeDialog2();
        }
    }
}
