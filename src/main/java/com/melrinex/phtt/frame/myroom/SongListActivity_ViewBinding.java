/*
 * Links SongListActivity's annotated fields and scan click handler to views in the inflated
 * layout, and unlinks them on unbind. The constructor looks up the recycler and title views and
 * fails if either id is missing. It then wires the scan view to onScanClick. unbind clears the
 * same references and may run only once.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SongListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SongListActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on the scan view.
   */
  private View scanView;

  public SongListActivity_ViewBinding(final SongListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'topTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scan_tv, "method 'onScanClick'");
    scanView = view;
    // The debouncing listener filters out rapid repeat clicks, so a burst of taps does not start
    // several overlapping scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    SongListActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.topTitle = null;

    scanView.setOnClickListener(null);
    scanView = null;

    super.unbind();
  }
}
