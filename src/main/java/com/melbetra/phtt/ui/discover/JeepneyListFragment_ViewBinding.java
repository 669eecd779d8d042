/*
 * Binds JeepneyListFragment's commRecyclerView to the view with id R.id.recycler and nulls it on
 * unbind. The stored target is cleared on the first unbind, so calling unbind a second time throws
 * IllegalStateException.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class JeepneyListFragment_ViewBinding implements Unbinder {
  private JeepneyListFragment target;

  public JeepneyListFragment_ViewBinding(JeepneyListFragment target, View source) {
    this.target = target;

    target.commRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'commRecyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    JeepneyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commRecyclerView = null;
  }
}
