/*
 * Connects InviteUserFragment's fields to views in the given layout by id, failing if a required
 * view is missing. It routes taps on the invitation image through a debounced listener to
 * onClickBtn. unbind reverses the wiring and can run only once.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class InviteUserFragment_ViewBinding implements Unbinder {
  private InviteUserFragment target;

  /**
   * Held so unbind can clear the listener set on it.
   */
  private View invitationView;

  public InviteUserFragment_ViewBinding(final InviteUserFragment target, View source) {
    this.target = target;

    View view;
    target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyRoot'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_view_invitation, "method 'onClickBtn'");
    invitationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn();
      }
    });
  }

  @Override
  public void unbind() {
    InviteUserFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyRoot = null;
    target.recyclerView = null;

    invitationView.setOnClickListener(null);
    invitationView = null;
  }
}
