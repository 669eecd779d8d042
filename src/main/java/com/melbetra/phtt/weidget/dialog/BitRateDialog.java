/*
 * Shows a bottom sheet of four quality options backed by the default SharedPreferences int
 * "pref_profile_index". initView reads the stored index, which defaults to 1 when absent. It shows
 * that row's check mark and tints the row's text with colorAccent. Tapping a row writes that row's
 * index, 0 to 3, and closes the sheet. A new choice appears in the marks only when a dialog is
 * built again, since the open one is dismissed at once.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

public class BitRateDialog extends Dialog {
    /**
     * Kept so onResolutionChange can open preferences after construction.
     */
    private Context context;

    /**
     * Uses the bottom-sheet style by default.
     */
    public BitRateDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public BitRateDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_bit_rate, null);
        TextView tv1 = view.findViewById(R.id.tv_1);
        ImageView imgCheck1 = view.findViewById(R.id.img_check_1);
        ImageView imgCheck2 = view.findViewById(R.id.img_check_2);
        ImageView imgCheck3 = view.findViewById(R.id.img_check_3);
        ImageView imgCheck4 = view.findViewById(R.id.img_check_4);
        RelativeLayout rl3 = view.findViewById(R.id.rl_3);
        // Rows tv_1 to tv_4 map to indexes 0 to 3.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onResolutionChange(0);
            }
        });
        TextView tv2 = view.findViewById(R.id.tv_2);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onResolutionChange(1);
            }
        });
        TextView tv3 = view.findViewById(R.id.tv_3);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onResolutionChange(2);
            }
        });
        TextView tv4 = view.findViewById(R.id.tv_4);
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                onResolutionChange(3);
            }
        });
        // The list order matches the stored index, so list.get(index) returns the selected row.
        List<TextView> list = new ArrayList<>();
        list.add(tv1);
        list.add(tv2);
        list.add(tv3);
        list.add(tv4);

        // The default of 1 pre-selects the second row when nothing has been saved.
        int bitRate = PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_profile_index", 1);
        // Exactly one check mark is shown for 0 to 3. Any other value leaves the marks as the
        // layout defines them.
        switch (bitRate) {
            case 0:
                imgCheck1.setVisibility(View.VISIBLE);
                imgCheck2.setVisibility(View.GONE);
                imgCheck3.setVisibility(View.GONE);
                imgCheck4.setVisibility(View.GONE);
                break;
            case 1:
                imgCheck1.setVisibility(View.GONE);
                imgCheck2.setVisibility(View.VISIBLE);
                imgCheck3.setVisibility(View.GONE);
                imgCheck4.setVisibility(View.GONE);
                break;
            case 2:
                imgCheck1.setVisibility(View.GONE);
                imgCheck2.setVisibility(View.GONE);
                imgCheck3.setVisibility(View.VISIBLE);
                imgCheck4.setVisibility(View.GONE);
                break;
            case 3:
                imgCheck1.setVisibility(View.GONE);
                imgCheck2.setVisibility(View.GONE);
                imgCheck3.setVisibility(View.GONE);
                imgCheck4.setVisibility(View.VISIBLE);
                break;
        }
        // The stored index must be 0 to 3; any other value throws IndexOutOfBoundsException here.
        // An index of 2, for example, tints tv_3.
        list.get(bitRate).setTextColor(context.getResources().getColor(R.color.colorAccent));
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * reader right after dismiss already sees the new index.
     */
    private void onResolutionChange(int index) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("pref_profile_index", index);
        editor.apply();
        dismiss();
    }

    /****
     * 显示dialog
     */
    public void showDialog() {
        // Skips show when already visible.
        if (!this.isShowing()) {
            this.show();
        }
    }
}
