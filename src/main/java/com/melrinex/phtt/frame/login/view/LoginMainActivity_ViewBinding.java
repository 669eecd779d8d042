/*
 * Connects LoginMainActivity to its layout. Three views are stored in the activity's btnGuest,
 * tvBack and facebookBtn fields, and eight views get debounced click listeners that call the
 * matching activity handlers. Each view with a listener is also kept here so unbind can detach it.
 * unbind may run only once: it clears the activity fields, then the listeners, then the base
 * bindings.
 */
package com.melrinex.phtt.frame.login.view;


import com.melrinex.phtt.frame.login.view.LoginMainActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrinex.phtt.base.BaseActivity_ViewBinding;
import com.ganhigh.melrinex.R;

/**
 * The base binding is constructed first and unbound last, wrapping this class's own bindings.
 */
public class LoginMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null here as a second call and
     * rejects it.
     */
    private LoginMainActivity target;
    /**
     * Held only so unbind can remove each listener; googleView through termsView are never handed
     * to the activity.
     */
    private View guestView;
    private View backView;
    private View facebookView;
    private View googleView;
    private View smsView;
    private View moreView;
    private View privacyView;
    private View termsView;

    public LoginMainActivity_ViewBinding(LoginMainActivity target, View source) {
        super(target, source);
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the description if the id is
        // absent, so the layout must contain all eight ids. castView also fails if the guest view
        // is not a LinearLayout.
        View guestButtonView = Utils.findRequiredView(source, R.id.btn_guest, "field 'btnGuest' and method 'onClickGuest'");
        target.btnGuest = Utils.castView(guestButtonView, R.id.btn_guest, "field 'btnGuest'", LinearLayout.class);
        guestView = guestButtonView;
        // DebouncingOnClickListener ignores a tap that arrives before the previous accepted tap's
        // re-enable has run on the main thread. This is a second guard on top of the time check
        // inside onClickGuest.
        guestButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGuest();
            }
        });

        View backTvView = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onBackClick'");
        // tv_back must be an ImageView for this cast to succeed, matching the declared type of the
        // tvBack field.
        target.tvBack = Utils.castView(backTvView, R.id.tv_back, "field 'tvBack'", ImageView.class);
        backView = backTvView;
        backTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClick();
            }
        });

        View facebookButtonView = Utils.findRequiredView(source, R.id.btn_facebook, "field 'facebookBtn' and method 'onClickFacebook'");
        target.facebookBtn = Utils.castView(facebookButtonView, R.id.btn_facebook, "field 'facebookBtn'", LinearLayout.class);
        facebookView = facebookButtonView;
        facebookButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFacebook();
            }
        });

        // Views from here on have no field in the activity, only a click handler.
        googleView = Utils.findRequiredView(source, R.id.btn_google, "method 'onClickGoogle'");
        googleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoogle();
            }
        });

        smsView = Utils.findRequiredView(source, R.id.btn_sms, "method 'onClickSMS'");
        smsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSMS();
            }
        });

        moreView = Utils.findRequiredView(source, R.id.btn_more, "method 'onClickMore'");
        moreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMore();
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
        LoginMainActivity target = this.target;
        // A second unbind finds target already null and throws instead of touching views that are
        // gone.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's view fields drops its references into the layout.
        target.btnGuest = null;
        target.tvBack = null;
        target.facebookBtn = null;

        // Listeners are removed because each anonymous listener holds the activity through target
        // and would keep it reachable from the views.
        guestView.setOnClickListener(null);
        guestView = null;
        backView.setOnClickListener(null);
        backView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        googleView.setOnClickListener(null);
        googleView = null;
        smsView.setOnClickListener(null);
        smsView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        termsView.setOnClickListener(null);
        termsView = null;
        // Base bindings are released after this class's own.
        super.unbind();
    }
}
