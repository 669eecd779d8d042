/*
 * Binds the ViewPager into ChatListActivity when constructed and clears it on unbind.
 */
package com.melrinex.phtt.frame.myroom;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class ChatListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChatListActivity target;

  public ChatListActivity_ViewBinding(ChatListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws at construction if R.id.view_pager is missing or is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ChatListActivity target = this.target;
    // Unbinding works once; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;

    super.unbind();
  }
}
