/*
 * Shows one live-room audience member's profile as a full-width sheet at the bottom of the screen.
 * Its buttons act by posting LiveFollowEvent objects on the default EventBus: code 1 for follow, 3
 * for block, 5 for chat, 7 for kick, 8 for mute and 10 for invite. setData must run before any of
 * these buttons is tapped, because their handlers read the entity field. updateBlock and
 * updateMute later change that same entity, so the block and mute labels and the next tap's branch
 * follow the reported state.
 */
package com.melrinex.phtt.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.dbutils.ContactDao;
import com.melrinex.phtt.utils.DisplayUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.LoadingButton;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import listener.DialogClickListener;

import config.AppSettings;

import app.model.LiveFollowEvent;

public class CenterAudienceDialog extends Dialog {

    /**
     * Set only by setData. The click handlers and the update methods all read it without a null
     * check.
     */
    private ContactEntity entity;
    private FrescoImageView avatarImg;
    private TextView nameTv, usernameTv, decTv, blockTv, muteTv;
    private LinearLayout topButtonsLayout, bottomButtonsLayout;
    private LoadingButton followImg;
    private Context context;
    private ImageView messageImg;

    public CenterAudienceDialog(Context context) {
        // Uses the ActionSheetDialogStyle theme by default.
        this(context, R.style.ActionSheetDialogStyle);
    }

    public CenterAudienceDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // All views are looked up and wired before setContentView. None of them is filled until
        // setData runs.
        View view = View.inflate(context, R.layout.dialog_center_audience, null);
        nameTv = view.findViewById(R.id.tv_name);
        usernameTv = view.findViewById(R.id.tv_username);
        avatarImg = view.findViewById(R.id.img_avatar);
        topButtonsLayout = view.findViewById(R.id.layout_top_buttons);
        blockTv = view.findViewById(R.id.tv_block);
        muteTv = view.findViewById(R.id.tv_mute);
        followImg = view.findViewById(R.id.loadingButton);
        messageImg = view.findViewById(R.id.img_chat);
        decTv = view.findViewById(R.id.tv_dec);
        bottomButtonsLayout = view.findViewById(R.id.layout_bottom_buttons);
        // Saves the contact and posts code 5, then closes the sheet.
        messageImg.setOnClickListener(v -> {
            startChatPage();
            dismiss();
        });
        avatarImg.setOnClickListener(v -> {
        });
        followImg.setOnClickListener(v -> {
            // Following (1 or 5) toggles to unfollow (0), otherwise follow (1)
            int type = (entity.relation_status == 1 || entity.relation_status == 5) ? 0 : 1;
            // Posts code 1 with the toggled type and the guid, then closes. The button's shown
            // state is not changed here, so the receiver decides the result.
            EventBus.getDefault().post(new LiveFollowEvent(1, type, entity.guid));
            dismiss();
        });
        // Asks for confirmation first. Only the right button posts code 10 and closes the sheet;
        // the left button leaves the sheet open.
        view.findViewById(R.id.tv_invite).setOnClickListener(v -> new SelectDialog(context).setTopTitle("Invite a user to Guest?").setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                liveActionEvent(10, entity);
                dismiss();
            }
        }).showDialog());

        view.findViewById(R.id.tv_block).setOnClickListener(v -> {
            // When the user is already blocked (relation_status 2), code 3 is posted at once
            // without confirmation. Otherwise a warning is shown first. The same code serves both
            // directions, and the sheet stays open so updateBlock can relabel the button.
            if (entity.relation_status == 2) {
                liveActionEvent(3, entity);
            } else {
                new SelectDialog(context).setTopTitle(
                        "Blocking a user kicks them from the livestream and removes them from your friends list. They will not be able to see nor enter your livestreams"
                ).setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        liveActionEvent(3, entity);
                    }
                }).showDialog();
            }
        });
        // Code 7 is posted only after the right button confirms, and the sheet stays open.
        view.findViewById(R.id.tv_kick).setOnClickListener(v -> new SelectDialog(context).setTopTitle("Kicked users will not be able to reenter your livestream for a set amount of time").setListener(new DialogClickListener() {
            @Override
            public void leftClick() {

            }

            @Override
            public void rightClick() {
                liveActionEvent(7, entity);
            }
        }).showDialog());
        muteTv.setOnClickListener(v -> {
            // Mirrors the block button: when the user is already muted (1), code 8 is posted at
            // once. Otherwise it waits for confirmation.
            if (entity.mute_status == 1) {
                liveActionEvent(8, entity);
            } else {
                new SelectDialog(context).setTopTitle("Muted users will be prohibited from chatting for the duration of the stream").setListener(new DialogClickListener() {
                    @Override
                    public void leftClick() {

                    }

                    @Override
                    public void rightClick() {
                        liveActionEvent(8, entity);
                    }
                }).showDialog();
            }
        });
        setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = (DisplayUtils.getScreenWidth(context));
            // A dim amount of zero keeps the content behind the sheet undarkened.
            attributes.dimAmount = 0.0F;
            window.setAttributes(attributes);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    private void startChatPage() {
        // The contact is saved before the chat event is posted.
        ContactDao.getInstance().saveContact(getContext(), entity);
        EventBus.getDefault().post(new LiveFollowEvent(5, entity));
    }

    private void liveActionEvent(int action, ContactEntity entity) {
        EventBus.getDefault().post(new LiveFollowEvent(action, entity));
    }

    public String getGuid() {
        // Returns an empty string when no entity is set, so callers can compare without a null
        // check.
        if (entity != null) {
            return entity.guid;
        }
        return "";
    }

    /**
     * Returns this so calls can be chained, for example setData(e, false).showDialog(). With a
     * null entity, the field is cleared but the views keep their old content.
     */
    public CenterAudienceDialog setData(ContactEntity entity, boolean isGuest) {
        this.entity = entity;
        if (entity != null) {
            nameTv.setText(entity.username);
            usernameTv.setText(entity.username);
            avatarImg.setImageUri(entity.avatar);

            // A null or empty intro hides the description row instead of showing a blank one.
            if (entity.intro == null || entity.intro.isEmpty()) {
                decTv.setVisibility(View.GONE);
            } else {
                decTv.setText(entity.intro);
                decTv.setVisibility(View.VISIBLE);
            }
            followImg.showStatus(entity.relation_status == 1 || entity.relation_status == 5);

            // Hides the top buttons when the shown user's guid matches the signed-in user.
            // entity.guid must be non-null for this check.
            topButtonsLayout.setVisibility((entity.guid.equals(UserPrefs.getUserInfo(context).guid)) ? View.GONE : View.VISIBLE);
            muteTv.setText(this.entity.mute_status == 1 ? context.getResources().getString(R.string.audience_unmute) : context.getResources().getString(R.string.audience_mute));
            // The block button appears only when my_role is 3.
            blockTv.setVisibility(this.entity.my_role == 3 ? View.VISIBLE : View.GONE);
            blockTv.setText(this.entity.relation_status == 2 ? context.getResources().getString(R.string.audience_unblock) : context.getResources().getString(R.string.audience_block));
            // The bottom buttons are hidden for my_role 4 or when the viewer is a guest. Either
            // condition alone is enough.
            bottomButtonsLayout.setVisibility((this.entity.my_role == 4 || isGuest) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public void showDialog() {
        if (!isShowing()) show();
    }

    public void updateFollow(int status) {
    }

    public void updateBlock(String relation_status) {
        // Any value other than STATUS_BLOCKED gives 0, which also overwrites a following state.
        // For example, relation_status 1 becomes 0, so a later follow tap posts type 1.
        entity.relation_status = (AppSettings.STATUS_BLOCKED.equals(relation_status) ? 2 : 0);
        blockTv.setText(entity.relation_status == 2 ? context.getResources().getString(R.string.audience_unblock) : context.getResources().getString(R.string.audience_block));
    }

    public void updateMute(String mute_status) {
        // Any value other than STATUS_MUTED counts as unmuted (0). The label is then updated to
        // the opposite action.
        entity.mute_status = (AppSettings.STATUS_MUTED.equals(mute_status) ? 1 : 0);
        muteTv.setText(entity.mute_status == 1 ? context.getResources().getString(R.string.audience_unmute) : context.getResources().getString(R.string.audience_mute));
    }
}
