/*
 * Lists games by icon and name, and passes a tapped game to the OnGameClickListener set through
 * setGameClickListener. Before the listener is called, the stored user info is checked and a guest
 * is sent to the login screen instead.
 */
package app.adapter;

import android.content.Context;
import android.view.View;

import com.melrinex.phtt.bean.GameListEntity;
import com.melrinex.phtt.rvadapter.base.BaseRecyclerAdapter;
import com.melrinex.phtt.rvadapter.base.BaseViewHolder;
import com.melrinex.phtt.utils.IntentRouter;
import com.melrinex.phtt.utils.UserPrefs;
import com.ganhigh.melrinex.R;

public class GameListAdapter2 extends BaseRecyclerAdapter {
    private Context context;
    private OnGameClickListener listener;

    public GameListAdapter2(Context context) {
        super(context, R.layout.item_match_game);
        this.context = context;
    }

    public void bindGame(BaseViewHolder holder, final GameListEntity entity, int position) {
        // An id of "0" takes its picture from the local drawable resource in icon, set as the
        // background; every other id loads the avatar URL.
        if (entity.id.equals("0")) {
            holder.setBackgroundResource(R.id.game_avatar, entity.icon);
        } else {
            holder.setImageUri(R.id.game_avatar, entity.avatar);
        }
        holder.setText(R.id.game_name, entity.name);
        holder.setOnClickListener(R.id.layout_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap does nothing at all, not even the login redirect.
                if (listener != null) {
                    // Only is_guest equal to 0 counts as a logged-in user; any other value opens
                    // login.
                    if (UserPrefs.getUserInfo(context).is_guest == 0) {
                        listener.click(entity);
                    } else {
                        IntentRouter.openLogin(context);
                    }
                }
            }
        });
    }

    public void setGameClickListener(OnGameClickListener gameClickListener) {
        this.listener = gameClickListener;
    }

    @Override
    public void onUpdate(BaseViewHolder holder, Object data, int pos) {
        bindGame(holder, (GameListEntity) data, pos);
    }

    public interface OnGameClickListener {
        void click(GameListEntity entity);
    }
}
