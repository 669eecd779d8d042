/*
 * Lists users as rows with avatar and name and two tap targets. The avatar opens the user's
 * profile, or the login screen for guests, while the row root passes the user to one optional
 * selection listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.melrinex.phtt.views.MessageUtils;
import com.ganhigh.melrinex.R;

public class UserSelectAdapter extends BaseRecyclerAdapter {

    private Context context;

    public interface HostSelectListener {

        void onHostSelected(UserSimpleEntity entity);
    }

    private HostSelectListener listener;

    public UserSelectAdapter(Context context) {
        super(context, R.layout.item_add_host);
        this.context = context;
    }

    /**
     * Guests always go to login. Otherwise ids that are empty or start with "GT" are ignored.
     */
    private void openProfile(String userId) {
        if (UserPrefs.getUserInfo(context).is_guest == 1) {
            IntentRouter.openLogin(context);
        } else if (!TextUtils.isEmpty(userId) && !userId.startsWith("GT")) {
            MessageUtils.jumpProfile(context, userId);
        }
    }

    /**
     * A null entity leaves the recycled row's earlier content and handlers in place.
     */
    public void bindHost(BaseViewHolder holder, UserSimpleEntity entity, int position) {
        if (entity != null) {
            holder.setImageUri(R.id.avatar_img, entity.avatar_small);
            holder.setText(R.id.user_name, entity.username);

            holder.setOnClickListener(R.id.avatar_img, (View view) -> {
                onAvatarClick(entity, view);
            });

            holder.setOnClickListener(R.id.llayout_root, (View view) -> {
                onItemClick(entity, view);
            });
        }
    }

    /**
     * The profile is opened by the entity's guid field.
     */
    private void onAvatarClick(UserSimpleEntity entity, View view) {
        openProfile(entity.guid);
    }

    private void onItemClick(UserSimpleEntity entity, View view) {
        if (listener != null) {
            listener.onHostSelected(entity);
        }
    }

    public void setListener(HostSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object o, int position) {
        bindHost(holder, (UserSimpleEntity) o, position);
    }

}
