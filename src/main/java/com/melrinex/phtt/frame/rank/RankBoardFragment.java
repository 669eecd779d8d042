/*
 * Hosts four ranking pages (wealth, stars, rooms, intimacy) in a ViewPager and keeps the tab radio
 * group, the period buttons and the pages in step. Tapping a tab moves the pager, and swiping
 * checks the matching tab. Period clicks and tab changes post a CycleEvent2 with the current
 * period and tab type, which IntimacyFragment, for one, uses to reload; swipes also post a
 * RankTabEvent. Every page is built once in initViews with the starting period.
 */
package com.melrinex.phtt.frame.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.views.BoldArRadioButton;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseFragment;
import app.ui.base.BasePresenter;

import app.adapter.FragmentListAdapter;

import app.model.RankTabEvent;
import app.model.CycleEvent2;

public class RankBoardFragment extends BaseFragment {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.wealth_tv)
    BoldArRadioButton mWealthTv;
    @BindView(R.id.star_tv)
    BoldArRadioButton mStarTv;
    @BindView(R.id.room_tv)
    BoldArRadioButton mRoomTv;
    @BindView(R.id.intimacy_tv)
    BoldArRadioButton mIntimacyTv;

    @BindView(R.id.daily_tv)
    TextView dailyTv;
    @BindView(R.id.weekly_tv)
    TextView weekTv;
    @BindView(R.id.monthly_tv)
    TextView monthTv;

    private List fragments;
    /**
     * period and tabType hold the latest selection and are sent together in every CycleEvent2.
     */
    private String period = "daily";
    private String tabType = "wealth";
    private String keyword = "";
    /**
     * The first selection of each tab builds no CycleEvent2 while the period is still "daily",
     * the period its page was built with. Later selections send the current period and tabType.
     */
    private boolean roomFirstSelect = true;
    private boolean starFirstSelect = true;
    private boolean intimacyFirstSelect = true;

    private WealthFragment wealthFrag;
    private StarsFragment starsFrag;
    private RoomsFragment roomsFrag;
    private IntimacyFragment intimacyFrag;

    /**
     * Reached both from a user tap and from radioGroup.check in onPageSelected. All four buttons
     * are deselected first so that only the checked one ends up selected. Example: choose weekly
     * on the wealth tab, then open stars for the first time; period is weekly, so
     * CycleEvent2("weekly", "stars") is posted. Opening stars first while the period is still
     * daily posts nothing.
     */
    private void onTabChecked(RadioGroup group, int checkedId) {
        mRoomTv.setSelected(false);
        mStarTv.setSelected(false);
        mWealthTv.setSelected(false);
        mIntimacyTv.setSelected(false);
        switch (checkedId) {
            case R.id.wealth_tv:
                mWealthTv.setSelected(true);
                tabType = "wealth";
                viewPager.setCurrentItem(0);
                // The wealth page is shown at start, so selecting it later is never a first
                // selection and always sends the event.
                EventBus.getDefault().post(new CycleEvent2(period, tabType));
                break;
            case R.id.star_tv:
                mStarTv.setSelected(true);
                tabType = "stars";
                // setCurrentItem fires onPageSelected, whose radioGroup.check finds this id
                // already checked and does not call back, so the two listeners do not loop.
                viewPager.setCurrentItem(1);
                if (!starFirstSelect || !"daily".equals(period)) {
                    EventBus.getDefault().post(new CycleEvent2(period, tabType));
                }
                starFirstSelect = false;
                break;
            case R.id.room_tv:
                mRoomTv.setSelected(true);
                tabType = "lives";
                viewPager.setCurrentItem(2);
                if (!roomFirstSelect || !"daily".equals(period)) {
                    EventBus.getDefault().post(new CycleEvent2(period, tabType));
                }
                roomFirstSelect = false;
                break;
            case R.id.intimacy_tv:
                mIntimacyTv.setSelected(true);
                tabType = "intimacy";
                viewPager.setCurrentItem(3);
                if (!intimacyFirstSelect || !"daily".equals(period)) {
                    EventBus.getDefault().post(new CycleEvent2(period, tabType));
                }
                intimacyFirstSelect = false;
                break;
        }
    }

    @OnClick({R.id.daily_tv, R.id.monthly_tv, R.id.weekly_tv})
    public void onTabTagsClick(View view) {
        dailyTv.setSelected(false);
        weekTv.setSelected(false);
        monthTv.setSelected(false);
        switch (view.getId()) {
            case R.id.daily_tv:
                dailyTv.setSelected(true);
                period = "daily";
                EventBus.getDefault().post(new CycleEvent2(period, tabType));
                break;
            case R.id.monthly_tv:
                monthTv.setSelected(true);
                period = "monthly";
                EventBus.getDefault().post(new CycleEvent2(period, tabType));
                break;
            case R.id.weekly_tv:
                weekTv.setSelected(true);
                period = "weekly";
                EventBus.getDefault().post(new CycleEvent2(period, tabType));
                break;
        }
    }

    /**
     * Every page gets the same flag key, which IntimacyFragment reads as its starting period.
     */
    private Bundle putFlag(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    public void initViews() {
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));

        fragments = new ArrayList();
        wealthFrag = new WealthFragment();
        wealthFrag.setArguments(putFlag(period));
        fragments.add(wealthFrag);
        starsFrag = new StarsFragment();
        starsFrag.setArguments(putFlag(period));
        fragments.add(starsFrag);
        roomsFrag = new RoomsFragment();
        roomsFrag.setArguments(putFlag(period));
        fragments.add(roomsFrag);
        intimacyFrag = new IntimacyFragment();
        intimacyFrag.setArguments(putFlag(period));
        fragments.add(intimacyFrag);
        // A limit of 4 keeps all four pages alive instead of recreating them as the user swipes.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                switch (index) {
                    case 0:
                        radioGroup.check(R.id.wealth_tv);
                        EventBus.getDefault().post(new RankTabEvent("wealth"));
                        break;
                    case 1:
                        radioGroup.check(R.id.star_tv);
                        EventBus.getDefault().post(new RankTabEvent("star"));
                        break;
                    case 2:
                        radioGroup.check(R.id.room_tv);
                        EventBus.getDefault().post(new RankTabEvent("room"));
                        break;
                    case 3:
                        radioGroup.check(R.id.intimacy_tv);
                        EventBus.getDefault().post(new RankTabEvent("intimacy"));
                        break;
                }
            }
        });
        viewPager.setAdapter(new FragmentListAdapter(getChildFragmentManager(), fragments));
        // Marks daily as the shown period without posting an event, because every page was already
        // built with daily.
        dailyTv.setSelected(true);
    }

    @Override
    protected void fetchData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

}
