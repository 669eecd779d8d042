/*
 * Shows one audience member's profile (name, avatar, intro, follow state) in a full-width,
 * undimmed dialog pinned to the bottom of the screen, with buttons to chat, follow, invite, block,
 * kick and mute. None of these actions runs here: each button posts a LiveActionEvent on the
 * default EventBus, with a numeric type and either the whole entity or its guid, for a subscriber
 * elsewhere to act on. setData stores the entity and fills the views, choosing labels and
 * visibility from relation_status, mute_status and my_role. The click handlers read that entity,
 * so setData should run with a non-null entity before the dialog is used. updateBlock and
 * updateMute rewrite the entity's state from a status string and refresh the matching label
 * without binding again.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.chat.ChatNavigator;
import com.melbetra.phtt.constants.LiveConstants;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.event.LiveActionEvent;
import com.melbetra.phtt.listener.DialogClickListener;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.FrescoImageView;
import com.melbetra.phtt.weidget.LoadingButton;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class CenterAudienceDialog extends Dialog {
    /**
     * The profile being shown. setData replaces it, and updateBlock and updateMute change its
     * fields in place.
     */
    ContactEntity entity;
    private TextView nameTv;
    private TextView usernameTv;
    private FrescoImageView avatarImg;
    private LinearLayout topButtonsLayout;
    private TextView blockTv;
    private TextView muteTv;
    private LoadingButton followImg;
    private ImageView messageImg;
    private TextView decTv;
    private LinearLayout bottomButtonsLayout;
    /**
     * Kept so that setData and the update methods can read string resources and the logged-in user
     * after construction.
     */
    private Context context;

    public CenterAudienceDialog(Context context) {
        this(context, R.style.ActionSheetDialogStyle);
    }

    public CenterAudienceDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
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
        // Opens the chat page, which also posts a type 5 event, then closes this dialog.
        messageImg.setOnClickListener(v -> {
            Tracker.onClick(v);
            startChatPage();
            dismiss();
        });
        avatarImg.setOnClickListener(v -> Tracker.onClick(v));
        followImg.setOnClickListener(v -> {
            Tracker.onClick(v);
            int followStatus = entity.relation_status == 1 || entity.relation_status == 5 ? 0 : 1;
            EventBus.getDefault().post(new LiveActionEvent(1, followStatus, entity.guid));
            dismiss();
        });
        // Invite asks for confirmation first, and only the right button posts type 10 and closes
        // this dialog. The left button does nothing.
        view.findViewById(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                new SelectDialog(context).setTopTitle("Invite a user to Guest?")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                liveActionEvent(10, entity);
                                dismiss();
                            }

                            @Override
                            public void leftClick() {
                            }
                        }).showDialog();
            }
        });
        // When relation_status is 2, the label reads unblock and type 3 goes out with no
        // confirmation. Otherwise the user confirms first. Both paths post type 3 with the entity
        // still holding its pre-click relation_status. This dialog stays open, so updateBlock can
        // refresh the label.
        view.findViewById(R.id.tv_block).setOnClickListener(v -> {
            Tracker.onClick(v);
            if (entity.relation_status == 2) {
                liveActionEvent(3, entity);
            } else {
                new SelectDialog(context).setTopTitle("Blocking a user kicks them from the livestream and removes them from your friends list. They will not be able to see nor enter your livestreams")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                liveActionEvent(3, entity);
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).showDialog();
            }
        });
        // Kick always asks for confirmation and posts type 7. This dialog stays open.
        view.findViewById(R.id.tv_kick).setOnClickListener(v -> {
            Tracker.onClick(v);
            new SelectDialog(context).setTopTitle("Kicked users will not be able to reenter your livestream for a set amount of time")
                    .setListener(new DialogClickListener() {
                        @Override
                        public void rightClick() {
                            liveActionEvent(7, entity);
                        }

                        @Override
                        public void leftClick() {
                        }
                    }).showDialog();
        });
        // Works the same way as block: mute_status 1 (label reads unmute) posts type 8 at once,
        // and any other value asks for confirmation before posting type 8.
        muteTv.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (entity.mute_status == 1) {
                liveActionEvent(8, entity);
            } else {
                new SelectDialog(context).setTopTitle("Muted users will be prohibited from chatting for the duration of the stream")
                        .setListener(new DialogClickListener() {
                            @Override
                            public void rightClick() {
                                liveActionEvent(8, entity);
                            }

                            @Override
                            public void leftClick() {

                            }
                        }).showDialog();
            }
        });
        setContentView(view);

        Window window = getWindow();
        if (window != null) {
            // Full screen width and dimAmount 0 leave the content behind visible, and bottom
            // gravity places the sheet at the bottom edge.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.dimAmount = 0;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
        }
    }


    /**
     * Wraps the type and the whole entity into one event, unlike the follow button, which sends
     * only the guid.
     */
    final void liveActionEvent(int type, ContactEntity entity) {
        EventBus.getDefault().post(new LiveActionEvent(type, entity));
    }

    public void updateFollow(int status) {
    }


    /**
     * Uses the dialog's own getContext() to start the chat, then posts type 5 with the same
     * entity.
     */
    private void startChatPage() {
        ChatNavigator.getInstance().startChat(getContext(), entity);
        EventBus.getDefault().post(new LiveActionEvent(5, entity));
    }

    /**
     * Returns an empty string when no entity is set, so callers always get a non-null guid.
     */
    public String getGuid() {
        if (entity != null)
            return entity.guid;
        return "";
    }

    /**
     * A null entity is stored but leaves every view as it was. Returning this allows chaining into
     * showDialog(). When pause is true, the bottom buttons are hidden whatever the role.
     */
    public CenterAudienceDialog setData(ContactEntity entity, boolean pause) {
        this.entity = entity;
        if (entity != null) {
            nameTv.setText(entity.username);
            usernameTv.setText(entity.username);
            avatarImg.setImageUri(entity.avatar);
            // The intro row disappears entirely when the intro is null or empty, rather than
            // showing blank text.
            if (entity.intro == null || entity.intro.isEmpty()) {
                decTv.setVisibility(View.GONE);
            } else {
                decTv.setText(entity.intro);
                decTv.setVisibility(View.VISIBLE);
            }
            followImg.showStatus(entity.relation_status == 1 || entity.relation_status == 5);
            // The top buttons are hidden when the dialog shows the current user
            topButtonsLayout.setVisibility(entity.guid.equals(UserUtils.getLoginUser(context).guid) ? View.GONE : View.VISIBLE);
            muteTv.setText(this.entity.mute_status == 1 ? context.getResources().getString(R.string.audience_unmute) : context.getResources().getString(R.string.audience_mute));
            // The block button is offered only when my_role is 3. Its label then depends on
            // whether relation_status is 2.
            blockTv.setVisibility(this.entity.my_role == 3 ? View.VISIBLE : View.GONE);
            blockTv.setText(this.entity.relation_status == 2 ? context.getResources().getString(R.string.audience_unblock) : context.getResources().getString(R.string.audience_block));
            // Example: my_role 4 hides the bottom row even when pause is false, and my_role 3 with
            // pause true hides it too.
            bottomButtonsLayout.setVisibility((this.entity.my_role == 4 || pause) ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /**
     * Guards against calling show() on a dialog that is already visible.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Any status other than STATUS_BLOCK sets relation_status to 0, so an earlier 1 or 5 is not
     * restored after unblocking. The follow button is not redrawn here.
     */
    public void updateBlock(String status) {
        entity.relation_status = LiveConstants.STATUS_BLOCK.equals(status) ? 2 : 0;
        blockTv.setText(this.entity.relation_status == 2 ? context.getResources().getString(R.string.audience_unblock) : context.getResources().getString(R.string.audience_block));
    }

    /**
     * Any status other than STATUS_MUTE gives 0, so the next tap on mute asks for confirmation
     * again.
     */
    public void updateMute(String status) {
        entity.mute_status = LiveConstants.STATUS_MUTE.equals(status) ? 1 : 0;
        muteTv.setText(this.entity.mute_status == 1 ? context.getResources().getString(R.string.audience_unmute) : context.getResources().getString(R.string.audience_mute));
    }
}
