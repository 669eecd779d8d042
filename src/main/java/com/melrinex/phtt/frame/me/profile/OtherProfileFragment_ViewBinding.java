/*
 * Binds OtherProfileFragment's views from source into its fields and sets debounced click
 * listeners, so that the following group calls onFollowingClick and the followers group calls
 * onFollowClick. unbind undoes both. The class implements Unbinder directly, so no base binding
 * runs before or after it.
 */
package com.melrinex.phtt.frame.me.profile;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class OtherProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; null marks the bindings as already cleared.
   */
  private OtherProfileFragment target;

  /**
   * The two group views are kept only so unbind can remove their listeners, since the fragment has
   * no fields for them.
   */
  private View followingView;

  private View followersView;

  public OtherProfileFragment_ViewBinding(final OtherProfileFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class, so a layout without
    // one of these views fails at bind time.
    target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mIvHeader'", FrescoImageView.class);
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_des, "field 'desTv'", TextView.class);
    target.followIngTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_following, "field 'followIngTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'genderTv'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.rb_post, "field 'postBtn'", RadioButton.class);
    target.visitorBtn = Utils.findRequiredViewAsType(source, R.id.rb_visitors, "field 'visitorBtn'", RadioButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.group_user_center_following, "method 'onFollowingClick'");
    followingView = view;
    // The anonymous listeners capture target, which is why unbind must detach them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowingClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.group_user_center_followers, "method 'onFollowClick'");
    followersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    OtherProfileFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeader = null;
    target.avatarImg = null;
    target.nameTv = null;
    target.desTv = null;
    target.followIngTv = null;
    target.followTv = null;
    target.genderTv = null;
    target.mVpContent = null;
    target.radioGroup = null;
    target.postBtn = null;
    target.visitorBtn = null;

    // Removing the listeners drops their hold on the fragment before the stored views are nulled.
    followingView.setOnClickListener(null);
    followingView = null;
    followersView.setOnClickListener(null);
    followersView = null;
  }
}
