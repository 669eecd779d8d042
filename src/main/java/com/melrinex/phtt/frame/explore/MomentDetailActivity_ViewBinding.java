package com.melrinex.phtt.frame.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.TopTitleBar;
import com.ganhigh.melrinex.R;

/**
 * Wires the views and click handlers for MomentDetailActivity (its @BindView and @OnClick members);
 * each click goes through a debouncing listener.
 */
public class MomentDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MomentDetailActivity activity;

  private View inputView;

  private View photoView;

  private View smileView;

  public MomentDetailActivity_ViewBinding(final MomentDetailActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", BaseRecyclerView.class);
    activity.mTopTitleBar = Utils.findRequiredViewAsType(source, R.id.top_explore_detail, "field 'mTopTitleBar'", TopTitleBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.txt_input, "method 'onClickInput'");
    inputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "method 'onClickPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_smile, "method 'onClickSmile'");
    smileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickSmile();
      }
    });
  }

  @Override
  public void unbind() {
    MomentDetailActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.recyclerView = null;
    activity.mTopTitleBar = null;

    inputView.setOnClickListener(null);
    inputView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    smileView.setOnClickListener(null);
    smileView = null;

    super.unbind();
  }
}
