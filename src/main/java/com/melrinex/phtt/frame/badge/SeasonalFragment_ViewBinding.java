/*
 * Looks up the season text, points text, horizontal achievement strip and paged list in the source
 * view and assigns them to SeasonalFragment's fields; unbind sets the same four fields back to
 * null.
 */
package com.melrinex.phtt.frame.badge;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SeasonalFragment_ViewBinding implements Unbinder {
  private SeasonalFragment target;

  public SeasonalFragment_ViewBinding(SeasonalFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type, so the
    // layout must contain all four views.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_points = Utils.findRequiredViewAsType(source, R.id.tv_points, "field 'tv_points'", TextView.class);
    target.rv_achievement = Utils.findRequiredViewAsType(source, R.id.rv_achievement, "field 'rv_achievement'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  public void unbind() {
    SeasonalFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_points = null;
    target.rv_achievement = null;
    target.recyclerView = null;
  }
}
