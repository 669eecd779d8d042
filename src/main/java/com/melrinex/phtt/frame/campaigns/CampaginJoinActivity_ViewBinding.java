/*
 * Butterknife binding for CampaginJoinActivity. The constructor finds three required views plus
 * the join button and gives the button a debouncing listener that calls onJoinCampaignClick.
 * unbind undoes this by clearing the fields and the button's listener, and throws if the bindings
 * were already cleared.
 */
package com.melrinex.phtt.frame.campaigns;


import com.melrinex.phtt.frame.campaigns.CampaginJoinActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;

public class CampaginJoinActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampaginJoinActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on.
   */
  private View joinCampaignView;

  public CampaginJoinActivity_ViewBinding(final CampaginJoinActivity target, View source) {
    super(target, source);

    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentTv'", TextView.class);
    target.bottomBtn = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.bottom_btn, "field 'bottomBtn'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.ganhigh.melrinex.R.id.tv_title, "field 'titleTv'", TextView.class);
    joinCampaignView = Utils.findRequiredView(source, com.ganhigh.melrinex.R.id.tv_join_campaign, "method 'onJoinCampaignClick'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before the first has been
    // handled, so a quick double tap runs the join action once.
    joinCampaignView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJoinCampaignClick();
      }
    });
  }

  @Override
  public void unbind() {
    CampaginJoinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the null check above.
    this.target = null;

    target.contentTv = null;
    target.bottomBtn = null;
    target.titleTv = null;

    joinCampaignView.setOnClickListener(null);
    joinCampaignView = null;

    super.unbind();
  }
}
