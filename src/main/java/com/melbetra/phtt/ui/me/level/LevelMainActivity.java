/*
 * Shows an experience level and a list of upgrade tasks, both loaded from EventRepository when the
 * screen is set up and again on pull-to-refresh. loadLevel fills the level texts and the progress
 * bar, then recolours the collapsing header by level band through applyLevelTheme. loadUpgrades
 * hands the fetched task list to the adapter and the list view. The two requests run side by side.
 * The loading indicator opened in initViews is closed by the upgrade request's result or by either
 * request failing.
 */
package com.melbetra.phtt.ui.me.level;

import android.os.Build;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.UpgradeTaskAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ExpLevelEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UpgradeEntity;
import listener.RefreshListener;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.List;

/**
 * 等级主页
 */
public class LevelMainActivity extends BaseActivity implements RefreshListener {

    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.current_level)
    TextView currentLevel;
    @BindView(R.id.total_tv)
    TextView totalLevel;
    @BindView(R.id.upgrade_tv)
    TextView upgradeTv;
    @BindView(R.id.more_than_tv)
    TextView moreTv;
    @BindView(R.id.level_bar)
    SeekBar seekBar;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.level_bg)
    FrescoImageView imageView;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout layout;

    /**
     * Source of both requests. It is created in initViews before either load, so onRefresh depends
     * on initViews having run.
     */
    private EventRepository levelModel;
    private UpgradeTaskAdapter upgradeAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_level_main;
    }

    @Override
    public void initStatusBar() {
        // The translucent status flag is only available from KitKat on, so older versions keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void initViews() {
        // The bar only displays progress; swallow touches so the user cannot drag it
        seekBar.setOnTouchListener((view, motionEvent) -> true);
        levelModel = new EventRepository();
        // Only loadUpgrades hides this indicator on success; a successful level load leaves it
        // showing until the task list returns.
        showLoading("");
        loadLevel();
        upgradeAdapter = new UpgradeTaskAdapter(this);
        recyclerView.setAdapter(upgradeAdapter);
        recyclerView.setRefreshListener(this);
        loadUpgrades();
    }

    private void loadLevel() {
        addSubscriber(levelModel.getExpLevel(), new HttpCallback<HttpResult<ExpLevelEntity>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<ExpLevelEntity> t) {
                if (t.data != null) {
                    levelTv.setText(String.format("Level.%s", t.data.level));
                    // The bar's maximum is the experience total for the next level, and its
                    // progress is the current experience. With exp 120 and next_level_exp 300, the
                    // bar is 40% filled. Both values are narrowed to int by the casts.
                    seekBar.setMax((int) t.data.next_level_exp);
                    seekBar.setProgress((int) t.data.exp);
                    currentLevel.setText(String.valueOf(t.data.exp));
                    totalLevel.setText(String.format("/%d", t.data.next_level_exp));
                    upgradeTv.setText(String.format("Exp.%d more exp. to upgrade", t.data.to_next_exp));
                    moreTv.setText(t.data.higher_than);
                    applyLevelTheme(t.data.level);
                }

            }
        });
    }

    private void loadUpgrades() {
        addSubscriber(levelModel.getUpgradeList(), new HttpCallback<HttpResult<List<UpgradeEntity>>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<List<UpgradeEntity>> t) {
                hideLoading();
                if (t != null) {
                    upgradeAdapter.replaceAll(t.data);
                    recyclerView.loadSuccess(t.data);
                }

            }
        });
    }

    @OnClick(R.id.rule_tv)
    public void onRuleClick() {

    }

    /**
     * Picks a header colour and background image from the numeric level. The string is parsed as a
     * double and truncated, so "7.9" becomes 7 and falls in the 6–10 band using the sliver
     * resources. Levels of 5 or below, including 0 and negatives, get bronze; 11–15 gold; 16–20
     * diamond; 21 and up platinum. A level string that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    private void applyLevelTheme(String level) {
        int i= Double.valueOf(level).intValue();
        if (i <= 5) {
            layout.setContentScrimColor(getResources().getColor(R.color.bronze));
            imageView.setImageUrilocal(R.drawable.icon_user_level_bronze);
        } else if (i >= 6 && i <= 10) {
            layout.setContentScrimColor(getResources().getColor(R.color.sliver));
            imageView.setImageUrilocal(R.drawable.icon_user_level_sliver);
        } else if (i >= 11 && i <= 15) {
            layout.setContentScrimColor(getResources().getColor(R.color.gold));
            imageView.setImageUrilocal(R.drawable.icon_user_level_gold);
        } else if (i >= 16 && i <= 20) {
            layout.setContentScrimColor(getResources().getColor(R.color.diamond));
            imageView.setImageUrilocal(R.drawable.icon_user_level_diamond);
        } else if (i >= 21) {
            layout.setContentScrimColor(getResources().getColor(R.color.platinum));
            imageView.setImageUrilocal(R.drawable.icon_user_level_platinum);
        }
    }

    /**
     * Reloads both the level and the task list. No loading indicator is opened here, though either
     * callback may still call hideLoading.
     */
    @Override
    public void onRefresh() {
        loadLevel();
        loadUpgrades();
    }

    @Override
    public void onLoadMore() {

    }
}
