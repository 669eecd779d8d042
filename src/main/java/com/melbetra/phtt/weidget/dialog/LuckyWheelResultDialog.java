/*
 * Shows one player's wheel result: type 1 shows the winner's avatar, name and reward gold with
 * both background images, and type 2 shows the eliminated player's avatar and name with the reward
 * and backgrounds hidden. All content is set once in the constructor through initViews. Back
 * presses and outside taps don't dismiss it, and it spans the full screen width.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melbetra.phtt.entry.UserEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class LuckyWheelResultDialog extends Dialog {
    private Context context;

    private UserEntity entity;
    private int type;
    private int gold;
    private RelativeLayout avatar_lay_win;
    private RelativeLayout avatar_lay_lose;
    private FrescoImageView avatar_img_winner;
    private FrescoImageView avatar_img_lose;
    private TextView reward_gold;
    private TextView tip_tv;
    private TextView username;
    private ImageView bg_img;
    private ImageView bg_img_2;
    //isWinner=1;isLose = 2
    public LuckyWheelResultDialog(Context context, int type, UserEntity entity, int gold) {
        this(context,type, entity,gold, R.style.SelectDialog);
    }

    /**
     * Fields are stored before initViews, which reads them to fill the layout.
     */
    public LuckyWheelResultDialog(Context context, int type, UserEntity entity, int gold, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.type = type;
        this.entity = entity;
        this.gold = gold;
        initViews();
    }

    private void initViews() {
        View inflate = View.inflate(getContext(), R.layout.dialog_wheel_winner_or_failed, null);
        avatar_lay_win = inflate.findViewById(R.id.avatar_lay_win);
        avatar_lay_lose = inflate.findViewById(R.id.avatar_lay_lose);
        avatar_img_winner = inflate.findViewById(R.id.avatar_img_winner);
        avatar_img_lose = inflate.findViewById(R.id.avatar_img_lose);
        username = inflate.findViewById(R.id.username);
        tip_tv = inflate.findViewById(R.id.tip_tv);
        reward_gold = inflate.findViewById(R.id.reward_gold);
        bg_img = inflate.findViewById(R.id.bg_img);
        bg_img_2 = inflate.findViewById(R.id.bg_img_2);

        // With a null entity nothing is filled and the layout keeps its defaults; a type other
        // than 1 or 2 sets only the username.
        if (null != entity) {
            username.setText(entity.username);
            if (type == 1) {
                //winner
                reward_gold.setText(String.valueOf(gold));
                tip_tv.setText("Winner");
                avatar_img_winner.setImageUri(entity.avatar);
                // INVISIBLE keeps the hidden layout's space, so the visible avatar stays in the
                // same place.
                avatar_lay_lose.setVisibility(View.INVISIBLE);
                avatar_lay_win.setVisibility(View.VISIBLE);
                reward_gold.setVisibility(View.VISIBLE);
                bg_img.setVisibility(View.VISIBLE);
                bg_img_2.setVisibility(View.VISIBLE);

            } else if (type == 2) {
                //lose
                reward_gold.setText("");
                tip_tv.setText("is out");
                avatar_img_lose.setImageUri(entity.avatar);
                avatar_lay_lose.setVisibility(View.VISIBLE);
                avatar_lay_win.setVisibility(View.INVISIBLE);
                reward_gold.setVisibility(View.INVISIBLE);
                bg_img.setVisibility(View.INVISIBLE);
                bg_img_2.setVisibility(View.INVISIBLE);
            }
        }

        setContentView(inflate);
        //setCanceled Off Touch
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The window takes the whole screen width.
            lp.width = ScreenUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
        }
    }

    public void showDialog(){
        // Shows only when not already showing and a context was given.
        if (!isShowing() && context != null) {
            show();
        }
    }




}
