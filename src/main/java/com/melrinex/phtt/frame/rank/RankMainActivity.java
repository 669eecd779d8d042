/*
 * Two strings make up the screen's state: the selected cycle (dailyTabType) and the rank type
 * (currentRankType). Each user change to either posts both together on the EventBus. initData
 * builds the four pages in the order wealth, stars, rooms, intimacy, each with the starting cycle
 * under "flag". It then links the radio group and pager both ways: checking a button moves the
 * pager, and swiping checks the matching button, which runs onRadioChecked again. CycleEvent
 * messages update the text shown by the notice dialog, and the bus registration made in initData
 * is undone in onDestroy.
 */
package com.melrinex.phtt.frame.rank;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.views.BoldArRadioButton;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.RankTipDialog;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.adapter.FragmentListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import app.model.CycleEvent;
import app.model.CycleChangeEvent;

/**
 * Ranking screen with four rank types shown as pager pages and a daily, weekly or monthly cycle.
 * Any change to the rank type or the cycle is announced with a CycleChangeEvent carrying both
 * values.
 */
public class RankMainActivity extends BaseActivity {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.room_tv)
    BoldArRadioButton roomButton;
    @BindView(R.id.star_tv)
    BoldArRadioButton starButton;
    @BindView(R.id.wealth_tv)
    BoldArRadioButton wealthButton;
    @BindView(R.id.intimacy_tv)
    BoldArRadioButton intimacyButton;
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
    @BindView(R.id.notice_img)
    ImageView noticeImg;
    /**
     * Cycle sent in every CycleChangeEvent; onTabTagsClick sets it to daily, weekly or monthly.
     */
    private String dailyTabType = "daily";
    /**
     * Rank type sent with the cycle; onRadioChecked sets it to wealth, stars, lives or intimacy.
     */
    private String currentRankType = "wealth";

    private WealthFragment wealthFragment;
    private StarsFragment starsFragment;
    private RoomsFragment roomsFragment;
    private IntimacyFragment intimacyFragment;
    /**
     * Page index in this list is the pager position used by onRadioChecked and onPageSelected.
     */
    private List fragments;
    /**
     * Stays empty until a CycleEvent arrives; the dialog shows whatever is held at click time.
     */
    private String noticeContent = "";

    @Override
    public void initWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank;
    }

    // The first selection of each tab only switches the page unless the cycle is no longer
    // "daily"; later ones ask for a reload.
    private boolean roomFirstSelect = true;
    private boolean starFirstSelect = true;
    private boolean intimacyFirstSelect = true;

    /**
     * Clears the selected state on all four buttons, then selects the checked one, records its
     * rank type and moves the pager to its page. Example: the cycle is still daily and room is
     * picked for the first time, so nothing is posted. If weekly was picked first, the same tap
     * posts ("weekly", "lives").
     */
    private void onRadioChecked(RadioGroup radioGroup, int id) {
        roomButton.setSelected(false);
        starButton.setSelected(false);
        wealthButton.setSelected(false);
        intimacyButton.setSelected(false);
        switch (id) {
            case R.id.room_tv:
                roomButton.setSelected(true);
                currentRankType = "lives";
                viewPager.setCurrentItem(2);

                // Nothing is posted the first time a tab is chosen while the cycle is still
                // "daily", because its fragment was built with "daily" in its arguments.
                if (!roomFirstSelect || !"daily".equals(dailyTabType))
                    EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));

                // Cleared after the check, so only the very first visit to this tab can be
                // skipped.
                roomFirstSelect = false;
                break;

            case R.id.star_tv:
                starButton.setSelected(true);
                currentRankType = "stars";
                viewPager.setCurrentItem(1);

                if (!starFirstSelect || !"daily".equals(dailyTabType))
                    EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));

                // Same rule as the room tab, for page 1.
                starFirstSelect = false;
                break;

            case R.id.wealth_tv:
                wealthButton.setSelected(true);
                currentRankType = "wealth";
                viewPager.setCurrentItem(0);

                // The wealth page is shown at start, so selecting it later is never a first
                // selection and always asks for a reload.
                EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));
                break;

            case R.id.intimacy_tv:
                intimacyButton.setSelected(true);
                currentRankType = "intimacy";
                viewPager.setCurrentItem(3);

                if (!intimacyFirstSelect || !"daily".equals(dailyTabType))
                    EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));

                // Same rule as the room tab, for page 3.
                intimacyFirstSelect = false;
                break;

            default:
                break;
        }
    }

    /**
     * Wraps the cycle string under the key "flag" for a page fragment's arguments.
     */
    private Bundle createArguments(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("flag", flag);
        return bundle;
    }

    @Override
    public void initData() {
        // Registers before any CycleEvent can matter; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // The listener also fires when onPageSelected calls check(). RadioGroup skips the listener
        // when the id is already checked, so a swipe-driven check leads to one onRadioChecked
        // call.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) ->
                onRadioChecked(radioGroup, i));

        // Every page gets the cycle current at build time, which is daily, and later changes reach
        // them only through CycleChangeEvent.
        fragments = new ArrayList();
        wealthFragment = new WealthFragment();
        wealthFragment.setArguments(createArguments(dailyTabType));
        fragments.add(wealthFragment);
        starsFragment = new StarsFragment();
        starsFragment.setArguments(createArguments(dailyTabType));
        fragments.add(starsFragment);
        roomsFragment = new RoomsFragment();
        roomsFragment.setArguments(createArguments(dailyTabType));
        fragments.add(roomsFragment);
        intimacyFragment = new IntimacyFragment();
        intimacyFragment.setArguments(createArguments(dailyTabType));
        fragments.add(intimacyFragment);
        // There are four pages, so a limit of 4 keeps every page fragment alive off screen, and
        // each one stays able to receive posted events.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions match the fragment list order: 0 wealth, 1 stars, 2 rooms, 3 intimacy.
                // Each position also sets its own background image.
                switch (position) {
                    case 0:
                        radioGroup.check(R.id.wealth_tv);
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

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter is attached only after all four fragments are in the list and the page
        // listener is in place.
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        // Marks the daily view as selected to match the initial dailyTabType.
        dailyTv.setSelected(true);
    }

    @OnClick(R.id.notice_img)
    public void onClickNotice() {
        // Shows the latest notice text, or an empty string if no CycleEvent has arrived yet.
        RankTipDialog dialog = new RankTipDialog(this, noticeContent);
        dialog.showDialog();
    }

    /**
     * Clears all three cycle views, selects the clicked one and posts the new cycle with the
     * current rank type. Example: a weekly tap while on the stars page posts ("weekly", "stars").
     * A repeat tap on the already-selected cycle posts again.
     */
    @OnClick({R.id.daily_tv, R.id.weekly_tv, R.id.monthly_tv})
    public void onTabTagsClick(View view) {
        dailyTv.setSelected(false);
        weekTv.setSelected(false);
        monthTv.setSelected(false);

        switch (view.getId()) {
            case R.id.daily_tv:
                dailyTv.setSelected(true);
                dailyTabType = "daily";
                EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));
                break;

            case R.id.weekly_tv:
                weekTv.setSelected(true);
                dailyTabType = "weekly";
                EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));
                break;

            case R.id.monthly_tv:
                monthTv.setSelected(true);
                dailyTabType = "monthly";
                EventBus.getDefault().post(new CycleChangeEvent(dailyTabType, currentRankType));
                break;

            default:
                break;
        }
    }

    /**
     * Delivered on the main thread. A null event or a finishing activity leaves the notice text
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCycle(CycleEvent event) {
        if (null == event)
            return;
        if (isFinishing())
            return;
        noticeContent = event.text;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
