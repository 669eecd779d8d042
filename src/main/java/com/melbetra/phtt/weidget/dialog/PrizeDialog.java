/*
 * Shows a prize with its image, its title and, when it has a code, a copy row that puts the code
 * on the clipboard. Tapping the winner image posts a PrizeWinnerEvent on the default EventBus and
 * does not close the dialog. setCanceled and setForceShow change how the dialog can be dismissed.
 * All views are filled once in the constructor, so later changes to the PrizeEntity are not shown.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.PrizeEntity;
import com.melbetra.phtt.event.PrizeWinnerEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class PrizeDialog extends Dialog {
    private PrizeEntity prizeEntity;
    private Context context;
    public DialogClickListener listener;


    public PrizeDialog(Context context, PrizeEntity prizeEntity) {
        this(context, prizeEntity, R.style.SelectDialog);
    }

    /**
     * The entity must be non-null, because initViews reads its img, title and code right away.
     */
    public PrizeDialog(Context context, PrizeEntity prizeEntity, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.prizeEntity = prizeEntity;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_raffle_winner_prize, null);
        view.findViewById(R.id.close_img).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        FrescoImageView prizeImg = view.findViewById(R.id.prize_img);
        prizeImg.setImageUri(prizeEntity.img);

        TextView prizeTv = view.findViewById(R.id.prize_tv);
        prizeTv.setText(prizeEntity.title);

        RelativeLayout copyLay = view.findViewById(R.id.copy_lay);
        TextView codeTv = view.findViewById(R.id.code_tv);
        // The copy row is made visible only for a non-empty code. For a null or empty code, its
        // visibility stays as the layout defines it and no copy listener is attached.
        if (!TextUtils.isEmpty(prizeEntity.code)) {
            copyLay.setVisibility(View.VISIBLE);
            codeTv.setText(prizeEntity.code);

            view.findViewById(R.id.copy_tv).setOnClickListener(v -> {
                Tracker.onClick(v);
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // If the clipboard service is unavailable, the tap does nothing and no toast
                // appears.
                if (clipboardManager != null) {
                    ClipData clipData = ClipData.newPlainText("codeTv", prizeEntity.code);
                    clipboardManager.setPrimaryClip(clipData);
                    new CopyToast(context).show();
                }
            });
        }

        View winnerImg = view.findViewById(R.id.winner_img);
        winnerImg.setOnClickListener(v -> {
            Tracker.onClick(v);
            // The dialog stays open; subscribers to PrizeWinnerEvent decide what happens next.
            EventBus.getDefault().post(new PrizeWinnerEvent(prizeEntity));
        });

        setContentView(view);

        setCanceledOnTouchOutside(false);

        Window window = PrizeDialog.this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a 1080-pixel-wide screen this gives 1080 * 3 / 4 = 810 pixels.
            lp.width = ScreenUtils.getScreenWidth(context) * 3 / 4;
            window.setAttributes(lp);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismiss();
    }


    /**
     * 设置点击对话框外部是否取消
     */
    public PrizeDialog setCanceled(boolean canceled) {
        setCanceledOnTouchOutside(canceled);
        return this;
    }


    /**
     * Turns off both outside-touch and back-key cancelling, so the dialog can then be closed only
     * from the close icon or by a direct dismiss call.
     */
    public PrizeDialog setForceShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        return this;
    }


    public PrizeDialog setListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) show();
    }
}
