/*
 * Connects the comment dialog's annotated fields and click handlers to views in its inflated
 * layout, and removes that connection again. The constructor looks up each view by id and casts it
 * to the field's type. It attaches click listeners that send close taps to the no-argument
 * onViewClicked and send taps to the overload that takes the view. unbind clears the fields and
 * detaches both listeners, and it may run only once.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonalMediaCommentDialogFragment_ViewBinding implements Unbinder {
  private PersonalMediaCommentDialogFragment target;

  /**
   * Holds the close view so that unbind can remove its listener; view2131296517 does the same for
   * the send button.
   */
  private View view2131298149;

  private View view2131296517;

  @UiThread
  public PersonalMediaCommentDialogFragment_ViewBinding(
      final PersonalMediaCommentDialogFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing from
    // the layout; a view of the wrong type also fails here.
    target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    view2131298149 = view;
    // The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.et_input_message = Utils.findRequiredViewAsType(source, R.id.et_input_message, "field 'et_input_message'", EditText.class);
    view = Utils.findRequiredView(source, R.id.confrim_btn, "field 'confirmBtn' and method 'onViewClicked'");
    target.confirmBtn = Utils.castView(view, R.id.confrim_btn, "field 'confirmBtn'", Button.class);
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because that handler switches on its id.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalMediaCommentDialogFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerList = null;
    target.tvTitle = null;
    target.tvClose = null;
    target.refreshLayout = null;
    target.et_input_message = null;
    target.confirmBtn = null;

    view2131298149.setOnClickListener(null);
    view2131298149 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
  }
}
