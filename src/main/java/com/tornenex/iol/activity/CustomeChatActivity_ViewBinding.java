/*
 * Connects CustomeChatActivity to its layout. The constructor finds each required view by id under
 * the root, assigns the views to the activity's fields, and attaches debounced click listeners
 * that call back(), takePicture() and selectPhoto(). The clickable views are kept so that unbind
 * can remove their listeners after clearing the activity's fields.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.NoticeViewFlipperLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomeChatActivity_ViewBinding implements Unbinder {
  private CustomeChatActivity target;

  private View viewBack;

  private View viewTakePicture;

  private View viewSelectPhoto;

  /**
   * Uses the window's decor view as the root when no root is given.
   */
  @UiThread
  public CustomeChatActivity_ViewBinding(CustomeChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomeChatActivity_ViewBinding(final CustomeChatActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so a missing view fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.iv_back, "field 'imgBack'", ImageView.class);
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive immediately after a handled click,
    // which stops a double tap from running back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'recyclerView'", RecyclerView.class);
    target.layoutInput = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'layoutInput'", LinearLayout.class);
    target.editChat = Utils.findRequiredViewAsType(source, R.id.chat_edt, "field 'editChat'", EditText.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'llBottom'", LinearLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SmartRefreshLayout.class);
    target.view_fillper_layout = Utils.findRequiredViewAsType(source, R.id.view_fillper_layout, "field 'view_fillper_layout'", NoticeViewFlipperLayout.class);
    view = Utils.findRequiredView(source, R.id.take_picture_tv, "method 'takePicture'");
    viewTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.select_photo_tv, "method 'selectPhoto'");
    viewSelectPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectPhoto();
      }
    });
  }

  /**
   * Can run only once. target is cleared first, so a second call hits the null check and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomeChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.layoutInput = null;
    target.editChat = null;
    target.llBottom = null;
    target.swipeRefreshLayout = null;
    target.view_fillper_layout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTakePicture.setOnClickListener(null);
    viewTakePicture = null;
    viewSelectPhoto.setOnClickListener(null);
    viewSelectPhoto = null;
  }
}
