/*
 * Shows the user's avatar from the stored user info, the current and next level, the experience
 * still needed, a progress bar and a list of upgrade tasks, all fetched through RemoteApi when the
 * screen is set up. loadLevel opens the loading indicator and fills the level views. loadUpgrades
 * fills the adapter and closes the indicator. The two requests run independently, so the indicator
 * stays until the task list arrives or either request fails.
 */
package com.melrinex.phtt.frame.me.level;

import android.os.Build;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.UpgradeTaskAdapter;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.ExpLevelEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UpgradeEntity;
import app.api.RemoteApi;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.List;

public class UserLevelActivity extends BaseActivity {


    @BindView(R.id.avatar_img)
    FrescoImageView avatarImg;
    @BindView(R.id.tv_level)
    TextView userLevel;
    @BindView(R.id.current_level)
    TextView currentLevel;
    @BindView(R.id.next_level)
    TextView nextLevel;
    @BindView(R.id.update_tv)
    TextView updateTip;
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.seekbar)
    SeekBar seekBar;

    /**
     * Created in initViews before both loads, which both depend on it.
     */
    private RemoteApi levelModel;
    private UpgradeTaskAdapter upgradeAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_level;
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void initViews() {
        avatarImg.setImageUriLowToHigh(UserPrefs.getUserInfo(this).avatar_small, UserPrefs.getUserInfo(this).avatar);
        levelModel = new RemoteApi();
        loadLevel();
        upgradeAdapter = new UpgradeTaskAdapter(this);
        // The bar only displays progress; swallow touches so the user cannot drag it
        seekBar.setOnTouchListener((view, motionEvent) -> true);
        recyclerView.setAdapter(upgradeAdapter);
        loadUpgrades();
    }

    private void loadLevel() {
        // The indicator opened here is closed by this request's onFail or by either callback of
        // loadUpgrades, not by this request's success.
        showLoading("");
        addSubscriber(levelModel.fetchInit(), new HttpCallback<HttpResult<ExpLevelEntity>>() {
            @Override
            protected void onFail(String error) {
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<ExpLevelEntity> t) {
                if (t.data != null) {
                    userLevel.setText(String.format("LV.%s", t.data.level));
                    currentLevel.setText(String.format("LV.%s", t.data.level));
                    // The level string is parsed and truncated to compute the next level: "3"
                    // shows LV.3 now and LV.4 next. A level that is not a number makes
                    // Double.valueOf throw NumberFormatException.
                    int i = Double.valueOf(t.data.level).intValue();
                    nextLevel.setText(String.format("LV.%s", i + 1));
                    updateTip.setText(String.format("%s experience needed to level", t.data.to_next_exp));
                    // Same scale as the level page: the maximum is the next level's experience
                    // total and the progress is the current experience, both cast to int.
                    seekBar.setMax((int) t.data.next_level_exp);
                    seekBar.setProgress((int) t.data.exp);

                }

            }
        });


    }


    private void loadUpgrades() {

        addSubscriber(levelModel.fetchMessages(), new HttpCallback<HttpResult<List<UpgradeEntity>>>() {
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
}
