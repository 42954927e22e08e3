/*
 * Connects CustomerServiceAssistantActivity to its layout. The constructor looks up each view by
 * id, stores it in the activity's matching field, and attaches click listeners that forward to
 * onClick, onBack or toCustomerChat. The views that carry listeners are also kept in private
 * fields so unbind can detach them. unbind may run once after binding: it clears the activity's
 * view fields and listeners, and a second call throws.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.NoticeViewFlipperLayout;

public class CustomerServiceAssistantActivity_ViewBinding implements Unbinder {
  private CustomerServiceAssistantActivity target;

  private View viewTvCommonProblem;

  private View viewTvCertificationIssues;

  private View viewTvAccountProblem;

  private View viewIvBack;

  private View viewImgCustomerChat;

  @UiThread
  public CustomerServiceAssistantActivity_ViewBinding(CustomerServiceAssistantActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerServiceAssistantActivity_ViewBinding(final CustomerServiceAssistantActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the described field and method when the id is
    // absent from the layout. A layout edit that drops one of these views therefore breaks at bind
    // time, not later.
    view = Utils.findRequiredView(source, R.id.tv_common_problem, "field 'tv_common_problem' and method 'onClick'");
    target.tv_common_problem = Utils.castView(view, R.id.tv_common_problem, "field 'tv_common_problem'", TextView.class);
    viewTvCommonProblem = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_certification_issues, "field 'tv_certification_issues' and method 'onClick'");
    target.tv_certification_issues = Utils.castView(view, R.id.tv_certification_issues, "field 'tv_certification_issues'", TextView.class);
    viewTvCertificationIssues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account_problem, "field 'tv_account_problem' and method 'onClick'");
    target.tv_account_problem = Utils.castView(view, R.id.tv_account_problem, "field 'tv_account_problem'", TextView.class);
    viewTvAccountProblem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These two views get no listener, so they are only looked up with their type and not kept in
    // this class.
    target.view_fillper_layout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'view_fillper_layout'", NoticeViewFlipperLayout.class);
    target.rcy_problem = Utils.findRequiredViewAsType(source, R.id.rcy_problem, "field 'rcy_problem'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBack'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_customer_chat, "method 'toCustomerChat'");
    viewImgCustomerChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toCustomerChat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceAssistantActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_problem = null;
    target.tv_certification_issues = null;
    target.tv_account_problem = null;
    target.view_fillper_layout = null;
    target.rcy_problem = null;

    // Removing the listeners drops their references to the activity before the view fields are
    // nulled.
    viewTvCommonProblem.setOnClickListener(null);
    viewTvCommonProblem = null;
    viewTvCertificationIssues.setOnClickListener(null);
    viewTvCertificationIssues = null;
    viewTvAccountProblem.setOnClickListener(null);
    viewTvAccountProblem = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewImgCustomerChat.setOnClickListener(null);
    viewImgCustomerChat = null;
  }
}
