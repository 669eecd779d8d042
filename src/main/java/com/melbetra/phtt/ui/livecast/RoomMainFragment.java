/*
 * Handles the two header taps of the room screen by switching on the tapped view's id. Its views
 * come from fragment_room_main and are bound by RoomMainFragment_ViewBinding.
 */
package com.melbetra.phtt.ui.livecast;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.weidget.dialog.SelectGenderBottomDialog;
import com.ganhigh.melrinex.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The room tabs' layout and pager, with an event button that opens the event list and a filter
 * button that opens the gender filter.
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
        return R.layout.fragment_room_main;
    }

    @OnClick({R.id.filter_img, R.id.btn_event})
    public void onClick(View v) {
        // Both bound views share this handler, so adding a clickable view needs both its id in
        // @OnClick and a case here.
        switch (v.getId()) {
            // Type 1 and LIVE_TYPE "19" are the extras EventListActivity gets from this screen,
            // while the manager screen sends type 2 with the room attached.
            case R.id.btn_event://赛事
                Intent intent = new Intent(getContext(), EventListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;
            case R.id.filter_img:
                new SelectGenderBottomDialog(getContext()).setListener(new SelectGenderBottomDialog.OnSelectGenderListener() {
                    @Override
                    public void click(int gender) {
                    }

                    @Override
                    public void close() {

                    }
                }).showDialog();
                break;
        }
    }
}
