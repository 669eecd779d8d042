/*
 * Shows a list of users, each with an avatar, a name and a remove button. The avatar, name and
 * click wiring are set up in bindItem, which the base adapter reaches through onUpdate. A tap on
 * the remove button passes that row's entity to the listener set through setListener; with no
 * listener set, the tap does nothing.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrinex.phtt.bean.UserSimpleEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.ganhigh.melrinex.R;

public class BlackListAdapter2 extends BaseRecyclerAdapter {

    private Context context;
    /**
     * Receiver for remove taps; it may be null, and every call on it is guarded.
     */
    private BlackListListener listener;


    public BlackListAdapter2(Context context) {
        super(context, R.layout.item_black_list);
        this.context = context;
    }

    public void setListener(BlackListListener listener){
        this.listener = listener;
    }

    private void notifyRemove(UserSimpleEntity entity,View view){
        if (listener !=null){
            listener.click(entity);
        }

    }

    public void bindItem(BaseViewHolder holder, UserSimpleEntity entity, int position) {
        // An empty small-avatar URI sets image resource 0 instead of loading a URI, and a null
        // username is bound as "", so no field from an earlier item stays on screen.
        if (TextUtils.isEmpty(entity.avatar_small)) {
            holder.setImageResource(R.id.user_avatar, 0);
        } else {
            holder.setImageUri(R.id.user_avatar, entity.avatar_small);
        }
        holder.setText(R.id.user_name, entity.username == null ? "" : entity.username);

        // The lambda captures this bind's entity, so the listener gets the item currently shown in
        // the row.
        holder.setOnClickListener(R.id.btn_remove, v -> {
            notifyRemove(entity,v);
        });
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object item, int position) {
        bindItem(holder, (UserSimpleEntity) item, position);
    }


    public interface BlackListListener{
        void click(UserSimpleEntity item);
    }



}
