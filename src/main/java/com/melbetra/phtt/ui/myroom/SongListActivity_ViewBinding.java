/*
 * Binds SongListActivity's recycler and title views from the layout and routes taps on scan_tv to
 * onScanClick through a debouncing listener; unbind undoes all of this and may run only once.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class SongListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SongListActivity target;

  private View scanView;

  public SongListActivity_ViewBinding(SongListActivity target, View source) {
    super(target, source);
    this.target = target;
    
    // Each lookup fails at bind time with the given field or method name if the id is missing from
    // the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'topTitle'", TextView.class);
    scanView = Utils.findRequiredView(source, R.id.scan_tv, "method 'onScanClick'");
    scanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanClick();
      }
    });
  }

  @Override
  public void unbind() {
    SongListActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.recyclerView = null;
    target.topTitle = null;

    // Removing the listener stops the view from holding a reference to the activity.
    scanView.setOnClickListener(null);
    scanView = null;

    super.unbind();
  }
}
