/*
 * Binds NationCodeActivity's recycler, side bar and letter dialog fields to views in its layout
 * and sends debounced clicks on image_back to back(). unbind nulls those fields and detaches the
 * listener, and it throws IllegalStateException if the bindings are already cleared.
 */
package com.melrinex.phtt.frame.login.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.SideIndexBar;
import com.ganhigh.melrinex.R;

public class NationCodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NationCodeActivity target;

  /**
   * Holds the back button so unbind can remove its listener.
   */
  private View view12;

  public NationCodeActivity_ViewBinding(final NationCodeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideIndexBar.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    // Only the listener matters here; the activity has no field for this view.
    view12 = Utils.findRequiredView(source, R.id.image_back, "method 'back'");
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    NationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a second unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.sideBar = null;
    target.dialog = null;

    view12.setOnClickListener(null);
    view12 = null;

    super.unbind();
  }
}
