/*
 * Binds the three view fields of a MessageListTalkedFragment from an inflated layout and nulls
 * them again in unbind, which throws if the binding was already cleared.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageListTalkedFragment_ViewBinding implements Unbinder {
  private MessageListTalkedFragment target;

  @UiThread
  public MessageListTalkedFragment_ViewBinding(MessageListTalkedFragment target, View source) {
    this.target = target;

    // greeterRv, refreshLayout and img_no_data are filled from the recycler_view_two,
    // swipeLayout_two and img_video_no_data ids, so source must contain those three ids, or the
    // lookup throws.
    target.greeterRv = Utils.findRequiredViewAsType(source, R.id.recycler_view_two, "field 'greeterRv'", SwipeMenuRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout_two, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.img_no_data = Utils.findRequiredViewAsType(source, R.id.img_video_no_data, "field 'img_no_data'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListTalkedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.greeterRv = null;
    target.refreshLayout = null;
    target.img_no_data = null;
  }
}
