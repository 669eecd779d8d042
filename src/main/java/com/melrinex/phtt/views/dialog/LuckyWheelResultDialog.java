/*
 * Shows a full-width result dialog for one lucky-wheel round, built once at construction from the
 * given user, outcome type, prize kind and gold amount. The short constructor hands off to the
 * themed one, which stores every value and only then calls initViews, because initViews reads them
 * all to choose between the winner and the loser layout. Back press and outside taps are both
 * turned off, and showDialog shows the dialog only when it is not already showing.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.UserEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class LuckyWheelResultDialog extends Dialog {

    private RelativeLayout avatar_lay_win;
    private RelativeLayout avatar_lay_lose;

    private FrescoImageView avatar_img_winner;
    private FrescoImageView avatar_img_lose;
    private ImageView price_img;
    private TextView username;
    private TextView tip_tv;
    private TextView reward_gold;

    private Context context;

    private int type;
    private int price_type;
    private int gold;
    private ImageView bg_img;
    private ImageView bg_img_2;

    private UserEntity entity;


    /**
     * Uses R.style.SelectDialog as the theme and forwards all other arguments unchanged.
     */
    public LuckyWheelResultDialog(Context context, int price_type,int type, UserEntity entity,int gold) {
        this(context,price_type, type,entity,gold, R.style.SelectDialog);
    }


    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_wheel_winner_or_failed, null);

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
        // With a null entity, no text and no visibility is set, so every view keeps the state the
        // layout XML gives it.
        if (entity != null) {
            username.setText(entity.username);
            // Type 1 is the winner case: it shows the gold amount, the prize icon and both
            // background images. Type 2 hides all of them and uses the loser avatar frame. Any
            // other type sets only the username.
            if (type == 1) {
                reward_gold.setText(String.valueOf(gold));
                tip_tv.setText("Winner");
                avatar_img_winner.setImageUri(entity.avatar);
                avatar_lay_lose.setVisibility(View.INVISIBLE);
                avatar_lay_win.setVisibility(View.VISIBLE);
                reward_gold.setVisibility(View.VISIBLE);
                price_img.setVisibility(View.VISIBLE);
                // A price_type of 2 selects the diamond icon. Any other value, including 0,
                // selects the star icon.
                price_img.setBackgroundResource(price_type==2? R.drawable.ic_diamond : R.drawable.icon_big_star);
                bg_img.setVisibility(View.VISIBLE);
                bg_img_2.setVisibility(View.VISIBLE);
            } else if (type ==2){
                // This mirrors the winner branch: each view the winner branch shows is hidden here
                // with INVISIBLE, so the layout keeps its size.
                reward_gold.setText("");
                tip_tv.setText("is out");
                avatar_img_lose.setImageUri(entity.avatar);
                avatar_lay_lose.setVisibility(View.VISIBLE);
                avatar_lay_win.setVisibility(View.INVISIBLE);
                reward_gold.setVisibility(View.INVISIBLE);
                price_img.setVisibility(View.INVISIBLE);
                bg_img.setVisibility(View.INVISIBLE);
                bg_img_2.setVisibility(View.INVISIBLE);
            }

        }
        setContentView(view);
        // Neither back press nor a tap outside closes this dialog, and no close button is wired in
        // this class, so the caller has to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width becomes the full screen width in pixels, and the height stays as the theme
            // sets it.
            params.width = DisplayUtils.getScreenWidth(context);
            window.setAttributes(params);
        }
    }

    public void showDialog() {
        // context is set once in the constructor. The isShowing check stops a second show while
        // the dialog is already visible.
        if (!isShowing() && context != null) {
            show();
        }
    }

    /**
     * The fields must be assigned before initViews runs, because it reads type, price_type, gold,
     * entity and context.
     */
    public LuckyWheelResultDialog(Context context, int price_type, int type, UserEntity entity, int gold,int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.price_type=price_type;
        this.type = type;
        this.entity = entity;
        this.gold =gold;
        initViews();
    }
}
