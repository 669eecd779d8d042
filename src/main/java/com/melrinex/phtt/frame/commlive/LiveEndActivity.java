/*
 * Shows a finished live room's audience count and duration, both read as strings from the intent
 * extras into two bound text views.
 */
package com.melrinex.phtt.frame.commlive;

import android.os.BaseBundle;
import android.widget.TextView;

import butterknife.BindView;

import com.melrinex.phtt.base.BaseActivity;
import com.ganhigh.melrinex.R;

public class LiveEndActivity extends BaseActivity{

    @BindView(R.id.tv_audience_count)
    TextView viewersTv;
    @BindView(R.id.tv_duration)
    TextView timeTv;
    @Override
    public void initData() {
        // Without extras the texts keep their layout values; a missing key yields null, which
        // setText shows as empty text.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String viewers = bundle.getString("audience_count");
            String time = bundle.getString("duration");
            timeTv.setText(time);
            viewersTv.setText(viewers);
        }
    }

    /**
     * No listeners are needed, since the screen only displays values.
     */
    @Override
    public void setListeners() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_end;
    }
}
