/*
 * Binds the fragment's recycler, loading layout and empty layout from the inflated view by id,
 * each as a required view of its field's type. unbind clears those fields and the stored target,
 * so it works only once.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;

public class TopicPostFragment_ViewBinding implements Unbinder {
  private TopicPostFragment target;

  public TopicPostFragment_ViewBinding(TopicPostFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_recommend, "field 'recyclerView'", LuRecyclerView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.llayout_loading, "field 'loadingLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.llayout_empty, "field 'emptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TopicPostFragment target = this.target;
    // A second call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loadingLayout = null;
    target.emptyLayout = null;
  }
}
