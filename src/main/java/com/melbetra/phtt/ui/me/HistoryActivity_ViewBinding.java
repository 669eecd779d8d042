/*
 * Adds the history title bar binding on top of the base activity bindings. unbind clears this
 * class's field first and then calls the base unbind, so the base bindings are released last.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.TopTitleBar;
import com.ganhigh.melrinex.R;

public class HistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HistoryActivity target;

  public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTopTitleBar = Utils.findRequiredViewAsType(source, R.id.title_history, "field 'mTopTitleBar'", TopTitleBar.class);
  }

  @Override
  public void unbind() {
    HistoryActivity target = this.target;
    // A second unbind throws here, before the base bindings are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopTitleBar = null;

    super.unbind();
  }
}
