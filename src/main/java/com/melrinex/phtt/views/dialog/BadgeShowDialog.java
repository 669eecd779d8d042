/*
 * Builds a full-screen badge detail dialog from one BadgeInfoEntity. The constructor stores the
 * entity and creates the upgrade adapter. initViews then fills the title, image, experience
 * progress, remark and lock label from entity.main, and hands entity.list to a horizontal list.
 * Tapping anywhere on the root view closes it, and callers chain the setters before calling
 * showDialog.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrinex.phtt.bean.BadgeInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

import app.adapter.BadgeUpgradeAdapter;

public class BadgeShowDialog extends Dialog {

    private TextView tv_name;
    private FrescoImageView img_badge;
    private TextView tv_exp_or_date;
    private TextView tip_tv;
    private TextView lock_tv;
    private ProgressBar progress;
    private RecyclerView recyclerView;
    private Context context;
    private BadgeInfoEntity entity;
    private BadgeUpgradeAdapter upgradeAdapter;

    /**
     * Uses the SelectDialog2 theme; entity and its main field must be non-null because initViews
     * reads them during construction.
     */
    public BadgeShowDialog(Context context, BadgeInfoEntity entity) {
        this(context, entity, R.style.SelectDialog2);
    }

    /**
     * Context and adapter are assigned before initViews runs, since it passes both to the list and
     * to the screen-size lookups.
     */
    public BadgeShowDialog(Context context, BadgeInfoEntity entity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.entity = entity;
        this.upgradeAdapter = new BadgeUpgradeAdapter(context);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_show_badge, null);
        // The listener sits on the root layout, so a tap anywhere that no child consumes closes
        // the dialog.
        view.findViewById(R.id.lay_root).setOnClickListener(v -> {
            dismiss();
        });
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(entity.main.title);
        img_badge = (FrescoImageView) view.findViewById(R.id.img_badge);
        img_badge.setImageUri(entity.main.img_url);
        tv_exp_or_date = view.findViewById(R.id.tv_exp_or_date);
        // Owned badges (is_own == 1) show their creation date; others show progress as text, e.g.
        // current_exp 40 and next_exp 100 give "40/100".
        tv_exp_or_date.setText(entity.main.is_own == 1 ? entity.main.created_at : entity.main.current_exp + "/" + entity.main.next_exp);
        progress = view.findViewById(R.id.progress);
        // Max is set before progress so the bar measures current_exp against next_exp; with 40 of
        // 100 it is 40% full.
        progress.setMax(entity.main.next_exp);
        int current_exp = entity.main.current_exp;
        progress.setProgress(current_exp);
        tip_tv = view.findViewById(R.id.tip_tv);
        tip_tv.setText(entity.main.remark);
        lock_tv = view.findViewById(R.id.lock_tv);
        // INVISIBLE rather than GONE keeps the lock label's space, so the layout does not shift
        // between owned and unowned badges.
        lock_tv.setVisibility(entity.main.is_own == 1 ? View.INVISIBLE : View.VISIBLE);
        recyclerView = view.findViewById(R.id.upgrade_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(upgradeAdapter);
        recyclerView.setHasFixedSize(true);
        List<BadgeInfoEntity> list = entity.list;
        // A null or empty list leaves the adapter untouched, so the upgrade strip stays empty.
        if (list != null && !list.isEmpty()) {
            upgradeAdapter.replaceAll(entity.list);
        }
        setContentView(view);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // The window is sized to the full screen width and height, so the dialog covers the
            // display.
            params.width = DisplayUtils.getScreenWidth(context);
            params.height = DisplayUtils.getScreenHeight(context);
            dialogWindow.setAttributes(params);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.dismiss();
    }

    /**
     * Only the outside-touch behaviour follows the argument; the back key is always blocked
     * because setCancelable is passed false.
     */
    public BadgeShowDialog setCanceled(boolean canceled) {
        this.setCanceledOnTouchOutside(canceled);
        this.setCancelable(false);
        return this;
    }


    public BadgeShowDialog setForceShow() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return this;
    }



    /**
     * Skips show when the dialog is already visible, so repeated calls are harmless.
     */
    public void showDialog() {
        if (!isShowing())
            this.show();
    }
}
