/*
 * Shows a total price and a list of special sub items in a full-width dialog that its close image
 * dismisses. The constructor stores the total text and the list, then builds the views at once.
 * Because initViews does not call setCancelable, the dialog stays cancelable until setForceShow or
 * setCanceled changes that.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.melrinex.phtt.bean.SpecialSubEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

import java.util.List;

import app.adapter.SpecialSubAdapter;

public class SpecialMallDialog extends Dialog {
    private Context context;
    private String total;
    private List<SpecialSubEntity> entities;

    private BaseRecyclerView recycler;
    private TextView total_price;

    private SpecialSubAdapter adapter;

    public DialogClickListener listener;

    /**
     * Uses the SelectDialog style as the default theme.
     */
    public SpecialMallDialog(@NonNull Context context, String t, List<SpecialSubEntity> data) {
        this(context, t, data, R.style.SelectDialog);
    }

    public SpecialMallDialog(@NonNull Context context, String t, List<SpecialSubEntity> datas, @StyleRes int res) {
        super(context, res);
        this.context = context;
        this.total = t;
        this.entities = datas;
        adapter = new SpecialSubAdapter(context);
        initViews();
    }

    private void initViews() {
        @SuppressLint("InflateParams")
        View view = View.inflate(this.getContext(), R.layout.dialog_spaeial_gift, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            dismiss();
        });

        total_price = view.findViewById(R.id.total_price);
        // A null or empty total keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(total))
            total_price.setText(total);

        recycler = view.findViewById(R.id.recycler);
        // The adapter is attached before data arrives, so an empty list simply shows no rows.
        recycler.setAdapter(adapter);

        // A null or empty list skips both calls. Otherwise the same list goes to the adapter and
        // to the recycler's loadSuccess.
        if (entities != null && !entities.isEmpty()) {
            adapter.replaceAll(entities);
            recycler.loadSuccess(entities);
        }

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying by 4 and then dividing by 4 in integer arithmetic gives the full screen
            // width.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 4;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps isShowing false once the window is removed.
        dismiss();
    }

    /**
     * Removes both back-press and outside-touch closing, which leaves only the close image.
     */
    public SpecialMallDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public SpecialMallDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    public SpecialMallDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        // The guard stops show() from running again while the dialog is visible.
        if (!isShowing()) {
            show();
        }
    }
}
