/*
 * Binds NotificationActivity's four view fields from the inflated layout and sends debounced taps
 * on the title to onTitleClick. unbind clears those fields and the title listener and may run only
 * once.
 */
package com.melrinex.phtt.frame.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * 通知页
 */
public class NotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationActivity target;

  private View titleClickView;

  public NotificationActivity_ViewBinding(NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.view, "field 'line'");
    View view;
    // A single lookup serves both the titleTv field and the click method, so the error text names
    // both if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_top_title, "field 'titleTv' and method 'onTitleClick'");
    target.titleTv = Utils.castView(view, R.id.tv_top_title, "field 'titleTv'", TextView.class);
    titleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleClick(v);
      }
    });
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.line = null;
    target.titleTv = null;
    target.arrowImg = null;

    // The listener is removed before the reference is dropped, so the title view no longer calls
    // into the activity.
    titleClickView.setOnClickListener(null);
    titleClickView = null;

    super.unbind();
  }
}
