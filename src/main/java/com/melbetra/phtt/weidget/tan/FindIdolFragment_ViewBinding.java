/*
 * Binds the fragment's two view fields and five click handlers to views found under the given root
 * view, and undoes all of it in unbind. Each click passes through a DebouncingOnClickListener to
 * the matching fragment method, and the clicked views are kept so unbind can remove their
 * listeners. The required-view lookups throw when an id is missing from the layout.
 */
package com.melbetra.phtt.weidget.tan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.views.tan.CardSlidePanel;

public class FindIdolFragment_ViewBinding implements Unbinder {
  private FindIdolFragment target;

  private View tvFilterView;
  private View cardChatView;
  private View cardLeftBtnView;
  private View cardRightBtnView;
  private View tvSearchView;

  public FindIdolFragment_ViewBinding(final FindIdolFragment target, View source) {
    this.target = target;

    // Writes straight into the fragment's fields, so slidePanel and bottomLayout must not be made
    // private.
    target.slidePanel = Utils.findRequiredViewAsType(source, R.id.image_slide_panel, "field 'slidePanel'", CardSlidePanel.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.card_bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_filter, "method 'onFilterClick'");
    tvFilterView = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted to the main
    // thread, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_chat, "method 'onChatClick'");
    cardChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_left_btn, "method 'onLeftClick'");
    cardLeftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_right_btn, "method 'onRightClick'");
    cardRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onResearchClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    FindIdolFragment target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields and the stored views' listeners drops references to the old
    // view tree once it is destroyed.
    target.slidePanel = null;
    target.bottomLayout = null;

    tvFilterView.setOnClickListener(null);
    tvFilterView = null;
    cardChatView.setOnClickListener(null);
    cardChatView = null;
    cardLeftBtnView.setOnClickListener(null);
    cardLeftBtnView = null;
    cardRightBtnView.setOnClickListener(null);
    cardRightBtnView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
