/*
 * Edits the description of one skill. initData reads the title text and the SkillItemEntity from
 * the intent extras. Tapping save copies the trimmed text into that entity with setP_desc and
 * sends it through EventRepository.updateSkill. The loading indicator stays up for the whole
 * request. Success closes the screen, and failure shows the error in a toast and leaves the screen
 * open.
 */
package com.melbetra.phtt.ui.me.idol;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.SkillItemEntity;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.ganhigh.melrinex.R;

public class EditPersonalActivity extends BaseActivity {
    @BindView(R.id.editText)
    EditText editText;
    private String type;
    private EventRepository repository;
    private SkillItemEntity skill;

    @Override
    public void initData() {
        super.initData();
        type = getIntent().getStringExtra("type");
        skill = (SkillItemEntity) getIntent().getSerializableExtra("GameInfo");
        repository = new EventRepository();
        if (type != null) {
            setTitle(type);
        }
    }

    @OnClick(R.id.edit_game)
    public void onSaveClick() {
        // The text is trimmed first, so input made only of spaces is saved as an empty
        // description.
        skill.setP_desc(editText.getText().toString().trim());
        saveSkill(skill);
    }

    private void saveSkill(SkillItemEntity item) {
        showLoading("Loading...");
        addSubscriber(repository.updateSkill(skill), new HttpCallback<HttpResult<SkillItemEntity>>() {
            @Override
            protected void onFail(String error) {
                // Both callbacks hide the loading indicator first, so it is cleared whether the
                // update succeeds or fails.
                hideLoading();
                ToastUtils.showShort(error);
            }

            @Override
            protected void onSuccess(HttpResult<SkillItemEntity> bean) {
                hideLoading();
                finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_persion;
    }
}
