/*
 * Binds ProfileActivity to its layout in the ButterKnife style. The constructor looks up each view
 * by id, assigns it to the activity's field and attaches a debounced click listener that calls the
 * matching handler. unbind reverses this, nulling the fields and detaching the listeners, and may
 * run only once per binding.
 */
package com.melrinex.phtt.frame.me.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.ganhigh.melrinex.R;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a second unbind sees the null and throws.
   */
  private ProfileActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewAvatar;

  private View viewGender;

  private View viewBirthday;

  private View viewAddVoice;

  private View viewRemoveVoice;

  private View viewSave;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, and the quoted
    // text names the field in that error.
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_profile_name, "field 'mEtName'", EditText.class);
    target.color_lay  = Utils.findRequiredViewAsType(source, R.id.color_lay, "field 'color_lay'", LinearLayout.class);
    // One view serves both a field and a click handler, so it is found first and then cast
    // separately.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'mAvatarImage' and method 'onAvatarClick'");
    target.mAvatarImage = Utils.castView(view, R.id.img_avatar, "field 'mAvatarImage'", ImageFilterView.class);
    viewAvatar = view;
    // The debouncing listener filters rapid repeat clicks before doClick calls the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick();
      }
    });
    target.mEtWhat = Utils.findRequiredViewAsType(source, R.id.et_profile_what, "field 'mEtWhat'", EditText.class);
    target.mEtSex = Utils.findRequiredViewAsType(source, R.id.et_sex, "field 'mEtSex'", EditText.class);
    target.mEtJob = Utils.findRequiredViewAsType(source, R.id.et_job, "field 'mEtJob'", EditText.class);
    target.mEtCompany = Utils.findRequiredViewAsType(source, R.id.et_campany, "field 'mEtCompany'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_profile_gender, "field 'mTvGender' and method 'onGenderClick'");
    target.mTvGender = Utils.castView(view, R.id.tv_profile_gender, "field 'mTvGender'", TextView.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile_birthday, "field 'mTvBirthday' and method 'onClickBirthday'");
    target.mTvBirthday = Utils.castView(view, R.id.tv_profile_birthday, "field 'mTvBirthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_add, "field 'addImage' and method 'onAddVoiceClick'");
    target.addImage = Utils.castView(view, R.id.img_add, "field 'addImage'", ImageView.class);
    viewAddVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVoiceClick();
      }
    });
    target.voiceLayout  = Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'voiceLayout'", VoicePlayLayout.class);
    // Bound as a plain View with no cast, because the activity only changes its visibility.
    target.voiceRootLayout  = Utils.findRequiredView(source, R.id.llayout_root_voice, "field 'voiceRootLayout'");
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.colorRv = Utils.findRequiredViewAsType(source, R.id.color_rv,"field 'colorRv'", RecyclerView.class);
    // The remove and save views are bound to handlers only, so they have no activity field and are
    // kept only as listener holders.
    view = Utils.findRequiredView(source, R.id.img_remove, "method 'onVoiceRemoveClick'");
    viewRemoveVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceRemoveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled first, so the rest of the method works on the
    // local copy.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtName = null;
    target.color_lay = null;
    target.mAvatarImage = null;
    target.mEtWhat = null;
    target.mEtSex = null;
    target.mEtJob = null;
    target.mEtCompany = null;
    target.mTvGender = null;
    target.mTvBirthday = null;
    target.addImage = null;
    target.voiceLayout = null;
    target.voiceRootLayout = null;
    target.tvCount = null;
    target.colorRv = null;

    // Listeners are detached so the views stop holding references to handlers that call into the
    // unbound activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewAddVoice.setOnClickListener(null);
    viewAddVoice = null;
    viewRemoveVoice.setOnClickListener(null);
    viewRemoveVoice = null;
    viewSave.setOnClickListener(null);
    viewSave = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
