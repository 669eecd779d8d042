/*
 * A ranking screen with four category radio buttons and three period tabs, which changes only the
 * selection state and the background image. It loads no list data itself. The radio listener
 * clears all four buttons and then marks the checked one and swaps the background. The period tabs
 * keep exactly one tab selected, with daily selected at start. On API 19 and above, the status bar
 * is made translucent.
 */
package com.melbetra.phtt.ui.rank;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melbetra.phtt.base.BaseActivity;
import com.melbetra.phtt.weidget.BoldRadioButton;
import com.melbetra.phtt.weidget.CommRecyclerView;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.ganhigh.melrinex.R;

public class RankActivity extends BaseActivity {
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
    @BindView(R.id.bg_img)
    FrescoImageView bgImg;
    @BindView(R.id.recycler)
    CommRecyclerView recyclerView;

    @Override
    protected int createLayout() {
        return R.layout.activity_rank;
    }

    @Override
    public void initStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists from API 19. On older versions the status bar is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {

        // The selected state used here is separate from the RadioGroup's checked state. Clearing
        // all four first means exactly one button is selected after each change.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            com.bytedance.applog.tracker.Tracker.onCheckedChanged(group, checkedId);
            roomButton.setSelected(false);
            starButton.setSelected(false);
            wealthButton.setSelected(false);
            intimacyButton.setSelected(false);
            // An id outside these four cases leaves every button unselected and the background
            // unchanged.
            switch (checkedId) {
                case R.id.room_tv:
                    roomButton.setSelected(true);
                    bgImg.setImageUrilocal(R.drawable.bg_rank_rooms);
                    break;
                case R.id.star_tv:
                    starButton.setSelected(true);
                    bgImg.setImageUrilocal(R.drawable.bg_rank_star1);
                    break;
                case R.id.wealth_tv:
                    wealthButton.setSelected(true);
                    bgImg.setImageUrilocal(R.drawable.bg_rank_wealth);
                    break;
                case R.id.intimacy_tv:
                    intimacyButton.setSelected(true);
                    bgImg.setImageUrilocal(R.drawable.bg_rank_intimacy);
                    break;
            }
        });
        // initViews checks no radio button, so bgImg changes only after the first check.
        dailyTv.setSelected(true);
    }

    @OnClick({R.id.daily_tv, R.id.weekly_tv, R.id.monthly_tv})
    public void onTabTagsClick(View v) {
        // Clearing all three before matching the id keeps exactly one period tab selected after
        // any click.
        dailyTv.setSelected(false);
        weekTv.setSelected(false);
        monthTv.setSelected(false);
        switch (v.getId()) {
            case R.id.daily_tv:
                dailyTv.setSelected(true);
                break;
            case R.id.weekly_tv:
                weekTv.setSelected(true);
                break;
            case R.id.monthly_tv:
                monthTv.setSelected(true);
                break;
        }
    }
}
