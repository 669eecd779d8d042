/*
 * Binds IntimacyFragment's recycler, title and update-time views from its layout, throwing with
 * the quoted field name when an id is missing. unbind nulls them once, and a second call throws.
 * It implements Unbinder directly, so there is no base unbind to call.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class IntimacyFragment_ViewBinding implements Unbinder {
  private IntimacyFragment target;

  public IntimacyFragment_ViewBinding(IntimacyFragment target, View view) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.name1 = Utils.findRequiredViewAsType(view, R.id.name_tv, "field 'name1'", TextView.class);
    target.uptimeTv = Utils.findRequiredViewAsType(view, R.id.up_time, "field 'uptimeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    IntimacyFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {

      this.target = null;

      target.recyclerView = null;
      target.name1 = null;
      target.uptimeTv = null;
    }
  }
}
