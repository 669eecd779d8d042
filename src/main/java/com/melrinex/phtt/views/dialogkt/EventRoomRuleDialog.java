/*
 * Bottom-sheet dialog that shows the event rules layout at full screen width and 80% of screen
 * height. Tapping the close image dismisses it.
 */
package com.melrinex.phtt.views.dialogkt;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ganhigh.melrinex.R;

public final class EventRoomRuleDialog extends BaseBottomDialogFragment<Object> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_event_rules;
    }

    @Override
    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHeight() {
        // Height is a fraction of the whole display, and the int cast drops the fraction: a 2000
        // px tall display gives 1600.
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.8);
    }

    @Override
    public void initViews() {
        AppCompatImageView btnClose = getView().findViewById(com.ganhigh.melrinex.R.id.img_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view or any other id does nothing.
        boolean close = (v != null && v.getId() == (R.id.img_close));
        if (close) {
            dismiss();
        }
    }
}
