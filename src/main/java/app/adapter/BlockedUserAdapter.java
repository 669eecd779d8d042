/*
 * Shows blocked users with avatar and name; onUpdate casts each item for bindBlockedUser. Each row
 * has two click targets. The unblock button reports the user to the OnUnblockListener given at
 * construction, and the rest of the row opens that user's profile through the hosting
 * BaseActivity.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.melrinex.phtt.base.BaseActivity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.frame.me.profile.OtherProfileActivity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.ImageLoader;
import com.ganhigh.melrinex.R;

public class BlockedUserAdapter extends BaseRecyclerAdapter {
    private BaseActivity activity;
    private OnUnblockListener listener;

    public BlockedUserAdapter(BaseActivity activity, OnUnblockListener listener) {
        super(activity, R.layout.item_blocked_user_layout);
        this.listener = listener;
        this.activity = activity;
    }

    public void bindBlockedUser(BaseViewHolder holder, UserInfoEntity entity, int position) {
        ImageLoader.loadImage((ImageFilterView) holder.getView(R.id.iv_block_user_icon), entity.avatar_small);
        holder.setText(R.id.tv_block_user_name, entity.username);
        holder.setOnClickListener(R.id.tv_block_user_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the listener is null, the unblock tap does nothing.
                if (null != listener)
                    listener.onUnblock(entity);
            }
        });

        holder.setOnClickListener(R.id.group_block_user_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives the user's guid under the "guid" key.
                Bundle bundle = new Bundle();
                bundle.putString("guid", entity.guid);
                activity.startActivityWithBundle(OtherProfileActivity.class, bundle);
            }
        });
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindBlockedUser(holder, (UserInfoEntity) item, position);
    }

    /**
     * Callback that receives the row's whole UserInfoEntity; the unblocking itself is done by
     * whoever implements it.
     */
    public interface OnUnblockListener {
        void onUnblock(UserInfoEntity blockUserInfo);
    }
}
