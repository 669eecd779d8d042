package com.melbetra.phtt.ui.sing;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melrinex.phtt.liveagroa.AgoraManagerService;
import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.InviteFriendsEntity;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

/**
 * Expects an "item" extra holding an InviteFriendsEntity; without it the views stay empty.
 */
public class SingInviteActivity extends BaseActivity {

    @BindView(R.id.img_avatar)
    FrescoImageView avatarImg;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_info)
    TextView infoTv;
    @BindView(R.id.img_sex)
    ImageView genderImg;
    @BindView(R.id.tv_title)
    TextView titleTv;

    private InviteFriendsEntity invite;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_layout;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The extras and the entity may both be absent, so each is checked before use.
            invite = (InviteFriendsEntity) bundle.getSerializable("item");
            if (invite != null) {
                avatarImg.setImageUri(invite.avatar);
                nameTv.setText(invite.username);
                infoTv.setText(invite.info);
                titleTv.setText(invite.title);
            }
        }
    }

    @OnClick(R.id.tv_accept)
    public void onAcceptClick() {
        Bundle bundle = new Bundle();
        bundle.putString("channel", invite.channel_id);
        bundle.putInt("type", 0);
        startActivity(SingWaitingActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        AgoraManagerService agoraService = AgoraManagerService.getInstance();
        if (agoraService != null) {
            agoraService.sendInviteSingResult(UserPrefs.getUserInfo(this), invite.from);
        }
        finish();
    }

    /**
     * Tapping outside the card on the root layout closes the screen without sending a result.
     */
    @OnClick(R.id.layout_root)
    public void onLayoutOutClick() {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the enter and exit animation for the transition that is pausing this screen.
        overridePendingTransition(R.anim.anim_toast_enter, R.anim.anim_toast_exit);
    }
}
