/*
 * Binds GoldBuyFragment's views by their layout ids and sends clicks on the policy text to
 * OnPolicyClick. unbind undoes all of it. Each lookup is a required view, so a missing id or a
 * view of the wrong type throws while binding.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.banner.Banner;
import com.ganhigh.melrinex.R;

public class GoldBuyFragment_ViewBinding implements Unbinder {
  private GoldBuyFragment target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View policyView;

  public GoldBuyFragment_ViewBinding(final GoldBuyFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.diamondTv = Utils.findRequiredViewAsType(source, R.id.self_tv, "field 'diamondTv'", TextView.class);
    target.goldTv = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'goldTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageView'", FrescoImageView.class);
    target.usernameTv = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameTv'", TextView.class);
    target.guidTv = Utils.findRequiredViewAsType(source, R.id.guid, "field 'guidTv'", TextView.class);
    target.shareLay = Utils.findRequiredViewAsType(source, R.id.share_user_lay, "field 'shareLay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.policy_tv, "method 'OnPolicyClick'");
    policyView = view;
    // The debouncing listener filters out rapid repeat clicks, so a double tap opens the policy
    // page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPolicyClick();
      }
    });
  }

  @Override
  public void unbind() {
    GoldBuyFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.diamondTv = null;
    target.goldTv = null;
    target.banner = null;
    target.imageView = null;
    target.usernameTv = null;
    target.guidTv = null;
    target.shareLay = null;

    policyView.setOnClickListener(null);
    policyView = null;
  }
}
