/*
 * Connects a PopupOfVoice to the views of its inflated layout and later lets go of them. The
 * constructor finds each of the eight views under the given root by resource id and casts it to
 * the field's type. unbind clears the stored target and then sets every one of those fields back
 * to null.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;
import com.tornenex.iol.view.CircleWaveView;

public class AddSayHiVoiceActivity$PopupOfVoice_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null means the bindings were already cleared.
   */
  private AddSayHiVoiceActivity.PopupOfVoice target;

  @UiThread
  public AddSayHiVoiceActivity$PopupOfVoice_ViewBinding(AddSayHiVoiceActivity.PopupOfVoice target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the quoted text names the
    // field in that error.
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_hint, "field 'editText'", EditText.class);
    target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", Button.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_record = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tv_record'", TextView.class);
    target.iv_record_waiting = Utils.findRequiredViewAsType(source, R.id.iv_record_waiting, "field 'iv_record_waiting'", ImageView.class);
    target.iv_record_wave = Utils.findRequiredViewAsType(source, R.id.iv_record_wave, "field 'iv_record_wave'", CircleWaveView.class);
    target.iv_del = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'iv_del'", ImageView.class);
    target.iv_record = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'iv_record'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSayHiVoiceActivity.PopupOfVoice target = this.target;
    // A second unbind throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tv_send = null;
    target.tv_time = null;
    target.tv_record = null;
    target.iv_record_waiting = null;
    target.iv_record_wave = null;
    target.iv_del = null;
    target.iv_record = null;
  }
}
