/*
 * Binds FollowListActivity's title and count text views by id on construction, and clears both on
 * unbind before delegating to the base binding.
 */
package com.melrinex.phtt.frame.me.group;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class FollowListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private FollowListActivity activity;

  public FollowListActivity_ViewBinding(FollowListActivity activity, View source) {
    super(activity, source);
    this.activity = activity;
    // Each lookup fails with an error naming the field if the layout lacks that id.
    activity.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    activity.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FollowListActivity activity = this.activity;
    // A repeat unbind throws here, since the activity reference was cleared the first time.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.titleTv = null;
    activity.numTv = null;
    super.unbind();
  }
}
