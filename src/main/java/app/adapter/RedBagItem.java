/*
 * Binds red-bag records into rows with the sender's avatar, name, prize image, count and creation
 * time. A tap on the avatar goes through openProfile, which sends guest users to login and
 * otherwise opens the user's profile. Empty ids and ids that start with "GT" are skipped.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.RedBagItemEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class RedBagItem extends BaseRecyclerAdapter {

    private Context context;

    public RedBagItem(Context context) {
        super(context, R.layout.item_red_bag_list);
        this.context = context;
    }

    public void bind(BaseViewHolder holder, RedBagItemEntity item, int position) {
        // Null items are skipped, leaving the row's views as they were.
        if (item == null) {
            return;
        }
        holder.setImageUri(R.id.img_avatar, item.avatar);
        holder.setText(R.id.user_name, item.username);
        holder.setImageUri(R.id.bag_gift, item.prize_img);
        // num and create_at are shown as given, with no formatting.
        holder.setText(R.id.num_tv, item.num);
        holder.setText(R.id.time_tv, item.create_at);

        holder.setOnClickListener(R.id.img_avatar, view -> onAvatarClick(item, view));
    }


    /**
     * 头像点击
     */
    private void onAvatarClick(RedBagItemEntity item, View view) {
        openProfile(item.user_id);
    }

    /**
     * The guest check comes first, so a guest is sent to login even when the id is empty.
     */
    private void openProfile(String id) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            if (!TextUtils.isEmpty(id)) {
                if (!id.startsWith("GT")) {
                    MessageUtils.jumpProfile(context, id);
                }
            }
        }
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        // The cast requires every item in the list to be a RedBagItemEntity.
        bind(holder, (RedBagItemEntity) o, position);
    }
}
