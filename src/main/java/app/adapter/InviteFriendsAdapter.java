package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.ContactEntity;

import app.model.InviteFriendEvent;
import org.greenrobot.eventbus.EventBus;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

/**
 * Friend rows of the invite-friends sheet: avatar and name; tapping a friend posts the InviteFriendEvent that the
 * sing waiting room sends on as an invite.
 */
public class InviteFriendsAdapter extends BaseRecyclerAdapter<ContactEntity> {

    public InviteFriendsAdapter(Context context) {
        super(context, R.layout.item_invite_friend);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ContactEntity item, int position) {
        holder.setImageUri(R.id.img_avatar, item.avatar_small);
        holder.setText(R.id.tv_name, item.nickname);
        holder.getRootView().setOnClickListener(v -> EventBus.getDefault().post(new InviteFriendEvent(item)));
    }
}
