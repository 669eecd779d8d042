/*
 * Finds FollowListFragment's recycler view by R.id.recycler_contact and clears it on unbind. It
 * implements Unbinder directly, so there is no base unbind to call.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class FollowListFragment_ViewBinding implements Unbinder {
  private FollowListFragment fragment;

  public FollowListFragment_ViewBinding(FollowListFragment fragment, View source) {
    this.fragment = fragment;
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_contact, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    FollowListFragment fragment = this.fragment;
    // Unbinding twice throws here.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.recyclerView = null;
  }
}
