/*
 * Shows user cards with an avatar that loads low resolution first, a name, a level, an id and an
 * optional intro, plus follow and remove buttons. Follow is passed to the listener with a fixed
 * first argument of 1. Remove drops the item from the adapter's own data and redraws the list
 * without telling any listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.LiveCastUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.views.FrescoImageView;
import com.ganhigh.melrinex.R;

public class LiveCastUserAdapter extends BaseRecyclerAdapter<LiveCastUserEntity> {
    private OnFollowListener listener;
    private Context context;

    public LiveCastUserAdapter(Context context) {
        super(context, R.layout.layout_friend_2nd);
        this.context = context;
    }

    private void onFollowClicked(LiveCastUserEntity item, View view) {
        if (listener != null) {
            listener.onFollow(1, item);
        }
    }

    private void onRemoveClicked(LiveCastUserEntity item, View view) {
        // The contains guard makes a second tap on a row that is already gone do nothing. remove
        // deletes the first element equal to the item.
        if (getData().contains(item)) {
            getData().remove(item);
            // Rebinds every row, so the rows after the removed one move up and show their new
            // positions at once.
            notifyDataSetChanged();
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, LiveCastUserEntity item, int position) {
        bindItem(holder, item, position);
    }

    public void bindItem(BaseViewHolder holder, LiveCastUserEntity item, int position) {
        FrescoImageView avatarImg = holder.getView(R.id.avatar_img);
        // Shows the small avatar first and replaces it with the full-size image when that is
        // ready.
        avatarImg.setImageUriLowToHigh(item.avatar_small, item.avatar);
        holder.setText(R.id.tv_name, item.username);
        holder.setText(R.id.level_tv, "Lv." + item.level);
        holder.setText(R.id.tv_id, "Melrinex ID: " + item.id);
        // An empty or null intro hides the description view entirely, so no blank line is left
        // under the id.
        holder.setVisibleOrGone(R.id.tv_user_center_des, !TextUtils.isEmpty(item.intro));
        holder.setText(R.id.tv_user_center_des, item.intro);
        holder.setOnClickListener(R.id.follow_btn, view -> onFollowClicked(item, view));
        holder.setOnClickListener(R.id.removed_btn, view -> onRemoveClicked(item, view));
    }

    public interface OnFollowListener {
        void onFollow(int posting, LiveCastUserEntity user);
    }

    public void setListener(OnFollowListener listener) {
        this.listener = listener;
    }
}
