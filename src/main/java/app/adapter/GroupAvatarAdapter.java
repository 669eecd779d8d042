/*
 * Shows a row of group avatars by loading each LiveGroupEntity's img into group_img, and forwards
 * a tap on an avatar to the GroupAvatarListener set through setListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.LiveGroupEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class GroupAvatarAdapter extends BaseRecyclerAdapter {

    private Context context;

    public GroupAvatarAdapter(Context context) {
        super(context, R.layout.item_members_avatar);
        this.context = context;
    }

    public void bindGroupAvatar(BaseViewHolder holder, LiveGroupEntity avatar, int position) {
        if (avatar != null) {
            // The click handler captures this item, and rebinding a recycled holder replaces it,
            // so a tap reports the group currently shown.
            holder.setOnClickListener(R.id.group_img, v -> onAvatarClick(avatar, v));
            holder.setImageUri(R.id.group_img, avatar.img);
        }
    }

    /**
     * The listener is read when the tap happens, so taps before setListener, or after it is set to
     * null, are ignored.
     */
    private void onAvatarClick(LiveGroupEntity avatar, View v) {
        if (groupAvatarListener != null) {
            groupAvatarListener.onAvatarClick(avatar);
        }
    }

    private GroupAvatarListener groupAvatarListener;

    public void setListener(GroupAvatarListener listener) {
        this.groupAvatarListener = listener;
    }

    public interface GroupAvatarListener {
        void onAvatarClick(LiveGroupEntity avatar);
    }

    @Override
    public void onUpdate(BaseViewHolder base, Object item, int position) {
        bindGroupAvatar(base, (LiveGroupEntity) item, position);
    }

}
