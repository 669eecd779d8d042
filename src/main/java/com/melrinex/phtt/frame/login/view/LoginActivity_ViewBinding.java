/*
 * Connects the sign-in screen's layout to LoginActivity. The constructor finds each view by id,
 * casts it into the activity's fields, and attaches click listeners that call the matching handler
 * methods. The view references kept in this class's fields let unbind detach those listeners.
 * unbind then clears every bound field, and it throws if called a second time.
 */
package com.melrinex.phtt.frame.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * unbind sets this to null, and a null value marks the binding as already cleared.
   */
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the click listener; each of the view fields below serves the
   * same purpose.
   */
  private View viewSendAgain;

  private View viewLoginSubmit;

  private View viewClose;

  private View viewSkip;

  private View viewCountry;

  private View viewFbLogin;

  private View viewGoogleLogin;

  private View viewPrivacy;

  private View viewTerms;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If the id is missing from the layout, findRequiredView throws an exception that names this
    // description, so every view bound here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.send_again, "field 'sendTv' and method 'onSendCode'");
    // castView checks that the found view is a TextView before assigning it to the activity field.
    target.sendTv = Utils.castView(view, R.id.send_again, "field 'sendTv'", TextView.class);
    viewSendAgain = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCode();
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'mTvLogButton' and method 'onLoginClick'");
    target.mTvLogButton = Utils.castView(view, R.id.btn_login_submit, "field 'mTvLogButton'", TextView.class);
    viewLoginSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.mLlDivider = Utils.findRequiredViewAsType(source, R.id.ll_login_divider, "field 'mLlDivider'", LinearLayout.class);
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_login_country, "field 'mIvCountry'", ImageView.class);
    target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'countryCodeTv'", TextView.class);
    // The close and skip views both call onPageCloseClick with the clicked view, and that handler
    // branches on its id.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'closeImg' and method 'onPageCloseClick'");
    target.closeImg = Utils.castView(view, R.id.img_close, "field 'closeImg'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skip_tv' and method 'onPageCloseClick'");
    target.skip_tv = Utils.castView(view, R.id.skip_tv, "field 'skip_tv'", TextView.class);
    viewSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPageCloseClick(p0);
      }
    });
    // This view and the ones after it have no field in the activity, so only a listener is
    // attached and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.group_login_country, "method 'selectCountry'");
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_fb_login, "method 'onFaceBookLogin'");
    viewFbLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceBookLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_google_login, "method 'onGooglePlayLogin'");
    viewGoogleLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGooglePlayLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onPrivacyClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrivacyClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onTermsClick'");
    viewTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTermsClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind call throw, so the clean-up cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the bound views.
    target.sendTv = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.titleTv = null;
    target.mTvLogButton = null;
    target.mLlDivider = null;
    target.mIvCountry = null;
    target.countryCodeTv = null;
    target.closeImg = null;
    target.skip_tv = null;

    // Removing the listeners means the views no longer hold handlers that point back at the
    // activity.
    viewSendAgain.setOnClickListener(null);
    viewSendAgain = null;
    viewLoginSubmit.setOnClickListener(null);
    viewLoginSubmit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSkip.setOnClickListener(null);
    viewSkip = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewFbLogin.setOnClickListener(null);
    viewFbLogin = null;
    viewGoogleLogin.setOnClickListener(null);
    viewGoogleLogin = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewTerms.setOnClickListener(null);
    viewTerms = null;

    // The base binding is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
