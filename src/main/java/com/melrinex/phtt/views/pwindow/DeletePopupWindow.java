package com.melrinex.phtt.views.pwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-item menu shown by a long-pressed row: "Delete" runs the DeleteListen and closes the
 * menu; a touch outside closes it.
 */
public class DeletePopupWindow extends PopupWindow {

    public interface DeleteListen {
        void onDelete();
    }

    private DeleteListen deleteListen;

    public DeletePopupWindow(Context context) {
        super(context);
        TextView delete = new TextView(context);
        delete.setText("Delete");
        delete.setTextColor(Color.BLACK);
        delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        delete.setGravity(Gravity.CENTER);
        int padH = dp(context, 20);
        int padV = dp(context, 10);
        delete.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 6));
        delete.setBackground(background);
        delete.setOnClickListener(v -> {
            if (deleteListen != null) {
                deleteListen.onDelete();
            }
            dismiss();
        });
        setContentView(delete);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setDeleteListen(DeleteListen deleteListen) {
        this.deleteListen = deleteListen;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
