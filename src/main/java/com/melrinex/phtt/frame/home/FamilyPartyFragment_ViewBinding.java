/*
 * Wires the view fields and the click handler of FamilyPartyFragment. The constructor finds each
 * required view in the source by id and stores it in the matching fragment field, then attaches a
 * debounced click listener that calls setOnClickFamilyWall. unbind nulls those fields and removes
 * the listener.
 */
package com.melrinex.phtt.frame.home;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.MarqueeView;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class FamilyPartyFragment_ViewBinding implements Unbinder {
  private FamilyPartyFragment target;

  /**
   * Kept so unbind can detach the click listener it attached.
   */
  private View familyWallView;

  public FamilyPartyFragment_ViewBinding(final FamilyPartyFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is missing
    // or has another type.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.matchRv = Utils.findRequiredViewAsType(source, R.id.match_rv, "field 'matchRv'", RecyclerView.class);
    target.tagRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'tagRecyclerView'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_family_wall, "method 'setOnClickFamilyWall'");
    familyWallView = view;
    // The debounced listener ignores rapid repeat taps before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setOnClickFamilyWall();
      }
    });
  }


  @Override
  public void unbind() {
    FamilyPartyFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.marqueeView = null;
    target.matchRv = null;
    target.tagRecyclerView = null;
    target.emptyLayout = null;
    target.app_bar = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.recyclerView = null;

    // Removing the listener drops its reference to the fragment held by the view.
    familyWallView.setOnClickListener(null);
    familyWallView = null;

  }
}
