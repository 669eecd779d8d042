/*
 * Shows the result of a PK match from one PkInfoEntity. Layout, images and visibility are filled
 * once during construction. A result_status of 1 shows the win layout with the winner's avatar and
 * name; any other value shows the draw art with both hidden. Up to three top senders fill three
 * fixed slots. Optional builder-style setters limit how the dialog can be closed.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.melrinex.phtt.bean.PkInfoEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

import java.util.List;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * All views are bound and filled in the constructor, so the entity must be set before construction
 * and later changes to it are not shown.
 */
public class PkResultDialog extends Dialog {
    private Context context;
    private PkInfoEntity pkInfoEntity;
    private ConstraintLayout lay_root;
    private ImageView lay_f, img_avatar,
            img_top1, img_top2, img_top3;
    private TextView tv_star, tv_name, tv_name_top1, tv_name_top2, tv_name_top3,
            tv_star_top1, tv_star_top2, tv_star_top3;
    private ConstraintLayout lay_top1, lay_top2, lay_top3;
    /**
     * Set only by setCanceled; when true, onBackPressed does nothing.
     */
    private boolean backKeyDisabled;

    public PkResultDialog(Context context, PkInfoEntity pkInfoEntity) {
        this(context, pkInfoEntity, R.style.SelectDialog);
    }

    public PkResultDialog(Context context, PkInfoEntity pkInfoEntity, int style) {
        super(context, style);
        this.context = context;
        this.pkInfoEntity = pkInfoEntity;
        initViews();
    }

    /**
     * updateUI runs before setContentView but after every view is bound, so it can fill them.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_pk_result, null);
        lay_root = view.findViewById(R.id.lay_root);
        lay_f = view.findViewById(R.id.lay_f);
        img_avatar = view.findViewById(R.id.img_avatar);
        tv_star = view.findViewById(R.id.tv_star);
        tv_name = view.findViewById(R.id.tv_name);

        lay_top1 = view.findViewById(R.id.lay_top1);
        lay_top2 = view.findViewById(R.id.lay_top2);
        lay_top3 = view.findViewById(R.id.lay_top3);
        img_top1 = view.findViewById(R.id.img_top1);
        img_top2 = view.findViewById(R.id.img_top2);
        img_top3 = view.findViewById(R.id.img_top3);
        tv_name_top1 = view.findViewById(R.id.tv_name_top1);
        tv_name_top2 = view.findViewById(R.id.tv_name_top2);
        tv_name_top3 = view.findViewById(R.id.tv_name_top3);
        tv_star_top1 = view.findViewById(R.id.tv_star_top1);
        tv_star_top2 = view.findViewById(R.id.tv_star_top2);
        tv_star_top3 = view.findViewById(R.id.tv_star_top3);
        updateUI();
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps integer precision: a 1080 px screen gives 1080*4/5
            // = 864 px, while 1080*(4/5) would give 0.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(params);
        }
    }

    /**
     * A null entity leaves every view as the layout defines it.
     */
    private void updateUI() {
        if (pkInfoEntity == null) return;
        // result_status 1 chooses the win art; every other value, not only one that means a draw,
        // chooses the draw art.
        lay_f.setBackgroundResource(pkInfoEntity.result_status == 1 ? R.drawable.icon_won_pk_avatar : R.drawable.icon_pk_draw_img);
        tv_name.setVisibility(pkInfoEntity.result_status == 1 ? View.VISIBLE : View.GONE);
        img_avatar.setVisibility(pkInfoEntity.result_status == 1 ? View.VISIBLE : View.GONE);
        if (lay_root != null) {
            lay_root.setBackgroundResource(pkInfoEntity.result_status == 1 ? R.drawable.bg_pk_win : R.drawable.bg_pk_draw);
        }
        if (tv_star != null) {
            tv_star.setText(pkInfoEntity.winner_score);
        }
        // The winner avatar, name and profile link are filled only for a win with a non-null
        // winner.
        if (pkInfoEntity.result_status == 1 && pkInfoEntity.winner_user != null) {
            Glide.with(context).load(pkInfoEntity.winner_user.avatar).transform(new CircleCrop()).into(img_avatar);
            tv_name.setText(pkInfoEntity.winner_user.username);
            // The guid is read when clicked; an empty guid makes the tap do nothing.
            img_avatar.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(pkInfoEntity.winner_user.guid))
                    IntentRouter.openOtherProfile(context, pkInfoEntity.winner_user.guid);
            });

        }
        // Only indices 0 to 2 fill slots; further entries are looped over but ignored. A slot
        // whose index is not reached keeps its layout visibility.
        if (pkInfoEntity.sender_top3 != null && pkInfoEntity.sender_top3.size() > 0) {
            for (int i = 0; i < pkInfoEntity.sender_top3.size(); i++) {
                if (i == 0) {
                    PkInfoEntity userEntity = pkInfoEntity.sender_top3.get(0);
                    // A null entry still makes its slot visible but leaves the avatar, name and
                    // score unset.
                    if (userEntity != null) {
                        Glide.with(context).load(userEntity.avatar).transform(new CircleCrop()).into(img_top1);
                        tv_name_top1.setText(userEntity.username);
                        tv_star_top1.setText(DisplayUtils.formatCompactFloat(Double.valueOf(userEntity.score).floatValue()));
                    }
                    // The score is converted to float and formatted compactly by DisplayUtils
                    // before display.
                    lay_top1.setVisibility(View.VISIBLE);
                }
                if (i == 1) {
                    PkInfoEntity userEntity = pkInfoEntity.sender_top3.get(1);
                    if (userEntity != null) {
                        Glide.with(context).load(userEntity.avatar).transform(new CircleCrop()).into(img_top2);
                        tv_name_top2.setText(userEntity.username);
                        tv_star_top2.setText(DisplayUtils.formatCompactFloat(Double.valueOf(userEntity.score).floatValue()));
                    }
                    lay_top2.setVisibility(View.VISIBLE);
                }
                if (i == 2) {
                    PkInfoEntity userEntity = pkInfoEntity.sender_top3.get(2);
                    if (userEntity != null) {
                        Glide.with(context).load(userEntity.avatar).transform(new CircleCrop()).into(img_top3);
                        tv_name_top3.setText(userEntity.username);
                        tv_star_top3.setText(DisplayUtils.formatCompactFloat(Double.valueOf(userEntity.score).floatValue()));
                    }
                    lay_top3.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // INVISIBLE rather than GONE keeps the space of the three slots in the layout when
            // there are no top senders.
            lay_top1.setVisibility(View.INVISIBLE);
            lay_top2.setVisibility(View.INVISIBLE);
            lay_top3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Dismisses when the window is detached, so the dialog does not stay as showing after its
     * window goes away.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    /**
     * When backKeyDisabled is set, the back key is ignored before the default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (backKeyDisabled) return;
        super.onBackPressed();
    }

    /**
     * Whatever the argument, the dialog becomes non-cancelable and the back key is disabled; only
     * closing by a tap outside follows the argument. For example, setCanceled(true) lets a tap
     * outside close it, but back does nothing.
     */
    public PkResultDialog setCanceled(boolean cancel) {
        setCancelable(false);
        setCanceledOnTouchOutside(cancel);
        backKeyDisabled = true;
        return this;
    }

    /**
     * Blocks cancelling and closing by a tap outside but does not set backKeyDisabled.
     */
    public PkResultDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    /**
     * Does nothing if the dialog is already visible.
     */
    public void showDialog() {
        if (!isShowing()) show();
    }
}
