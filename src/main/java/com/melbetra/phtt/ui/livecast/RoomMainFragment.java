package com.melbetra.phtt.ui.livecast;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseFragment;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Every member throws when used: createLayout throws AbstractMethodError and onClick throws a null
 * pointer exception.
 */
public class RoomMainFragment extends BaseFragment {
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.filter_img)
    ImageView imgFilter;
    @BindView(R.id.btn_event)
    ImageView imgBtn;

    @Override
    protected int createLayout() {
        throw new AbstractMethodError();
    }

    @OnClick({R.id.filter_img, R.id.btn_event})
    public void onClick(View v) {
        throw null;
    }
}
