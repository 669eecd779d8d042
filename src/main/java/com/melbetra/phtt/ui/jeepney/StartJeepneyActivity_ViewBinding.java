/*
 * Connects StartJeepneyActivity to its layout by looking up each view by id, storing it in the
 * matching activity field and wiring the add-cover and create buttons to onCoverClick and
 * onCreateRoomClick. unbind undoes this by clearing the fields and detaching the listeners. The
 * binding is single use: after unbind, target is null, and a second unbind throws.
 */
package com.melbetra.phtt.ui.jeepney;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class StartJeepneyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StartJeepneyActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View addCoverView;

  private View createRoomView;

  public StartJeepneyActivity_ViewBinding(final StartJeepneyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a layout without the id, or with a view of another type, fails here
    // instead of leaving a null field.
    target.gameCover = Utils.findRequiredViewAsType(source, R.id.game_cover, "field 'gameCover'", FrescoImageView.class);
    target.gameSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_game, "field 'gameSpinner'", Spinner.class);
    target.link = Utils.findRequiredViewAsType(source, R.id.edt_link, "field 'link'", EditText.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'title'", EditText.class);
    target.rank = Utils.findRequiredViewAsType(source, R.id.edt_Rank, "field 'rank'", EditText.class);
    target.intro = Utils.findRequiredViewAsType(source, R.id.edt_intro, "field 'intro'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.priceEdt = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'priceEdt'", EditText.class);
    target.priceCut = Utils.findRequiredViewAsType(source, R.id.edt_cut, "field 'priceCut'", EditText.class);
    view = Utils.findRequiredView(source, R.id.flayout_add, "method 'onCoverClick'");
    addCoverView = view;
    // The debouncing listener ignores repeat taps that arrive before the previous click is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoverClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onCreateRoomClick'");
    createRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCreateRoomClick();
      }
    });
  }

  @Override
  public void unbind() {
    StartJeepneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so this binding can't touch the activity again.
    this.target = null;

    target.gameCover = null;
    target.gameSpinner = null;
    target.link = null;
    target.title = null;
    target.rank = null;
    target.intro = null;
    target.tvNum = null;
    target.priceEdt = null;
    target.priceCut = null;

    addCoverView.setOnClickListener(null);
    addCoverView = null;
    createRoomView.setOnClickListener(null);
    createRoomView = null;

    // The base class unbinds last, after this class has released its own fields.
    super.unbind();
  }
}
