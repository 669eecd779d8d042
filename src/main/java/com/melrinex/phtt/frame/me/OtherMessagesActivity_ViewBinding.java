/*
 * Connects OtherMessagesActivity's view fields and title click to views found by id in the source
 * view, and clears them again on unbind. The constructor looks up each required view, and the
 * title view is kept so its click listener can be removed later. unbind may run only once; a
 * second call throws.
 */
package com.melrinex.phtt.frame.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class OtherMessagesActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtherMessagesActivity target;

  private View titleView;

  public OtherMessagesActivity_ViewBinding(final OtherMessagesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_notification, "field 'mRecyclerView'", BaseRecyclerView.class);
    target.line = Utils.findRequiredView(source, R.id.view, "field 'line'");
    View view;
    // One lookup fills titleTv and also routes its clicks to onTitleClick; the debouncing listener
    // drops rapid repeat clicks.
    titleView = view = Utils.findRequiredView(source, R.id.tv_top_title, "field 'titleTv' and method 'onTitleClick'");
    target.titleTv = Utils.castView(view, R.id.tv_top_title, "field 'titleTv'", TextView.class);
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
    OtherMessagesActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.line = null;
    target.titleTv = null;
    target.arrowImg = null;

    titleView.setOnClickListener(null);
    titleView = null;

    // The base class's bindings are cleared after this class's own bindings.
    super.unbind();
  }
}
