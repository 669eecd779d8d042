/*
 * Shows one "Livecast" page in a ViewPager with a SlidingTabLayout and handles three header icons.
 * The event icon opens the event list, the mlbb icon opens RaffleActivity, and the filter icon
 * opens a gender dialog. The dialog saves the choice to UserPrefs and passes it on to
 * liveCastFragment2 when that field is set.
 */
package com.melrinex.phtt.frame.livecast;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.LiveCastPagerAdapter;
import com.melrinex.phtt.frame.raffle.RaffleActivity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.dialog.SelectLivingGenderBottomDialog;
import com.melrinex.phtt.views.tablayout.SlidingTabLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.MessageService;

public class RoomMainFragment1 extends MessageService {

    @BindView(R.id.tablayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.btn_event)
    ImageView imgBtn;
    @BindView(R.id.filter_img)
    ImageView imgFilter;
    @BindView(R.id.mlbb_img)
    ImageView mlbbImg;
    private LiveCastFragment liveCastFragment;
    /**
     * Only read by the dialog callbacks, which skip it while it is null.
     */
    private LiveCastFragment2 liveCastFragment2;
    private LiveCastPagerAdapter pagerAdapter;
    //Tab数据
    List fragments = new ArrayList<>();
    /**
     * Sized for two tabs, but initViews fills only index 0.
     */
    String tabTitles[] = new String[2];

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_main1;
    }


    @Override
    public void initViews() {
        tabTitles[0] = "Livecast";
        // Keeps one page on each side of the current page alive while it is off screen.
        viewPager.setOffscreenPageLimit(1);
        liveCastFragment = new LiveCastFragment();
        fragments.add(liveCastFragment);

        //配置适配器
        pagerAdapter = new LiveCastPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // All three page callbacks are empty, so page changes trigger nothing here.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //TabLayout加载viewpager
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    @OnClick({R.id.btn_event, R.id.filter_img, R.id.mlbb_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_event://赛事
                Intent intent = new Intent(getContext(), EventListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("LIVE_TYPE", "19");
                startActivity(intent);
                break;
            // Opens the raffle screen without extras, using the base class helper.
            case R.id.mlbb_img:
                openActivity(RaffleActivity.class);
                break;
            case R.id.filter_img:
                new SelectLivingGenderBottomDialog(getContext()).setListener(new SelectLivingGenderBottomDialog.OnSelectGenderListener() {
                    @Override
                    public void click(int gender) {
                        // The gender is stored as a string, for example 1 becomes "1", so it
                        // persists beyond this dialog.
                        UserPrefs.setGenderLiving(getContext(), String.valueOf(gender));
                        if (liveCastFragment2 != null) liveCastFragment2.setRegion(String.valueOf(gender));
                    }

                    @Override
                    public void reset() {
                        // Reset stores "-1" in place of a gender and sends the same value to the
                        // page.
                        UserPrefs.setGenderLiving(getContext(), "-1");
                        if (liveCastFragment2 != null) liveCastFragment2.setRegion("-1");
                    }

                    @Override
                    public void close() {

                    }
                }).showDialog();
                break;
        }
    }
}
