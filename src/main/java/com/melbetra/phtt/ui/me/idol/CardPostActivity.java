/*
 * Collects a photo and a recorded voice clip for an idol card, then hands them to
 * CardPostPreviewActivity for posting. A positive card_id extra loads the existing card and marks
 * the flow as an update; otherwise the screen starts empty. The presenter uploads the photo and
 * the voice clip, and its callbacks onCoverUploaded and onVoiceUploaded store the URLs that
 * onNextClick checks. The screen registers with EventBus in initViews, closes itself when the
 * preview posts an IdolPostEvent, and unregisters in onDestroy.
 */
package com.melbetra.phtt.ui.me.idol;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseMvpActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.FindIdolEntity;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.ImageEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.IdolPostEvent;
import listener.VoiceItemListener;
import com.melrinex.phtt.constant.PermissionConstants;
import app.api.ProfileView;
import app.presenter.ProfilePresenter;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.CollectionUtils;
import com.melrinex.phtt.utils.ChatNavigator;
import com.melrinex.phtt.views.FrescoImageView;
import listener.CardVoicePlayListener;
import com.melrinex.phtt.views.VoicePlayLayout;
import com.melrinex.phtt.views.dialog.PublishVoiceDialog;
import com.ganhigh.melrinex.R;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardPostActivity extends BaseMvpActivity<ProfilePresenter> implements ProfileView {
    @BindView(R.id.img_add)
    ImageView addImage;

    /**
     * Remote photo URL, set from the loaded card or by onCoverUploaded; onNextClick requires it.
     */
    private String avatarUrl;
    private int cardId;
    /**
     * Local file of a newly recorded clip; empty when the clip came from the loaded card.
     */
    private String audioPath = "";
    /**
     * Remote clip URL, empty until the upload reports back or the card loads; onNextClick refuses
     * to continue while it is empty.
     */
    private String audioUrl = "";

    @BindView(R.id.img_avatar)
    FrescoImageView mAvatarImage;

    /**
     * True only when card_id is above 0, and it decides whether the preview receives card_id.
     */
    private boolean isUpdate;
    private String skillId;
    private String tags;
    private EventRepository timelineRepository;
    //录取的语音时间（秒）
    private int duration;
    @BindView(R.id.img_remove)
    ImageView deleteVoice;

    @BindView(R.id.llayout_voice)
    VoicePlayLayout voiceLayout;

    @BindView(R.id.llayout_root_voice)
    View voiceRootLayout;

    private void pickAvatarImage() {
        // The 1000 passed here is the same value onActivityResult checks for before reading the
        // picked image.
        ChatNavigator.pickImages(true, this, 1, 1000, true);
    }


    private void loadCardInfo() {
        showLoading("");
        addSubscriber(timelineRepository.getIdolCard(cardId), new HttpCallback<HttpResult<FindIdolEntity>>() {
            @Override
            protected void onFail(String message) {
                hideLoading();

                ToastUtils.showShort(message);
            }

            @Override
            protected void onSuccess(HttpResult<FindIdolEntity> result) {
                hideLoading();

                // Tags from the server replace any tags passed in the intent extras.
                tags = result.data.tags;
                avatarUrl = result.data.images;
                audioUrl = result.data.audio_url;
                duration = result.data.duration;

                mAvatarImage.setImageUri(result.data.images);

                // Hiding the add button and showing the player matches what onAddVoiceClick does
                // after a recording.
                addImage.setVisibility(View.GONE);
                voiceRootLayout.setVisibility(View.VISIBLE);

                voiceLayout.setData(result.data.audio_url, result.data.duration, new VoiceItemListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onStop() {

                    }
                });
            }
        });
    }

    @Override
    public void onVoiceUploaded(List<ImageEntity> imageEntities) {
        // Only the first entry's audio URL is used, and an empty list leaves audioUrl unchanged.
        if (!imageEntities.isEmpty()) {
            audioUrl = imageEntities.get(0).audio;
        }
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter();
    }

    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    @Override
    public void initViews() {
        super.initViews();

        EventBus.getDefault().register(this);

        this.timelineRepository = new EventRepository();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                skillId = extras.getString("skill_id");
                cardId = extras.getInt("card_id");

                tags = extras.getString("tags");
            }

            // getInt returns 0 when the key is absent, so an intent without card_id is treated as
            // a new card.
            if (cardId > 0) {
                loadCardInfo();
                isUpdate = true;
            } else {
                isUpdate = false;
            }
        }
    }

    @Override
    public void onCoverUploaded(String url) {
        // An empty URL leaves the previous avatarUrl in place.
        if (!url.isEmpty()) {
            this.avatarUrl = url;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked image shows from its local path at once while pickCover uploads it; avatarUrl
        // changes only when onCoverUploaded reports the URL.
        if (requestCode == 1000 && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (CollectionUtils.isNotEmpty(paths)) {
                mAvatarImage.setImageUri2(paths.get(0));
                presenter.pickCover(this, paths.get(0));
            }
        }
    }

    @Override
    public void onAvatarSaved(String url, String small) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 102 and 111 match the codes onAvatarClick and onAddVoiceClick pass to checkPermissions,
        // so a grant retries the same action.
        if (requestCode == 102) {
            pickAvatarImage();
        } else if (requestCode == 111) {
            onAddVoiceClick();
        }
    }

    @OnClick({R.id.img_add})
    public void onAddVoiceClick() {
        // When checkPermissions returns false nothing happens here, and onPermissionGranted with
        // 111 calls this method again.
        if (checkPermissions(PermissionConstants.VOICE_PERMISSIONS, 111)) {
            new PublishVoiceDialog(this, (url, d) -> {
                audioPath = url;
                duration = d;

                // audioPath and duration are set at once, but audioUrl waits for onVoiceUploaded,
                // so Next stays blocked until that upload reports back.
                presenter.uploadVoice(new File(url));

                addImage.setVisibility(View.GONE);
                voiceRootLayout.setVisibility(View.VISIBLE);

                voiceLayout.setData(audioPath, d, new CardVoicePlayListener( this));
            }).showDialog();

        }
    }

    @OnClick({R.id.rlayout_avatar})
    public void onAvatarClick() {
        if (checkPermissions(PermissionConstants.PHOTO_PERMISSIONS, 102)) {
            pickAvatarImage();
        }
    }

    @Override
    public void showError(String message) {
    }

    //删除音频
    @OnClick({R.id.img_remove})
    public void onClickDelete() {
        // With all three cleared, onNextClick will ask for a new clip.
        audioPath = "";
        audioUrl = "";
        duration = 0;

        addImage.setVisibility(View.VISIBLE);
        voiceRootLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIdolPostEvent(IdolPostEvent idolPostEvent) {
        if (idolPostEvent != null) {
            finishActivity();
        }
    }

    @OnClick({R.id.tv_next})
    public void onNextClick() {
        // The voice is checked before the photo, so when both are missing only the voice message
        // appears.
        if (audioUrl.isEmpty()) {
            ToastUtils.showShort("Please add a voice introduction.");
            return;
        }

        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showShort("Please select one photo.");
            return;
        }

        Bundle bundle = new Bundle();
        if (isUpdate) {
            // card_id goes as a string, e.g. 42 becomes "42", matching how CardPostPreviewActivity
            // reads it with getString.
            bundle.putString("card_id", String.valueOf(cardId));
        }

        bundle.putString("skill_id", skillId);
        bundle.putString("avatar", avatarUrl);
        bundle.putInt("duration", duration);
        bundle.putString("audio_url", audioUrl);
        bundle.putString("audio_path", audioPath);
        bundle.putString("tags", tags);
        bundle.putBoolean("update", isUpdate);
        startActivity(CardPostPreviewActivity.class, bundle);
    }
    @Override
    public void onProfileUpdated(UserInfoEntity userInfoEntity) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_post;
    }
}
