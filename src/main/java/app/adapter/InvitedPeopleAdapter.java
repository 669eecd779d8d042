/*
 * Shows a ranked list of invited users. Each row gets a rank, an avatar, a username and a creation
 * date, and tapping the row opens that user's profile.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

public class InvitedPeopleAdapter extends BaseRecyclerAdapter {
    private Context context;

    public InvitedPeopleAdapter(Context context) {
        super(context, R.layout.item_invited_people);
        this.context = context;
    }

    private void onClickUser(UserSimpleEntity userSimpleEntity, View view) {
        // Taps on a user without a guid do nothing, because the profile screen is opened by guid.
        if (userSimpleEntity != null && !TextUtils.isEmpty(userSimpleEntity.guid)) {
            IntentRouter.openOtherProfile(this.context, userSimpleEntity.guid);
        }
    }

    public void bindItem(BaseViewHolder baseViewHolder, UserSimpleEntity userSimpleEntity, int position) {
        // The rank is 1-based: the item at position 0 shows "1" and the one at position 4 shows
        // "5".
        baseViewHolder.setText(R.id.rank_tv, String.valueOf(1 + position));
        baseViewHolder.setImageUri(R.id.avatar_img, userSimpleEntity.avatar_small);
        baseViewHolder.setText(R.id.user_tv, userSimpleEntity.username);
        baseViewHolder.setText(R.id.date_tv, userSimpleEntity.created_at);
        baseViewHolder.setOnClickListener(R.id.llyout_root, view -> onClickUser(userSimpleEntity, view));
    }

    @Override
    public void onUpdate(BaseViewHolder baseViewHolder, Object object, int position) {
        bindItem(baseViewHolder, (UserSimpleEntity) object, position);
    }
}
