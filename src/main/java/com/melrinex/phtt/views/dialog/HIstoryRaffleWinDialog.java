/*
 * Shows a centred dialog at 90% of screen width for one PrizeEntity: its times count, its image, a
 * "title * times" label, and a tip view visible only for type "6". Everything is bound once in the
 * constructor, so showing a different prize needs a new instance.
 */
package com.melrinex.phtt.views.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.PrizeEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class HIstoryRaffleWinDialog extends Dialog {
    private BaseActivity context;
    private PrizeEntity entity;

    public HIstoryRaffleWinDialog(BaseActivity context, PrizeEntity entity) {
        super(context, R.style.SelectDialog);
        this.context = context;
        this.entity = entity;
        initView(context);
    }

    @SuppressLint("DefaultLocale")
    private void initView(BaseActivity context) {
        View view = View.inflate(context, R.layout.dialog_room_rafflle_won, null);
        TextView tv_point = view.findViewById(R.id.tv_point);
        // entity must be non-null, since every field is read here during construction.
        tv_point.setText(String.valueOf(entity.times));
        FrescoImageView imageView = view.findViewById(R.id.img_win);
        imageView.setImageUri(entity.img);
        TextView prize_name = view.findViewById(R.id.prize_name);
        // For example, a title of "Coin" with times 3 gives "Coin * 3"; %d needs times to be an
        // integer type or format throws.
        prize_name.setText(String.format("%s * %d", entity.title, entity.times));
        // A null or empty type, or any type other than "6", hides tip_tp; the isEmpty check keeps
        // equals from being called on null.
        if (!TextUtils.isEmpty(entity.type)) {
            if (entity.type.equals("6")) {
                view.findViewById(R.id.tip_tp).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.tip_tp).setVisibility(View.GONE);
            }
        } else {
            view.findViewById(R.id.tip_tp).setVisibility(View.GONE);
        }
        view.findViewById(R.id.got_tv).setOnClickListener(v -> dismiss());
        setContentView(view);
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1000 px wide screen gives a dialog width of 900 px.
            lp.width = (DisplayUtils.getScreenWidth(context) * 9) / 10;
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.CENTER);
        }
    }


    public void showDialog() {
        // context is assigned in the constructor, so this check stops show only if a null activity
        // was passed in.
        if (!isShowing() && context != null) {
            show();
        }
    }

    public interface ItemListener {
        void click(UserSimpleEntity entity);
    }
}
