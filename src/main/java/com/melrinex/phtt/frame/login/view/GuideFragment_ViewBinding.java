/*
 * Binds GuideFragment's four views into its fields and routes the next arrow and the start button
 * to onNextClick and onStartClick through debounced listeners. It implements Unbinder directly, so
 * unbind has no base-class step: it clears the fields, detaches both listeners and throws if the
 * bindings were already cleared.
 */
package com.melrinex.phtt.frame.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  private View viewNext;

  private View viewStart;

  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.dotImage = Utils.findRequiredViewAsType(source, R.id.img_dot, "field 'dotImage'", ImageView.class);
    target.coverImg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'coverImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_next, "field 'nextImg' and method 'onNextClick'");
    target.nextImg = Utils.castView(view, R.id.img_next, "field 'nextImg'", ImageView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    target.startLayout = Utils.findRequiredViewAsType(source, R.id.llayout_first, "field 'startLayout'", LinearLayout.class);
    // img_start has no fragment field; viewStart keeps it only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.img_start, "method 'onStartClick'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClick();
      }
    });
  }

  @Override
  public void unbind() {
    GuideFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dotImage = null;
    target.coverImg = null;
    target.nextImg = null;
    target.startLayout = null;

    viewNext.setOnClickListener(null);
    viewNext = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
  }
}
