/*
 * Binds the views of a HotPostFragment's layout into its fields and clears them again. The
 * constructor looks up each required view by id under the given root and stores it on the target;
 * unbind nulls the same fields and drops the target, so a second unbind throws.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class HotPostFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private HotPostFragment target;

  public HotPostFragment_ViewBinding(HotPostFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", LuRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.llayout_loading, "field 'loadingLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
    target.topTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'topTitleTv'", TextView.class);
    // The divider is kept as a plain View, so no type check is made for it.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    HotPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
    target.topTitleTv = null;
    target.line = null;
  }
}
