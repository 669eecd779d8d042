/*
 * Shows a guild's level page. The guild id comes from the GUID extra, and one request, sent
 * through the fetchGuildAdmins call, returns a level_info summary and a level_list. The summary
 * fills the avatar, the level labels, the experience text and a 0–100 progress bar, and the list
 * replaces the adapter's rows. Progress is total_exp divided by total_next_exp, rounded half-up to
 * two decimals, times 100.
 */
package com.melrinex.phtt.frame.union;

import android.os.BaseBundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UnionLeveEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import app.ui.base.HttpCallback;

import app.adapter.FamilyLevelAdapter;

import app.api.RemoteApi;

import java.math.BigDecimal;

public class UnionLevelActivity extends BaseActivity {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.union_avatar)
    FrescoImageView union_avatar;
    @BindView(R.id.level_tv)
    TextView level_tv;
    @BindView(R.id.exp_tv)
    TextView exp_tv;
    @BindView(R.id.current_lv)
    TextView current_lv;
    @BindView(R.id.next_lv)
    TextView next_lv;
    @BindView(R.id.lv_progress)
    ProgressBar lv_progress;

    private RemoteApi api;
    private FamilyLevelAdapter levelAdapter;
    /**
     * Read from the GUID extra; it stays null when the intent has no extras and is still sent to
     * the request.
     */
    private String guid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_union_level;
    }

    @Override
    public void setupStatusBar() {
        DisplayUtils.setStatusBarFlags(this, false);
    }

    @Override
    public void initViews() {
        api = new RemoteApi();
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            guid = bundle.getString("GUID");
        }
        levelAdapter = new FamilyLevelAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(levelAdapter);
        loadLevelInfo();
    }

    /**
     * The loading dialog is dismissed in both callbacks. level_info and level_list are applied
     * separately, each only when non-null.
     */
    private void loadLevelInfo() {
        showLoadingDialog("");
        subscribeWithLifecycle(api.fetchGuildAdmins(guid), new HttpCallback<HttpResult<UnionLeveEntity>>() {
            @Override
            protected void onSuccess(HttpResult<UnionLeveEntity> result) {
                dismissLoading();
                if (result != null) {
                    if (result.data.level_info != null) {
                        showLevelInfo(result.data.level_info);
                    }
                    if (result.data.level_list != null) {
                        levelAdapter.replaceAll(result.data.level_list);
                    }
                }
            }

            @Override
            protected void onFail(String message) {
                dismissLoading();
                ToastUtils.showShort(message);
            }
        });
    }

    private void showLevelInfo(UnionLeveEntity data) {
        union_avatar.setImageUri(data.avatar);
        level_tv.setText("Lv." + data.current_level);

        exp_tv.setText(data.total_exp + "/" + data.total_next_exp);
        current_lv.setText("Lv." + data.current_level);
        // The next-level label is the current level plus one; it is not read from the response.
        next_lv.setText("Lv." + (data.current_level + 1));
        lv_progress.setMax(100);

        // Each experience value is taken as a double and truncated to a long, which drops any
        // fractional part.
        long fromExp = Double.valueOf(data.total_exp).longValue();
        long toExp = Double.valueOf(data.total_last_exp).longValue();
        long nextExp = Double.valueOf(data.total_next_exp).longValue();

        // For example, total_exp 450 and total_next_exp 1000 give 0.45, which becomes 45 on the
        // bar's 0–100 scale.
        double value = roundedDivide(fromExp, nextExp, 2) * 100;
        lv_progress.setProgress((int) value);
    }

    /**
     * Converts both numbers through Double.toString so that BigDecimal works from their decimal
     * text, then divides with HALF_UP rounding to the given number of places. So (1, 3, 2) gives
     * 0.33 and (2, 3, 2) gives 0.67. A negative scale throws IllegalArgumentException, and a zero
     * divisor makes BigDecimal.divide throw ArithmeticException.
     */
    public double roundedDivide(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
