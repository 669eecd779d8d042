/*
 * Collects a game card made of one cropped picture and one voice clip. A picked image goes through
 * the media picker, then UCrop at 8:10, then ProfilePresenter.pickCover, and comes back in
 * onCoverUploaded as cardImg. A clip recorded in PublishVoiceDialog is kept as voicePath and
 * uploaded, and comes back in onVoiceUploaded as voice. The submit button turns yellow when both
 * remote values are set. onNextStep posts them, together with the local paths and the duration, as
 * a SkillChooseEvent of type 3. Three bundled example clips share the single MediaPlayer
 * previewPlayer, which is stopped before the user's own clip plays.
 */
package com.melbetra.phtt.ui.me.idol;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseMvpActivity;
import com.melrinex.phtt.constant.PermissionConstants;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.SkillChooseEvent;
import app.api.ProfileView;
import app.presenter.ProfilePresenter;
import com.yalantis.ucrop.UCrop;
import com.melrinex.phtt.utils.CollectionUtils;
import app.media.AudioPlayer;
import listener.AudioPlayerListener;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.dialog.PublishVoiceDialog;
import com.melrinex.phtt.views.mediapick.MediaPicker;
import com.melrinex.phtt.views.mediapick.entity.MediaEntity;
import com.melrinex.phtt.views.mediapick.utils.UriUtils;
import com.melrinex.phtt.views.pwindow.BubblePopupWindow;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class GameCardActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {
    @BindView(R.id.show_img)
    FrescoImageView showImg;
    @BindView(R.id.btn_next_step)
    TextView btnNext;
    @BindView(R.id.btn_next)
    ImageView nextBtn;
    @BindView(R.id.btn_preview)
    ImageView previewBtn;
    @BindView(R.id.vocie_add)
    ImageView voiceAdd;
    @BindView(R.id.llayout_voice)
    RelativeLayout layoutVoice;
    @BindView(R.id.img_voice)
    ImageView animImg;
    @BindView(R.id.example_img_voice)
    ImageView exampleImgVoice;
    @BindView(R.id.example_voice)
    LinearLayout exampleLayVocie;
    @BindView(R.id.tv_time_example)
    TextView exampleTime;
    @BindView(R.id.tv_time)
    TextView timeTv;
    /**
     * cardImg is the remote value returned by the cover upload. cardImgPath is the local crop Uri
     * string used for display and sent along on submit.
     */
    private String cardImg;
    private String cardImgPath;
    /**
     * voice is the remote value from the upload and voicePath is the local recording. Playback
     * uses the path, while submit requires the remote value.
     */
    private String voice;
    private String voicePath;
    /**
     * Shown as the number followed by two quotes, so 12 becomes 12''. A zero from the intent
     * counts as no earlier card.
     */
    private int voiceDuration = 0;
    /**
     * exampleIndex 1, 2 and 3 select the raw clips voice1, voice2 and voice3. exampleVoiceRes is
     * the resource that the preview plays.
     */
    private int exampleVoiceRes = R.raw.voice1;
    private int exampleIndex = 1;

    /**
     * Null whenever no example clip is loaded. togglePreview uses this to decide whether to stop
     * or to start.
     */
    private MediaPlayer previewPlayer;

    /**
     * Works as a play and stop switch for the current example. Any AudioPlayer playback is stopped
     * first. Then an existing previewPlayer is released and its icon animation is reset, or, if
     * there is none, a new player is created for exampleVoiceRes and started along with the
     * animation.
     */
    private void togglePreview() {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }

        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer.reset();
            previewPlayer.release();
            previewPlayer = null;
            // The cast requires the example icon's background to be an AnimationDrawable.
            // selectDrawable(0) returns it to its first frame.
            AnimationDrawable animationDrawable = (AnimationDrawable) exampleImgVoice.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
            return;
        }
        previewPlayer = MediaPlayer.create(this, exampleVoiceRes);
        // When the clip ends on its own, the player releases itself and nulls the field, so the
        // next tap creates a fresh player.
        previewPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                previewPlayer.stop();
                previewPlayer.release();
                previewPlayer = null;
                AnimationDrawable animationDrawable = (AnimationDrawable) exampleImgVoice.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        });
        if (exampleIndex >= 0 && exampleIndex <= 3) {
            previewPlayer.start();
            AnimationDrawable animationDrawable = (AnimationDrawable) exampleImgVoice.getBackground();
            if (!animationDrawable.isRunning()) {
                animationDrawable.start();
            }
        }
    }

    /**
     * Tears down any playing example first so the old sound does not carry over. Then it sets the
     * clip, its length label and the arrow visibility. Index 1 hides the back arrow and index 3
     * hides the forward arrow. For example, pressing next at 2 gives 3, which loads voice3 with
     * the label 11'' and hides the forward arrow.
     */
    private void updateExampleVoice() {
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer.reset();
            previewPlayer.release();
            previewPlayer = null;
            AnimationDrawable animationDrawable = (AnimationDrawable) exampleImgVoice.getBackground();
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable.selectDrawable(0);
            }
        }
        if (exampleIndex == 1) {
            exampleVoiceRes = R.raw.voice1;
            exampleTime.setText("17''");
            previewBtn.setVisibility(View.INVISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
        } else if (exampleIndex == 2) {
            exampleVoiceRes = R.raw.voice2;
            exampleTime.setText("10''");
            previewBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
        } else if (exampleIndex == 3) {
            exampleVoiceRes = R.raw.voice3;
            exampleTime.setText("11''");
            previewBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAvatarSaved(String url, String small) {

    }

    @Override
    public void onVoiceUploaded(List<ImageEntity> data) {
        // Only the first entry is used. An empty list leaves both voice and the button unchanged.
        if (!data.isEmpty()) {
            voice = data.get(0).audio;
            if (!TextUtils.isEmpty(cardImg) && !TextUtils.isEmpty(voice)) {
                btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
            } else {
                btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
            }
        }
    }

    @Override
    public void onProfileUpdated(UserInfoEntity info) {
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Both notice icons share this handler. Each one shows its own tip layout in a bubble anchored
     * to the tapped view.
     */
    @OnClick({R.id.notice_img, R.id.notice_voice})
    public void clickNotice(View v) {
        BubblePopupWindow popupWindow = new BubblePopupWindow(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        switch (v.getId()) {
            case R.id.notice_img:
                View imageTipView = inflater.inflate(R.layout.layout_bubble_pop, null);
                popupWindow.setBubbleView(imageTipView);
                popupWindow.show(v, 80, 100.0F);
                break;
            case R.id.notice_voice:
                View voiceTipView = inflater.inflate(R.layout.layout_bubble_pop_voice, null);
                popupWindow.setBubbleView(voiceTipView);
                popupWindow.show(v, 80, 0.0F);
                break;
        }
    }

    @Override
    public void initData() {
        // The picker is preloaded only when checkPermissions returns true for storage, with
        // request code 104.
        if (checkPermissions(PermissionConstants.STORAGE, 104)) {
            MediaPicker.preload(this);
        }
        cardImg = getIntent().getStringExtra("CARD_IMG");
        cardImgPath = getIntent().getStringExtra("CARD_IMG_PATH");
        voice = getIntent().getStringExtra("CARD_VOCIE");
        voicePath = getIntent().getStringExtra("CARD_VOCIE_PATH");
        voiceDuration = getIntent().getIntExtra("CARD_DURATION", 0);
        // An earlier card is restored only when the duration, the remote image and the remote
        // voice are all present. Otherwise the screen stays as laid out.
        if (voiceDuration == 0 || TextUtils.isEmpty(cardImg) || TextUtils.isEmpty(voice)) {
            return;
        }
        // The preview uses the local path, not the remote cardImg.
        showImg.setImageUrii(Uri.parse(cardImgPath));
        voiceAdd.setVisibility(View.GONE);
        timeTv.setText(String.format("%s''", voiceDuration));
        layoutVoice.setVisibility(View.VISIBLE);
        btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
    }

    @Override
    public void onCoverUploaded(String url) {
        // cardImgPath was set from the crop result before the upload, so the image shown is the
        // local file. An empty url leaves the previous state untouched.
        if (TextUtils.isEmpty(url)) return;
        cardImg = url;
        showImg.setImageUrii(Uri.parse(cardImgPath));
        if (!TextUtils.isEmpty(cardImg) && !TextUtils.isEmpty(voice)) {
            btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
        } else {
            btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10000 is the picker started in uploadImage. The first picked item is handed to
        // UCrop, which writes to a timestamp-named jpeg in a crop folder of the external cache.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            List<MediaEntity> listData = MediaPicker.obtainMediaResults(data);
            File dir = new File(getExternalCacheDir() + "/crop");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            UCrop uCrop = UCrop.of(UriUtils.getImageContentUri(this, listData.get(0).getPath()),
                    Uri.fromFile(new File(dir.getAbsoluteFile(), System.currentTimeMillis() + ".jpeg")));
            UCrop.Options options = new UCrop.Options();
            options.setHideBottomControls(true);
            options.withAspectRatio(8.0F, 10.0F);
            uCrop.withOptions(options);
            uCrop.start(this);
        } else if (requestCode == 69 && data != null) {
            // Result of the crop screen
            Uri output = UCrop.getOutput(data);
            if (output == null) return;
            if (CollectionUtils.isValid(output)) {
                String realPath = UriUtils.getPathForUri(this, output);
                // The Uri string is kept for display and for the event, while the resolved file
                // path goes to the presenter for upload.
                cardImgPath = output.toString();
                presenter.pickCover(this, realPath);
            }
        }
    }

    @OnClick({R.id.btn_preview, R.id.btn_next, R.id.example_voice})
    public void onClickChange(View view) {
        // Clamp the example index before stepping through the samples
        if (exampleIndex == 0) {
            exampleIndex = 1;
        } else if (exampleIndex > 3) {
            exampleIndex = 3;
        }
        // After clamping, each arrow moves one step and reloads the example, and tapping the
        // example card plays or stops it. For example, btn_next at index 2 makes 3.
        switch (view.getId()) {
            case R.id.btn_preview:
                exampleIndex -= 1;
                updateExampleVoice();
                break;
            case R.id.btn_next:
                exampleIndex += 1;
                updateExampleVoice();
                break;
            case R.id.example_voice:
                togglePreview();
                break;
        }
    }

    /**
     * If the user's clip is playing, a tap only stops it. A tap while idle clears the clip and its
     * remote value and turns the button gray, so the clip must be recorded again.
     */
    @OnClick(2131296576)
    public void onClickDelete() {
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            return;
        }
        layoutVoice.setVisibility(View.GONE);
        voiceAdd.setVisibility(View.VISIBLE);
        voice = "";
        voicePath = "";
        voiceDuration = 0;
        btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
    }

    /**
     * Plays the user's own clip from voicePath. If a previewPlayer exists, it is released when
     * playing and its animation is reset. A tap while the user's clip is playing stops it instead
     * of restarting it.
     */
    @OnClick(2131297315)
    public void onClickPlay() {
        if (previewPlayer != null) {
            if (previewPlayer.isPlaying()) {
                previewPlayer.stop();
                previewPlayer.reset();
                previewPlayer.release();
                previewPlayer = null;
            }
            if (exampleImgVoice != null) {
                AnimationDrawable animationDrawable = (AnimationDrawable) exampleImgVoice.getBackground();
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
            }
        }
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
            return;
        }
        // Playback requires the remote voice, so a clip cleared by delete, or one whose upload has
        // not yet come back, does not play.
        if (TextUtils.isEmpty(voice)) return;
        AudioPlayer.getInstance().play(this, Uri.parse(voicePath), new AudioPlayerListener() {
            @Override
            public void onStart(Uri uri) {
                // The instanceof check lets these callbacks do nothing when the icon's background
                // is not an animation.
                if (animImg != null && animImg.getBackground() instanceof android.graphics.drawable.AnimationDrawable) {
                    ((AnimationDrawable) animImg.getBackground()).start();
                }
            }

            @Override
            public void onStop(Uri uri) {
                if (animImg != null && animImg.getBackground() instanceof android.graphics.drawable.AnimationDrawable) {
                    AnimationDrawable ad = (AnimationDrawable) animImg.getBackground();
                    ad.stop();
                    ad.selectDrawable(0);
                }
            }

            @Override
            public void onComplete(Uri uri) {
                if (animImg != null && animImg.getBackground() instanceof android.graphics.drawable.AnimationDrawable) {
                    android.graphics.drawable.AnimationDrawable ad = (android.graphics.drawable.AnimationDrawable) animImg.getBackground();
                    ad.stop();
                    ad.selectDrawable(0);
                }
            }
        });
    }

    @OnClick(2131298754)
    public void onClickVoice() {
        // The recorder opens only when checkPermissions returns true for the microphone, with
        // request code 111.
        if (checkPermissions(PermissionConstants.MICROPHONE, 111)) {
            PublishVoiceDialog voiceDialog = new PublishVoiceDialog(GameCardActivity.this, (strPath, d) -> {
                if (!TextUtils.isEmpty(strPath) && d > 0) {
                    voicePath = strPath;
                    voiceDuration = d;
                    voiceAdd.setVisibility(View.GONE);
                    timeTv.setText(String.format("%s''", d));
                    layoutVoice.setVisibility(View.VISIBLE);
                    // The color here depends on the current remote voice. The new clip's remote
                    // value arrives later in onVoiceUploaded, which sets the color again.
                    if (!TextUtils.isEmpty(cardImg) && !TextUtils.isEmpty(voice)) {
                        btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
                    } else {
                        btnNext.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
                    }
                    presenter.uploadVoice(new File(strPath));
                }
            });
            voiceDialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both players so that no sound continues after the screen is gone.
        if (AudioPlayer.getInstance().isPlaying()) {
            AudioPlayer.getInstance().stop();
        }
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer.reset();
            previewPlayer.release();
            previewPlayer = null;
        }
    }

    @OnClick(R.id.btn_next_step)
    public void onNextStep() {
        if (TextUtils.isEmpty(cardImg) || TextUtils.isEmpty(voice)) {
            ToastUtils.showShort("Picture and voice cannot be empty");
            return;
        }
        // Only the remote values are checked above. The local paths and the duration are passed
        // along in the type 3 event.
        EventBus.getDefault().post(new SkillChooseEvent(3, cardImgPath, cardImg, voicePath, voice, voiceDuration));
        finishActivity();
    }

    /**
     * Opens the picker for a single item of media type 1 with capture turned off. The result comes
     * back in onActivityResult as request 10000.
     */
    @OnClick(2131297408)
    public void uploadImage() {
        MediaPicker.create(this)
                .setMaxPickNum(1)
                .setMediaCanCrapture(false)
                .setMediaType(1)
                .forResult(10000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_game_card;
    }
}
