/*
 * Shows a row of round avatars, each loading the small image first and then the full one. A tap
 * sends guest users to login. Other users open the tapped profile, unless its guid is empty or
 * starts with "GT".
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserInfoEntity;
import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.FrescoImageView;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class RoundAvatarAdapter extends BaseRecyclerAdapter {
    private Context context;

    public RoundAvatarAdapter(Context context) {
        super(context, R.layout.item_round_avatar_event);
        this.context = context;
    }

    private void onAvatarClick(UserSimpleEntity entity, View v) {
        UserInfoEntity user = UserPrefs.getUserInfo(context);
        // is_guest 1 always leads to login, whichever avatar was tapped.
        if (user.is_guest == 1) {
            IntentRouter.openLogin(context);
        } else {
            // Empty guids and guids starting with "GT" do nothing for signed-in users.
            if (TextUtils.isEmpty(entity.guid) || entity.guid.startsWith("GT")) {
                return;
            }
            MessageUtils.jumpProfile(context, entity.guid);
        }
    }

    public void bindItem(BaseViewHolder viewHolder, UserSimpleEntity entity, int position){
        FrescoImageView img_fresco = (FrescoImageView) viewHolder.getView(R.id.img_audience);
        // avatar_small is shown while the full-size avatar loads.
        img_fresco.setImageUriLowToHigh(entity.avatar_small, entity.avatar);
        viewHolder.setOnClickListener(R.id.img_audience, (v) -> onAvatarClick(entity, v));
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object entity, int position) {
        bindItem(holder, (UserSimpleEntity) entity, position);
    }
}
