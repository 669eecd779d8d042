/*
 * Binds RedeemCenterActivity's five @BindView fields to views in the inflated layout, throwing
 * with the quoted field name when an id is missing. unbind nulls them once and then runs the base
 * binding's unbind; a second call throws. This class sets no listeners, so there is nothing to
 * detach.
 */
package com.melrinex.phtt.frame.raffle;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class RedeemCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RedeemCenterActivity target;

  public RedeemCenterActivity_ViewBinding(RedeemCenterActivity target, View view) {
    super(target, view);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.sSkin = Utils.findRequiredViewAsType(view, R.id.s_skin, "field 'sSkin'", FrescoImageView.class);
    target.mSkin = Utils.findRequiredViewAsType(view, R.id.m_skin, "field 'mSkin'", FrescoImageView.class);
    target.sNumTv = Utils.findRequiredViewAsType(view, R.id.s_num_tv, "field 'sNumTv'", TextView.class);
    target.mNumTv = Utils.findRequiredViewAsType(view, R.id.m_num_tv, "field 'mNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    RedeemCenterActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {

      this.target = null;

      target.recyclerView = null;
      target.sSkin = null;
      target.mSkin = null;
      target.sNumTv = null;
      target.mNumTv = null;
    }
    super.unbind();
  }
}
