/*
 * Previews an idol card built from the values CardPostActivity put in the intent, and posts it on
 * request. initViews reads the extras, fills in the name, image, duration and tags, and starts the
 * clip at once with a countdown label tied to playback. A successful post broadcasts an
 * IdolPostEvent, which closes CardPostActivity, and then closes this screen. All setup runs only
 * when the intent carries extras, so the repository onPostClick uses is created there as well.
 */
package com.melbetra.phtt.ui.me.idol;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.base.BaseActivity;
import app.ui.base.HttpCallback;
import com.melrinex.phtt.bean.HttpResult;
import com.melrinex.phtt.bean.UserInfoEntity;
import app.model.IdolPostEvent;
import listener.VoicePlayCallback;
import app.api.TagItem;
import app.media.AudioPlayer;
import com.melrinex.phtt.frame.me.api.EventRepository;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FlowLayout;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.TagAdapter;
import com.melrinex.phtt.views.TagFlowLayout;
import com.ganhigh.melrinex.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CardPostPreviewActivity extends BaseActivity {

    /**
     * These defaults hold only until initViews copies the bundle values.
     */
    private String audioUrl = "";
    private String audioPath = "";
    private String avatarUrl;
    private String skillId;
    /**
     * Read only for updates; for a new card it stays unset and "" is sent instead.
     */
    private String cardId;

    @BindView(R.id.card_image_view)
    FrescoImageView cardImg;

    private boolean isUpdate;
    private String tags;
    private List<TagItem> tagList = new ArrayList<>();
    private EventRepository timelineRepository;
    private CountDownTimer countDownTimer;
    /**
     * Clip length in seconds, as recorded or loaded in CardPostActivity.
     */
    private int duration;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_time)
    TextView timeTv;
    @BindView(R.id.flowLayout)
    TagFlowLayout tagFlowLayout;


    @Override
    public void initViews() {
        super.initViews();
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                skillId = bundle.getString("skill_id");
                audioUrl = bundle.getString("audio_url");
                audioPath = bundle.getString("audio_path");
                avatarUrl = bundle.getString("avatar");
                duration = bundle.getInt("duration");
                tags = bundle.getString("tags");
                isUpdate = bundle.getBoolean("update");

                if (isUpdate) {
                    cardId = bundle.getString("card_id");
                }

                timelineRepository = new EventRepository();

                // The name comes from the locally saved user info, not from the card.
                UserInfoEntity userInfo = UserPrefs.getUserInfo(this);
                nameTv.setText(userInfo.username);
                cardImg.setImageUri(avatarUrl);
                timeTv.setText(String.valueOf(duration));

                if (!TextUtils.isEmpty(tags)) {
                    // Tags come as one comma-separated string, so "music,dance" gives the two tags
                    // "music" and "dance"; an empty or null value gives none.
                    String[] arr = tags.split(",");

                    for (String s : arr) {
                        tagList.add(new TagItem(s));
                    }
                }

                this.tagFlowLayout.setAdapter(new TagAdapter<TagItem>(this.tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagItem s) {
                        TextView tv = (TextView) LayoutInflater.from(CardPostPreviewActivity.this).inflate(R.layout.item_flow_tag3, CardPostPreviewActivity.this.tagFlowLayout, false);
                        tv.setText(s.getName());
                        return tv;
                    }
                });

                // Counts down over the clip length in one-second steps; integer division shows
                // whole seconds, so 4500 ms left shows 4.
                countDownTimer = new CountDownTimer(duration * 1000, 1000) {
                    @Override
                    public void onTick(long mills) {
                        // The null check keeps a tick from touching the label if the field has
                        // been cleared.
                        if (timeTv != null) {
                            timeTv.setText(String.valueOf(mills / 1000));
                        }
                    }

                    @Override
                    public void onFinish() {
                    }
                };

                // A local recording path wins over the remote URL, so a clip just recorded plays
                // from the device while a loaded card plays its URL.
                AudioPlayer.playWithCallback(audioPath.isEmpty() ? audioUrl : audioPath, new VoicePlayCallback() {
                    @Override
                    public void onStart() {
                        // The countdown begins when playback actually starts, not when the screen
                        // opens.
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onStop() {
                        // When playback stops, the countdown ends and the label goes back to the full duration.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        if (timeTv != null) {
                            timeTv.setText(String.valueOf(duration));
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Playback stops along with the screen; onFinish does nothing here, and cancel ends
        // further ticks.
        AudioPlayer.stop();

        if (countDownTimer != null) {
            countDownTimer.onFinish();
            countDownTimer.cancel();
        }
    }

    @OnClick(R.id.tv_post)
    public void onPostClick() {
        showLoading(null);

        // A new card sends "" as its id, and the duration goes as a string, e.g. 12 becomes "12".
        addSubscriber(this.timelineRepository.postIdolCard(this.isUpdate, this.isUpdate ? cardId : "", this.avatarUrl, this.audioUrl, String.valueOf(this.duration), this.skillId), new HttpCallback<HttpResult>() {
            @Override
            protected void onFail(String error) {
                CardPostPreviewActivity.this.hideLoading();
            }

            @Override
            protected void onSuccess(HttpResult result) {
                CardPostPreviewActivity.this.hideLoading();

                // CardPostActivity is registered on EventBus, so posting this before finish closes
                // that screen too and returns the user past both.
                EventBus.getDefault().post(new IdolPostEvent());

                CardPostPreviewActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_post_preview;
    }
}
