/*
 * Connects the notification activity to its layout. The constructor looks up each required view by
 * id, assigns it to the activity's fields, and sends title clicks through a debounced listener to
 * onTitleClick. unbind clears those fields and the listener, and can run only once.
 */
package com.melbetra.phtt.ui.chat.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class NotificationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NotificationActivity target;

  private View titleView;

  public NotificationActivity_ViewBinding(final NotificationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'mRecyclerView'", CommRecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.view, "field 'line'");
    View view;
    // A single lookup feeds both the titleTv field and the click handler; castView then checks
    // that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_top_title, "field 'titleTv' and method 'onTitleClick'");
    target.titleTv = Utils.castView(view, R.id.tv_top_title, "field 'titleTv'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleClick(clicked);
      }
    });
    target.arrowImg = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'arrowImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotificationActivity target = this.target;
    // target is nulled just below, so a second unbind call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.line = null;
    target.titleTv = null;
    target.arrowImg = null;

    titleView.setOnClickListener(null);
    titleView = null;

    super.unbind();
  }
}
