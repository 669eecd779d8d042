/*
 * Binds a SendSingleFragment to its layout by finding the recycler in the source view and storing
 * it in the fragment's field; unbind clears that field once and throws IllegalStateException if
 * called again.
 */
package com.melbetra.phtt.ui.me.idol;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SendSingleFragment_ViewBinding implements Unbinder {
  private SendSingleFragment target;

  public SendSingleFragment_ViewBinding(SendSingleFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    SendSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
