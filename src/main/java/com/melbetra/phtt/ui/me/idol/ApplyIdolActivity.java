/*
 * Shows the FAQ entries of a skill label from the launching intent and leads on to the application
 * form. The label is stored in a static field so that ApplyIdolActivity's later screen,
 * ApplyReViewActivity, can read its skill list for game avatars. The screen registers on the
 * EventBus in initData and unregisters in onDestroy. It closes itself when a CloseLiveEvent
 * arrives, which ApplyReViewActivity posts after a successful submission.
 */
package com.melbetra.phtt.ui.me.idol;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.adapter.FaqAdapter;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.LabelSkillEntity;
import app.model.CloseLiveEvent;
import com.melrinex.phtt.views.BaseRecyclerView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyIdolActivity extends BaseActivity {
    @BindView(R.id.recycler)
    BaseRecyclerView recyclerView;
    @BindView(R.id.apply_btn)
    TextView btnApply;
    private FaqAdapter adapter;
    /**
     * Being static, it outlives this instance and stays readable from later screens. Each launch
     * overwrites it, with null when the extra is absent.
     */
    public static LabelSkillEntity skillLabel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_idol;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        adapter = new FaqAdapter(this);
        recyclerView.setAdapter(adapter);
        skillLabel = (LabelSkillEntity) getIntent().getSerializableExtra("SKILL_LABEL");
        if (skillLabel != null) {
            if (skillLabel.faq != null) {
                adapter.replaceAll(skillLabel.faq);
                recyclerView.loadSuccess(skillLabel.faq);
            }
        }
    }

    @OnClick(R.id.apply_btn)
    public void onApplyClick() {
        startActivity(ApplySelectInfoActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveEvent(CloseLiveEvent event) {
        if (event != null) {
            finishActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
