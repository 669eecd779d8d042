/*
 * Connects SearchActivity's annotated fields and its back-button handler to views in the inflated
 * layout, then undoes those links in unbind. The constructor looks up each required view by id and
 * casts it. Unbind clears the same references and throws if it is called a second time.
 */
package com.melbetra.phtt.ui.search.topic;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.ClearEditText;
import com.ganhigh.melrinex.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * Kept so that unbind can detach its click listener.
   */
  private View backView11;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    super(target,source);
    this.target = target;

    target.searchInput = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'searchInput'", ClearEditText.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    backView11 = Utils.findRequiredView(source, R.id.tv_back, "method 'onTabTagsClick'");
    // The debouncing listener forwards clicks to onTabTagsClick while ignoring rapid repeat taps.
    backView11.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabTagsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call hit the exception above.
    this.target = null;

    target.searchInput = null;
    target.viewPager = null;

    backView11.setOnClickListener(null);
    backView11 = null;

    super.unbind();
  }
}
