/*
 * Binds the seven views of TreasuryBoxActivity by id; it registers no click handlers, so unbind
 * only clears fields before releasing the base binding.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class TreasuryBoxActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind, after which a second unbind throws.
   */
  private TreasuryBoxActivity target;

  public TreasuryBoxActivity_ViewBinding(TreasuryBoxActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // exception message names the field.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", FrescoImageView.class);
    target.bag_gift = Utils.findRequiredViewAsType(source, R.id.bag_gift, "field 'bag_gift'", FrescoImageView.class);
    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.detail_tv = Utils.findRequiredViewAsType(source, R.id.detail_tv, "field 'detail_tv'", TextView.class);
    target.have_get_num = Utils.findRequiredViewAsType(source, R.id.have_get_num, "field 'have_get_num'", TextView.class);
    target.no_grap = Utils.findRequiredViewAsType(source, R.id.no_grap, "field 'no_grap'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
  }

  @Override
  public void unbind() {
    TreasuryBoxActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.bag_gift = null;
    target.num_tv = null;
    target.detail_tv = null;
    target.have_get_num = null;
    target.no_grap = null;
    target.recyclerView = null;

    // The base binding is released after this class's fields.
    super.unbind();
  }
}
