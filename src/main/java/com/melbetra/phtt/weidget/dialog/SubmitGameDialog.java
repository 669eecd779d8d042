/*
 * Collects a game id and a game name, prefilling both fields from values stored by UserUtils. When
 * both fields are non-empty, it passes the trimmed pair to the onTouchListener. The submit
 * button's image reflects whether both stored values existed when the dialog was built. The public
 * constructor builds the views through the themed constructor and then stores the listener, which
 * the submit handler reads only at click time.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.ganhigh.melrinex.R;

public class SubmitGameDialog extends Dialog {
    private Context context;
    private onTouchListener listener;
    private EditText idEdit, nameEdit;
    private TextView titleTv;
    private ImageView btnSubmit;
    private int type;

    /**
     * The listener is assigned after initViews has run; this order works because it is only read
     * inside the submit handler.
     */
    public SubmitGameDialog(Context context, int type, onTouchListener listener) {
        this(context, type, R.style.SelectDialog);
        this.listener = listener;
    }

    private void initViews() {
        View contentView = View.inflate(getContext(), R.layout.dialog_jeepney_game_info, null);
        titleTv = contentView.findViewById(R.id.tv_title);
        idEdit = contentView.findViewById(R.id.edit_game_id);
        nameEdit = contentView.findViewById(R.id.edit_game_name);
        btnSubmit = contentView.findViewById(R.id.btnSubmit);
        // Each stored value is filled in only when it is non-empty; otherwise the layout's own
        // text stays.
        if (!UserUtils.getGameId(context).isEmpty()) {
            idEdit.setText(UserUtils.getGameId(context));
        }
        if (!UserUtils.getGameName(context).isEmpty()) {
            nameEdit.setText(UserUtils.getGameName(context));
        }
        contentView.findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            Tracker.onClick(v);
            // Whitespace-only input counts as empty. On success the dialog stays open, so closing
            // it after submission is left to the listener or the caller.
            if (idEdit.getText().toString().trim().isEmpty() || nameEdit.getText().toString().trim().isEmpty()) {
                ToastUtils.showShort("Game id and Game Name not empty");
                return;
            }
            listener.submit(idEdit.getText().toString().trim(), nameEdit.getText().toString().trim());
        });
        contentView.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        // Chosen once from the stored values, not from the fields, so editing the text does not
        // change the button image.
        if (!UserUtils.getGameId(context).isEmpty() && !UserUtils.getGameName(context).isEmpty()) {
            btnSubmit.setBackgroundResource(R.drawable.icon_confirm_btn);
        } else {
            btnSubmit.setBackgroundResource(R.drawable.btn_submit);
        }
        setContentView(contentView);

        // Only the close image dismisses it from inside; back presses and outside touches do
        // nothing.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // For example, a 1080 px wide screen gives a width of 864 px.
            int width = ScreenUtils.getScreenWidth(context) * 4 / 5;
            lp.width = width;
            dialogWindow.setAttributes(lp);
        }
    }


    /**
     * Overload taking a String that returns this for chaining. It does nothing if the layout has
     * no tv_title view.
     */
    public SubmitGameDialog setTitle(String title) {
        if (null != titleTv) {
            titleTv.setText(title);
        }
        return this;
    }

    public SubmitGameDialog(Context context, int type, int theme) {
        super(context, theme);
        this.type = type;
        this.context = context;
        initViews();
    }

    public interface onTouchListener {
        void submit(String id, String name);
    }

    public void showDialog() {
        if (!isShowing()){
            show();
        }
    }

}
