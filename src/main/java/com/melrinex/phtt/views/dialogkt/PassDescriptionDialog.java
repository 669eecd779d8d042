/*
 * Plain, non-bottom dialog that shows the pass description layout at full screen width and 80% of
 * screen height. Its close image dismisses it.
 */
package com.melrinex.phtt.views.dialogkt;

import android.content.res.Resources;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ganhigh.melrinex.R;

public final class PassDescriptionDialog extends BaseDialogFragment implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.dialog_pass_description;
    }

    @Override
    public int getWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getHeight() {
        // Uses the whole display's metrics rather than the window's, and the cast drops fractions:
        // 1001 px gives 800.
        return (int) (Resources.getSystem().getDisplayMetrics().heightPixels * 0.8);
    }

    @Override
    public void initViews() {
        AppCompatImageView btnSave = getView().findViewById(com.ganhigh.melrinex.R.id.img_close_description);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close image dismisses; a null view is ignored.
        boolean close = (v != null && v.getId()== (R.id.img_close_description));
        if (close) {
            dismiss();
        }
    }
}
