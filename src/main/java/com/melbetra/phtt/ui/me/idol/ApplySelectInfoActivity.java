/*
 * Hub screen of the application flow, where the user chooses a game, fills in a profile and sets a
 * game card, each in a separate screen. Results arrive as SkillChooseEvent on the EventBus, and
 * onChooseEvent stores them, shows a tick per finished step and recolours the submit button. The
 * profile and card screens open only after a game is chosen. Submit copies the game and card data
 * into the profile's SkillItemEntity and opens ApplyReViewActivity.
 */
package com.melbetra.phtt.ui.me.idol;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.SkillItemEntity;
import app.model.CloseLiveEvent;
import app.model.SkillChooseEvent;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplySelectInfoActivity extends BaseActivity {
    @BindView(R.id.img_complete_game)
    ImageView imgGame;
    @BindView(R.id.img_complete_profile)
    ImageView imgProfile;
    @BindView(R.id.img_complete_card)
    ImageView imgCard;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    /**
     * An empty string means no game has been chosen yet; the profile and card taps check for it.
     */
    private String gameName = "";
    private String cardImage;
    private String cardImagePath;
    private String cardVoice;
    private String cardVoicePath;
    private int cardDuration = 0;
    private SkillItemEntity skillInfo;

    /**
     * These flags only drive the submit button's colour; onClickSubmit checks the ticks'
     * visibility instead.
     */
    private boolean gameChosen = false;
    private boolean profileSet = false;
    private boolean cardSet = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_select_info;
    }

    /**
     * 更新提交按钮状态
     */
    private void updateSubmitButton() {
        // Yellow only when all three steps are done and gray otherwise; the button stays clickable
        // either way.
        if (cardSet && profileSet && gameChosen) {
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_post_yellow_30));
        } else {
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_post_gray_30));
        }
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.layout_choose_game)
    public void onClickChoose() {
        Intent intent = new Intent(this, ChooseGameActivity.class);
        intent.putExtra("GAME_NAME", gameName);
        startActivity(intent);
    }

    @OnClick(R.id.layout_set_chard)
    public void onClickCard() {
        if (!gameName.isEmpty()) {
            Intent intent = new Intent(this, GameCardActivity.class);
            // Any card values reported earlier are passed back to the card screen. They are null,
            // with a duration of 0, before any card event.
            intent.putExtra("CARD_IMG", this.cardImage);
            intent.putExtra("CARD_IMG_PATH", this.cardImagePath);
            intent.putExtra("CARD_VOCIE", this.cardVoice);
            intent.putExtra("CARD_VOCIE_PATH", this.cardVoicePath);
            intent.putExtra("CARD_DURATION", this.cardDuration);
            startActivity(intent);
        } else {
            ToastUtils.showShort("Please select one game at first");
        }
    }

    @OnClick(R.id.layout_set_profile)
    public void onClickProfile() {
        if (!gameName.isEmpty()) {
            Intent intent = new Intent(this, GameProfileActivity.class);
            intent.putExtra("GAME_NAME", gameName);
            // The profile entity is passed only once a profile event has supplied one.
            if (skillInfo != null) {
                intent.putExtra("SKILL_INFO", skillInfo);
            }
            startActivity(intent);
        } else {
            ToastUtils.showShort("Please select one game at first");
        }
    }

    @OnClick(R.id.btn_submit)
    public void onClickSubmit() {
        // isShown is true only if the tick and all its ancestors are visible, so all three steps
        // must be done. The ticks are what onChooseEvent shows or hides.
        if (imgGame.isShown() && imgCard.isShown() && imgProfile.isShown()) {
            // With no profile entity the tap does nothing and shows no message.
            if (skillInfo != null) {
                skillInfo.p_title = gameName;
                skillInfo.card_img = this.cardImage;
                skillInfo.card_img_path = this.cardImagePath;
                skillInfo.card_voice = this.cardVoice;
                skillInfo.card_voice_path = this.cardVoicePath;
                skillInfo.durtion = this.cardDuration;
                Intent intent = new Intent(this, ApplyReViewActivity.class);
                intent.putExtra("SKILL_INFO", skillInfo);
                startActivity(intent);
            }
        } else {
            ToastUtils.showShort("Please fill in all the data");
        }
    }

    // type 1: game chosen, 2: profile set, 3: card set
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseEvent(SkillChooseEvent event) {
        if (event != null) {
            if (event.getType() == 1) {
                gameName = event.getGameName();
                // A type 1 event with an empty name undoes the step and hides its tick, which also
                // blocks the profile and card taps again.
                if (!gameName.isEmpty()) {
                    gameChosen = true;
                    imgGame.setVisibility(View.VISIBLE);
                } else {
                    gameChosen = false;
                    imgGame.setVisibility(View.GONE);
                }
                updateSubmitButton();
            } else if (event.getType() == 2) {
                // Any earlier entity is replaced, and the step counts as done even if the entity
                // is null.
                skillInfo = event.skillInfo;
                imgProfile.setVisibility(View.VISIBLE);
                profileSet = true;
                updateSubmitButton();
            } else if (event.getType() == 3) {
                // Both the card image and the voice are required. If either is empty the step is
                // undone, but the stored card values are kept and still passed on the next card
                // tap.
                if (TextUtils.isEmpty(event.cardImg) || TextUtils.isEmpty(event.cardVoice)) {
                    cardSet = false;
                    imgCard.setVisibility(View.GONE);
                } else {
                    cardImage = event.cardImg;
                    cardVoice = event.cardVoice;
                    cardDuration = event.duration;
                    cardImagePath = event.cardImgPath;
                    cardVoicePath = event.cardVoicePath;
                    cardSet = true;
                    imgCard.setVisibility(View.VISIBLE);
                }
                updateSubmitButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseLiveEvent(CloseLiveEvent event) {
        // Finishes when a successful submission posts CloseLiveEvent, so going back does not
        // return to this form.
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
