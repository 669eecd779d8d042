/*
 * Binds EditProfileActivity's views by ID into its fields and routes seven clicks to its handlers,
 * then undoes all of it in unbind. Each required lookup fails with an exception that names the
 * described field or method when the ID is missing from the layout. The View fields keep each
 * clicked view so unbind can detach its listener after the activity fields are cleared.
 */
package com.melrinex.phtt.frame.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class EditProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EditProfileActivity target;

  private View viewSave;

  private View viewFemale;

  private View viewMale;

  private View viewBirthday;

  private View viewAvatar;

  private View viewSkip;

  private View viewRandom;

  /**
   * The base binding runs first, then the views are looked up. A view that is both a field and a
   * click target is found once with findRequiredView and then cast, so the same instance is stored
   * and wired. DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on save
   * calls onSaveClick once.
   */
  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarImage'", FrescoImageView.class);
    target.bioEdit = Utils.findRequiredViewAsType(source, R.id.ed_bio, "field 'bioEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'saveTv' and method 'onSaveClick'");
    target.saveTv = Utils.castView(view, R.id.tv_save, "field 'saveTv'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    target.avatarImg = Utils.findRequiredViewAsType(source, R.id.iv_profile_friends, "field 'avatarImg'", ImageView.class);
    // The female button is wired to onFMaleClicked, which sets gender to 1.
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
    target.brithEdit = Utils.findRequiredViewAsType(source, R.id.brith_tv, "field 'brithEdit'", TextView.class);
    // rlayout_avatar, tv_skip, birth_lay and tv_rndom have no activity field; only the listener is
    // attached, and the view is kept for unbind.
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
    view = Utils.findRequiredView(source, R.id.birth_lay, "method 'onBirthDayClick'");
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthDayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rndom, "method 'onRandomClick'");
    viewRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRandomClick();
      }
    });
  }

  /**
   * A second call throws, because target is nulled on the first. Activity fields are cleared
   * before listeners are detached, and the base unbind runs last.
   */
  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImage = null;
    target.bioEdit = null;
    target.saveTv = null;
    target.avatarImg = null;
    target.btnFemale = null;
    target.btnMale = null;
    target.brithEdit = null;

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
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewRandom.setOnClickListener(null);
    viewRandom = null;

    super.unbind();
  }
}
