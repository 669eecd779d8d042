/*
 * Binds the fragment's BaseRecyclerView field to the view with id R.id.recycler. Unbinding sets
 * the field to null and throws if it is called twice.
 */
package com.melrinex.phtt.frame.relation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class RequestMemberFragment_ViewBinding implements Unbinder {
  private RequestMemberFragment target;

  public RequestMemberFragment_ViewBinding(RequestMemberFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    RequestMemberFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
