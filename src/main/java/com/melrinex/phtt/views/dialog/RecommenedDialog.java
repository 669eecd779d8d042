/*
 * Builds a dialog from an avatar-and-username layout as soon as it is constructed, and sizes its
 * window to four fifths of the screen width. It closes from the close button or from a touch
 * outside. showDialog shows it only when it is not already on screen, and setListener stores a
 * click callback and returns the dialog for chaining.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.bean.InviteBoxEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class RecommenedDialog extends Dialog {

    private  ImageView img_avatar;
    private TextView username;
    public RecommenedDialog.InviteClickItem listener;

    private Context context;

    /**
     * Delegates to the themed constructor, so the SelectDialog style is applied before the views
     * are built.
     */
    public RecommenedDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    private void initViews(){
        View view = View.inflate(getContext(), R.layout.dialog_recommended, null);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        img_avatar = view.findViewById(R.id.img_avatar);
        username = view.findViewById(R.id.username);
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Multiplying before dividing keeps precision: a 1079-pixel screen gives 1079*4/5 =
            // 863, whereas dividing first would give 215*4 = 860.
            params.width = DisplayUtils.getScreenWidth(context) * 4 / 5;
            window.setAttributes(params);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }


    public interface InviteClickItem{
        void click(InviteBoxEntity entity);
    }

    public RecommenedDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Must be assigned before initViews runs, because initViews reads this field to compute
        // the window width.
        this.context = context;
        initViews();

    }

    public RecommenedDialog setListener(RecommenedDialog.InviteClickItem listener) {
        this.listener = listener;
        return this;
    }

}
