/*
 * Shows a centered dialog with an optional top image, an optional content line and one or two
 * buttons. It is built in the constructor and then customised with chained setters before
 * showDialog. Left and right taps notify the OnItemClickListener and then always dismiss, while
 * the close icon dismisses without notifying. Outside taps and back presses are ignored.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrinex.phtt.utils.DisplayUtils;
import com.ganhigh.melrinex.R;

public class TournamentFinalWonDialog extends Dialog {
    private TextView tv_right;
    private TextView tv_left;
    private TextView tv_content;
    private ImageView img_top;

    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void clickLeft();

        void clickRight();
    }

    public TournamentFinalWonDialog setListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TournamentFinalWonDialog(Context context) {
        this(context, R.style.SelectDialog);
    }

    public TournamentFinalWonDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_tournament_won, null);
        view.findViewById(R.id.img_close).setOnClickListener(v -> dismiss());

        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_content = view.findViewById(R.id.tv_content);
        img_top = view.findViewById(R.id.img_top);

        tv_left.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickLeft();
            }
            // Dismiss runs even when no listener is set, so the button always closes the dialog.
            dismiss();

        });
        tv_right.setOnClickListener(v -> {
            if (listener != null) {
                listener.clickRight();
            }
            dismiss();

        });
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = this.getWindow();
        if (window != null) {
            android.view.WindowManager.LayoutParams wl = window.getAttributes();
            // Multiplication happens before integer division, so a 1080-pixel screen gives 1080 *
            // 3 / 4 = 810 pixels.
            wl.width = DisplayUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(wl);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }

    public TournamentFinalWonDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }

    public TournamentFinalWonDialog setLeftTitle(String title) {
        if (tv_left != null) {
            tv_left.setText(title);
        }
        return this;
    }

    public TournamentFinalWonDialog setRightTitle(String title) {
        if (tv_right != null) {
            tv_right.setText(title);
        }
        return this;
    }

    public TournamentFinalWonDialog setContentTitle(String title) {
        // A null or empty title changes nothing. This setter only ever makes the content line
        // visible and never hides it.
        if (tv_content != null && title != null && !title.isEmpty()) {
            tv_content.setText(title);
            tv_content.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TournamentFinalWonDialog setTopImg(int img) {
        if (img_top != null) {
            // The drawable is set as the view's background rather than its image source, and the
            // view is then made visible.
            img_top.setBackgroundResource(img);
            img_top.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TournamentFinalWonDialog setSignalBtn(boolean isSingnal) {
        // Passing true removes the left button so only the right one remains. Passing false leaves
        // visibility untouched and does not bring back a removed button.
        if (tv_left != null && isSingnal) {
            tv_left.setVisibility(View.GONE);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

}
