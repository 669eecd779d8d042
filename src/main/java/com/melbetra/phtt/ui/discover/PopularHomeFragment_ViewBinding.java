/*
 * Binds the list, filter bar and progress bar of PopularHomeFragment and sends taps on the sort
 * view to onSortClick with the tapped view. Each id must exist in the layout with the matching
 * type, or construction fails. The sort view is kept so unbind can remove its listener. unbind
 * nulls the target first, so a second call throws.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class PopularHomeFragment_ViewBinding implements Unbinder {
  private PopularHomeFragment target;

  private View sortView;

  public PopularHomeFragment_ViewBinding(final PopularHomeFragment target, View source) {
    this.target = target;

    View view;
    target.popularList = Utils.findRequiredViewAsType(source, R.id.recycler_popular, "field 'popularList'", BaseRecyclerView.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.rl_filter, "field 'filterLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_view, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onSortClick'");
    // Held only so unbind can detach the listener and release the view.
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, matching onSortClick's View parameter.
        target.onSortClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PopularHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.popularList = null;
    target.filterLayout = null;
    target.progressBar = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
