/*
 * Binds the match screen's views and clicks. The constructor looks up the tip text and list views
 * into the activity's fields, then attaches debounced click listeners to the back and filter views
 * that call onCloseClick and onFilterClick. unbind reverses this once, clearing the fields and
 * listeners before the base class cleanup.
 */
package com.melrinex.phtt.frame.commlive;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class CallMatchActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private CallMatchActivity target;

  private View backView;

  private View filterView;

  public CallMatchActivity_ViewBinding(final CallMatchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the view or it has the wrong type.
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'msgTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onCloseClick'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_tv, "method 'onFilterClick'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
  }

  /**
   * A second call throws, because target is already null; listeners are removed so the views no
   * longer reference the activity.
   */
  @Override
  public void unbind() {
    CallMatchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    filterView.setOnClickListener(null);
    filterView = null;

    super.unbind();
  }
}
