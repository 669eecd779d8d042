/*
 * Attaches the fragment's fields to views found under its root view and wires four clickable views
 * to its click handlers. It implements Unbinder directly, so there is no base binding to set up or
 * release. The header and avatar views both fill fields and take clicks, while the followers and
 * following groups only take clicks. unbind first clears the fields, then detaches the listeners,
 * and throws if it is called twice.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.NoScrollViewPager;
import com.ganhigh.melrinex.R;

public class OtherProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is the only guard against unbinding
   * twice.
   */
  private OtherProfileFragment target;

  private View headView;

  private View avatarView;

  private View followingView;

  private View followersView;

  /**
   * target is final because the anonymous listeners below still read it after the constructor
   * returns.
   */
  public OtherProfileFragment_ViewBinding(final OtherProfileFragment target, View source) {
    this.target = target;

    View view;
    // The error text names both the field and the method, since a missing iv_background view would
    // break both bindings.
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'mIvHeader' and method 'onClickHead'");
    target.mIvHeader = Utils.castView(view, R.id.iv_background, "field 'mIvHeader'", FrescoImageView.class);
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHead();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'avatarImg' and method 'onAvatarClick'");
    target.avatarImg = Utils.castView(view, R.id.img_avatar, "field 'avatarImg'", FrescoImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_des, "field 'desTv'", TextView.class);
    target.followIngTv = Utils.findRequiredViewAsType(source, R.id.tv_user_center_following, "field 'followIngTv'", TextView.class);
    target.followTv = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'followTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'genderTv'", TextView.class);
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mVpContent'", NoScrollViewPager.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_btn, "field 'radioGroup'", RadioGroup.class);
    target.postBtn = Utils.findRequiredViewAsType(source, R.id.rb_post, "field 'postBtn'", RadioButton.class);
    target.visitorBtn = Utils.findRequiredViewAsType(source, R.id.rb_visitors, "field 'visitorBtn'", RadioButton.class);
    // No field is bound to this group; followingView holds the only reference needed to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.group_user_center_following, "method 'onFollowingClick'");
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingClick();
      }
    });
    // The followers group is wired to onFollowClick, the fragment's handler for that group.
    view = Utils.findRequiredView(source, R.id.group_user_center_followers, "method 'onFollowClick'");
    followersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
  }

  @Override
  public void unbind() {
    OtherProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once the fields are cleared, any later access from the fragment sees null instead of a view
    // that is no longer in use.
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

    // Each listener holds target, so it is removed from its view before the view reference is
    // dropped.
    headView.setOnClickListener(null);
    headView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    followingView.setOnClickListener(null);
    followingView = null;
    followersView.setOnClickListener(null);
    followersView = null;
  }
}
