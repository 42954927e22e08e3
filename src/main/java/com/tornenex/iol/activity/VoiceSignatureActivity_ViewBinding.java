/*
 * Connects a VoiceSignatureActivity to its inflated layout. The constructor finds each required
 * view by id and stores it in the activity's field with the expected type. It also attaches
 * debounced click listeners that call the activity's back, delete, playOrPause, onRecordBtnClick
 * and upload methods. The five clickable views are kept in this object so unbind can detach their
 * listeners later. unbind clears the activity's view fields and those listeners, and a second call
 * is rejected.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleProgressBar;

public class VoiceSignatureActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private VoiceSignatureActivity target;

  /**
   * Clickable view kept only so unbind can remove its listener; the four fields below play the
   * same role for the other clickable views.
   */
  private View view2131296354;

  private View view2131297649;

  private View view2131297441;

  private View view2131297599;

  private View view2131303108;

  @UiThread
  public VoiceSignatureActivity_ViewBinding(VoiceSignatureActivity target) {
    // With no explicit root the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoiceSignatureActivity_ViewBinding(final VoiceSignatureActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and this description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.back_img, "field 'imgBack' and method 'back'");
    target.imgBack = Utils.castView(view, R.id.back_img, "field 'imgBack'", ImageView.class);
    view2131296354 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'tvDelete' and method 'delete'");
    target.tvDelete = Utils.castView(view, R.id.right_tv, "field 'tvDelete'", TextView.class);
    view2131297649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'imgHead'", ImageView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tips_tv, "field 'tvTips'", TextView.class);
    target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'tvRecordTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_img, "field 'imgPlay' and method 'playOrPause'");
    target.imgPlay = Utils.castView(view, R.id.play_img, "field 'imgPlay'", ImageView.class);
    view2131297441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playOrPause();
      }
    });
    target.tvPlayTime = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'tvPlayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.record_tv, "field 'tvRecord' and method 'onRecordBtnClick'");
    target.tvRecord = Utils.castView(view, R.id.record_tv, "field 'tvRecord'", TextView.class);
    view2131297599 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecordBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_tv, "field 'tvUpload' and method 'upload'");
    target.tvUpload = Utils.castView(view, R.id.upload_tv, "field 'tvUpload'", TextView.class);
    view2131303108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
    // Cast to the app's own progress view class; a layout element of any other class makes the
    // cast throw.
    target.pbTime = Utils.findRequiredViewAsType(source, R.id.time_progress_bar, "field 'pbTime'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the rest of the method can still reach the
    // activity.
    VoiceSignatureActivity target = this.target;
    // Rejects a repeated unbind before it reaches the already nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity drop its references to the old layout.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvDelete = null;
    target.imgHead = null;
    target.tvTips = null;
    target.tvRecordTime = null;
    target.imgPlay = null;
    target.tvPlayTime = null;
    target.tvRecord = null;
    target.tvUpload = null;
    target.pbTime = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // captures the activity.
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131297649.setOnClickListener(null);
    view2131297649 = null;
    view2131297441.setOnClickListener(null);
    view2131297441 = null;
    view2131297599.setOnClickListener(null);
    view2131297599 = null;
    view2131303108.setOnClickListener(null);
    view2131303108 = null;
  }
}
