/*
 * Links GameReceivedDialog's view fields and click handlers to the views in its inflated layout,
 * and undoes that link on unbind. The one-argument constructor searches the dialog's window decor
 * view. Each lookup throws if the id is missing or the view has the wrong type, so a layout change
 * that drops or retypes one of these ids breaks dialog construction. The three clickable views are
 * kept in fields so that unbind can detach their listeners.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GameReceivedDialog_ViewBinding implements Unbinder {
    private GameReceivedDialog target;

    private View closeImgView;

    private View refuseView;

    private View receiveView;

    @UiThread
    public GameReceivedDialog_ViewBinding(GameReceivedDialog target) {
        // Uses the decor view as the search root, so the dialog's content view must already be
        // set; initView does this before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameReceivedDialog_ViewBinding(final GameReceivedDialog target, View source) {
        this.target = target;

        View view;
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", CircleImageView.class);
        // One view serves both a field and a click method, and the description string names both
        // so that a lookup failure reports each.
        view = Utils.findRequiredView(source, R.id.close_img, "field 'imgClose' and method 'closeDialog'");
        target.imgClose = Utils.castView(view, R.id.close_img, "field 'imgClose'", ImageView.class);
        closeImgView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has run its next posted task, so a quick double tap calls closeDialog once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeDialog();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
        target.tvContentLabel = Utils.findRequiredViewAsType(source, R.id.game_content_label_tv, "field 'tvContentLabel'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.game_content_tv, "field 'tvContent'", TextView.class);
        target.llRule = Utils.findRequiredViewAsType(source, R.id.rules_layout, "field 'llRule'", LinearLayout.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.game_rule_tv, "field 'tvRule'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
        // The refuse and receive views are wired the same way as the close view: field cast,
        // stored reference, then a debounced listener that forwards to the dialog method.
        view = Utils.findRequiredView(source, R.id.refuse_tv, "field 'tvRefuse' and method 'refuse'");
        target.tvRefuse = Utils.castView(view, R.id.refuse_tv, "field 'tvRefuse'", TextView.class);
        refuseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refuse();
            }
        });
        view = Utils.findRequiredView(source, R.id.receive_tv, "field 'tvReceive' and method 'receive'");
        target.tvReceive = Utils.castView(view, R.id.receive_tv, "field 'tvReceive'", TextView.class);
        receiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.receive();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameReceivedDialog target = this.target;
        // A second unbind throws rather than doing nothing; target is cleared before the fields,
        // so the check also catches nested calls.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines, any dialog method that touches a view field, such as setSendGame,
        // would throw a NullPointerException.
        target.imgHead = null;
        target.imgClose = null;
        target.tvTitle = null;
        target.tvContentLabel = null;
        target.tvContent = null;
        target.llRule = null;
        target.tvRule = null;
        target.tvTips = null;
        target.tvRefuse = null;
        target.tvReceive = null;

        // Detaching the listeners stops taps from calling into the dialog once it is unbound, and
        // dropping the references frees the views.
        closeImgView.setOnClickListener(null);
        closeImgView = null;
        refuseView.setOnClickListener(null);
        refuseView = null;
        receiveView.setOnClickListener(null);
        receiveView = null;
    }
}
