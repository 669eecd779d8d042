/*
 * Lets the user pick at most one game from the static list ApplyIdolActivity.skillLabel.skill, and
 * records the choice in each LabelEntity's isCheck flag so the shared list keeps it. initViews
 * checks the entry named by the GAME_NAME extra. After that, the adapter callback flips the tapped
 * item, clears all the others, and keeps selectedGame and the submit background in step. Next
 * posts a SkillChooseEvent of type 1 with the chosen name on EventBus. Back or cancel unchecks the
 * chosen name before closing.
 */
package com.melbetra.phtt.ui.me.idol;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import app.adapter.ChooseGameAdapter;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.LabelEntity;
import app.model.SkillChooseEvent;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class ChooseGameActivity extends BaseActivity {
    @BindView(R.id.gameRecycle)
    BaseRecyclerView recyclerView;
    @BindView(R.id.btn_next_step)
    TextView btnSubmit;
    private ChooseGameAdapter adapter;
    /**
     * An empty string means nothing is chosen, and both the next-step check and cancel rely on
     * this.
     */
    private String selectedGame = "";


    @Override
    public void initViews() {
        // Every later step reads this static list, so when it is absent the method returns before
        // any adapter is set.
        if (ApplyIdolActivity.skillLabel == null || ApplyIdolActivity.skillLabel.skill == null) {
            ToastUtils.showShort("Data error");
            return;
        }
        selectedGame = getIntent().getStringExtra("GAME_NAME");
        if (!TextUtils.isEmpty(selectedGame)) {
            // This loop only sets flags to true, so entries left checked by an earlier visit stay
            // checked as well.
            for (LabelEntity item : ApplyIdolActivity.skillLabel.skill) {
                if (selectedGame.equals(item.name)) {
                    item.isCheck = true;
                }
            }
        }
        adapter = new ChooseGameAdapter(this, bean -> {
            for (LabelEntity item : ApplyIdolActivity.skillLabel.skill) {
                // All other entries are cleared before the tapped one is flipped. For example,
                // with A checked, tapping B gives A false, B true and selectedGame B. Tapping B
                // again gives B false and selectedGame empty.
                if (!bean.name.equals(item.name)) {
                    item.isCheck = false;
                }
            }
            bean.isCheck = !bean.isCheck;
            if (bean.isCheck) {
                selectedGame = bean.name;
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
            } else {
                selectedGame = "";
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
            }
            adapter.notifyDataSetChanged();
        });
        recyclerView.setEnableRefresh(false);
        recyclerView.setAdapter(adapter);
        adapter.addAll(ApplyIdolActivity.skillLabel.skill);
        recyclerView.loadSuccess(ApplyIdolActivity.skillLabel.skill);

        // Takes the first checked entry, which may come from the extra or from the shared list,
        // and stops there. With no entry checked the gray background is used. An empty list leaves
        // the background as the layout set it.
        for (LabelEntity item : ApplyIdolActivity.skillLabel.skill) {
            if (item.isCheck) {
                selectedGame = item.name;
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
                break;
            } else {
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so leaving without confirming also unchecks the chosen
        // game in the shared list.
        onCancelSelectGame();
    }

    @OnClick(R.id.tv_back)
    public void onCancelSelectGame() {
        if (!TextUtils.isEmpty(selectedGame)) {
            for (LabelEntity item : ApplyIdolActivity.skillLabel.skill) {
                if (item.name.equals(selectedGame)) {
                    item.isCheck = false;
                }
            }
        }
        finishActivity();
    }

    @OnClick(R.id.btn_next_step)
    public void onClickNextStep() {
        if (TextUtils.isEmpty(selectedGame)) {
            ToastUtils.showShort("Please select one game.");
            return;
        }
        // The subscriber receives type 1 with the name. The checked flag stays set in the shared
        // list, so reopening this screen shows the same choice.
        EventBus.getDefault().post(new SkillChooseEvent(1, selectedGame));
        finishActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
