/*
 * Lists prize winners with their avatar, name, prize image and prize name. Tapping the avatar goes
 * through openUserProfile, which checks the stored current user before opening the winner's
 * profile.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.WinPrizeEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class WinnerAdapter extends BaseRecyclerAdapter {
    private Context context;

    
    public WinnerAdapter(Context context) {
        super(context, R.layout.item_winner_lits);
        this.context = context;

    }

    public void bindWinner(BaseViewHolder holder, WinPrizeEntity entity, int position) {
        if (entity == null) {
            return;
        }
        holder.setImageUri(R.id.user_avatar,entity.avatar_small );
        holder.setText(R.id.user_name, entity.username);
        holder.setImageUri(R.id.skin_bg,entity.img );
        // The prize name is followed by "*1", so a skin named X shows as "X*1".
        holder.setText(R.id.skin_name,entity.prize_skin+"*1");
        holder.setOnClickListener(R.id.user_avatar, view -> onAvatarClicked(entity,view));

    }

    private void onAvatarClicked(WinPrizeEntity bean, View v) {
        openUserProfile(bean.user_id);

    }
    
    /**
     * A current user with is_guest == 1 is sent to login instead. Otherwise only a non-empty id
     * that does not start with "GT" opens a profile. An id such as "GT123", or an empty one, does
     * nothing.
     */
    private void openUserProfile(String fromUserId) {
        if (UserPrefs.getUserInfo(context).is_guest  == 1) {
            IntentRouter.openLogin(context);
            return;
        }
        if (!TextUtils.isEmpty(fromUserId) && !fromUserId.startsWith("GT")) {
            MessageUtils.jumpProfile(context, fromUserId);
        }
        
    }


    
    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindWinner(holder, (WinPrizeEntity)item, position);
    }

    
}
