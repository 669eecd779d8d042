/*
 * Shows a full-width bottom sheet describing a game session from a BroadCastJoinEntity, with
 * buttons that pass the more, cut and buy actions to an ItemListener. The three-argument
 * constructor chains to the theme constructor, which already runs initView once before entity and
 * listener are set, and then runs initView again. The second inflated view replaces the first as
 * content, and its views are the ones left in the fields. The click lambdas read listener and
 * entity only when tapped, so the nulls during the first pass are not read while the views are
 * built.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class BuyTicketBottomDialog extends Dialog {
    TextView waitTv, achor_name, game_name, price_tv, personal;
    FrescoImageView avatar;
    FrescoImageView game_avatar;
    private Context context;
    private ItemListener listener;
    private BroadCastJoinEntity entity;

    public BuyTicketBottomDialog(Context context, BroadCastJoinEntity entity, ItemListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        initView(context);
    }

    public BuyTicketBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_game_jeepney, null);
        // Tapping "more" only notifies the listener and leaves the sheet shown. The cut and buy
        // buttons below dismiss right after notifying it.
        view.findViewById(R.id.img_more).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.showGameStart();
        });
        achor_name = view.findViewById(R.id.achor_name);
        avatar = view.findViewById(R.id.img_avatar);
        game_avatar = view.findViewById(R.id.game_avatar);
        game_name = view.findViewById(R.id.game_name);
        personal = view.findViewById(R.id.personal_tv);
        price_tv = view.findViewById(R.id.price_tv);
        waitTv = view.findViewById(R.id.waiting_tv);
        view.findViewById(R.id.cut_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.cutTicketClick();
            dismiss();
        });
        view.findViewById(R.id.buy_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            // channel_id is read from entity at tap time, not when the view is built.
            listener.buyTicketClick(entity.channel_id);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(attributes);
            // Gravity.BOTTOM pins the window to the bottom edge of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The views are filled only when the dialog isn't already showing, so a repeated call neither
     * refreshes nor reopens it. For example, diamond_number 50 and waiting_count 3 produce
     * "50/Ticket" and "3 people are waiting...".
     */
    public void showDialog() {
        if (!isShowing()) {
            // The name and avatar are set only when user_info exists. The avatar also needs a
            // non-empty avatar_small; otherwise the previous image stays.
            if (entity.user_info != null) {
                achor_name.setText(entity.user_info.username + "'s profile");
                if (!entity.user_info.avatar_small.isEmpty()) {
                    avatar.setImageUri(entity.user_info.avatar_small);
                }
            }
            game_avatar.setImageUri(entity.cover_image);
            personal.setText(entity.game_intro);
            game_name.setText(entity.game_name);
            price_tv.setText(entity.diamond_number + "/Ticket");
            waitTv.setText(entity.waiting_count + " people are waiting...");
            show();
        }
    }

    /**
     * Callbacks for the three buttons. buyTicketClick receives the entity's channel_id.
     */
    public interface ItemListener {
        void showGameStart();

        void cutTicketClick();

        void buyTicketClick(String channelId);
    }
}
