/*
 * Hosts four ranking pages (wealth, stars, rooms, intimacy) in a ViewPager and keeps three
 * controls in step: the category radio group, the pager page and the period tabs. Both a radio
 * check and a page swipe go through the radio listener. That listener records tabType, moves the
 * pager and posts a CycleEvent(period, tabType) on EventBus. IntimacyFragment, for example,
 * reloads when the event's type matches its own and it is visible. A period tab click changes
 * period and posts the same event for the current tabType. UpTimeEvents from the fragments supply
 * the text that the notice icon shows in RankTipDialog. The activity is registered on EventBus
 * from initViews until onDestroy.
 */
package com.melbetra.phtt.ui.rank;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.adapter.TabPagerAdapter;
import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.base.BaseFragment;
import com.melbetra.phtt.event.UpTimeEvent;
import com.melbetra.phtt.event.CycleEvent;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.dialog.RankTipDialog;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RankMainActivity extends BaseActivity {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.room_tv)
    BoldRadioButton roomButton;
    @BindView(R.id.star_tv)
    BoldRadioButton starButton;
    @BindView(R.id.wealth_tv)
    BoldRadioButton wealthButton;
    @BindView(R.id.intimacy_tv)
    BoldRadioButton intimacyButton;
    @BindView(R.id.daily_tv)
    TextView dailyTv;
    @BindView(R.id.weekly_tv)
    TextView weekTv;
    @BindView(R.id.monthly_tv)
    TextView monthTv;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.bg_img)
    FrescoImageView bgImg;
    /**
     * Shared by all four pages. It starts as "daily" to match dailyTv, which is selected at start.
     * Each fragment receives it at creation, and every CycleEvent carries it.
     */
    private String period = "daily";
    /**
     * The type strings posted are "wealth", "stars", "lives" for the rooms page, and "intimacy".
     * It starts as "wealth" because page 0 shows first.
     */
    private String tabType = "wealth";
    /**
     * Stays empty until a fragment posts an UpTimeEvent. After that it holds the most recent one.
     */
    private String noticeText = "";
    /**
     * The first visit to each tab sends a CycleEvent only if the period is no longer "daily",
     * because that fragment's lazyLoad requests its creation-time "daily" period.
     */
    private boolean roomFirstVisit = true;
    private boolean starsFirstVisit = true;
    private boolean intimacyFirstVisit = true;
    @BindView(R.id.notice_img)
    ImageView noticeImg;

    /**
     * Each fragment gets its own Bundle, with the period under "flag", the key that
     * IntimacyFragment.initViews reads.
     */
    private Bundle newFragmentArgs(String period) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", period);
        return bundle;
    }


    @Override
    protected int createLayout() {
        return R.layout.activity_rank;
    }

    @Override
    public void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19. Older versions keep the default status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        // Registration happens before the fragments are created below, so their first UpTimeEvent
        // is not missed.
        EventBus.getDefault().register(this);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
            roomButton.setSelected(false);
            starButton.setSelected(false);
            wealthButton.setSelected(false);
            intimacyButton.setSelected(false);
            // Page indices follow the order of tabFragments below: wealth 0, stars 1, rooms 2,
            // intimacy 3. This switch and onPageSelected must change together.
            switch (checkedId) {
                case R.id.room_tv:
                    roomButton.setSelected(true);
                    tabType = "lives";
                    // When this switch is reached from a swipe, the pager is already on this page.
                    // ViewPager then dispatches no second onPageSelected, so the two listeners do
                    // not loop.
                    viewPager.setCurrentItem(2);
                    // Example: on the first visit with period "daily", no event is sent and the
                    // fragment's own lazy load fetches daily. If the user picked "weekly" earlier,
                    // the event is posted so the page loads weekly instead.
                    if (!roomFirstVisit || !"daily".equals(period)) {
                        EventBus.getDefault().post(new CycleEvent(period, tabType));
                    }
                    // Cleared after the first check whether or not an event was sent, so later
                    // checks always post.
                    roomFirstVisit = false;
                    break;
                case R.id.star_tv:
                    starButton.setSelected(true);
                    tabType = "stars";
                    viewPager.setCurrentItem(1);
                    if (!starsFirstVisit || !"daily".equals(period)) {
                        EventBus.getDefault().post(new CycleEvent(period, tabType));
                    }
                    starsFirstVisit = false;
                    break;
                case R.id.wealth_tv:
                    wealthButton.setSelected(true);
                    tabType = "wealth";
                    viewPager.setCurrentItem(0);
                    // The wealth page is shown at start, so selecting it later is never a first
                    // visit and always sends the event.
                    EventBus.getDefault().post(new CycleEvent(period, tabType));
                    break;
                case R.id.intimacy_tv:
                    intimacyButton.setSelected(true);
                    tabType = "intimacy";
                    viewPager.setCurrentItem(3);
                    if (!intimacyFirstVisit || !"daily".equals(period)) {
                        EventBus.getDefault().post(new CycleEvent(period, tabType));
                    }
                    intimacyFirstVisit = false;
                    break;
            }
        });


        // The order in which pages are added fixes the page indices used by both listeners.
        tabFragments = new ArrayList<>();
        wealthFragment = new WealthFragment();
        // Each fragment receives the period as it is at this point, which is always "daily".
        wealthFragment.setArguments(newFragmentArgs(period));
        tabFragments.add(wealthFragment);
        starsFragment = new StarsFragment();
        starsFragment.setArguments(newFragmentArgs(period));
        tabFragments.add(starsFragment);
        roomsFragment = new RoomsFragment();
        roomsFragment.setArguments(newFragmentArgs(period));
        tabFragments.add(roomsFragment);
        intimacyFragment = new IntimacyFragment();
        intimacyFragment.setArguments(newFragmentArgs(period));
        tabFragments.add(intimacyFragment);
        // A limit of 4 covers the three pages other than the current one, so all four fragments
        // stay alive while the user swipes.
        viewPager.setOffscreenPageLimit(4);
        //添加页面改变事件监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int pos) {
                // A swipe checks the matching radio button. RadioGroup.check ignores an id that is
                // already checked, so a tap that moved the pager does not post twice.
                switch (pos) {
                    case 0:
                        // Checking the radio button runs the listener above, so a swipe also
                        // updates tabType and posts a refresh.
                        radioGroup.check(R.id.wealth_tv);
                        // The background changes only here. A tap on the stars button sets page 1,
                        // which arrives here as position 1 and sets the stars background.
                        bgImg.setImageUrilocal(R.drawable.bg_rank_wealth);
                        break;
                    case 1:
                        radioGroup.check(R.id.star_tv);
                        bgImg.setImageUrilocal(R.drawable.bg_rank_star1);
                        break;
                    case 2:
                        radioGroup.check(R.id.room_tv);
                        bgImg.setImageUrilocal(R.drawable.bg_rank_rooms);
                        break;
                    case 3:
                        radioGroup.check(R.id.intimacy_tv);
                        bgImg.setImageUrilocal(R.drawable.bg_rank_intimacy);
                        break;
                }
            }
        });
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabFragments));
        // Matches the initial period "daily". No event is posted, because each fragment already
        // starts with daily.
        dailyTv.setSelected(true);
    }

    @OnClick({R.id.daily_tv, R.id.weekly_tv, R.id.monthly_tv})
    public void onTabTagsClick(View v) {
        // Clearing all three first keeps one tab selected. Each case then records the period and
        // posts for the current tabType. For example, tapping "monthly" on the stars page posts
        // ("monthly", "stars").
        dailyTv.setSelected(false);
        weekTv.setSelected(false);
        monthTv.setSelected(false);
        switch (v.getId()) {
            case R.id.daily_tv:
                dailyTv.setSelected(true);
                period = "daily";
                EventBus.getDefault().post(new CycleEvent(period, tabType));
                break;
            case R.id.weekly_tv:
                weekTv.setSelected(true);
                period = "weekly";
                EventBus.getDefault().post(new CycleEvent(period, tabType));
                break;
            case R.id.monthly_tv:
                monthTv.setSelected(true);
                period = "monthly";
                EventBus.getDefault().post(new CycleEvent(period, tabType));
                break;
        }
    }


    private WealthFragment wealthFragment;
    private StarsFragment starsFragment;
    private RoomsFragment roomsFragment;
    private IntimacyFragment intimacyFragment;

    private List<BaseFragment> tabFragments;

    @OnClick(R.id.notice_img)
    public void onClickNotice() {
        // Shows the text of the latest UpTimeEvent, or an empty string if none has arrived yet.
        new RankTipDialog(this, noticeText).showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(UpTimeEvent event) {
        // Events that arrive while the activity is finishing are ignored.
        if (null != event && !isFinishing()) {
            noticeText=event.upTime;
        }
    }
}
