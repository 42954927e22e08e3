/*
 * Connects the views of GroupEditNickNameActivity to its fields and sends clicks on the back,
 * submit and clear views to onViewClicked. The constructor looks up each view by id, stores it on
 * the target and keeps the clickable ones so unbind can later remove their listeners.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class GroupEditNickNameActivity_ViewBinding implements Unbinder {
  private GroupEditNickNameActivity target;

  private View backImgView;
  private View tvFabuView;
  private View ivClearView;

  @UiThread
  public GroupEditNickNameActivity_ViewBinding(GroupEditNickNameActivity target) {
    // Uses the activity's decor view as the root, so all ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditNickNameActivity_ViewBinding(final GroupEditNickNameActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so each bound view must exist
    // in activity_set_name. The message names both the field and the method.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'backImg' and method 'onViewClicked'");
    target.backImg = Utils.castView(view, R.id.back_img, "field 'backImg'", ImageView.class);
    backImgView = view;
    // The debouncing listener drops rapid repeat clicks, which limits duplicate save requests from
    // a double tap on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fabu, "field 'tvFabu' and method 'onViewClicked'");
    target.tvFabu = Utils.castView(view, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    tvFabuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'etNickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    ivClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvWordLimitName = Utils.findRequiredViewAsType(source, R.id.tv_word_limit, "field 'tvWordLimitName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditNickNameActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.tvFabu = null;
    target.tvTitle = null;
    target.etNickName = null;
    target.ivClear = null;
    target.tvWordLimitName = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    backImgView.setOnClickListener(null);
    backImgView = null;
    tvFabuView.setOnClickListener(null);
    tvFabuView = null;
    ivClearView.setOnClickListener(null);
    ivClearView = null;
  }
}
