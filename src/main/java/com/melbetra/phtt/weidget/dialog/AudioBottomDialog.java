/*
 * Builds a bottom sheet for one room member, showing their avatar, name, ID, level, role badge and
 * follow state, along with the actions the viewer may take on them. The constructor stores its
 * arguments and then calls initView. initView inflates the layout, fills it from entity and wires
 * the clicks. Partway through, setBottomLayout picks admin controls from the viewer's role, and
 * later checks hide parts of the sheet for self, guests, owner targets and live type 17. Every
 * action except the identity button dismisses the sheet and either calls ItemListener.click with a
 * numeric code or posts a LiveActionEvent on the default EventBus. updateIdenfityIcon can refresh
 * the role badge while the sheet is open.
 */
package com.melbetra.phtt.weidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.applog.tracker.Tracker;
import com.melbetra.phtt.entry.ContactEntity;
import com.melbetra.phtt.entry.SlotEntity;
import com.melbetra.phtt.event.LiveActionEvent;
import com.melbetra.phtt.utils.ChatNavigator;
import com.melbetra.phtt.utils.ScreenUtils;
import com.melbetra.phtt.utils.UserUtils;
import com.melbetra.phtt.weidget.AvatarView;
import com.melbetra.phtt.weidget.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

public class AudioBottomDialog extends Dialog {
    private ItemListener listener;
    private AvatarView avatarView;
    private TextView userName, identifyTv, followTv, idUser, levelTv, muteTv;
    private ImageView btnIdentify, btnBlackList, btnMic, btnKick, imgFollow, imgIdentify;
    private LinearLayout followLayout, messageLayout, btnBottomLayout, adminLayout, giftLayout, muteLayout;
    private RelativeLayout btn_admin_layout;
    private ContactEntity entity;
    /**
     * Whether the target is on a mic: it shows or hides the mute row and picks the mic button icon
     * through getMicStatus.
     */
    private boolean isMic;
    /**
     * The viewing user's role: 3 shows the owner-only button layout, and 1 or 3 shows and wires
     * the admin row (see setBottomLayout).
     */
    private int role;
    private SlotEntity slotEntity;
    private ImageView muteImg;
    /**
     * A value of 17 removes the mic, blacklist and admin-button containers at the end of initView.
     */
    private int live_type;

    /**
     * entity must be non-null, because initView reads its fields without a check. Every field is
     * assigned before initView runs, because the view is built inside the constructor.
     */
    public AudioBottomDialog(Context context, int live_type, boolean isMic, int role, SlotEntity slotEntity, ContactEntity entity, ItemListener listener) {
        super(context, R.style.ActionSheetDialogStyle);
        this.listener = listener;
        this.entity = entity;
        this.isMic = isMic;
        this.role = role;
        this.live_type = live_type;
        this.slotEntity = slotEntity;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_audio_bottom, null);
        avatarView = view.findViewById(R.id.avatar_view);
        ImageView btnReport = view.findViewById(R.id.img_report);
        // Report sends code 6. The sheet is dismissed before the callback runs.
        btnReport.setOnClickListener(v -> {
            Tracker.onClick(v);
            dismiss();
            listener.click(6, entity);
        });

        // The avatar is loaded only when the full-size avatar URL is non-empty; otherwise the view
        // keeps its layout default.
        if (entity != null&&!TextUtils.isEmpty(entity.avatar)) {
            avatarView.setDataSource(entity.avatar_small, entity.avatar, entity.frame_img, 14);
        }
        avatarView.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Guest users are sent to login instead of to a profile.
            if (UserUtils.getUserInfo(context).is_guest == 1) {
                ChatNavigator.toLogin(context);
                dismiss();
            } else {
                // A guid starting with "GT" marks a tourist. For tourists, profile, gift, follow
                // and chat show a toast instead of acting, and mute just closes the sheet.
                if (!entity.guid.startsWith("GT")) {
                    MessageUtils.jumpProfile(context, entity.guid);
                }else {
                    ToastUtils.showShort("Cannot view the personal information of tourists.");
                }
                dismiss();
            }
        });
        userName = view.findViewById(R.id.user_name);
        userName.setText(entity.username);
        idUser = view.findViewById(R.id.id_tv);
        idUser.setText("ID:" + entity.id);
        imgIdentify = view.findViewById(R.id.img_identify);
        identifyTv = view.findViewById(R.id.identify_tv);
        btnBottomLayout = view.findViewById(R.id.btn_layout);
        giftLayout = view.findViewById(R.id.layout_send_gift);
        followLayout = view.findViewById(R.id.layout_follow);
        messageLayout = view.findViewById(R.id.layout_message);
        muteLayout = view.findViewById(R.id.layout_mute);
        muteImg = view.findViewById(R.id.mute_img);
        muteTv = view.findViewById(R.id.tv_mute);
        levelTv = view.findViewById(R.id.level_tv);
        // Renders the level as text, e.g. level 12 becomes "LV.12".
        levelTv.setText(String.format("LV.%s", entity.level + ""));

        btn_admin_layout = view.findViewById(R.id.btn_admin_layout);
        // The gift row starts hidden, but its handler is still wired to send code 5.
        giftLayout.setVisibility(View.GONE);
        giftLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!entity.guid.startsWith("GT")) {
                listener.click(5, entity);
            }else {
                ToastUtils.showShort("Cannot send gift to tourists.");
            }
            dismiss();
        });
        followLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!entity.guid.startsWith("GT")) {
                // Event type 1 carries a flag: 0 when the target is already followed
                // (relation_status 1 or 5), 1 otherwise. For example, status 5 sends 0 and status
                // 2 sends 1.
                EventBus.getDefault().post(new LiveActionEvent(1, entity.relation_status == 1 || entity.relation_status == 5 ? 0 : 1, entity.guid));
            }else {
                ToastUtils.showShort("Can't follow tourists");
            }
            dismiss();
        });
        messageLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            if (!entity.guid.startsWith("GT")) {
                // Event type 5 carries the whole entity rather than just the guid.
                EventBus.getDefault().post(new LiveActionEvent(5, entity));
            }else {
                ToastUtils.showShort("Cannot chat with tourists.");
            }
            dismiss();
        });
        muteLayout.setOnClickListener(v -> {
            Tracker.onClick(v);
            // Mute sends code 7. A tourist target gets no toast; the sheet simply closes.
            if (!entity.guid.startsWith("GT")) {
                listener.click(7, entity);
            }
            dismiss();
        });
        // The mute label follows the slot user's state: a true mute_status shows "Unmute Mic" with
        // the room-mute icon. When there is no slot user, the layout defaults stay.
        if (slotEntity != null && slotEntity.user != null) {
            muteImg.setBackgroundResource(slotEntity.user.mute_status ? R.drawable.icon_mute_mic_room : R.drawable.icon_mute_mic);
            muteTv.setText(slotEntity.user.mute_status ? "Unmute Mic" : "Mute Mic");
        }
        muteLayout.setVisibility(isMic ? View.VISIBLE : View.GONE);
        followTv = view.findViewById(R.id.follow_tv);
        imgFollow = view.findViewById(R.id.img_follow);
        adminLayout = view.findViewById(R.id.admin_layout);

        btnIdentify = view.findViewById(R.id.img_member);
        btnBlackList = view.findViewById(R.id.img_kick);
        btnMic = view.findViewById(R.id.img_mute);
        btnKick = view.findViewById(R.id.img_exit);
        // The same 1-or-5 rule as the follow event drives the icon and the "Followed"/"Follow"
        // label, so the label matches the flag that will be sent.
        imgFollow.setBackgroundResource(entity.relation_status == 1 || entity.relation_status == 5 ? R.drawable.icon_following_audio : R.drawable.icon_message);
        followTv.setText(entity.relation_status == 1 || entity.relation_status == 5 ? "Followed" : "Follow");
        // The badge comes from the target's query_role: 3 is Owner, 1 is Admin, and anything else
        // is Visitor, so a query_role of 2 shows Visitor with ic_member.
        if (entity.query_role == 3) {
            imgIdentify.setBackgroundResource(R.drawable.ic_admin);
            btnIdentify.setBackgroundResource(R.drawable.ic_admin);
            identifyTv.setText("Owner");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.owner));
        } else if (entity.query_role == 1) {
            imgIdentify.setBackgroundResource(R.drawable.icon_admin_room);
            btnIdentify.setBackgroundResource(R.drawable.icon_admin_room);
            identifyTv.setText("Admin");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.admin));
        } else {
            imgIdentify.setBackgroundResource(R.drawable.ic_member);
            btnIdentify.setBackgroundResource(R.drawable.ic_member);
            identifyTv.setText("Visitor");
            identifyTv.setBackgroundColor(context.getResources().getColor(R.color.visitor));
        }
        // setBottomLayout must run before the checks below, so they can override the visibility it
        // sets on adminLayout.
        setBottomLayout();
        // Viewing your own card, or viewing as a guest, hides the action buttons, the admin row
        // and report, even after setBottomLayout made the admin row visible.
        if (entity.guid.equals(UserUtils.getGuid(context)) || UserUtils.getUserInfo(context).is_guest == 1) {
            btnBottomLayout.setVisibility(View.GONE);
            adminLayout.setVisibility(View.INVISIBLE);
            btnReport.setVisibility(View.GONE);
        }

        // An owner target never gets the admin row, whatever the viewer's role.
        if (entity.query_role == 3) {
            adminLayout.setVisibility(View.INVISIBLE);
        }

        // These containers are hidden last, so type 17 wins over every earlier visibility choice.
        if (live_type == 17) {
            view.findViewById(R.id.mic_layout).setVisibility(View.GONE);
            view.findViewById(R.id.black_layout).setVisibility(View.GONE);
            view.findViewById(R.id.btn_admin_layout).setVisibility(View.GONE);

        }
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Stretches the sheet to the full screen width and anchors it to the bottom edge.
            wlp.width = ScreenUtils.getScreenWidth(context);
            window.setAttributes(wlp);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Role 3 shows btn_admin_layout. Roles 1 and 3 show the admin row, set the mic icon and wire
     * its buttons. Any other role hides the row and leaves its buttons without handlers.
     */
    private void setBottomLayout() {
        if (role != 3)
            btn_admin_layout.setVisibility(View.GONE);
        else
            btn_admin_layout.setVisibility(View.VISIBLE);

        if (role == 3 || role == 1) {
            btnMic.setBackgroundResource(getMicStatus(isMic));

            adminLayout.setVisibility(View.VISIBLE);

            // The admin row sends these codes: blacklist 2, kick 4, identity 1, mic 3.
            btnBlackList.setOnClickListener(v -> {
                Tracker.onClick(v);
                dismiss();
                listener.click(2, entity);
            });
            btnKick.setOnClickListener(v -> {
                Tracker.onClick(v);
                dismiss();
                listener.click(4, entity);
            });
            btnIdentify.setOnClickListener(v -> {
                Tracker.onClick(v);
                // Unlike the other buttons, this one does not dismiss, so the sheet stays open and
                // updateIdenfityIcon can refresh its badge.
                listener.click(1, entity);

            });

            btnMic.setOnClickListener(v -> {
                Tracker.onClick(v);
                dismiss();
                listener.click(3, entity);

            });
        } else
            adminLayout.setVisibility(View.GONE);
    }

    /****
     * 显示dialog
     */
    public void showDialog() {
        // Calling show on an already-visible dialog is skipped, so repeated calls are harmless.
        if (!this.isShowing()) {
            this.show();
        }
    }

    /**
     * Codes used by this dialog: 1 identity, 2 blacklist, 3 mic, 4 kick, 5 gift, 6 report, 7 mute.
     */
    public interface ItemListener {
        void click(int code, ContactEntity contactEntity);
    }

    /**
     * Sets both badge icons through getIDentify and the text and colour with the same 3/1/other
     * mapping as initView. It also writes role into entity.query_role, so later reads of the
     * entity see the new role. It does nothing unless imgIdentify and identifyTv are set.
     */
    public void updateIdenfityIcon(int role) {
        if (imgIdentify != null && identifyTv != null) {
            imgIdentify.setBackgroundResource(getIDentify(role));
            btnIdentify.setBackgroundResource(getIDentify(role));
            entity.query_role = role;
            if (role == 1) {
                identifyTv.setText("Admin");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.admin));
            } else if (role == 3) {
                identifyTv.setText("Owner");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.owner));
            } else {
                identifyTv.setText("Visitor");
                identifyTv.setBackgroundColor(getContext().getResources().getColor(R.color.visitor));
            }

        }
    }

    /**
     * Role 1 gives icon_admin_room and role 3 gives ic_admin; any other value falls back to
     * ic_member.
     */
    private int getIDentify(int role) {
        int idRes = R.drawable.ic_member;
        if (role == 1)
            idRes = R.drawable.icon_admin_room;
        else if (role == 3)
            idRes = R.drawable.ic_admin;
        return idRes;
    }

    /**
     * An isMic of true gives icon_mic_close, and false gives ic_mic_audio.
     */
    private int getMicStatus(boolean isMic) {
        return isMic ? R.drawable.icon_mic_close : R.drawable.ic_mic_audio;
    }
}
