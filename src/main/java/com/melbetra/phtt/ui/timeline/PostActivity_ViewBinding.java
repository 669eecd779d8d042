/*
 * Connects PostActivity's view fields to views found in the given source and routes debounced
 * clicks on the right-hand title view to onPostSubmitClick; unbind reverses both and may run only
 * once.
 */
package com.melbetra.phtt.ui.timeline;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.AtEditText;
import com.ganhigh.melrinex.R;

public class PostActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostActivity target;

  private View submitView;

  public PostActivity_ViewBinding(PostActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from the layout or the view has a different
    // type, so a layout that drops one of these ids fails at bind time.
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_post, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_post_moment_content, "field 'mContentView'", RelativeLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", AtEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerView'", RecyclerView.class);
    target.mRlRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_post_recyclerview, "field 'mRlRecyclerView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onPostSubmitClick'");
    // Kept so unbind can detach the click listener later.
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPostSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    // A second unbind call lands here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mContentView = null;
    target.inputEdt = null;
    target.recyclerView = null;
    target.mRlRecyclerView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    // Parent bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}
