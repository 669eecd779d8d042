/*
 * Shows the outcome of an egg-smash draw in a dialog that back presses and outside touches cannot
 * close. With type 1 it shows one prize image and title taken from the first entity, and with type
 * 10 it shows every entity in a five-column grid. The constructor stores its arguments and then
 * builds the views at once, so the type and list cannot be changed afterwards. The exit and again
 * buttons forward to the listener's leftClick and rightClick. The listener is read at click time,
 * so the chained setters can run after construction.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.SmashEggEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

import app.adapter.SmashEggResultAdapter;

import listener.DialogClickListener;

import java.util.List;

public class SmashEggResultDialog extends Dialog {
    private Context context;
    private int type;
    private List<SmashEggEntity> entities;

    private RecyclerView recycler;
    private RelativeLayout lay_prize;
    private ImageView img_prize;
    private TextView tv_prize_name;
    private TextView total_price;
    private TextView btn_exit;
    private TextView btn_again;

    private SmashEggResultAdapter adapter;

    public DialogClickListener listener;

    /**
     * Uses the SelectDialog style as the default theme.
     */
    public SmashEggResultDialog(@NonNull Context context, int type, List<SmashEggEntity> data) {
        this(context, type, data, R.style.SelectDialog);
    }

    public SmashEggResultDialog(@NonNull Context context, int type, List<SmashEggEntity> datas, @StyleRes int res) {
        super(context, res);
        this.context = context;
        this.type = type;
        this.entities = datas;
        adapter = new SmashEggResultAdapter(context);
        // Runs last because initViews reads type and entities, which must already be assigned.
        initViews();
    }

    private void initViews() {
        @SuppressLint("InflateParams")
        View view = View.inflate(this.getContext(), R.layout.dialog_egg_draw, null);
        recycler = view.findViewById(R.id.recycler);
        lay_prize = view.findViewById(R.id.lay_prize);
        img_prize = view.findViewById(R.id.img_prize);
        tv_prize_name = view.findViewById(R.id.tv_prize_name);

        btn_exit = view.findViewById(R.id.btn_exit);
        // The null check lets clicks arrive before setListener without crashing; such clicks do
        // nothing.
        btn_exit.setOnClickListener(v -> {
            if (listener != null)
                listener.leftClick();
        });
        btn_again = view.findViewById(R.id.btn_again);
        btn_again.setOnClickListener(v -> {
            if (listener != null)
                listener.rightClick();
        });

        // A type other than 1 or 10 attaches no adapter and keeps the layout's own visibilities.
        if (type == 1) {
            recycler.setVisibility(View.INVISIBLE);
            lay_prize.setVisibility(View.VISIBLE);
            tv_prize_name.setVisibility(View.VISIBLE);
            // Only index 0 is shown, so a list of three entities shows just the first one; a null
            // or empty list leaves the image and title as the layout defines them.
            if (entities != null && entities.size() > 0) {
                Glide.with(context).load(entities.get(0).img).into(img_prize);
                tv_prize_name.setText(entities.get(0).title);
            }
        } else if (type == 10) {
            // Ten entities in five columns fill two rows.
            recycler.setLayoutManager(new GridLayoutManager(context, 5));
            recycler.setHasFixedSize(true);
            recycler.setAdapter(adapter);
            if (entities != null) {
                adapter.replaceAll(entities);
            }

            recycler.setVisibility(View.VISIBLE);
            lay_prize.setVisibility(View.INVISIBLE);
            tv_prize_name.setVisibility(View.INVISIBLE);
        }

        // Only the two buttons can react here. setCanceled can later change how outside touches
        // behave.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying by 4 and then dividing by 4 in integer arithmetic gives the full width,
            // for example 1080 stays 1080.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 4;
            window.setAttributes(params);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dismissing on detach keeps isShowing false once the window is removed, so showDialog can
        // show it again.
        dismiss();
    }

    public SmashEggResultDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public SmashEggResultDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }

    /**
     * btn_exit is assigned during construction, so the text applies whenever the layout holds that
     * view.
     */
    public SmashEggResultDialog setLeftTv(String left_tv) {
        if (btn_exit != null)
            btn_exit.setText(left_tv);
        return this;
    }

    /**
     * Hides the again button and leaves exit as the only action.
     */
    public SmashEggResultDialog setSignalBtn() {
        if (btn_again != null)
            btn_again.setVisibility(View.GONE);
        return this;
    }

    public SmashEggResultDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        // The guard stops show() from running a second time while the dialog is visible.
        if (!isShowing()) {
            show();
        }
    }
}
