/*
 * Shows a VIP level-up screen. initData reads the LEVEL extra and closes at once when it is
 * missing or empty. Otherwise it picks a badge drawable for that level and writes a congratulation
 * text naming the level. The close button also finishes the screen.
 */
package com.melrinex.phtt.frame;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.ganhigh.melrinex.R;

public class VipUpgradeActivity extends BaseActivity {
    private String level = "";
    @BindView(R.id.badge_img)
    ImageView badge_img;
    @BindView(R.id.show_txt)
    TextView show_txt;

    @Override
    public void initData() {
        KeyboardUtils2.hideKeyboardForActivity(this);
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            // The default makes a missing LEVEL read as empty rather than null.
            level = extras.getString("LEVEL", "");
        }
        // The return stops the badge and text from being set on a screen that is already closing.
        if (TextUtils.isEmpty(level)) {
            finishActivity();
            return;
        }

        badge_img.setBackgroundResource(getBadgeResource(level));
        // %s receives the raw extra, so "7" reads "VIP 7".
        show_txt.setText(String.format("You just reached VIP %s\nGo to your mall-collection to redeem your new benefit.", level));


    }


    /**
     * Matches only the exact strings "1" to "10". Anything else, such as "11" or "3.0", falls back
     * to the level-1 badge.
     */
    private int getBadgeResource(String level) {
        switch (level) {
            case "1":
                return R.drawable.vip_big_v1;
            case "2":
                return R.drawable.vip_big_v2;
            case "3":
                return R.drawable.vip_big_v3;
            case "4":
                return R.drawable.vip_big_v4;
            case "5":
                return R.drawable.vip_big_v5;
            case "6":
                return R.drawable.vip_big_v6;
            case "7":
                return R.drawable.vip_big_v7;
            case "8":
                return R.drawable.vip_big_v8;
            case "9":
                return R.drawable.vip_big_v9;
            case "10":
                return R.drawable.vip_big_v10;
            default:
                return R.drawable.vip_big_v1;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_upgrade_vip;
    }

    @OnClick(R.id.img_close)
    public void onClickClose() {
        finishActivity();
    }

    @Override
    public void initImmersionBar() {
        DisplayUtils.setStatusBarFlags(this, false);
    }
}
