package com.melbetra.phtt.ui.me.idol;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.LabelEntity;
import com.melrinex.phtt.bean.SkillItemEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.PublishBottomDialog;
import com.ganhigh.melrinex.R;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

import app.api.ProfileView;
import app.model.SkillChooseEvent;
import app.presenter.ProfilePresenter;

import org.greenrobot.eventbus.EventBus;

/**
 * Second step of the apply flow: the skill profile of the game chosen ("GAME_NAME"), or of the
 * profile set before ("SKILL_INFO"). Each row picks its values from the game's label lists; the
 * proof image is uploaded and kept as s_figure. Done posts the profile as SkillChooseEvent type 2.
 */
public class GameProfileActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {
    private static final String[] FIELDS = {"Current Rank", "Available Ranks", "Roles", "Specialties", "Tags", "Week", "Available Time"};
    private static final int[] ROWS = {R.id.tv_dan, R.id.tv_ranks, R.id.tv_roles, R.id.tv_specialties, R.id.tv_tags, R.id.tv_week, R.id.tv_time};

    private SkillItemEntity skillInfo;
    private PublishBottomDialog pickerDialog;
    private FrescoImageView proofImg;
    private boolean proofPending;

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_profile;
    }

    @Override
    public void initViews() {
        proofImg = findViewById(R.id.img_proof);
        for (int i = 0; i < ROWS.length; i++) {
            final String field = FIELDS[i];
            findViewById(ROWS[i]).setOnClickListener(v -> showPicker(field));
        }
        proofImg.setOnClickListener(v -> onProofClick());
        findViewById(R.id.btn_submit).setOnClickListener(v -> onSubmitClick());
    }

    @Override
    public void initData() {
        String gameName = getIntent().getStringExtra("GAME_NAME");
        skillInfo = (SkillItemEntity) getIntent().getSerializableExtra("SKILL_INFO");
        // A profile made for another game starts again for this one.
        if (skillInfo == null || (gameName != null && !gameName.equals(skillInfo.p_title))) {
            skillInfo = new SkillItemEntity();
            skillInfo.p_title = gameName;
        }
        // The pickers offer the chosen game's label lists.
        if (ApplyIdolActivity.skillLabel != null && ApplyIdolActivity.skillLabel.skill != null) {
            for (LabelEntity label : ApplyIdolActivity.skillLabel.skill) {
                if (label.name != null && label.name.equals(gameName)) {
                    skillInfo.setLable(label);
                }
            }
        }
        ((TextView) findViewById(R.id.tv_game)).setText(gameName);
        bindProfile();
    }

    private void showPicker(String field) {
        if (pickerDialog != null) {
            pickerDialog.dismiss();
        }
        pickerDialog = new PublishBottomDialog(this, field, skillInfo, entity -> {
            skillInfo = entity;
            bindProfile();
        });
        pickerDialog.showDialog();
    }

    private void bindProfile() {
        String[] values = {skillInfo.dan, skillInfo.ranks, skillInfo.roles, skillInfo.specialties, skillInfo.tags,
                skillInfo.service_week, skillInfo.service_time};
        for (int i = 0; i < ROWS.length; i++) {
            String value = values[i] == null ? "" : values[i].replace(",", "  ").trim();
            ((TextView) findViewById(ROWS[i])).setText(TextUtils.isEmpty(value) ? FIELDS[i] : FIELDS[i] + ": " + value);
        }
        if (!TextUtils.isEmpty(skillInfo.game_img_path)) {
            proofImg.setImageUrii(Uri.parse(skillInfo.game_img_path));
        }
    }

    private void onProofClick() {
        if (checkPermissions(PermissionConstants.PHOTO_PERMISSIONS, 102)) {
            ChatNavigator.pickImages(true, this, 1, 1000, true);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 102) {
            onProofClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && !paths.isEmpty()) {
                // The local file is shown at once; s_figure is set when the upload answers.
                skillInfo.game_img_path = Uri.fromFile(new java.io.File(paths.get(0))).toString();
                proofImg.setImageUrii(Uri.parse(skillInfo.game_img_path));
                proofPending = true;
                presenter.pickCover(this, paths.get(0));
            }
        }
    }

    private void onSubmitClick() {
        // Every game has tags and service times; the rank and role rows depend on the game.
        if (TextUtils.isEmpty(skillInfo.tags) || TextUtils.isEmpty(skillInfo.service_week)
                || TextUtils.isEmpty(skillInfo.service_time)) {
            ToastUtils.showShort("Please fill in all the data");
            return;
        }
        if (proofPending) {
            ToastUtils.showShort("The proof image is not uploaded yet");
            return;
        }
        EventBus.getDefault().post(new SkillChooseEvent(2, skillInfo));
        finishActivity();
    }

    @Override
    public void onCoverUploaded(String image) {
        List<String> figure = new ArrayList<>();
        figure.add(image);
        skillInfo.s_figure = figure;
        proofPending = false;
    }

    @Override
    public void onAvatarSaved(String url, String small) {
    }

    @Override
    public void onProfileUpdated(UserInfoEntity userInfo) {
    }

    @Override
    public void onVoiceUploaded(List<ImageEntity> voices) {
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }
}
