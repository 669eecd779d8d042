/*
 * Finds the required recycler view in the layout root and stores it in LiveCastApplyActivity's
 * recyclerView field, which must be set before initData uses it. unbind clears that field once and
 * throws on a second call.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class LiveCastApplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveCastApplyActivity target;

  public LiveCastApplyActivity_ViewBinding(LiveCastApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    LiveCastApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
