package app.adapter;

import android.content.Context;

import com.melrinex.phtt.bean.ContactEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.RelationUtils;
import com.melrinex.phtt.views.LoadingButton;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.model.ContactFollowEvent;

/**
 * Friend rows of the find-friends screen: avatar, name, intro and a follow button showing the relation. A tap on
 * the button posts a {@link ContactFollowEvent}, which the screen turns into the follow request; a tap on the row
 * opens the profile.
 */
public class FriendsAdapter extends BaseRecyclerAdapter<ContactEntity> {

    private final Context context;

    public FriendsAdapter(Context context) {
        super(context, R.layout.item_find_friend);
        this.context = context;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, ContactEntity item, int position) {
        holder.setImageUri(R.id.img_avatar, item.avatar_small);
        holder.setText(R.id.tv_name, item.nickname);
        holder.setText(R.id.tv_des, item.intro);
        LoadingButton button = holder.getView(R.id.loadingButton);
        button.showStatusJudgeUser(RelationUtils.toStatus(item.relation_status), item.guid, context);
        button.setOnClickListener(v -> EventBus.getDefault().post(new ContactFollowEvent(item, position, button)));
        holder.setOnClickListener(R.id.ll_root, v -> MessageUtils.jumpProfile(context, item.guid));
    }
}
