/*
 * Plays a one-shot VIP level-up animation read from an SVGA asset, filling named slots with the
 * user's avatar and two text blocks. initData checks the LEVEL extra, chooses the asset by level
 * and starts decoding. The completion callback builds the dynamic content and starts playback,
 * while a decode error leaves the view without a drawable. The close button finishes the screen.
 */
package com.melrinex.phtt.frame;

import android.os.BaseBundle;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;
import com.opensource.svgaplayer.SVGAImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class VipUpgradeActivity1 extends BaseActivity {
    private String level = "";

    @BindView(R.id.svga)
    SVGAImageView svgaImageView;
    /**
     * Created in initData and used to decode the asset.
     */
    private SVGAParser svgaParser;

    @Override
    public void initData() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            level = extras.getString("LEVEL", "");
        }
        // A missing or empty LEVEL closes the screen before any parsing.
        if (TextUtils.isEmpty(level)) {
            finishActivity();
            return;
        }


        String svgaName = "vip.svga";
        // Parsing through Double accepts "7" and "7.0" alike and truncates, so "5.9" gives 5 and
        // keeps vip.svga. A non-numeric level throws NumberFormatException.
        int levelNumber = Double.valueOf(level).intValue();
        if (levelNumber >= 6) {
            svgaName = "vip6-10.svga";
        }

        svgaParser = new SVGAParser(this);
        // One loop, so the animation plays once and stops.
        svgaImageView.setLoops(1);
        svgaParser.decodeFromAssets(svgaName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                // Decoding finishes later, so the callback first checks that the screen is still
                // open and its view still bound.
                if (isFinishing() || svgaImageView == null) {
                    return;
                }
                if (videoItem != null) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // The avatar from stored user info fills the img_photo slot.
                    dynamicEntity.setDynamicImage(UserPrefs.getUserInfo(getApplicationContext()).avatar, "img_photo");
                    TextPaint levelPaint = new TextPaint();
                    levelPaint.setColor(getResources().getColor(R.color.c_e1));
                    // TextPaint sizes are in pixels, not scaled by screen density.
                    levelPaint.setTextSize(28);
                    // Uses the raw extra, so level "7.0" is drawn as "VIP7.0" while "7" gives
                    // "VIP7".
                    SpannableStringBuilder levelText = new SpannableStringBuilder("VIP" + level);
                    StaticLayout levelLayout = new StaticLayout(levelText, 0, levelText.length(), levelPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                    dynamicEntity.setDynamicText(levelLayout, "text_vipx");

                    TextPaint footPaint = new TextPaint();
                    footPaint.setColor(getResources().getColor(R.color.c_e1));
                    footPaint.setTextSize(26);
                    // Only the exact string "1" gets the subscription message. Every other level
                    // gets the reached-level message.
                    SpannableStringBuilder footText = level.equals("1") ? new SpannableStringBuilder("You have subscribed to VIP!\nEnjoy exclusive perks when you level up.\nFind out more on your profile's VIP page.") :
                            new SpannableStringBuilder("You just reached VIP " + level + "\nGo to your mall --> collection to equip\nyour new perk");

                    StaticLayout footLayout = new StaticLayout(footText, 0, footText.length(), footPaint, 0, Layout.Alignment.ALIGN_CENTER, 1.0f, 0, false);
                    dynamicEntity.setDynamicText(footLayout, "txet_foot");
                    // The drawable combines the decoded video with the dynamic entity, so every
                    // substitution must be set before this line.
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }
            }

            @Override
            public void onError() {

            }
        }, null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade_vip_upgrade;
    }

    @OnClick(R.id.img_close)
    public void onClickClose() {
        finishActivity();
    }

    @Override
    public void initImmersionBar() {
        DisplayUtils.setDarkTransparentStatusBar(this);
    }
}
