/*
 * Onboarding language picker with three options. Each option tap sets a locale key plus language
 * and country codes, shows that option's check image and enables save. Save, or the back label,
 * which first applies the left option, stores the locale and switches the app language. It then
 * opens gender selection if no gender was passed in, and the main screen otherwise. initViews maps
 * the incoming gender string to 0, 1 or 2 and copies the launch extras forward.
 */
package com.melbetra.phtt.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.frame.MainActivity;
import com.melrinex.phtt.utils.AppPrefs;
import com.melrinex.phtt.utils.AppUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class LanguageSelectActivity extends BaseActivity {

    @BindView(R.id.img_left)
    ImageView leftImage;

    @BindView(R.id.img_mid)
    ImageView midImage;

    @BindView(R.id.img_right)
    ImageView rightImage;


    @BindView(R.id.tv_save)
    TextView saveTv;

    private String languageCode;
    private String countryCode;
    private String genderParam;
    /**
     * The default "en" is what gets stored if save runs before any option is tapped.
     */
    private String locale = "en";

    private Bundle resultBundle;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_select;
    }

    @Override
    public void initViews() {
        super.initViews();
        resultBundle = new Bundle();
        AppPrefs.getInstance();
        Bundle founBundle = getIntent().getExtras();
        if (founBundle != null) {
            genderParam = founBundle.getString("gender");
            // With no gender string, 2 is sent onward, and saving will lead to
            // GenderSelectActivity.
            if (TextUtils.isEmpty(genderParam)) {
                resultBundle.putInt("gender", 2);
            } else {
                // The comparison is case-sensitive, and any non-empty value other than "male" maps
                // to 1. For example, "Male" gives 1.
                int gender = genderParam.equals("male") ? 0 : 1;
                resultBundle.putInt("gender", gender);
                // The gender is stored locally only when it is known.
                UserPrefs.setGender(this, gender);
            }
            resultBundle.putString("openWindow", founBundle.getString("openWindow"));
            resultBundle.putString("feedId", founBundle.getString("feedId"));
            resultBundle.putSerializable("item", founBundle.getSerializable("item"));
            resultBundle.putInt("from", founBundle.getInt("from"));
        }
    }

    @OnClick(R.id.tv_back)
    public void onBackClicked(View view) {
        // The back label applies the left option's values and saves immediately instead of just
        // closing.
        locale = "en";
        languageCode = "";
        onSaveClicked();
    }

    @OnClick(R.id.tv_left)
    public void onLeftClicked(View view) {
        locale = "en";
        languageCode = "";
        leftImage.setVisibility(View.VISIBLE);
        midImage.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        // Save becomes enabled once any option is tapped.
        saveTv.setEnabled(true);
        saveTv.setBackgroundResource(R.drawable.shape_follow_bg_green);
    }

    @OnClick(R.id.tv_mid)
    public void onMidClicked(View view) {
        // The locale key stored in prefs differs from the language and country codes passed to
        // changeLanguage.
        locale = "ph_ta";
        languageCode = "tl";
        countryCode = "PH";
        leftImage.setVisibility(View.INVISIBLE);
        midImage.setVisibility(View.VISIBLE);
        rightImage.setVisibility(View.INVISIBLE);
        saveTv.setEnabled(true);
        saveTv.setBackgroundResource(R.drawable.shape_follow_bg_green);
    }

    @OnClick(R.id.tv_right)
    public void onRightClicked(View view) {
        locale = "ph_bi";
        languageCode = "bi";
        countryCode = "VU";
        leftImage.setVisibility(View.INVISIBLE);
        midImage.setVisibility(View.INVISIBLE);
        rightImage.setVisibility(View.VISIBLE);
        saveTv.setEnabled(true);
        saveTv.setBackgroundResource(R.drawable.shape_follow_bg_green);
    }

    @OnClick(R.id.tv_save)
    public void onSaveClicked() {
        //保存
        UserPrefs.setLanguage(this, locale);
        // The language is switched before navigating, so the next screen starts with it.
        AppUtils.changeLanguage(this, languageCode, countryCode);
        // TextUtils.isEmpty covers both a missing gender extra (null) and an empty string.
        if (TextUtils.isEmpty(genderParam)) {
            startActivity(GenderSelectActivity.class, resultBundle);
        } else {
            startActivity(MainActivity.class, resultBundle);
        }
        finish();
    }

    /**
     * Hardware back is ignored. Only save or the back label leave this screen.
     */
    @Override
    public void onBackPressed() {

    }


}
