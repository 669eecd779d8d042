/*
 * Binds the fragment's recyclerView field to the view with id R.id.recycler. Unbinding sets the
 * field back to null.
 */
package com.melrinex.phtt.frame.relation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class EditMemberFragment_ViewBinding implements Unbinder {
  private EditMemberFragment target;

  public EditMemberFragment_ViewBinding(EditMemberFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EditMemberFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
