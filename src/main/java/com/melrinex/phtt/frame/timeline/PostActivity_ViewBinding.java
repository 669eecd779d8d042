/*
 * Binds PostActivity's views on top of the base binding. The constructor first lets
 * BaseActivity_ViewBinding bind its part, then fills the scroll view, content layout, input box,
 * image list and its container. It also routes clicks on tv_right to onPostSubmitClick through a
 * debouncing listener. unbind clears these fields and the listener before calling super.unbind,
 * and throws if called a second time.
 */
package com.melrinex.phtt.frame.timeline;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.AitEditText;
import com.ganhigh.melrinex.R;

public class PostActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostActivity target;

  /**
   * Held so unbind can remove the submit listener from this exact view.
   */
  private View submitView;

  public PostActivity_ViewBinding(PostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_post, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.rl_post_moment_content, "field 'mContentView'", RelativeLayout.class);
    target.inputEdt = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'inputEdt'", AitEditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_img, "field 'recyclerView'", RecyclerView.class);
    target.mRlRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_post_recyclerview, "field 'mRlRecyclerView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onPostSubmitClick'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPostSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    // A null target means unbind already ran, because it is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNestedScrollView = null;
    target.mContentView = null;
    target.inputEdt = null;
    target.recyclerView = null;
    target.mRlRecyclerView = null;

    submitView.setOnClickListener(null);
    submitView = null;

    // Base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
