/*
 * Bottom-sheet dialog that shows the recruiting layout at full screen width and 70% of screen
 * height. Its save button only dismisses it; this code takes no other action on that tap.
 */
package com.melrinex.phtt.views.dialogkt;

import android.content.res.Resources;
import android.view.View;

import com.melrinex.phtt.views.BoldArTextView;
import com.ganhigh.melrinex.R;

public final class FamilyRecruitingDialog extends BaseBottomDialogFragment<Object> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_union_recruiting;
    }

    @Override
    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHeight() {
        // 70% of the display height, truncated by the cast: a 2000 px display gives 1400.
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.7);
    }

    @Override
    public void initViews() {
        BoldArTextView btnSave = getView().findViewById(com.ganhigh.melrinex.R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view or any other id is ignored.
        boolean save = (v != null && v.getId()== (R.id.btn_save));
        if (save) {
            dismiss();
        }
    }
}
