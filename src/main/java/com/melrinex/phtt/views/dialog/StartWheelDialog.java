/*
 * Lets the user choose a lucky-wheel stake, either from eight preset tiles or a typed amount, and
 * toggle a join option. The start button then reports the price string and the join flag to
 * ItemListener.startWheel. onClick is the single selection path: it clears every tile highlight,
 * price and is_edit, then marks the chosen tile and sets price. The custom tile and the edit field
 * set is_edit instead, so the typed text is read when start is tapped. type 2 shows diamond icons
 * and any other type shows gold. The constructor builds the views and selects the first preset
 * before the dialog is shown.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.KeyboardUtils2;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import app.adapter.AbstractListAdapter;

public class StartWheelDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private int type;
    private String group_id;

    private LinearLayout layout_price_20;
    private LinearLayout layout_price_50;
    private LinearLayout layout_price_100;
    private LinearLayout layout_price_200;
    private LinearLayout layout_price_500;
    private LinearLayout layout_price_1000;
    private LinearLayout layout_price_2000;
    private LinearLayout layout_price_5000;
    private LinearLayout layout_price_fill;

    private ImageView img20;
    private ImageView img50;
    private ImageView img100;
    private ImageView img200;
    private ImageView img500;
    private ImageView img1000;
    private ImageView img2000;
    private ImageView img5000;
    private ImageView imgfill;

    private TextView tv_price_20;
    private TextView tv_price_50;
    private TextView tv_price_100;
    private TextView tv_price_200;
    private TextView tv_price_500;
    private TextView tv_price_1000;
    private TextView tv_price_2000;
    private TextView tv_price_5000;

    private EditText ed_price;
    private BaseRecyclerView recycler;
    private ImageView selected_img;
    private LinearLayout tip_lay;

    private AbstractListAdapter adapter;

    /**
     * When true, the start button takes the price from ed_price instead of the preset value.
     */
    private boolean is_edit;
    /**
     * Starts true and flips on every tap of tip_lay.
     */
    private boolean is_join = true;
    /**
     * Holds the selected preset amount as a string. onClick empties it before choosing, so the
     * custom tile leaves it empty.
     */
    private String price = "20";

    /**
     * While this is null the start button does nothing at all, and it does not even dismiss the
     * dialog.
     */
    private ItemListener listener;

    public StartWheelDialog(@NonNull Context context, int type, String group_id) {
        // Uses the SelectDialog style as the default theme.
        this(context, type, group_id, R.style.SelectDialog);
    }

    public StartWheelDialog(@NonNull Context context, int type, String group_id, @StyleRes int res) {
        super(context, res);
        this.context = context;
        this.type = type;
        this.group_id = group_id;
        initViews();
    }

    private void initViews() {
        @SuppressLint("InflateParams")
        View view = View.inflate(this.getContext(), R.layout.dialog_lucky_wheel, null);
        layout_price_20 = view.findViewById(R.id.layout_price_20);
        layout_price_50 = view.findViewById(R.id.layout_price_50);
        layout_price_100 = view.findViewById(R.id.layout_price_100);
        layout_price_200 = view.findViewById(R.id.layout_price_200);
        layout_price_500 = view.findViewById(R.id.layout_price_500);
        layout_price_1000 = view.findViewById(R.id.layout_price_1000);
        layout_price_2000 = view.findViewById(R.id.layout_price_2000);
        layout_price_5000 = view.findViewById(R.id.layout_price_5000);
        layout_price_fill = view.findViewById(R.id.layout_price_fill);

        img20 = view.findViewById(R.id.img20);
        img50 = view.findViewById(R.id.img50);
        img100 = view.findViewById(R.id.img100);
        img200 = view.findViewById(R.id.img200);
        img500 = view.findViewById(R.id.img500);
        img1000 = view.findViewById(R.id.img1000);
        img2000 = view.findViewById(R.id.img2000);
        img5000 = view.findViewById(R.id.img5000);
        imgfill = view.findViewById(R.id.imgfill);
        ed_price = view.findViewById(R.id.ed_price);
        recycler = view.findViewById(R.id.recycler);
        selected_img = view.findViewById(R.id.selected_img);
        tip_lay = view.findViewById(R.id.tip_lay);

        // Needs the image fields found just above, because it sets a background on each of them.
        changePriceImg();
        view.findViewById(R.id.notice_img).setOnClickListener(v -> {
            // Hides the soft keyboard before stacking the rule dialog on top of this one.
            KeyboardUtils2.hideKeyboard(context, ed_price);
            new RuleBottomDialog(context, 0).showDialog();
        });
        view.findViewById(R.id.start_tv).setOnClickListener(v -> {
            KeyboardUtils2.hideKeyboard(context, ed_price);
            if (listener != null) {
                // When a custom amount is chosen, the trimmed text replaces price, so " 300 "
                // becomes "300" and a blank field becomes "".
                if (is_edit) {
                    price = ed_price.getText().toString().trim();
                }
                listener.startWheel(price, is_join);
                dismiss();
            }
        });
        // Giving focus to the field routes through onClick as if the custom tile were tapped,
        // which highlights it and sets is_edit.
        ed_price.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onClick(layout_price_fill);
            }
        });
        // Toggles the join flag and redraws its checkbox icon immediately.
        view.findViewById(R.id.tip_lay).setOnClickListener(v -> {
            is_join = !is_join;
            updateSelectImg();
        });

        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            KeyboardUtils2.hideKeyboard(context, ed_price);
            dismiss();
        });

        // The order matters: click handlers are attached first, then the join icon is drawn, then
        // onClick(layout_price_20) selects the default, which sets price to "20" and highlights
        // that tile.
        initPriceList();
        updateSelectImg();
        onClick(layout_price_20);

        setContentView(view);
        // With back press and outside touch disabled, the dialog closes only through close_img or
        // a start tap that has a listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Integer math gives six sevenths of the width, for example 1080 * 6 = 6480 and 6480 /
            // 7 = 925.
            params.width = DisplayUtils.getScreenWidth(context) * 6 / 7;
            window.setAttributes(params);
        }
    }

    private void changePriceImg() {
        // type 2 gets the diamond icon, and every other value, including 0, gets gold.
        img20.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img50.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img100.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img200.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img500.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img1000.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img2000.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        img5000.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
        imgfill.setBackgroundResource(type == 2 ? R.drawable.ic_ss_diamond : R.drawable.ic_ss_gold);
    }

    private void initPriceList() {
        layout_price_20.setOnClickListener(this);
        layout_price_50.setOnClickListener(this);
        layout_price_100.setOnClickListener(this);
        layout_price_200.setOnClickListener(this);
        layout_price_500.setOnClickListener(this);
        layout_price_1000.setOnClickListener(this);
        layout_price_2000.setOnClickListener(this);
        layout_price_5000.setOnClickListener(this);
        layout_price_fill.setOnClickListener(this);
        // Tapping the field directly takes the same onClick path as tapping the custom tile.
        ed_price.setOnClickListener(this);
    }

    private void updateSelectImg() {
        if (tip_lay != null) {
            // Picks the selected or unselected icon from the current is_join value.
            selected_img.setBackgroundResource(is_join ? R.drawable.icon_select_join_wheel : R.drawable.icon_unselect_join_wheel);
        }
    }

    @Override
    public void onClick(View v) {
        // Every selection first resets all state, so at most one tile is ever highlighted and a
        // stale price never survives a change.
        KeyboardUtils2.hideKeyboard(context, ed_price);
        is_edit = false;
        price = "";
        layout_price_20.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_50.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_100.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_200.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_500.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_1000.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_2000.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_5000.setBackgroundResource(R.drawable.bg_wheel);
        layout_price_fill.setBackgroundResource(R.drawable.bg_wheel);
        // Each preset case stores the exact string that startWheel later receives. That value
        // comes from the case body, not from the view's id name.
        switch (v.getId()) {
            case R.id.layout_price_20:
                price = "20";
                layout_price_20.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_50:
                price = "50";
                layout_price_50.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_100:
                price = "100";
                layout_price_100.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_200:
                price = "500";
                layout_price_200.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_500:
                price = "1000";
                layout_price_500.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_1000:
                price = "5000";
                layout_price_1000.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_2000:
                price = "10000";
                layout_price_2000.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            case R.id.layout_price_5000:
                price = "50000";
                layout_price_5000.setBackgroundResource(R.drawable.bg_wheel_select);
                break;
            // The custom case leaves price empty and sets is_edit, so the amount comes from
            // ed_price when start is tapped.
            case R.id.layout_price_fill:
            case R.id.ed_price:
                layout_price_fill.setBackgroundResource(R.drawable.bg_wheel_select);
                // Makes the field focusable and then opens the keyboard on it so typing can begin
                // at once.
                ed_price.setFocusable(true);
                KeyboardUtils2.showKeyboard(context, ed_price);
                is_edit = true;
                break;
        }
    }

    /**
     * Must be called before the user taps start, otherwise that tap is ignored.
     */
    public StartWheelDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Receives the chosen price string, which may be empty for a blank custom entry, together with
     * the join flag.
     */
    public interface ItemListener {
        void startWheel(String price, boolean isJoin);
    }
}
