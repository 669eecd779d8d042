/*
 * Binds MyTopicActivity's recycler_detail list on top of the base activity bindings. unbind nulls
 * that field before the base class unbinds, and a second call throws IllegalStateException.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class MyTopicActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; null marks the bindings as released.
   */
  private MyTopicActivity target;

  public MyTopicActivity_ViewBinding(MyTopicActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTopicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
