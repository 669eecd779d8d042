/*
 * Binds the lobby layout to SnakeMatchFragment in the ButterKnife style. The constructor looks up
 * the two image fields and attaches a debouncing click listener to each of the five buttons, all
 * routed to the fragment's single onClick. The button views are kept in fields only so that unbind
 * can later detach their listeners. A binding can be unbound once; a second call throws.
 */
package com.melrinex.phtt.frame.snakes;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class SnakeMatchFragment_ViewBinding implements Unbinder {
  private SnakeMatchFragment target;

  private View btn1v1View;

  private View btn4playersView;

  private View btnPrivateView;

  private View btnTournamentView;

  private View btnStarGameView;

  public SnakeMatchFragment_ViewBinding(final SnakeMatchFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field or method, if the id is absent or the view has
    // the wrong type, so a layout change fails at bind time.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageView'", ImageView.class);
    target.img_tournament = Utils.findRequiredViewAsType(source, R.id.img_tournament, "field 'img_tournament'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_1v1, "method 'onClick'");
    btn1v1View = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not start two matches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_4players, "method 'onClick'");
    btn4playersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_private, "method 'onClick'");
    btnPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tournament, "method 'onClick'");
    btnTournamentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_star_game, "method 'onClick'");
    btnStarGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SnakeMatchFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.img_tournament = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through the anonymous listener classes.
    btn1v1View.setOnClickListener(null);
    btn1v1View = null;
    btn4playersView.setOnClickListener(null);
    btn4playersView = null;
    btnPrivateView.setOnClickListener(null);
    btnPrivateView = null;
    btnTournamentView.setOnClickListener(null);
    btnTournamentView = null;
    btnStarGameView.setOnClickListener(null);
    btnStarGameView = null;
  }
}
