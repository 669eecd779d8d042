/*
 * Connects the fragment's recyclerView and tv_time fields to views found by id in the source view.
 * findRequiredViewAsType throws when an id is missing or has the wrong type. unbind nulls both
 * fields.
 */
package com.melrinex.phtt.frame.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SeasonalRankFragment_ViewBinding implements Unbinder {
  private SeasonalRankFragment target;

  public SeasonalRankFragment_ViewBinding(SeasonalRankFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    SeasonalRankFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_time = null;
  }
}
