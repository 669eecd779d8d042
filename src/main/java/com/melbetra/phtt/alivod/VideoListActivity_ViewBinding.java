/*
 * Attaches VideoListActivity's maskView and scrollMask from the source view after the base
 * binding, and unbind clears both before the base unbind. Because target is nulled on the first
 * unbind, a second unbind throws IllegalStateException.
 */
package com.melbetra.phtt.alivod;

import android.view.View;
import android.view.ViewStub;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class VideoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.maskView = Utils.findRequiredView(source, R.id.view_mask, "field 'maskView'");
    target.scrollMask = Utils.findRequiredViewAsType(source, R.id.vs_scroll, "field 'scrollMask'", ViewStub.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maskView = null;
    target.scrollMask = null;

    super.unbind();
  }
}
