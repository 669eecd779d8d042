/*
 * ButterKnife binding that finds each required view in source, assigns it to the activity's fields
 * and attaches click listeners that forward to the activity's handlers; unbind reverses all of it.
 * The view* fields keep every clicked view so its listener can be removed later. This includes
 * rlayout_avatar and tv_skip, which have no field on the activity. Every lookup is required, so
 * the binding must be built after the layout is inflated.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditProfileActivity target;

  /**
   * Each of these references exists only so unbind can clear its listener.
   */
  private View viewSave;

  private View viewFemale;

  private View viewMale;

  private View viewAvatar;

  private View viewSkip;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The
    // description string names the field in that error.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImage'", FrescoImageView.class);
    target.bioEdit = Utils.findRequiredViewAsType(source, R.id.ed_bio, "field 'bioEdit'", EditText.class);
    // tv_save is both a field and a click target, so it is found once, cast to TextView and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onSaveClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewSave = view;
    // ButterKnife's debouncing listener ignores a click that arrives in quick succession after
    // another one, across all bound views. A fast double tap therefore calls onSaveClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_profile_friends, "field 'avatarImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.select_female, "field 'btnFemale' and method 'onFMaleClicked'");
    target.btnFemale = Utils.castView(view, R.id.select_female, "field 'btnFemale'", ImageView.class);
    viewFemale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFMaleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_male, "field 'btnMale' and method 'onMaleClicked'");
    target.btnMale = Utils.castView(view, R.id.select_male, "field 'btnMale'", ImageView.class);
    viewMale = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaleClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_avatar, "method 'onAvatarClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onSkipClick'");
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImage = null;
    target.bioEdit = null;
    target.saveTv = null;
    target.avatarImg = null;
    target.btnFemale = null;
    target.btnMale = null;

    // Clearing the listeners stops the views from holding references back to the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewFemale.setOnClickListener(null);
    viewFemale = null;
    viewMale.setOnClickListener(null);
    viewMale = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;

    // The superclass clears its own bindings last.
    super.unbind();
  }
}
