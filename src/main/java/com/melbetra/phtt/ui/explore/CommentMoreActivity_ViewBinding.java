/*
 * Connects CommentMoreActivity's recycler and three input-bar controls to its layout with
 * ButterKnife. The constructor requires each view and wraps each click in a debouncing listener
 * that calls the activity's input, photo or smile handler. The views are kept in fields so unbind
 * can detach them. unbind clears the recycler reference and the listeners once, and a second call
 * throws IllegalStateException.
 */
package com.melbetra.phtt.ui.explore;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class CommentMoreActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentMoreActivity target;

  private View view2131298466;

  private View view2131297268;

  private View view2131297271;

  public CommentMoreActivity_ViewBinding(CommentMoreActivity target, View source) {
    super(target, source);
    this.target = target;

    // Only the recycler is bound as a field. The header views are looked up in code by
    // buildHeader.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_detail, "field 'recyclerView'", CommRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_input_bottom_input, "method 'onClickInput'");
    view2131298466 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_photo, "method 'onClickPhoto'");
    view2131297268 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_input_bottom_smile, "method 'onClickSmile'");
    view2131297271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmile();
      }
    });
  }

  @Override
  public void unbind() {
    CommentMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing makes a second call fail the check above.
    this.target = null;

    target.recyclerView = null;

    view2131298466.setOnClickListener(null);
    view2131298466 = null;
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131297271.setOnClickListener(null);
    view2131297271 = null;

    super.unbind();
  }
}
