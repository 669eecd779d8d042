/*
 * Fills a VIP status card from one VipInfoEntity: the expiry text, raw and compact experience
 * values, level badges and a progress bar for the current level. The two-argument constructor
 * inflates the layout and binds every child view, and setDataSource then reads those fields.
 * Numeric entity strings are parsed with Double.valueOf and truncated to int, so "1500.7" becomes
 * 1500.
 */
package com.melrinex.phtt.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melrinex.phtt.bean.VipInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class VipCardView extends ConstraintLayout {

    ConstraintLayout rootView;
    TextView time_tv;
    TextView current_star;
    TextView upgrde_star;
    TextView upgrade_tip;
    TextView current_exp;
    TextView next_exp;
    ImageView current_level;
    ImageView next_level;
    ProgressBar progress_bar;
    LinearLayout next_lay;

    public VipCardView(Context context) {
        super(context);
    }

    public VipCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With attachToRoot true the inflated layout becomes a child of this view, so the lookups
        // below search inside it.
        LayoutInflater.from(context).inflate(R.layout.view_vip_detail, this, true);
        rootView = findViewById(R.id.llayout_root);
        time_tv = rootView.findViewById(R.id.time_tv);
        current_star = rootView.findViewById(R.id.current_star);
        upgrde_star = rootView.findViewById(R.id.upgrde_star);
        upgrade_tip = rootView.findViewById(R.id.upgrade_tip);
        current_exp = rootView.findViewById(R.id.current_exp);
        next_exp = rootView.findViewById(R.id.next_exp);
        current_level = rootView.findViewById(R.id.current_level);
        next_level = rootView.findViewById(R.id.next_level);
        progress_bar = rootView.findViewById(com.ganhigh.melrinex.R.id.progress_bar);
        next_lay = rootView.findViewById(R.id.next_lay);
    }

    /**
     * A null entity leaves the card unchanged. A numeric field that is null or not a number makes
     * Double.valueOf throw, and nothing later in the method runs.
     */
    public void setDataSource(VipInfoEntity _entity){
        if (_entity == null) {
            return;
        }

        time_tv.setText("VIP Status is valid until " + _entity.vip_expire);
        current_star.setText(_entity.current_exp);

        upgrade_tip.setText("Upgrade to VIP " + _entity.next_level + " Requirement");
        upgrde_star.setText(_entity.vip_next_exp);
        // The label named current_exp shows vip_last_exp, the value the progress math below uses
        // as its base.
        current_exp.setText(DisplayUtils.formatCompactIntOneDecimal(Double.valueOf(_entity.vip_last_exp).intValue()));
        current_level.setBackgroundResource(getShowLvImg(_entity.current_level, true));

        // Equal levels hide the next-level block, and the bar is drawn full. INVISIBLE keeps that
        // block's space in the layout, so the card does not shift.
        if (_entity.current_level.equals(_entity.next_level)) {
            next_lay.setVisibility(INVISIBLE);

            progress_bar.setMax(100);
            progress_bar.setProgress(100);
        } else {
            next_lay.setVisibility(VISIBLE);

            next_exp.setText(DisplayUtils.formatCompactIntOneDecimal(Double.valueOf(_entity.vip_next_exp).intValue()));
            next_level.setBackgroundResource(getShowLvImg(_entity.next_level, false));

            // The bar measures experience gained within the current range. For example, last 1000,
            // next 5000 and current 2200 give max 4000 and progress 1200, which is 30 percent.
            progress_bar.setMax(Double.valueOf(_entity.vip_next_exp).intValue() - Double.valueOf(_entity.vip_last_exp).intValue());
            progress_bar.setProgress(Double.valueOf(_entity.current_exp).intValue() - Double.valueOf(_entity.vip_last_exp).intValue());
        }
    }

    // Level 1 and unknown levels always use the level 1 badge
    private int getShowLvImg(String _lv, boolean _type) {
        int result = 0;
        // A switch on a null string throws NullPointerException, so both level fields must be set.
        switch (_lv) {
            case "2":
                // _type true picks the "_h" badge, used for the current level, and false picks
                // "_n", used for the next level.
                result = _type ? R.drawable.img_v2_h : R.drawable.img_v2_n;
                break;
            case "3":
                result = _type ? R.drawable.img_v3_h : R.drawable.img_v3_n;
                break;
            case "4":
                result = _type ? R.drawable.img_v4_h : R.drawable.img_v4_n;
                break;
            case "5":
                result = _type ? R.drawable.img_v5_h : R.drawable.img_v5_n;
                break;
            case "6":
                result = _type ? R.drawable.img_v6_h : R.drawable.img_v6_n;
                break;
            case "7":
                result = _type ? R.drawable.img_v7_h : R.drawable.img_v7_n;
                break;
            case "8":
                result = _type ? R.drawable.img_v8_h : R.drawable.img_v8_n;
                break;
            case "9":
                result = _type ? R.drawable.img_v9_h : R.drawable.img_v9_n;
                break;
            case "10":
                result = _type ? R.drawable.img_v10_h : R.drawable.img_v10_n;
                break;
            case "1":
            default:
                result = R.drawable.img_v1_h;
                break;
        }
        return result;
    }
}
