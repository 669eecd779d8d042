package com.melrinex.phtt.frame.vip;

import com.ganhigh.melrinex.R;
import com.melrinex.phtt.base.BaseActivity;

/**
 * Opened from a tapped perk of the VIP details grid, with its index as "pos". The frame goods
 * page, VipFrameFragment, is the perk page this screen hosts.
 */
public class VipMainActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_main;
    }

    @Override
    public void initData() {
        super.initData();
        if (getSupportFragmentManager().findFragmentById(R.id.fl_vip_main) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_vip_main, new VipFrameFragment()).commit();
        }
    }
}
