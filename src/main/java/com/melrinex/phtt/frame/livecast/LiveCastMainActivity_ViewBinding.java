/*
 * Connects LiveCastMainActivity to its layout: the constructor finds each required view by id,
 * stores it in the activity's field and attaches click listeners that forward to its handlers, and
 * unbind undoes all of it. The views that get listeners are also kept here so unbind can detach
 * them.
 */
package com.melrinex.phtt.frame.livecast;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class LiveCastMainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveCastMainActivity target;

  private View viewFloating;

  private View viewRedeem;

  private View viewEvent;

  public LiveCastMainActivity_ViewBinding(final LiveCastMainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing from the layout or has a different
    // type, so a layout change surfaces here rather than as a later null field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
    target.tagRv = Utils.findRequiredViewAsType(source, R.id.recycler_tag, "field 'tagRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.floatingBution, "field 'floatingActionButton' and method 'onClickFloatEvent'");
    target.floatingActionButton = Utils.castView(view, R.id.floatingBution, "field 'floatingActionButton'", FloatingActionButton.class);
    viewFloating = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps do
    // not run the float handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFloatEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_redeem, "field 'btn_redeem' and method 'onClickEvent'");
    target.btn_redeem = Utils.castView(view, R.id.btn_redeem, "field 'btn_redeem'", ImageView.class);
    viewRedeem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    // btn_event has no field in the activity; only its click is bound, to the same handler as
    // btn_redeem, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.btn_event, "method 'onClickEvent'");
    viewEvent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind() {
    LiveCastMainActivity target = this.target;
    // Clearing target first means a second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyLayout = null;
    target.tagRv = null;
    target.floatingActionButton = null;
    target.btn_redeem = null;

    viewFloating.setOnClickListener(null);
    viewFloating = null;
    viewRedeem.setOnClickListener(null);
    viewRedeem = null;
    viewEvent.setOnClickListener(null);
    viewEvent = null;

    super.unbind();
  }
}
