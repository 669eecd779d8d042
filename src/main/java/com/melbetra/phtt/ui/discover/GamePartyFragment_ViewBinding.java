/*
 * Fills GamePartyFragment's recyclerView field from the inflated view tree and clears it on
 * unbind; target is nulled on the first unbind, so a second call throws IllegalStateException.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class GamePartyFragment_ViewBinding implements Unbinder {
  private GamePartyFragment target;

  public GamePartyFragment_ViewBinding(GamePartyFragment target, View source) {
    this.target = target;

    // Fails with a message naming the field if the layout lacks R.id.recycler or that view is not
    // a BaseRecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    GamePartyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
