/*
 * Looks up the rv_level RecyclerView for CoupleRewardActivity when bound and sets it back to null
 * when unbound, then lets the base binding finish.
 */
package com.melrinex.phtt.frame.me.cp;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CoupleRewardActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CoupleRewardActivity activity;

  public CoupleRewardActivity_ViewBinding(CoupleRewardActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    activity.rv_level = Utils.findRequiredViewAsType(source, R.id.rv_level, "field 'rv_level'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoupleRewardActivity activity = this.activity;
    // Unbinding twice is an error reported by this exception.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.rv_level = null;
    super.unbind();
  }
}
