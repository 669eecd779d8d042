/*
 * Binds voice-room seat rows in a RecyclerView, choosing between a public layout, where seat 0 is
 * a full-width guest-host card, and a private layout used for every seat. Each bind first resets
 * the row to an empty-seat look and then, only when the seat is unlocked and occupied, shows the
 * avatar, speaking wave, mic state and kick button. The host flag and the current user, both read
 * once at construction, decide who sees the kick button. Taps never act directly; they post
 * SlotClickEvent, MuteSlotEvent or KickSlotEvent on the default EventBus for whatever subscribes.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melrinex.phtt.bean.SlotEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.utils.ResourceUtils;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

import app.model.KickSlotEvent;
import app.model.MuteSlotEvent;
import app.model.SlotClickEvent;

public class AudioSlotAdapter extends BaseRecyclerAdapter {

    private boolean isHost;
    private boolean isPrivate;
    /**
     * Snapshot of the signed-in user taken in the constructor; later changes are not picked up,
     * and its id is compared with each seat's uid to show the kick button on the user's own seat.
     */
    private UserInfoEntity currentUser;
    /**
     * Pixel height given to the full-span seat-0 card by setFullWidth.
     */
    private int firstItemHeight;

    public AudioSlotAdapter(Context context, boolean isHost, boolean isPrivate) {
        super(context);
        this.isHost = isHost;
        this.isPrivate = isPrivate;
        this.currentUser = UserPrefs.getUserInfo(context);
        firstItemHeight = context.getResources().getDimensionPixelSize(R.dimen.live_first_height);
    }

    @Override
    public int getLayoutResId(Object entity, int data) {
        // The int argument is the item position, which getLayoutRes uses to give seat 0 its own
        // layout in public rooms.
        return getLayoutRes((SlotEntity) entity, data);
    }

    /**
     * Public-room bind. Views are put in the empty state first because holders are reused, so an
     * occupied seat's avatar, mic and kick icons do not carry over to a later empty seat.
     */
    private void bindNormalSlot(BaseViewHolder holder, SlotEntity slotEntity, int pos) {
        // Seat 0 is stretched across all grid columns and starts with its host label hidden; the
        // label reappears only when the seat is occupied.
        if (pos == 0) {
            holder.setVisibleOrGone(R.id.tv_guest_host, false);
            setFullWidth(holder.getView(R.id.layout_guest));
        }
        FrescoImageView headIV = holder.getView(R.id.iv_slot_head);
        headIV.setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_mic_status).setVisibility(View.INVISIBLE);
        ImageView emptyIV = holder.getView(R.id.iv_img);
        emptyIV.setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_kick).setVisibility(View.INVISIBLE);

        // The lock check wins over occupancy: a locked seat shows the placeholder even if a user
        // is attached. Seat 0 uses a guest avatar placeholder, other seats a lock icon.
        if (slotEntity.locked == 1 || slotEntity.user == null) {
            holder.setVisibleOrInvisible(R.id.wave, false);
            if (pos == 0) {
                emptyIV.setImageResource(R.drawable.ic_guest_avatar);
            } else {
                emptyIV.setImageResource(R.drawable.ic_slot_lock_black);
            }
        } else {
            // The wave stays on while isSpeak is set or for 3000 ms after the recorded time; e.g.
            // a time 1200 ms ago shows the wave, one 4000 ms ago hides it unless isSpeak is true.
            boolean speaking = slotEntity.isSpeak || System.currentTimeMillis() - slotEntity.time < 3000;
            holder.setVisibleOrInvisible(R.id.wave, speaking);
            if (pos == 0) {
                holder.setVisibility(R.id.tv_guest_host, View.VISIBLE);
            }
            headIV.setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_mic_status).setVisibility(pos == 0 ? View.INVISIBLE : View.VISIBLE);
            emptyIV.setVisibility(View.INVISIBLE);
            // The last loaded URL is kept in the view tag so rebinding the same avatar does not
            // start another image load.
            String oldURL = (String) headIV.getTag();
            if (TextUtils.isEmpty(oldURL) || !oldURL.equals(slotEntity.user.avatar_small)) {
                headIV.setImageURI(slotEntity.user.avatar_small);
            }
            headIV.setTag(slotEntity.user.avatar_small);
            // Kick is offered to the host on every occupied seat, and to any user on their own
            // seat.
            holder.getView(R.id.iv_kick).setVisibility(isHost || slotEntity.user.uid == currentUser.id ? View.VISIBLE : View.INVISIBLE);
            // Host mute takes priority over self mute; only when neither flag is 1 is the active
            // mic icon shown.
            holder.setImageResource(R.id.iv_mic_status, slotEntity.user.mute_by_host == 1 ? R.drawable.ic_mic_mutedhost : (slotEntity.user.mute_by_self == 1 ? R.drawable.ic_mic_muted : R.drawable.ic_mic_active));
            holder.setOnClickListener(R.id.iv_mic_status, v -> onMicClick(slotEntity, v));
            holder.setOnClickListener(R.id.iv_kick, v -> onKickClick(slotEntity, v));
        }
        // Set on every bind, empty or not; onSlotClick decides whether the tap posts an event.
        holder.getRootView().setOnClickListener(v -> onSlotClick(pos, slotEntity, v));
    }

    /**
     * Private-room bind with the same empty-first reset, plus clearing name, intro and gender icon
     * so an empty or locked seat shows blank text on a recycled row.
     */
    private void bindPrivateSlot(BaseViewHolder holder, SlotEntity slotEntity, int pos) {
        holder.setText(R.id.tv_username, "");
        holder.setText(R.id.tv_desc, "");
        ((ImageView) holder.getView(R.id.img_sex)).setImageDrawable(null);
        FrescoImageView headIV = holder.getView(R.id.iv_slot_head);
        headIV.setVisibility(View.INVISIBLE);
        holder.getView(R.id.iv_mic_status).setVisibility(View.INVISIBLE);
        ImageView emptyIV = holder.getView(R.id.iv_img);
        emptyIV.setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_kick).setVisibility(View.INVISIBLE);

        if (slotEntity.locked == 1 || slotEntity.user == null) {
            holder.setVisibleOrInvisible(R.id.wave, false);
            emptyIV.setImageResource(R.drawable.ic_slot_lock_black);
        } else {
            boolean speaking = slotEntity.isSpeak || System.currentTimeMillis() - slotEntity.time < 3000;
            holder.setVisibleOrInvisible(R.id.wave, speaking);
            headIV.setVisibility(View.VISIBLE);
            holder.getView(R.id.iv_mic_status).setVisibility(View.VISIBLE);
            emptyIV.setVisibility(View.INVISIBLE);
            String oldURL = (String) headIV.getTag();
            if (TextUtils.isEmpty(oldURL) || !oldURL.equals(slotEntity.user.avatar_small)) {
                headIV.setImageURI(slotEntity.user.avatar_small);
            }
            headIV.setTag(slotEntity.user.avatar_small);
            int micRes = slotEntity.user.mute_by_host == 1 ? R.drawable.ic_mic_mutedhost : (slotEntity.user.mute_by_self == 1 ? R.drawable.ic_mic_muted : R.drawable.ic_mic_active);
            // Seat 0 never shows a kick button here; other seats follow the same host-or-self rule
            // as the public layout.
            holder.getView(R.id.iv_kick).setVisibility(pos == 0 ? View.INVISIBLE : (isHost || slotEntity.user.uid == currentUser.id ? View.VISIBLE : View.INVISIBLE));
            holder.setImageResource(R.id.iv_mic_status, micRes);
            holder.setOnClickListener(R.id.iv_mic_status, v -> onPrivateMicClick(slotEntity, v));
            holder.setOnClickListener(R.id.iv_kick, v -> onPrivateKickClick(slotEntity, v));

            holder.setText(R.id.tv_username, slotEntity.user.username);
            holder.setText(R.id.tv_desc, slotEntity.user.intro);
            Drawable drawable = ResourceUtils.getDrawable(GenderUtils.getGenderIcon(slotEntity.user.gender));
            ((ImageView) holder.getView(R.id.img_sex)).setImageDrawable(drawable);
        }
        // Avatar taps post a SlotClickEvent for occupied, empty and locked seats alike.
        holder.getView(R.id.layout_avatar).setOnClickListener(v -> onAvatarClick(slotEntity, v));
    }

    /**
     * Replaces the view's layout params with full-span staggered-grid params of MATCH_PARENT width
     * and firstItemHeight height, which take effect under a StaggeredGridLayoutManager.
     */
    private void setFullWidth(View view) {
        StaggeredGridLayoutManager.LayoutParams lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, firstItemHeight);
        lp.setFullSpan(true);
        view.setLayoutParams(lp);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object entity, int pos) {
        bindSlot(holder, (SlotEntity) entity, pos);
    }

    /**
     * Picks the bind routine by the room mode fixed at construction, matching the layout chosen in
     * getLayoutRes.
     */
    public void bindSlot(BaseViewHolder holder, SlotEntity slotEntity, int pos) {
        if (isPrivate) {
            bindPrivateSlot(holder, slotEntity, pos);
        } else {
            bindNormalSlot(holder, slotEntity, pos);
        }
    }

    /**
     * An empty seat 0 ignores taps; every other seat, locked or empty included, posts a
     * SlotClickEvent.
     */
    private static void onSlotClick(int pos, SlotEntity slotEntity, View view) {
        if (pos == 0 && slotEntity.user == null) {
            return;
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new SlotClickEvent(slotEntity));
    }

    private static void onAvatarClick(SlotEntity slotEntity, View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new SlotClickEvent(slotEntity));
    }

    private static void onMicClick(SlotEntity slotEntity, View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MuteSlotEvent(slotEntity));
    }

    private static void onKickClick(SlotEntity slotEntity, View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new KickSlotEvent(slotEntity));
    }

    /**
     * The private mic and kick handlers post the same event types as the public ones above.
     */
    private static void onPrivateMicClick(SlotEntity slotEntity, View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MuteSlotEvent(slotEntity));
    }

    private static void onPrivateKickClick(SlotEntity slotEntity, View view) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new KickSlotEvent(slotEntity));
    }

    /**
     * Private rooms use one layout for all seats; public rooms give position 0 the guest-host
     * layout and every other position the co-host layout.
     */
    public int getLayoutRes(SlotEntity slotEntity, int pos) {
        if (isPrivate) {
            return R.layout.item_audio_co_host_private;
        } else if (pos == 0) {
            return R.layout.layout_audio_guest_host;
        } else {
            return R.layout.item_audio_co_host;
        }
    }
}
