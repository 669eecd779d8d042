/*
 * Connects ProfileActivity's annotated fields and click handlers to the views of its layout. The
 * constructor finds each view by id and casts it into the matching activity field. For the six
 * clickable views it keeps a reference and installs a debouncing listener that forwards to the
 * activity method. unbind reverses this: it nulls every field and detaches each stored listener,
 * then lets the base binding clean up. It may run only once per binding.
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
import com.melbetra.phtt.weidget.VoicePlayLayout;
import com.ganhigh.melrinex.R;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Bound activity; unbind sets it to null, which is how a second unbind is detected.
     */
    private ProfileActivity target58;
    /**
     * These views are kept only so unbind can remove the click listeners set on them.
     */
    private View avatarView;
    private View genderView;
    private View birthdayView;
    private View addView;
    private View removeView;
    private View saveView;

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        super(target, source);
        target58=target;
        // findRequiredViewAsType fails with the given description when the id is missing or the
        // view has another type, so the layout must contain every id bound here.
        target.mEtName = (EditText) Utils.findRequiredViewAsType(source, R.id.et_profile_name, "field 'mEtName'", EditText.class);

        View view58;
        // The avatar is both a field and a click target, so it is found once and then cast, and
        // the same instance serves both roles.
        view58 = Utils.findRequiredView(source, R.id.img_avatar, "field 'mAvatarImage' and method 'onAvatarClick'");
        target.mAvatarImage = (FrescoImageView) Utils.castView(view58, R.id.img_avatar, "field 'mAvatarImage'", FrescoImageView.class);
        this.avatarView = view58;
        view58.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        target.mEtWhat = (EditText) Utils.findRequiredViewAsType(source, R.id.et_profile_what, "field 'mEtWhat'", EditText.class);
        target.mEtSex = (EditText) Utils.findRequiredViewAsType(source,R.id.et_sex,"field 'mEtSex'",EditText.class);
        target.mEtJob = (EditText) Utils.findRequiredViewAsType(source,R.id.et_job,"field 'mEtJob'",EditText.class);
        target.mEtSchool = (EditText) Utils.findRequiredViewAsType(source,R.id.et_school,"field 'mEtSchool'",EditText.class);
        target.mEtCompany = (EditText) Utils.findRequiredViewAsType(source, R.id.et_campany,"field 'mEtCompany'",EditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_profile_gender, "field 'mTvGender' and method 'onGenderClick'");
        target.mTvGender = (TextView) Utils.castView(view, R.id.tv_profile_gender, "field 'mTvGender'", TextView.class);
        this.genderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGenderClick();
            }
        });
        View birthdayView;
        birthdayView = Utils.findRequiredView(source, R.id.tv_profile_birthday, "field 'mTvBirthday' and method 'onClickBirthday'");
        target.mTvBirthday = (TextView) Utils.castView(birthdayView, R.id.tv_profile_birthday, "field 'mTvBirthday'", TextView.class);
        // The local variable shadows the field, so this. is needed to keep the view for unbind.
        this.birthdayView = birthdayView;
        birthdayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBirthday();
            }
        });
        View addView;
        addView = Utils.findRequiredView(source, R.id.img_add, "field 'addImage' and method 'onAddVoiceClick'");
        target.addImage = (ImageView) Utils.castView(addView, R.id.img_add, "field 'addImage'", ImageView.class);
        this.addView = addView;
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddVoiceClick();
            }
        });
        target.voiceLayout = (VoicePlayLayout) Utils.findRequiredViewAsType(source, R.id.llayout_voice, "field 'voiceLayout'", VoicePlayLayout.class);
        target.voiceRootLayout = Utils.findRequiredView(source, R.id.llayout_root_voice, "field 'voiceRootLayout'");
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        View removeView;
        // This view has no field on the activity; it is looked up only to attach its click
        // listener.
        removeView = Utils.findRequiredView(source, R.id.img_remove, "method 'onVoiceRemoveClick'");
        this.removeView = removeView;
        removeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onVoiceRemoveClick();
            }
        });
        View saveView;
        saveView = Utils.findRequiredView(source, R.id.tv_save, "method 'onSaveClick'");
        this.saveView = saveView;
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileActivity target = target58;
        // A second unbind throws, because the first one cleared target58.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target58 = null;

        target.mEtName = null;
        target.mAvatarImage = null;
        target.mEtWhat = null;
        target.mEtSex = null;
        target.mEtJob = null;
        target.mEtSchool = null;
        target.mEtCompany = null;
        target.mTvGender = null;
        target.mTvBirthday = null;
        target.addImage = null;
        target.voiceLayout = null;
        target.voiceRootLayout = null;
        target.tvCount = null;

        // Removing the listeners drops the anonymous listeners, which capture the activity, from
        // the views.
        avatarView.setOnClickListener(null);
        avatarView = null;
        genderView.setOnClickListener(null);
        genderView = null;
        birthdayView.setOnClickListener(null);
        birthdayView = null;
        addView.setOnClickListener(null);
        addView = null;
        removeView.setOnClickListener(null);
        removeView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        // Base cleanup runs last, after this class's own fields and listeners are cleared.
        super.unbind();
    }
}
