/*
 * Shows a fixed success layout, which ApplyReViewActivity opens after a successful submission.
 */
package com.melbetra.phtt.ui.me.idol;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class ApplySuccessActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_success;
    }
}
