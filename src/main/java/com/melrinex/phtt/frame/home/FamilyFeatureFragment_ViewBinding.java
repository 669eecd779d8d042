/*
 * Binds the marquee, recycler and empty layout from FamilyFeatureFragment's layout onto its fields
 * by id, throwing if any view is absent or has the wrong type. unbind clears those fields and may
 * run only once.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.MarqueeView;
import com.ganhigh.melrinex.R;

public class FamilyFeatureFragment_ViewBinding implements Unbinder {
  private FamilyFeatureFragment target;

  public FamilyFeatureFragment_ViewBinding(FamilyFeatureFragment target, View source) {
    this.target = target;

    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FamilyFeatureFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeView = null;
    target.recyclerView = null;
    target.emptyLayout = null;
  }
}
