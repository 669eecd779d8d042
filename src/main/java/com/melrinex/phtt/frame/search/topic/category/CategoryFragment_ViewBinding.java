/*
 * Connects CategoryFragment to its layout with ButterKnife. The constructor looks up both recycler
 * views and the search and back views, throwing if any is absent or of the wrong type, and routes
 * their taps through debouncing listeners to onSearchClick and onBackClick. unbind reverses this
 * once by nulling the fields and detaching the listeners.
 */
package com.melrinex.phtt.frame.search.topic.category;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * These views are kept only so that unbind can detach their listeners later.
   */
  private View viewTvSearch;

  private View viewImgBack;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerViewLeft = Utils.findRequiredViewAsType(source, R.id.recycler_category_left, "field 'recyclerViewLeft'", BaseRecyclerView.class);
    target.recyclerViewRight = Utils.findRequiredViewAsType(source, R.id.recycler_category_right, "field 'recyclerViewRight'", BaseRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onSearchClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second unbind fails here because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewLeft = null;
    target.recyclerViewRight = null;

    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
