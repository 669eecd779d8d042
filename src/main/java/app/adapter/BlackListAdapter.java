/*
 * Lists users with an avatar, a name and a "Kick" button. A tap on the avatar opens that user's
 * profile by guid, and a tap on the button asks for confirmation in a SelectDialog before the
 * OnKickListener is told which user to remove. The listener must be set through setListener,
 * because the dialog only opens when one is present.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.views.dialog.SelectDialog;
import com.ganhigh.melrinex.R;

import listener.DialogClickListener;

public class BlackListAdapter extends BaseRecyclerAdapter {
    /**
     * Set only through setListener; while it is null, tapping Kick opens no dialog at all.
     */
    OnKickListener listener;
    private Context context;

    public BlackListAdapter(Context context) {
        super(context, R.layout.item_black_list);
        this.context = context;
    }

    private void onRemoveClick(UserSimpleEntity entity, View view) {
        if (listener != null) {
            // The right-hand dialog button confirms and the left one only dismisses; the listener
            // is read when the button is pressed, not when the dialog is built.
            new SelectDialog(context).setContentTitle("Are you sure?").setListener(new DialogClickListener() {
                @Override
                public void leftClick() {

                }

                @Override
                public void rightClick() {
                    listener.click(entity);
                }
            }).showDialog();
        }
    }

    public void bindUser(BaseViewHolder holder, UserSimpleEntity entity, int position) {
        // An empty avatar or name is cleared, so a recycled row does not keep the previous
        // user's avatar or name.
        if (!TextUtils.isEmpty(entity.avatar)) {
            holder.setImageUri(R.id.user_avatar, entity.avatar);
        } else {
            holder.setImageResource(R.id.user_avatar, 0);
        }
        holder.setOnClickListener(R.id.user_avatar, view -> onAvatarClick(entity, view));
        if (!TextUtils.isEmpty(entity.username)) {
            holder.setText(R.id.user_name, entity.username);
        } else {
            holder.setText(R.id.user_name, "");
        }
        holder.setText(R.id.btn_remove, "Kick");
        holder.setOnClickListener(R.id.btn_remove, view -> onRemoveClick(entity, view));
    }

    private void onAvatarClick(UserSimpleEntity entity, View view) {
        // Opens the profile by guid whether or not a kick listener is set.
        IntentRouter.openOtherProfile(context, entity.guid);
    }

    public void setListener(OnKickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindUser(holder, (UserSimpleEntity) data, pos);
    }

    public interface OnKickListener {
        void click(UserSimpleEntity entity);
    }
}
