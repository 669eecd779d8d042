/*
 * Connects AboutActivity to its layout. The constructor looks up the three required text views,
 * stores them in the activity's fields and gives each one a debouncing click listener that
 * forwards to onViewClicked; unbind undoes all of this. The views are also kept here so their
 * listeners can still be removed after the activity's fields are cleared. unbind may run only
 * once, and a second call throws IllegalStateException.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  private View aboutAboutUsView;

  private View termsOfUseView;

  private View privacyPolicyView;

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing, or the view has the wrong type on the next line, the description
    // string appears in the exception message.
    view = Utils.findRequiredView(source, R.id.about_about_us, "field 'mAboutAboutUs' and method 'onViewClicked'");
    target.mAboutAboutUs = Utils.castView(view, R.id.about_about_us, "field 'mAboutAboutUs'", ArTextView.class);
    aboutAboutUsView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a burst of taps reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_terms_of_use, "field 'mAboutTermsOfUse' and method 'onViewClicked'");
    target.mAboutTermsOfUse = Utils.castView(view, R.id.about_terms_of_use, "field 'mAboutTermsOfUse'", ArTextView.class);
    termsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'mAboutPrivacyPolicy' and method 'onViewClicked'");
    target.mAboutPrivacyPolicy = Utils.castView(view, R.id.about_privacy_policy, "field 'mAboutPrivacyPolicy'", ArTextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target is nulled right after this check, so any later call trips the check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutAboutUs = null;
    target.mAboutTermsOfUse = null;
    target.mAboutPrivacyPolicy = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // it.
    aboutAboutUsView.setOnClickListener(null);
    aboutAboutUsView = null;
    termsOfUseView.setOnClickListener(null);
    termsOfUseView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;

    super.unbind();
  }
}
