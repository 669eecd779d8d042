/*
 * A dialog that collects a game id and game name, prefilled from values saved in UserPrefs, and
 * passes the trimmed pair to an onTouchListener when submit is pressed with both fields filled.
 * The themed constructor builds the whole view tree, so the listener given to the public
 * constructor is stored only after initViews has run. This works because the listener is read only
 * inside the submit click handler. Back presses and outside touches do not close it; the close
 * icon or the caller's dismiss does.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class SubmitGameDialog extends Dialog {
    private TextView titleTv;
    private ImageView btnSubmit;
    private EditText idEdit;
    private EditText nameEdit;
    private int type;
    private onTouchListener listener;
    private Context context;

    /**
     * 弹框监听事件
     *
     */
    public interface onTouchListener {
        public void submit(String id, String name);
    }

    public SubmitGameDialog(Context context, int type, onTouchListener listener) {
        this(context, type, R.style.SelectDialog);
        this.listener = listener;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        View layout = View.inflate(getContext(), R.layout.dialog_jeepney_game_info, null);
        titleTv = layout.findViewById(R.id.tv_title);
        idEdit = layout.findViewById(R.id.edit_game_id);
        nameEdit = layout.findViewById(R.id.edit_game_name);
        btnSubmit = layout.findViewById(R.id.btnSubmit);

        if (!UserPrefs.getGameId(context).isEmpty()) {
            idEdit.setText(UserPrefs.getGameId(context));
        }
        if (!UserPrefs.getGameName(context).isEmpty()) {
            nameEdit.setText(UserPrefs.getGameName(context));
        }

        layout.findViewById(R.id.btnSubmit)
                .setOnClickListener(v -> {
                    // Both fields are checked after trimming, so input made only of spaces is
                    // rejected. On success the dialog stays open, and closing it is up to the
                    // caller.
                    if (idEdit.getText().toString().trim().isEmpty() || nameEdit.getText().toString().trim().isEmpty()) {
                        ToastUtils.showShort("Game id and Game Name not empty");
                        return;
                    }
                    listener.submit(idEdit.getText().toString().trim(), nameEdit.getText().toString().trim());
                });

        layout.findViewById(R.id.img_close)
                .setOnClickListener(v -> dismiss());

        // The confirm artwork is used only when both a game id and a game name are already saved;
        // otherwise the plain submit background is shown.
        if (!UserPrefs.getGameId(context).isEmpty() && !UserPrefs.getGameName(context).isEmpty()) {
            btnSubmit.setBackgroundResource(R.drawable.icon_confirm_btn);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_submit);
        }

        setContentView(layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        //获得window窗口的属性
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            //设置窗口宽度为屏幕宽度的4/5
            int width = DisplayUtils.getScreenWidth(context);
            // Multiplying before dividing keeps the integer result close: a 1080-pixel-wide screen
            // gives 4320 / 5 = 864 pixels.
            wl.width = width * 4 / 5;
            window.setAttributes(wl);//设置生效
        }
    }

    public SubmitGameDialog setTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public SubmitGameDialog(Context context, int type, int theme) {
        super(context, theme);
        this.type = type;
        // context must be set before initViews runs, because initViews reads the saved game id and
        // name through it.
        this.context = context;
        initViews();
    }
}
