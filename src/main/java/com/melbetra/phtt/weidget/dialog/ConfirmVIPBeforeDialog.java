/*
 * Confirmation dialog that shows the pass count from entity.cutin_line_need_num, one ticket, and a
 * diamond total built from the entity's price strings. Confirm calls the listener's submit and
 * then dismisses; close only dismisses. updateNeedNum later rewrites the count labels and
 * recomputes the total for a new count.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.BroadCastJoinEntity;
import com.melbetra.phtt.utils.ScreenUtils;
import com.ganhigh.melrinex.R;

public class ConfirmVIPBeforeDialog extends Dialog {
    private TextView num_tv;
    private TextView num_vip_tv;
    private TextView price_tv;
    private TextView num_ticket_tv;
    private Context context;
    BroadCastJoinEntity entity;
    private onTouchListener listener;

    /**
     * Only this constructor sets the listener, and it does so after initViews has run. The confirm
     * handler reads the field when clicked, not during setup.
     */
    public ConfirmVIPBeforeDialog(Context context, BroadCastJoinEntity entity, onTouchListener listener) {
        this(context, entity, R.style.SelectDialog);
        this.listener = listener;
    }

    public ConfirmVIPBeforeDialog(Context context, BroadCastJoinEntity entity, int theme) {
        super(context, theme);
        this.context = context;
        this.entity = entity;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.dialog_confirm_vip_before, null);
        num_tv = view.findViewById(R.id.num_tv);
        num_vip_tv = view.findViewById(R.id.num_vip_tv);
        price_tv = view.findViewById(R.id.price_tv);
        num_ticket_tv = view.findViewById(R.id.num_ticket_tv);
        num_tv.setText(String.format("x%s", String.valueOf(entity.cutin_line_need_num)));
        num_vip_tv.setText(String.format("VIP Pass x %s + Ticket x 1", String.valueOf(entity.cutin_line_need_num)));
        num_ticket_tv.setText(String.format("x%s", "1"));
        // The total is cutin_line_need_num × cutin_diamond_number + diamond_number, so 3 × "20" +
        // "50" = 110. If either string is null, the price view keeps its layout text. A
        // non-numeric string is logged and also leaves it unchanged.
        if (entity.cutin_diamond_number != null && entity.diamond_number != null) {
            try {
                price_tv.setText(String.valueOf(entity.cutin_line_need_num * Integer.valueOf(entity.cutin_diamond_number) + Integer.valueOf(entity.diamond_number)));
            } catch (NumberFormatException ex) {
                LogUtils.e(ex);
            }
        }

        view.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
            Tracker.onClick(v);
            listener.submit();
            dismiss();
        });
        view.findViewById(R.id.img_close).setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
        });
        setContentView(view);
        Window window = getWindow();
        if (window != null) {

            // The width is four fifths of the screen width, so 1080 px gives 864 px. The height is
            // left as the theme sets it.
            ViewGroup.LayoutParams param = window.getAttributes();
            int h = ScreenUtils.getScreenWidth(context);
            int m = 4 * h / 5;
            param.width = m;
            window.setAttributes((WindowManager.LayoutParams) param);
        }
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Recomputes the total with needNum in place of the entity's count, so needNum 4 with "20" and
     * "50" gives 130. If parsing fails, the previous total stays on screen.
     */
    public void updateNeedNum(int needNum) {
        num_tv.setText(String.format("x%s", String.valueOf(needNum)));
        num_vip_tv.setText(String.format("VIP Pass * %s", String.valueOf(needNum)));
        if (entity != null && entity.cutin_diamond_number != null && entity.diamond_number != null) {
            try {
                price_tv.setText(String.valueOf(needNum * Integer.valueOf(entity.cutin_diamond_number) + Integer.valueOf(entity.diamond_number)));
            } catch (NumberFormatException ex) {

            }
        }
    }

    /**
     * Callback for the confirm button, invoked just before the dialog dismisses.
     */
    public interface onTouchListener {
        void submit();
    }
}
