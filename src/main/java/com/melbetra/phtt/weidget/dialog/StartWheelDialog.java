/*
 * Presents a stake picker for starting a wheel: eight preset tiles, a free-entry field, a join
 * toggle, a rules link and a start button. A single onClick handler keeps the selection state in
 * price, is_edit and the tile backgrounds, so one tile is highlighted at a time; the entry field's
 * focus listener routes through the same handler. When start is pressed, the chosen or typed
 * amount is checked and passed with the join flag to the ItemListener, and then the dialog closes.
 * The views are built in the constructor, which stores context first because the handlers and the
 * width calculation read it.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.adapter.WheelAdapter;
import com.melbetra.phtt.utils.KeyboardUtils2;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.ganhigh.melrinex.R;

public class StartWheelDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private LinearLayout layout_price_20;
    private LinearLayout layout_price_50;
    private LinearLayout layout_price_100;
    private LinearLayout layout_price_200;
    private LinearLayout layout_price_500;
    private LinearLayout layout_price_1000;
    private LinearLayout layout_price_2000;
    private LinearLayout layout_price_5000;
    private LinearLayout layout_price_fill;
    private TextView tv_price_20;
    private TextView tv_price_50;
    private TextView tv_price_100;
    private TextView tv_price_200;
    private TextView tv_price_500;
    private TextView tv_price_1000;
    private TextView tv_price_2000;
    private TextView tv_price_5000;
    private EditText ed_price;
    private LinearLayout tip_lay;
    private ImageView selected_img;
    private CommRecyclerView recycler;
    private WheelAdapter adapter;
    private ItemListener listener;

    /**
     * True while the free-entry field is the active choice; the start button then reads the amount
     * from ed_price instead of using price.
     */
    private boolean is_edit;
    /**
     * Join flag sent with startWheel; it starts true and flips on each tap of tip_lay.
     */
    private boolean is_join = true;

    /**
     * Amount string sent to the listener. It is replaced on every onClick and stays empty while
     * the free-entry field is active.
     */
    private String price = "20";
    private String group_id;

    public StartWheelDialog(Context ctx, String group_id) {
        this(ctx, group_id, R.style.SelectDialog);
    }

    /**
     * Routes every tile and the entry field to this dialog's onClick, which works out the
     * selection from the view id.
     */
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
        ed_price.setOnClickListener(this);
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_lucky_wheel, null);
        layout_price_20 = contentView.findViewById(R.id.layout_price_20);
        layout_price_50 = contentView.findViewById(R.id.layout_price_50);
        layout_price_100 = contentView.findViewById(R.id.layout_price_100);
        layout_price_200 = contentView.findViewById(R.id.layout_price_200);
        layout_price_500 = contentView.findViewById(R.id.layout_price_500);
        layout_price_1000 = contentView.findViewById(R.id.layout_price_1000);
        layout_price_2000 = contentView.findViewById(R.id.layout_price_2000);
        layout_price_5000 = contentView.findViewById(R.id.layout_price_5000);
        layout_price_fill = contentView.findViewById(R.id.layout_price_fill);
        ed_price = contentView.findViewById(R.id.ed_price);
        recycler = contentView.findViewById(R.id.recycler);
        selected_img = contentView.findViewById(R.id.selected_img);
        tip_lay = contentView.findViewById(R.id.tip_lay);
        // Hides the keyboard, then opens the rules sheet over this dialog.
        contentView.findViewById(R.id.notice_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            KeyboardUtils2.hideSoftInput(context, ed_price);
            new RuleBottomDialog(context).showDialog();
        });
        // Nothing happens, not even dismissal, while no listener is set. Example: with the entry
        // field active and "5" typed, price becomes "5" and the less-than-10 toast shows. With
        // "25" typed, startWheel("25", is_join) runs and the dialog closes. Every preset tile
        // gives at least 20, so only typed amounts can fail these checks.
        contentView.findViewById(R.id.start_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            KeyboardUtils2.hideSoftInput(context, ed_price);
            if (listener != null) {
                if (is_edit) {
                    price = ed_price.getText().toString().trim();
                }
                // An empty amount can only occur in edit mode, when the field is blank or holds
                // only spaces, because onClick leaves price empty for the fill tile.
                if (TextUtils.isEmpty(price)) {
                    ToastUtils.showShort("Please enter the number of stars");
                    return;
                }
                if (Integer.parseInt(price) < 10) {
                    ToastUtils.showShort("The number of stars cannot be less than 10");
                    return;
                }
                listener.startWheel(price, is_join);
                dismiss();
            }
        });
        // Focusing the field by any means selects the fill tile through onClick, which switches to
        // edit mode and shows the keyboard.
        ed_price.setOnFocusChangeListener((v, hasFocus) -> {
            Tracker.onFocusChange(v, hasFocus);
            if (hasFocus) {
                onClick(layout_price_fill);
            }
        });
        contentView.findViewById(R.id.tip_lay).setOnClickListener(v -> {
            Tracker.onClick(v);
            is_join = !is_join;
            updateSelectImg();
        });
        contentView.findViewById(R.id.close_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            KeyboardUtils2.hideSoftInput(context, ed_price);
            dismiss();
        });
        // Listeners and the join icon are set first. Then onClick(layout_price_20) selects the
        // first tile, so price is "20" and that tile is highlighted before the dialog is shown.
        initPriceList();
        updateSelectImg();
        onClick(layout_price_20);
        setContentView(contentView);

        // Back presses and outside touches are ignored. Within the dialog, only the close image or
        // a start press that passes the checks dismisses it.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Integer division gives six sevenths of the screen width; for example, 1080 px gives
            // 6480 / 7 = 925 px.
            int width = ScreenUtils.getScreenWidth(context) * 6 / 7;
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }

    }

    /**
     * Shows the selected or unselected join icon to match is_join.
     */
    private void updateSelectImg() {
        if (tip_lay != null) {
            selected_img.setBackgroundResource(is_join ? R.drawable.icon_select_join_wheel : R.drawable.icon_unselect_join_wheel);
        }
    }

    /**
     * Every tap first hides the keyboard, leaves edit mode, clears price and resets all nine
     * backgrounds. The case for the tapped view then sets price and highlights that one tile. For
     * the fill tile or the field itself, price stays empty and the keyboard is shown again, so the
     * amount is read from ed_price at start time.
     */
    @Override
    public void onClick(View v) {
        Tracker.onClick(v);
        KeyboardUtils2.hideSoftInput(context, ed_price);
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
            case R.id.layout_price_fill:
            case R.id.ed_price:
                layout_price_fill.setBackgroundResource(R.drawable.bg_wheel_select);
                ed_price.setFocusable(true);
                KeyboardUtils2.showSoftInput(context, ed_price);
                is_edit = true;
                break;
        }
    }


    public StartWheelDialog setListener(ItemListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Receives the amount as a string, either a preset value or the trimmed typed text, together
     * with the join flag.
     */
    public interface ItemListener {
        void startWheel(String coin, boolean is_join);
    }

    /**
     * context is assigned before initViews because the click handlers and the width calculation
     * use it.
     */
    public StartWheelDialog(Context context, String group_id, int theme) {
        super(context, theme);
        this.context = context;
        this.group_id = group_id;
        initViews();
    }

    /**
     * Repeated calls while the dialog is visible have no effect.
     */
    public void showDialog() {
        if (!isShowing()){
            show();
        }
    }


}
