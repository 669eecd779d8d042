/*
 * Binds PlayHomeFragment's recycler view from its layout and clears that field on unbind.
 * Construction fails if recycler_play is missing or is not a BaseRecyclerView. unbind can run only
 * once, because it nulls the target before clearing fields.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class PlayHomeFragment_ViewBinding implements Unbinder {
  private PlayHomeFragment target;

  public PlayHomeFragment_ViewBinding(PlayHomeFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_play, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    PlayHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
