/*
 * Lays out live room host seats in a grid, with optional full-width header rows inserted at chosen
 * adapter positions. Adapter positions count both headers and entities, so binding first maps a
 * position back to an entity index before reading the list. A full bind draws either a "+N"
 * overflow tile or an avatar with name, role badge, new-user image and mute icon; partial binds
 * driven by payload strings refresh only the speaking wave, emoji animation or network icon.
 * Avatar and mute taps are posted on the default EventBus, while overflow taps go to the optional
 * OnHostActionListener.
 */
package app.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.melrinex.phtt.bean.LiveCastHostEntity;
import com.melrinex.phtt.utils.ImageLoader;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.gift.MelrinexLottieView;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;
import app.model.ClickEvent;

import java.util.List;

public class LiveCastHostAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<LiveCastHostEntity> entities;
    /**
     * Keys are adapter positions of header rows; only the presence of a key is read here, and
     * SparseArray keeps keys in ascending order, which the position mapping in binding relies on.
     */
    private SparseArray<String> headerPositions = new SparseArray<>();

    /**
     * Caches the seat row's child views so binds don't repeat findViewById.
     */
    public static class HostViewHolder extends RecyclerView.ViewHolder {


        View waveView;
        ImageFilterView avatarImage;
        FrescoImageView newUserImage;
        ImageView mutedIcon;
        TextView nameText;
        ImageView adminIcon;
        MelrinexLottieView lottieView;
        ImageView networkErrorIcon;
        RelativeLayout avatarLayout,showNumLayout;
        TextView userNumText;




        public HostViewHolder(View view) {
            super(view);
            waveView = view.findViewById(R.id.wave);
            nameText = view.findViewById(R.id.tv_username);
            avatarImage = view.findViewById(R.id.avatar_img);
            mutedIcon = view.findViewById(R.id.img_muted);
            adminIcon = view.findViewById(R.id.img_admin);
            lottieView = view.findViewById(R.id.lottie_full);
            networkErrorIcon = view.findViewById(R.id.icon_network_error);
            newUserImage = view.findViewById(R.id.img_new_user);
            avatarLayout = view.findViewById(R.id.avatar_lay);
            showNumLayout = view.findViewById(R.id.show_num_lay);
            userNumText = view.findViewById(R.id.user_num);


        }
    }

    /**
     * Header rows have no bound content; binding returns early for them.
     */
    public static class HostLineViewHolder extends RecyclerView.ViewHolder {

        public HostLineViewHolder(View view) {
            super(view);
        }
    }

    public LiveCastHostAdapter(Context context, List<LiveCastHostEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Needs a GridLayoutManager already set on the RecyclerView before this adapter is
        // attached, or the cast fails.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isHeaderPosition(position)) {
                    // Header rows span the whole grid row, e.g. all 4 columns when the span count
                    // is 4, while seats take one cell each.
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This works because getItemViewType returns a header's own position as its view type.
        if (isHeaderPosition(viewType)) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_host_and_host_line, parent, false);
            return new HostLineViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_live_cast_host, parent, false);
            return new HostViewHolder(view);
        }
    }


    public void setEntities(List<LiveCastHostEntity> entities) {
        if (entities != null) {
            // Null lists are ignored, keeping the previous data.
            this.entities = entities;
            notifyDataSetChanged();
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // This only catches positions past the item count. The header offset is subtracted below,
        // and the index is checked again after that.
        if (position >= getItemCount()) {
            return;
        }
        if (isHeaderPosition(position)) {
            return;
        } else {
            // Subtracts the headers that come before this position. With headers at 0 and 5,
            // position 3 lies between them and maps to entity 2, and position 7 lies past the last
            // header and maps to 7 - 2 = 5. A position before the first header matches neither
            // branch and is used unchanged.
            for (int i = 0; i < headerPositions.size(); i++) {
                int headerPosition = headerPositions.keyAt(i);
                if (position > headerPositions.keyAt(headerPositions.size() - 1)) {
                    position -= headerPositions.size();
                    break;
                } else if (headerPosition < position && position < headerPositions.keyAt(i + 1)) {
                    position -= (i + 1);
                    break;
                }
            }
        }
        HostViewHolder hostHolder = (HostViewHolder) holder;
        if (entities == null) {
            return;
        }
        if (position >= entities.size()) {
            return;
        }
        LiveCastHostEntity entity = entities.get(position);
        if (entity == null) {
            return;
        }
        // The previous bind's attach listener is kept in the item view's tag and removed here, so
        // listeners do not pile up on a reused view.
        if (holder.itemView.getTag() != null) {
            View.OnAttachStateChangeListener listener = (View.OnAttachStateChangeListener) holder.itemView.getTag();
            holder.itemView.removeOnAttachStateChangeListener(listener);
        }
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // On each attach the emoji and network icon are redrawn from the entity captured
                // by this bind.
                bindEmoji(hostHolder, entity);
                final int visible = entity.ps != 0 ? View.VISIBLE : View.INVISIBLE;
                hostHolder.networkErrorIcon.setVisibility(visible);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears and hides an emoji animation that is still showing when the row leaves
                // the window.
                if (((HostViewHolder) holder).lottieView.isShown()) {
                    ((HostViewHolder) holder).lottieView.clearAnimation();
                    ((HostViewHolder) holder).lottieView.setVisibility(View.INVISIBLE);
                }
            }
        };
        holder.itemView.addOnAttachStateChangeListener(listener);
        holder.itemView.setTag(listener);
        // An empty payload list means a full rebind; otherwise only the parts named in the
        // payloads are refreshed.
        if (payloads.isEmpty()) {
            bindNormal(hostHolder, entity);
            return;
        } else {
            partialBind(hostHolder, entity, payloads);
        }
    }

    @Override
    public int getItemCount() {
        // Total rows are the entities plus one per header; entities must be non-null here.
        return entities.size() + headerPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Each position gets its own view type: a header uses its position, a seat its
            // position plus 100000 (position 3 becomes 100003). RecyclerView pools holders by view
            // type, so a holder is only reused at the same position.
            return position;
        } else {
            return position + 100000;
        }
    }

    /**
     * Neither this nor clearHeaders notifies the adapter; callers must refresh the list
     * afterwards.
     */
    public void addHeader(int position, String headerTitle) {
        headerPositions.put(position, headerTitle);
    }

    public void clearHeaders() {
        headerPositions.clear();
    }

    private boolean isHeaderPosition(int position) {
        return headerPositions.get(position) != null;
    }


    private void partialBind(HostViewHolder holder, LiveCastHostEntity entity, List payloads) {
        if (payloads.contains("wave")) {
            // The wave shows while the host is speaking or for 3000 ms after entity.time; a time
            // set 2 seconds ago keeps it visible.
            if (entity.isSpeak || (System.currentTimeMillis() - entity.time < 3000)) {
                holder.waveView.setVisibility(View.VISIBLE);
            } else {
                holder.waveView.setVisibility(View.INVISIBLE);
            }
        }
        if (payloads.contains("emoji")) {
            bindEmoji(holder, entity);
        }
        if (payloads.contains("network111")) {
            // The tag stores guid plus ps as last shown, so the icon is only touched when that
            // pair changes.
            String statusStr = (String) holder.networkErrorIcon.getTag();
            if (TextUtils.isEmpty(statusStr) || !statusStr.equals(entity.guid + entity.ps)) {
                final int visible = entity.ps != 0 ? View.VISIBLE : View.INVISIBLE;
                holder.networkErrorIcon.setVisibility(visible);
                holder.networkErrorIcon.setTag(entity.guid + entity.ps);
            }
        }
    }

    private void bindNormal(HostViewHolder holder, LiveCastHostEntity entity) {
        // A nonzero rank_num turns the cell into a "+N" tile (rank_num 12 shows "+12") whose tap
        // calls the host action listener; the avatar's click is replaced with a no-op so a
        // listener from an earlier bind does not fire.
        if (entity.rank_num != 0) {
            holder.avatarLayout.setVisibility(View.INVISIBLE);
            holder.avatarLayout.setOnClickListener(LiveCastHostAdapter::noOp);
            holder.showNumLayout.setVisibility(View.VISIBLE);
            holder.userNumText.setOnClickListener(this::notifyHostAction);
            holder.userNumText.setText(String.format("+%d", entity.rank_num));
        } else {
            holder.avatarLayout.setVisibility(View.VISIBLE);
            holder.showNumLayout.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.GONE);
            // The avatar is reloaded only when the guid plus avatar key stored in the tag differs,
            // avoiding a reload on each rebind.
            String url = (String) holder.avatarImage.getTag();
            if (TextUtils.isEmpty(url) || !url.equals(entity.guid + entity.avatar)) {
                ImageLoader.loadImage(holder.avatarImage, entity.avatar);
            }
            holder.avatarImage.setTag(entity.guid + entity.avatar);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.uname);
            // Only roles 10 and 20 show a badge, which keeps roleBadgeRes away from values it
            // would reject.
            if (entity.role == 20 || entity.role == 10) {
                holder.adminIcon.setVisibility(View.VISIBLE);
                holder.adminIcon.setBackgroundResource(roleBadgeRes(entity.role));
            } else {
                holder.adminIcon.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(entity.l_b)) {
                holder.newUserImage.setVisibility(View.VISIBLE);
                holder.newUserImage.setImageUri(entity.l_b);
            } else {
                holder.newUserImage.setVisibility(View.INVISIBLE);
            }
            holder.avatarImage.setOnClickListener(v -> postAvatarClick(entity, v));
            // Mute state is shown only for type 1 seats with a role from 10 to 30; all others hide
            // the icon.
            if (entity.type == 1 && (entity.role >= 10 && entity.role <= 30)) {
                bindMuteState(holder, entity);
            } else {
                holder.mutedIcon.setVisibility(View.GONE);
            }
        }
    }

    private void notifyHostAction(View view) {
        if (listener != null) {
            listener.onHostAction();
        }
    }

    public List<LiveCastHostEntity> getEntities() {
        return entities;
    }

    private static void noOp(View v) {
        // nothing
    }


    private void bindEmoji(HostViewHolder holder, LiveCastHostEntity entity) {
        if (!TextUtils.isEmpty(entity.emjioId)) {
            // The tag holds guid plus emojiTime for the last emoji started, so the same emoji
            // event is not replayed on rebinds; the tag is written even when nothing new plays.
            String playedEmojiKey = (String) holder.lottieView.getTag();
            if (TextUtils.isEmpty(playedEmojiKey) || !playedEmojiKey.equals(entity.guid + entity.emojiTime)) {
                holder.lottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                        // When the animation reaches its end (fraction 1), the entity's emoji is
                        // cleared, so a later rebind does not replay it. The listener then
                        // removes itself from the view.
                        if (animation.getAnimatedFraction() == 0f) {

                        } else if (animation.getAnimatedFraction() == 1f) {
                            entity.emjioId = "";
                            entity.value = "";
                            holder.lottieView.setVisibility(View.INVISIBLE);
                            holder.lottieView.clearAnimation();
                            holder.lottieView.removeUpdateListener(this);
                        }
                    }
                });
                // The asset is loaded from "<emjioId>.json" with emjioId as its cache key, and the
                // animation starts when the composition arrives.
                LottieCompositionFactory.fromAsset(context, entity.emjioId + ".json", entity.emjioId)
                        .addListener(composition -> showEmojiAnimation(holder, (LottieComposition) composition));
            }
            holder.lottieView.setTag(entity.guid + entity.emojiTime);
        }
    }

    private static void showEmojiAnimation(HostViewHolder holder, LottieComposition composition) {
        holder.lottieView.setVisibility(View.VISIBLE);
        holder.lottieView.setComposition(composition);
        holder.lottieView.playAnimation();
    }

    private void bindMuteState(HostViewHolder holder, LiveCastHostEntity entity) {
        // st 1 and any value other than 0 show the icon without a click handler; st 0 hides it and
        // attaches a handler that posts a mute click.
        if (entity.st == 1) {
            holder.mutedIcon.setVisibility(View.VISIBLE);
            holder.mutedIcon.setOnClickListener(null);
        } else if (entity.st == 0) {
            holder.mutedIcon.setVisibility(View.GONE);
            holder.mutedIcon.setOnClickListener(v -> postMuteClick(entity, v));
        } else {
            holder.mutedIcon.setVisibility(View.VISIBLE);
            holder.mutedIcon.setOnClickListener(null);
        }
    }

    private static void postMuteClick(LiveCastHostEntity entity, View v) {
        // Event code 2 marks a mute tap and code 1 in postAvatarClick an avatar tap; both carry
        // the entity.
        EventBus.getDefault().post(new ClickEvent(2, entity));
    }

    private static void postAvatarClick(LiveCastHostEntity entity, View v) {
        EventBus.getDefault().post(new ClickEvent(1, entity));
    }

    private int roleBadgeRes(int role) {
        // Role 10 maps to the host icon and 20 to the admin icon; roles above 20 return 0, and any
        // other value throws.
        if (role > 20) {
            return 0;
        }
        switch (role) {
            case 10:
                return R.drawable.icon_live_cast_host;
            case 20:
                return R.drawable.icon_live_cast_admin;
            default:
                throw new IllegalStateException("Unexpected value: " + role);
        }
    }

    public interface OnHostActionListener {
        void onHostAction();
    }

    /**
     * Optional; when null, overflow tile taps are ignored.
     */
    private OnHostActionListener listener;

    public void setListener(OnHostActionListener listener) {
        this.listener = listener;
    }
}
