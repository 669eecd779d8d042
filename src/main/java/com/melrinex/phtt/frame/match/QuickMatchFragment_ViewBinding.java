/*
 * Connects QuickMatchFragment to its layout. The constructor finds the banner, the create-room
 * button and the game list in source, failing if any is missing or of the wrong type, and routes
 * button clicks to onClickCreate. unbind reverses this and may be called only once.
 */
package com.melrinex.phtt.frame.match;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

public class QuickMatchFragment_ViewBinding implements Unbinder {
  private QuickMatchFragment target;

  private View createRoomView;

  public QuickMatchFragment_ViewBinding(final QuickMatchFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.tv_create_room, "field 'createRoom' and method 'onClickCreate'");
    target.createRoom = Utils.castView(view, R.id.tv_create_room, "field 'createRoom'", TextView.class);
    createRoomView = view;
    // The debouncing listener ignores a click that lands before it re-enables itself, so a rapid
    // double tap calls onClickCreate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCreate();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.game_recycle, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuickMatchFragment target = this.target;
    // target is set to null just below, so a second call fails here instead of working on a
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.createRoom = null;
    target.recyclerView = null;

    // Removing the listener stops the view from holding on to the fragment through the anonymous
    // class.
    createRoomView.setOnClickListener(null);
    createRoomView = null;
  }
}
