/*
 * Shows a read-only summary of the skill application and submits it. initData fills the views from
 * the SkillItemEntity in the intent, hides rows that some titles don't use, and takes the game
 * avatar from the static ApplyIdolActivity.skillLabel. Submit stops voice playback and sends two
 * parameter maps through EventRepository.applySkill. On success it posts CloseLiveEvent so the
 * earlier screens of the flow close, then opens the success screen. The voice row toggles playback
 * of the card voice through the singleton AudioPlayer, which onDestroy also stops.
 */
package com.melbetra.phtt.ui.me.idol;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.LabelEntity;
import com.melrinex.phtt.bean.SkillItemEntity;
import app.model.CloseLiveEvent;
import com.melrinex.phtt.frame.me.api.EventRepository;
import app.media.AudioPlayer;
import listener.AudioPlayerListener;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ApplyReViewActivity extends BaseActivity {
    private EventRepository repository;
    @BindView(R.id.game_img)
    FrescoImageView gameImg;
    @BindView(R.id.game_name)
    TextView gameName;
    @BindView(R.id.tag_tv)
    TextView tagTv;
    @BindView(R.id.spec_tv)
    TextView specTv;
    @BindView(R.id.rank_tv)
    TextView rankTv;
    @BindView(R.id.role_tv)
    TextView roleTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.dan_tv)
    TextView danTv;
    @BindView(R.id.proof_tv)
    FrescoImageView proofImg;
    @BindView(R.id.card_img)
    FrescoImageView cardImg;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.l11ayout_voice)
    LinearLayout voiceLayout;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.week_tv)
    TextView weekTv;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.tv_time)
    TextView cardTime;
    private SkillItemEntity skillInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_review;
    }

    @Override
    public void initData() {
        repository = new EventRepository();
        // Without this extra, skillInfo stays null and the layout keeps its defaults.
        skillInfo = (SkillItemEntity) getIntent().getSerializableExtra("SKILL_INFO");
        if (skillInfo != null) {
            // Every skill whose name equals the title sets the avatar, so with duplicate names the
            // last match wins. This needs ApplyIdolActivity to have stored the label earlier in
            // the flow.
            for (LabelEntity entity : ApplyIdolActivity.skillLabel.skill) {
                if (entity.name.equals(skillInfo.p_title)) {
                    gameImg.setImageUri(entity.avatar);
                }
            }
            if (!TextUtils.isEmpty(skillInfo.p_title)) {
                gameName.setText(skillInfo.p_title);

                /*
                * call of duty 没有role选项;
                * singing 和 voice chat 不展示 specialties、ranks、roles 和 dan
                *  */
                if (skillInfo.p_title.equals("Call Of Duty")) {
                    roleTv.setVisibility(View.GONE);
                } else {
                    roleTv.setVisibility(View.VISIBLE);
                }

                // Matching is exact and case-sensitive, so a title of "singing" would keep all
                // four rows.
                if (skillInfo.p_title.equals("Singing") || skillInfo.p_title.equals("Voice Chat")) {
                    specTv.setVisibility(View.GONE);
                    rankTv.setVisibility(View.GONE);
                    roleTv.setVisibility(View.GONE);
                    danTv.setVisibility(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(skillInfo.tags)) {
                // Commas become two spaces and the outer whitespace is trimmed, so "FPS,Sniper,"
                // gives "Tags: FPS  Sniper". An empty or null value leaves the text unchanged.
                tagTv.setText(String.format("Tags: %s", skillInfo.tags.replace(",", "  ").trim()));
            }
            if (!TextUtils.isEmpty(skillInfo.specialties)) {
                specTv.setText(String.format("Specialties: %s", skillInfo.specialties.replace(",", "  ").trim()));
            }
            if (!TextUtils.isEmpty(skillInfo.ranks)) {
                rankTv.setText(String.format("Available Ranks: %s", skillInfo.ranks.replace(",", "  ").trim()));
            }
            if (!TextUtils.isEmpty(skillInfo.roles)) {
                roleTv.setText(String.format("Roles: %s", skillInfo.roles.replace(",", "  ").trim()));
            }
            if (!TextUtils.isEmpty(skillInfo.service_time)) {
                // Shown as stored, commas included, unlike the list fields.
                timeTv.setText(String.format("Available Time: %s", skillInfo.service_time));
            }
            if (!TextUtils.isEmpty(skillInfo.service_week)) {
                weekTv.setText(String.format("Week: %s", skillInfo.service_week.replace(",", "  ").trim()));
            }
            if (!TextUtils.isEmpty(skillInfo.dan)) {
                danTv.setText(String.format("Current Rank: %s", skillInfo.dan).trim());
            }
            if (skillInfo.s_figure != null) {
                proofImg.setImageUrii(Uri.parse(skillInfo.game_img_path));
            }

            if (!TextUtils.isEmpty(skillInfo.card_img)) {
                cardImg.setImageUrii(Uri.parse(skillInfo.card_img_path));
            }
            // Shown as a plain number with no unit.
            cardTime.setText(String.valueOf(skillInfo.durtion));
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // Playback is stopped first so the preview audio doesn't run under the loading indicator
        // or on past the screen.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        showLoading("");

        HashMap<String, Object> param = new HashMap<>();
        param.put("p_title", skillInfo.p_title);
        param.put("tags", skillInfo.tags);
        param.put("roles", skillInfo.roles);
        param.put("specialties", skillInfo.specialties);
        param.put("ranks", skillInfo.ranks);
        param.put("service_time", skillInfo.service_time);
        param.put("service_week", skillInfo.service_week);
        param.put("dan", skillInfo.dan);
        param.put("s_figure", skillInfo.s_figure);
        // The card image, duration and audio go in a second map passed alongside the profile
        // fields. The request carries card_img and card_voice, not the *_path values that this
        // screen displays and plays.
        HashMap<String, Object> upVoice = new HashMap<>();
        upVoice.put("images", skillInfo.card_img);
        upVoice.put("duration", skillInfo.durtion);
        upVoice.put("audio_url", skillInfo.card_voice);
        addSubscriber(repository.applySkill(param, upVoice), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String msg) {
                // On failure the indicator is hidden and the server message is toasted; the user
                // stays here and can submit again.
                ApplyReViewActivity.this.hideLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            protected void onSuccess(HttpResult entity) {
                ApplyReViewActivity.this.hideLoading();
                // Posted before finishing so that the subscribed ApplyIdolActivity and
                // ApplySelectInfoActivity finish as well, leaving the success screen in their
                // place.
                EventBus.getDefault().post(new CloseLiveEvent());
                ApplyReViewActivity.this.startActivity(ApplySuccessActivity.class);
                ApplyReViewActivity.this.finishActivity();
            }
        });
    }

    @OnClick(R.id.l11ayout_voice)
    public void onClickVoice() {
        // A tap while anything is playing only stops it, which makes the row a play/stop toggle.
        // The player is shared, so this also stops audio started elsewhere.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            return;
        }
        // With no recorded voice the tap does nothing. card_voice is checked, but card_voice_path
        // is what gets played.
        if (this.skillInfo == null || TextUtils.isEmpty(skillInfo.card_voice)) return;
        AudioPlayer.getInstance().play(this, Uri.parse(skillInfo.card_voice_path), new AudioPlayerListener() {
            @Override
            public void onStart(Uri uri) {
                // imgVoice is nulled when the bindings are cleared, and the player may report
                // after that, hence the check. Only an AnimationDrawable background can be
                // animated.
                if (imgVoice != null && imgVoice.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) imgVoice.getBackground();
                    animationDrawable.start();
                }
            }

            @Override
            public void onStop(Uri uri) {
                if (imgVoice != null && imgVoice.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) imgVoice.getBackground();
                    animationDrawable.stop();
                    // Selecting frame 0 returns the icon to its resting image.
                    animationDrawable.selectDrawable(0);
                }
            }

            @Override
            public void onComplete(Uri uri) {
                // A clip that ends by itself resets the icon the same way as an explicit stop.
                if (imgVoice != null && imgVoice.getBackground() instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) imgVoice.getBackground();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton player outlives this activity, so playback started here is stopped along
        // with it.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
    }
}
