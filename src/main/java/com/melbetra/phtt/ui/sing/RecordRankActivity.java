/*
 * Activity that only supplies activity_record_rank as its layout; everything else is inherited
 * from BaseActivity.
 */
package com.melbetra.phtt.ui.sing;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class RecordRankActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_rank;
    }
}
