/*
 * Shows the game rules in a bottom sheet with two tabs: img_one shows tripe_lay and img_two shows
 * rule_lay, and each tab highlights its own button. The type passed in (1 or 2) picks the tab that
 * opens first. Later taps switch tabs through onClick, which also records the current type.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class ColorGameRule1Dialog extends Dialog implements View.OnClickListener {
    public DialogClickListener listener;
    private LinearLayout rule_lay, tripe_lay;
    private ImageView img_one, img_two;

    private int type;
    private Context context;

    public ColorGameRule1Dialog(Context context, int type) {
        // Delegates to the three-argument constructor with the action sheet style.
        this(context, type, R.style.ActionSheetDialogStyle);
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_color_game_rule1, null);
        setContentView(view);

        rule_lay = (LinearLayout) view.findViewById(R.id.rule_lay);
        tripe_lay = (LinearLayout) view.findViewById(R.id.tripe_lay);

        img_one = (ImageView) view.findViewById(R.id.img_one);
        img_one.setOnClickListener(this);

        img_two = (ImageView) view.findViewById(R.id.img_two);
        img_two.setOnClickListener(this);

        // The opening tab is chosen by simulating a tap. Any type other than 1 or 2 runs neither
        // branch, so both layouts keep their layout-file visibility while showBtn highlights the
        // second button.
        if (type == 1) {
            onClick(img_one);
        } else if (type == 2) {
            onClick(img_two);
        }
        showBtn(type);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = DisplayUtils.getScreenWidth(context);
            // The width is the full screen and the height three fifths of it, with the sheet
            // pinned to the bottom.
            layoutParams.height = DisplayUtils.getScreenHeight(context) * 3 / 5;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void showBtn(int type) {
        if (type == 1) {
            img_one.setBackgroundResource(R.drawable.img_tripe_select);
            img_two.setBackgroundResource(R.drawable.img_rule_unselect);
        } else {
            img_one.setBackgroundResource(R.drawable.img_tripe_unselect);
            img_two.setBackgroundResource(R.drawable.img_rule_select);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_one) {
            type = 1;
            showBtn(type);
            tripe_lay.setVisibility(View.VISIBLE);
            rule_lay.setVisibility(View.GONE);
        } else if (v.getId() == R.id.img_two) {
            type = 2;
            showBtn(type);
            tripe_lay.setVisibility(View.GONE);
            rule_lay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismisses itself once its window is detached.
        this.dismiss();
    }

    public ColorGameRule1Dialog setForceShow() {
        // Neither a back press nor a touch outside can close the dialog; returns this for
        // chaining.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public ColorGameRule1Dialog(Context context, int type, int themeResId) {
        super(context, themeResId);
        // context and type must be set before initViews, which reads both.
        this.context = context;
        this.type = type;
        initViews();
    }

    public ColorGameRule1Dialog setCanceled(boolean flag) {
        // Only touch-outside cancelling is changed; back-press cancelling keeps its current
        // setting.
        this.setCanceledOnTouchOutside(flag);
        return this;
    }

    public ColorGameRule1Dialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
