/*
 * Shows users in a likes list with avatar, name, gender icon, intro and a follow button. onUpdate
 * casts each item, and bindLikeUser fills the row, skipping items that have no user_info. Follow
 * taps are not handled here but posted on the default EventBus, while avatar taps open the user's
 * profile.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.ContactUserEntity;
import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.GenderUtils;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

import org.greenrobot.eventbus.EventBus;

import app.model.ContactUserHolder;

public class LikesUserAdapter extends BaseRecyclerAdapter {
    private Context context;

    public LikesUserAdapter(Context context) {
        super(context, R.layout.item_likes_user_layout);
        this.context = context;
    }



    public void bindLikeUser(BaseViewHolder holder, ContactUserEntity item, final int position) {
        if (null == item || null == item.user_info)
            return;
        UserInfoEntity user = item.user_info;
        holder.setImageUri(R.id.img_avatar, user.avatar_small);
        holder.setText(R.id.tv_name, user.username);
        holder.setImageResource(R.id.iv_likes_user_item_sex, GenderUtils.getGenderIcon(user.gender));
        holder.setText(R.id.tv_des, user.intro);
        // relation_status 1 or 5 means the user is already followed
        String text = "Following";
        switch (item.relation_status) {
            case 1:
            case 5:
                text = "Following";
                break;
            default:
                text = "Follow";
                break;
        }
        // Any status other than 1 or 5, including 0, shows "Follow".
        holder.setText(R.id.tv_follow, text);
        holder.setOnClickListener(R.id.tv_follow, view -> onFollowClick(item, position, view));
        holder.setOnClickListener(R.id.img_avatar, view -> onAvatarClick(item, position, view));

    }

    private static void onFollowClick(ContactUserEntity item, int position, View v) {
        // The event carries both the item and its list position; whatever subscribes to
        // ContactUserHolder acts on it.
        EventBus.getDefault().post(new ContactUserHolder(item, position));
    }

    private void onAvatarClick(ContactUserEntity item, int position, View v) {
        // The profile is opened by the outer item's guid, not the one in user_info, and the row
        // position is passed for both position arguments.
        MessageUtils.jumpProfile(context, item.guid, position, position);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindLikeUser(holder, (ContactUserEntity) item, position);
    }


}
