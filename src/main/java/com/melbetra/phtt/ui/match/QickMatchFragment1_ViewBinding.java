/*
 * Binds QickMatchFragment1's banner, create-room text and game list by id and routes taps on the
 * create-room text to onClickCreate. unbind clears the three fields and the listener, and a second
 * unbind throws.
 */
package com.melbetra.phtt.ui.match;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

/**
 * Implements Unbinder directly instead of extending a base binding, so only this fragment's own
 * fields are bound and cleared.
 */
public class QickMatchFragment1_ViewBinding implements Unbinder {
  private QickMatchFragment1 target;

  /**
   * The create-room view, kept so unbind can remove its click listener.
   */
  private View view;

  public QickMatchFragment1_ViewBinding(final QickMatchFragment1 target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // The view is looked up once and reused for both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_create_room, "field 'createRoom' and method 'onClickCreate'");
    target.createRoom = Utils.castView(view, R.id.tv_create_room, "field 'createRoom'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCreate();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.game_recycle, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    QickMatchFragment1 target = this.target;
    // Null target means unbind already ran, so the second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.createRoom = null;
    target.recyclerView = null;

    // Removing the listener stops the view from holding a reference back to the fragment after
    // unbinding.
    view.setOnClickListener(null);
    view = null;
  }
}
