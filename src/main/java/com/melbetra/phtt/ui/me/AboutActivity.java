/*
 * A screen listing three text entries (about us, terms of use and privacy policy) from the
 * activity_about layout. The generated binding fills the three fields and sends a click on any of
 * them to onViewClicked, which tells the entry apart by view id.
 */
package com.melbetra.phtt.ui.me;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.views.ArTextView;
import com.ganhigh.melrinex.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_about_us)
    ArTextView mAboutAboutUs;
    @BindView(R.id.about_terms_of_use)
    ArTextView mAboutTermsOfUse;
    @BindView(R.id.about_privacy_policy)
    ArTextView mAboutPrivacyPolicy;

    @Override
    public void initViews() {

    }

    @OnClick({R.id.about_about_us, R.id.about_privacy_policy, R.id.about_terms_of_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_about_us:
                break;
            case R.id.about_privacy_policy:
                break;
            case R.id.about_terms_of_use:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain all three ids, because the binding looks up each one as a
        // required view.
        return R.layout.activity_about;
    }
}
