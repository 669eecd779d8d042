/*
 * Links SpeakerListActivity's recycler and topic text fields to views in the given source view,
 * throwing if either id is absent, and clears both on unbind. The target reference is nulled
 * first, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

public class SpeakerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeakerListActivity target;

  public SpeakerListActivity_ViewBinding(SpeakerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeakerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.textView = null;

    super.unbind();
  }
}
