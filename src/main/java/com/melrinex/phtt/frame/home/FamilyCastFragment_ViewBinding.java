/*
 * Binds the views of a FamilyCastFragment layout onto the fragment's fields and routes two buttons
 * to its onClickEvent handler, and unbind reverses this. The constructor looks up each view by id
 * through ButterKnife's Utils, which throws if a required view is absent or has the wrong type, so
 * the layout must contain every id used here. Both clickable views are kept in fields so that
 * unbind can remove their listeners. unbind may run only once per instance.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class FamilyCastFragment_ViewBinding implements Unbinder {
  private FamilyCastFragment target;

  /**
   * Kept only so that unbind can clear the redeem button's listener; the fragment's btn_redeem
   * field points at the same view.
   */
  private View btnRedeemView;

  private View btnEventView;

  public FamilyCastFragment_ViewBinding(final FamilyCastFragment target, View source) {
    this.target = target;

    View view;
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'topBanner'", com.melrinex.phtt.views.banner.Banner.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'tagRecyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LuRecyclerView.class);
    // The redeem view is looked up once and used twice: it is cast into the ImageView field and
    // given the click listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btn_redeem' and method 'onClickEvent'");
    target.btn_redeem = Utils.castView(view, R.id.btn_redeem, "field 'btn_redeem'", ImageView.class);
    btnRedeemView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before it re-enables itself,
    // so a fast double tap calls onClickEvent once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
    // The event button has no field on the fragment, so this lookup only exists to route its
    // clicks to onClickEvent.
    view = Utils.findRequiredView(source, R.id.btn_event, "method 'onClickEvent'");
    btnEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickEvent(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FamilyCastFragment target = this.target;
    // Because target is set to null first, a second unbind fails fast with this exception and does
    // not touch fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBanner = null;
    target.tagRecyclerView = null;
    target.emptyLayout = null;
    target.app_bar = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.btn_redeem = null;

    // Listeners are removed so that the views stop holding the anonymous listeners, which
    // reference the fragment.
    btnRedeemView.setOnClickListener(null);
    btnRedeemView = null;
    btnEventView.setOnClickListener(null);
    btnEventView = null;
  }
}
