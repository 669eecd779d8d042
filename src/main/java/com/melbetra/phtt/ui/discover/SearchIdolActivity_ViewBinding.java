/*
 * Binds the search input and pager of SearchIdolActivity on top of the base activity binding,
 * which is set up first and released last. Taps on the back text go through a debounced listener
 * to onTabTagsClick, which passes the tapped view on so the handler can check its id. unbind
 * clears both fields and the listener, and it throws if called a second time.
 */
package com.melbetra.phtt.ui.discover;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.ClearEditText;
import com.ganhigh.melrinex.R;

public class SearchIdolActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchIdolActivity activity;

  private View backView;

  public SearchIdolActivity_ViewBinding(final SearchIdolActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    target.searchInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchInput'", ClearEditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The description names the method so a missing tv_back id reports which handler lost its
    // view.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onTabTagsClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTabTagsClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchIdolActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.searchInput = null;
    target.viewPager = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
