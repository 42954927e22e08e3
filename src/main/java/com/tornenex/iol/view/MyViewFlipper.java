/*
 * ViewFlipper that fades between pages every 3000 ms. setData builds one vertical column of
 * single-line texts per inner list, each line joining nickname, description and creation time.
 */
package com.tornenex.iol.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tornenex.iol.bean.ChargeNoticeBean;

import java.util.List;

/**
 * Rolling purchase notices of the VIP screens: each inner list is one page of lines, and the pages
 * take turns every 3 seconds.
 */
public class MyViewFlipper extends ViewFlipper {

    public MyViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(context, android.R.anim.fade_in);
        setOutAnimation(context, android.R.anim.fade_out);
    }

    public void setData(List<List<ChargeNoticeBean.ListBean>> pages) {
        // Stopped first so no flip runs while the children are replaced.
        stopFlipping();
        removeAllViews();
        for (List<ChargeNoticeBean.ListBean> page : pages) {
            LinearLayout lines = new LinearLayout(getContext());
            lines.setOrientation(LinearLayout.VERTICAL);
            for (ChargeNoticeBean.ListBean bean : page) {
                TextView tv = new TextView(getContext());
                tv.setSingleLine();
                // One space separates nickname and description, and two spaces precede the time.
                tv.setText(bean.getNickname() + " " + bean.getDesc() + "  " + bean.getCreate_at());
                lines.addView(tv);
            }
            addView(lines);
        }
        // Flipping restarts only with at least two pages, so a single page stays still and an
        // empty list shows nothing.
        if (pages.size() > 1) {
            startFlipping();
        }
    }
}
