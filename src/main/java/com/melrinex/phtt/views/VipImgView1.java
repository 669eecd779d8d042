/*
 * Shows a VIP level badge as the background of one ImageView inflated from view_vip_img.
 * setDataSource hides the badge when textIsBlack is false and otherwise shows it, using
 * getBigVipImg when dots is true and getVipImg when it is not. Levels 2 to 10 get their own
 * drawables, -1 a generic badge, and every other value the level 1 drawable.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ganhigh.melrinex.R;

public class VipImgView1 extends RelativeLayout {

    /**
     * Both fields stay null when the one-argument constructor is used, which is why setDataSource
     * checks vipImg before each use.
     */
    RelativeLayout rootView;
    ImageView vipImg;

    /**
     * Hiding uses GONE, so the badge takes no space, and a later call with textIsBlack true makes
     * it VISIBLE again. Example: (3, true, false) sets badge_vip3 and shows it.
     */
    public void setDataSource(int vipLevel, boolean textIsBlack, boolean dots) {
        if (textIsBlack){
            if (vipImg != null) {
                if (dots) {
                    vipImg.setBackgroundResource(getBigVipImg(vipLevel));
                } else {
                    vipImg.setBackgroundResource(getVipImg(vipLevel,textIsBlack));
                }
                vipImg.setVisibility(VISIBLE);
            }
        }else {
            if(vipImg!=null){
                vipImg.setVisibility(GONE);
            }
        }

    }

    /**
     * Inflates nothing, so vipImg stays null and setDataSource does nothing for a view built this
     * way.
     */
    public VipImgView1(Context context) {
        super(context);
    }

    public VipImgView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view so the ids below resolve in that tree, with vip_img
        // found under llayout_root.
        LayoutInflater.from(context).inflate(R.layout.view_vip_img, this, true);
        rootView = findViewById(R.id.llayout_root);
        vipImg = rootView.findViewById(R.id.vip_img);
    }

    /**
     * Values other than -1 and 2 to 10, such as 0, 1 or 11, fall to the default and give
     * badge_vip1_profile.
     */
    private int getBigVipImg(int vipLevel) {
        // -1 means no level: generic badge
        if (vipLevel == -1) {
            return R.drawable.badge_vip;
        }
        switch (vipLevel) {
            case 2:
                return R.drawable.badge_vip2_profile;
            case 3:
                return R.drawable.badge_vip3_profile;
            case 4:
                return R.drawable.badge_vip4_profile;
            case 5:
                return R.drawable.badge_vip5_profile;
            case 6:
                return R.drawable.badge_vip6_profile;
            case 7:
                return R.drawable.badge_vip7_profile;
            case 8:
                return R.drawable.badge_vip8_profile;
            case 9:
                return R.drawable.badge_vip9_profile;
            case 10:
                return R.drawable.badge_vip10_profile;
            default:
                return R.drawable.badge_vip1_profile;
        }
    }

    /**
     * textIsBlack picks the plain set, with badge_vip_s for -1, or the _n set. Example: level 5
     * with true gives badge_vip5, and level 0 with false falls to the default, badge_vip1_n.
     */
    private int getVipImg(int vipLevel, boolean textIsBlack) {
        // -1 means no level: generic badge
        if (vipLevel == -1) {
            return textIsBlack ? R.drawable.badge_vip_s : R.drawable.badge_vip_n;
        }
        switch (vipLevel) {
            case 2:
                return  textIsBlack?R.drawable.badge_vip2 :R.drawable.badge_vip2_n;
            case 3:
                return  textIsBlack?R.drawable.badge_vip3 :R.drawable.badge_vip3_n;
            case 4:
                return  textIsBlack?R.drawable.badge_vip4 :R.drawable.badge_vip4_n;
            case 5:
                return  textIsBlack?R.drawable.badge_vip5 :R.drawable.badge_vip5_n;
            case 6:
                return  textIsBlack?R.drawable.badge_vip6 :R.drawable.badge_vip6_n;
            case 7:
                return  textIsBlack?R.drawable.badge_vip7 :R.drawable.badge_vip7_n;
            case 8:
                return  textIsBlack?R.drawable.badge_vip8 :R.drawable.badge_vip8_n;
            case 9:
                return  textIsBlack?R.drawable.badge_vip9 :R.drawable.badge_vip9_n;
            case 10:
                return  textIsBlack?R.drawable.badge_vip10 :R.drawable.badge_vip10_n;
            default:
                return  textIsBlack?R.drawable.badge_vip1 :R.drawable.badge_vip1_n;
        }
    }
}
