/*
 * Connects the views of IntimImprintActivity to its fields by id and checks each type, then routes
 * clicks on the back icon to back(). The back icon is looked up only for its click, not stored in
 * a field. unbind nulls every bound field and removes the listener, so the activity is no longer
 * referenced.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.GiftItemView;
import com.tornenex.iol.view.GiftSurfaceView;
import com.opensource.svgaplayer.SVGAImageView;

public class IntimImprintActivity_ViewBinding implements Unbinder {
  private IntimImprintActivity target;

  private View view7f0902b2;

  @UiThread
  public IntimImprintActivity_ViewBinding(IntimImprintActivity target) {
    // With only the activity given, the window's decor view is the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntimImprintActivity_ViewBinding(final IntimImprintActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the text
    // names the field for that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewLove = Utils.findRequiredViewAsType(source, R.id.recyclerViewLove, "field 'recyclerViewLove'", RecyclerView.class);
    target.iv_head_left = Utils.findRequiredViewAsType(source, R.id.iv_head_left, "field 'iv_head_left'", CircleImageView.class);
    target.iv_head_right = Utils.findRequiredViewAsType(source, R.id.iv_head_right, "field 'iv_head_right'", CircleImageView.class);
    target.tv_intim = Utils.findRequiredViewAsType(source, R.id.tv_intim, "field 'tv_intim'", TextView.class);
    target.tv_d = Utils.findRequiredViewAsType(source, R.id.tv_d, "field 'tv_d'", TextView.class);
    target.tv_center_hint = Utils.findRequiredViewAsType(source, R.id.tv_center_hint, "field 'tv_center_hint'", TextView.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'imgGift'", GiftSurfaceView.class);
    target.img_svga = Utils.findRequiredViewAsType(source, R.id.img_svga, "field 'img_svga'", SVGAImageView.class);
    target.img_gif = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'img_gif'", ImageView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.gift_item, "field 'giftItemView'", GiftItemView.class);
    // The back icon has no field; it is looked up only to attach the click handler.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    // Kept so unbind can remove the click listener.
    view7f0902b2 = view;
    // The debouncing listener ignores rapid repeat taps, so back() runs once per burst.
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
    IntimImprintActivity target = this.target;
    // A second unbind fails, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the views be released with the activity.
    target.recyclerView = null;
    target.recyclerViewLove = null;
    target.iv_head_left = null;
    target.iv_head_right = null;
    target.tv_intim = null;
    target.tv_d = null;
    target.tv_center_hint = null;
    target.imgGift = null;
    target.img_svga = null;
    target.img_gif = null;
    target.giftItemView = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
  }
}
