/*
 * Calls the base binding first, then binds the count label, tab layout, pager and red-dot view of
 * MyRelationActivity. Unbinding clears these four fields before calling the base unbind.
 */
package com.melrinex.phtt.frame.relation;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

public class MyRelationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyRelationActivity target;

  public MyRelationActivity_ViewBinding(MyRelationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.num_tv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'num_tv'", TextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'viewPager'", NoScrollViewPager.class);
    // The red dot is bound as a plain View because the activity only toggles its visibility.
    target.redTip = Utils.findRequiredView(source, R.id.red_notice, "field 'redTip'");
  }

  @Override
  public void unbind() {
    MyRelationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.num_tv = null;
    target.tablayout = null;
    target.viewPager = null;
    target.redTip = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
