/*
 * ButterKnife binding for FaceUBaseDialog. It fills the dialog's view fields from the layout and
 * gives both the close image and the close area a debounced click handler that calls close().
 * unbind clears those fields and detaches the handlers, so the views no longer point back to the
 * dialog. A binding can be unbound only once, and each view it looks up must exist in the layout
 * or binding fails.
 */
package com.tornenex.iol.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class FaceUBaseDialog_ViewBinding implements Unbinder {
    private FaceUBaseDialog target;

    private View imgCloseClick;
    private View viewCloseClick;

    @UiThread
    public FaceUBaseDialog_ViewBinding(FaceUBaseDialog target) {
        // The window's decor view is used as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceUBaseDialog_ViewBinding(final FaceUBaseDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_close_img, "field 'imgClose' and method 'close'");
        // The same view is cast to ImageView for the field and also kept in imgCloseClick, so that
        // unbind can remove its listener.
        target.imgClose = Utils.castView(view, R.id.dialog_close_img, "field 'imgClose'", ImageView.class);
        imgCloseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_view, "field 'viewClose' and method 'close'");
        // close_view is stored as a plain View, so any view type works for that id.
        target.viewClose = view;
        viewCloseClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        // These views get no click handlers; findRequiredViewAsType both checks that each view is
        // present and casts it to the given type.
        target.llDialog = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'llDialog'", LinearLayout.class);
        target.tvBlur = Utils.findRequiredViewAsType(source, R.id.meiyan_tv, "field 'tvBlur'", TextView.class);
        target.sbBlur = Utils.findRequiredViewAsType(source, R.id.beauty_seek_sb, "field 'sbBlur'", SeekBar.class);
        target.sbWhiteSkin = Utils.findRequiredViewAsType(source, R.id.white_skin_sb, "field 'sbWhiteSkin'", SeekBar.class);
        target.sbRedSkin = Utils.findRequiredViewAsType(source, R.id.red_skin_sb, "field 'sbRedSkin'", SeekBar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is copied to a local before the field is cleared, so the assignments below still
        // reach the dialog.
        FaceUBaseDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgClose = null;
        target.viewClose = null;
        target.llDialog = null;
        target.tvBlur = null;
        target.sbBlur = null;
        target.sbWhiteSkin = null;
        target.sbRedSkin = null;

        // Removing the listeners drops the debounced handlers, which hold a reference to the
        // dialog.
        imgCloseClick.setOnClickListener(null);
        imgCloseClick = null;
        viewCloseClick.setOnClickListener(null);
        viewCloseClick = null;
    }
}
