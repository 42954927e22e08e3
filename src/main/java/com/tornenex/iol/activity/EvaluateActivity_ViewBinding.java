/*
 * Binds the evaluation screen's views to fields of an EvaluateActivity and wires four click
 * targets to its methods, all inside the constructor. Each view is looked up under the given root
 * and cast to the field's type, and the clickable views are also kept in this object's own fields
 * so that unbind can detach their listeners later. unbind may run only once after construction: it
 * nulls every injected field on the activity, then clears the listeners.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class EvaluateActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; set to null by unbind, which is how a second unbind call
     * is detected.
     */
    private EvaluateActivity target;

    /**
     * The four view fields keep the clickable views so that unbind can remove their listeners
     * after the activity's own fields are gone.
     */
    private View view2131296354;
    private View view2131297639;
    private View view2131297967;
    private View view2131296707;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        // With no root given, lookups run against the window's decor view, so the activity's
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes the lookup throw, and the quoted description names the field and
        // method in that error message.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
        target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
        view2131296354 = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier click is
        // still pending, so back is not triggered twice by a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_tv, "field 'tvReport' and method 'complainAndReport'");
        target.tvReport = Utils.castView(view, R.id.report_tv, "field 'tvReport'", TextView.class);
        view2131297639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.complainAndReport();
            }
        });
        // These views are injected as fields only; no click handling is attached to them.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvTime'", TextView.class);
        target.imgCover = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'imgCover'", ImageView.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'tvNickName'", TextView.class);
        target.rbEvaluate = Utils.findRequiredViewAsType(source, R.id.evaluat_rating_bar, "field 'rbEvaluate'", RatingBar.class);
        target.edtEvaluate = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'edtEvaluate'", EditText.class);
        view = Utils.findRequiredView(source, R.id.submit_btn, "field 'btnSumbit' and method 'submitEvaluate'");
        target.btnSumbit = Utils.castView(view, R.id.submit_btn, "field 'btnSumbit'", Button.class);
        view2131297967 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitEvaluate();
            }
        });
        target.tvConstellation = Utils.findRequiredViewAsType(source, R.id.tv_constellation, "field 'tvConstellation'", TextView.class);
        target.tvProfession = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'tvProfession'", TextView.class);
        target.tvHobby = Utils.findRequiredViewAsType(source, R.id.tv_hobby, "field 'tvHobby'", TextView.class);
        target.ll_sex_age = Utils.findRequiredViewAsType(source, R.id.ll_sex_age, "field 'll_sex_age'", LinearLayout.class);
        target.img_sex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'img_sex'", ImageView.class);
        target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);

        // The give-up button has no field of its own and routes to the same back method as the
        // back image.
        view = Utils.findRequiredView(source, R.id.give_up_btn, "method 'back'");
        view2131296707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target = this.target;
        // A second unbind finds target already null and fails here instead of touching views that
        // were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.tvReport = null;
        target.tvTime = null;
        target.imgCover = null;
        target.imgHead = null;
        target.tvNickName = null;
        target.rbEvaluate = null;
        target.edtEvaluate = null;
        target.btnSumbit = null;
        target.tvConstellation = null;
        target.tvProfession = null;
        target.tvHobby = null;
        target.ll_sex_age = null;
        target.img_sex = null;
        target.tv_age = null;

        // Listeners are removed so that the views no longer hold anonymous listeners that
        // reference the activity.
        view2131296354.setOnClickListener(null);
        view2131296354 = null;
        view2131297639.setOnClickListener(null);
        view2131297639 = null;
        view2131297967.setOnClickListener(null);
        view2131297967 = null;
        view2131296707.setOnClickListener(null);
        view2131296707 = null;
    }
}
