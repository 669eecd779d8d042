/*
 * Lists married couples as rank rows showing both partners' avatars and names and the wedding
 * level. Each avatar opens that partner's profile. The first two rows show a medal chosen by
 * position, and later rows show a rank number.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.MarriageEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.DrawableMapper;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class MarriageAdapter extends BaseRecyclerAdapter {

    private Context context;

    public MarriageAdapter(Context context) {
        super(context, R.layout.item_marriage_license);
        this.context = context;
    }

    /**
     * Guests are sent to login. Otherwise ids that are empty or start with "GT" are ignored.
     */
    private void openProfile(String userId) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT")) {
            MessageUtils.jumpProfile(context, userId);
        }
    }

    /**
     * Expects both user and another to be non-null, since each is dereferenced for avatar, name
     * and id.
     */
    public void bindMarriage(BaseViewHolder holder, MarriageEntity entity, int position) {
        if (entity != null) {
            // Positions 0 and 1 get a medal from DrawableMapper and hide the rank text. Hiding
            // with INVISIBLE keeps the layout width the same across rows.
            if (position < 2) {
                holder.setBackgroundResource(R.id.img_medal,
                        DrawableMapper.getMarriageMedalRes(position));
                holder.setVisibility(R.id.rank_tv, View.INVISIBLE);
                holder.setVisibility(R.id.img_medal, View.VISIBLE);
            } else {
                // The number shown is position + 2, so position 2 shows "4" and position 5 shows
                // "7".
                holder.setText(R.id.rank_tv, position + 2 + "");
                holder.setVisibility(R.id.img_medal, View.INVISIBLE);
                holder.setVisibility(R.id.rank_tv, View.VISIBLE);
            }

            holder.setImageUri(R.id.avatar_img_left, entity.user.avatar_small);
            holder.setImageUri(R.id.avatar_img_right, entity.another.avatar_small);
            holder.setText(R.id.user_name_left, entity.user.username);
            holder.setText(R.id.user_name_right, entity.another.username);
            holder.setText(R.id.cp_level, "Lv " + entity.wedding_level);

            holder.setOnClickListener(R.id.avatar_img_left, (View view) -> {
                onLeftAvatarClick(entity, view);
            });

            holder.setOnClickListener(R.id.avatar_img_right, (View view) -> {
                onRightAvatarClick(entity, view);
            });
        }
    }

    private void onLeftAvatarClick(MarriageEntity entity, View view) {
        openProfile(entity.user.user_id);
    }

    private void onRightAvatarClick(MarriageEntity entity, View view) {
        openProfile(entity.another.user_id);
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindMarriage(holder, (MarriageEntity) o, position);
    }

}
