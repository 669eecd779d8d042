/*
 * Binds four views of the campaign detail screen into CampaginDetailActivity's fields. It also
 * routes clicks on four other views to onClickBtn, passing the clicked view so the activity can
 * switch on its id. unbind clears the fields and detaches every listener. It throws if called
 * twice, since target is cleared on the first call.
 */
package com.melrinex.phtt.frame.campaigns;


import com.melrinex.phtt.frame.campaigns.CampaginDetailActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.banner.Banner;
import com.ganhigh.melrinex.R;

public class CampaginDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CampaginDetailActivity target;

  /**
   * Each of the four click views is kept only so that unbind can detach its listener.
   */
  private View leaderBoardView;

  private View howJoinView;

  private View termsView;

  private View shareView;

  public CampaginDetailActivity_ViewBinding(final CampaginDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups fail construction, with the field name in the message, when an id is
    // missing or the view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.topTv = Utils.findRequiredViewAsType(source, R.id.top_tv, "field 'topTv'", TextView.class);
    View view;
    // The click views are not stored in the activity; the message names only the method they call.
    view = Utils.findRequiredView(source, R.id.leader_board, "method 'onClickBtn'");
    leaderBoardView = view;
    // Each listener debounces repeated taps before calling onClickBtn with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.how_join, "method 'onClickBtn'");
    howJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.terms_tv, "method 'onClickBtn'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClickBtn'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtn(v);
      }
    });
  }

  @Override
  public void unbind() {
    CampaginDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.banner = null;
    target.titleTv = null;
    target.topTv = null;

    // Listeners are removed before the references are dropped, so none of the four views can call
    // back into the released activity.
    leaderBoardView.setOnClickListener(null);
    leaderBoardView = null;
    howJoinView.setOnClickListener(null);
    howJoinView = null;
    termsView.setOnClickListener(null);
    termsView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    super.unbind();
  }
}
