/*
 * Wires the activity's views and click handlers from the inflated layout. Each required view is
 * looked up by ID and cast, failing at bind time if it is missing or of the wrong type, and five
 * views get debouncing click listeners that call the matching activity methods. unbind reverses
 * this by clearing the fields and listeners, and may run only once.
 */
package com.melbetra.phtt.ui.login.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melbetra.phtt.base.BaseActivity_ViewBinding;
import com.melbetra.phtt.weidget.VerificationCodeInputView;
import com.ganhigh.melrinex.R;

public class LoginPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginPhoneActivity target;

  private View continueView;

  private View resendView;

  private View backPhoneView;

  private View countryCodeView;

  private View tryLoginView;

  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    // The base binding runs before this class's own lookups; in unbind the base runs last.
    super(target, source  );
    this.target = target;

    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.input_phone_lay, "field 'inputPhone'", LinearLayout.class);
    target.imgCountry = Utils.findRequiredViewAsType(source, R.id.img_country, "field 'imgCountry'", ImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
    target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    // One local is reused for each clickable lookup; each click target is also kept in a member so
    // unbind can remove its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onContinueClick'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    continueView = view;
    // DebouncingOnClickListener ignores clicks that come too quickly after an accepted one, so
    // rapid repeat taps on any bound view call the activity once.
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
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick();
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // This view and the next two are bound only for their clicks and get no activity field.
    view = Utils.findRequiredView(source, R.id.country_code_lay, "method 'selectCountry'");
    countryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_phone, "method 'onCLickBackPhone'");
    backPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickBackPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickTryLogin'");
    tryLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTryLogin();
      }
    });
  }

  @Override
  public void unbind() {
    LoginPhoneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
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

    // Listeners are removed so the kept views no longer call into the activity.
    continueView.setOnClickListener(null);
    continueView = null;
    resendView.setOnClickListener(null);
    resendView = null;
    countryCodeView.setOnClickListener(null);
    countryCodeView = null;
    backPhoneView.setOnClickListener(null);
    backPhoneView = null;
    tryLoginView.setOnClickListener(null);
    tryLoginView = null;

    super.unbind();
  }
}
