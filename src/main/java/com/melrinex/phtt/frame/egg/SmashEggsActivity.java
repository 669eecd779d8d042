package com.melrinex.phtt.frame.egg;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SmashEggEntity;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.views.dialog.EggRuleDialog;
import com.melrinex.phtt.views.dialog.SmashEggResultDialog;

import java.util.List;

import app.adapter.LuckyWinnerAdapter;
import app.api.RemoteApi;
import app.ui.base.HttpCallback;
import listener.DialogClickListener;

/**
 * Golden egg game, opened from a room's right-side menu. It shows the user's coins and the recent
 * winners (game/prize-eggs-info), smashes one egg or ten (game/smash-golden-eggs, is_once 1 or 0)
 * and shows what was won; tapping a winner's prize shows that draw (game/prize-eggs-detail).
 */
public class SmashEggsActivity extends BaseActivity implements LuckyWinnerAdapter.LuckyWinnerListener {

    private RemoteApi api;
    private TextView coinTv;
    private TextView timesTv;
    private LuckyWinnerAdapter winnerAdapter;
    private SmashEggResultDialog resultDialog;

    @Override
    public void initView() {
        api = new RemoteApi();
        setContentView(buildContent());
        loadInfo();
    }

    private View buildContent() {
        int pad = DisplayUtils.dpToPxFromContext(this, 16);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("Smash Golden Eggs");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        coinTv = new TextView(this);
        root.addView(coinTv);
        timesTv = new TextView(this);
        root.addView(timesTv);

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.addView(button("Smash x1", v -> smash(1)), weighted());
        buttons.addView(button("Smash x10", v -> smash(0)), weighted());
        buttons.addView(button("Rules", v -> new EggRuleDialog(this).showDialog()), weighted());
        root.addView(buttons);

        TextView winners = new TextView(this);
        winners.setText("Lucky winners");
        root.addView(winners);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        winnerAdapter = new LuckyWinnerAdapter(this);
        winnerAdapter.setListener(this);
        recyclerView.setAdapter(winnerAdapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private LinearLayout.LayoutParams weighted() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    private void loadInfo() {
        showLoading("");
        request(api.fetchWalletBalance(), new HttpCallback<HttpResult<SmashEggEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SmashEggEntity> result) {
                hideLoading();
                if (result != null && result.data != null) {
                    showInfo(result.data);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    private void showInfo(SmashEggEntity info) {
        if (info.u_coin != null) {
            coinTv.setText("Coins: " + info.u_coin);
        }
        timesTv.setText("Times: " + info.times);
        if (info.win_log != null) {
            winnerAdapter.replaceAll(info.win_log);
        }
    }

    /**
     * onceOnly 1 smashes one egg, 0 smashes ten.
     */
    private void smash(int onceOnly) {
        showLoading("");
        request(api.fetchOnceOnly(onceOnly), new HttpCallback<HttpResult<SmashEggEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SmashEggEntity> result) {
                hideLoading();
                if (result != null && result.data != null) {
                    showResult(onceOnly == 1 ? 1 : 10, result.data.list, true);
                }
                loadInfo();
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    @Override
    public void onPrizeClicked(SmashEggEntity entity) {
        if (entity == null || entity.group_once == null) return;
        showLoading("");
        request(api.fetchGroupOnce(entity.group_once), new HttpCallback<HttpResult<SmashEggEntity>>() {
            @Override
            protected void onSuccess(HttpResult<SmashEggEntity> result) {
                hideLoading();
                if (result != null && result.data != null && result.data.list != null) {
                    showResult(result.data.list.size() > 1 ? 10 : 1, result.data.list, false);
                }
            }

            @Override
            protected void onFail(String msg) {
                hideLoading();
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * type 1 shows one prize, 10 the grid of ten. "Again" repeats the same smash; a winner's draw
     * only has the exit button.
     */
    private void showResult(int type, List<SmashEggEntity> prizes, boolean again) {
        if (isFinishing()) return;
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        resultDialog = new SmashEggResultDialog(this, type, prizes).setListener(new DialogClickListener() {
            @Override
            public void leftClick() {
                resultDialog.dismiss();
            }

            @Override
            public void rightClick() {
                resultDialog.dismiss();
                smash(type == 1 ? 1 : 0);
            }
        });
        if (!again) {
            resultDialog.setSignalBtn();
        }
        resultDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        if (resultDialog != null) {
            resultDialog.dismiss();
        }
        super.onDestroy();
    }
}
