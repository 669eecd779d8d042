/*
 * Bottom-sheet dialog that shows the room level rules at full screen width and 80% of screen
 * height. Its close button dismisses it.
 */
package com.melrinex.phtt.views.dialogkt;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import com.ganhigh.melrinex.R;

public final class RoomLevelRuleDialog extends BaseBottomDialogFragment<Object> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_room_level_rule;
    }

    @Override
    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHeight() {
        // Derived from the full display height: 2400 px gives 1920.
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.8);
    }

    @Override
    public void initViews() {
        // Looked up as a plain ImageView; the dialog itself handles the click.
        ImageView btnRuleClose = getView().findViewById(com.ganhigh.melrinex.R.id.btn_rule_close);
        btnRuleClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean ruleClose = (v != null && v.getId()== (R.id.btn_rule_close));
        if (ruleClose) {
            dismiss();
        }
    }
}
