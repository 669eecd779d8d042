/*
 * Shows a full-width result dialog for a finished fan lottery, which the user cannot cancel. When
 * a FansLotteryEntity is given, initViews switches the layout to its winner state with the
 * winner's name, avatar and winning slot number. With null, the layout's own default state is
 * shown. sendImMsg builds a custom IM message addressed to the winner and sends it as a private
 * message through the Rong IM client.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.CustomMessage1;
import com.melrinex.phtt.bean.FansLotteryEntity;
import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class FanLotteryResultDialog extends Dialog {
    private Context context;
    private RelativeLayout avatar_lay_lose, avatar_lay_win;
    private FrescoImageView avatar_img_winner, avatar_img_lose;
    private TextView username, reward_gold, tip_tv;
    private int type;
    private int price_type;
    private int gold;
    private ImageView price_img, bg_img, bg_img_2;
    private UserEntity entity;
    FansLotteryEntity won_info;

    public FanLotteryResultDialog(Context context, FansLotteryEntity data) {
        this(context, data, R.style.SelectDialog);
    }

    public FanLotteryResultDialog(Context context, FansLotteryEntity data, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.won_info = data;
        initViews();
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_fans_lottery_winner_or_failed, null);
        avatar_lay_win = view.findViewById(R.id.avatar_lay_win);
        avatar_lay_lose = view.findViewById(R.id.avatar_lay_lose);
        avatar_img_winner = view.findViewById(R.id.avatar_img_winner);
        avatar_img_lose = view.findViewById(R.id.avatar_img_lose);
        price_img = view.findViewById(R.id.img_price);
        username = view.findViewById(R.id.username);
        tip_tv = view.findViewById(R.id.tip_tv);
        reward_gold = view.findViewById(R.id.reward_gold);
        bg_img = view.findViewById(R.id.bg_img);
        bg_img_2 = view.findViewById(R.id.bg_img_2);

        if (won_info != null) {
            username.setText(won_info.win_username);
            // reward_gold shows the winning slot number here, not an amount.
            reward_gold.setText(String.valueOf(won_info.win_slot));
            tip_tv.setText("Winner");
            avatar_img_winner.setImageUri(won_info.win_avatar);
            // Winner state: the loser avatar keeps its space as INVISIBLE, the prize image is
            // removed with GONE, and both backgrounds are shown.
            avatar_lay_lose.setVisibility(View.INVISIBLE);
            avatar_lay_win.setVisibility(View.VISIBLE);
            reward_gold.setVisibility(View.VISIBLE);
            price_img.setVisibility(View.GONE);
            bg_img.setVisibility(View.VISIBLE);
            bg_img_2.setVisibility(View.VISIBLE);
        }
        setContentView(view);
        // Neither the back key nor outside touches can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            int width = DisplayUtils.getScreenWidth(context);
            // Full screen width, unlike the seven eighths used by the creation dialog.
            params.width = width;
            dialogWindow.setAttributes(params);
        }
    }

    private void sendImMsg(String msg) {
        // Needs won_info to be non-null: the winner's id is both the private conversation target
        // and part of the user info attached to the content.
        MessageContent customMessage = CustomMessage1.obtain("999", msg);
        Message mMessage = Message.obtain(won_info.win_user, Conversation.ConversationType.PRIVATE, customMessage);
        customMessage.setUserInfo(new UserInfo(won_info.win_user, won_info.win_username,
                Uri.parse(won_info.win_avatar)));
        // The same text serves as push content and push data. The callback is null, so the send
        // result is not observed here.
        RongIMClient.getInstance().sendMessage(mMessage, "Congratulations!", "Congratulations!", null);
    }

    public void showDialog() {
        // Shows only when the dialog is not yet visible and a context was given.
        if (!isShowing() && context != null) {
            show();
        }
    }
}
