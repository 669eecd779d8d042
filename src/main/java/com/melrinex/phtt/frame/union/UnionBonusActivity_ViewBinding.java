/*
 * Binds UnionBonusActivity's views and clicks on top of the base binding. The constructor finds
 * each required view and stores it in the activity. For copy_img, my_code1, btn_lay and enter_code
 * it installs a debouncing listener that passes the clicked view to onClickBtn, whose id check
 * picks the action, while detail_tv calls onClickDetails. unbind may run once; it nulls every
 * activity field and detaches all five listeners before super.unbind.
 */
package com.melrinex.phtt.frame.union;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.refresh.DaisyRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

public class UnionBonusActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UnionBonusActivity target;

  /**
   * Each clickable view keeps its own reference here because unbind must detach the listener from
   * that exact view. enter_code and detail_tv have no activity field, so these references are the
   * only handles left for them.
   */
  private View copyView;

  private View codeView;

  private View btnLayView;

  private View enterCodeView;

  private View detailView;

  public UnionBonusActivity_ViewBinding(UnionBonusActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'emptyLayout'", RelativeLayout.class);
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", DaisyRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", LuRecyclerView.class);
    target.top_lay = Utils.findRequiredViewAsType(source, R.id.too_lay, "field 'top_lay'", RelativeLayout.class);
    target.current_tv = Utils.findRequiredViewAsType(source, R.id.current_tv, "field 'current_tv'", TextView.class);
    target.last_tv = Utils.findRequiredViewAsType(source, R.id.last_tv, "field 'last_tv'", TextView.class);
    target.rate_star = Utils.findRequiredViewAsType(source, R.id.rate_star, "field 'rate_star'", TextView.class);
    target.rate_diamond = Utils.findRequiredViewAsType(source, R.id.rate_diamond, "field 'rate_diamond'", TextView.class);
    target.rate_php = Utils.findRequiredViewAsType(source, R.id.rate_php, "field 'rate_php'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'backImg'", ImageView.class);
    target.tv_profile = Utils.findRequiredViewAsType(source, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    // Found as a plain View for the listener, then cast to ImageView for the field. The
    // description names both uses, so a missing view's error reports them.
    view = Utils.findRequiredView(source, R.id.copy_img, "field 'copy_img' and method 'onClickBtn'");
    target.copy_img = Utils.castView(view, R.id.copy_img, "field 'copy_img'", ImageView.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view so onClickBtn can branch on its id.
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_code1, "field 'my_code1' and method 'onClickBtn'");
    target.my_code1 = Utils.castView(view, R.id.my_code1, "field 'my_code1'", TextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_lay, "field 'btn_lay' and method 'onClickBtn'");
    target.btn_lay = Utils.castView(view, R.id.btn_lay, "field 'btn_lay'", LinearLayout.class);
    btnLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    // Click-only binding: enter_code gets a listener but no field on the activity.
    view = Utils.findRequiredView(source, R.id.enter_code, "method 'onClickBtn'");
    enterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    // Routes to the separate onClickDetails handler, which takes no view.
    view = Utils.findRequiredView(source, R.id.detail_tv, "method 'onClickDetails'");
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDetails();
      }
    });
  }

  @Override
  public void unbind() {
    UnionBonusActivity target = this.target;
    // A second call throws, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyLayout = null;
    target.app_bar = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.top_lay = null;
    target.current_tv = null;
    target.last_tv = null;
    target.rate_star = null;
    target.rate_diamond = null;
    target.rate_php = null;
    target.backImg = null;
    target.tv_profile = null;
    target.copy_img = null;
    target.my_code1 = null;
    target.btn_lay = null;

    // Detaching the listeners stops these views from keeping references back to the activity after
    // unbind.
    copyView.setOnClickListener(null);
    copyView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    btnLayView.setOnClickListener(null);
    btnLayView = null;
    enterCodeView.setOnClickListener(null);
    enterCodeView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    // Base bindings are released last, after this class's own.
    super.unbind();
  }
}
