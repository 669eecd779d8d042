/*
 * Connects LoginActivity to its inflated layout. The constructor looks up each required view by
 * id, stores ten of them in the activity's fields, and attaches click listeners to nine that
 * forward to activity methods. The views that carry listeners are also kept in this object's own
 * fields so that unbind can detach them later. unbind may run only once; after it, both the
 * activity's view fields and the stored views are null.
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
import com.ganhigh.melrinex.R;

/**
 * The base binding's constructor runs first, and its unbind is called at the very end of this
 * class's unbind.
 */
public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and nulled by unbind; unbind treats a null value here as a sign that
     * it has already run.
     */
    private LoginActivity target;
    /**
     * Each view that got a click listener is held here only so unbind can remove that listener.
     * countryGroupView through termsView have no matching field in the activity.
     */
    private View sendCodeView;
    private View loginSubmitView;
    private View closeView;
    private View skipView;
    private View countryGroupView;
    private View facebookLoginView;
    private View googleLoginView;
    private View privacyView;
    private View termsView;

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the description string if the
        // layout lacks the id, so every id used here must exist in the layout. castView then
        // checks the view's type. The same send_again view becomes both the sendTv field and the
        // trigger for onSendCode.
        View sendAgainView = Utils.findRequiredView(source, R.id.send_again, "field 'sendTv' and method 'onSendCode'");
        target.sendTv = Utils.castView(sendAgainView, R.id.send_again, "field 'sendTv'", TextView.class);
        sendCodeView = sendAgainView;
        // DebouncingOnClickListener ignores a tap that arrives before the previous accepted tap's
        // re-enable has run on the main thread, so a fast double tap does not call onSendCode
        // twice.
        sendAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSendCode();
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
        target.codeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'codeEt'", EditText.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_login_title, "field 'titleTv'", TextView.class);

        View submitView = Utils.findRequiredView(source, R.id.btn_login_submit, "field 'mTvLogButton' and method 'onLoginClick'");
        target.mTvLogButton = Utils.castView(submitView, R.id.btn_login_submit, "field 'mTvLogButton'", TextView.class);
        loginSubmitView = submitView;
        submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginClick();
            }
        });
        target.mLlDivider = Utils.findRequiredViewAsType(source, R.id.ll_login_divider, "field 'mLlDivider'", LinearLayout.class);
        target.mIvCountry = Utils.findRequiredViewAsType(source, R.id.iv_login_country, "field 'mIvCountry'", ImageView.class);
        target.countryCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'countryCodeTv'", TextView.class);

        View closeImgView = Utils.findRequiredView(source, R.id.img_close, "field 'closeImg' and method 'onPageCloseClick'");
        target.closeImg = Utils.castView(closeImgView, R.id.img_close, "field 'closeImg'", ImageView.class);
        closeView = closeImgView;
        // Both img_close and skip_tv call onPageCloseClick and pass the tapped view, so the
        // activity can tell the two sources apart by v.
        closeImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPageCloseClick(v);
            }
        });

        View skipTvView = Utils.findRequiredView(source, R.id.skip_tv, "field 'skip_tv' and method 'onPageCloseClick'");
        target.skip_tv = Utils.castView(skipTvView, R.id.skip_tv, "field 'skip_tv'", TextView.class);
        skipView = skipTvView;
        skipTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPageCloseClick(v);
            }
        });

        // From here on, the views only trigger methods; no activity field receives them.
        countryGroupView = Utils.findRequiredView(source, R.id.group_login_country, "method 'selectCountry'");
        countryGroupView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectCountry();
            }
        });

        facebookLoginView = Utils.findRequiredView(source, R.id.img_fb_login, "method 'onFaceBookLogin'");
        facebookLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFaceBookLogin();
            }
        });

        googleLoginView = Utils.findRequiredView(source, R.id.img_google_login, "method 'onGooglePlayLogin'");
        googleLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGooglePlayLogin();
            }
        });

        privacyView = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onPrivacyClick'");
        privacyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrivacyClick();
            }
        });

        termsView = Utils.findRequiredView(source, R.id.tv_terms, "method 'onTermsClick'");
        termsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTermsClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying to a local before nulling this.target makes a second unbind throw instead of
        // working on views that were already released.
        LoginActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the activity's view fields drops its references into the layout.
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

        // Each stored view has its listener removed before the view is dropped. The anonymous
        // listener holds the activity through target and would otherwise keep it reachable from
        // the view.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        loginSubmitView.setOnClickListener(null);
        loginSubmitView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        skipView.setOnClickListener(null);
        skipView = null;
        countryGroupView.setOnClickListener(null);
        countryGroupView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        googleLoginView.setOnClickListener(null);
        googleLoginView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        // The base class is unbound last, after all of this class's own references are gone.
        super.unbind();
    }
}
