/*
 * Connects LoginPhoneActivity's view fields and click handlers to a root view, and later takes
 * those connections apart. The constructor looks up each required view by id, assigns it to the
 * activity's fields, and attaches debouncing click listeners that call five activity handlers.
 * unbind nulls those fields, detaches the listeners and then lets the base class clear its own
 * bindings. A second unbind throws.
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
import com.melrinex.phtt.views.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

public class LoginPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect that bindings were
   * already cleared.
   */
  private LoginPhoneActivity target;

  /**
   * These five references are kept only so unbind can remove their click listeners.
   */
  private View viewContinue;

  private View viewResend;

  private View viewCountryCode;

  private View viewBackPhone;

  private View viewLogin;

  /**
   * Butter Knife's findRequired methods throw when a view id is missing or has the wrong type. The
   * quoted text names the field or method, so the error message points at the broken binding.
   */
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone_lay, "field 'inputPhone'", LinearLayout.class);
    target.imgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'imgCountry'", ImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // tv_continue is both a field and a click target, so it is found once, cast for the field and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onContinueClick'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueClick();
      }
    });
    target.codeLay = Utils.findRequiredViewAsType(source, R.id.sms_code_lay, "field 'codeLay'", LinearLayout.class);
    target.verificationCodeInput = Utils.findRequiredViewAsType(source, R.id.identify_tv, "field 'verificationCodeInput'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onResetClick'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    viewResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The country picker, back and login views only get listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.country_code_lay, "method 'selectCountry'");
    viewCountryCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_phone, "method 'onCLickBackPhone'");
    viewBackPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickBackPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickTryLogin'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTryLogin();
      }
    });
  }

  /**
   * The target is cleared before anything else, so a repeat call fails at the check above instead
   * of touching nulled views.
   */
  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputPhone = null;
    target.imgCountry = null;
    target.tvCountryCode = null;
    target.phoneEdit = null;
    target.tvContinue = null;
    target.codeLay = null;
    target.verificationCodeInput = null;
    target.tvResend = null;
    target.tvPhone = null;

    // Each anonymous listener holds the activity through the captured target parameter, so
    // removing the listeners stops the views from keeping the activity reachable.
    viewContinue.setOnClickListener(null);
    viewContinue = null;
    viewResend.setOnClickListener(null);
    viewResend = null;
    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
    viewBackPhone.setOnClickListener(null);
    viewBackPhone = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;

    super.unbind();
  }
}
