/*
 * Attaches RoomIdFragment's eight view fields to views found in the inflated layout and routes
 * taps on the search button to onClickSearch; unbind undoes both. Butterknife's required lookups
 * throw at bind time when an id is missing or the view has another type.
 */
package com.melrinex.phtt.frame.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class RoomIdFragment_ViewBinding implements Unbinder {
  private RoomIdFragment target;

  /**
   * Kept so that unbind can detach the click listener set here; the fragment has no field for this
   * view.
   */
  private View searchButton;

  public RoomIdFragment_ViewBinding(final RoomIdFragment target, View source) {
    this.target = target;

    View view;
    target.tabRv = Utils.findRequiredViewAsType(source, R.id.recycler_tab, "field 'tabRv'", RecyclerView.class);
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLay'", RelativeLayout.class);
    target.luRv = Utils.findRequiredViewAsType(source, R.id.luRv, "field 'luRv'", LuRecyclerView.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editTv'", EditText.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.my_id, "field 'tvId'", TextView.class);
    target.search_lay = Utils.findRequiredViewAsType(source, R.id.search_lay, "field 'search_lay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickSearch'");
    searchButton = view;
    // The debouncing listener ignores clicks that follow one too closely, so a quick double tap
    // starts only one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    RoomIdFragment target = this.target;
    // A null target means unbind already ran; the second call throws instead of touching the
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRv = null;
    target.emptyLay = null;
    target.luRv = null;
    target.app_bar = null;
    target.refreshLayout = null;
    target.editTv = null;
    target.tvId = null;
    target.search_lay = null;

    // Removing the listener drops its reference to the fragment, which the click handler holds
    // through the captured final target.
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
