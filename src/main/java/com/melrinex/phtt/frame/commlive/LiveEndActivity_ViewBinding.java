/*
 * Binds LiveEndActivity's two text views by id and clears them on unbind. Construction fails if
 * the layout lacks either id, and a second unbind throws.
 */
package com.melrinex.phtt.frame.commlive;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class LiveEndActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LiveEndActivity target;

  public LiveEndActivity_ViewBinding(LiveEndActivity target, View source) {
    // super binds the base class's views before these two.
    super(target, source);

    this.target = target;

    target.viewersTv = Utils.findRequiredViewAsType(source, R.id.tv_audience_count, "field 'viewersTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'timeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeat call fail at the check above.
    this.target = null;

    target.viewersTv = null;
    target.timeTv = null;

    // Base bindings are cleared after this class's fields.
    super.unbind();
  }
}
