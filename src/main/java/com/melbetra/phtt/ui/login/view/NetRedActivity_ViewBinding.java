/*
 * Connects NetRedActivity's annotated fields and click methods to views in the inflated layout.
 * The constructor looks up the recycler and select_mode views and routes clicks on select_mode and
 * look_good to onClickMode and onLookGood through debouncing listeners. unbind reverses this and
 * may run only once, because a second call throws IllegalStateException.
 */
package com.melbetra.phtt.ui.login.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class NetRedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NetRedActivity target;

  /**
   * Kept so unbind can detach the click listener from the select_mode view.
   */
  private View view;

  /**
   * The look_good view, kept only to remove its listener during unbind.
   */
  private View view12;

  public NetRedActivity_ViewBinding(final NetRedActivity target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    View view2 = Utils.findRequiredView(source, R.id.select_mode, "field 'select_mode' and method 'onClickMode'");
    target.select_mode = Utils.castView(view2, R.id.select_mode, "field 'select_mode'", TextView.class);
    view = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMode();
      }
    });
    view12 = Utils.findRequiredView(source, R.id.look_good, "method 'onLookGood'");
    view12.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLookGood();
      }
    });
  }

  @Override
  public void unbind() {
    NetRedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat unbind hit the exception above.
    this.target = null;

    target.recyclerView = null;
    target.select_mode = null;

    view.setOnClickListener(null);
    view = null;
    view12.setOnClickListener(null);
    view12 = null;

    super.unbind();
  }
}
