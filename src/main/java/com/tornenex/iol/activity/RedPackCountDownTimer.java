/*
 * Runs the red-pack countdown for MainActivity. Each tick shows the remaining time on the banner
 * and stores it in TimeUtils.redpack_coutTime. On finish the time is zeroed, the icon is animated
 * and the red-pack dialog opens when data exists.
 */
package com.tornenex.iol.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.tornenex.iol.utils.TimeUtils;

class RedPackCountDownTimer extends CountDownTimer {
    final MainActivity activity;

    RedPackCountDownTimer(MainActivity mainActivity, long millisInFuture, long interval) {
        super(millisInFuture, interval);
        this.activity = mainActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (activity.bannerHomeViewHolder.tv_redpack_time != null) {
            activity.bannerHomeViewHolder.tv_redpack_time.setText(TimeUtils.formattime(millisUntilFinished));
        }
        // Whole seconds, truncated: 12500 ms stores 12 and anything under 1000 ms stores 0, the
        // value the mine tab requires before showing the dialog.
        TimeUtils.redpack_coutTime = millisUntilFinished / 1000;
    }

    @Override
    public void onFinish() {
        TimeUtils.redpack_coutTime = 0L;
        if (activity.bannerHomeViewHolder.tv_redpack_time != null) {
            activity.bannerHomeViewHolder.tv_redpack_time.setVisibility(View.GONE);
        }
        if (activity.bannerHomeViewHolder.img_redpack != null) {
            activity.bannerHomeViewHolder.img_redpack.startAnimation(activity.scaleAnimation);
        }

        if (activity.mRedPackBean != null) {
            activity.dialog.showRedPackDialog(activity.mRedPackBean, (index, needTime) -> {
                activity.getRedPack(index, needTime);
            });
        }
    }
}
