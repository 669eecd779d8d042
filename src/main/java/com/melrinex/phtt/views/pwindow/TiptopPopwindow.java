/*
 * Shows a tip text in an EditText inside a wrap-content PopupWindow below a target, using offsets
 * set by setOff. A long press copies the text to the clipboard and shows a CopyToast. setOff must
 * be called before show for the offsets to apply.
 */
package com.melrinex.phtt.views.pwindow;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.melrinex.phtt.views.dialog.CopyToast;
import com.ganhigh.melrinex.R;

public class TiptopPopwindow {
    private PopupWindow window;

    EditText txt;
    private int xOff = 0, yOff = 0;
    private String tip;


    public TiptopPopwindow(Context context, String tip) {
        window = new PopupWindow(context);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_tip_billbroad, null);
        txt = (EditText) view.findViewById(R.id.tv_content);
        txt.setText(tip);
        // The clipboard manager is fetched once and captured by the long-click lambda.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);


        // Copies the field's current text, including any edits. Returning false leaves the long
        // press unconsumed, so the EditText's own long-press handling still runs.
        txt.setOnLongClickListener(v -> {
            cmb.setText(txt.getText().toString());
            new CopyToast(context).show();
            return false;
        });
        window.setContentView(view);
    }

    public void setOff(int xOff, int yOff) {
        this.xOff = xOff;
        this.yOff = yOff;
    }

    public void show(View target) {
        window.showAsDropDown(target, xOff, yOff);
        window.update();
    }

    public void dismiss() {
        window.dismiss();
    }

    public void setOnListener(PopupWindow.OnDismissListener onDismissListener) {
        window.setOnDismissListener(onDismissListener);
    }
}
