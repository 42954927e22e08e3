/*
 * ButterKnife binding for AddPlayVideoActivity: it finds the video player view by id and assigns
 * it to the activity's field. When no source view is given, it searches the window's decor view;
 * unbind clears the field.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class AddPlayVideoActivity_ViewBinding implements Unbinder {
  private AddPlayVideoActivity target;

  @UiThread
  public AddPlayVideoActivity_ViewBinding(AddPlayVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPlayVideoActivity_ViewBinding(AddPlayVideoActivity target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPlayVideoActivity target = this.target;
    // A second unbind is rejected, since the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
  }
}
