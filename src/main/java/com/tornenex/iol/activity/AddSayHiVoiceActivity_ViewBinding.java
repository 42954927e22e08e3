/*
 * Connects AddSayHiVoiceActivity to its views: the two-argument constructor finds five views by id
 * under the given root and stores each in a matching activity field, and unbind sets those fields
 * back to null. findRequiredViewAsType throws when an id is absent or the view has an unexpected
 * type, so all five must be in the layout.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

public class AddSayHiVoiceActivity_ViewBinding implements Unbinder {
  private AddSayHiVoiceActivity target;

  @UiThread
  public AddSayHiVoiceActivity_ViewBinding(AddSayHiVoiceActivity target) {
    // Takes the window's decor view as the root, which only holds these views once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSayHiVoiceActivity_ViewBinding(AddSayHiVoiceActivity target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rlly_edit, "field 'relativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // The field tv_fabu is taken from the view with id iv_fabu.
    target.tv_fabu = Utils.findRequiredViewAsType(source, R.id.iv_fabu, "field 'tv_fabu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiVoiceActivity target = this.target;
    // Unbinding twice throws, because target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.recyclerView = null;
    target.iv_add = null;
    target.tv_cancel = null;
    target.tv_fabu = null;
  }
}
