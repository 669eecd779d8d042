/*
 * Binds SpeakerListActivity's recycler and topic text views from the layout, and unbind clears
 * both fields; a second unbind throws IllegalStateException because target is nulled on the first
 * call.
 */
package com.melbetra.phtt.ui.myroom;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class SpeakerListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SpeakerListActivity target;

  public SpeakerListActivity_ViewBinding(SpeakerListActivity target, View source) {
    super(target, source);
    this.target = target;
    
    // A missing view id fails at bind time with a message naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", CommRecyclerView.class);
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
