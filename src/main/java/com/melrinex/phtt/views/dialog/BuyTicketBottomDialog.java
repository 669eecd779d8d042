/*
 * Shows a full-width sheet anchored to the bottom that offers a game ticket, filled from a
 * BroadCastJoinEntity, and reports taps to an ItemListener. initView inflates the layout, keeps
 * references to the text and image views and wires three buttons. showDialog copies the entity's
 * anchor, game, price and queue data into those views just before showing. The buy and cut actions
 * dismiss the sheet after calling the listener, while the more button only notifies it.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrinex.phtt.bean.BroadCastJoinEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

//购票 买票
public class BuyTicketBottomDialog extends Dialog {
    private Context context;
    private ItemListener listener;
    private BroadCastJoinEntity entity;
    FrescoImageView avatar, game_avatar;
    TextView waitTv, personal, achor_name, price_tv, game_name;

    /**
     * The theme constructor has already run initView once; entity and listener are set before the
     * second initView, whose views and handlers replace the first. The click lambdas read the
     * fields at tap time.
     */
    public BuyTicketBottomDialog(@NonNull Context context, BroadCastJoinEntity entity, ItemListener listener) {
        this(context, R.style.ActionSheetDialogStyle);
        this.context = context;
        this.entity = entity;
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_game_jeepney, null);
        // Notifies the listener without dismissing, so the sheet stays open.
        view.findViewById(R.id.img_more).setOnClickListener(v -> {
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
            listener.cutTicketClick();
            dismiss();
        });
        // Passes the entity's channel_id as the code, then dismisses.
        view.findViewById(R.id.buy_tv).setOnClickListener(v -> {
            listener.buyTicketClick(entity.channel_id);
            dismiss();
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DisplayUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            // Full screen width plus bottom gravity anchor the sheet to the lower edge of the
            // screen.
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Refreshes the views only when the dialog is not already showing, so a call while visible
     * changes nothing. entity must be non-null; a null user_info skips the name and avatar, and an
     * empty avatar_small leaves the avatar as it was. Example: diamond_number 50 and waiting_count
     * 3 show "50/Ticket" and "3 people are waiting...".
     */
    public void showDialog() {
        if (!isShowing()) {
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
     * Leaves entity and listener unset; the three-argument constructor fills them in after this
     * runs.
     */
    public BuyTicketBottomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView(context);
    }

    /**
     * Callbacks for the sheet's buttons; buyTicketClick receives the entity's channel_id.
     */
    public interface ItemListener {
        void cutTicketClick();

        void buyTicketClick(String code);

        void showGameStart();
    }
}
