/*
 * Shows a rules sheet, anchored to the bottom of the screen, that lists prizes in a three-column
 * grid of name, amount and probability. The table is a flat list of strings handed to
 * PrizeAdapter. The grid's span of three turns each run of three strings into one row, and the
 * first three strings act as column headings. The window takes the full screen width and nine
 * tenths of the screen height. showDialog shows it only when it is not already visible.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PrizeAdapter;

public class EggRuleDialog extends Dialog {
    private Context context;
    private RecyclerView recyclerView;
    private PrizeAdapter adapter;

    /**
     * Falls back to the action-sheet style when no theme is given.
     */
    public EggRuleDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public EggRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View customView = View.inflate(context, R.layout.dialog_smash_egg_rule, null);
        customView.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());
        // Entries must be added in groups of three, name then amount then probability, or every
        // later cell shifts into the wrong column; here 45 strings give one heading row and 14
        // prize rows.
        List<Object> items = new ArrayList<>();
        items.add("Item Name");
        items.add("Amount");
        items.add("Probability");
        items.add("Golden Dragon");
        items.add("20000");
        items.add("5%");
        items.add("Golden Rocket");
        items.add("20000");
        items.add("5%");
        items.add("Pink Blossom");
        items.add("10000");
        items.add("10%");
        items.add("Silver Sky");
        items.add("10000");
        items.add("10%");
        items.add("Gleaming Bike");
        items.add("5000");
        items.add("20%");
        items.add("Bumble Bee");
        items.add("5000");
        items.add("20%");
        items.add("Oppa");
        items.add("5000");
        items.add("20%");
        items.add("Moonfall");
        items.add("5000");
        items.add("20%");
        items.add("User Exp");
        items.add("1000");
        items.add("20%");
        items.add("Mansi Chopper");
        items.add("3000");
        items.add("33%");
        items.add("Yacht");
        items.add("3000");
        items.add("33%");
        items.add("Lavender Magic");
        items.add("3000");
        items.add("33%");
        items.add("User Exp");
        items.add("500");
        items.add("40%");
        items.add("Blue Star");
        items.add("2000");
        items.add("50%");
        recyclerView = customView.findViewById(R.id.recycler);
        // A span count of 3 matches the three strings per row, so changing one without the other
        // breaks the table layout.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // Nested scrolling is turned off, and setHasFixedSize tells RecyclerView that changes to
        // the adapter do not change its own size.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        adapter = new PrizeAdapter(context);
        recyclerView.setAdapter(adapter);
        // The whole table is handed over in one replaceAll call after the adapter is attached, so
        // the grid is filled before the dialog is first shown.
        adapter.replaceAll(items);
        setContentView(customView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            // Height is nine tenths of the screen, e.g. 2000 px gives 1800 px, and bottom gravity
            // pins the sheet to the lower edge.
            lp.height = DisplayUtils.getScreenHeight(context) * 9 / 10;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
