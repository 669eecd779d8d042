/*
 * Builds a bottom action sheet for one moment and reports menu choices through Callback. Remove
 * sends type 1, report sends type 2, and the favorite entry sends the moment's current favorite
 * flag. Only the four-argument constructor builds the sheet; it stores the moment, owner flag and
 * callback before initView, because initView reads all three. Owners get remove and privacy, and
 * other users get report. The favorite entry gets an icon and a label, but the later unconditional
 * GONE keeps it hidden.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melrinex.phtt.bean.MomentDetailEntity;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class MomentMenuDialog extends Dialog {
    private MomentDetailEntity mMomentDetailEntity;
    private boolean isOwner;
    private Activity activity;
    private Callback callback;


    /**
     * This constructor only calls super and builds no content; initView runs only from the
     * four-argument constructor.
     */
    public MomentMenuDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public MomentMenuDialog(MomentDetailEntity momentDetailEntity, Activity activity, boolean isOwner, Callback callback) {
        this(activity, R.style.ActionSheetDialogStyle);
        this.mMomentDetailEntity = momentDetailEntity;
        this.activity = activity;
        this.isOwner = isOwner;
        this.callback = callback;
        initView(activity);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_moment_menu_layout, null);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        view.findViewById(R.id.tv_remove).setOnClickListener(v -> {
            Tracker.onClick(v);
            // The remove and report handlers do not null-check callback, so a sheet showing either
            // entry needs a non-null Callback.
            callback.callBack(1);
            dismiss();
        });
        view.findViewById(R.id.tv_report).setOnClickListener(v -> {
            Tracker.onClick(v);
            callback.callBack(2);
            dismiss();
        });
        view.findViewById(R.id.tv_favorite).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (callback != null) {
                // This passes the flag as it was before the tap, not the toggled value, so the
                // callback decides whether to add or remove. It needs a non-null moment.
                callback.onClickFavorite(mMomentDetailEntity.is_favorite);
            }
            dismiss();
        });

        TextView tvFavorite = view.findViewById(R.id.tv_favorite);
        // A null moment takes the else branch and is labelled as not yet a favorite.
        if (mMomentDetailEntity != null && mMomentDetailEntity.is_favorite) {
            Drawable favoriteDrawable = ResourceUtils.getDrawable(R.drawable.ic_feed_fav_select);
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds must
            // be set first.
            setBounds(favoriteDrawable);
            tvFavorite.setCompoundDrawables(null, favoriteDrawable, null, null);
            tvFavorite.setText("Remove Favorites");
        } else {
            Drawable favoriteDrawable = ResourceUtils.getDrawable(R.drawable.ic_feed_fav);
            setBounds(favoriteDrawable);
            tvFavorite.setCompoundDrawables(null, favoriteDrawable, null, null);
            tvFavorite.setText("Add to Favorites");
        }

        // Ownership decides the four entries in pairs: remove and privacy are the reverse of
        // report and favorite.
        view.findViewById(R.id.tv_remove).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_privacy).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_report).setVisibility(isOwner ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_favorite).setVisibility(isOwner ? View.GONE : View.VISIBLE);

        // Runs after the ownership rules and overrides the favorite entry's visibility for both
        // owners and other users.
        tvFavorite.setVisibility(View.GONE);

        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The sheet takes the full screen width and, through the bottom gravity, sits along
            // the bottom edge.
            lp.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Each non-null drawable is sized to its minimum width and height at the origin; null entries
     * are skipped.
     */
    private void setBounds(Drawable... drawables) {
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
    }


    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface Callback {
        void callBack(int type);

        void onClickFavorite(boolean isFavorite);
    }
}
