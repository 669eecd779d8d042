/*
 * Lists pending join requests with a rank, avatar, name, level and date, and lets the user accept,
 * reject or view a profile. bindUser fills each row and wires three taps. The avatar opens the
 * requester's profile via IntentRouter. The cancel and select icons call onReject and onAccept on
 * the listener set by setListener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UnionUserEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.ganhigh.melrinex.R;

public class UserRequestAdapter extends BaseRecyclerAdapter<UnionUserEntity> {

    private Context context;
    private UserRequestListener listener;

    public UserRequestAdapter(Context context) {
        super(context, R.layout.item_union_request);
        this.context = context;
    }

    public void bindUser(BaseViewHolder holder, UnionUserEntity user, int position) {
        // The rank is 1-based, so position 0 shows "1".
        holder.setText(R.id.order_tv, String.valueOf(position + 1));
        holder.setImageUri(R.id.img_avatar,user.avatar_small);
        holder.setText(R.id.tv_name,user.username);
        // A level of 5 shows as "Lv.5".
        holder.setText(R.id.level_tv,"Lv."+user.level);
        holder.setText(R.id.date_tv,user.date);
        holder.setOnClickListener(R.id.img_avatar, v -> onAvatarClick(user, v));
        holder.setOnClickListener(R.id.img_cancel,v->onCancelClick(user,v));
        holder.setOnClickListener(R.id.img_selected,v->onSelectClick(user,v));
    }

    private void onAvatarClick(UnionUserEntity user, View v) {
        // With no guid there is no profile to open, so the tap is ignored.
        if(!TextUtils.isEmpty(user.guid)){
            IntentRouter.openOtherProfile(context,user.guid);
        }
    }

    private void onCancelClick(UnionUserEntity user, View v) {
        // Without a listener, both accept and reject taps are dropped.
        if(listener!=null){
            listener.onReject(user);
        }
    }

    private void onSelectClick(UnionUserEntity user, View v) {
        if(listener!=null){
            listener.onAccept(user);
        }
    }

    public void setListener(UserRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, UnionUserEntity item, int position) {
        bindUser(holder,item,position);
    }
    public interface UserRequestListener{
        void onAccept(UnionUserEntity user);
        void onReject(UnionUserEntity user);
    }
}
