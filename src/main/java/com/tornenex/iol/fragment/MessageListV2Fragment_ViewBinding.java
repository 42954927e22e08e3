/*
 * Binds MessageListV2Fragment to its layout. Five view fields are looked up, cast and stored, and
 * three ids are wired through debouncing click listeners to deletGreetPeople, sortGreetPeople and
 * searchOnClick. The three clicked views are also held here, so unbind can detach their listeners
 * after nulling the fragment's fields; unbind throws if the binding was already cleared.
 */
package com.tornenex.iol.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.XRadioGroup;

public class MessageListV2Fragment_ViewBinding implements Unbinder {
  private MessageListV2Fragment target;

  private View viewIvDelete;

  private View viewIvSort;

  private View viewLlMessageSearch;

  @UiThread
  public MessageListV2Fragment_ViewBinding(final MessageListV2Fragment target, View source) {
    this.target = target;

    View view;
    // The delete and sort views each serve as a field and a click target, so one lookup feeds both
    // the cast field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'deletGreetPeople'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    viewIvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deletGreetPeople();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'sortGreetPeople'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    viewIvSort = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sortGreetPeople();
      }
    });
    target.xGroup = Utils.findRequiredViewAsType(source, R.id.message_rg, "field 'xGroup'", XRadioGroup.class);
    target.xMessageRb = Utils.findRequiredViewAsType(source, R.id.message_rb, "field 'xMessageRb'", RadioButton.class);
    target.xTalkedRb = Utils.findRequiredViewAsType(source, R.id.talked_rb, "field 'xTalkedRb'", RadioButton.class);
    // Bound only for its click, so no fragment field receives this view and viewLlMessageSearch is
    // its only reference here.
    view = Utils.findRequiredView(source, R.id.ll_message_search, "method 'searchOnClick'");
    viewLlMessageSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageListV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes a second unbind fail at the null check instead of
    // touching the views again.
    this.target = null;

    target.ivDelete = null;
    target.ivSort = null;
    target.xGroup = null;
    target.xMessageRb = null;
    target.xTalkedRb = null;

    // Removing the listeners drops the references these views hold, through the anonymous
    // listeners, back to the fragment.
    viewIvDelete.setOnClickListener(null);
    viewIvDelete = null;
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
    viewLlMessageSearch.setOnClickListener(null);
    viewLlMessageSearch = null;
  }
}
