/*
 * Shows a brief message screen whose text comes from the ReportTimeEntity stored under the "data"
 * extra. It closes when the content area or close icon is tapped, when back is pressed, or 1500 ms
 * after initViews.
 */
package com.melbetra.phtt.ui.check;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.entry.ReportTimeEntity;
import com.ganhigh.melrinex.R;

public class CoinShowActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    TextView contentTv;

    @Override
    protected int createLayout() {
        return R.layout.dialog_cashout_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A tap anywhere on the root content view closes the screen, so the whole area acts as a
        // dismiss target.
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                onImageClose();
            }
        });
        Intent mIntent = getIntent();
        if (mIntent != null) {
            Bundle bundle = mIntent.getExtras();
            if (bundle != null) {
                ReportTimeEntity data = (ReportTimeEntity) bundle.getSerializable("data");
                if (data != null)
                    contentTv.setText(data.msg);
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                onImageClose();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onImageClose();
    }

    @OnClick(R.id.img_close)
    public void onImageClose() {
        finish();
        // Passing zero for both enter and exit turns off the transition animation for this finish.
        overridePendingTransition(0,0);
    }
}
