/*
 * Binds BindPhoneActivity's views with ButterKnife helpers. The constructor passes target and
 * source to the base binding. It then looks up each required id in source and casts it into the
 * matching activity field. For ten clickable views it installs a DebouncingOnClickListener that
 * forwards to an activity method. unbind undoes this once: it clears target2, nulls the fields,
 * detaches each stored listener and then lets the base binding clean up.
 */
package com.melbetra.phtt.ui.check;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

/**
 * The base binding gets the same target and source before any lookup here, and its unbind runs
 * last, after this class has released its own views.
 */
public class BindPhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. It is set in the constructor and nulled at the start of unbind, so a
   * null value marks the bindings as already cleared.
   */
  private BindPhoneActivity target2;

  /**
   * view2 through view11 keep each view that got a click listener, in binding order from
   * send_again to tv_request, so unbind can remove exactly those listeners. Views bound only as
   * fields are not kept.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    super(target, source);

    this.target2 = target;

    View view;
    // The description names both the field and the click method, and Utils uses it in the
    // exception thrown when the id is missing from source. A layout without send_again therefore
    // fails here at bind time, not later.
    view = Utils.findRequiredView(source, R.id.send_again, "field 'sendTv' and method 'onSendCode'");
    target.sendTv = Utils.castView(view, R.id.send_again, "field 'sendTv'", TextView.class);
    view2 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a fast
    // double tap does not call onSendCode twice. The listener captures the constructor's target,
    // not target2.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCode();
      }
    });
    // Fields from here to recyclerView get no listener. findRequiredViewAsType both looks up and
    // casts, and fails if the view is absent or of another type.
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
    target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_login_country, "field 'mIvCountry'", ImageView.class);
    target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'countryCodeTv'", TextView.class);
    target.inputEdit = Utils.findRequiredViewAsType(source, R.id.edt_gcash, "field 'inputEdit'", EditText.class);
    target.editPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llayout_phone_edit, "field 'editPhoneLayout'", FrameLayout.class);
    target.inputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.llayout_phone, "field 'inputPhoneLayout'", LinearLayout.class);
    target.phoneTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTitleTv'", TextView.class);
    target.phoneNumTv = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'phoneNumTv'", TextView.class);
    target.editGcashLayout = Utils.findRequiredViewAsType(source, R.id.llayout_cash_edit, "field 'editGcashLayout'", RelativeLayout.class);
    target.gcashEditTv = Utils.findRequiredViewAsType(source, R.id.tv_gcash_edit, "field 'gcashEditTv'", TextView.class);
    target.gcashLayout = Utils.findRequiredViewAsType(source, R.id.llayout_cash, "field 'gcashLayout'", LinearLayout.class);
    target.cashTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_cash_title, "field 'cashTitleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", BaseRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash_code, "field 'cashCodeTv' and method 'selectCashCode'");
    target.cashCodeTv = Utils.castView(view, R.id.tv_cash_code, "field 'cashCodeTv'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCashCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_phone, "field 'closePhoneImg' and method 'onCloseEditPhoneClick'");
    target.closePhoneImg = Utils.castView(view, R.id.img_close_phone, "field 'closePhoneImg'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseEditPhoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close_pay, "field 'closePayImg' and method 'onCloseEditCashClick'");
    target.closePayImg = Utils.castView(view, R.id.img_close_pay, "field 'closePayImg'", ImageView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseEditCashClick();
      }
    });
    target.sendCashLayout = Utils.findRequiredViewAsType(source, R.id.llayout_value, "field 'sendCashLayout'", LinearLayout.class);
    target.totalTv = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'totalTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'editPhoneTv' and method 'onEditPhoneClick'");
    target.editPhoneTv = Utils.castView(view, R.id.tv_edit, "field 'editPhoneTv'", TextView.class);
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditPhoneClick();
      }
    });
    // group_login_country and the four ids after it are bound only for their click methods. The
    // activity has no field for them, so view7 to view11 are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.group_login_country, "method 'selectCountry'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCountry();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_submit, "method 'onLoginClick'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_gcash, "method 'onEditCashClick'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditCashClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gcash, "method 'onSubmitClick'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_request, "method 'onRequestCash'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRequestCash();
      }
    });
  }

  /**
   * Releases the bindings in a fixed order: the guard, then the activity fields, then the
   * listeners, then the base binding. It can complete only once.
   */
  @Override
  public void unbind() {
    BindPhoneActivity target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target2 is cleared before any other step, so a second call hits the guard above.
    this.target2 = null;

    target.sendTv = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.mIvCountry = null;
    target.countryCodeTv = null;
    target.inputEdit = null;
    target.editPhoneLayout = null;
    target.inputPhoneLayout = null;
    target.phoneTitleTv = null;
    target.phoneNumTv = null;
    target.editGcashLayout = null;
    target.gcashEditTv = null;
    target.gcashLayout = null;
    target.cashTitleTv = null;
    target.recyclerView = null;
    target.cashCodeTv = null;
    target.closePhoneImg = null;
    target.closePayImg = null;
    target.sendCashLayout = null;
    target.totalTv = null;
    target.editPhoneTv = null;

    // Removing each listener breaks the path from a view back to the activity, which the anonymous
    // listeners hold through the captured target.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;

    super.unbind();
  }
}
